/*
 * Runs a PDF page range as a full-screen presentation, with page navigation, a menu that hides
 * itself, a laser pointer, and pen, highlighter and eraser ink. The int field mode is the state
 * machine that ties the class together. Clicks, keys, back presses and touches outside a panel all
 * call setSlideMode. setSlideMode looks up a row in VisibilityTable, passes it to applyVisibility,
 * and forwards the mode to the touch handler and the engine. The engine calls back through
 * onDrawBitmap after each page render, which refreshes the seek bar, page label and eraser state.
 * On exit, exitOrConfirm checks the page range for ink, and saveAndExit writes pen settings into
 * the result intent before finishing.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.branovex.enterprise.dialog.CustomAlertDialog;

import java.util.Locale;

import unnamed.AppTypeResolver;
import unnamed.BaseActivity;
import unnamed.DocumentController;
import unnamed.EngineCallback;
import unnamed.EventCallback;
import unnamed.PenSettings;
import unnamed.PresentationTouchHandler;
import unnamed.ViewerNavigator;

/**
 * 프레젠테이션(Broadcast) 모드 액티비티.
 * 슬라이드 미리보기, 마커/포인터/펜/하이라이터/지우개 등 필기 기능,
 * 마지막 페이지 완료 화면을 담당한다.
 */
