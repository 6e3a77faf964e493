package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

/**
 * Plays the slide show in the engine: starts it at a size and a slide (RenderParams), ends it, and moves
 * between slides (move type 1 previous, 2 next, 5 a given slide). A move asked for while the renderer
 * still shows a transition waits (NEXT_WAITING, PREV_WAITING) until the renderer is ready for it; the
 * end of the show (END_WAITING) drops it. A subclass searches an editor's pages (EditorSearchCallback):
 * the search side here finds nothing, as the show has no text to search.
 */
public class DocumentController {
    public enum MoveType { NEXT, PREV, PAGE, FIRST, LAST }

    public enum WaitState { NONE, NEXT_WAITING, PREV_WAITING, END_WAITING }

    /** What a show starts with: the surface size, the first slide (0: the show ends) and the render mode. */
    public static class RenderParams {
        public int width;
        public int height;
        public int page;
        /** 0 the show, 2 the transition preview, 6 the animation preview (3 when it ends). */
        public int mode;
        /** Start again even when the show runs with the same size, slide and mode. */
        public boolean forceRedraw;
    }

    private static final DocumentController instance = new DocumentController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    // what the running show was started with; null while none runs
    private RenderParams running;
    private WaitState waitState = WaitState.NONE;
    private volatile boolean busy;

    public static DocumentController getInstance() {
        return instance;
    }

    public RenderParams newRenderParams() {
        return new RenderParams();
    }

    /** Starts the show (params.page > 0) or ends it (params.page 0). */
    public synchronized void applyRenderParams(RenderParams params) {
        EngineBase engine = EngineBase.getInstance();
        waitState = WaitState.NONE;
        if (params.page <= 0) {
            running = null;
            engine.slideShowEnd(params.width, params.height, 0, params.mode, true);
            return;
        }
        if (!params.forceRedraw && running != null && running.width == params.width && running.height == params.height
                && running.page == params.page && running.mode == params.mode)
            return;
        running = params;
        engine.slideShowStart(params.width, params.height, params.page, params.mode, true);
    }

    /** applyRenderParams on the main thread, after what it is doing now (the renderer calls it from its own). */
    public void applyRenderParamsAsync(RenderParams params) {
        handler.post(() -> applyRenderParams(params));
    }

    /** A move can go to the engine now: the show runs, its end is not waited for and no move is running. */
    public synchronized boolean canMove(MoveType type, int page) {
        if (running == null || waitState == WaitState.END_WAITING || busy)
            return false;
        return type != MoveType.PAGE || page >= 1 && page <= EngineBase.getInstance().getConfig().nTotalPages;
    }

    public synchronized void setWaitState(WaitState state) {
        waitState = state;
    }

    /** A move waits for the renderer (or, with includeEnd, the end of the show is waited for). */
    public synchronized boolean hasPendingEnd(boolean includeEnd) {
        return waitState == WaitState.NEXT_WAITING || waitState == WaitState.PREV_WAITING
                || includeEnd && waitState == WaitState.END_WAITING;
    }

    /** A move running on another thread (moveSync) has not ended yet. */
    public boolean isBusy() {
        return busy;
    }

    /** The renderer has shown its transition: the move that waited for it goes to the engine. */
    public void notifyReady() {
        WaitState waited;
        synchronized (this) {
            waited = waitState;
        }
        if (waited == WaitState.NEXT_WAITING || waited == WaitState.PREV_WAITING)
            requestMove(waited == WaitState.NEXT_WAITING ? 2 : 1, EngineBase.getInstance().getConfig().nCurPage, -1, false);
    }

    /** Asks the engine to move (1 previous, 2 next, 5 to page) and goes on; effect -1 plays the slide's own. */
    public void requestMove(int type, int page, int effect, boolean force) {
        synchronized (this) {
            waitState = WaitState.NONE;
        }
        EngineBase.getInstance().slideShowPlayAsync(type, page, effect, force);
    }

    /** requestMove that returns when the engine has moved; isBusy holds while it runs. */
    public void moveSync(int type, int page, int effect, boolean force) {
        busy = true;
        try {
            synchronized (this) {
                waitState = WaitState.NONE;
            }
            EngineBase.getInstance().slideShowPlay(type, page, effect, force);
        } finally {
            busy = false;
        }
    }

    // the search over a document's pages, for a subclass (EditorSearchCallback) to take on

    /** A step a search is asked to take (handleRequest): to the next or the previous page. */
    public enum Request { NEXT, PREV }

    /** Hears each step of a search: its action, the page index it is at, of how many, whether it replaces. */
    public interface Listener {
        void onSearchChanged(int action, int index, int count, boolean replaceMode);
    }

    /** Where a search stands, kept (saveState) to come back to (restoreState). */
    public static class State {
        public int action;
        public int index;
        public int count;
        public boolean replaceMode;
    }

    /** The engine's pages as a search goes through them. */
    public static class PageEngine {
        public boolean isReady() {
            return EngineBase.getInstance().isInitialized();
        }

        /** Moves 1 back, 2 on, 3 to the first page, 4 to the last, 5 to the page; false with no engine. */
        public boolean movePage(int moveType, int page) {
            if (!isReady())
                return false;
            EngineBase.getInstance().movePage(moveType, page);
            return true;
        }

        public EV.CONFIG_INFO getConfigInfo() {
            return EngineBase.getInstance().getConfig();
        }

        public String getPageText(int page) {
            return EngineBase.getInstance().getPageText(page);
        }

        public void setPageText(int page, String text, int length) {
            EngineBase.getInstance().setPageText(page, text, length);
        }
    }

    protected final PageEngine engine = new PageEngine();

    /** The show is ready for a move: it runs and no move is running. */
    public synchronized boolean isReady() {
        return running != null && !busy;
    }

    /** The show moves with requestMove; this is the search's page move. */
    public boolean movePage(MoveType type, int page) {
        return false;
    }

    public String getPageText(int page) {
        return null;
    }

    public void setPageText(String word) {
    }

    public void setListener(Listener listener) {
    }

    public void startSearch(int action, int index, int count, boolean replaceMode) {
    }

    public void continueSearch(int action, int index, int count, boolean replaceMode) {
    }

    public boolean findNext(boolean forward) {
        return false;
    }

    public int handleRequest(Request type, int count) {
        return 0;
    }

    public State createState() {
        return new State();
    }

    public void saveState(State state) {
    }

    public void restoreState(State state) {
    }

    public void clear() {
    }
}
