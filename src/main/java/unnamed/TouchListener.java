package unnamed;

/** A finger went down on the thumbnail at this position (before its tap or drag). */
public interface TouchListener {
    default void onTouchDown(int position) {
    }
}
