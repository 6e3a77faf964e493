package unnamed;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EVInfoFactory;
import com.privenex.office.evengine.EngineBase;

/**
 * The engine's sheet calls as the sheet facade (SheetEngineBridge) uses them: the workbook's sheets,
 * cell values, protection, view and print options, the auto filter's ranges and recalculation.
 */
public class SheetEngine {
    // editSheet's commands
    private static final int INSERT_SHEET = 0;
    private static final int RENAME_SHEET = 3;
    private static final int HIDE_SHEET = 6;
    private final EV.SHEET_AUTOFILTER_CONTEXT autoFilterContext = new EV.SHEET_AUTOFILTER_CONTEXT();

    private EngineBase engine() {
        return EngineBase.getInstance();
    }

    public SheetEngine getEngine() {
        return this;
    }

    /** The engine's shared sheet record, which the sheet calls fill. */
    public EV.SHEET_INFO getSheetInfoStruct() {
        return EVInfoFactory.getSheetInfo();
    }

    /** The auto filter's ranges, as the engine last reported them. */
    public EV.SHEET_AUTOFILTER_CONTEXT getAutoFilterContext() {
        return autoFilterContext;
    }

    /** Writes the values into the cells from (row, column) rightwards; without overwrite only into empty ones. */
    public void setCellData(int row, int column, boolean overwrite, String[] values, int count) {
        for (int i = 0; i < count; i++) {
            engine().ISheetGoToCell(cellName(row, column + i), false);
            if (overwrite || engine().getMarkString() == null || engine().getMarkString().isEmpty()) {
                engine().sheetInputFuncStr(values[i]);
            }
        }
    }

    private static String cellName(int row, int column) {
        StringBuilder name = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            name.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return name.append(row + 1).toString();
    }

    public void syncSheetInfo(EV.SHEET_INFO info, int sheetIndex) {
        engine().getSheetInfo(info, sheetIndex);
    }

    public void insertSheet(int index, String name, int kind, int position, int count, int flags, int scale) {
        engine().editSheet(INSERT_SHEET, name, index, count, position, flags, scale);
    }

    public void protectSheet(String password, boolean protect) {
        EV.SHEET_PROTECT_OPTION option = engine().getSheetProtection();
        option.bProtect = protect;
        engine().setSheetProtection(option);
    }

    /** Grid lines and headings shown or not: the engine's sheet screen type, bit 1 grid, bit 2 headings. */
    public void setViewOptions(boolean showGrid, boolean showHeaders) {
        engine().setViewMode((showGrid ? 1 : 0) | (showHeaders ? 2 : 0));
    }

    public void setHiddenIndices(int[] indices) {
        for (int index : indices) {
            engine().editSheet(HIDE_SHEET, null, index, 1, 0, 0, 0);
        }
    }

    public void setSheetNames(String[] names) {
        for (int i = 0; i < names.length; i++) {
            engine().editSheet(RENAME_SHEET, names[i], i, 1, 0, 0, 0);
        }
    }

    public void setPrintMode(int mode) {
        engine().setPrintMode();
    }

    public void setDocumentTitle(String title) {
        engine().setSummaryData(1, title, null, null);
    }

    /** 0 automatic, else manual: the engine's recalculation option on import. */
    public void setCalcMode(int mode) {
        EV.PROPERTIES properties = engine().getProperties();
        properties.nImportRecalculationOption = mode;
        engine().setProperties(properties);
    }

    public int getActiveSheetIndex() {
        return engine().getCurrentSheetIndex();
    }

    public int getSheetCount() {
        return engine().getSheetCount();
    }

    public String[] getSheetNames() {
        return engine().getSheetNameList();
    }

    public void recalculate() {
        engine().sheetRecalculate();
    }

    public boolean isSheetProtected() {
        return engine().getSheetProtection().bProtect;
    }

    public boolean isFrozen() {
        EV.SHEET_INFO info = new EV.SHEET_INFO();
        syncSheetInfo(info, getActiveSheetIndex());
        return info.bFreeze;
    }

    /** The current sheet has hidden sheets beside it: the engine lists fewer names than sheets. */
    public boolean isHidden() {
        String[] names = getSheetNames();
        return names != null && names.length < getSheetCount();
    }

    public void clearSelection() {
        engine().setEditSelection(0, 0, true);
    }
}
