package unnamed;

import com.privenex.office.evengine.EngineBase;

/**
 * The sheet's commands as the sheet dialogs send them: an auto-filter command on a column, a move
 * to a cell or name, and the sheets of the workbook. Each goes to the engine of the open document.
 */
public class FilterCommandSender {
    private static FilterCommandSender instance;

    public static synchronized FilterCommandSender getInstance() {
        if (instance == null) {
            instance = new FilterCommandSender();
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
}
