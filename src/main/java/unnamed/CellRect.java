package unnamed;

/** A block of sheet cells (first and last row and column) and where it lies on the screen. */
public class CellRect {
    public int startRow;
    public int startCol;
    public int endRow;
    public int endCol;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
