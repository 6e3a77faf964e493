package unnamed;

/**
 * What the sheet screen knows of the current selection: its cell and its flags (bit 2: the
 * selection is a merged block).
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
}
