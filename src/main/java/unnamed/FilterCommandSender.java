package unnamed;

import com.privenex.office.evengine.EngineBase;

/**
 * The sheet's commands as the sheet dialogs send them: an auto-filter command on a column, a move
 * to a cell or name, and the sheets of the workbook. Each goes to the engine of the open document.
 * The rest of the sheet's calls (SheetEngineBridge, the instance) go through the engine's sheet
 * calls (dragTracker).
 */
public abstract class FilterCommandSender {
    private static FilterCommandSender instance;

    protected final SheetEngine dragTracker = new SheetEngine();

    public static synchronized FilterCommandSender getInstance() {
        if (instance == null) {
            instance = new SheetEngineBridge();
        }
        return instance;
    }

    /**
     * An auto-filter command on the column the engine's filter menu was opened for: the values to
     * show, "All", or a sort word ("Ascending"/"Descending").
     */
    public void send(int handleId, int focusedIndex, boolean fixedItem, String[] commands) {
        EngineBase.getInstance().filterSheetCommand(handleId, focusedIndex, fixedItem, commands, commands.length);
    }

    /** Moves the selection to a cell reference or a defined name. */
    public void send(String reference, boolean useList) {
        EngineBase.getInstance().ISheetGoToCell(reference, useList);
    }

    public int getCurrentSheetIndex() {
        return EngineBase.getInstance().getCurrentSheetIndex();
    }

    public String[] getSheetNameList() {
        return EngineBase.getInstance().getSheetNameList();
    }

    public abstract void setCellData(int row, int column, boolean overwrite, String[] values);

    public abstract void setSheetInfo(int sheetIndex, SheetInfo sheetInfo);

    public abstract void insertSheet(int index, String name, int kind, int position, int count, int flags);

    public abstract void fillCurrentSheetInfo(SheetInfo sheetInfo);

    public abstract void protectSheet(String password, boolean protect);

    public abstract void setViewOptions(boolean showGrid, boolean showHeaders);

    public abstract void setHiddenIndices(int[] indices);

    public abstract void setSheetNames(String[] names);

    public abstract void setPrintMode(int mode);

    public abstract void setDocumentTitle(String title);

    public abstract AutoFilterRanges getAutoFilterRanges();

    public abstract void setCalcMode(int mode);

    public abstract int getActiveSheetIndex();

    public abstract int getSheetCount();

    public abstract SheetInfo getSheetInfo();

    public abstract String[] getSheetNames();

    public abstract void recalculate();

    public abstract boolean isSheetProtected();

    public abstract boolean isFrozen();

    public abstract boolean isHidden();

    public abstract void clearSelection();
}
