/*
 * Runs a full-screen slide show over a shared document engine, either for a document the caller
 * already has open (its handle comes in the intent) or for a presentation file this screen opens
 * itself (isPpsFile). Page moves start from buttons, the seek bar, keys and swipes, and go through
 * nextPage, prevPage and playFromPage into DocumentController, optionally on a SlideChangeTask.
 * Engine callbacks return through MessageHandler and UIHandler to redraw, relabel and reposition
 * the seek bar. An integer mode drives the pointer, pen, highlighter, eraser, menu and
 * finished-screen UI through ModeVisibility tables, and the static clock and busy fields are
 * shared by every instance.
 */
package com.privenex.document.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;

import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.branovex.common.DialogFactory;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.ILoadFail;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.function.password.PasswordDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppPaths;
import unnamed.AppTypeResolver;
import unnamed.BaseActivity;
import unnamed.DocumentController;
import unnamed.DocumentEventListener;
import unnamed.DocumentInputStream;
import unnamed.DocumentRegistry;
import unnamed.DocumentSession;
import unnamed.EventCallback;
import unnamed.LocalFile;
import unnamed.PenSettings;
import unnamed.RecentFileManager;
import unnamed.ThumbnailManager;
import unnamed.ToastHelper;
import unnamed.ViewerNavigator;

public class SlideShowActivity extends BaseActivity implements EventCallback, EditorObjectListener, DocumentEventListener {
    /**
     * Re-entry guard for nextPage and prevPage. Both methods also hold stateLock, but Java
     * monitors are reentrant, so a nested call on the same thread would get past the lock; this
     * flag makes such a call return at once.
     */
    public static boolean isNavigating;
    /**
     * Presentation clock, static and so shared across instances: slideStartTime marks when play
     * last resumed, pausedElapsedTime holds the time gathered before the last pause, and
     * refreshClock rebuilds elapsedTime from both.
     */
    public static long slideStartTime;
    public static long elapsedTime;
    public static long pausedElapsedTime;
    /**
     * True only while a SlideChangeTask runs its move in the background; when
     * FeatureConfig.usesAsyncPageMove is on, the page-move entry points return early while it is
     * set.
     */
    public static boolean isSlideShowBusy;
    /**
     * Monitor shared by the page moves and changeScreenForSlideShow, so a screen-mode change and a
     * navigation step never interleave across threads.
     */
    public static final Object stateLock = new Object();

    public PenSettings pageSettings;

    public final String tag = "SlideShowActivity";

    public ConstraintLayout mainLayout = null;
    public EngineBase engine = null;
    public SlideRenderer glRenderer = null;
    public SlideRenderer surfaceRenderer = null;
    /**
     * Chooses which surface is shown. It starts true, so setViewMode(true) does nothing until
     * setViewMode(false) has switched to the software surface once.
     */
    public boolean isGLMode = true;

    public SlideShowSurfaceView slideImage = null;
    public SlideShowGLSurfaceView glView = null;
    public PointerDrawView pointerView = null;

    public MarkerModeImageView menuButton = null;
    public AppCompatImageView closeExternal = null;
    public AppCompatImageView prevExternal = null;
    public AppCompatImageView nextExternal = null;
    public ConstraintLayout markerOptionLayout = null;
    public FrameLayout pointerLayout = null;
    public AppCompatImageView pointerColor = null;
    public FrameLayout penLayout = null;
    public AppCompatImageView penColor = null;
    public AppCompatTextView penSize = null;
    public FrameLayout highlighterLayout = null;
    public AppCompatImageView highlighterColor = null;
    public AppCompatTextView highlighterSize = null;
    public FrameLayout eraserLayout = null;
    public AppCompatImageView eraserButton = null;

    public SeekBar previewSeekBar = null;
    public ConstraintLayout pageMoveLayout = null;
    public AppCompatImageView pageNext = null;
    public AppCompatImageView pagePrev = null;
    public AppCompatTextView pageNumber = null;
    public ConstraintLayout topBar = null;
    public ConstraintLayout modeOption = null;
    public AppCompatImageView modeSlide = null;
    public AppCompatImageView modeMarker = null;
    public FrameLayout modePointer = null;
    public AppCompatImageView modePointerLight = null;
    public FrameLayout modeInkView = null;

    public Timer playTimer = null;
    public AppCompatImageView playButton = null;
    public AppCompatTextView timeText = null;
    public AppCompatImageView restartButton = null;
    public AppCompatImageView closeButton = null;
    public LinearLayout pointerOption = null;
    public AppCompatImageView pointerColor1 = null;
    public AppCompatImageView pointerColor2 = null;
    public AppCompatImageView pointerColor3 = null;
    public AppCompatImageView pointerColor4 = null;
    public AppCompatImageView pointerColor5 = null;
    public CmPenDrawOptionsView penOptionsView = null;
    public ConstraintLayout eraserOption = null;
    public ConstraintLayout eraserPanel = null;
    public ConstraintLayout eraserAllPanel = null;
    public AlertDialog activeDialog = null;

    /**
     * selectedColor is the pointer color in use and lastColor the one restored when the pointer
     * mode button is tapped. Both are seeded from the saved PenSettings and are compared against
     * the tags set by setColorButton.
     */
    public int selectedColor = 0;
    public int lastColor = 0;

    /**
     * Current UI mode. The handlers here assign 1 slide, 2 pointer, 3 pointer colors, 4 pen, 5 pen
     * options, 6 highlighter, 7 highlighter options, 8 eraser, 9 menu and 10 finished screen;
     * onFileSaved uses 0 while saving.
     */
    public int mode = 0;
    public String filePath = null;
    public String tempDirectory = null;
    public boolean isPpsFile = false;
    public boolean isSlideShowActive = false;

    /**
     * Engine handle for this show. When intCmd is -1 it is the key that getSlideKey returns, and
     * for presentation files onDestroy deletes it from the engine.
     */
    public long interfaceHandle = 0L;
    public int intCmd = 0;
    /**
     * Number of pages in the shown range: lastPage - startPage + 1 when a last page is given,
     * otherwise the engine's total. For presentation files onPageCountUpdated resets it from the
     * engine once loading is done.
     */
    public int totalPages = 0;
    /**
     * startPage and lastPage bound the range that the seek bar maps onto; startCurrentPage is the
     * page the show opens on.
     */
    public int startPage = 0;
    public int lastPage = 0;
    public int startCurrentPage = 0;
    public String newFilePath = null;
    /**
     * needTerminate makes onSaveDocResult end the show once a save completes; saveOnFinish is read
     * by finishSlideShow.
     */
    public boolean needTerminate = false;
    public boolean saveOnFinish = false;
    public boolean isFinished = false;
    public boolean hasBitmap = false;
    public boolean isPasswordDoc = false;
    public boolean isTransitionPreview = false;
    public boolean isAnimationPreview = false;
    public boolean isSeekDragging = false;

    public AppCompatImageView videoButton = null;
    public VideoView videoView = null;
    public String thumbnailPath = "";
    public boolean isPortrait = false;
    /**
     * Written by surface callbacks on other threads and cleared by changeScreenForSlideShow, hence
     * volatile. Each surface change makes the next page move push exactly one screen-mode change.
     */
    public volatile boolean isScreenChanged = false;
    /**
     * Page number built up from digit keys; Space or Enter in onKeyDown consumes it and resets it
     * to 0.
     */
    public int typedPage = 0;
    public SurfaceView lastSlideView = null;
    public AppCompatTextView finishedText = null;
    public boolean isShowingFinished = false;
    /**
     * Mode in force before the finished screen: showLastSlide stores it and showNormalView
     * restores it.
     */
    public int savedMode = 0;
    public boolean isEndReached = false;
    public boolean isFinishing = false;
    public int intCmdCode = 0;
    public int dialogType = 0;
    public int orientation = 0;
    public boolean isExitRequested = false;
    public boolean penVisible = true;
    /**
     * Mode to return to when the eraser popover is closed by a touch outside it. The value 12 is a
     * marker set by onEraserPanelClick, which setModeInternal turns back into 8.
     */
    public int previousMode = 1;
    public ProgressDialog progressDialog = null;
    public int uiMode = 0;
    public MessageHandler handler = new MessageHandler(this);
    /**
     * Engine handle captured at the end of onCreate. onEngineSurfaceChanged and
     * onWindowFocusChanged use this cached value instead of recomputing it.
     */
    public long slideKey = 0L;

