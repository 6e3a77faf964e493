/*
 * Draws a horizontal paragraph ruler above a document view and lets the user drag three handles
 * (first line, left indent, right indent) to change the current paragraph's indents in the engine.
 * updateFromEngine reads page and paragraph geometry from the EngineBase singleton, derives zoom
 * and turns engine positions into view x positions for the handles. onDraw paints the scale and
 * handles from that state. onTouchEvent picks a handle on ACTION_DOWN, then moves and snaps it on
 * ACTION_MOVE while updating a measurement balloon and the document's guide line. On ACTION_UP it
 * writes the change back through applyIndentChange, which then re-reads the engine. bindViews must
 * run once the view has a FrameLayout parent, because the touch, balloon and show/hide code use
 * the views it finds.
 */
package com.privenex.branovex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.docview.DocView;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.Locale;

import unnamed.BitmapConfigs;

public class RulerView extends View
{
    public final String TAG = "RulerView";

    public final int TEXT_SIZE_DIP = 12;

    public final int MARGIN_DIP = 6;

    /**
     * Which handle a touch is dragging. NONE means no drag is in progress. The value also picks
     * which handle onDraw paints with guidePaint and which position the balloon and guide line
     * report.
     */
    public final static int DRAGTARGET_NONE         = 0;
    public final static int DRAGTARGET_FIRSTLINE    = 1;
    public final static int DRAGTARGET_LEFTINDENT   = 2;
    public final static int DRAGTARGET_RIGHTINDENT  = 3;

    /**
     * Set by updateFromEngine from the engine's return code. HIDE draws nothing, SHOW_NOINDENT
     * draws the scale without handles, and SHOW draws both.
     */
    public final static int DISPLAYMODE_HIDE        = 0;
    public final static int DISPLAYMODE_SHOW        = 1;
    public final static int DISPLAYMODE_SHOW_NOINDENT      = 2;

    public boolean   rulerMode;              // true : Ruler On / false : Off
    /**
     * Optional bitmap painted over the scale in onDraw when it is non-null. ensureBackBuffer sizes
     * it, and bindViews and loadResources drop it.
     */
    public Bitmap    backBuffer          = null;

    public Bitmap    topImage            = null;
    public Bitmap    bottomImage         = null;
    public Bitmap    guideImage          = null;
    /**
     * Applied only to the handle under drag, so the other handles keep full opacity.
     */
    public Paint     guidePaint          = null;

    public FrameLayout   rulerParent;
    public TextView  balloonView;
    public boolean useInch =false;

    /**
     * Last touch position, set on every touch event. release sets it to null, so the view must
     * receive no touches after release.
     */
    public Point     touchPoint          = new Point(0,0);
    /**
     * View x positions of the handle centres. updateFromEngine sets them from the engine, and
     * touch moves and snapping change them. -100 parks them left of the view when there is nothing
     * to show.
     */
    public int       firstLineX;
    public int       leftIndentX;
    public int       rightIndentX;
    public int       dragTarget          = DRAGTARGET_NONE;
    /**
     * Handle x at ACTION_DOWN. applyIndentChange compares it with the final x to tell a real move
     * from a tap.
     */
    public int       dragStartPos;
    /**
     * Gap between the handle centre and the finger at ACTION_DOWN. It is added back on each move
     * so the handle does not jump under the finger.
     */
    public int       dragOffset;
    public int       displayMode         = DISPLAYMODE_HIDE;

    public int       pageLeft            = 0;
    public int       textLeft            = 0;
    public int       textRight           = 0;
    public int       pageRightPixel      = 0;    // PAGE_RIGHT_POS
    public int       pageRight           = 0;    // PAGE_RIGHT_LOGI

    /**
     * Engine-space positions from the last updateFromEngine, on the same scale as textLeft and
     * textRight. applyIndentChange reads them as the paragraph's state before the drag.
     */
    public double        leftIndentLogical   = 0;
    public double        rightIndentLogical  = 0;
    public double        firstLineLogical    = 0;

    /**
     * Set by updateFromEngine to pageRightPixel / (pageRight - pageLeft). Every conversion between
     * engine positions and view x multiplies or divides by it.
     */
    public double    zoom                = 1.0;
    /**
     * Pixels per dip, for example 3.0 on a 3x screen. It scales the 20 dp touch slop and the 30 dp
     * balloon gap.
     */
    public double    density             = 1.0;

