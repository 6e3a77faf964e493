/*
 * Holds spreadsheet view state behind an abstract API with one shared instance, created lazily as
 * a SheetViewStateImpl. Inner classes describe the selection and layout, the current cell, the
 * visible area, and page, print and file properties. Because they are non-static, each needs an
 * enclosing SheetViewState to be created.
 */
package unnamed;

import android.graphics.Rect;

public abstract class SheetViewState extends SlideBase {
    public static SheetViewState instance;

    public static SheetViewState getInstance() {
        // The check is repeated inside the class lock, so two threads that both pass the first
        // check still create only one instance.
        if (instance == null) {
            synchronized (SheetViewState.class) {
                if (instance == null) {
                    instance = new SheetViewStateImpl();
                }
            }
        }
        return instance;
    }

    public class LayoutState {

        public CellRect anchorRange = new CellRect();
        public CellRect dirtyRange = new CellRect();
        public CellRect prevRange = new CellRect();
        public int curRow;
        public int curCol;
        public boolean isEditing;
        public CellRect baseRange = new CellRect();
        public CellRect activeRange = new CellRect();

        public VisibleRange visibleRange = new VisibleRange();

        /**
         * Compares only row and column bounds, not screen coordinates. A null range on either side
         * counts as different.
         */
        public boolean isSelectionSame() {
            if (baseRange == null || activeRange == null) {
                return false;
            }
            return baseRange.startRow == activeRange.startRow
                    && baseRange.endRow == activeRange.endRow
                    && baseRange.startCol == activeRange.startCol
                    && baseRange.endCol == activeRange.endCol;
        }

        public boolean isSingleCell() {
            // A startCol of -1 means no selection and yields false. A range from row 3, column 2
            // to row 3, column 2 yields true.
            return activeRange.startCol != -1
                    && activeRange.startRow == activeRange.endRow
                    && activeRange.startCol == activeRange.endCol;
        }
    }

    /** The current cell: its rows and columns and where it lies on the screen. */
    public class CellInfo {
        public CellRect cellRect = new CellRect();
    }

    public class VisibleRange {
        public int row;
        public CellRect bounds = new CellRect();

        public Rect toRect() {
            // A new Rect is built on each call, or null is returned when there are no bounds.
            if (bounds == null) return null;
            return new Rect(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
            );
        }
    }

    public class SheetProperties {
        public int pageWidth;
        public int pageHeight;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;
        public int headerHeight;
        public int footerHeight;
        public String filePath;
        public String fileName;
        public long createdTime;
        public long lastModifiedTime;
        public long sequenceId;
        public long fileSize;
        public int pageCount;
        public int wordCount;
        public int charCount;
        public int lineCount;

        public int scale;
        public int printQuality;
        public int colorMode;
        public int duplex;
        public int collate;
        public int copies;
        public int paperSize;
        public int orientation;
        public int gridLines;
        public int rowHeight;
        public int tabStop;
        public int indentLeft;
        public int indentRight;
        public int spacingBefore;
        public int spacingAfter;
        public int lineSpacing;
    }

    /**
     * Subclasses, such as the SheetViewStateImpl created above, supply page count, scrolling,
     * layout and property access.
     */
    public abstract int getPageCount();
    public abstract void setPageIndex(int pageIndex);
    public abstract void setScrollPosition(int position);
    public abstract LayoutState getLayoutState();
    public abstract SheetProperties getSheetInfo();
    public abstract void refresh();
    public abstract void clear();

}
