package unnamed;

/** The step within the screen's action mode; NORMAL once the engine has placed a result. */
public enum ActionSubMode {
    NORMAL
}
