package unnamed;

/** What the document screen allows now: only viewing, and whether the document has a password. */
public interface ViewStateProvider {
    boolean isViewMode();

    boolean isPassWord();
}
