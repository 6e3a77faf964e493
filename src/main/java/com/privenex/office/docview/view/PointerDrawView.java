/*
 * Draws a colored pointer image over the view at the point the user touches. Touches arrive only
 * through handleTouch, because onTouchEvent declines them. handleTouch updates state and position,
 * then updateBounds centers pointerDrawable on position and requests a redraw, and onDraw paints
 * only while state is nonzero. A tap shows the pointer at the release point until the Handler's
 * delayed message clears it. A drag shows it following the finger and hides it on release. The
 * constructor runs initResources first, because paint, position and pointerDrawable start null.
 */
package com.privenex.office.docview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

public class PointerDrawView extends ImageView {

    // 0: 숨김, 1: 탭 후 잠시 표시, 2: 드래그 중
    public int state = 0;

    //포인터 그리면서 사용될 paint
    public Paint paint = null;

    //경로추적, 현재추적 포지션
    public Point position = null;
    public Drawable pointerDrawable = null;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP. MOVE and UP events are ignored unless a DOWN
     * came first, and the flag also selects the pressed drawable state in updateBounds.
     */
    public boolean touching = false;

    /**
     * Held by updateBounds so that setting the drawable state and its bounds happens as one step.
     */
    public Object lock = new Object();

    /**
     * Keyed by the resolved color values from resources, not by resource ids. setColor finds a
     * drawable only for one of those five values, and any other value makes get return null.
     */
    public final SparseArray<Drawable> drawables = new SparseArray<Drawable>();

    // 2: 탭 표시 시간 만료, 3: 숨김 요청 -> 포인터를 지운다
    public Handler handler = new Handler() {
        // Runs on the Looper of the thread that built the view. The state reset and invalidate
        // therefore happen there, whichever thread called hide.
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 2:
                case 3:
                    state = 0;
                    invalidate();
                    break;
            }
        }
    };
    
    public PointerDrawView(Context context) {
        this(context, null);
    }

    public PointerDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointerDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();

    }
    
    /**
     * The caller must forward each MotionEvent here. getAction keeps the pointer index bits, so
     * ACTION_POINTER_DOWN/UP and every other action fall to default and change nothing.
     */
    public void handleTouch(MotionEvent event) {
        
        float x = event.getX();
        float y = event.getY();
        
        int action = event.getAction();
    
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // Resets to 0 so that an UP with no MOVE between them counts as a tap rather than
                // a drag.
                state = 0;
                touching = true;
                break;
                
            case MotionEvent.ACTION_MOVE:
                // Reported on every move, even when no DOWN began the gesture.
                FeatureConfig.notifyUserInteraction();                
                if (!touching) return;
                state = 2;
                position.set((int)x, (int)y);
                break;
                
            case MotionEvent.ACTION_UP:
                if (!touching) return;
                touching = false;

                // Tap example: DOWN, then UP at (102,201) with no MOVE. State goes 0 to 1, the
                // pointer is centered at (102,201), and message 2 resets it 300 ms later.
                if(this.state == 0) {
                    this.state = 1;
                    position.set((int)x, (int)y);
                    updateBounds();
                    handler.sendEmptyMessageDelayed(2, 300);
                    return;
                }
                else if(this.state == 2) {
                    // End of a drag: position takes the release point but state returns to 0. The
                    // updateBounds call below repositions the drawable, and onDraw no longer
                    // paints it, so the pointer vanishes on release.
                    position.set((int)x, (int)y);
                    this.state = 0;
                }
                else {
                    return;
                }
                
                break;

            default:
                return;
                
        }
        
        // Reached for MOVE and for the end of a drag. The tap branch already called updateBounds
        // and returned.
        updateBounds();
    }
    
    public void hide() {
        handler.sendEmptyMessage(3);
    }
    
    /**
     * Centers the drawable on position using half its intrinsic size. A 40x40 drawable at
     * (100,200) gets bounds (80,180,120,220). An odd width such as 41 halves to 20, giving a
     * 40-pixel box. postInvalidate lets this run off the UI thread.
     */
    public void updateBounds() {
        try {
            synchronized (lock) {            
                pointerDrawable.setState(touching? PRESSED_ENABLED_STATE_SET : EMPTY_STATE_SET);
                int width = pointerDrawable.getIntrinsicWidth() / 2;
                int height = pointerDrawable.getIntrinsicHeight() / 2;
                pointerDrawable.setBounds(position.x - (width), position.y - (height), position.x + width, position.y + height);
                postInvalidate();
            }
        } catch(Exception e) {
            // Any exception thrown while updating is logged and swallowed, so handleTouch never
            // fails because of it.
            CMLog.trace(e.getStackTrace());
        }
    }
    
    

    /**
     * Final because the constructor calls it. It builds the stroke paint, puts position at the
     * origin, fills drawables with the five colors, then selects the red drawable as the default.
     */
    public final void initResources() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
        
        position = new Point(0, 0);

        drawables.append(getContext().getResources().getColor(R.color.pointer_red), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_red));
        drawables.append(getContext().getResources().getColor(R.color.pointer_yellow), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_yellow));
        drawables.append(getContext().getResources().getColor(R.color.pointer_green), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_green));
        drawables.append(getContext().getResources().getColor(R.color.pointer_blue), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_blue));
        drawables.append(getContext().getResources().getColor(R.color.pointer_purple), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_purple));
        
        int defaultColor = getContext().getResources().getColor(R.color.pointer_red);
        
        pointerDrawable = drawables.get(defaultColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds were already set by updateBounds. super.onDraw is not called, so only the pointer
        // is painted.
        if(state != 0) { 
            pointerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // Never consumes touches itself, so they pass to views beneath. This view learns of them
        // only through handleTouch.
        return false;
    }
    
    /**
     * The paint always takes the color. The drawable changes only to the drawables entry for that
     * exact color value.
     */
    public void setColor(int color) {
        paint.setColor(color);

        pointerDrawable = drawables.get(color);
    }
}
