package com.privenex.common.widget.marker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The menu button of the slide show and PDF presentation screens, shown over the page in marker
 * mode.
 */
public class MarkerModeImageView extends AppCompatImageView {
    public MarkerModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
