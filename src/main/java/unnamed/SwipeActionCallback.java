/*
 * Handles RecyclerView row gestures through ItemTouchHelper: dragging reports moves to the
 * ItemTouchAdapter, and a horizontal swipe slides only the foreground view left to reveal the
 * button layout instead of removing the row. Each swipe frame is clamped by clampSwipe and stored
 * in swipeOffset. getSwipeThreshold then uses that offset to decide whether the row is open and
 * stores the answer as a Boolean tag on the item view. swipedPosition and releasedPosition let
 * resetSwipedItem and resetPreviousItem close rows later by adapter position.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

public class SwipeActionCallback extends ItemTouchHelper.Callback {
    public final ItemTouchAdapter listener;
    /**
     * View id looked up inside each row; its width is one of the two bounds on how far the
     * foreground can move.
     */
    public final int buttonLayoutId = R.id.button_layout;
    public final int foregroundId;

    /**
     * Adapter position of the row last passed to onSelectedChanged with state 1 (swipe). resetSwipedItem and
     * resetPreviousItem look the row up by it.
     */
    public int swipedPosition;
    /**
     * Adapter position of the row last passed to clearView; resetPreviousItem closes that row and
     * then sets this to NO_POSITION.
     */
    public int releasedPosition;
    /**
     * Last clamped translation, always between a negative bound and 0. getSwipeThreshold compares it with
     * maxSwipeDistance.
     */
    public float swipeOffset = 0;
    /**
     * Set at the start of a drag and cleared in clearView, where it triggers onDragFinished; a
     * swipe sets it to false.
     */
    public boolean swipeActive;
    /**
     * Both the resting offset of an open row and the distance a swipe must reach to open one, in
     * the same units as dX.
     */
    public int maxSwipeDistance = 100;
    /**
     * 48 is START | END for swipe with no drag flags. disableSwipe switches to UP | DOWN for drag
     * with no swipe, so long-press dragging only takes effect after disableSwipe.
     */
    public int swipeDirs = makeMovementFlags(0, 48);

    public SwipeActionCallback(int foregroundId, ItemTouchAdapter listener) {
        super();
        this.listener = listener;
        this.foregroundId = foregroundId;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // State 2 is a drag; the row is dimmed to half alpha until clearView restores it.
        if (actionState == 2) {
            swipeActive = true;

            if (viewHolder != null) {
                viewHolder.itemView.setAlpha(0.5f);
            }

        } else if (actionState == 1) {
            swipeActive = false;

            if (viewHolder != null) {
                swipedPosition = viewHolder.getBindingAdapterPosition();
                getDefaultUIUtil().onSelected(getForeground(viewHolder));
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (listener != null) {
            listener.onItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        }

        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {

            final View foreground = getForeground(viewHolder);
            final View buttonLayout = findButtonLayout(viewHolder);

            swipeOffset = clampSwipe(foreground, buttonLayout, dX, isSwiped(viewHolder), isCurrentlyActive);

            // Drawing uses the clamped offset, not dX, and moves only the foreground view.
            getDefaultUIUtil().onDraw(c, recyclerView, foreground, swipeOffset, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Cleared so that a later getSwipeThreshold call for another row does not see this row's offset.
        swipeOffset = 0;
        getDefaultUIUtil().clearView(getForeground(viewHolder));

        releasedPosition = viewHolder.getBindingAdapterPosition();

        viewHolder.itemView.setAlpha(1f);

        if (swipeActive) {
            swipeActive = false;

            if (listener != null) {
                listener.onDragFinished();
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return swipeDirs;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Ten times the default escape velocity makes a fling much harder to count as a swipe.
        return defaultValue * 10;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // An item swiped past the maximum distance stays open
        boolean shouldBeSwiped = !isSwiped(viewHolder) && swipeOffset <= -maxSwipeDistance;
        setSwipedFlag(viewHolder, shouldBeSwiped);
        // A threshold of 2 means the row would have to move twice its width, so the Boolean tag
        // set above is what opens or closes the row. Example: an offset of -120 with
        // maxSwipeDistance 100 opens a closed row, while any call on an open row closes it.
        return 2f;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int convertToAbsoluteDirection(int dragFlags, int swipeFlags) {
        return super.convertToAbsoluteDirection(dragFlags, swipeFlags);
    }

    public final View findButtonLayout(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.itemView.findViewById(buttonLayoutId);
    }

    public final View getForeground(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.itemView.findViewById(foregroundId);
    }

    public final boolean isSwiped(RecyclerView.ViewHolder viewHolder) {
        Object tag = viewHolder.itemView.getTag();
        // Any tag that is not a Boolean counts as closed.
        return tag instanceof Boolean ? (boolean) tag : false;
    }

    public void disableSwipe() {
        swipeDirs = makeMovementFlags(3, 0);
    }

    public void enableSwipe() {
        swipeDirs = makeMovementFlags(0, 48);
    }

    public void setMaxSwipeDistance(int distance) {
        maxSwipeDistance = distance;
    }

    public final void setSwipedFlag(RecyclerView.ViewHolder viewHolder, boolean value) {
        viewHolder.itemView.setTag(value);
    }

    public final int clampSwipe(View foreground, View buttonLayout, float dX, boolean isSwiped, boolean isCurrentlyActive) {
        // Example: foreground 300 wide, button layout 120 and maxSwipeDistance 100 give a bound of
        // -150. A closed row follows dX, so -200 draws at -150 and +40 at 0. An open row under the
        // finger draws at dX - 100, so 30 gives -70, and after release it rests at -100.
        final int maxDistance = -Math.max(foreground.getWidth() / 2, buttonLayout.getWidth());
        final int limit = isSwiped ? isCurrentlyActive ? (int) dX - maxSwipeDistance : -maxSwipeDistance : (int) dX;
        return Math.min(Math.max(maxDistance, limit), 0);
    }

    public final void resetSwipedItem(RecyclerView recyclerView) {
        // Only the foreground translation is cleared; the Boolean tag is left as it is.
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPosition);
        if (viewHolder != null) {
            getDefaultUIUtil().clearView(getForeground(viewHolder));
        }
    }

    public final void resetPreviousItem(RecyclerView recyclerView) {
        // Nothing to do when the released row is the one last swiped.
        if (swipedPosition == releasedPosition) {
            return;
        }

        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(releasedPosition);
        if (viewHolder != null) {
            getForeground(viewHolder).setTranslationX(0f);
            setSwipedFlag(viewHolder, false);
        }

        releasedPosition = RecyclerView.NO_POSITION;
    }
}
