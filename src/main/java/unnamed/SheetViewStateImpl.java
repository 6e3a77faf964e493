package unnamed;

import com.privenex.office.evengine.EngineBase;

/**
 * The sheet's view state: the shown sheet, the scroll position and the cell layout (the base and
 * active ranges) as the sheet screen records them.
 */
final class SheetViewStateImpl extends SheetViewState {
    private final LayoutState layoutState = new LayoutState();
    private final SheetProperties sheetProperties = new SheetProperties();
    private int pageIndex;
    private int scrollPosition;

    @Override
    public int getPageCount() {
        return EngineBase.getInstance().getSheetCount();
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setScrollPosition(int position) {
        scrollPosition = position;
    }

    @Override
    public LayoutState getLayoutState() {
        return layoutState;
    }

    @Override
    public SheetProperties getSheetInfo() {
        return sheetProperties;
    }

    /** Takes the engine's current cell as the layout's current cell. */
    @Override
    public void refresh() {
        layoutState.curRow = EngineBase.getInstance().getCellInfo().tSelectedRange.nRow1;
        layoutState.curCol = EngineBase.getInstance().getCellInfo().tSelectedRange.nCol1;
    }

    @Override
    public void clear() {
        pageIndex = 0;
        scrollPosition = 0;
        layoutState.baseRange = new CellRect();
        layoutState.activeRange = new CellRect();
    }
}
