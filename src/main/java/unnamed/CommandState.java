package unnamed;

/** A command's state for the selection (CommandStateController): usable, not usable, or unknown there. */
public enum CommandState {
    ENABLED,
    DISABLED,
    NOT_FOUND
}
