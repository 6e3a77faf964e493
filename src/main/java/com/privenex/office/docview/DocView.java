package com.privenex.office.docview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the document surface (EvBaseView); the Word ruler moves it down by its own height. */
public class DocView extends FrameLayout {
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
