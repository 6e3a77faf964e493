package unnamed;

/**
 * Where a search over a document's pages stands, for an editor's search (EditorSearchCallback): its
 * action, the page index it is at, how many pages it goes through and whether it replaces. A search
 * starts (or goes on) at a page and steps page by page, forward or back, within its pages; its listener
 * hears each step. It can be kept in a State and taken up again.
 */
public class SearchDelegate {
    private DocumentController.Listener listener;
    private boolean searching;
    private int action;
    private int index;
    private int count;
    private boolean replaceMode;

    public void setListener(DocumentController.Listener listener) {
        this.listener = listener;
    }

    public void startSearch(int action, int index, int count, boolean replaceMode) {
        searching = true;
        this.action = action;
        this.index = index;
        this.count = count;
        this.replaceMode = replaceMode;
        notifyListener();
    }

    /** Goes on with the search started, from the page given; nothing when none was started. */
    public void continueSearch(int action, int index, int count, boolean replaceMode) {
        if (searching)
            startSearch(action, index, count, replaceMode);
    }

    /** Steps to the next (or previous) page; false at either end or with no search. */
    public boolean findNext(boolean forward) {
        int next = index + (forward ? 1 : -1);
        if (!searching || next < 0 || next >= count)
            return false;
        index = next;
        notifyListener();
        return true;
    }

    /** Takes up to count steps the way asked; the page index reached. */
    public int handleRequest(DocumentController.Request type, int count) {
        for (int i = 0; i < count && findNext(type == DocumentController.Request.NEXT); i++) {
        }
        return index;
    }

    public void saveState(DocumentController.State state) {
        state.action = action;
        state.index = index;
        state.count = count;
        state.replaceMode = replaceMode;
    }

    public void restoreState(DocumentController.State state) {
        searching = true;
        action = state.action;
        index = state.index;
        count = state.count;
        replaceMode = state.replaceMode;
    }

    public void clear() {
        searching = false;
        action = index = count = 0;
        replaceMode = false;
    }

    private void notifyListener() {
        if (listener != null)
            listener.onSearchChanged(action, index, count, replaceMode);
    }
}
