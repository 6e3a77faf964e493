package unnamed;

/** What a command can do now; it travels as its ordinal in CommandResult's state. */
public enum UseState {
    /** No rule for it: the state tables decide. */
    NOT_FOUND,
    ENABLED,
    DISABLED,
    SELECTED,
    DESELECTED
}
