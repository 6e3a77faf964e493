/*
 * Reads one calendar cell style resource, through the MaterialCalendarItem attributes, into a
 * fixed set of pixel insets, three colour state lists and a stroke width. create is the only way
 * to build one: it opens the styled attributes, reads every field, then recycles the TypedArray
 * before returning the result.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;

/**
 * The look of one kind of calendar cell (a day, the selected day, today, a year...), read from a calendar item style:
 * its insets, fill, text and stroke colours and stroke width.
 */
public final class CalendarDayStyle {
    public final Rect insets;
    public final ColorStateList backgroundColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;

    private CalendarDayStyle(Rect insets, ColorStateList backgroundColor, ColorStateList textColor,
            ColorStateList strokeColor, int strokeWidth) {
        this.insets = insets;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public static CalendarDayStyle create(Context context, int styleResId) {
        TypedArray style = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        // getDimensionPixelOffset truncates to whole pixels, and an unset inset reads as 0, so a
        // style without insets gives a cell that fills its slot. The four reads follow Rect's
        // left, top, right, bottom constructor order.
        Rect insets = new Rect(
                style.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                style.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                style.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                style.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
        // Every value is read while the TypedArray is still open. The stroke width uses
        // getDimensionPixelSize, which rounds a non-zero dimension up to at least one pixel (0.4px
        // becomes 1), unlike the insets above.
        CalendarDayStyle dayStyle = new CalendarDayStyle(insets,
                MaterialResources.getColorStateList(context, style, R.styleable.MaterialCalendarItem_itemFillColor),
                MaterialResources.getColorStateList(context, style, R.styleable.MaterialCalendarItem_itemTextColor),
                MaterialResources.getColorStateList(context, style, R.styleable.MaterialCalendarItem_itemStrokeColor),
                style.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0));
        // This must come after the last read, because a recycled TypedArray goes back to a shared
        // pool and cannot be read again.
        style.recycle();
        return dayStyle;
    }
}