    /**
     * Auto-hide timer for the menu. Three seconds after the last start it returns to mode 1 and
     * passes false, so a pending end wait is left untouched; the one-second ticks do nothing.
     */
    public final CountDownTimer idleTimer = new CountDownTimer(3000L, 1000L) {
        @Override
        public void onFinish() {
            SlideShowActivity.this.idleTimer.cancel();
            setModeInternal(1, false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener navTouchListener = this::onPreviewTouch;

    public final SlideShowGLSurfaceView.GLListener glListener = new SlideShowGLSurfaceView.GLListener() {

        @Override
        public void onSurfaceDestroyed() {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            CMLog.d(tag, "SlideShowGLSurfaceViewListener::onSurfaceChanged()");
            // The flag is set before the engine is told, so the next changeScreenForSlideShow call
            // also resets the screen mode.
            isScreenChanged = true;
            engine.changeScreen(1, width, height);
        }

        @Override
        public void onSurfaceCreated(int width, int height) {
            CMLog.d(tag, "SlideShowGLSurfaceViewListener::onSurfaceCreated() width = " + width + "height = " + height);
            // Puts the engine on the start page with move type 6 before sizing its screen, then
            // gives the renderer the same size and asks for the first frame.
            engine.movePage(6, startCurrentPage);
            engine.changeScreen(1, width, height);
            glView.renderer.setViewSize(width, height);
            glView.requestRender();
        }
    };

    public SlideShowSurfaceView.SurfaceListener surfaceListener = new SlideShowSurfaceView.SurfaceListener() {

        @Override
        public void onSurfaceDestroyed() {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            CMLog.d(tag, "SlideShowSurfaceViewListener::onSurfaceChanged() width = " + width + "height = " + height);

            // Once finishSlideShow has run, the surface may still report changes; isFinished keeps
            // them away from the engine.
            if (isFinished)
                return;

            // When the controller reports busy, message 6 makes MessageHandler run nextPage on the
            // main thread.
            if (DocumentController.getInstance().isBusy()) {
                handler.sendEmptyMessage(6);
            }

            // The new size is forwarded only while the engine's active handle matches getSlideKey;
            // otherwise only the flag below is set.
            if (isEngineSynced()) {
                onEngineSurfaceChanged(1, width, height);
            }

            isScreenChanged = true;
        }

        @Override
        public void onSurfaceCreated(int width, int height) {
            CMLog.d(tag, "SlideShowSurfaceViewListener::onSurfaceCreated() width = " + width + "height = " + height);
            if (isFinished) {
                return;
            }

            // Message 3 switches to the software surface through setViewMode(false) on the main
            // thread.
            handler.sendEmptyMessage(3);

            if (DocumentController.getInstance().isBusy()) {
                handler.sendEmptyMessage(6);
            }
        }
    };

    public final SlideGLRenderer.RendererListener rendererListener = new SlideGLRenderer.RendererListener() {

        @Override
        public void onReady() {
            DocumentController.getInstance().notifyReady();
        }

        @Override
        public void onRendered() {
            uiHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPageMove(int type, int page) {
            // With async page moves on, a move the renderer requests while a SlideChangeTask is
            // running is dropped.
            if (FeatureConfig.usesAsyncPageMove() && SlideShowActivity.isSlideShowBusy()) {
                return;
            }

            // Types 1 and 2 are the prev and next moves that prevPage and nextPage use. Each
            // resets the renderer's screen mode and forwards the move to the controller only once
            // the GL view reports ready.
            if (type == 1) {
                changeScreenForSlideShow(true);
                if (isGLReady()) {
                    DocumentController.getInstance().requestMove(1, page, -1, false);
                }
            } else if (type == 2) {
                changeScreenForSlideShow(true);
                if (isGLReady()) {
                    DocumentController.getInstance().requestMove(2, page, -1, false);
                }
            } else {
                // Type 5 jumps to a page and is skipped when the engine is already on it. It
                // returns without the seek bar refresh that types 1 and 2 fall through to, and any
                // other type is ignored.
                if (type == 5) {
                    if (engine.getConfig().nCurPage == page)
                        return;

                    changeScreenForSlideShow(true);
                    if (isGLReady()) {
                        DocumentController.getInstance().requestMove(5, page, -1, false);
                    }
                }
                return;
            }
            uiHandler.sendEmptyMessage(0);
        }

        @Override
        public void onStart(int width, int height) {
            CMLog.d(tag, "SlideShowGLRendererListener::onStart() width = " + width + "height = " + height);

            isSlideShowActive = true;

            int page = startCurrentPage;
            if (page < 1) // 시작페이지가 0 이면 1페이지부터
                page = 1;

            // When engine.isSlideHidden is true for the start page, the hidden-slide toast is
            // shown. The page value clamped to 1 is used only for this check; params.page still
            // receives startCurrentPage.
            if (engine.isSlideHidden(page)) {
                handler.post(this::showSlideHideWarning);
            }

            // Render request for the first frame: mode 2 for a transition preview, 6 for an
            // animation preview, 0 for a normal show, sent asynchronously.
            DocumentController.RenderParams params = DocumentController.getInstance().newRenderParams();
            params.width = width;
            params.height = height;
            params.page = startCurrentPage;
            params.mode = isTransitionPreview ? 2 : isAnimationPreview ? 6 : 0;
            params.forceRedraw = true;
            DocumentController.getInstance().applyRenderParamsAsync(params);
        }

        private void showSlideHideWarning() {
            ToastHelper.showToast(SlideShowActivity.this, R.string.toastpopup_slide_hide_warning, 0);
        }
    };

    public final SlideRenderer.DialogItem pageListener = new SlideRenderer.DialogItem() {

        @Override
        public String getPagePath(int page, int scale, Rect rect) {
            if (FeatureConfig.usesAsyncPageMove() && SlideShowActivity.isSlideShowBusy()) {
                return null;
            }

            // While the GL view is ready, no video info is returned; only the software path asks
            // the engine for the page's video info at the given scale and rectangle.
            if (isGLReady()) {
                return null;
            }
            return engine.IGetSlideShowVideoInfo(page, scale, rect, FeatureConfig.usesVideoPlayInMemory());
        }

        @Override
        public void onPrevPage() {
            if (FeatureConfig.usesAsyncPageMove() && SlideShowActivity.isSlideShowBusy()) {
                return;
            }

            prevPage();
        }

        @Override
        public void onNextPage() {
            if (FeatureConfig.usesAsyncPageMove() && SlideShowActivity.isSlideShowBusy()) {
                return;
            }

            nextPage();
        }

        @Override
        public void onDismiss() {
        }
    };

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // On release, a target for which engine.isSlideHidden is true is not jumped to, and the
        // thumb snaps back to the current page. For any other target the thumb snaps to that
        // page's exact position; onSeekTouch performs the jump.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // onSeekTouch cancels the menu auto-hide timer when the bar is touched; it restarts on
            // release except on the finished screen.
            if (!isShowingFinished) {
                idleTimer.start();
            }
            int currentPage = engine.getConfig().nCurPage;
            int targetPage = getTargetPage();
            int progress;

            if (engine.isSlideHidden(targetPage)) {
                progress = progressForPage(currentPage);
            } else {
                if (currentPage == targetPage) {
                    return;
                }
                progress = progressForPage(targetPage);
            }
            previewSeekBar.setProgress(progress);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener previewTouchListener = this::onSeekTouch;

    @SuppressLint("SetTextI18n")
    public Runnable showPenThickness = this::showPenThicknessText;

    @SuppressLint("SetTextI18n")
    public Runnable showHighlighterThickness = this::showHighlighterThicknessText;

    /**
     * Results of the SDK save activity launched by saveAsCustom arrive in handleResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::handleResult
    );

    /**
     * Every message to this handler only repositions the seek bar; the what code is ignored.
     */
    public final UIHandler uiHandler = new UIHandler(this);

    public final View.OnTouchListener mainTouchListener = new View.OnTouchListener() {
        public float downX;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focus that onKeyDown gives the close button on the finished screen is dropped on any
            // touch.
            closeButton.setFocusable(false);
            closeButton.clearFocus();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    // Horizontal swipe with a 40 px threshold. Down at x=100 and up at x=150 gives
                    // 50, a right swipe back to the last slide, which passes true only when the GL
                    // show is running and the finished screen is up. A left swipe of more than 40
                    // px leaves through onBackNavigate, but only when the GL show isn't running.
                    float deltaX = event.getX() - downX;
                    if (deltaX > 40) {
                        if (!isGLMode || !engine.isSlideShowing())
                            showNormalView(false);
                        else if (isShowingFinished)
                            showNormalView(true);

                    } else if (deltaX < -40) {
                        if (!isGLMode || !engine.isSlideShowing())
                            onBackNavigate();
                    }
                    break;
            }
            // Every touch is consumed, so nothing below the finished screen receives it.
            return true;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener modeTouchListener = this::onPlayTouch;

    /**
     * Returns its argument so the call can be used inside an expression.
     */
    public static boolean setSlideShowBusy(boolean busy) {
        isSlideShowBusy = busy;
        return busy;
    }

    public static boolean isSlideShowBusy() {
        return isSlideShowBusy;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        finishSlideShow();
    }

    /**
     * Highlighter maps to mode 6 and any other pen type to mode 4.
     */
    public final int getPenModeCode(CmPenDrawOptionsView.PenType type) {
        if (type == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
            return 6;
        }
        return 4;
    }

    @Override
    public void onOutOfMemory() {
        // Makes finish report RESULT_CANCELED with need_terminate. The error-exit dialog is posted
        // 100 ms later on a handler created here.
        isExitRequested = true;
        new Handler().postDelayed(this::showNotEnoughMemory, 100L);
    }

    @Deprecated
    public void onUpdateDone() {
    }

    /**
     * Engine callback after createThumbnails asked for the first page's thumbnail. It reads
     * thumb_img001.png from thumbnailPath and stores it with the document's summary data through
     * ThumbnailManager, keyed by filePath.
     */
    @Override
    public void onDrawGetPageThumbnail(int page) {
        CMLog.d(tag, "[onDrawGetPageThumbnail] pageNumber : " + page);
        if (TextUtils.isEmpty(thumbnailPath)) {
            CMLog.e(tag, "[onDrawGetPageThumbnail] mThumbnailPath is empty.");
            return;
        }

        LocalFile imageFile = new LocalFile(thumbnailPath, "thumb_img001.png");
        if (!imageFile.exists()) {
            CMLog.e(tag, "[onDrawGetPageThumbnail] " + imageFile.getAbsolutePath() + " does not exist.");
            return;
        }
        Bitmap thumbnailImage = BitmapFactory.decodeFile(imageFile.getPath());

        // With secure storage, the file is read again through DocumentInputStream and decoded by
        // ThumbnailManager; if that read throws, the plain BitmapFactory result is kept.
        if (FeatureConfig.usesSecureStorage()) {
            byte[] array = null;
            DocumentInputStream is = null;
            try {
                is = new DocumentInputStream(imageFile);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                array = buffer;
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        CMLog.trace(e.getStackTrace());
                    }
                }
            }

            if (array != null) {
                thumbnailImage = ThumbnailManager.getInstance().decodeBitmap(getApplicationContext(), array);
            }
        }

        // lastModified is read before the directory may be deleted, because the file is gone
        // afterwards.
        long lastModified = imageFile.lastModified();
        if (FeatureConfig.userConfigEnabled) {
            FileUtils.deleteDirectory(thumbnailPath, true);
        }

        EV.SUMMARY_DATA summaryData = engine.getSummaryData();
        String summary = summaryData.szTitle;
        String author = summaryData.szAuthor;
        String modifiedBy = summaryData.szModifiedBy;
        int pageCount = summaryData.nPage;
        int wordCount = summaryData.nWords;
        ThumbnailManager.getInstance().saveThumbnail(getApplicationContext(), filePath, thumbnailImage, summary, author, modifiedBy, pageCount,
                lastModified, wordCount);
    }

    /**
     * Document type code derived from the file name; onBackNavigate treats types 13 and 31
     * specially.
     */
    public final int getDocumentType() {
        return FileUtils.getTypeByFileName(filePath);
    }

    /**
     * Handle that identifies this show to the engine: the stored interfaceHandle when launched
     * with intCmd -1, otherwise whatever handle the engine currently has.
     */
    public long getSlideKey() {
        if (intCmd == -1) {
            return interfaceHandle;
        }
        return engine.getInterfaceHandle();
    }

    /**
     * Maps the thumb position (0 to 100) onto the page range, rounding up past zero and clamping.
     * With startPage 1, lastPage 10 and progress 50: 1 + (int)(9 × 0.5) = 5, plus 1 gives 6. At
     * 100 the sum is 11, which is clamped to 10, and at 0 it stays 1.
     */
    public int getTargetPage() {
        float progress = previewSeekBar.getProgress() / 100f;
        int target = startPage + (int) ((lastPage - startPage) * progress);

        if (progress > 0)
            target++;

        if (target < startPage)
            return startPage;

        if (target > lastPage)
            return lastPage;

        return target;
    }

    /**
     * Turns a document type code into the content-mode code passed as key_content_mode to the save
     * activity; unlisted types give 0.
     */
    public int mapModeCode(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 2;
            case 6:
                return 5;
            case 13:
                return 12;
            case 14:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Thumb position for a page inside the range. With startPage 1, lastPage 10 and page 6, range
     * is 9 and 100 / 9 × (9 - 4) = 55.5, which truncates to 55; getTargetPage turns 55 back into 1
     * + (int)(4.95) + 1 = 6.
     */
    public int progressForPage(int page) {
        int range = lastPage - startPage;
        return (int) (100.0f / range * (lastPage == 0 ? (float) (page - 1) : range - (lastPage - page)));
    }

    /**
     * Edge length in dp of the square thumbnail that createThumbnails requests; it is converted to
     * pixels there.
     */
    public final float getPreviewScale() {
        return 212.0f;
    }

    /**
     * Callback from the pen options view when the pencil settings change. It mirrors color and
     * thickness on the pen button and sends the engine thickness × 72 / 10 with integer division,
     * so 3 becomes 21 and 5 becomes 36.
     */
    private void showPenThicknessText() {
        int nType = penOptionsView.getPencilThickness();

        penColor.setColorFilter(penOptionsView.getPencilColor());
        penSize.setText(Integer.toString(nType));

        engine.setPenSize(nType * 72 / 10);
    }

    /**
     * Same as showPenThicknessText for the highlighter button, with the same size scaling.
     */
    private void showHighlighterThicknessText() {
        int nType = penOptionsView.getHighlighterThickness();
        highlighterColor.setColorFilter(penOptionsView.getHighlighterColor());
        highlighterSize.setText(Integer.toString(nType));

        engine.setPenSize(nType * 72 / 10);
    }

    private void showNotEnoughMemory() {
        Object[] param = {3, R.string.cm_not_enough_memory};
        showDialog(DialogType.ERROR_EXIT, param);
    }

    /**
     * Runs on the GL thread through releaseGl. It sends a synchronous render request with the GL
     * view's current size and page 0, using mode 2 for a transition preview, 3 for an animation
     * preview and 0 otherwise.
     */
    private void applyViewSize() {
        DocumentController.RenderParams params = DocumentController.getInstance().newRenderParams();
        params.width = glView.getWidth();
        params.height = glView.getHeight();
        params.page = 0;
        params.mode = isTransitionPreview ? 2 : isAnimationPreview ? 3 : 0;
        params.forceRedraw = true;
        DocumentController.getInstance().applyRenderParams(params);
    }

    /**
     * Eraser popover: the panel button selects the eraser pen mode, and the erase-all button wipes
     * the ink on the page.
     */
    public final void initEraserOptions() {
        eraserOption = (ConstraintLayout) findViewById(R.id.slide_show_eraser_option);
        eraserPanel = (ConstraintLayout) findViewById(R.id.eraser_panel);
        eraserPanel.setOnClickListener(this::onEraserPanelClick);
        eraserAllPanel = (ConstraintLayout) findViewById(R.id.eraser_all_panel);
        eraserAllPanel.setOnClickListener(this::onClickEraserAll);
    }

    /**
     * Stops running slide effects before a save; outside an active slide show it does nothing.
     */
    public void stopEditIfNeeded() {
        if (engine.isSlideShow() && engine.isSlideShowing()) {
            engine.stopSlideEffect();
        }
    }

    /**
     * Pushes the current pen options into the engine: tool 5 for highlighter and 2 for pencil, a
     * size of the view's thickness × 72 / 10, the color, and transparency 0x80 for highlighter
     * against 0xFF for pencil. It then redraws the edit page and refreshes both size labels, not
     * just the active one.
     */
    @SuppressLint("SetTextI18n")
    public final void applyPenSettings() {
        int nPenSize = penOptionsView.getThickness() * 72 / 10;
        int penColor;
        int drawTool;

        // 마커 / 형광펜 선택됬을 경우
        if (penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
            penColor = penOptionsView.getHighlighterColor(); // 마지막 선택된 형광펜 색
            drawTool = 5;
        } else {
            penColor = penOptionsView.getPencilColor(); // 마지막 선택된 펜 색
            drawTool = 2;
        }

        engine.setInfraPenDrawMode(1);
        engine.setPenMode(drawTool, true);
        engine.setPenSize(nPenSize);
        penSize.setText(Integer.toString(penOptionsView.getPencilThickness()));
        highlighterSize.setText(Integer.toString(penOptionsView.getHighlighterThickness()));
        engine.setPenColor(penColor);
        engine.setPenTransparency(drawTool == 5 ? 0x80 : 0xFF);
        engine.redrawEditPageBitmap();
    }

    /**
     * Moves forward one slide from nCurCenterPage. When the controller allows the move while the
     * GL view is showing and the engine isn't waiting, it only sets NEXT_WAITING. Otherwise it
     * resets the screen mode and requests move type 2, on a SlideChangeTask when async moves are
     * on. When the controller refuses, the GL renderer animates the move and the view switches to
     * GL, unless the engine is waiting without its waiting flag; then the move is forced with the
     * last argument true.
     */
    public synchronized void nextPage() {
        synchronized (stateLock) {
            if (isNavigating) return;
            isNavigating = true;

            // A playing video is stopped before the page changes.
            flushPendingRender();

            int currentPage = engine.getConfig().nCurCenterPage;

            if (canNavigate()) {
                if (DocumentController.getInstance().canMove(DocumentController.MoveType.NEXT, currentPage)) {
                    if (!engine.isWaitingStatus() && glView.getVisibility() == View.VISIBLE) {
                        DocumentController.getInstance().setWaitState(DocumentController.WaitState.NEXT_WAITING);
                    } else {
                        changeScreenForSlideShow(false);
                        if (FeatureConfig.usesAsyncPageMove()) {
                            new SlideChangeTask(this).execute(2, currentPage, -1, 0);
                        } else {
                            DocumentController.getInstance().requestMove(2, currentPage, -1, false);
                        }
                        // Message 0 to uiHandler repositions the seek bar for the new page.
                        uiHandler.sendEmptyMessage(0);
                    }
                } else if (!engine.isWaitingStatus() || engine.isWaitingFlag()) {
                    glView.renderer.setPageMove(2, currentPage);
                    setViewMode(true);
                    glView.requestRender();
                } else {
                    changeScreenForSlideShow(false);
                    if (FeatureConfig.usesAsyncPageMove()) {
                        new SlideChangeTask(this).execute(2, currentPage, -1, 1);
                    } else {
                        DocumentController.getInstance().requestMove(2, currentPage, -1, true);
                    }
                    uiHandler.sendEmptyMessage(0);
                }
            } else {
                if (FeatureConfig.usesAsyncPageMove()) {
                    new SlideChangeTask(this).execute(2, currentPage, -1, 0);
                } else {
                    DocumentController.getInstance().requestMove(2, currentPage, -1, false);
                }
                uiHandler.sendEmptyMessage(0);
            }

            // Cleared while still holding the lock; a SlideChangeTask started above may still be
            // moving when this method returns.
            isNavigating = false;
        }
    }

    /**
     * Mirror of nextPage with move type 1 and PREV_WAITING; the branch order and the flag handling
     * are the same.
     */
    public synchronized void prevPage() {
        synchronized (stateLock) {
            if (isNavigating) return;
            isNavigating = true;

            flushPendingRender();

            int currentPage = engine.getConfig().nCurCenterPage;

            if (canNavigate()) {
                if (DocumentController.getInstance().canMove(DocumentController.MoveType.PREV, currentPage)) {
                    if (!engine.isWaitingStatus() && glView.getVisibility() == View.VISIBLE) {
                        DocumentController.getInstance().setWaitState(DocumentController.WaitState.PREV_WAITING);
                    } else {
                        changeScreenForSlideShow(false);
                        if (FeatureConfig.usesAsyncPageMove()) {
                            new SlideChangeTask(this).execute(1, currentPage, -1, 0);
                        } else {
                            DocumentController.getInstance().requestMove(1, currentPage, -1, false);
                        }
                        uiHandler.sendEmptyMessage(0);
                    }
                } else if (!engine.isWaitingStatus() || engine.isWaitingFlag()) {
                    glView.renderer.setPageMove(1, currentPage);
                    setViewMode(true);
                    glView.requestRender();
                } else {
                    changeScreenForSlideShow(false);
                    if (FeatureConfig.usesAsyncPageMove()) {
                        new SlideChangeTask(this).execute(1, currentPage, -1, 1);
                    } else {
                        DocumentController.getInstance().requestMove(1, currentPage, -1, true);
                    }
                    uiHandler.sendEmptyMessage(0);
                }
            } else {
                if (FeatureConfig.usesAsyncPageMove()) {
                    new SlideChangeTask(this).execute(1, currentPage, -1, 0);
                } else {
                    DocumentController.getInstance().requestMove(1, currentPage, -1, false);
                }
                uiHandler.sendEmptyMessage(0);
            }
            isNavigating = false;
        }
    }

    public void onBackNavigate() {
        // For document type 13 away from page 1, the calling thread is blocked for 500 ms before
        // the exit path is chosen.
        if (engine.getConfig().nCurPage != 1 && getDocumentType() == 13) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                CMLog.trace(e.getStackTrace());
            }
        }

        // The ink dialog is offered only when effects can run, the document isn't password
        // protected or read only, and its type isn't 31: code 38 for presentation files, 37
        // otherwise. In every other case the show ends at once with saveOnFinish set.
        if (canRunEffects() && !isPasswordDoc && !FeatureConfig.isReadOnly() && getDocumentType() != 31) {
            showConfirmDialog(isPpsFile ? 38 : 37);
        } else {
            saveOnFinish = true;
            finishSlideShow();
        }
    }

    /**
     * When a type-0 effect ends, message 3 switches to the software surface at once if it is
     * visible, otherwise message 1 shows it after 150 ms; message 5 then refreshes the eraser
     * state.
     */
    @Override
    public void onSlideShowEffectEnd(int type) {
        if (type == 0) {
            CMLog.d(tag, "[OnPptSlideShowEffectEnd] slide visible : " + slideImage.getVisibility());
            if (slideImage.getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessageDelayed(1, 150L);
            }
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onSlideShowEffectStart(int type) {
    }

    /**
     * Only for files this screen opened: message 2 shows the GL view 300 ms later, and thumbnails
     * are made when the file's directory is savable.
     */
    @Override
    public void onLoadComplete() {
        if (!isPpsFile) {
            return;
        }
        handler.sendEmptyMessageDelayed(2, 300L);
        if (FileUtils.isSavableDirectory(filePath)) {
            createThumbnails();
        }
    }

    /**
     * Shows or hides ink on the slide. The engine is told only when its state differs. Hiding ink
     * also disables the marker button and dims it to 0.3 alpha, and modeInkView's selected state
     * follows the flag.
     */
    public final void setPenVisible(boolean visible) {
        if (EngineBase.getInstance().isPenDrawFrameShow() != visible) {
            engine.setInfraPenShow(visible);
        }

        penVisible = visible;

        modeInkView.setSelected(visible);
        modeMarker.setEnabled(visible);
        modeMarker.setAlpha(visible ? 1.0f : 0.3f);
    }

    /**
     * Creates one indeterminate saving dialog on first use and reuses it; its cancel button
     * dismisses it and stops slide effects. true shows it if it isn't already showing, and false
     * dismisses it.
     */
    public void showSaveDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.getInstance().createProgressDialog(this, R.string.dm_save, R.string.dm_progress_saving, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
            progressDialog.setIndeterminate(true);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getApplicationContext().getResources().getString(R.string.cm_btn_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        EngineBase.getInstance().stopSlideEffect();
                    });
        }

        if (progressDialog != null) {
            if (show) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    public final void clearPointerSelection() {
        pointerColor1.setSelected(false);
        pointerColor2.setSelected(false);
        pointerColor3.setSelected(false);
        pointerColor4.setSelected(false);
        pointerColor5.setSelected(false);
    }

    /**
     * Re-applies localized content descriptions and the texts of an open confirm dialog. Code 37
     * also resets the title, then both 37 and 38 get the message and yes/no labels; other codes
     * stop after the descriptions. activeDialog must be set whenever dialogType is 37 or 38.
     */
    @Override
    public void updateTexts(int type) {
        if (closeExternal != null) {
            closeExternal.setContentDescription(getString(R.string.cm_exit));
        }
        if (closeButton != null) {
            closeButton.setContentDescription(getString(R.string.cm_exit));
        }
        if (pointerLayout != null) {
            pointerLayout.setContentDescription(getString(R.string.string_free_drawing_pointer));
        }
        if (penSize != null) {
            penSize.setContentDescription(getString(R.string.pdf_pencil));
        }
        if (highlighterSize != null) {
            highlighterSize.setContentDescription(getString(R.string.ribbon_pen_highlighter));
        }
        if (dialogType == 37) {
            activeDialog.setTitle(R.string.dm_slide_show_marker_annotation);
        } else if (dialogType != 38) {
            return;
        }
        activeDialog.setMessage(getString(R.string.dm_slide_show_draw_conform));
        activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.cm_btn_yes);
        activeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.cm_btn_no);
    }

    /**
     * Finds the pointer color button whose tag equals selectedColor; returns null when the saved
     * color matches none of the five.
     */
    public final AppCompatImageView getSelectedColorView() {
        if (selectedColor == (int) pointerColor1.getTag())
            return pointerColor1;
        if (selectedColor == (int) pointerColor2.getTag())
            return pointerColor2;
        if (selectedColor == (int) pointerColor3.getTag())
            return pointerColor3;
        if (selectedColor == (int) pointerColor4.getTag())
            return pointerColor4;
        if (selectedColor == (int) pointerColor5.getTag())
            return pointerColor5;
        return null;
    }

    /**
     * Public mode change. It passes true, so a pending end on a visible GL view is turned into
     * END_WAITING.
     */
    public void setMode(int nMode) {
        setModeInternal(nMode, true);
    }

    /**
     * Elapsed time is the span since the last resume plus the paused total. 3,725,000 ms gives 1
     * hour with a remainder of 125,000, which is 2 minutes and 5 seconds, shown as 01:02:05.
     */
    @SuppressLint("DefaultLocale")
    public final void refreshClock() {
        elapsedTime = System.currentTimeMillis() - slideStartTime + pausedElapsedTime;

        int hours = (int) (elapsedTime / 3600000L);
        long remainder = elapsedTime % 3600000L;
        int minutes = (int) (remainder / 60000L);
        int seconds = (int) (remainder % 60000L / 1000L);

        timeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
    }

    /**
     * Loads the saved pen and pointer settings from the launching intent's extras; the other init
     * methods call it first if it hasn't run yet.
     */
    public final void initPageSettings() {
        pageSettings = new PenSettings(getApplicationContext());
        pageSettings.load(getIntent().getExtras(), getApplicationContext());
    }

    /**
     * Initial thumb position. Without a last page, the thumb goes to 100 when the start page
     * equals the count or the count is unknown, and to 0 on page 1. With a range, the engine's
     * current page decides: the last page or an unknown count gives 100, the start page 0, and any
     * other page progressForPage.
     */
    public void initSeekBarProgress() {
        int progress;
        if (lastPage == 0) {
            if (startPage == totalPages || totalPages == 0) {
                progress = 100;
            } else if (startPage != 1) {
                progress = progressForPage(startPage);
            } else {
                progress = 0;
            }
        } else if (engine.getConfig().nCurPage == lastPage || totalPages == 0) {
            progress = 100;
        } else if (engine.getConfig().nCurPage != startPage) {
            progress = progressForPage(engine.getConfig().nCurPage);
        } else {
            progress = 0;
        }
        previewSeekBar.setProgress(progress);
    }

    /**
     * Error dialog that ends the show on OK or on cancel; it is skipped once finish has run. The
     * key listener swallows the first press of the search key.
     */
    public final void showLoadError(int rscId) {
        if (isFinishing) {
            return;
        }

        AlertDialog.Builder builder = new CustomAlertDialog.CustomAlertBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
        builder.setMessage(getResources().getString(rscId));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.cm_btn_ok), this::onPositiveClick);
        builder.setOnCancelListener(this::onDialogCancel);
        builder.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0);

        builder.show().setCanceledOnTouchOutside(false);
    }

    /**
     * True once the GL surface reports ready; several move paths skip controller calls until then.
     */
    public final boolean isGLReady() {
        return glView.isReady();
    }

    /**
     * Whether the shared engine is currently switched to this show's handle; false when engine is
     * null.
     */
    public final boolean isEngineSynced() {
        return engine != null && engine.getInterfaceHandle() == getSlideKey();
    }

    /**
     * For presentation files the page count is known only after loading, so totalPages and the
     * thumb are set here; the engine field is fetched again if it is null.
     */
    @Override
    public void onPageCountUpdated() {
        if (isPpsFile) {
            if (engine == null) {
                engine = EngineBase.getInstance();
            }
            totalPages = engine.getConfig().nTotalPages;
            initSeekBarProgress();
        }
        // An open-ended range (lastPage 0) is closed at the last page once a page count exists.
        if (lastPage == 0 && totalPages > 0) {
            lastPage = totalPages;
        }
    }

    /**
     * Compares against the slideKey cached in onCreate, so only this show's engine session gets
     * resized.
     */
    public void onEngineSurfaceChanged(int surfaceType, int width, int height) {
        if (engine.getInterfaceHandle() != slideKey)
            return;

        engine.changeScreen(surfaceType, width, height);
    }

    /**
     * Result of a save activity: OK saves to the chosen path, and anything else cancels the finish
     * that onSaveConfirm armed.
     */
    public void onDocSaved(int resultCode, String path) {
        if (resultCode == RESULT_OK) {
            onFileSaved(path);
        } else {
            needTerminate = false;
        }
    }

    /**
     * Event 14 marks the end of the show: the controller gets END_WAITING, and message 8 shows the
     * finished screen through showLastSlide.
     */
    @Override
    public void onSlideShowEvent(int type) {
        if (type == 14) {
            isEndReached = true;
            DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * Leaves the finished screen by restoring the surface and savedMode. When the controller can't
     * move back from position 0, the current page is redrawn with move type 5, and true also sets
     * PREV_WAITING.
     */
    public final void showNormalView(boolean bGotoPrevSlide) {
        slideImage.setVisibility(View.VISIBLE);
        finishedText.setVisibility(View.GONE);
        lastSlideView.setVisibility(View.GONE);
        setMode(savedMode);
        isShowingFinished = false;

        if (!DocumentController.getInstance().canMove(DocumentController.MoveType.PREV, 0)) {
            changeScreenForSlideShow(false);
            DocumentController.getInstance().requestMove(5, engine.getConfig().nCurPage, -1, false);
            if (bGotoPrevSlide) {
                DocumentController.getInstance().setWaitState(DocumentController.WaitState.PREV_WAITING);
            }
        }
    }

    /**
     * Switches between the GL and software surfaces and does nothing if the requested one is
     * already active. When GL is turned off, the software surface is shown and drawn before the GL
     * view is hidden.
     */
    public void setViewMode(boolean useGL) {
        if (isGLMode == useGL) {
            return;
        }
        isGLMode = useGL;
        CMLog.d(tag, "setViewMode::m_bIsUseGLEs = " + isGLMode);
        if (isGLMode) {
            glView.setVisibility(View.VISIBLE);
        } else {
            slideImage.setVisibility(View.VISIBLE);
            CMLog.d(tag, "setViewMode::mSlideImage.getWidth() = " + slideImage.getWidth() + "mSlideImage.getHeight() ="
                    + slideImage.getHeight());
            changeScreenForSlideShow(false);
            slideImage.drawBitmap();
            glView.setVisibility(View.INVISIBLE);
            // Transition and animation previews end once they drop back to the software surface,
            // through message 11.
            if (isTransitionPreview || isAnimationPreview) {
                handler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Maps an engine open error to a message and a load-fail type. Codes -22 and -40 reopen the
     * password dialog as a failed attempt and -39 and -5 as a first request; both return without
     * an error dialog. The SDK hook, when present, decides whether the dialog shows, except for
     * type NONE (code -7), which always shows it. Unknown codes get the generic message with type
     * ETC.
     */
    @Override
    public void onLoadFail(int error) {
        idleTimer.cancel();
        int rscId = R.string.dm_file_open_err;
        ILoadFail.LOAD_FAIL_TYPE type = ILoadFail.LOAD_FAIL_TYPE.ETC;
        switch (error) {
            case -272:
            case -265:
                rscId = R.string.dm_file_open_err_unsupport_file;
                type = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
                break;
            case -33:
                rscId = R.string.po_already_open;
                type = ILoadFail.LOAD_FAIL_TYPE.ALREADY_OPEN;
                break;
            case -22:
            case -40:
                showPasswordDialog(true);
                return;
            case -39:
            case -5:
                showPasswordDialog(false);
                return;
            case -7:
                rscId = R.string.dialog_msg_edit_protected_document;
                type = ILoadFail.LOAD_FAIL_TYPE.NONE;
                break;
            case 32:
            case -4:
            case -1:
            case 0:
                type = ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
                break;
            case -3:
            case -2:
                rscId = R.string.dm_file_open_err_unsupport_file;
                type = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
                break;
            default:
                break;
        }
        boolean showError = true;
        if (FeatureConfig.hasLoadFail() && type != ILoadFail.LOAD_FAIL_TYPE.NONE) {
            showError = InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(type);
        }
        if (showError) {
            showLoadError(rscId);
        }
    }

    @Override
    public void onPageMoved(int page) {
    }

    /**
     * Asks the engine, 100 ms later, for a thumbnail of page 1, 212 dp square, in a directory made
     * for this show's key; the engine answers through onDrawGetPageThumbnail.
     */
    public final void createThumbnails() {
        if (!FeatureConfig.usesThumbnailDB()) {
            return;
        }

        thumbnailPath = FileUtils.makeThumbnailDir(getSlideKey());
        CMLog.d(tag, "[getPageThumbnail] mThumbnailPath : " + thumbnailPath);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int areaSize = Utils.dipToPixel(getApplicationContext(), getPreviewScale());
                engine.IGetPageThumbnail(1, 1, areaSize, areaSize, thumbnailPath);
            }
        }, 100L);
    }

    /**
     * Jumps to a page with move type 5. When the controller refuses the jump, the GL renderer
     * performs it and the view switches to GL. Otherwise the screen mode is reset before the
     * request, and the seek bar is refreshed.
     */
    public void playFromPage(int page) {
        if (FeatureConfig.usesAsyncPageMove() && isSlideShowBusy) {
            return;
        }
        flushPendingRender();
        if (canNavigate()) {
            if (!DocumentController.getInstance().canMove(DocumentController.MoveType.PAGE, page)) {
                CMLog.d(tag, "onClickPlayPage 1 ");
                glView.renderer.setPageMove(5, page);
                setViewMode(true);
                glView.requestRender();
                return;
            }
            changeScreenForSlideShow(false);
        } else {
            CMLog.d(tag, "onClickPlayPage no Support 1 ");
        }

        DocumentController.getInstance().requestMove(5, page, -1, false);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Highlights the toolbar button for a mode: 2 and 3 pointer, 4 and 5 pen, 6 and 7 highlighter,
     * 8 eraser; any other mode leaves all four cleared.
     */
    public final void updateModeSelection(int modeCode) {
        pointerLayout.setSelected(false);
        penLayout.setSelected(false);
        highlighterLayout.setSelected(false);
        eraserLayout.setSelected(false);

        View selected;
        switch (modeCode) {
            case 2:
            case 3:
                selected = pointerLayout;
                break;
            case 4:
            case 5:
                selected = penLayout;
                break;
            case 6:
            case 7:
                selected = highlighterLayout;
                break;
            case 8:
                selected = eraserLayout;
                break;
            default:
                return;
        }
        selected.setSelected(true);
    }

    /**
     * Builds and shows the end-of-show dialog and records its code for updateTexts and applyTheme.
     * Code 38 offers OK, which saves and arms needTerminate, or cancel, which ends without saving.
     * Code 37 offers done, which clears saveOnFinish, or cancel, which sets it; both end the show,
     * and dismissing 37 with back does nothing. Other codes show nothing.
     */
    public final void showConfirmDialog(int code) {
        dialogType = code;
        AlertDialog.Builder builder;
        if (code == 38) {
            builder = new CustomAlertDialog.CustomAlertBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
            builder.setTitle(getResources().getString(R.string.dm_save));
            builder.setMessage(getResources().getString(R.string.dm_slide_show_draw_conform));
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.cm_btn_ok), this::onSaveConfirm);
            builder.setNegativeButton(getResources().getString(R.string.cm_btn_cancel), this::onCancelConfirm);
        } else if (code == 37) {
            builder = new CustomAlertDialog.CustomAlertBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
            builder.setTitle(getResources().getString(R.string.dm_slide_show_marker_annotation));
            builder.setMessage(getResources().getString(R.string.dm_slide_show_draw_conform));
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.cm_btn_done), this::onDiscardConfirm);
            builder.setNegativeButton(getResources().getString(R.string.cm_btn_cancel), this::onKeepConfirm);
            builder.setOnCancelListener(dialog -> {
            });
        } else {
            return;
        }
        activeDialog = builder.show();
        activeDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Always true here; it selects the controller-based branches in nextPage, prevPage and
     * playFromPage.
     */
    public boolean canNavigate() {
        return true;
    }

    private void onDialogCancel(DialogInterface dialog) {
        finishSlideShow();
    }

    private void onDiscardConfirm(DialogInterface dialog, int which) {
        saveOnFinish = false;
        finishSlideShow();
    }

    private void onKeepConfirm(DialogInterface dialog, int which) {
        saveOnFinish = true;
        finishSlideShow();
    }

    @Override
    @Deprecated
    public void onPositionChanged(int callID, int editMode, int touchType) {
    }

    private void onCancelConfirm(DialogInterface dialog, int which) {
        finishSlideShow();
    }

    @Override
    @Deprecated
    public void onRectChanged(int callID, int editMode, int touchType, int rectType) {
    }

    /**
     * Marks the document as protected, which hides the marker and ink buttons in the menu and
     * skips the ink dialog on exit. It reports a wrong password to the SDK hook when authFailed,
     * then shows PasswordDialog, whose result under key password comes back through
     * onPasswordResult and onResult code 30 to openWithPassword.
     */
    public final void showPasswordDialog(boolean authFailed) {
        isPasswordDoc = true;
        if (authFailed && FeatureConfig.hasLoadFail()) {
            InterfaceManager.getInstance().getSdkInterface().mILoadFail
                    .onLoadFail(ILoadFail.LOAD_FAIL_TYPE.PASSWORD_DIFF);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_auth_fail", authFailed);
        bundle.putInt("doc-type", 3);
        PasswordDialog dialog = new PasswordDialog();
        dialog.setArguments(bundle);
        getSupportFragmentManager().setFragmentResultListener("password", this, this::onPasswordResult);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Works with onSeekTouch, which lets the seek bar move only while both page buttons are
     * enabled.
     */
    public void setSeekEnabled(boolean enabled) {
        pagePrev.setEnabled(enabled);
        pageNext.setEnabled(enabled);
    }

    /**
     * A touch on a menu mode button restarts the auto-hide countdown on release; returning false
     * lets the click through.
     */
    private boolean onPlayTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            idleTimer.start();
        }
        return false;
    }

    @Override
    @Deprecated
    public void onTextChanged(int callID, int editMode, int paraTail, String text, String fontName, int fontSize) {
    }

    /**
     * Non-OK results are dropped. Code 12 is a save result carrying key_new_file, and code 30 a
     * password result.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 12) {
            onDocSaved(resultCode, intent.getStringExtra("key_new_file"));
        } else if (requestCode == 30) {
            openWithPassword(intent);
        }
    }

    /**
     * Pushes at most one screen-mode change per surface change: true selects screen mode 1
     * (renderer reset) and false mode 0. While the flag is clear, the call does nothing.
     */
    public final void changeScreenForSlideShow(boolean isResetRenderer) {
        CMLog.d(tag, "changeScreenForSlideShow()");
        synchronized (stateLock) {
            if (isScreenChanged) {
                engine.setScreenMode(isResetRenderer ? 1 : 0);
                isScreenChanged = false;
            }
        }
    }

    /**
     * Touch filter for the seek bar. With one page or none, the touch is consumed and the bar
     * cannot move. Releasing after a drag jumps to the target page unless engine.isSlideHidden
     * reports it. While a prev/next button is held, onPreviewTouch disables the opposite button,
     * and the bar consumes touches here.
     */
    private boolean onSeekTouch(View v, MotionEvent event) {
        idleTimer.cancel();

        if (totalPages <= 1) {
            return true;
        }

        // An OnTouchListener runs before the SeekBar handles the event, so the target comes from
        // the thumb position left by the previous event.
        int convertedPage = getTargetPage();
        boolean pageAvailable = engine.isSlideHidden(convertedPage);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            CMLog.d(tag, "mPreviewSeekbarListener MotionEvent.ACTION_UP or ACTION_CANCEL Start");
            if (isSeekDragging) {
                isSeekDragging = false;
                if (!pageAvailable) {
                    playFromPage(convertedPage);
                }
                return false;
            }
        }
        if (pagePrev.isEnabled() && pageNext.isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isSeekDragging = true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onSaveDocResult(int result, String message) {
        CMLog.e(tag, "OnSaveDoc - POPUP_DIALOG_SAVE_PROGRESS");
        showSaveDialog(false);
        // A save to a new path makes it the current file and records it as recent.
        if (newFilePath != null && !newFilePath.equals(filePath)) {
            filePath = newFilePath;
            RecentFileManager.getInstance().addRecentFile(getApplicationContext(), filePath);
        }

        // Android 10 workaround code
        boolean supportQ = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri != null;
        // When Utils.isAboveQWithNonStorageLegacy holds, a browser root URI is set and result is
        // 1, a file saved outside the app's own roots is copied into that document tree under the
        // same name.
        if (Utils.isAboveQWithNonStorageLegacy() && supportQ && result == 1) {
            CMLog.i(tag, "[onSaveDoc] support Android 10");

            LocalFile srcFile = new LocalFile(newFilePath);
            String srcName = srcFile.getAbsolutePath();
            if (!srcName.startsWith(AppPaths.internalRootPath) && !srcName.startsWith(AppPaths.internalFileRootPath)
                    && !srcName.startsWith(AppPaths.externalFileRootPath) && !srcName.startsWith(AppPaths.providerRootPath)) {
                LocalFile dstFile = new LocalFile(AppPaths.SaveDir.getSaveDir(), srcFile.getName());

                CMLog.i(tag, "[onSaveDoc] convert path : [" + srcName + "] to " + dstFile.getAbsolutePath());
                Uri uri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;

                DocumentFile df = DocumentFile.fromTreeUri(getApplicationContext(), uri);
                DocumentFile documentFile = df.findFile(dstFile.getName());
                // An existing entry with that name is deleted and created again, so the copy
                // replaces it; the MIME type comes from the file extension.
                if (documentFile != null && documentFile.exists()) {
                    documentFile.delete();
                    documentFile = null;
                }

                if (documentFile == null) {
                    String ext = FileUtils.getFileExt(srcFile.getName());
                    documentFile = df.createFile(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext),
                            dstFile.getName());
                }

                OutputStream os = null;
                InputStream is = null;
                try {
                    is = new DocumentInputStream(srcFile);
                    os = getContentResolver().openOutputStream(documentFile.getUri(), "w");
                    android.os.FileUtils.copy(is, os);
                } catch (Exception e) {
                    CMLog.trace(e.getStackTrace());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        CMLog.trace(e.getStackTrace());
                    }
                }
            }
        }

        // The finish armed by onSaveConfirm happens only after the save reports back, through
        // message 11.
        if (needTerminate) {
            handler.sendEmptyMessage(11);
        }
    }

    public final void setModeInternal(int nMode, boolean bPrevItemClear) {
        // Entering the current mode again is ignored, except for 8, which is entered again to
        // switch between the eraser popover and the plain eraser.
        if (mode == nMode && nMode != 8) {
            return;
        }

        if (isFinished) {
            return;
        }

        pointerLayout.setSelected(false);
        penLayout.setSelected(false);
        highlighterLayout.setSelected(false);
        eraserLayout.setSelected(false);

        modeMarker.setEnabled(penVisible);
        modeInkView.setEnabled(true);

        // With bPrevItemClear, a pending end on the visible GL view becomes END_WAITING before the
        // UI changes.
        if (bPrevItemClear && glView.getVisibility() == View.VISIBLE && DocumentController.getInstance().hasPendingEnd(false)) {
            DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
        }

        // Modes not listed below, 0 among them, get the normal table, which shows only the menu
        // and close buttons plus the seek bar that applyVisibility adds.
        int[] visibility = ModeVisibility.normalModeVisibility;

        switch (nMode) {
            case 1:
                previousMode = nMode;
                break;
            case 2:
                previousMode = nMode;
                visibility = ModeVisibility.slideModeVisibility;
                pointerView.setColor(selectedColor);
                break;
            case 3:
                previousMode = nMode;
                visibility = ModeVisibility.penModeVisibility;
                break;
            case 4:
            case 6: {
                previousMode = nMode;
                // Pen and highlighter modes enable the eraser only when this page already has ink,
                // then push the pen settings and make sure the engine shows ink.
                int currentPage = engine.getConfig().nCurPage;
                boolean eraserAvailable = engine.isPenDataForSlideShow(currentPage) > 0;
                eraserLayout.setEnabled(eraserAvailable);
                eraserButton.setEnabled(eraserAvailable);
                visibility = ModeVisibility.highlighterModeVisibility;
                applyPenSettings();
                if (!engine.isPenDrawFrameShow()) {
                    engine.setInfraPenShow(true);
                }
                break;
            }
            case 5:
            case 7:
                previousMode = nMode;
                visibility = ModeVisibility.eraserModeVisibility;
                break;
            case 8:
                // previousMode 12 comes from onEraserPanelClick: the popover closes and
                // previousMode becomes 8. Otherwise the eraser popover opens, and previousMode
                // keeps the drawing mode to return to.
                if (previousMode == 12) {
                    previousMode = 8;
                    visibility = ModeVisibility.eraserPanelVisibility;
                    break;
                }
                visibility = ModeVisibility.eraserAllVisibility;
                break;
            case 9: {
                previousMode = nMode;
                idleTimer.start();
                visibility = ModeVisibility.pointerModeVisibility;
                modeSlide.setSelected(false);
                modePointer.setSelected(false);
                modeMarker.setSelected(false);
                // mode still holds the mode from before the menu here, because it is assigned
                // after the switch; that mode's button is highlighted.
                if (mode == 1) {
                    modeSlide.setSelected(true);
                } else if (mode == 2) {
                    modePointer.setSelected(true);
                } else if (mode == 4 || mode == 6 || mode == 8) {
                    modeMarker.setSelected(true);
                }
                // Password-protected documents hide the marker and ink buttons in the menu.
                if (isPasswordDoc && (modeMarker.getVisibility() == View.VISIBLE || modeInkView.getVisibility() == View.VISIBLE)) {
                    modeMarker.setVisibility(View.GONE);
                    modeInkView.setVisibility(View.GONE);
                }
                break;
            }
            case 10:
                previousMode = nMode;
                idleTimer.cancel();
                // Mode 10 hides everything; applyVisibility then shows only the external close
                // button.
                visibility = ModeVisibility.hiddenVisibility;
                break;
            default:
                break;
        }
        mode = nMode;
        glRenderer.setMode(nMode);
        surfaceRenderer.setMode(mode);

        applyVisibility(visibility);

        updateModeSelection(mode);
    }

    private void handleResult(ActivityResult result) {
        Intent intent = result.getData();
        if (result.getResultCode() == RESULT_OK && intent != null) {
            onDocSaved(result.getResultCode(), intent.getStringExtra("key_new_file"));
        }
    }

    /**
     * needTerminate is set after saveDocument returns; onSaveDocResult reads it when the engine
     * reports the save.
     */
    private void onSaveConfirm(DialogInterface dialog, int which) {
        saveDocument();
        needTerminate = true;
    }

    /**
     * A password of exit from the dialog closes the screen; any other value reopens the file with
     * it.
     */
    public final void openWithPassword(Intent intent) {
        String password = intent.getStringExtra("key_open_password");
        if (TextUtils.equals(password, "exit")) {
            finish();
            return;
        }

        engine.openEx(filePath, password, null, 3, tempDirectory, false, false, FeatureConfig.hasSecureFileObject());
    }

    /**
     * Main-thread dispatcher for MessageHandler. Message 11 ends the show in any state, and every
     * other message is ignored while the finished screen is up. Codes: 1 shows the software
     * surface, 2 the GL view, 3 and 4 switch the view mode, 5 refreshes the eraser, 6 goes to the
     * next page, 7 re-applies the mode, 8 shows the finished screen, 9 updates the page label, 10
     * closes the engine.
     */
    public void handleUiMessage(Message msg) {
        if (msg.what == 11) {
            finishSlideShow();
            return;
        }

        if (isShowingFinished) {
            return;
        }

        switch (msg.what) {
            case 1:
                CMLog.d(tag, "handleMessage MSG_SHOW_NORMAL_VIEW m_bChangeScreenForSlideShow =" + isScreenChanged);
                slideImage.setVisibility(View.VISIBLE);
                break;

            case 2:
                glView.setVisibility(View.VISIBLE);
                break;

            case 3:
                CMLog.d(tag, "handleMessage MSG_NORMAL_VIEW_MODE m_bChangeScreenForSlideShow =" + isScreenChanged);
                setViewMode(false);
                break;

            case 4:
                setViewMode(true);
                break;

            case 5:
                refreshEraser();
                break;

            case 6:
                nextPage();
                break;

            case 7: {
                // mode is zeroed so that setMode doesn't skip the unchanged mode.
                int resumeMode = mode;
                mode = 0;
                setMode(resumeMode);
                break;
            }

            case 8:
                if (isEndReached) {
                    showLastSlide();
                    isEndReached = false;
                }
                break;

            case 9:
                updatePageLabel();
                break;

            case 10:
                engine.close();
                EVInfoFactory.reset();
                break;

            default:
                break;
        }
    }

    /**
     * Selects engine pen mode 10 and sets the marker 12, so the following setMode(8) closes the
     * popover instead of opening it again.
     */
    private void onEraserPanelClick(View v) {
        engine.setPenMode(10, true);
        previousMode = 12;
        setMode(8);
    }

    /**
     * Tags the button with its color for getSelectedColorView and onClickColor. The pressed state
     * shows the color at alpha 77 of 255, about 30 percent.
     */
    public final void setColorButton(AppCompatImageView button, int color) {
        button.setTag(color);

        StateListDrawable states = new StateListDrawable();
        Drawable unselectedColor = new ColorDrawable(color);

        Drawable selectedColor = new ColorDrawable(color);
        selectedColor.setAlpha(77);

        states.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
        states.addState(new int[]{}, unselectedColor);

        button.setBackground(states);
    }

    @Override
    @Deprecated
    public void onPointsChanged(EV.EDITOR_OBJECT_POINTARRAY pointArray) {
    }

    @Override
    public void onNameChanged(int move, String stroke) {
    }

    @Override
    public void onSelectionChanged(int selectionFlag) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onLayerChanged(int order) {
    }

    @Override
    public void onModeChanged(int modify) {
    }

    /**
     * Saves to path: stops effects, shows the progress dialog, drops to mode 0 and asks the engine
     * to save; onSaveDocResult finishes the work. Saving under a new name removes the old path
     * from the engine's opened-file list.
     */
    public void onFileSaved(String path) {
        stopEditIfNeeded();
        showSaveDialog(true);

        newFilePath = path;

        setModeInternal(0, true);
        engine.saveDocument(newFilePath, 0);

        if (!newFilePath.equals(filePath)) {
            engine.DeleteOpenedFileList(filePath);
        }
    }

    /**
     * Turns the fragment result into the same path as an activity result with code 30.
     */
    private void onPasswordResult(String requestKey, Bundle bundle) {
        if (requestKey.equals("password")) {
            Intent result = new Intent();
            result.putExtra("key_open_password", bundle.getString("key_open_password"));
            onResult(30, RESULT_OK, result);
        }
    }

    /**
     * Applies a ModeVisibility row: index 0 menu and close, 1 pointer button, 2 pen, highlighter
     * and eraser buttons, 3 external close, prev, next and the marker option bar, 4 page bar, top
     * bar and mode options, 5 pointer colors, 6 pen options, 7 eraser popover. The values are the
     * View constants 0 visible, 4 invisible and 8 gone.
     */
    public final void applyVisibility(int[] v) {
        menuButton.setVisibility(v[0]);
        closeButton.setVisibility(v[0]);

        closeExternal.setVisibility(v[3]);
        prevExternal.setVisibility(v[3]);
        nextExternal.setVisibility(v[3]);
        markerOptionLayout.setVisibility(v[3]);

        pointerLayout.setVisibility(v[1]);

        penLayout.setVisibility(v[2]);
        highlighterLayout.setVisibility(v[2]);
        eraserLayout.setVisibility(v[2]);

        pageMoveLayout.setVisibility(v[4]);
        topBar.setVisibility(v[4]);
        modeOption.setVisibility(v[4]);

        pointerOption.setVisibility(v[5]);
        penOptionsView.setVisibility(v[6]);
        eraserOption.setVisibility(v[7]);

        // The pointer overlay is shown in modes 2 and 3, left as it is in menu mode 9 and hidden
        // otherwise. After that the seek bar, or in mode 10 the external close button, is made
        // visible whatever the row says.
        if (mode == 2 || mode == 3) {
            pointerView.setVisibility(View.VISIBLE);
        } else if (mode != 9) {
            pointerView.setVisibility(View.GONE);
        }

        (mode == 10 ? closeExternal : previewSeekBar).setVisibility(View.VISIBLE);
    }

    /**
     * Touch handler for the four prev/next buttons. On down, the pressed direction is highlighted
     * and the opposite one disabled, which also blocks onSeekTouch. On up, the move runs through
     * onClickPage, which enables all four again. While an async move is busy, touches are left
     * unconsumed.
     */
    private boolean onPreviewTouch(View v, MotionEvent event) {
        if (FeatureConfig.usesAsyncPageMove() && isSlideShowBusy) {
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.slide_show_page_next) {
                pageNext.setPressed(true);
                pagePrev.setEnabled(false);
                nextExternal.setPressed(true);
                prevExternal.setEnabled(false);
            } else if (id == R.id.slide_show_page_prev) {
                pagePrev.setPressed(true);
                pageNext.setEnabled(false);
                prevExternal.setPressed(true);
                nextExternal.setEnabled(false);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            pagePrev.setPressed(false);
            pageNext.setPressed(false);
            prevExternal.setPressed(false);
            nextExternal.setPressed(false);
            onClickPage(v);
            return true;
        }
        return false;
    }

    public final void finishSlideShow() {
        CMLog.d(tag, "onFinish");
        // END_WAITING and pen draw mode 0 are applied even on repeat calls; everything after the
        // isFinished check runs only once.
        DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);

        engine.setInfraPenDrawMode(0);

        if (isFinished)
            return;

        isFinished = true;
        glView.release();
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView = null;

        // saveOnFinish is set by the back flow and by the annotation dialog's cancel button: the
        // ink drawn in the show is dropped. Its done button clears it, and the ink stays.
        if (saveOnFinish) {
            EngineBase.getInstance().deletePenDataForSlideShow();
        }

        engine.setPenMode(0, false);

        // A presentation file opened here is closed and its temp folder removed; a document from
        // the caller stays open.
        if (isPpsFile) {
            if (FeatureConfig.isNotRestrictedBrand()) {
                FileUtils.deleteDirectory(tempDirectory, true);
            }
            engine.DeleteOpenedFileList(filePath);
            engine.close();
            EVInfoFactory.reset();
        }

        clearEngineListeners();
        // For a document from the caller, the pen, highlighter and pointer choices are written
        // into the result intent.
        if (!isPpsFile) {
            Intent intent = getIntent();

            if (pageSettings == null) {
                initPageSettings();
            }

            pageSettings.penType = penOptionsView.getType().ordinal();
            pageSettings.pointerColor = selectedColor;
            pageSettings.pencilThickness = penOptionsView.getPencilThickness();
            pageSettings.pencilColor = penOptionsView.getPencilColor();
            pageSettings.highlighterThickness = penOptionsView.getHighlighterThickness();
            pageSettings.highlighterColor = penOptionsView.getHighlighterColor();
            pageSettings.save(intent);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Connects the pen options view to the thickness callbacks and seeds both pen styles and the
     * button labels from PenSettings. penColor, highlighterColor and both size labels must be
     * bound first, as onCreate does.
     */
    public final void initPenOptions() {
        penOptionsView = (CmPenDrawOptionsView) findViewById(R.id.slide_show_pen_option);
        penOptionsView.setUpdateCallbacks(showPenThickness, showHighlighterThickness);
        penOptionsView.setStyleType(AppTypeResolver.AppType.eSlide);

        if (pageSettings == null) {
            initPageSettings();
        }
        penOptionsView.setPenStyle(CmPenDrawOptionsView.PenType.HIGHLIGHTER, pageSettings.highlighterThickness, pageSettings.highlighterColor);
        penOptionsView.setPenStyle(CmPenDrawOptionsView.PenType.PENCIL, pageSettings.pencilThickness, pageSettings.pencilColor);
        penColor.setColorFilter(pageSettings.pencilColor);
        highlighterColor.setColorFilter(pageSettings.highlighterColor);
        penSize.setText(String.format(Locale.getDefault(), "%d", pageSettings.pencilThickness));
        highlighterSize.setText(String.format(Locale.getDefault(), "%d", pageSettings.highlighterThickness));
    }

    /**
     * Binds the menu's mode buttons, hides the marker or ink button when FeatureConfig turns it
     * off, and attaches the auto-hide touch listener to each.
     */
    public final void initModeViews() {
        topBar = (ConstraintLayout) findViewById(R.id.slide_show_top_bar);
        modeOption = (ConstraintLayout) findViewById(R.id.slide_show_mode_option);

        modeSlide = (AppCompatImageView) findViewById(R.id.slide_show_mode_slide);
        modeMarker = (AppCompatImageView) findViewById(R.id.slide_show_mode_marker);

        modePointer = (FrameLayout) findViewById(R.id.slide_show_mode_pointer);
        modePointerLight = (AppCompatImageView) modePointer.findViewById(R.id.slide_show_mode_pointer_light);

        modeInkView = (FrameLayout) findViewById(R.id.broadcast_mode_ink_view);

        if (!FeatureConfig.usesPresentationAnnotation()) {
            modeMarker.setVisibility(View.GONE);
        }
        if (!FeatureConfig.usesShowInk()) {
            modeInkView.setVisibility(View.GONE);
        }

        modeSlide.setOnTouchListener(modeTouchListener);
        modeMarker.setOnTouchListener(modeTouchListener);
        modePointer.setOnTouchListener(modeTouchListener);
        modeInkView.setOnTouchListener(modeTouchListener);
    }

    /**
     * Colors the five pointer buttons and preselects the one that matches the saved pointer color;
     * selectedColor and lastColor both start from it.
     */
    public final void initPointerColors() {
        pointerOption = (LinearLayout) findViewById(R.id.slide_show_pointer_option);
        pointerColor1 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_01);
        pointerColor2 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_02);
        pointerColor3 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_03);
        pointerColor4 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_04);
        pointerColor5 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_05);

        int[] colors = {
                getColor(R.color.pointer_red),
                getColor(R.color.pointer_yellow),
                getColor(R.color.pointer_green),
                getColor(R.color.pointer_blue),
                getColor(R.color.pointer_purple),
        };

        setColorButton(pointerColor1, colors[0]);
        setColorButton(pointerColor2, colors[1]);
        setColorButton(pointerColor3, colors[2]);
        setColorButton(pointerColor4, colors[3]);
        setColorButton(pointerColor5, colors[4]);

        if (pageSettings == null) {
            initPageSettings();
        }

        lastColor = selectedColor = pageSettings.pointerColor;
        View selectedColorView = getSelectedColorView();
        if (selectedColorView != null) {
            selectedColorView.setSelected(true);
        }
    }

    public final void initPlayViews() {
        playButton = (AppCompatImageView) findViewById(R.id.slide_show_play);
        timeText = (AppCompatTextView) findViewById(R.id.slide_show_time);
        restartButton = (AppCompatImageView) findViewById(R.id.slide_show_restart);
    }

    /**
     * Saves in place when there is no SDK save activity and the directory is savable. Otherwise it
     * calls saveAsCustom, which launches the SDK activity only when one exists and the directory
     * isn't savable; in any other case nothing is launched.
     */
    public void saveDocument() {
        if (!FeatureConfig.hasSaveActivity() && FileUtils.isSavableDirectory(filePath)) {
            onFileSaved(filePath);
        } else {
            saveAsCustom();
        }
    }

    /**
     * The suggested path is the startup folder joined with the current file name; the type,
     * content mode and INTCMD go along as extras.
     */
    public void saveAsCustom() {
        int type = getDocumentType();
        int contentMode = mapModeCode(type);
        String guidePath = FeatureConfig.getStartupFolder(getBaseContext()) + FileUtils.getFileName(filePath);

        Intent intent = null;
        if (FeatureConfig.hasSaveActivity() && !FileUtils.isSavableDirectory(filePath)) {
            intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE);
        }

        if (intent != null) {
            intent.putExtra("doc-ext-type", type);
            intent.putExtra("key_current_file", guidePath);
            intent.putExtra("key_content_mode", contentMode);
            intent.putExtra("key_save_menu", 0);
            intent.putExtra("INTCMD", intCmdCode);
            resultLauncher.launch(intent);
        }
    }

    /**
     * The label shows the engine's current page over its total page count, such as 3/12, not the
     * range held in totalPages.
     */
    public final void updatePageLabel() {
        int pageNum = engine.getConfig().nCurPage;
        int totalPageNum = engine.getConfig().nTotalPages;

        CMLog.d(tag, "nCurPage : " + pageNum + " nTotalPages : " + totalPageNum);

        pageNumber.setText(pageNum + "/" + totalPageNum);
    }

    /**
     * Resolves every themed drawable and color again after a night-mode change.
     */
    public final void applyTheme() {
        menuButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_menu_gray));
        menuButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_rounded_shape));

        closeExternal.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_close_gray));
        closeExternal.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_rounded_shape));

        topBar.setBackgroundColor(getColor(R.color.slide_show_bar_bg));
        modeSlide.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_slideshow_now));
        modeMarker.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_draw));
        ((AppCompatImageView) findViewById(R.id.slide_show_mode_pointer_body))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_pointer_mobile));
        modeInkView.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_button_selector));
        ((AppCompatImageView) findViewById(R.id.slide_show_mode_ink))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_showink));
        playButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_play_pause_selector));
        timeText.setTextColor(getColor(R.color.slide_show_time_text));
        restartButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_restart));
        closeButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_close_gray));

        pageMoveLayout.setBackgroundColor(getColor(R.color.slide_show_bar_bg));
        pagePrev.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_line_arrow_left_gray));
        pageNext.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_line_arrow_right_gray));
        pageNumber.setTextColor(getColor(R.color.slide_show_pagenum_text));
        pageNumber.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_page_rounded_shape));
        pointerOption.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_popover_bg));
        penOptionsView.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_popover_bg));
        eraserOption.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_popover_bg));
        eraserPanel.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_popover_background_selector));
        eraserAllPanel.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_popover_background_selector));
        ((AppCompatImageView) findViewById(R.id.eraser_panel_image_view))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_popover_eraser_ico_selecor));
        ((AppCompatTextView) findViewById(R.id.eraser_panel_text_view))
                .setTextColor(getColor(R.color.slide_show_popover_text_color_selector));
        ((AppCompatImageView) findViewById(R.id.eraser_all_panel_image_view))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_popover_eraser_all_ico_selector));
        ((AppCompatTextView) findViewById(R.id.eraser_all_panel_text_view))
                .setTextColor(getColor(R.color.slide_show_popover_text_color_selector));

        markerOptionLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_rounded_shape));

        pointerLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_button_selector));
        ((AppCompatImageView) findViewById(R.id.slide_show_pointer))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_pointer_mobile));

        penLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_button_selector));
        ((AppCompatImageView) findViewById(R.id.slide_show_pen))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_pen_pen_mobile));
        penSize
            .setTextColor(getColor(R.color.common_pen_size_text_color));

        highlighterLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_button_selector));
        ((AppCompatImageView) findViewById(R.id.slide_show_highlighter))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_pen_highlighter_mobile));
        highlighterSize
            .setTextColor(getColor(R.color.common_pen_size_text_color));

        eraserLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slide_show_button_selector));
        ((AppCompatImageView) findViewById(R.id.slide_show_eraser))
                .setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ribbon_big_ico_pen_eraser_selector));

        prevExternal.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_rounded_shape));
        prevExternal.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_line_arrow_left_gray));

        nextExternal.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.slideshow_rounded_shape));
        nextExternal.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.p7_ico_line_arrow_right_gray));

        penOptionsView.refreshTheme();

        // An open confirm dialog is dismissed and built again so that it takes the new theme.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            showConfirmDialog(isPpsFile ? 38 : 37);
        }
    }

    /**
     * Queues applyViewSize on the GL thread and blocks the caller for 500 ms so it has time to run
     * before finish goes on.
     */
    public final void releaseGl() {
        if (glView != null) {
            glView.queueEvent(this::applyViewSize);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                CMLog.trace(e.getStackTrace());
            }
        }
    }

    /**
     * In pen, highlighter or eraser mode, the eraser is enabled only when the current page has
     * ink. In eraser mode with no ink left, the show falls back to the current pen type: 6 for
     * highlighter, 4 otherwise.
     */
    public void refreshEraser() {
        if (mode == 4 || mode == 6 || mode == 8) {
            int currentPage = engine.getConfig().nCurPage;
            boolean eraserAvailable = engine.isPenDataForSlideShow(currentPage) > 0;

            eraserLayout.setEnabled(eraserAvailable);
            eraserButton.setEnabled(eraserAvailable);

            if (mode == 8 && !eraserAvailable) {
                if (penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
                    setMode(6);
                } else {
                    setMode(4);
                }
            }
        }
    }

    /**
     * Detaches this screen from engine callbacks; registerEngineListeners attaches it again on
     * resume and on focus.
     */
    public final void clearEngineListeners() {
        EngineBase.getInstance().setSlideShowListener((DocumentEventListener) null, (EventCallback) null, (EditorObjectListener) null);
    }

    public final void registerEngineListeners() {
        EngineBase.getInstance().setSlideShowListener(this, this, this);
    }

    /**
     * Shows the finished screen: hides the slide surface, shows the last-slide view and text,
     * keeps the mode for showNormalView and enters mode 10. isShowingFinished is set after
     * setMode, and from then on MessageHandler ignores every message except 11.
     */
    public final void showLastSlide() {
        slideImage.setVisibility(View.GONE);
        finishedText.setVisibility(View.VISIBLE);
        lastSlideView.setVisibility(View.VISIBLE);
        savedMode = mode;
        setMode(10);
        isShowingFinished = true;
    }

    public final void updateColorFilter() {
        pointerColor.setColorFilter(selectedColor);
        modePointerLight.setColorFilter(selectedColor);
    }

    /**
     * Stops video playback through the software renderer when the video or its button is visible;
     * once finishSlideShow or onDestroy has cleared videoView, it does nothing.
     */
    public final void flushPendingRender() {
        if (videoView == null) {
            return;
        }
        if (videoView.getVisibility() == View.VISIBLE || videoButton.getVisibility() == View.VISIBLE) {
            surfaceRenderer.stopVideo();
        }
    }

    /**
     * Moves the thumb to the engine's current page after each move or redraw. Without a last page,
     * page 1 gives 0 and the page equal to totalPages gives 100; with a range, the last page or an
     * unknown count gives 100 and the start page 0.
     */
    public void updateSeekBar() {
        int currentPage = engine.getConfig().nCurPage;
        int progress;
        if (lastPage == 0) {
            if (currentPage == 1)
                progress = 0;
            else if (currentPage == totalPages)
                progress = 100;
            else {
                progress = progressForPage(currentPage);
            }
        } else {
            if (currentPage == lastPage || totalPages == 0) {
                progress = 100;
            }
            else if (currentPage == startPage) {
                progress = 0;
            }
            else {
                progress = progressForPage(currentPage);
            }
        }

        previewSeekBar.setProgress(progress);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down touch outside whichever option popover is open is consumed and never reaches the
        // views below it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 펜 메뉴 외 영역 클릭 체크용
            Rect rect = new Rect();
            View targetView = null;

            if (pointerOption != null && pointerOption.getVisibility() == View.VISIBLE) {
                targetView = pointerOption;
            } else if (modeOption != null && penOptionsView.getVisibility() == View.VISIBLE) {
                targetView = penOptionsView;
            } else if (eraserOption != null && eraserOption.getVisibility() == View.VISIBLE) {
                targetView = eraserOption;
            }

            if (targetView != null) {
                targetView.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
                    // Touch outside the open option panel closes it by returning to the underlying mode
                    int hideMode;
                    // Popovers close to their base mode: 3 to 2, 5 to 4, 7 to 6, and the eraser
                    // popover to previousMode. In any other mode, the outside touch is consumed
                    // with no mode change.
                    if (mode == 3)
                        hideMode = 2;
                    else if (mode == 5)
                        hideMode = 4;
                    else if (mode == 7)
                        hideMode = 6;
                    else if (mode == 8)
                        hideMode = previousMode;
                    else
                        return true;

                    setMode(hideMode);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Marks the screen as finishing and clears the app files directory under the FeatureConfig
     * conditions. It detaches the registry listener for presentation files, clears the session's
     * activity and releases both surfaces before the result is set. isExitRequested replaces any
     * result with RESULT_CANCELED and need_terminate.
     */
    @Override
    public void finish() {
        isFinishing = true;
        if (FeatureConfig.isNotRestrictedBrand() && !FeatureConfig.userConfigEnabled && !FeatureConfig.isManagedDeviceMode()) {
            FileUtils.deleteDirectory(getFilesDir().getAbsolutePath(), false);
        }

        if (isPpsFile) {
            DocumentRegistry.getInstance().setEventListener(null);
        }

        if (!FeatureConfig.userConfigEnabled) {
            ((DocumentSession) getApplication()).setActivity(null, 0L, intCmdCode);
        }
        if (slideImage != null) {
            slideImage.release();
        }
        releaseGl();

        if (isPpsFile && FeatureConfig.isDefaultBrand()) {
            setResult(RESULT_OK);
        }

        if (isExitRequested) {
            Intent intent = getIntent();
            intent.putExtra("need_terminate", isExitRequested);
            setResult(RESULT_CANCELED, intent);
        }

        super.finish();
    }

    /**
     * Engine request for a drawing buffer. Only the software surface's bitmap is supplied, and
     * only once the show has started; hasBitmap records that a non-single bitmap was asked for.
     */
    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config, boolean isSingleBitmap) {
        if (!isSingleBitmap && !hasBitmap) {
            hasBitmap = true;
        }

        if (isSlideShowActive) {
            return slideImage.getBitmap(width, height, config);
        }
        return null;
    }

    /**
     * Back goes up one UI level before leaving. From the menu it returns to the mode whose button
     * is highlighted, pointer colors go to pointer and pen options to pen; anything else arms
     * needTerminate and goes through onBackNavigate. Effects are stopped and a pending end is
     * settled first.
     */
    @Override
    public void onBackPressed() {
        engine.stopSlideEffect();
        if (DocumentController.getInstance().hasPendingEnd(false)) {
            DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
        }

        if (mode == 9) {
            if (eraserLayout.isSelected()) {
                setMode(8);
            } else if (modeSlide.isSelected()) {
                setMode(1);
            } else if (modePointer.isSelected()) {
                setMode(2);
            } else if (modeMarker.isSelected()) {
                setMode(penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ? 6 : 4);
            } else {
                onBackNavigate();
            }
            return;
        }
        if (mode == 3) {
            setMode(2);
            return;
        }
        if (mode == 5) {
            setMode(4);
            return;
        }
        needTerminate = true;
        onBackNavigate();
    }

    /**
     * Close button: stops effects and the auto-hide timer and settles a pending end on the visible
     * GL view. It then takes the same exit path as back, without arming needTerminate.
     */
    public void onClickClose(View v) {
        engine.stopSlideEffect();
        idleTimer.cancel();
        if (glView.getVisibility() == View.VISIBLE && DocumentController.getInstance().hasPendingEnd(false)) {
            DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
        }

        onBackNavigate();
    }

    /**
     * The old selected button is looked up before selectedColor changes, because the lookup
     * matches on selectedColor; afterwards that button is cleared and the tapped one selected.
     */
    public void onClickColor(View v) {
        AppCompatImageView view = getSelectedColorView();

        selectedColor = lastColor = (Integer) v.getTag();
        updateColorFilter();
        setMode(2);

        if (view != null) {
            view.setSelected(false);
        }
        v.setSelected(true);
    }

    /**
     * mode is forced to 8 before setMode, so the return to pen or highlighter isn't skipped as
     * unchanged, for example when mode was already 4.
     */
    public void onClickEraserAll(View v) {
        if (eraserLayout != null) {
            eraserLayout.setSelected(false);
        }
        engine.infraPenAllErase(false);

        mode = 8;
        setMode(penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ? 6 : 4);
    }

    public void onClickMode(View v) {
        flushPendingRender();
        idleTimer.cancel();
        int nTargetMode;

        if (v == menuButton) {
            nTargetMode = 9;
        } else if (v == modeSlide) {
            setMode(1);
            return;
        } else if (v == modeMarker) {
            // The marker button resumes the current pen type: 6 for highlighter, 4 otherwise.
            nTargetMode = getPenModeCode(penOptionsView.getType());
        } else if (v == modePointer) {
            // The pointer resumes with lastColor, and only that color's button stays selected.
            selectedColor = lastColor;
            clearPointerSelection();
            AppCompatImageView selectedImage = getSelectedColorView();
            if (selectedImage != null) {
                selectedImage.setSelected(true);
            }
            nTargetMode = 2;
        } else if (v == modeInkView) {
            // The ink button toggles ink and returns to slide mode.
            setPenVisible(!penVisible);
            setMode(1);
            return;
        } else if (v == penLayout) {
            penOptionsView.setInitStyle(CmPenDrawOptionsView.PenType.PENCIL);
            nTargetMode = 5;
        } else if (v == highlighterLayout) {
            penOptionsView.setInitStyle(CmPenDrawOptionsView.PenType.HIGHLIGHTER);
            nTargetMode = 7;
        } else if (v == eraserLayout) {
            nTargetMode = 8;
        } else if (v == pointerLayout) {
            nTargetMode = 3;
        } else {
            if (v == playButton) {
                // Play toggles the clock. Pausing keeps elapsedTime in pausedElapsedTime; playing
                // restarts slideStartTime and a one-second timer. Paused at 65 s and resumed, the
                // clock reads 00:01:15 ten seconds later.
                if (playButton.isSelected()) {
                    pausedElapsedTime = elapsedTime;
                    playTimer.cancel();
                    playButton.setSelected(false);
                    return;
                }
                slideStartTime = System.currentTimeMillis();
                playTimer = new Timer();
                playTimer.schedule(new PageTimerTask(), 0L, 1000L);
                playButton.setSelected(true);
            } else if (v == restartButton) {
                // Restart zeroes both totals and, while playing, also restarts slideStartTime, so
                // counting starts again from now.
                if (playButton.isSelected()) {
                    slideStartTime = System.currentTimeMillis();
                }
                elapsedTime = 0L;
                pausedElapsedTime = 0L;
                timeText.setText(getString(R.string.slide_show_time_string));
            }
            return;
        }
        setMode(nTargetMode);
    }

    /**
     * Shared by the buttons and the keys. It restarts the auto-hide countdown only in menu mode,
     * moves one page, hides the pointer overlay in pointer mode, and enables the four nav buttons
     * that onPreviewTouch may have disabled.
     */
    public void onClickPage(View v) {
        idleTimer.cancel();
        if (mode == 9) {
            idleTimer.start();
        }

        if (v == pagePrev || v == prevExternal) {
            prevPage();
        } else if (v == pageNext || v == nextExternal) {
            nextPage();
        }

        if (mode == 2) {
            pointerView.hide();
        }

        pagePrev.setEnabled(true);
        pageNext.setEnabled(true);
        prevExternal.setEnabled(true);
        nextExternal.setEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // orientation keeps the last value seen, so only a real rotation makes the GL renderer lay
        // out again.
        if (orientation != getResources().getConfiguration().orientation) {
            orientation = getResources().getConfiguration().orientation;
            glRenderer.updateLayout();
        }

        pageNext.setSelected(false);
        pagePrev.setSelected(false);
        pagePrev.setEnabled(true);
        pageNext.setEnabled(true);
        finishedText.setText(R.string.dm_slideshow_finished);

        flushPendingRender();
        super.onConfigurationChanged(newConfig);
        CMLog.d(tag, "onConfigurationChanged m_OrientationPortrait = " + isPortrait);
        CMLog.d(tag, "onConfigurationChanged getResources().getConfiguration().orientation = "
                + getResources().getConfiguration().orientation);

        // In landscape multi-window mode the layout gets an 80 px top inset, and full-screen
        // landscape gets none; portrait padding is left as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
            if (isInMultiWindowMode()) {
                mainLayout.setPadding(0, 80, 0, 0);
            } else
                mainLayout.setPadding(0, 0, 0, 0);
        }

        // Only the night bits of uiMode are compared, so other uiMode changes don't re-theme the
        // screen.
        int currentMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        if (uiMode != currentMode && FeatureConfig.usesDarkMode()) {
            uiMode = currentMode;
            applyTheme();
        }
    }

    @Override
    @TargetApi(29)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slide_show);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CMLog.d(tag, "onCreate");

        mainLayout = (ConstraintLayout) findViewById(R.id.slide_show_main);
        orientation = getResources().getConfiguration().orientation;
        // Without an engine instance there is nothing to show.
        engine = EngineBase.getInstance();
        if (engine == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        isPpsFile = intent.getBooleanExtra("key_pps_file", false);
        filePath = intent.getStringExtra("PPT_FILEPATH");
        interfaceHandle = intent.getLongExtra("InterfaceHandleAddress", 0L);
        startPage = intent.getIntExtra("START_PAGE_NUM", 0);
        startCurrentPage = intent.getIntExtra("START_CURRENT_PAGE", 0);
        isTransitionPreview = intent.getBooleanExtra("TRANSITION_PREVIEW", false);
        isAnimationPreview = intent.getBooleanExtra("ANIMATION_PREVIEW", false);
        // A start page of 0 means the whole show from page 1.
        if (startPage == 0) {
            startPage = 1;
            startCurrentPage = 1;
        }
        lastPage = intent.getIntExtra("LAST_PAGE_NUM", 0);
        // totalPages is still 0 at this point, so an open-ended range keeps lastPage 0 until
        // onPageCountUpdated sets it.
        if (lastPage == 0) {
            lastPage = totalPages;
        }
        isPasswordDoc = intent.getBooleanExtra("PASSWORD_DOCUMENT", false);
        intCmdCode = intent.getIntExtra("INTCMD", -1);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        CMLog.d(tag, "onCreate m_OrientationPortrait = " + isPortrait);

        intCmd = intent.getIntExtra("INTCMD", -1);
        // Without a passed handle, the engine's current one is used: kept locally when intCmd is
        // -1, otherwise written back to the engine so that getSlideKey reads it from there.
        if (interfaceHandle == 0L) {
            long session = engine.getInterfaceHandle();
            if (intCmd == -1) {
                interfaceHandle = session;
            } else {
                engine.setInterfaceHandle(session);
            }
        }
        engine.applyInterfaceHandle(getSlideKey());

        // With a range, totalPages counts its pages, so pages 3 to 7 give 5.
        int lastPageNum = lastPage;
        if (lastPageNum > 0)
            totalPages = lastPageNum - startPage + 1;
        else
            totalPages = engine.getConfig().nTotalPages;

        // A caller's document must already be on a page; presentation files are exempt because
        // they are opened below.
        if (engine.getConfig().nCurPage <= 0 && !isPpsFile) {
            finish();
            return;
        }

        registerEngineListeners();

        glView = (SlideShowGLSurfaceView) findViewById(R.id.slide_show_gl_image);
        glView.setZOrderMediaOverlay(true);
        slideImage = (SlideShowSurfaceView) findViewById(R.id.slide_show_image);
        pointerView = (PointerDrawView) findViewById(R.id.slide_show_pointer_draw);

        menuButton = (MarkerModeImageView) findViewById(R.id.slide_show_menu);
        closeExternal = (AppCompatImageView) findViewById(R.id.slide_show_close_external);
        prevExternal = (AppCompatImageView) findViewById(R.id.slide_show_page_prev_external);
        nextExternal = (AppCompatImageView) findViewById(R.id.slide_show_page_next_external);

        pageMoveLayout = (ConstraintLayout) findViewById(R.id.slide_show_page_move_layout);
        pagePrev = (AppCompatImageView) findViewById(R.id.slide_show_page_prev);
        previewSeekBar = (SeekBar) findViewById(R.id.slide_show_preview_seekbar);
        previewSeekBar.setOnTouchListener(previewTouchListener);
        previewSeekBar.setOnSeekBarChangeListener(seekBarListener);
        pageNumber = (AppCompatTextView) findViewById(R.id.slide_show_page_number);
        pageNext = (AppCompatImageView) findViewById(R.id.slide_show_page_next);
        closeButton = (AppCompatImageView) findViewById(R.id.slide_show_close);

        pagePrev.setOnTouchListener(navTouchListener);
        pageNext.setOnTouchListener(navTouchListener);
        prevExternal.setOnTouchListener(navTouchListener);
        nextExternal.setOnTouchListener(navTouchListener);

        pagePrev.setEnabled(true);
        pageNext.setEnabled(true);
        prevExternal.setEnabled(true);
        nextExternal.setEnabled(true);

        markerOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_marker_option);
        pointerLayout = (FrameLayout) findViewById(R.id.slide_show_pointer_layout);
        pointerColor = (AppCompatImageView) pointerLayout.findViewById(R.id.slide_show_pointer_color);
        penLayout = (FrameLayout) findViewById(R.id.slide_show_pen_layout);
        penColor = (AppCompatImageView) penLayout.findViewById(R.id.slide_show_pen_color);
        penSize = (AppCompatTextView) penLayout.findViewById(R.id.slide_show_pen_size);
        highlighterLayout = (FrameLayout) findViewById(R.id.slide_show_highlighter_layout);
        highlighterColor = (AppCompatImageView) highlighterLayout.findViewById(R.id.slide_show_highlighter_color);
        highlighterSize = (AppCompatTextView) highlighterLayout.findViewById(R.id.slide_show_highlighter_size);
        eraserLayout = (FrameLayout) findViewById(R.id.slide_show_eraser_layout);
        eraserButton = (AppCompatImageView) eraserLayout.findViewById(R.id.slide_show_eraser);

        initEraserOptions();

        videoButton = (AppCompatImageView) findViewById(R.id.slide_video_btn);
        videoView = (VideoView) findViewById(R.id.videoview);
        videoView.setZOrderOnTop(true);

        // Two renderers share the same views and page listener, and the last argument selects the
        // GL one; only the GL view's own renderer gets rendererListener.
        glRenderer = new SlideRenderer(this, pageListener, glView, slideImage, pointerView, true);
        glView.setSlideShowSurfaceViewListener(glListener);
        surfaceRenderer = new SlideRenderer(this, pageListener,
                glView, slideImage, pointerView, false);
        slideImage.setSlideShowSurfaceViewListener(surfaceListener);
        glView.renderer.setListener(rendererListener);

        lastSlideView = (SurfaceView) findViewById(R.id.last_slide_show_image);
        finishedText = (AppCompatTextView) findViewById(R.id.slide_show_finished);
        lastSlideView.setOnTouchListener(mainTouchListener);

        initPageSettings();
        initPlayViews();
        initPointerColors();
        initPenOptions();
        initSeekBarProgress();

        // Presentation files are opened here at the display size, with the GL view hidden until
        // onLoadComplete shows it. When Utils.isAboveQWithNonStorageLegacy holds, the content URI
        // is mapped to the path first.
        if (isPpsFile) {
            glView.setVisibility(View.GONE);

            int langType = Utils.getLocaleType(getResources().getConfiguration());
            filePath = intent.getStringExtra("key_pps_file_path");
            tempDirectory = FileUtils.makeDirectory(getCacheDir().getPath() + "/pps");

            Point point = new Point();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            engine.initialize(point.x, point.y, 200);

            if (Utils.isAboveQWithNonStorageLegacy()) {
                Uri fileUri = (Uri) intent.getParcelableExtra("key_fileURI");
                if (fileUri != null) {
                    engine.setUriPath(fileUri.toString(), filePath);
                }
            }

            engine.open(filePath, point.x, point.y, 32, langType, 1,
                    tempDirectory, null, FeatureConfig.hasSecureFileObject(), 0);
        }

        penVisible = intent.getBooleanExtra("PEN_SHOW", true);
        initModeViews();
        setPenVisible(penVisible);

        updateColorFilter();
        setMode(1);

        // For presentation files, this screen is registered with the app session under its key;
        // finish or onDestroy clears it.
        if (!FeatureConfig.userConfigEnabled && isPpsFile) {
            ((DocumentSession) getApplication()).setActivity(this, getSlideKey(), intCmdCode);
        }

        // The engine shows the ink as the ink button does (PEN_SHOW, shown when absent).
        engine.setInfraPenShow(penVisible);

        if (isPpsFile) {
            DocumentRegistry.getInstance().setEventListener(this);
        }

        if (InterfaceManager.getInstance().useUserWaterMark())
            findViewById(R.id.userWaterMarkImageView).setVisibility(View.VISIBLE);

        if (isTransitionPreview || isAnimationPreview) {
            menuButton.setVisibility(View.GONE);
        }

        // Cached last, after any handle change made above.
        slideKey = getSlideKey();
    }

    @Override
    public void onDestroy() {
        CMLog.d(tag, "onDestroy");
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }

        if (isGLMode) {
            if (glView != null) {
                glView.setOnTouchListener(null);
            }
        } else {
            if (slideImage != null) {
                slideImage.setOnTouchListener(null);
            }
        }
        videoView = null;
        if (isPpsFile && !isFinishing) {
            DocumentRegistry.getInstance().setEventListener(null);
        }

        // For presentation files this screen owns the engine session. It closes the document,
        // removes it from the opened list when canOpenFile is false, deletes the handle and clears
        // the engine field.
        if (isPpsFile) {
            engine.close();
            EVInfoFactory.reset();
            if (!engine.canOpenFile(filePath)) {
                engine.DeleteOpenedFileList(filePath);
            }
            if (interfaceHandle != 0L) {
                engine.deleteInterfaceHandle(interfaceHandle);
                interfaceHandle = 0L;
            }
            engine = null;
        }

        if (glView != null) {
            Utils.unbindDrawables(glView.getRootView());
        }

        if (!FeatureConfig.userConfigEnabled && !isFinishing) {
            ((DocumentSession) getApplication()).setActivity(null, 0L, intCmdCode);
        }

        if (FeatureConfig.usesSecureStorage()) {
            FeatureConfig.resetPolicyFlag();
        }
        super.onDestroy();
    }

    /**
     * Engine redraw callback that refreshes the thumb and, through message 9, the page label. Once
     * the show runs, the GL frame is prepared in either view mode, drawn in GL mode or copied to
     * the software surface otherwise, and message 5 updates eraser availability for the new page.
     */
    @Override
    public void onDrawBitmap(int guiEvent, int param1, int param2, int param3, int[] data) {
        CMLog.d(tag, "[OnDrawBitmap] guiEvent : " + guiEvent + " mbSlideShow = " + isSlideShowActive + " m_bIsUseGLEs = " + isGLMode);
        uiHandler.sendEmptyMessage(0);
        if (isSlideShowActive) {
            glView.prepareFrame();
            if (isGLMode) {
                glView.drawFrame();
            } else {
                slideImage.drawBitmap();
            }
            handler.sendEmptyMessage(5);
        }
        FeatureConfig.notifyBitmapDrawn();
        handler.sendEmptyMessage(9);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mode == 10) {
                closeButton.setFocusable(false);
                closeButton.clearFocus();
                if (!isGLMode || !engine.isSlideShowing()) {
                    showNormalView(false);
                }
            } else {
                onClickPage(pagePrev);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            onClickPage(pageNext);
            if (mode == 10 && closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
                closeButton.setFocusable(true);
                closeButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Space or Enter steps forward when nothing was typed. Otherwise it jumps to the typed
            // page, capped at totalPages, through the controller, or through the GL renderer when
            // the controller refuses; typing 2 then 5 on a 20-page show jumps to 20.
            if (typedPage == 0) {
                onClickPage(pageNext);
            } else if (typedPage > totalPages) {
                typedPage = totalPages;
            }
            if (typedPage == 0) {
                // stepped forward above
            } else if (DocumentController.getInstance().canMove(DocumentController.MoveType.PAGE, typedPage)) {
                changeScreenForSlideShow(false);
                DocumentController.getInstance().requestMove(5, typedPage, -1, false);
                uiHandler.sendEmptyMessage(0);
            } else {
                glView.renderer.setPageMove(5, typedPage);
                setViewMode(true);
                glView.requestRender();
            }
            typedPage = 0;
        } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finishSlideShow();
        } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            onClickPage(pagePrev);
        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            onClickPage(pageNext);
        } else if (keyCode == KeyEvent.KEYCODE_MOVE_HOME) {
            // Home and End are handed to ViewerNavigator and consumed. Every other key, handled
            // above or not, still reaches the default handler.
            ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.FIRST, 0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MOVE_END) {
            ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.LAST, 0);
            return true;
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digit keys build up the page number to jump to
            typedPage = typedPage * 10 + keyCode - KeyEvent.KEYCODE_0;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A pending end on the visible GL view is settled when the screen leaves the foreground,
     * unless the show has already finished.
     */
    @Override
    public void onPause() {
        if (!isFinished && glView.getVisibility() == View.VISIBLE
                && DocumentController.getInstance().hasPendingEnd(false)) {
            DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
        }
        super.onPause();
    }

    /**
     * Resizes the engine screen on return: to the software surface when it has a size, otherwise
     * to the full display.
     */
    @Override
    public void onRestart() {
        CMLog.d(tag, "onRestart");
        if (slideImage != null && slideImage.getWidth() > 0 && slideImage.getHeight() > 0) {
            engine.changeScreen(0, slideImage.getWidth(), slideImage.getHeight());
        } else {
            Point point = new Point();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            engine.changeScreen(0, point.x, point.y);
        }

        super.onRestart();
    }

    /**
     * Switches the shared engine back to this show's handle and callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        engine.applyInterfaceHandle(getSlideKey());
        registerEngineListeners();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
            if (isInMultiWindowMode()) {
                mainLayout.setPadding(0, 80, 0, 0);
            } else
                mainLayout.setPadding(0, 0, 0, 0);
        }
        glRenderer.resume();
        CMLog.d(tag, "onResume m_OrientationPortrait = " + isPortrait);
    }

    /**
     * The renderer is unpaused before the superclass start runs.
     */
    @Override
    public void onStart() {
        glView.renderer.setPaused(false);
        super.onStart();
    }

    /**
     * The renderer pauses while the screen is stopped, and any wait state is turned into
     * END_WAITING.
     */
    @Override
    public void onStop() {
        glView.renderer.setPaused(true);
        DocumentController.getInstance().setWaitState(DocumentController.WaitState.END_WAITING);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            engine.applyInterfaceHandle(slideKey);
            registerEngineListeners();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * In slide-show mode, true while the engine is running the show; otherwise true when the view
     * option is 1.
     */
    public final boolean canRunEffects() {
        return engine.isSlideShow() ? engine.isSlideShowing() : engine.getViewOption() == 1;
    }

    /**
     * Holds the activity through a weak reference, so a queued message doesn't keep a finished
     * screen alive; messages that arrive after it is collected are dropped.
     */
    public static final class UIHandler extends Handler {
        public final WeakReference<SlideShowActivity> activityRef;

        public UIHandler(SlideShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SlideShowActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateSeekBar();
            }
        }
    }

    /**
     * Runs on the Timer's thread each second and hands off to a main-looper handler, because
     * refreshClock sets view text.
     */
    public class PageTimerTask extends TimerTask {
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshClock();
            }
        };

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Forwards each message to handleUiMessage on the looper of the thread that built the
     * activity, with the same weak-reference rule as UIHandler.
     */
    public static final class MessageHandler extends Handler {
        public final WeakReference<SlideShowActivity> activityRef;

        public MessageHandler(SlideShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SlideShowActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleUiMessage(msg);
            }
        }
    }

    /**
     * Rows for applyVisibility, eight entries each in the index order given there.
     * pointerModeVisibility, for example, shows only the menu and close pair and the page, top and
     * mode bars.
     */
    public static class ModeVisibility {
        public static final int[] normalModeVisibility      = {0, 8, 8, 8, 8, 8, 8, 8};
        public static final int[] slideModeVisibility       = {0, 0, 8, 0, 8, 8, 8, 8};
        public static final int[] penModeVisibility         = {0, 0, 8, 0, 8, 0, 8, 8};
        public static final int[] highlighterModeVisibility = {0, 8, 0, 0, 8, 8, 8, 8};
        public static final int[] eraserModeVisibility      = {0, 8, 0, 0, 8, 8, 0, 8};
        public static final int[] eraserPanelVisibility     = {0, 8, 0, 0, 8, 8, 8, 8};
        public static final int[] eraserAllVisibility       = {0, 8, 0, 0, 8, 8, 8, 0};
        public static final int[] pointerModeVisibility     = {0, 8, 8, 8, 0, 8, 8, 8};
        public static final int[] hiddenVisibility          = {4, 4, 4, 4, 4, 4, 4, 4};
    }

    /**
     * Runs one controller move off the main thread. Its parameters are the move type, the page, a
     * third value passed through, and a flag where nonzero means true; the static busy flag
     * brackets the move so the other entry points skip input while it runs.
     */
    public static class SlideChangeTask extends AsyncTask<Integer, Void, Void> {
        public ProgressDialog progressDialog;
        public final WeakReference<SlideShowActivity> activityRef;

        public SlideChangeTask(SlideShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Integer... params) {
            SlideShowActivity.setSlideShowBusy(true);
            DocumentController.getInstance().moveSync(params[0], params[1], params[2], params[3] != 0);
            SlideShowActivity.setSlideShowBusy(false);
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            progressDialog.dismiss();
            super.onPostExecute(unused);
        }

        /**
         * A non-cancelable loading dialog is shown on the main thread before the move starts and
         * dismissed when it ends.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            Context context = activityRef.get();

            progressDialog = new ProgressDialog(context, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(context.getResources().getString(R.string.dm_progress_loading));
            progressDialog.show();
        }
    }
}
