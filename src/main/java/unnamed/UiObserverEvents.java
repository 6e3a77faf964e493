package unnamed;

import java.util.EnumSet;

/** Which popups the document screen shows now: the inline menu and the table menu keep out of each other's way. */
public class UiObserverEvents {
    public enum UiState { inline, touchTableMenu }

    private final EnumSet<UiState> states = EnumSet.noneOf(UiState.class);

    public boolean hasState(UiState state) {
        return states.contains(state);
    }

    public void addState(UiState state) {
        states.add(state);
    }

    public void removeState(UiState state) {
        states.remove(state);
    }
}
