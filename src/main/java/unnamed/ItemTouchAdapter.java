package unnamed;

/** What a list row's drag tells its adapter (SwipeActionCallback): a row moved, and the drag ended. */
public interface ItemTouchAdapter {
    void onItemMoved(int fromPosition, int toPosition);

    void onDragFinished();
}
