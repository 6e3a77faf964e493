package unnamed;

/** The engine's callbacks to the slide show: loading, pages, effects and saving. */
public interface DocumentEventListener {
    void onLoadComplete();

    void onLoadFail(int error);

    void onPageCountUpdated();

    void onPageMoved(int page);

    void onDrawGetPageThumbnail(int page);

    void onSlideShowEvent(int type);

    void onSlideShowEffectStart(int type);

    void onSlideShowEffectEnd(int type);

    void onSaveDocResult(int result, String message);

    void onOutOfMemory();
}
