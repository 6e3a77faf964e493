package unnamed;

/**
 * The sheet commands' states by the selected object, valued as in WordCommandStates: no SHEET tool item
 * has a row yet.
 */
public final class SheetCommandStates {
    private SheetCommandStates() {
    }

    public static final int[][] table = {};
}
