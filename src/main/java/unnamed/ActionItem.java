package unnamed;

/** A row of a popover list: its name and the icon of its button, which works only while enabled. */
public class ActionItem {
    private final String name;
    private final int iconId;
    private final boolean enabled;

    public ActionItem(FindSettingAdapter.PopoverType type, String name, int iconId, boolean enabled) {
        this.name = name;
        this.iconId = iconId;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
