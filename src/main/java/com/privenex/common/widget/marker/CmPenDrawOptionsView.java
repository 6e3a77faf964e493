/*
 * Builds a swatch for each entry of COLORS and tags it with its colour. Per-type thickness and
 * colour live in two-slot arrays indexed by the PenType ordinal. show() repaints the text, the bar
 * and every swatch from the slot of the current type. User input goes through changed(), which
 * repaints and then runs that type's callback. setPenStyle, setInitStyle and setStyleType only
 * repaint.
 */
package com.privenex.common.widget.marker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.branovex.R;

import java.util.Locale;

import unnamed.AppTypeResolver;

/**
 * Options of the pen and the highlighter: a thickness and a colour for each. The panel edits the
 * type last set by setInitStyle; each change the user makes is stored for that type and its
 * update callback runs.
 */
public class CmPenDrawOptionsView extends LinearLayout {
    /**
     * The ordinals index the two-slot arrays: PENCIL 0, HIGHLIGHTER 1. A third constant would
     * overrun them.
     */
    public enum PenType { PENCIL, HIGHLIGHTER }

    public static final int MIN_THICKNESS = 1;
    public static final int MAX_THICKNESS = 10;
    private static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF1E88E5, 0xFF8E24AA};

    private final TextView thicknessText;
    private final SeekBar thicknessBar;
    private final LinearLayout colorLayout;
    private PenType type = PenType.PENCIL;
    /**
     * Default thickness is 3 for the pencil and 5 for the highlighter.
     */
    private final int[] thickness = {3, 5};
    /**
     * The pencil starts on the first palette entry and the highlighter on the fifth.
     */
    private final int[] color = {COLORS[0], COLORS[4]};
    private final Runnable[] callbacks = new Runnable[2];
    private AppTypeResolver.AppType styleType = AppTypeResolver.AppType.eCOMMON;

    public CmPenDrawOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cm_pen_draw_options, this, true);
        thicknessText = findViewById(R.id.pen_option_thickness_text);
        thicknessBar = findViewById(R.id.pen_option_thickness_seekbar);
        colorLayout = findViewById(R.id.pen_option_color_layout);
        // The bar runs 0..9, and progress p means thickness p+1, so progress 4 gives 5.
        thicknessBar.setMax(MAX_THICKNESS - MIN_THICKNESS);
        thicknessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // show() moves the bar too; this check keeps that from storing a value or running
                // a callback.
                if (!fromUser) return;
                thickness[type.ordinal()] = progress + MIN_THICKNESS;
                changed();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        for (int c : COLORS) {
            View swatch = new View(context);
            // Swatches are 32dp square with an 8dp end margin.
            int size = Math.round(32 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            // show() reads this tag back to learn each swatch's colour.
            swatch.setTag(c);
            swatch.setOnClickListener(v -> {
                // Writes to the slot of whichever type is current when the swatch is clicked.
                color[type.ordinal()] = c;
                changed();
            });
            colorLayout.addView(swatch, params);
        }
        // Runs after the swatches are added, so each one gets its drawn circle.
        show();
    }

    /** What runs after the user changes the pen's and the highlighter's options. */
    public void setUpdateCallbacks(Runnable pencil, Runnable highlighter) {
        callbacks[0] = pencil;
        callbacks[1] = highlighter;
    }

    public void setStyleType(AppTypeResolver.AppType styleType) {
        this.styleType = styleType;
        show();
    }

    /** Stores the options of a type (thickness clamped to its range); the callbacks do not run. */
    public void setPenStyle(PenType type, int thickness, int color) {
        // 15 becomes 10 and 0 becomes 1. A colour outside the palette is kept, but no swatch then
        // shows as selected.
        this.thickness[type.ordinal()] = Math.max(MIN_THICKNESS, Math.min(MAX_THICKNESS, thickness));
        this.color[type.ordinal()] = color;
        show();
    }

    /** The type the panel edits from now on. */
    public void setInitStyle(PenType type) {
        this.type = type;
        show();
    }

    public PenType getType() {
        return type;
    }

    public int getThickness() {
        return thickness[type.ordinal()];
    }

    public int getPencilThickness() {
        return thickness[0];
    }

    public int getPencilColor() {
        return color[0];
    }

    public int getHighlighterThickness() {
        return thickness[1];
    }

    public int getHighlighterColor() {
        return color[1];
    }

    /** Redraws with the colours of the current theme (after a day/night change). */
    public void refreshTheme() {
        show();
    }

    private void changed() {
        show();
        // Only the edited type's callback runs, and an unset one does nothing.
        Runnable callback = callbacks[type.ordinal()];
        if (callback != null) callback.run();
    }

    private void show() {
        int accent = getContext().getColor(AppTypeResolver.getThemeColor(styleType));
        thicknessText.setText(String.format(Locale.getDefault(), "%d", getThickness()));
        thicknessText.setTextColor(getContext().getColor(R.color.cm_edit_text_hint));
        thicknessBar.setProgress(getThickness() - MIN_THICKNESS);
        thicknessBar.setProgressTintList(ColorStateList.valueOf(accent));
        thicknessBar.setThumbTintList(ColorStateList.valueOf(accent));
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < colorLayout.getChildCount(); i++) {
            View swatch = colorLayout.getChildAt(i);
            int c = (Integer) swatch.getTag();
            // A new drawable per swatch, so swatches share no state.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(c);
            boolean selected = c == color[type.ordinal()];
            // The selected swatch gets a 3dp ring in the accent colour; the others get a 1dp grey
            // one.
            circle.setStroke(Math.round((selected ? 3 : 1) * density), selected ? accent : getContext().getColor(R.color.gray03));
            swatch.setBackground(circle);
            swatch.setSelected(selected);
        }
    }
}
