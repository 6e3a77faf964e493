package unnamed;

/** A document screen that can close its document and leave, as the password dialog's cancel asks. */
public interface DocumentExitHandler {
    void exitDocument();
}
