package unnamed;

import com.privenex.office.evengine.EngineBase;

/**
 * What the sheet screen knows of the current selection: its cell and its flags (bit 2: the
 * selection is a merged block); and the table edits of the table menu, which go to the engine.
 */
public final class DocumentSettings {
    private static final DocumentSettings instance = new DocumentSettings();

    public static DocumentSettings getInstance() {
        return instance;
    }

    public static final class SelectInfo {
        public int flags;
        public final Cell range = new Cell();
    }

    public static final class Cell {
        public int row;
        public int col;
    }

    private final SelectInfo selectInfo = new SelectInfo();

    public SelectInfo getSelectInfo() {
        return selectInfo;
    }

    /**
     * A row or column of the table at the caret: op 2 inserts one on a side (0 left, 1 right, 2 top,
     * 3 bottom), op 1 deletes the row (0) or the column (1).
     */
    public void editTable(int op, int side) {
        if (op == 2) {
            EngineBase.getInstance().insertTableRowCol(side, 1);
        } else {
            EngineBase.getInstance().deleteTableRowCol(side, 1);
        }
    }
}
