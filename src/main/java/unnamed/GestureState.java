package unnamed;

/** Where a touch gesture on the document view stands (the gesture handlers' state). */
public enum GestureState {
    NONE,
    DOWN,
    DRAG,
    LATE_DRAG,
    DOUBLE_TAP,
    LONG_PRESS,
    FLING,
    CHANGE_SCALE,
    CHANGE_SCALE_DOWN,
    CHANGE_SCALE_END,
    PEN_PANNING
}
