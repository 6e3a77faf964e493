package unnamed;

/** The engine's listener of table cells; the engine keeps it while set. No screen takes these callbacks. */
public interface TableCellListener {
}
