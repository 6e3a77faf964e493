package unnamed;

/**
 * The sheet commands' states by the selected object, valued as TransitionTable2's: no SHEET tool item
 * has a row yet.
 */
public final class ParserTables {
    private ParserTables() {
    }

    public static final int[][] table = {};
}
