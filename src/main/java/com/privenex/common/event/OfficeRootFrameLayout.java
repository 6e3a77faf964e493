package com.privenex.common.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The root of a document screen: it shows each touch to its listener before its children get it. */
public class OfficeRootFrameLayout extends FrameLayout {

    public interface OnDispatchTouchEventListener {
        void onDispatchTouchEvent(MotionEvent event);
    }

    private OnDispatchTouchEventListener listener;

    public OfficeRootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
