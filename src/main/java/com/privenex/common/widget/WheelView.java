/*
 * Lays out the values of a WheelScroll and maps between item positions and scroll offsets. setup
 * must come first because it stores the values, margins and visible count. setParentWidth uses
 * them to size the items and this view's own width. Until setParentWidth has run, itemWidth is 0,
 * so onDraw paints nothing and nearestIndex returns 0. onDraw paints each value in its slot, the
 * selected one in the theme colour.
 */
package com.privenex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppTypeResolver;

/**
 * The row of values inside a WheelScroll. It is as wide as all items plus blank slots on both
 * sides, so that the scroll offset position·itemWidth puts that item in the middle slot.
 */
public class WheelView extends View {
    /** How a stored int is shown: as is, in tenths or in hundredths. */
    public enum ValueType { INTEGER, FLOAT, FLOAT2 }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> values = new ArrayList<>();
    private ValueType type = ValueType.INTEGER;
    private AppTypeResolver.AppType styleType = AppTypeResolver.AppType.eCOMMON;
    private int currentPosition;
    private int itemWidth;
    private int fixedItemWidth;
    private int startMargin;
    private int endMargin;
    private int visibleCount = 3;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setup(List<Integer> values, ValueType type, int startMargin, int endMargin, int visibleCount, int itemWidth) {
        this.values = values;
        this.type = type;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.visibleCount = visibleCount;
        this.fixedItemWidth = itemWidth;
        // A new item list always starts with the first item selected.
        currentPosition = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 15);
    }

    /** Sizes the items to the visible width of the scroll view, unless setItems fixed their width. */
    final void setParentWidth(int width) {
        // With width 300, no margins and 3 visible, each item is 100 wide. A fixed width from
        // setItems wins, and the floor of 1 keeps the width non-zero when the margins fill the
        // view.
        itemWidth = fixedItemWidth > 0 ? fixedItemWidth : Math.max(1, (width - startMargin - endMargin) / visibleCount);
        ViewGroup.LayoutParams params = getLayoutParams();
        // For 5 values, 3 visible and width 100, this gives 100·(5+2) = 700, which adds one blank
        // slot on each side. The view must already have layout params.
        params.width = startMargin + endMargin + itemWidth * (values.size() + visibleCount - 1);
        setLayoutParams(params);
    }

    public void setStyleType(AppTypeResolver.AppType styleType) {
        this.styleType = styleType;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    final int getCurrentPosition() {
        return currentPosition;
    }

    final int getDataCount() {
        return values.size();
    }

    final int valueAt(int position) {
        return values.get(position);
    }

    final int indexOf(int value) {
        // Returns -1 when the value is absent and the first index when it appears twice.
        return values.indexOf(value);
    }

    final int scrollXOf(int position) {
        // Position 2 at width 100 gives 200; with no margins and 3 visible, item 2 is then drawn
        // at 350, the middle of the 200..500 window.
        return position * itemWidth;
    }

    final int nearestIndex(int scrollX) {
        // Adding half an item rounds to the nearest: 249 → 2 and 251 → 3. The result is clamped,
        // so an empty list gives 0.
        return itemWidth == 0 ? 0 : Math.max(0, Math.min(values.size() - 1, (scrollX + itemWidth / 2) / itemWidth));
    }

    private String format(int value) {
        switch (type) {
            case FLOAT:
                // 125 shows as 12.5 here and as 1.25 under FLOAT2. The default locale picks the
                // decimal mark.
                return String.format(Locale.getDefault(), "%.1f", value / 10.0f);
            case FLOAT2:
                return String.format(Locale.getDefault(), "%.2f", value / 100.0f);
            default:
                return String.format(Locale.getDefault(), "%d", value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemWidth == 0) return;
        int selected = getContext().getColor(AppTypeResolver.getThemeColor(styleType));
        int normal = getContext().getColor(R.color.gray03);
        // Ascent is negative, so this centres the glyphs vertically.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        // Leading blank slots: 1 when 3 are visible, 2 when 5 are.
        int blanks = visibleCount / 2;
        for (int i = 0; i < values.size(); i++) {
            paint.setColor(i == currentPosition ? selected : normal);
            // Paint is centre-aligned, so x is the middle of the item's slot.
            canvas.drawText(format(values.get(i)), startMargin + itemWidth * (i + blanks) + itemWidth / 2f, baseline, paint);
        }
    }
}
