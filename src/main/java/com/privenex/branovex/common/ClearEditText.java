/*
 * Keeps a clear icon in the field's end compound-drawable slot and decides again after each text,
 * focus or theme change whether it shows there. A touch lifted over that slot's width at the end
 * edge empties the text, and the emptied text hides the icon again. The icon is loaded only in
 * applyUiMode, so it must run before updateClearIcon has anything to show; the constructor and any
 * later theme change run it.
 */
package com.privenex.branovex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.privenex.branovex.R;

/**
 * Text field with a clear button at its end: shown while the field has focus and text, a tap on
 * it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Null until applyUiMode has loaded it; updateClearIcon does nothing while it is null.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the AppCompat editTextStyle attribute as the default style, so the field looks
        // like any other edit text.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Until this runs clearIcon is null, and the null check in updateClearIcon covers the text
        // or focus callbacks that come earlier.
        applyUiMode();
    }

    /** Takes the icon and colours of the current theme (after a day/night change). */
    public void applyUiMode() {
        clearIcon = AppCompatResources.getDrawable(getContext(), R.drawable.cm_edit_text_clear);
        setTextColor(getContext().getColorStateList(R.color.cm_edit_text_normal));
        setHintTextColor(getContext().getColor(R.color.cm_edit_text_hint));
        updateClearIcon();
    }

    /** The find bar's field: in replace mode the edit colour, else the plain one. */
    public void setTextColor(boolean replaceMode) {
        setTextColor(replaceMode ? getContext().getColorStateList(R.color.actionbar_item_edit)
                : getContext().getColorStateList(R.color.cm_edit_text_normal));
    }

    private void updateClearIcon() {
        if (clearIcon == null) return;
        // All four must hold: a disabled field with text, or a focused empty one, shows no icon.
        boolean shown = isFocused() && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative array is start, top, end, bottom; only index 2 (end) is replaced and the
        // other three stay as they are.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], shown ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end slot; while the icon is hidden it is null and every touch goes to the
        // normal handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // The icon's inner edge. For a left-to-right field of width 400, right padding 16 and
            // icon width 48, it is 400 − 16 − 48 = 336, so a lift at x ≥ 336 clears. For
            // right-to-left it is paddingLeft + icon width, and a lift at x at or below it clears.
            int iconStart = rtl ? getPaddingLeft() + end.getIntrinsicWidth() : getWidth() - getPaddingRight() - end.getIntrinsicWidth();
            if (rtl ? event.getX() <= iconStart : event.getX() >= iconStart) {
                setText("");
                // Consuming the lift keeps the base class from also handling it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
