/*
 * Implements sheet operations by forwarding them to dragTracker and its engine, converting between
 * the engine's EV structures and the local CellRect and SheetInfo types. Sheet info is read
 * through one struct the engine hands out: the caller's name is placed in it, syncSheetInfo fills
 * it for a sheet index, and the name, protection, freeze, page-break and Arabic flags are copied
 * back.
 */
package unnamed;

import com.privenex.office.evengine.EV;

public class SheetEngineBridge extends FilterCommandSender {
    /**
     * Copies the row and column bounds and the left, top, right and bottom coordinates into a new
     * CellRect.
     */
    public final CellRect convertRange(EV.RANGE range) {
        CellRect cellRect = new CellRect();
        cellRect.startRow = range.nRow1;
        cellRect.startCol = range.nCol1;
        cellRect.endRow = range.nRow2;
        cellRect.endCol = range.nCol2;
        cellRect.left = range.nLeft;
        cellRect.top = range.nTop;
        cellRect.right = range.nRight;
        cellRect.bottom = range.nBottom;
        return cellRect;
    }

    @Override
    public void setCellData(int row, int column, boolean overwrite, String[] values) {
        // The array length is passed as the value count, so values must not be null.
        this.dragTracker.setCellData(row, column, overwrite, values, values.length);
    }

    @Override
    public void setSheetInfo(int sheetIndex, SheetInfo sheetInfo) {
        EV.SHEET_INFO info = this.dragTracker.getEngine().getSheetInfoStruct();
        // Clearing first keeps values from an earlier call out of this one. sheetInfo serves as
        // both input (its name) and output.
        info.clear();
        info.szSheetName = sheetInfo.sheetName;
        this.dragTracker.syncSheetInfo(info, sheetIndex);
        // The copy-back comes after syncSheetInfo, so the caller sees the engine's values,
        // including any name it changed.
        sheetInfo.sheetName = info.szSheetName;
        sheetInfo.protectSheet = info.bProtectSheet;
        sheetInfo.freeze = info.bFreeze;
        sheetInfo.pageBreak = info.bPageBreak;
        sheetInfo.arabic = info.bArabic;
    }

    @Override
    public void insertSheet(int index, String name, int kind, int position, int count, int flags) {
        this.dragTracker.insertSheet(index, name, kind, position, count, flags, 0);
    }

    @Override
    public void fillCurrentSheetInfo(SheetInfo sheetInfo) {
        EV.SHEET_INFO info = this.dragTracker.getEngine().getSheetInfoStruct();
        info.clear();
        info.szSheetName = sheetInfo.sheetName;
        // Same steps as setSheetInfo, but for the active sheet.
        this.dragTracker.syncSheetInfo(info, getActiveSheetIndex());
        sheetInfo.sheetName = info.szSheetName;
        sheetInfo.protectSheet = info.bProtectSheet;
        sheetInfo.freeze = info.bFreeze;
        sheetInfo.pageBreak = info.bPageBreak;
        sheetInfo.arabic = info.bArabic;
    }

    @Override
    public void protectSheet(String password, boolean protect) {
        this.dragTracker.protectSheet(password, protect);
    }

    @Override
    public void setViewOptions(boolean showGrid, boolean showHeaders) {
        this.dragTracker.setViewOptions(showGrid, showHeaders);
    }

    @Override
    public void setHiddenIndices(int[] indices) {
        this.dragTracker.setHiddenIndices(indices);
    }

    @Override
    public void setSheetNames(String[] names) {
        this.dragTracker.setSheetNames(names);
    }

    // Unsupported modes fall back to 0.
    @Override
    public void setPrintMode(int mode) {
        // Only modes 1 and 3 through 6 are passed on; for example, 2 or 7 is sent as 0.
        if (mode == 1 || mode == 3 || mode == 4 || mode == 5 || mode == 6) {
            this.dragTracker.setPrintMode(mode);
        } else {
            this.dragTracker.setPrintMode(0);
        }
    }

    @Override
    public void setDocumentTitle(String title) {
        this.dragTracker.setDocumentTitle(title);
    }

    @Override
    public AutoFilterRanges getAutoFilterRanges() {
        AutoFilterRanges autoFilterRanges = new AutoFilterRanges();
        // Each of the four engine ranges is copied into its own new CellRect.
        EV.SHEET_AUTOFILTER_CONTEXT filterContext = this.dragTracker.getEngine().getAutoFilterContext();
        autoFilterRanges.filterRange = convertRange(filterContext.tFilterRange);
        autoFilterRanges.indexRange = convertRange(filterContext.tIndexRange);
        autoFilterRanges.dataRange = convertRange(filterContext.tDataRange);
        autoFilterRanges.startRange = convertRange(filterContext.tStartRange);
        return autoFilterRanges;
    }

    @Override
    public void setCalcMode(int mode) {
        this.dragTracker.setCalcMode(mode);
    }

    @Override
    public int getActiveSheetIndex() {
        return this.dragTracker.getActiveSheetIndex();
    }

    @Override
    public int getSheetCount() {
        return this.dragTracker.getSheetCount();
    }

    @Override
    public SheetInfo getSheetInfo() {
        // Unlike the two methods above, this passes the shared struct to syncSheetInfo without
        // clear() or a preset name, and returns the result in a new SheetInfo.
        EV.SHEET_INFO info = this.dragTracker.getEngine().getSheetInfoStruct();
        this.dragTracker.syncSheetInfo(info, getActiveSheetIndex());
        SheetInfo sheetInfo = new SheetInfo();
        sheetInfo.sheetName = info.szSheetName;
        sheetInfo.protectSheet = info.bProtectSheet;
        sheetInfo.freeze = info.bFreeze;
        sheetInfo.pageBreak = info.bPageBreak;
        sheetInfo.arabic = info.bArabic;
        return sheetInfo;
    }

    @Override
    public String[] getSheetNames() {
        return this.dragTracker.getSheetNames();
    }

    @Override
    public void recalculate() {
        this.dragTracker.recalculate();
    }

    @Override
    public boolean isSheetProtected() {
        return this.dragTracker.isSheetProtected();
    }

    @Override
    public boolean isFrozen() {
        return this.dragTracker.isFrozen();
    }

    @Override
    public boolean isHidden() {
        return this.dragTracker.isHidden();
    }

    @Override
    public void clearSelection() {
        this.dragTracker.clearSelection();
    }
}
