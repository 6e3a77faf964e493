package unnamed;

/** A screen that leaves its document its own way when the password is not given. */
public interface DocumentExitHandler {
    void exitDocument();
}