    public DocView   docView             = null;
    public EvBaseView evView             = null;

    public RulerView(Context context)
    {
        super(context);
        loadResources();
    }

    public RulerView(Context context, AttributeSet attr)
    {
        super(context, attr);
        loadResources();
    }

    public RulerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        loadResources();
    }

    /*************************************************************************************
     * Android Function
     *************************************************************************************/

    @Override
    public boolean isShown() {
        // showRuler and hideRuler toggle the parent's visibility, not this view's, so visibility
        // is read from the parent once bindViews has set it and until release clears it.
        if(rulerParent != null)
            return rulerParent.isShown();
        else
            return super.isShown();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes arrive before the view is laid out. A real size reloads page and paragraph
        // geometry from the engine, and that reload also invalidates.
        if(w <= 0 || h <= 0)
            return;

        updateFromEngine();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Re-read on every draw, so a change of unit is picked up on the next frame without a
        // reload.
        useInch = FeatureConfig.isInchUnit(getContext());

        if (displayMode == DISPLAYMODE_HIDE) {
            return;
        }

        drawRuler(canvas);

        // The back buffer, if present, is painted over the scale but under the handles.
        if (backBuffer != null)
            canvas.drawBitmap(backBuffer, 0, 0, null);

        if (displayMode == DISPLAYMODE_SHOW_NOINDENT) {
            return;
        }

        // Both handle images are centred on their x using half of topImage's width. The first-line
        // handle hangs from the top edge, and the two indent handles sit one topImage height above
        // the bottom edge.
        int centerX = topImage.getWidth() / 2;
        int topY = topImage.getHeight();
        int bottomY = getHeight() - topY;

        canvas.drawBitmap(topImage, firstLineX - centerX, 0, (dragTarget == DRAGTARGET_FIRSTLINE) ? guidePaint : null);
        canvas.drawBitmap(bottomImage, leftIndentX - centerX, bottomY, (dragTarget == DRAGTARGET_LEFTINDENT) ? guidePaint : null);
        canvas.drawBitmap(bottomImage, rightIndentX - centerX, bottomY, (dragTarget == DRAGTARGET_RIGHTINDENT) ? guidePaint : null);

        // The tiled vertical guide under the first-line handle appears only while that handle is
        // dragged.
        if (dragTarget == DRAGTARGET_FIRSTLINE)
            drawGuide(canvas);
    }

    /**
     * These static accessors read the field at call time. The delayed Runnables in showRuler and
     * hideRuler use them, so they see current values, including a parent that release cleared
     * during the delay.
     */
    public static FrameLayout getParentLayout(RulerView rulerViem) {
        return rulerViem.rulerParent;
    }

    public static DocView getDocView(RulerView rulerViem) {
        return rulerViem.docView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        useInch = FeatureConfig.isInchUnit(getContext());

        int touchPos = (int)ev.getX();
        int touchY = (int)ev.getY();
        int viewHeight = getHeight();
        int halfHeight = viewHeight / 2;
        // Touch slop of 20 dp on each side of a handle. The first-line handle is hit in the top
        // half of the view, and the indent handles are hit in the bottom half, starting at
        // halfHeight + 1.
        int TOUCH_OFFSET = (int)(20 * density);
        touchPoint.set(touchPos, touchY);

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Rect rt = new Rect();

                rt.set(firstLineX - TOUCH_OFFSET, 0, firstLineX + TOUCH_OFFSET, halfHeight);

                dragTarget = DRAGTARGET_NONE;
                dragStartPos = 0;

                // Hit tests run in this order: first line, then left indent, then right indent.
                // Where the left and right zones overlap (handles closer than twice the slop), the
                // left indent wins.
                if (rt.contains(touchPos, touchY)) {
                    dragOffset = firstLineX - touchPos;
                    dragTarget = DRAGTARGET_FIRSTLINE;
                    dragStartPos = firstLineX;
                }
                else {
                    rt.set(leftIndentX - TOUCH_OFFSET, halfHeight + 1, leftIndentX + TOUCH_OFFSET, viewHeight);
                    if (rt.contains(touchPos, touchY)) {
                        dragOffset = leftIndentX - touchPos;
                        dragTarget = DRAGTARGET_LEFTINDENT;
                        dragStartPos = leftIndentX;
                    }
                    else {
                        rt.set(rightIndentX - TOUCH_OFFSET, halfHeight + 1, rightIndentX + TOUCH_OFFSET, viewHeight);
                        if (rt.contains(touchPos, touchY)) {
                            dragOffset = rightIndentX - touchPos;
                            dragTarget = DRAGTARGET_RIGHTINDENT;
                            dragStartPos = rightIndentX;
                        }
                    }
                }

                // A touch that misses every handle is consumed here with no redraw and no engine
                // call. Later moves and the up event also return early, because dragTarget stays
                // NONE.
                if (dragTarget == DRAGTARGET_NONE)
                    return true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if(dragTarget == DRAGTARGET_NONE)
                    return true;

                switch (dragTarget) {
                    case DRAGTARGET_FIRSTLINE:
                        // Raw finger position plus the grab offset. The snapping and clamping
                        // below then adjust it.
                        this.firstLineX = touchPos + this.dragOffset;
                        break;

                    case DRAGTARGET_LEFTINDENT:
                        this.leftIndentX = touchPos + this.dragOffset;
                        break;

                    case DRAGTARGET_RIGHTINDENT:
                        this.rightIndentX = touchPos + this.dragOffset;
                        break;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if(dragTarget == DRAGTARGET_NONE)
                    return true;

                // 드래그가 끝나면 변경된 Indent를 엔진에 반영한다.
                applyIndentChange(dragTarget, dragStartPos);
                // Cleared after the engine update, so the code below skips snapping, hides the
                // balloon and sends -1 as the guide line position.
                dragTarget = DRAGTARGET_NONE;
                dragStartPos = 0;
                break;
        }

        // Snapping and clamping run for each event while a handle is held, including the
        // ACTION_DOWN that picks it, and only when evView is bound.
        if (dragTarget != DRAGTARGET_NONE && evView != null) {
            int x, one_x, full_x, balloon_x;
            balloon_x = (int)(5669.291338582677 / zoom);
            full_x = (int)(14400.0 / zoom);

            // Snap spacing in engine units. With inches it is 90, a sixteenth of 1440. With
            // centimetres it is 283.46 or 56.69, half or a tenth of the 566.93 units per
            // centimetre that drawRuler uses; the finer step applies once balloon_x reaches 1000,
            // i.e. as zoom shrinks. one_x is a tenth of full_x or balloon_x and is the smallest
            // gap kept between the right handle and the others.
            double tab_x = useInch ? 1440 / 16.0 : (balloon_x < 1000) ? 283.46456692913387 : 56.69291338582678;
            one_x = useInch ? full_x / 10 : balloon_x / 10;

            switch (dragTarget) {
                case DRAGTARGET_FIRSTLINE:
                    /* 1440 de 1inch*/

                    x = logicalToPixel(firstLineX);

                    // Snapping works in engine space. The handle x goes back through
                    // logicalToPixel, and its distance from textLeft is cut down to a whole number
                    // of tab_x steps. The result returns through pixelToLogical, so snapping
                    // always rounds toward textLeft. Example in inches: textLeft 1440 and x 1600
                    // give tabCount (int)(160 / 90) = 1, so the snapped position is 1530.
                    int tabCount = (int)(Math.abs(x - textLeft) / tab_x);
                    if(x > textLeft)
                        firstLineX = pixelToLogical(textLeft +(int)(tabCount * tab_x));
                    else
                        firstLineX = pixelToLogical(textLeft -(int)(tabCount * tab_x));
                    // The first-line and left handles are kept at or right of pageLeft and at
                    // least one_x left of the right handle. The upper clamp runs last, so it wins
                    // if the two bounds cross.
                    if(firstLineX < pageLeft) firstLineX = pageLeft;
                    if(firstLineX > rightIndentX - one_x) firstLineX = rightIndentX - one_x;
                    break;

                case DRAGTARGET_LEFTINDENT:
                    /* 1440 de 1inch*/

                    x = logicalToPixel(leftIndentX);

                    tabCount = (int)(Math.abs(x - textLeft) / tab_x);
                    if(x > textLeft)
                        leftIndentX = pixelToLogical(textLeft +(int)(tabCount * tab_x));
                    else
                        leftIndentX = pixelToLogical(textLeft -(int)(tabCount * tab_x));
                    if(leftIndentX < pageLeft) leftIndentX = pageLeft;
                    if(leftIndentX > rightIndentX - one_x) leftIndentX = rightIndentX - one_x;
                    break;

                case DRAGTARGET_RIGHTINDENT:
                    /* 1440 de 1inch*/
                    x = logicalToPixel(rightIndentX);

                    tabCount = (int)(Math.abs(x - textLeft) / tab_x);
                    if(x > textLeft)
                        rightIndentX = pixelToLogical(textLeft +(int)(tabCount * tab_x));
                    else
                        rightIndentX = pixelToLogical(textLeft -(int)(tabCount * tab_x));
                    // The right handle is kept one_x right of whichever of the left and first-line
                    // handles lies further right, and at or left of pageRight. pageRight wins if
                    // the two bounds cross.
                    if(rightIndentX < Math.max(leftIndentX, firstLineX) + one_x) rightIndentX = Math.max(leftIndentX, firstLineX) + one_x;
                    if(rightIndentX > pageRight) rightIndentX = pageRight;
                    break;
            }
        }

        // The redraw and balloon update run for every handled event, including the up event, where
        // updateBalloon hides the balloon.
        invalidate();

        updateBalloon();

        if (evView == null)
            return true;

        int linePos = -1;
        switch (dragTarget)
        {
            case DRAGTARGET_NONE:
                break;

            case DRAGTARGET_FIRSTLINE:
                linePos = firstLineX;
                break;

            case DRAGTARGET_LEFTINDENT:
                linePos = leftIndentX;
                break;

            case DRAGTARGET_RIGHTINDENT:
                linePos = rightIndentX;
                break;

            default:
                return true;
        }

        // The document view receives the handle x, or -1 when no drag is active, and is refreshed
        // so its guide line follows the drag.
        evView.setRulerGuideLinePosition(linePos);
        evView.refresh();
        return true;
    }

    /*************************************************************************************
     * base Method
     *************************************************************************************/

    //-----------------------------------------------------------------------------
    // View를 바인딩한다.
    //-----------------------------------------------------------------------------
    public void bindViews(View parent) {
            // Both lookups search the given parent's hierarchy. The ruler's own parent must be a
            // FrameLayout that holds the ruler_balloon TextView, because the cast below and
            // updateBalloon depend on it.
            docView = (DocView) parent.findViewById(R.id.docViewLayout);
            evView = (EvBaseView) parent.findViewById(R.id.EvBaseView);
            backBuffer = null;

            rulerParent = (FrameLayout)getParent();
            balloonView = (TextView)rulerParent.findViewById(R.id.ruler_balloon);
    }

    //-----------------------------------------------------------------------------
    // View들을 release 한다.
    //-----------------------------------------------------------------------------
    public void release() {
        // Unbinds drawables across the whole parent layout. Afterwards isShown falls back to this
        // view, and a pending delayed hide from hideRuler does nothing.
        if(rulerParent != null) {
            Utils.unbindDrawables(rulerParent);
            rulerParent = null;
        }
        if(touchPoint != null)
        {
            touchPoint = null;
        }
    }

    //-----------------------------------------------------------------------------
    // Recycle Bitmap을 할당한다.
    //-----------------------------------------------------------------------------
    public Bitmap ensureBackBuffer(int width, int height) {
        // A zero dimension returns null and leaves any existing buffer untouched. A size change
        // recycles the old bitmap before allocating a new one, and an equal size reuses it, so
        // callers must not keep the previous bitmap across a resize.
        if (width == 0 || height == 0)
            return null;

        if(backBuffer != null) {
            if (backBuffer.getWidth() != width || backBuffer.getHeight() != height) {
                backBuffer.recycle();
                backBuffer = Bitmap.createBitmap(width, height, BitmapConfigs.config);
            }
        } else {
            backBuffer = Bitmap.createBitmap(width, height, BitmapConfigs.config);
        }

        return backBuffer;
    }

    //-----------------------------------------------------------------------------
    // Ruler 모드를 설정한다.
    //-----------------------------------------------------------------------------
    public void setRulerMode(boolean isRulerMode) {
        rulerMode = isRulerMode;
    }

    // 배경 리소스를 로딩한다.
    public final void loadResources() {
        backBuffer = null;
        topImage = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_top_n);
        bottomImage = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_bottom_n);
        guideImage = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_guide);

        guidePaint = new Paint();
        // Alpha 76 of 255, about 30% opaque, for the handle being dragged.
        guidePaint.setAlpha(76);


        density = Utils.dipToPx(getContext(), 1);
    }

    //-----------------------------------------------------------------------------
    // 엔진으로부터 정보를 가져와서 업데이트 한다.
    //-----------------------------------------------------------------------------
    public void updateFromEngine() {
        useInch = FeatureConfig.isInchUnit(getContext());

        EV.RULERBAR_PAGE_INFO page_info = new EV.RULERBAR_PAGE_INFO();
        EngineBase.getInstance().getRulerbarPageInfo(page_info);

        // 0 : 표시할 정보 없음, 2 : Indent 정보 없음
        if ( page_info.nReturn == 0 ) {
            displayMode = DISPLAYMODE_HIDE;
            // -100 puts the handles left of the view. The page geometry fields keep their previous
            // values in this branch.
            firstLineX = leftIndentX = rightIndentX = -100;
        }

        else {
            pageLeft = page_info.nPageLeftLogical;
            textLeft = page_info.nTextLeftPos;
            textRight = page_info.nTextRightPos;
            pageRightPixel = page_info.nPageRightPos;
            pageRight = page_info.nPageRightLogical;
            // Example: pageRightPixel 600, pageLeft 0 and pageRight 12000 give zoom 0.05. The
            // float cast drops precision before the value is widened back to double.
            zoom = (float)pageRightPixel / ( pageRight - pageLeft );

            if ( page_info.nReturn == 2 ) {
                displayMode = DISPLAYMODE_SHOW_NOINDENT;
                firstLineX = leftIndentX = rightIndentX = -100;
            }
            else {
                displayMode = DISPLAYMODE_SHOW;
                EV.PARAATT_INFO para_info = EngineBase.getInstance().getParaAttInfo();

                // Paragraph values are multiplied by 20 into the units of textLeft and textRight.
                // applyIndentChange divides by 20 on the way back.
                double leftMargin = ((double)para_info.a_LeftMargineValue) * 20;
                double rightMargin = ((double)para_info.a_RightMarginValue) * 20;
                double indent = ((double)para_info.a_FirstLineValue) * 20;

                firstLineLogical = (double)(textLeft) + leftMargin;
                // A positive first-line indent moves only the first-line handle right. A zero or
                // negative (hanging) indent keeps the first line at the margin and moves the
                // left-indent handle right by its size. Example: textLeft 1000, left margin value
                // 10 (200) and first-line value -5 (-100) give firstLineLogical 1200 and
                // leftIndentLogical 1300.
                if ( indent > 0 ) {
                    firstLineLogical += indent;
                }

                leftIndentLogical = (double)(textLeft) + leftMargin;
                if ( indent <= 0 ) {
                    leftIndentLogical -= indent;
                }

                rightIndentLogical = (double)(textRight) - rightMargin;

                // pixelToLogical turns these engine positions into the view x positions where the
                // handles are drawn.
                firstLineX = pixelToLogical( firstLineLogical );
                leftIndentX = pixelToLogical( leftIndentLogical );
                rightIndentX = pixelToLogical( rightIndentLogical );
            }
        }

        invalidate();
    }

    //-----------------------------------------------------------------------------
    // 논리 좌표계로부터 픽셀 좌표계로 변환한다.
    //-----------------------------------------------------------------------------
    public final int logicalToPixel(int p) {
        // Inverse of pixelToLogical up to int truncation. With pageLeft 10 and zoom 0.5,
        // pixelToLogical(100) is 210 and logicalToPixel(210) is 100.
        return (int)((p - pageLeft) * zoom);
    }

    //-----------------------------------------------------------------------------
    // 픽셀 좌표계로부터 논리 좌표계로 변환한다.
    //-----------------------------------------------------------------------------
    public final int pixelToLogical(double p) {
        return (int)(pageLeft + (p / zoom));
    }

    //-----------------------------------------------------------------------------
    // Paint 함수들
    //-----------------------------------------------------------------------------
    // 중앙 가이드를 그린다.
    public final void drawGuide(Canvas canvas) {
        int h = getHeight();
        int center = firstLineX - guideImage.getWidth() / 2;
        int pos = guideImage.getHeight();
        // Tiles start one guide-image height below the top and repeat until the view's bottom, so
        // the last tile may run past the bottom edge.
        while (pos < h) {
            canvas.drawBitmap(guideImage, center, (float)pos, null);
            pos += guideImage.getHeight();
        }
    }

    // 눈금자를 그린다.
    public final void drawRuler(Canvas c) {
        if (displayMode != DISPLAYMODE_SHOW && displayMode != DISPLAYMODE_SHOW_NOINDENT) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        if (width < 1 || height < 1) {
            return;
        }

        // Tick marks run from baseLine, 6 dp above the bottom, down to the bottom edge.
        int baseLine = height - (int)Utils.dipToPx(getContext(), MARGIN_DIP);
        int mainLeft = pixelToLogical(textLeft);
        int mainRight = pixelToLogical(textRight);

        Paint paint = new Paint();

        //(상)눈금자 전체 배경색을 그린다.
        paint.setColor(getResources().getColor(R.color.ruler_total_bg, null));
        paint.setStyle(Paint.Style.FILL);
        c.drawRect(0, 0, width, height, paint);

        //(중)눈금자 여백 배경색을 그린다.
        paint.setColor(getResources().getColor(R.color.ruler_margin_bg, null));
        // Backgrounds are layered in order: the full view, the pageLeft..pageRight range, the text
        // area mainLeft..mainRight, and finally an 8 px strip along the bottom of the page range.
        c.drawRect(pageLeft, 0, pageRight, height, paint);

        //(중)눈금자 본문 배경색을 그린다.
        paint.setColor(getResources().getColor(R.color.ruler_main_bg, null));
        c.drawRect(mainLeft, 0, mainRight, height, paint);

        //(하)눈금자 여백 하단를 그린다.
        paint.setColor(getResources().getColor(R.color.ruler_etc_bg, null));
        c.drawRect(pageLeft, height - 8, pageRight, height, paint);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1f);
        p.setColor(getResources().getColor(R.color.ruler_line, null));

        Paint textP = new Paint();
        int fontSize = Utils.dipToPixel(getContext(), TEXT_SIZE_DIP);
        textP.setTextSize(fontSize);
        textP.setColor(getResources().getColor(R.color.ruler_text_color, null));

        // Engine units per centimetre (566.93) and per inch (1440), divided by zoom, give the
        // pixel distance between successive unit ticks.
        double oneCentimeter = 566.9291338582677 / zoom;
        double oneInchiPx = 1440 / zoom;
        int step;
        // The fewer pixels a unit takes on screen, the larger the label step. The step doubles
        // again when more than 50 inches or 100 centimetres fit across the view. Example: 12 px
        // per centimetre on a 1000 px view gives step 4, since 12 is under 15 and 1000 / 12 is
        // about 83.
        if(useInch) {
            if(oneInchiPx < 1.47) {
                step = 10;
            } else if(oneInchiPx < 2.9) {
                step = 8;
            } else if(oneInchiPx < 5.9) {
                step = 4;
            } else if(oneInchiPx < 11.81) {
                step = 2;
            } else {
                step = 1;
            }
            if(getWidth() / oneInchiPx > 50) {
                step *= 2;
            }
        } else {
            if (oneCentimeter < 5) {
                step = 10;
            } else if (oneCentimeter < 10) {
                step = 8;
            } else if (oneCentimeter < 15) {
                step = 4;
            } else if (oneCentimeter < 30) {
                step = 2;
            } else {
                step = 1;
            }
            if (getWidth() / oneCentimeter > 100) {
                step *= 2;
            }
        }
        // Text baseline sits halfway between half the font size (integer halving) and the view
        // height. Height 60 and fontSize 36 give 39.
        int textBaseline = (int)((fontSize / 2 + height) / 2.0F);
        int value = 0;
        int pos = mainLeft;
        // Labels count units from the text's left edge. The first loop draws 0, step, twice step
        // and so on rightward until pageRight. The second loop starts one step left of mainLeft
        // and runs until pageLeft, so 0 is drawn once. Each label is centred on its tick by half
        // its measured width. Positions are recomputed from value each time, so rounding does not
        // build up.
        while (pos < pageRight) {
            String text = Integer.toString(value);
            int offsetX = (int)textP.measureText(text);
            c.drawText(text, (float)pos - offsetX / 2.0F, textBaseline, textP);
            c.drawLine(pos, baseLine, pos, height, p);
            value += step;
            pos = (int) (mainLeft + (useInch ? value * oneInchiPx : value * oneCentimeter));
        }

        pos = (int) (mainLeft - (useInch ? step * oneInchiPx : step * oneCentimeter));
        value = step;
        while (pos > pageLeft) {
            String text = Integer.toString(value);
            int offsetX = (int) textP.measureText(text);
            c.drawText(text, (float)pos - offsetX / 2.0F, textBaseline, textP);
            c.drawLine(pos, baseLine, pos, height, p);
            value += step;
            pos = (int) (mainLeft - (useInch ? value * oneInchiPx : value * oneCentimeter));
        }

        //상하단 테두리를 그린다.
        c.drawLine(pageLeft, height - 8, pageRight, height - 8, p);
        c.drawLine(pageLeft, height - 1, pageRight, height - 1, p);
    }

    //-----------------------------------------------------------------------------
    // position이 변경된 Indent의 변경값을 엔진에 반영하고 UI를 새로 그린다.
    //-----------------------------------------------------------------------------
    public final void applyIndentChange(int target, int oldPos) {
        // Converts the dragged handle's final x back into engine units and sends one paragraph
        // attribute change. The state from the last updateFromEngine serves as the before-picture.
        // Values are measured from textLeft, textRight or leftIndentLogical.
        double firstLineIndent = 0;
        double leftIndent = 0;
        int rightIndent = 0;
        // mask : 32 첫 줄, 64 왼쪽, 96 왼쪽 + 첫 줄, 128 오른쪽
        int mask = 0;

        // Each branch applies only if the handle ended away from where the drag started. Otherwise
        // mask stays 0 and setParaAttribute is still called with it.
        if (target == DRAGTARGET_FIRSTLINE && oldPos != firstLineX) {
            // firstLineIndent is the new first line measured from the old left indent. If the new
            // first line is right of the left indent and was already right of it, only the
            // first-line value changes. Otherwise the left margin is set to the current left
            // indent, so the left handle stays put while the indent turns positive.
            int nFirst = logicalToPixel(firstLineX);
            firstLineIndent = nFirst - leftIndentLogical;
            if ( nFirst > leftIndentLogical ) {
                if ( firstLineLogical > leftIndentLogical ) {
                    mask = 32;
                }
                else {
                    mask = 96;
                    leftIndent = leftIndentLogical - textLeft;
                }
            }
            else {
                // At or left of the left indent, the first line becomes the margin and the indent
                // goes negative, which keeps the left handle in place. Example: textLeft 1000,
                // leftIndentLogical 1300 and nFirst 1100 give leftIndent 100 and firstLineIndent
                // -200. Read back, that is a first line at 1100 and a left indent at 1300.
                leftIndent = nFirst - textLeft;
                mask = 96;
            }
        }
        else if (target == DRAGTARGET_LEFTINDENT && oldPos != leftIndentX) {
            // A left-indent drag sends the new margin measured from textLeft. A right-indent drag
            // sends the distance in from textRight.
            leftIndent = logicalToPixel(leftIndentX) - textLeft;
            mask = 64;
        }
        else if (target == DRAGTARGET_RIGHTINDENT && oldPos != rightIndentX) {
            int nRight = logicalToPixel(rightIndentX);
            rightIndent = textRight - nRight;
            mask = 128;
        }

        EV.PARAATT_INFO info = EngineBase.getInstance().getParaAttInfo();
        info.a_MaskAtt = mask;
        info.a_VAlign = 0;
        info.a_HAlign = 0;
        // Dividing by 20 reverses the scaling that updateFromEngine applies when it reads these
        // values.
        info.a_LeftMargineValue = leftIndent / 20.0;
        info.a_RightMarginValue = rightIndent / 20.0;
        info.a_FirstLineType = 0;
        info.a_FirstLineValue = firstLineIndent / 20.0;
        info.a_LineSpace = 0;
        info.a_LineSpaceValue = 0.0;
        info.a_ParaTopValue = 0;
        info.a_ParaBottomValue = 0;
        info.a_Bidi = 0;
        info.a_Flow = 0;
        info.a_Undo = 1;
        EngineBase.getInstance().setParaAttribute(info);

        // Re-reading the engine replaces the dragged x positions with what the engine stored, so
        // the handles settle on the applied values.
        updateFromEngine();
    }



    // Ruler 가이드/풍선을 표시한다.
    public final void updateBalloon() {
        // With no drag, the balloon is hidden and keeps its last position.
        if (dragTarget != DRAGTARGET_FIRSTLINE && dragTarget != DRAGTARGET_LEFTINDENT && dragTarget != DRAGTARGET_RIGHTINDENT)
        {
            if (balloonView.isShown())
                balloonView.setVisibility(View.GONE);
            return;
        }

        int totalMargin = (int)(30*density);
        String CmStr;
        double espValInch;
        String decVal = "";
        double balloonVal;

        int margin = 0;
        switch (dragTarget)
        {
            case DRAGTARGET_FIRSTLINE:
                // Distance from textLeft in engine units, divided by 1440, gives inches, and times
                // 2.54 gives centimetres. The right handle is also measured from textLeft.
                // Example: 2160 units shows 1.50" or 3.8cm, using the default locale's decimal
                // separator.
                espValInch = (double)Math.abs(logicalToPixel(firstLineX) - textLeft) / 1440;
                balloonVal = (2.54*espValInch);

                if(useInch) {
                    decVal = String.format(Locale.getDefault(),"%.2f",(float)(espValInch*10)/10);
                    CmStr = "\"";
                }else{
                    decVal = String.format(Locale.getDefault(),"%.1f",(float)(balloonVal*10)/10);
                    CmStr = "cm";
                }

                balloonView.setText(decVal+CmStr);
                balloonView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                // The balloon sits 30 dp left of the handle. If it would then start left of x 0,
                // it moves to 30 dp right of the handle instead.
                margin = (firstLineX - balloonView.getMeasuredWidth() - totalMargin);
                if (margin < 0) {
                    margin = firstLineX + totalMargin;
                }
                break;

            case DRAGTARGET_LEFTINDENT:
                espValInch = (double)Math.abs(logicalToPixel(leftIndentX) - textLeft) / 1440;
                balloonVal = (2.54*espValInch);
                if(useInch) {
                    decVal = String.format(Locale.getDefault(),"%.2f",(float)(espValInch*10)/10);
                    CmStr = "\"";
                }else{
                    decVal = String.format(Locale.getDefault(),"%.1f",(float)(balloonVal*10)/10);
                    CmStr = "cm";
                }
                balloonView.setText(decVal+CmStr);
                balloonView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                margin = (leftIndentX - balloonView.getMeasuredWidth() - totalMargin);
                if (margin < 0) {
                    margin = leftIndentX + totalMargin;
                }
                break;

            case DRAGTARGET_RIGHTINDENT:
                espValInch = (double)Math.abs(logicalToPixel(rightIndentX) - textLeft) / 1440;
                balloonVal = (2.54*espValInch);
                if(useInch) {
                    decVal = String.format(Locale.getDefault(),"%.2f",(float)(espValInch*10)/10);
                    CmStr = "\"";
                }else{
                    decVal = String.format(Locale.getDefault(),"%.1f",(float)(balloonVal*10)/10);
                    CmStr = "cm";
                }
                balloonView.setText(decVal+CmStr);
                balloonView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                margin = (rightIndentX - balloonView.getMeasuredWidth() - totalMargin);
                if (margin < 0) {
                    margin = rightIndentX + totalMargin;
                }
                break;
        }

        // Centred vertically in the ruler, using the height from the measure call above.
        int vCenter = (getHeight()-balloonView.getMeasuredHeight())/2;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)balloonView.getLayoutParams();
        lp.leftMargin =  margin;
        lp.topMargin = vCenter;

        if (!balloonView.isShown())
            balloonView.setVisibility(View.VISIBLE);
    }

    //-----------------------------------------------------------------------------
    // Ruler를 보여준다.
    //-----------------------------------------------------------------------------
    public void showRuler() {
        // The parent appears at once, and the document view is pushed down by ruler_height 300 ms
        // later. hideRuler reverses this, lifting the document first and hiding the parent 300 ms
        // later.
        if (rulerParent != null)
            rulerParent.setVisibility(View.VISIBLE);

        if (docView != null) {
            docView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getDocView(RulerView.this).getLayoutParams();
                    lp.topMargin = (int)getResources().getDimensionPixelSize(R.dimen.ruler_height);
                    getDocView(RulerView.this).setLayoutParams(lp);
                }
            }, 300);
        }
    }

    //-----------------------------------------------------------------------------
    // Ruler를 감춘다.
    //-----------------------------------------------------------------------------
    public void hideRuler() {
        if (docView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) docView.getLayoutParams();
            lp.topMargin = 0;
            docView.setLayoutParams(lp);
        }

        if (rulerParent != null) {
            // The delayed hide re-reads the parent through getParentLayout and does nothing if
            // release has cleared it.
            rulerParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getParentLayout(RulerView.this) != null)
                        getParentLayout(RulerView.this).setVisibility(View.GONE);
                }
            }, 300);
        }
    }
}
