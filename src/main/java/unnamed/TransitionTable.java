package unnamed;

/**
 * The slide commands' states by the selected object, valued as TransitionTable2's: no SLIDE tool item
 * has a row yet.
 */
public final class TransitionTable {
    private TransitionTable() {
    }

    public static final int[][] transitions = {};
}
