package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.EngineBase;

/**
 * Plays the slide show in the engine: starts it at a size and a slide (RenderParams), ends it, and moves
 * between slides (move type 1 previous, 2 next, 5 a given slide). A move asked for while the renderer
 * still shows a transition waits (NEXT_WAITING, PREV_WAITING) until the renderer is ready for it; the
 * end of the show (END_WAITING) drops it.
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
}
