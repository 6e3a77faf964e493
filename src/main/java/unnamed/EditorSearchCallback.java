/*
 * Implements DocumentController's search calls by forwarding search requests, the listener and
 * saved state to one SearchDelegate, while readiness, page moves and page text go straight to the
 * engine. createState only builds an empty State, and the delegate fills and restores it.
 */
package unnamed;

public class EditorSearchCallback extends DocumentController {
    public final SearchDelegate delegate = new SearchDelegate();

    @Override
    public int handleRequest(Request type, int count) {
        return delegate.handleRequest(type, count);
    }

    @Override
    public void startSearch(int action, int index, int count, boolean replaceMode) {
        delegate.startSearch(action, index, count, replaceMode);
    }

    @Override
    public boolean isReady() {
        return engine.isReady();
    }

    @Override
    public void setListener(Listener callback) {
        delegate.setListener(callback);
    }

    @Override
    public void saveState(State state) {
        delegate.saveState(state);
    }

    @Override
    public boolean movePage(MoveType type, int page) {
        // Maps MoveType to the engine codes PREV 1, NEXT 2, FIRST 3, LAST 4 and PAGE 5, and passes
        // page through unchanged. A MoveType not listed leaves the code at 0.
        int moveType = 0;
        switch (type) {
            case NEXT:
                moveType = 2;
                break;
            case PAGE:
                moveType = 5;
                break;
            case FIRST:
                moveType = 3;
                break;
            case LAST:
                moveType = 4;
                break;
            case PREV:
                moveType = 1;
                break;
        }

        return engine.movePage(moveType, page);
    }

    @Override
    public boolean findNext(boolean forward) {
        return delegate.findNext(forward);
    }

    @Override
    public String getPageText(int page) {
        // A page of 0 stands for the engine's current page.
        if (page == 0) {
            page = engine.getConfigInfo().nCurPage;
        }
        return engine.getPageText(page);
    }

    @Override
    public void continueSearch(int action, int index, int count, boolean replaceMode) {
        delegate.continueSearch(action, index, count, replaceMode);
    }

    @Override
    public void restoreState(State state) {
        delegate.restoreState(state);
    }

    @Override
    public void setPageText(String word) {
        // Null or empty first writes an empty text with length 1 to the current page. A non-null
        // word is then written with its own length, so an empty string also makes a second call
        // with length 0.
        if (word == null || word.equals("")) {
            engine.setPageText(engine.getConfigInfo().nCurPage, "", 1);
        }

        if (word != null) {
            engine.setPageText(engine.getConfigInfo().nCurPage, word, word.length());
        }
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public State createState() {
        return new State();
    }
}
