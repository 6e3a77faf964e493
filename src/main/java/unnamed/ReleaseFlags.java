package unnamed;

/** Set at start: false when the editor runs as its own app (OfficeLauncher), true when embedded (OfficeView). */
public class ReleaseFlags {
    public static boolean enabled;
}
