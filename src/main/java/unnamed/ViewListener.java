package unnamed;

/** What the engine asks of and tells a document screen; the sheet, word, slide and PDF listeners add their own. */
public interface ViewListener {
    /** The text of one of the engine's string ids, in the app's language. */
    String onGetResStringID(int id);

    /** The engine has loaded the document and drawn its first page. */
    default void OnLoadComplete(int bFirst) {
    }

    /** A piece of the document's text to read aloud (getTextToSpeechString); null: there is no more. */
    default void onTextToSpeechString(String text) {
    }

    /** The user opened an object embedded in the document: the engine wrote it out to path, to be shown on its own. */
    default void onOpenEmbeddedObject(String path) {
    }
}