public class PdfPresentationActivity extends BaseActivity
        implements EventCallback, EditorObjectListener, EngineCallback {


    // 프레젠테이션 전체 UI 요소 (SurfaceView, 버튼, 레이아웃 등)
    public ImageView                  nextPageButton;
    /**
     * The next and previous buttons on the page-move bar and the external buttons share
     * pageClickListener, which tells them apart by reference.
     */
    public ImageView                  prevPageButton;
    public EvBaseView                 slideImageView        = null;
    public PresentationTouchHandler   slideShowController    = null;
    public PointerDrawView            pointerDrawView        = null;
    public MarkerModeImageView        menuButton             = null;
    public ImageView                  closeExternalButton    = null;
    public ImageView                  prevExternalButton     = null;
    public ImageView                  nextExternalButton     = null;
    public ConstraintLayout           markerOptionLayout     = null;
    public FrameLayout                pointerLayout          = null;
    public ImageView                  pointerColorView       = null;
    public FrameLayout                penLayout              = null;
    public ImageView                  penColorView           = null;
    public AppCompatTextView          penSizeText            = null;
    public FrameLayout                highlighterLayout      = null;
    public ImageView                  highlighterColorView   = null;
    public AppCompatTextView          highlighterSizeText    = null;
    public FrameLayout                eraserLayout           = null;
    public ImageView                  eraserButton           = null;
    public SeekBar                    pageSeekBar            = null;
    public ConstraintLayout           pageMoveLayout         = null;
    public AppCompatTextView          pageNumberText         = null;
    public ConstraintLayout           topBarLayout           = null;
    public ConstraintLayout           modeOptionLayout       = null;
    public ImageView                  slideModeButton        = null;
    public ImageView                  markerModeButton       = null;
    public FrameLayout                pointerModeLayout      = null;
    public ImageView                  pointerLightView       = null;
    public FrameLayout                inkModeLayout          = null;
    public ImageView                  closeButton            = null;
    public LinearLayout               pointerOptionLayout    = null;
    public AppCompatImageView         pointerColorButton1    = null;
    public AppCompatImageView         pointerColorButton2    = null;
    public AppCompatImageView         pointerColorButton3    = null;
    public AppCompatImageView         pointerColorButton4    = null;
    public AppCompatImageView         pointerColorButton5    = null;
    public CmPenDrawOptionsView       penOptionsView         = null;
    public ConstraintLayout           eraserOptionLayout     = null;
    public ConstraintLayout           eraserPanel            = null;
    public ConstraintLayout           eraserAllPanel         = null;
    public SurfaceView                lastSlideSurface       = null;
    public AppCompatTextView          finishedText           = null;

    // 현재 활성 모드: 1 slide, 2/3 pointer (+option), 4/5 pen (+option), 6/7 highlighter (+option),
    // 8 eraser, 9 menu, 10 finished screen
    public int mode      = ( int ) 0;
    /**
     * Holds the laser pointer color rather than a pen stroke color; it is matched against each
     * swatch's tag to find the selected pointer button.
     */
    public int penColor  = ( int ) 0;
    /**
     * Remembers the last chosen pointer color, so re-entering pointer mode from the top bar
     * restores it into penColor.
     */
    public int lastPenColor  = ( int ) 0;
    /**
     * Set by OnPDFHyperLink together with hyperLinkUrl, and read or cleared through
     * isHyperLinkPending and setHyperLinkPending.
     */
    public boolean      hasHyperLink    = false;
    public String       hyperLinkUrl    = null;
    // 11 marks that the eraser panel was chosen
    public int          previousMode    = 1;
    /**
     * Equals lastPage after onCreate, not the size of the range; the seek bar ignores touches when
     * it is 1 or less.
     */
    public int          totalPages;
    public int          startPage;    // 1-based; the page to start from (may be > 1)
    public int          lastPage;     // 1-based; the page where the session ends
    /**
     * Holds only the night bits of the configuration and starts undefined, so the first
     * configuration change reports a difference and can trigger applyTheme.
     */
    public int          uiMode          = ( Configuration.UI_MODE_NIGHT_UNDEFINED ); // 현재 UI 모드 (라이트/다크)
    /**
     * Kept so applyTheme can dismiss the open exit dialog and rebuild it with the new theme.
     */
    public AlertDialog  alertDialog     = null;
    /**
     * Loaded from the launch intent extras and written back into the same intent by saveAndExit.
     */
    public PenSettings  penSettings;
    public boolean      showAnnotation;
    // 3초 후 자동으로 슬라이드 모드로 복귀하는 타이머
    public final CountDownTimer autoAdvanceTimer = new CountDownTimer(3000L, 1000L) {
        // Only onFinish matters; the one-second tick interval does nothing.
        @Override public void onTick( long ms ) {}
        // Fires three seconds after the last start(). Each call to setSlideMode(9) and each page
        // or seek-bar interaction in menu mode restarts it, so the menu stays up while in use.
        @Override public void onFinish() {
            PdfPresentationActivity.this.autoAdvanceTimer.cancel();
            setSlideMode(1);
        }
    };

    // Refreshes the pen/highlighter buttons when the options panel changes.
    public Runnable pencilUpdater    = this::updatePencilUi;
    /**
     * Both runnables are handed to penOptionsView in initPenPanel, so the toolbar buttons follow
     * every change made in the options panel.
     */
    public Runnable highlighterUpdater = this::updateHighlighterUi;

    /**
     * Copies the pencil color onto the pen button's icon tint and its thickness into the size
     * label. The default locale's digits are used, so thickness 12 shows as "12" in most locales.
     */
    private void updatePencilUi() {
        penColorView.setColorFilter(penOptionsView.getPencilColor());
        penSizeText.setText(String.format(Locale.getDefault(), "%d", penOptionsView.getPencilThickness()));
    }

    /**
     * Does the same as updatePencilUi for the highlighter button.
     */
    private void updateHighlighterUi() {
        highlighterColorView.setColorFilter(penOptionsView.getHighlighterColor());
        highlighterSizeText.setText(String.format(Locale.getDefault(), "%d", penOptionsView.getHighlighterThickness()));
    }

    // 현재 펜 설정에 따라 모드 결정 (하이라이터 → 6, 펜 → 4)
    public final int getModeForPen(CmPenDrawOptionsView.PenType type) {
        // Used wherever marker mode is entered, so the marker button reopens whichever tool the
        // options panel last held.
        return type == CmPenDrawOptionsView.PenType.HIGHLIGHTER
                ? 6
                : 4;
    }

    /**
     * Shared by all five pointer swatches; onPointerColorClicked reads the color from the clicked
     * view's tag.
     */
    public final View.OnClickListener pointerColorClickListener = this::onPointerColorClicked;

    /**
     * Handles the prev and next buttons on both the page-move bar and the external button row.
     */
    public final View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // Cancel and then restart only in menu mode. This resets the three-second countdown,
            // so the menu stays visible after a page flip but no timer starts in other modes.
            autoAdvanceTimer.cancel();
            if (mode == 9) {
                autoAdvanceTimer.start();
            }
            // Next sends first argument 2 to requestMove and previous sends 1; the same mapping
            // appears in onKeyDown's movePage calls.
            if( v == nextPageButton || v == nextExternalButton ) {
                DocumentController.getInstance().requestMove(2, 1, -1, false);
            }
            else if( v == prevPageButton || v == prevExternalButton ) {
                DocumentController.getInstance().requestMove(1, 1, -1, false);
            }
        }
    };

    /**
     * The listener only watches the touch and does not replace the SeekBar's click handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener seekBarTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch( View v, MotionEvent event ) {
            /* 메뉴 자동 숨김 타이머 중지 */
            autoAdvanceTimer.cancel();
            // 페이지가 1장 이하면 SeekBar 조작 무시
            if( totalPages <= 1 ) {
                // Returning true consumes the touch, so the SeekBar thumb cannot move when there
                // is nothing to seek to.
                return true;
            }

            // Restart the menu timer so the menu does not vanish while the user is dragging.
            if( mode == 9 ) {
                autoAdvanceTimer.start();
            }

            // Navigation happens only on release. Intermediate MOVE events just move the thumb,
            // which avoids rendering every page passed during a drag.
            if( event.getAction() == MotionEvent.ACTION_UP ) {
                int page = getPageFromProgress();
                ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.SETPAGE, page);
            }

            // Returning false lets the SeekBar process the event itself, so its progress is
            // already updated when ACTION_UP reads it.
            return false;
        }
    };

    // SeekBar progress (0–100) → global page number.
    public int getPageFromProgress() {
        // Maps progress 0–100 onto the pages from startPage to lastPage, then shifts by startPage.
        // With 10 pages: progress 50 gives 5 + 1 = 6, and progress 100 gives 11, which is clamped
        // to 10. With startPage 3, a relative page of 6 becomes global page 8.
        int count = lastPage - startPage + 1;
        // Progress 0 gives ratio 0, so rel is 1 and the result is startPage itself; with startPage
        // 3 that is page 3.
        float ratio = pageSeekBar.getProgress() / 100f;
        int rel = (int)(count * ratio) + 1;
        // The clamps bound rel to the range 1 to count, so the result always lies between
        // startPage and lastPage.
        if (rel < 1)          rel = 1;
        if (rel > count)      rel = count;
        return rel + startPage - 1;
    }

    // Global page → SeekBar progress (0–100) using lastPage as 100 %.
    public int getProgressForPage(int page) {
        // Float arithmetic with startPage as 0 % and lastPage as 100 %. With startPage 1 and
        // lastPage 10, page 5 gives 100 / 9 × 4 = 44.4, truncated to 44. updateProgressBar sets
        // the first and last page to 0 and 100 itself and calls this only for pages in between.
        return (int)(100f / (lastPage - startPage) * (page - startPage));
    }

    // 마지막 슬라이드 완료 화면 터치 이벤트 핸들러 (좌우 스와이프로 이동)
    public final View.OnTouchListener lastSlideTouchListener = new View.OnTouchListener() {
        // Stores the x position of ACTION_DOWN, so ACTION_UP can measure the horizontal swipe
        // distance.
        public float x;

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch( View v, MotionEvent event ) {
            // Only DOWN and UP are handled; MOVE events are consumed with no effect.
            switch( event.getAction() ) {
                case MotionEvent.ACTION_DOWN: {
                    this.x = event.getX();
                } break;
                /* 오른쪽 스와이프는 마지막 슬라이드 화면을 닫고,
                   왼쪽 스와이프는 슬라이드 쇼를 종료한다.
                 */
                case MotionEvent.ACTION_UP:{
                    // The swipe must exceed 40 pixels either way. A down at 100 and an up at 160
                    // gives +60, which hides the finished screen; an up at 50 gives -50, which
                    // goes to exitOrConfirm; a gap of ±40 or less does nothing.
                    float gapVal = event.getX() - this.x ;
                    if( gapVal > 40 ) {
                        showFinishedScreen(false);
                    }
                    else if ( gapVal < -40) {
                        exitOrConfirm();
                    }
                } break;
            }
            // The touch is always consumed here so that the up event arrives.
            return true;
        }
    };

    // Shows or hides the finished screen displayed after the last slide.
    public final void showFinishedScreen(boolean bVisible) {
        // The finished screen swaps the slide view for the last-slide surface and its text, then
        // hides every control through mode 10.
        if( bVisible ) {
            slideImageView.setVisibility( View.GONE );
            finishedText.setVisibility( View.VISIBLE );
            lastSlideSurface.setVisibility( View.VISIBLE );
            // Mode 10 selects finishedVisibility, which makes all controls invisible;
            // applyVisibility then shows closeExternalButton again so the user can still leave.
            setSlideMode( 10 );
        }
        else {
            finishedText.setVisibility( View.GONE );
            lastSlideSurface.setVisibility( View.GONE );
            slideImageView.setVisibility( View.VISIBLE );
            // Leaving the finished screen always lands in menu mode 9, which also starts the
            // auto-hide timer.
            setSlideMode( 9 );
        }
    }

    // 마커 주석 표시/숨김 전환 (스위치 및 마커 버튼 활성화 상태 동기화)
    public final void setAnnotationEnabled(boolean enabled) {
        // The flag is stored before the engine call, so saveAndExit can later report the same
        // value as PEN_SHOW.
        showAnnotation = enabled;
        EngineBase.getInstance().setAnnotationShow(showAnnotation);
        // The ink button shows selected while annotations are shown.
        inkModeLayout.setSelected(enabled);
        // When annotations are hidden the marker button is disabled and drawn at 30% alpha, so ink
        // cannot be added while it is invisible.
        markerModeButton.setEnabled(enabled);
        markerModeButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    // Visibility rows used by applyVisibility(). Each entry contains:
    //   [0] menu/close buttons   [1] pointer button   [2] pen/highlighter/eraser buttons
    //   [3] external buttons + marker option bar     [4] top bar, page move bar, mode option bar
    //   [5] pointer option       [6] pen option       [7] eraser option
    public interface VisibilityTable {

        //                                   [menu]         [pointer]      [pen/hl/era]   [external]     [bars]         [ptr-opt]      [pen-opt]      [era-opt]
        int[] idleVisibility           = { View.VISIBLE,   View.GONE,     View.GONE,     View.GONE,     View.GONE,     View.GONE,     View.GONE,     View.GONE      };
        /**
         * Interface fields are implicitly public static final, so every row is one shared array;
         * callers pass them to applyVisibility and must not modify them.
         */
        int[] pointerVisibility        = { View.VISIBLE,   View.VISIBLE,  View.GONE,     View.VISIBLE,  View.GONE,     View.GONE,     View.GONE,     View.GONE      };
        int[] pointerOptionVisibility  = { View.VISIBLE,   View.VISIBLE,  View.GONE,     View.VISIBLE,  View.GONE,     View.VISIBLE,  View.GONE,     View.GONE      };
        int[] penVisibility            = { View.VISIBLE,   View.GONE,     View.VISIBLE,  View.VISIBLE,  View.GONE,     View.GONE,     View.GONE,     View.GONE      };
        int[] penOptionVisibility      = { View.VISIBLE,   View.GONE,     View.VISIBLE,  View.VISIBLE,  View.GONE,     View.GONE,     View.VISIBLE,  View.GONE      };
        int[] eraserSelectedVisibility = { View.VISIBLE,   View.GONE,     View.VISIBLE,  View.VISIBLE,  View.GONE,     View.GONE,     View.GONE,     View.GONE      };
        int[] eraserOptionVisibility   = { View.VISIBLE,   View.GONE,     View.VISIBLE,  View.VISIBLE,  View.GONE,     View.GONE,     View.GONE,     View.VISIBLE   };
        int[] menuVisibility           = { View.VISIBLE,   View.GONE,     View.GONE,     View.GONE,     View.VISIBLE,  View.GONE,     View.GONE,     View.GONE      };
        /**
         * Uses INVISIBLE rather than GONE, so the controls keep their layout space under the
         * finished screen.
         */
        int[] finishedVisibility       = { View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE};

    }

    /**
     * Called from onCreate and again as a fallback from initPointerPanel, initPenPanel and
     * saveAndExit, which all read penSettings.
     */
    public final void createPenSettings() {
        penSettings = new PenSettings( getApplicationContext() );
        // Restores the previous session's pen, highlighter and pointer choices from the intent
        // extras.
        penSettings.load( getIntent().getExtras(), getApplicationContext() );
    }

    // Applies penOptionsView stroke attributes to the engine. Highlighter is drawn at 50 %
    // opacity; pencil uses a reduced width at full opacity. Called from setSlideMode() for
    // pen and highlighter modes.
    public final void applyPenToEngine() {
        // The option view's current thickness belongs to whichever tool is active, so the formulas
        // below scale it per tool.
        int  thickness = penOptionsView.getThickness();
        int  penColor;
        int  type;
        int  alpha;

        // Both branches select engine pen mode 1; they differ only in color source, size divisor
        // and transparency.
        if( penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ) {
            EngineBase.getInstance().setPenMode( 1, true );
            penColor = penOptionsView.getHighlighterColor();
            // Highlighter thickness is scaled by 12/40, so thickness 10 gives 120 / 40 = 3 and
            // thickness 20 gives 6.
            type     = thickness * 12 / 40;
            alpha    = 50;
        }
        else {
            EngineBase.getInstance().setPenMode( 1, true );
            penColor = penOptionsView.getPencilColor();
            // Pencil thickness is scaled by 12/50, so thickness 10 gives 120 / 50 = 2 in integer
            // division.
            type     = thickness * 12 / 50;
            alpha    = 100;
        }

        // Small thicknesses truncate to zero; for example pencil thickness 4 gives 48 / 50 = 0.
        // The engine is then given at least size 1.
        if( type == 0 ) {
            type = 1;
        }

        // Size, color and transparency are sent together each time pen or highlighter mode is
        // entered, so the engine always draws with the panel's latest values.
        EngineBase.getInstance().setPenSize( type );
        EngineBase.getInstance().setPenColor( penColor );
        EngineBase.getInstance().setPenTransparency( alpha );
    }

    // Returns the panel button whose stored tag color matches penColor, or null.
    public final AppCompatImageView getSelectedPointerButton() {
        // Each tag is the Integer stored by setPointerColor and is unboxed for the comparison.
        // This only works after initPointerPanel has tagged the swatches.
        if( penColor == ( Integer ) pointerColorButton1.getTag() ) {
            return pointerColorButton1;
        }
        else if( penColor == ( Integer ) pointerColorButton2.getTag() ) {
            return pointerColorButton2;
        }
        else if( penColor == ( Integer ) pointerColorButton3.getTag() ) {
            return pointerColorButton3;
        }
        else if( penColor == ( Integer ) pointerColorButton4.getTag() ) {
            return pointerColorButton4;
        }
        else if( penColor == ( Integer ) pointerColorButton5.getTag() ) {
            return pointerColorButton5;
        }

        // Null means penColor matches no swatch, and callers then skip the selection change.
        return null;
    }

    // Applies the given slide mode: updates visibility via VisibilityTable, manages the
    // auto-hide timer, enables/disables the eraser buttons based on whether the current
    // page has ink objects, and syncs the selected option buttons.
    public void setSlideMode(int mode) {
        // A mode change normally runs only when the mode differs. Mode 8 always re-runs, because
        // the eraser option panel and the chosen-eraser state both use mode 8 and are told apart
        // by previousMode.
        if( this.mode != mode || mode == 8 ) {
            // All tool buttons are cleared first; updateModeSelection at the end re-selects the
            // one that matches the new mode.
            pointerLayout.setSelected(false);
            penLayout.setSelected(false);
            highlighterLayout.setSelected(false);
            eraserLayout.setSelected(false);
            markerModeButton.setEnabled(showAnnotation);
            inkModeLayout.setEnabled(true);
            // Modes without their own case, such as 1, fall back to the idle row, which shows only
            // the menu and close buttons.
            int[] modeMap = VisibilityTable.idleVisibility;

            // Each case records previousMode except 8, so closing the eraser options can return to
            // the tool in use before them.
            switch( mode ) {
                case 1: {
                    previousMode = mode;
                } break;
                case 2: {
                    previousMode = mode;
                    modeMap = VisibilityTable.pointerVisibility;
                    // Entering pointer mode pushes the current pointer color to the pointer
                    // overlay and sets engine pen mode 0.
                    pointerDrawView.setColor( penColor );
                    EngineBase.getInstance().setPenMode( 0, true );
                } break;
                case 3: {
                    previousMode = mode;
                    modeMap = VisibilityTable.pointerOptionVisibility;
                } break;
                case 4:
                case 6: {
                    previousMode = mode;
                    modeMap = VisibilityTable.penVisibility;
                    // Entering pen or highlighter mode pushes the stroke settings to the engine
                    // before any drawing can happen.
                    applyPenToEngine();
                    int curPage = EngineBase.getInstance().getConfig().nCurPage;
                    // The eraser buttons are enabled only if the current page already has ink.
                    boolean hasInk = EngineBase.getInstance().isPenDataForSlideShow( curPage ) != 0;
                    eraserLayout.setEnabled(hasInk);
                    eraserButton.setEnabled(hasInk);
                } break;
                case 5:
                case 7: {
                    previousMode = mode;
                    modeMap = VisibilityTable.penOptionVisibility;
                } break;
                case 8: {
                    // Eleven is set only by onEraserPanelClicked. It switches to the plain eraser
                    // tool with the panel closed and then records 8 as previousMode.
                    if( previousMode == 11 ) {
                        previousMode = 8;
                        modeMap = VisibilityTable.eraserSelectedVisibility;
                    }
                    else {
                        // Otherwise the eraser button opened the options panel. previousMode is
                        // left untouched, so an outside touch returns to the tool used before it.
                        modeMap = VisibilityTable.eraserOptionVisibility;
                    }
                } break;
                case 9: {
                    previousMode = mode;
                    // Every entry into menu mode restarts the auto-hide countdown, which later
                    // calls setSlideMode(1).
                    autoAdvanceTimer.start();
                    modeMap = VisibilityTable.menuVisibility;
                    slideModeButton.setSelected(false);
                    pointerModeLayout.setSelected(false);
                    markerModeButton.setSelected(false);
                    // this.mode still holds the mode being left. Only modes 1, 2, 4, 6 and 8 mark a
                    // top-bar button, and onBackPressed later reads these marks to choose where to
                    // return.
                    if (this.mode == 1) {
                        slideModeButton.setSelected(true);
                    } else if (this.mode == 2) {
                        pointerModeLayout.setSelected(true);
                    } else if (this.mode == 4
                            || this.mode == 6
                            || this.mode == 8) {
                        markerModeButton.setSelected(true);
                    }
                    // Engine pen mode 0 is set again so nothing is drawn while the menu is
                    // showing.
                    EngineBase.getInstance().setPenMode( 0, true );
                } break;
                case 10: {
                    previousMode = mode;
                    modeMap = VisibilityTable.finishedVisibility;
                    // The timer is cancelled so it cannot switch to slide mode underneath the
                    // finished screen.
                    autoAdvanceTimer.cancel();
                } break;
            }

            // The field is assigned only after the switch, because case 9 still needs the previous
            // value.
            this.mode = mode;
            // The touch handler receives the same mode number, so taps on the slide are
            // interpreted for the active tool.
            slideShowController.setMode( mode );
            // applyVisibility reads this.mode for its pointer and seek-bar rules, so the
            // assignment above must come first.
            applyVisibility(modeMap);
            // Option modes highlight the same button as their base tool; for example, modes 4 and
            // 5 both select the pen button.
            updateModeSelection(this.mode);
        }
    }

    /**
     * Clears all four tool buttons and then selects at most one. Modes 1, 9 and 10 leave all four
     * cleared.
     */
    public final void updateModeSelection( int mode) {
        pointerLayout.setSelected(false);
        penLayout.setSelected(false);
        highlighterLayout.setSelected(false);
        eraserLayout.setSelected(false);
        switch (mode) {
            case 2:
            case 3:
                pointerLayout.setSelected(true);
                break;
            case 4:
            case 5:
                penLayout.setSelected(true);
                break;
            case 6:
            case 7:
                highlighterLayout.setSelected(true);
                break;
            case 8:
                eraserLayout.setSelected(true);
                break;
        }
    }

    /**
     * The array positions must follow the column order given above VisibilityTable; some views
     * share a position, so they always appear and disappear together.
     */
    public final void applyVisibility(int[] visibility) {
        menuButton.setVisibility(visibility[0]);
        closeButton.setVisibility(visibility[0]);
        closeExternalButton.setVisibility(visibility[3]);
        prevExternalButton.setVisibility(visibility[3]);
        nextExternalButton.setVisibility(visibility[3]);
        markerOptionLayout.setVisibility(visibility[3]);
        pointerLayout.setVisibility(visibility[1]);
        penLayout.setVisibility(visibility[2]);
        highlighterLayout.setVisibility(visibility[2]);
        eraserLayout.setVisibility(visibility[2]);
        pageMoveLayout.setVisibility(visibility[4]);
        topBarLayout.setVisibility(visibility[4]);
        modeOptionLayout.setVisibility(visibility[4]);
        pointerOptionLayout.setVisibility(visibility[5]);
        penOptionsView.setVisibility(visibility[6]);
        eraserOptionLayout.setVisibility(visibility[7]);
        // The pointer overlay is shown in modes 2 and 3. In menu mode 9 it keeps its current
        // visibility, so a pointer left on screen survives opening the menu; every other mode
        // hides it.
        if( mode != 2 && mode != 3 ) {
            // 메뉴 모드에서는 포인터 표시 상태를 유지
            if( mode != 9 ) {
                pointerDrawView.setVisibility(View.GONE);
            }
        }
        else {
            pointerDrawView.setVisibility(View.VISIBLE);
        }
        // Mode 10 keeps the external close button visible even though finishedVisibility hides it.
        // Every other mode makes the seek bar itself visible, while its bar may still be gone.
        if( mode == 10 ) {
            closeExternalButton.setVisibility(View.VISIBLE);
        }
        else {
            pageSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label is built by string concatenation, which is what the lint suppression covers.
     */
    @SuppressLint("SetTextI18n")
    public final void updatePageLabel() {
        // Both numbers come from the engine configuration; for page 3 of 12 the label reads
        // "3/12". The total is the engine's page count, not lastPage.
        int curPage = EngineBase.getInstance().getConfig().nCurPage;
        int totalPage = EngineBase.getInstance().getConfig().nTotalPages;
        // 현재 페이지와 전체 페이지 숫자 표시
        pageNumberText.setText(curPage+"/"+totalPage);
    }

    // Interface contract methods — many callbacks unused
    @Override public void onModeChanged(int mode) {
        // Engine mode 14 switches to the finished screen; every other mode value is ignored.
        if (mode == 14) {
            showFinishedScreen(true);
        }
    }
    /**
     * The remaining listener callbacks are required by the implemented interfaces and
     * intentionally do nothing here.
     */
    @Override public void onCommit()                     {}
    @Override @Deprecated public void onReset()          {}
    @Override public void onStateChanged(int mode)       {}
    @Override public void onCancel()                     {}
    @Override public void onSelectionChanged(int mode)   {}
    @Override @Deprecated public void onFocus()          {}
    @Override public void onNameChanged(int mode, String s) {}
    @Override @Deprecated public void onTextChanged(int mode, int a, int b, String c, String d, int e) {}
    @Override public void onPositionChanged(int mode, int a, int b) {}
    @Override public void onRectChanged(int mode, int a, int b, int c) {}
    @Override public void onPointsChanged(EV.EDITOR_OBJECT_POINTARRAY arr) {}
    @Override public void onLayerChanged(int mode)       {}

    /**
     * Sets accessibility descriptions from string resources. Each view is null-checked because
     * this callback can arrive before onCreate has bound it.
     */
    @Override
    public void updateTexts(int mode) {
        if( closeExternalButton != null ) {
            closeExternalButton.setContentDescription(getString(R.string.cm_exit));
        }
        if( closeButton != null ) {
            closeButton.setContentDescription(getString(R.string.cm_exit));
        }
        if( pointerLayout != null ) {
            pointerLayout.setContentDescription(getString(R.string.string_free_drawing_pointer));
        }
        if( penSizeText != null ) {
            penSizeText.setContentDescription(getString(R.string.pdf_pencil));
        }
        if( highlighterSizeText != null ) {
            highlighterSizeText.setContentDescription(getString(R.string.ribbon_pen_highlighter));
        }
    }

    /* =========================================================
     *  Button Click Handlers
     * ========================================================= */

    public void onClickEraserAll( View v ) {
        // The eraser button is deselected first, because the page will have no ink left to erase.
        if( eraserLayout != null ) {
            eraserLayout.setSelected(false);
        }
        // Removes every annotation on the engine's current page.
        EngineBase.getInstance().removeAllPdfAnnotationForSlide( EngineBase.getInstance().getConfig().nCurPage );
        // Setting mode to 8 directly ensures it differs from the 4 or 6 target, so setSlideMode
        // runs fully and disables the eraser for the now empty page.
        mode = 8;
        // Leaves the eraser for whichever of pen or highlighter the options panel holds.
        setSlideMode( getModeForPen( penOptionsView.getType() ) );
    }

    /**
     * Engine pen mode 10 is selected before the mode change; previousMode 11 makes setSlideMode(8)
     * close the eraser options and keep the eraser active.
     */
    private void onEraserPanelClicked( View v ) {
        EngineBase.getInstance().setPenMode( 10, true );
        previousMode = 11;
        setSlideMode( 8 );
    }

    /**
     * The Done button of the save dialog applies the slide annotations before leaving.
     */
    private void onEraseConfirmed( DialogInterface dialog, int which ) {
        EngineBase.getInstance().pdfApplySlideAnnot();
        saveAndExit();
    }

    /**
     * The dialog's Cancel button leaves without calling pdfApplySlideAnnot.
     */
    private void onExitCancelled( DialogInterface dialog, int which ) {
        saveAndExit();
    }

    /**
     * The only button of the cannot-save notice leaves without applying anything.
     */
    private void onSaveConfirmed( DialogInterface dialog, int which ) {
        saveAndExit();
    }

    private void onPointerColorClicked( View v ) {
        // The old selection is captured before penColor changes, because getSelectedPointerButton
        // matches against penColor and would otherwise return the new swatch.
        AppCompatImageView button = getSelectedPointerButton();
        // Both fields are updated, so re-entering pointer mode later restores this color.
        penColor = lastPenColor = ( int ) v.getTag();
        // Tints the pointer buttons in the mode bar and the marker bar with the new color.
        updatePointerColorTint();
        // Going from mode 3 to 2 closes the color panel, and case 2 of setSlideMode pushes
        // penColor to the pointer overlay.
        setSlideMode( 2 );
        if( button != null ) {
            button.setSelected(false);
        }
        v.setSelected(true);
    }

    public void onClickClose(View v) {
        exitOrConfirm();
    }

    /**
     * Dispatches every mode and tool button by view identity. Unknown views return without a mode
     * change, although the auto-hide timer has already been cancelled.
     */
    public void onClickMode(View v) {

        autoAdvanceTimer.cancel();

        int targetMode;
        if( v == menuButton ) {
            targetMode = 9;
        }
        else if( v == slideModeButton ) {
            targetMode = 1;
        }
        else if( v == markerModeButton ) {
            // The marker button reopens pen or highlighter according to the option view's current
            // type.
            targetMode = getModeForPen( penOptionsView.getType() );
        }
        else if( v == pointerModeLayout ) {
            // Pointer mode restores the remembered color and re-marks its swatch, because another
            // path may have cleared the swatch selection.
            targetMode = 2;
            penColor = lastPenColor;
            clearPointerSelection();
            AppCompatImageView button = getSelectedPointerButton();
            if( button != null ) {
                button.setSelected(true);
            }
        }
        else if( v == inkModeLayout ) {
            // The ink button flips annotation visibility and returns to slide mode. It returns
            // early, skipping the shared setSlideMode call below.
            setAnnotationEnabled(!showAnnotation);
            setSlideMode(1);
            return;
        }
        else if( v == penLayout ) {
            // The pen and highlighter buttons first set the option view's style, so the panel that
            // opens shows the matching tool's settings.
            penOptionsView.setInitStyle( CmPenDrawOptionsView.PenType.PENCIL );
            targetMode = 5;
        }
        else if( v == highlighterLayout ) {
            penOptionsView.setInitStyle( CmPenDrawOptionsView.PenType.HIGHLIGHTER );
            targetMode = 7;
        }
        else if( v == eraserLayout ) {
            targetMode = 8;
        }
        else if( v == pointerLayout ) {
            targetMode = 3;
        }
        else {
            // Any other view leaves the mode unchanged.
            return;
        }

        setSlideMode(targetMode);
    }


    /**
     * Reports whether OnPDFHyperLink has stored a link since the flag was last cleared.
     */
    public boolean isHyperLinkPending() {
        return hasHyperLink;
    }

    public void setHyperLinkPending(boolean v) {
        hasHyperLink = v;
    }

    /* =========================================================
     *  OnPDFHyperLink
     * ========================================================= */

    /**
     * HyperLink 발생시 링크 주소를 저장한다.
     */
    @Override
    public void OnPDFHyperLink(String linkURL, int x, int y, int rWidth, int rHeight) {
        // Only the URL is kept; the link's position and size arguments are not stored.
        hasHyperLink   = true;
        hyperLinkUrl   = linkURL;
    }

    public String getHyperLinkUrl() {
        return hyperLinkUrl;
    }

    /* =========================================================
     *  AppCompatActivity Override
     * ========================================================= */

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Intercepts only touch-down, before child views see it. A tap outside an open option
        // panel closes that panel instead of reaching the slide.
        if( e.getAction() == MotionEvent.ACTION_DOWN ) {
            Rect   bounds       = new Rect();
            View   targetView   = null;

            // Panels are checked in order pointer, pen, eraser; at most one of them is visible in
            // any VisibilityTable row.
            if( pointerOptionLayout != null && pointerOptionLayout.getVisibility() == View.VISIBLE ) {
                targetView = pointerOptionLayout;
            }
            else if( modeOptionLayout != null && penOptionsView.getVisibility() == View.VISIBLE ) {
                targetView = penOptionsView;
            }
            else if( eraserOptionLayout != null && eraserOptionLayout.getVisibility() == View.VISIBLE ) {
                targetView = eraserOptionLayout;
            }

            if( targetView != null ) {
                // Global visible bounds are compared with raw event coordinates, which matches as
                // long as the activity window starts at the screen origin, as it does in full
                // screen.
                targetView.getGlobalVisibleRect(bounds);
                // 옵션 패널 밖 터치 시 이전 모드로 복귀
                if( !bounds.contains( (int) e.getX(), (int) e.getY() ) ) {
                    int fallbackMode;

                    // Each option mode falls back to its base tool: 3 to 2, 5 to 4, 7 to 6. Mode 8
                    // returns to previousMode.
                    if( mode == 3 ) {
                        fallbackMode = 2;
                    }
                    else if( mode == 5 ) {
                        fallbackMode = 4;
                    }
                    else if( mode == 7 ) {
                        fallbackMode = 6;
                    }
                    else if( mode == 8 ) {
                        fallbackMode = previousMode;
                    }
                    else {
                        // In any other mode the touch is swallowed without a mode change.
                        return true;
                    }

                    // Returning true after the change consumes the touch, so the tap that closes a
                    // panel does not also draw or change pages.
                    setSlideMode( fallbackMode );
                    return true;
                }
            }
        }

        // Touches inside the panel, and all non-down events, reach the views normally.
        return super.dispatchTouchEvent( e );
    }

    /**
     * Startup order matters here. Views are bound first, the engine listener is connected, pen
     * settings and panels are built, then the page range is read, and finally menu mode and the
     * start page are applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_presentation);

        slideImageView  = (EvBaseView) findViewById(R.id.slide_show_image);
        pointerDrawView = (PointerDrawView) findViewById(R.id.slide_show_pointer_draw);
        menuButton = (MarkerModeImageView) findViewById(R.id.slide_show_menu);
        closeExternalButton = (ImageView) findViewById(R.id.slide_show_close_external);
        prevExternalButton = (ImageView) findViewById(R.id.slide_show_page_prev_external);
        nextExternalButton = (ImageView) findViewById(R.id.slide_show_page_next_external);
        pageMoveLayout = (ConstraintLayout) findViewById(R.id.slide_show_page_move_layout);
        prevPageButton = (ImageView) findViewById(R.id.slide_show_page_prev);
        pageSeekBar = (SeekBar) findViewById(R.id.slide_show_preview_seekbar);
        // The seek bar gets its touch listener before the page range fields are set. This is safe
        // because touches cannot arrive until onCreate returns.
        pageSeekBar.setOnTouchListener(seekBarTouchListener);
        pageNumberText = (AppCompatTextView) findViewById(R.id.slide_show_page_number);
        nextPageButton = (ImageView) findViewById(R.id.slide_show_page_next);
        closeButton = (ImageView) findViewById(R.id.slide_show_close);
        prevPageButton.setOnClickListener(pageClickListener);
        nextPageButton.setOnClickListener(pageClickListener);
        prevExternalButton.setOnClickListener(pageClickListener);
        nextExternalButton.setOnClickListener(pageClickListener);
        // All four page buttons start enabled; nothing in this class disables them later.
        prevPageButton.setEnabled(true);
        nextPageButton.setEnabled(true);
        prevExternalButton.setEnabled(true);
        nextExternalButton.setEnabled(true);
        markerOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_marker_option);
        pointerLayout = (FrameLayout) findViewById(R.id.slide_show_pointer_layout);
        pointerColorView = (ImageView) pointerLayout.findViewById(R.id.slide_show_pointer_color);
        penLayout = (FrameLayout) findViewById(R.id.slide_show_pen_layout);
        penColorView = (ImageView) penLayout.findViewById(R.id.slide_show_pen_color);
        penSizeText = (AppCompatTextView) penLayout.findViewById(R.id.slide_show_pen_size);
        highlighterLayout = (FrameLayout) findViewById(R.id.slide_show_highlighter_layout);
        highlighterColorView = (ImageView) highlighterLayout.findViewById(R.id.slide_show_highlighter_color);
        highlighterSizeText = (AppCompatTextView) highlighterLayout.findViewById(R.id.slide_show_highlighter_size);
        eraserLayout = (FrameLayout) findViewById(R.id.slide_show_eraser_layout);
        eraserButton = eraserLayout.findViewById(R.id.slide_show_eraser);
        // The eraser panel views must be bound before any setSlideMode call, because
        // applyVisibility sets eraserOptionLayout's visibility.
        initEraserPanel();
        lastSlideSurface  = (SurfaceView) findViewById(R.id.last_slide_show_image);
        finishedText      = (AppCompatTextView) findViewById(R.id.slide_show_finished);
        lastSlideSurface.setOnTouchListener(lastSlideTouchListener);
        // The touch handler is given the slide view and pointer overlay, and from setSlideMode it
        // receives the mode number.
        slideShowController = new PresentationTouchHandler( this, slideImageView, pointerDrawView);
        // The engine is connected before the first render, so onDrawBitmap and the other callbacks
        // reach this activity.
        connectEngine();
        // The engine lays the page out at this screen's own size, once the view has it.
        slideImageView.addOnLayoutChangeListener( ( v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) -> {
            // The screen size is reported to the engine only when width or height really changes.
            // A 2400 by 1080 view sends orientation 1 (wider than tall) with those sizes; 1080 by
            // 2400 sends 0.
            if( right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop )
                EngineBase.getInstance().changeScreen( right - left > bottom - top ? 1 : 0, right - left, bottom - top );
        });

        // The screen mode value 32 is passed to the engine as given.
        EngineBase.getInstance().setScreenMode( 32 );
        // Landscape or undefined orientation also hides the status bar.
        if( getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Pen settings are created before initPointerPanel and initPenPanel, which both read them.
        createPenSettings();
        initPointerPanel();
        initPenPanel();
        // initTopBar must run before setAnnotationEnabled and setSlideMode below, which use the
        // top bar views it binds.
        initTopBar();


        Intent intent = getIntent();
        // Page range arrives via intent extras; 1-based, ≤0 means "not supplied".
        startPage = intent.getIntExtra( "START_PAGE_NUM",    1 );
        // This is the page to open first, which can differ from startPage, the start of the range
        // used for the seek bar and the ink scan.
        int startCurrentPage = intent.getIntExtra( "START_CURRENT_PAGE",    1 );
        lastPage  = intent.getIntExtra( "LAST_PAGE_NUM",   0 );
        // Missing or non-positive values fall back to page 1.
        if( startPage       <= 0 ) startPage       = 1;
        if( startCurrentPage <= 0 ) startCurrentPage = 1;
        // LAST_PAGE_NUM defaults to 0, so a missing extra makes the range end at the engine's last
        // page.
        if( lastPage        <= 0 ) {
            // Fallback if extra not provided — falls back to engine total
            lastPage   = totalPages = EngineBase.getInstance().getConfig().nTotalPages;
        } else {
            // totalPages copies lastPage rather than the count of pages in the range.
            totalPages = lastPage;
        }
        // penColor already holds the pointer color loaded by initPointerPanel.
        pointerDrawView.setColor( penColor );
        // Annotations are shown unless the caller passes false.
        showAnnotation = intent.getBooleanExtra( "SHOW_ANNOTATION", true );
        setAnnotationEnabled(showAnnotation);
        // mode is still 0 here, so setSlideMode(9) always runs its full body and starts the
        // auto-hide timer. No top-bar button is marked yet.
        setSlideMode( 9 );
        // Navigate to the page the user was on.
        ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.SETPAGE, startCurrentPage );

        // Re-enabled after setSlideMode, which also enables it.
        inkModeLayout.setEnabled(true);

        // Marker mode is hidden when presentation annotation is turned off.
        if (!FeatureConfig.usesPresentationAnnotation()) {
            markerModeButton.setVisibility(View.GONE);
        }

        // The watermark view is optional in the layout and is shown only if it exists.
        if (InterfaceManager.getInstance().useUserWaterMark()) {
            View waterMarkView = findViewById(R.id.userWaterMarkImageView);
            if (waterMarkView != null) {
                waterMarkView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In menu mode, back returns to the mode marked by a top-bar button selection that
        // setSlideMode(9) set. If no mark is set, as after startup, back does nothing.
        if( mode == 9 ) {
            int newMode;

            if( eraserLayout.isSelected() ) {
                newMode = 8;
            }
            else if( slideModeButton.isSelected() ) {
                newMode = 1;
            }
            else if( pointerModeLayout.isSelected() ) {
                newMode = 2;
            }
            else {
                // The marker mark returns to pen or highlighter according to the option view's
                // current type.
                if( markerModeButton.isSelected() ) {
                    newMode = getModeForPen( penOptionsView.getType() );
                }
                else {
                    return;
                }
            }

            setSlideMode( newMode );
        }
        else if( mode == 3 ) {
            // Back closes the pointer color panel, and from mode 5 it closes the pen panel; every
            // other mode goes to exitOrConfirm.
            setSlideMode( 2 );
        }
        else if( mode == 5 ) {
            setSlideMode( 4 );
        }
        else {
            exitOrConfirm();
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        // Only the night bits are compared, so unrelated configuration changes do not rebuild the
        // theme.
        int uiMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Theme changes are applied only when dark mode is enabled; uiMode is updated only in that
        // case.
        if( this.uiMode != uiMode && FeatureConfig.usesDarkMode() ) {
            this.uiMode = uiMode;
            // applyTheme reloads every themed drawable and color, so the night-specific resources
            // take effect without recreating the activity.
            applyTheme();
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // The result is always passed on to super.onKeyDown, so handled keys still reach default
        // processing.
        switch( keyCode ) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // On the finished screen the left arrow returns to the last slide and the right
                // arrow exits. In other modes they page backward (1) and forward (2).
                if( mode == 10 ) {
                    showFinishedScreen(false);
                }
                else {
                    EngineBase.getInstance().movePage( 1, 0 );
                }
            } break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if( mode != 10 ) {
                    EngineBase.getInstance().movePage( 2, 0 );
                }
                else {
                    exitOrConfirm();
                }
            } break;

            case KeyEvent.KEYCODE_SPACE:     // fall-through
            case KeyEvent.KEYCODE_ENTER:     // fall-through
            case KeyEvent.KEYCODE_PAGE_DOWN: {
                // Space, Enter and Page Down all advance with movePage(2, 0), even on the finished
                // screen.
                EngineBase.getInstance().movePage( 2, 0 );
            } break;

            case KeyEvent.KEYCODE_PAGE_UP: {
                EngineBase.getInstance().movePage( 1, 0 );
            } break;

            case KeyEvent.KEYCODE_ESCAPE: {
                exitOrConfirm();
            } break;

            case KeyEvent.KEYCODE_MOVE_HOME: {
                // Home passes 0 and End passes 5 to movePage.
                EngineBase.getInstance().movePage( 0, 0 );
            } break;

            case KeyEvent.KEYCODE_MOVE_END: {
                EngineBase.getInstance().movePage( 5, 0 );
            } break;
        }

        return super.onKeyDown( keyCode, event );
    }

    //
    // Private implementations
    //

    public final void initTopBar() {
        // Binds the top bar and mode buttons. These are used by setAnnotationEnabled, setSlideMode
        // case 9 and onBackPressed, so this must run before them.
        topBarLayout = (ConstraintLayout) findViewById(R.id.slide_show_top_bar);
        modeOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_option);
        slideModeButton = (ImageView) findViewById(R.id.slide_show_mode_slide);
        markerModeButton = (ImageView) findViewById(R.id.slide_show_mode_marker);
        pointerModeLayout = (FrameLayout) findViewById(R.id.slide_show_mode_pointer);
        pointerLightView = pointerModeLayout.findViewById(R.id.slide_show_mode_pointer_light);
        inkModeLayout = (FrameLayout) findViewById(R.id.broadcast_mode_ink_view);

        // Hides the marker button when presentation annotation is turned off; onCreate repeats
        // this check.
        if (!FeatureConfig.usesPresentationAnnotation()) {
            markerModeButton.setVisibility(View.GONE);
        }
    }

    // ---- Pointer color options ----

    // Five preset color swatches for the laser pointer.
    public final void initPointerPanel() {
        // Each swatch stores its color as a tag, which the selection logic and
        // onPointerColorClicked read back.
        pointerOptionLayout = (LinearLayout) findViewById(R.id.slide_show_pointer_option);
        pointerColorButton1 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_01);
        pointerColorButton2 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_02);
        pointerColorButton3 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_03);
        pointerColorButton4 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_04);
        pointerColorButton5 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_05);
        // The five colors are resolved from resources, so a theme or night resource can override
        // them.
        int[] colors = { getColor(R.color.pointer_red),
                getColor(R.color.pointer_yellow),
                getColor(R.color.pointer_green),
                getColor(R.color.pointer_blue),
                getColor(R.color.pointer_purple) };
        setPointerColor(pointerColorButton1, colors[0]);
        setPointerColor(pointerColorButton2, colors[1]);
        setPointerColor(pointerColorButton3, colors[2]);
        setPointerColor(pointerColorButton4, colors[3]);
        setPointerColor(pointerColorButton5, colors[4]);
        pointerColorButton1.setOnClickListener(pointerColorClickListener);
        pointerColorButton2.setOnClickListener(pointerColorClickListener);
        pointerColorButton3.setOnClickListener(pointerColorClickListener);
        pointerColorButton4.setOnClickListener(pointerColorClickListener);
        pointerColorButton5.setOnClickListener(pointerColorClickListener);
        // onCreate has already created penSettings; this fallback covers calls made before that.
        if( penSettings == null ) {
            createPenSettings();
        }

        // The saved pointer color starts as both current and remembered color.
        penColor = penSettings.pointerColor;
        lastPenColor = penColor;

        // A saved color that matches no swatch leaves all five unselected.
        AppCompatImageView button = getSelectedPointerButton();
        if( button != null ) {
            button.setSelected(true);
        }
    }

    /**
     * The tag must be set here, because getSelectedPointerButton unboxes it and
     * onPointerColorClicked casts it.
     */
    public final void setPointerColor( AppCompatImageView button, int color ) {
        button.setTag( color );
        StateListDrawable statesDrawable = new StateListDrawable();
        Drawable noPressedState =  new ColorDrawable(color);
        Drawable pressedState   =  new ColorDrawable(color);
        // The pressed state keeps the hue at alpha 77 out of 255, about 30% opacity.
        pressedState.setAlpha( 77 );
        // StateListDrawable uses the first matching entry, so the pressed state comes first; the
        // empty state set matches everything and must be last.
        statesDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedState );
        statesDrawable.addState(new int[] { }, noPressedState);
        button.setBackground(statesDrawable);
    }

    /**
     * Deselects all five swatches; callers then select the matching one.
     */
    public final void clearPointerSelection() {
        pointerColorButton1.setSelected(false);
        pointerColorButton2.setSelected(false);
        pointerColorButton3.setSelected(false);
        pointerColorButton4.setSelected(false);
        pointerColorButton5.setSelected(false);
    }

    // Updates the pointer icon and light-ring tints to match the current penColor.
    public final void updatePointerColorTint() {
        // pointerLightView is bound in initTopBar, so this must not run before it.
        pointerColorView.setColorFilter( penColor );
        pointerLightView.setColorFilter( penColor );
    }

    // ---- Pen options ----

    // Initialises CmPenDrawOptionsView, binds UI update callbacks, and restores pen/highlighter
    // settings from PenSettings.
    public final void initPenPanel() {
        // The option view calls back into the pen and highlighter updaters whenever its values
        // change.
        penOptionsView = (CmPenDrawOptionsView) findViewById(R.id.slide_show_pen_option);
        penOptionsView.setUpdateCallbacks(
                pencilUpdater,
                highlighterUpdater);
        // The panel is styled for the PDF app type.
        penOptionsView.setStyleType( AppTypeResolver.AppType.ePDF );

        if( penSettings == null ) {
            createPenSettings();
        }

        // Both tools are restored, because the panel switches between them and getThickness or
        // getHighlighterColor must be valid for whichever is active.
        penOptionsView.setPenStyle( CmPenDrawOptionsView.PenType.HIGHLIGHTER,
                penSettings.highlighterThickness,
                penSettings.highlighterColor );
        penOptionsView.setPenStyle( CmPenDrawOptionsView.PenType.PENCIL,
                penSettings.pencilThickness,
                penSettings.pencilColor );
        // The toolbar buttons are set directly from penSettings, since the update callbacks may
        // not fire during setup.
        penColorView.setColorFilter( penSettings.pencilColor );
        highlighterColorView.setColorFilter( penSettings.highlighterColor );
        penSizeText.setText( String.format(Locale.getDefault(), "%d", penSettings.pencilThickness ) );
        highlighterSizeText.setText( String.format(Locale.getDefault(), "%d", penSettings.highlighterThickness ) );
    }

    /**
     * The eraser option panel offers two actions: choose the eraser tool, or erase all ink on the
     * page.
     */
    public final void initEraserPanel() {
        eraserOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_eraser_option);
        eraserPanel = (ConstraintLayout) findViewById(R.id.eraser_panel);
        // Method references bind these click handlers to this activity instance.
        eraserPanel.setOnClickListener(this::onEraserPanelClicked);
        eraserAllPanel = (ConstraintLayout) findViewById(R.id.eraser_all_panel);
        eraserAllPanel.setOnClickListener(this::onClickEraserAll);
    }

    /**
     * Re-resolves every themed drawable and color after a night mode change. Drawables are fetched
     * anew, so resources for the current configuration are used.
     */
    public final void applyTheme() {
        menuButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_menu_gray));
        menuButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_rounded_shape));
        closeExternalButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_close_gray));
        closeExternalButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_rounded_shape));
        topBarLayout.setBackgroundColor(getColor(R.color.slide_show_bar_bg));
        slideModeButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_slideshow_now));
        markerModeButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_draw));
        AppCompatImageView slideShowPointer = (AppCompatImageView) findViewById(R.id.slide_show_mode_pointer_body);
        slideShowPointer.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_pointer_mobile));
        inkModeLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_button_selector));
        AppCompatImageView inkModeView = (AppCompatImageView) findViewById(R.id.slide_show_mode_ink);
        inkModeView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_showink));
        closeButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_close_gray));
        pageMoveLayout.setBackgroundColor(getColor(R.color.slide_show_bar_bg));
        prevPageButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_line_arrow_left_gray));
        nextPageButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_line_arrow_right_gray));
        pageNumberText.setTextColor(getColor(R.color.slide_show_pagenum_text));
        pageNumberText.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_page_rounded_shape));
        pointerOptionLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_popover_bg));
        penOptionsView.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_popover_bg));
        eraserOptionLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_popover_bg));
        eraserPanel.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_popover_background_selector));
        eraserAllPanel.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_popover_background_selector));
        AppCompatImageView eraserPanelImageView = (AppCompatImageView) findViewById(R.id.eraser_panel_image_view);
        eraserPanelImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_popover_eraser_ico_selecor));
        AppCompatTextView eraserPanelTextView = (AppCompatTextView) findViewById(R.id.eraser_panel_text_view);
        eraserPanelTextView.setTextColor(getColor(R.color.slide_show_popover_text_color_selector));
        AppCompatImageView eraserAllPanelImageView = (AppCompatImageView) findViewById(R.id.eraser_all_panel_image_view);
        eraserAllPanelImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_popover_eraser_all_ico_selector));
        AppCompatTextView eraserAllPanelTextView = (AppCompatTextView) findViewById(R.id.eraser_all_panel_text_view);
        eraserAllPanelTextView.setTextColor(getColor(R.color.slide_show_popover_text_color_selector));
        markerOptionLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_rounded_shape));
        pointerLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_button_selector));
        AppCompatImageView pointerImageView = (AppCompatImageView) findViewById(R.id.slide_show_pointer);
        pointerImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_pointer_mobile));
        penLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_button_selector));
        AppCompatImageView penImageView = (AppCompatImageView) findViewById(R.id.slide_show_pen);
        penImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_pen_pen_mobile));
        penSizeText.setTextColor(getColor(R.color.common_pen_size_text_color));
        highlighterLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_button_selector));
        AppCompatImageView highlighterImageView = (AppCompatImageView) findViewById(R.id.slide_show_highlighter);
        highlighterImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_pen_highlighter_mobile));
        highlighterSizeText.setTextColor(getColor(R.color.common_pen_size_text_color));
        eraserLayout.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slide_show_button_selector));
        AppCompatImageView eraserImageView = (AppCompatImageView) findViewById(R.id.slide_show_eraser);
        eraserImageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ribbon_big_ico_pen_eraser_selector));
        prevExternalButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_rounded_shape));
        prevExternalButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_line_arrow_left_gray));
        nextExternalButton.setBackground(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.slideshow_rounded_shape));
        nextExternalButton.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.p7_ico_line_arrow_right_gray));
        // The pen options view refreshes its own internal views.
        penOptionsView.refreshTheme();
        // An open exit dialog is dismissed and shown again through exitOrConfirm, so it uses the
        // new theme.
        if (alertDialog != null && alertDialog.isShowing() ) {
            alertDialog.dismiss();
            exitOrConfirm();
        }
    }

    // Stores pen settings and annotation visibility in the result intent, then finishes.
    public void saveAndExit() {
        // The engine listener is detached first, so no render or mode callbacks arrive while the
        // activity is finishing.
        disconnectEngine();
        Intent intent = getIntent();

        // Guards against a missing penSettings, for example if onCreate stopped early.
        if( penSettings == null ) {
            createPenSettings();
        }

        // The pen type is stored as its enum ordinal, so the order of PenType's constants defines
        // the saved value.
        penSettings.penType = penOptionsView.getType().ordinal();
        penSettings.pointerColor = penColor;
        penSettings.pencilThickness = penOptionsView.getPencilThickness();
        penSettings.pencilColor = penOptionsView.getPencilColor();
        penSettings.highlighterThickness = penOptionsView.getHighlighterThickness();
        penSettings.highlighterColor = penOptionsView.getHighlighterColor();
        // Settings are written into the launch intent, which is then returned as the result.
        penSettings.save( intent );
        intent.putExtra( "PEN_SHOW", showAnnotation );
        // Every exit path reports RESULT_OK, whether or not annotations were applied.
        setResult( RESULT_OK, intent );
        finish();
    }

    // Asks what to do with drawn ink before leaving; exits directly when there is none.
    public void exitOrConfirm() {
        // Scans from startPage to lastPage and stops at the first page with ink. If lastPage is
        // below startPage the loop never runs and no ink is found.
        boolean hasInkObject = false;
        for (int i = startPage; i <= lastPage; i++) {
            hasInkObject = ( EngineBase.getInstance().isPenDataForSlideShow( i ) > 0 );
            if (hasInkObject) {
                break;
            }
        }
        // Saving is offered only when ink exists and the document is not read-only; otherwise the
        // activity shows the finished screen and leaves at once.
        boolean canSave = hasInkObject && !FeatureConfig.isReadOnly();
        if( canSave ) {
            // When the engine cannot save the PDF, a single OK notice leads straight to
            // saveAndExit without applying the ink.
            if( !EngineBase.getInstance().isPdfSaveAble() ) {
                alertDialog = new CustomAlertDialog.CustomAlertBuilder( this, R.style.PolarisAlertDialogTheme_Pdf_Presentation)
                        .setMessage( R.string.pdf_cannot_save_ink )
                        .setTitle( R.string.pdf_restrict_editing )
                        .setPositiveButton( R.string.cm_btn_ok, (dialog, which) -> onSaveConfirmed( dialog, which ) )
                        .show();
            }
            else {
                (alertDialog = (new CustomAlertDialog.CustomAlertBuilder( this, R.style.PolarisAlertDialogTheme_Pdf_Presentation))
                        .setMessage( R.string.dm_slide_show_draw_conform )
                        .setTitle( R.string.dm_slide_show_marker_annotation )
                        .setPositiveButton( R.string.cm_btn_done, (dialog, which) -> onEraseConfirmed( dialog, which ) )
                        .setNeutralButton( R.string.cm_btn_cancel, (dialog, which) -> onExitCancelled( dialog, which ) )
                        .show())
                        .setCanceledOnTouchOutside(false);
                // The dialog cannot be cancelled by an outside touch, so it ends only through a
                // button. Each button is null-checked because getButton returns null for a button
                // that was never added. Labels are kept to one line and ellipsized at the end.
                TextView buttonTv = (TextView) alertDialog.getButton( DialogInterface.BUTTON_NEGATIVE );
                if( buttonTv != null ) {
                    buttonTv.setSingleLine();
                    buttonTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                buttonTv = (TextView) alertDialog.getButton( DialogInterface.BUTTON_NEUTRAL );

                if( buttonTv != null ) {
                    buttonTv.setSingleLine();
                    buttonTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                buttonTv = (TextView) alertDialog.getButton( DialogInterface.BUTTON_POSITIVE );

                if( buttonTv != null ) {
                    buttonTv.setSingleLine();
                    buttonTv.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
        else {
            // Without ink to keep, the finished screen is shown and the activity exits
            // immediately.
            showFinishedScreen(true);
            saveAndExit();
        }
    }

    /**
     * Re-checks the eraser against the current page after each render, but only in pen,
     * highlighter or eraser mode.
     */
    public void updateEraserState() {
        if( mode == 4
                || mode == 6
                || mode == 8 ) {
            // Ink counts only when the engine reports a value above 0 for the current page.
            boolean enabled = EngineBase.getInstance().isPenDataForSlideShow(EngineBase.getInstance().getConfig().nCurPage) > 0;
            eraserLayout.setEnabled(enabled);
            eraserButton.setEnabled(enabled);
            // When the eraser is active and the page's ink is gone, the tool falls back to pen (4)
            // or highlighter (6), following the option view's type.
            if( mode == 8 && !enabled ) {
                if( penOptionsView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER ) {
                    setSlideMode( 6 );
                } else {
                    setSlideMode( 4 );
                }
            }
        }
    }

    /**
     * Runs on the view's message queue after a render, so the eraser state and page label reflect
     * the newly drawn page.
     */
    private void refreshNavigation() {
        updateEraserState();
        updatePageLabel();
    }

    // Registers this activity as the engine's listener.
    public final void connectEngine() {
        // The same object serves as the engine, event and editor-object listener.
        EngineBase.getInstance().setPdfPresentationListener(this, this, this);
    }

    public final void disconnectEngine() {
        // The casts select which setPdfPresentationListener overload receives the nulls.
        EngineBase.getInstance().setPdfPresentationListener((EngineCallback) null, (EventCallback) null, (EditorObjectListener) null);
    }

    @Override
    public void onDrawBitmap(final int bft, int draw, int pageNum,
                             int nPdfRenderOption, int[] pixels) {
        // For this bft value the engine is asked to redraw, and the view update, seek bar and
        // navigation refresh are all skipped.
        if (bft == 44) {
            EngineBase.getInstance().reDraw();
            return;
        }
        /* 그림판에서 펜하고 하이라이터는 잉크가 있을 경우에만 지울 수 있고,
            지우개 모드에서 지울 잉크가 없어지면 펜모드로 복귀한다. */
        slideImageView.drawBitmap();
        // The seek bar is updated immediately after drawing, while the label and eraser state wait
        // for the posted refreshNavigation.
        updateProgressBar();
        // post queues refreshNavigation on the slide view's message queue, so it runs after the
        // current callback returns.
        slideImageView.post(this::refreshNavigation);
    }

    public void updateProgressBar() {
        // The ends of the range are set to 0 and 100 directly; only inner pages go through
        // getProgressForPage. A range of one page hits the lastPage branch first.
        int curPage = EngineBase.getInstance().getConfig().nCurPage;
        if (curPage == lastPage) {
            pageSeekBar.setProgress(100);
        } else if (curPage == startPage) {
            pageSeekBar.setProgress(0);
        } else {
            pageSeekBar.setProgress(getProgressForPage(curPage));
        }
    }

    @Override
    public Bitmap getBitmap(int w, int h, Bitmap.Config config, boolean precise) {

        // The engine's request is served by the slide view at the given width, height and bitmap
        // config.
        return slideImageView.getBitmap(w,h,config);
    }
}
