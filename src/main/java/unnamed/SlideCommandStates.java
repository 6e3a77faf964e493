package unnamed;

/**
 * The slide commands' states by the selected object, valued as in WordCommandStates: no SLIDE tool item
 * has a row yet.
 */
public final class SlideCommandStates {
    private SlideCommandStates() {
    }

    public static final int[][] table = {};
}
