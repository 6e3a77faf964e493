package unnamed;

/** Saves the document: asked by events (save, save as) and commands (with the path), told when the engine has saved. */
public interface SaveController {
    void handleEvent(DocumentEvent event);

    void handleCommand(DOC_COMMAND command, Object... args);

    void onSaved(ShareController shareController, int state);
}
