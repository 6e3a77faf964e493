package unnamed;

/** A sheet of the workbook as the sheet facade (SheetEngineBridge) hands it out: name, protection, frozen panes, page breaks, right to left. */
public class SheetInfo {
    public String sheetName;
    public int protectSheet;
    public boolean freeze;
    public boolean pageBreak;
    public boolean arabic;
}
