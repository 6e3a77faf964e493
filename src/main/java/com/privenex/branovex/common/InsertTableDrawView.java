/*
 * A square grid picker of tableSize by tableSize cells. A touch position is mapped to a 1-based
 * column and row, which are stored as selectedColumn and selectedRow, and onDraw paints every cell
 * whose 0-based indices fall below both counts in the theme colour. Touches always notify the
 * listener and redraw. A selectCell call from code notifies only when asked and does not redraw,
 * so callers follow it with redraw. The selected colour comes from the style type.
 */
package com.privenex.branovex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.branovex.R;

import unnamed.AppTypeResolver;

/**
 * Grid picker for a number of columns and rows: a touch or drag selects the cells from the top
 * left corner to the cell under the finger, and each changed count is told to the listener.
 */
public class InsertTableDrawView extends View {
    public interface OnTableChangeListener {
        void onColumnChanged(int column);

        void onRowChanged(int row);
    }

    /**
     * Columns and rows shown until setInitTableSize is called.
     */
    private static final int DEFAULT_TABLE_SIZE = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Picks the selected-cell colour in onDraw until setStyleType is called.
     */
    private AppTypeResolver.AppType styleType = AppTypeResolver.AppType.eCOMMON;
    private OnTableChangeListener listener;
    private int tableSize = DEFAULT_TABLE_SIZE;
    /**
     * Counts from 1; 0 selects no cell in that direction.
     */
    private int selectedColumn;
    private int selectedRow;

    public InsertTableDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** The grid shows size columns and size rows. */
    public void setInitTableSize(int size) {
        // Kept at least 1, so the division by tableSize in onDraw and the clamp in onTouchEvent
        // stay valid even for 0 or a negative size.
        tableSize = Math.max(1, size);
        invalidate();
    }

    public void setStyleType(AppTypeResolver.AppType styleType) {
        this.styleType = styleType;
        invalidate();
    }

    public void setOnTableChangeListener(OnTableChangeListener listener) {
        this.listener = listener;
    }

    /** Selects column × row cells (0: none); with notify the listener hears of each changed count. */
    public void selectCell(int column, int row, boolean notify) {
        // Both changes are worked out before the fields change, so only a count that differs is
        // reported. Dragging along one row fires only onColumnChanged.
        boolean columnChanged = column != selectedColumn;
        boolean rowChanged = row != selectedRow;
        selectedColumn = column;
        selectedRow = row;
        // No invalidate here; a caller that changes the selection from code calls redraw.
        if (notify && listener != null) {
            if (columnChanged) listener.onColumnChanged(column);
            if (rowChanged) listener.onRowChanged(row);
        }
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void redraw() {
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel and multi-touch pointer actions go to the plain View handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        // A view that is not laid out yet selects nothing, since its width or height would be a
        // zero divisor below.
        if (getWidth() == 0 || getHeight() == 0) return true;
        // For width 400, size 8 and x = 130: 130·8/400 = 2.6, truncated to 2, plus 1 gives column
        // 3. The clamp to 1..tableSize covers drags past the view's edges.
        int column = Math.max(1, Math.min(tableSize, (int) (event.getX() * tableSize / getWidth()) + 1));
        int row = Math.max(1, Math.min(tableSize, (int) (event.getY() * tableSize / getHeight()) + 1));
        // Moves inside the same cell neither notify nor redraw.
        if (column != selectedColumn || row != selectedRow) {
            selectCell(column, row, true);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / tableSize;
        float cellHeight = (float) getHeight() / tableSize;
        // One dp in pixels, inset on every side of each cell, so neighbouring cells have a two-dp
        // gap between them.
        float gap = getResources().getDisplayMetrics().density;
        int selected = getContext().getColor(AppTypeResolver.getThemeColor(styleType));
        int normal = getContext().getColor(R.color.insert_table_cell);
        for (int row = 0; row < tableSize; row++) {
            for (int column = 0; column < tableSize; column++) {
                // With column 3 and row 2 selected, the cells at indices 0–2 of rows 0–1 use the
                // selected colour: a 3×2 block in the top left corner.
                paint.setColor(column < selectedColumn && row < selectedRow ? selected : normal);
                canvas.drawRect(column * cellWidth + gap, row * cellHeight + gap, (column + 1) * cellWidth - gap,
                        (row + 1) * cellHeight - gap, paint);
            }
        }
    }
}
