package unnamed;

/** The cells of the sheet's auto filter: the filtered block, its header row, its data and where it starts. */
public class AutoFilterRanges {
    public CellRect filterRange;
    public CellRect indexRange;
    public CellRect dataRange;
    public CellRect startRange;
}
