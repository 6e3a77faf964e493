package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

/**
 * The adapter of a plain list whose rows swipe open to their buttons (SwipeViewHolder) and, in edit
 * mode, are dragged to a new place (SwipeActionCallback): a drag moves the row (moveItem) and, when
 * it ends, the list's listener hears of the new order (notifyListenerModified).
 */
public abstract class BookmarkDragSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /** Drag mode: rows show their move handle and are dragged instead of swiped. */
    public boolean editMode;
    private int swipeDistance;

    /** Sizes a new row's button layout for its buttons: 1 shows delete alone, 2 rename and delete. */
    protected void initSwipe(View itemView, int buttons) {
        int buttonWidth = itemView.getResources().getDimensionPixelSize(R.dimen.bookmark_swipe_button_width);
        View rename = itemView.findViewById(R.id.left_button);
        if (rename != null)
            rename.setVisibility(buttons > 1 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.button_layout).getLayoutParams().width = buttons * buttonWidth;
        swipeDistance = buttons * buttonWidth;
    }

    /** How far a row slides open: the width of its buttons. */
    public int getMaxSwipeDistance() {
        return swipeDistance;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startDragMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startSwipeMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public abstract void moveItem(int from, int to);

    /** The rows' order or number changed. */
    public void notifyListenerModified() {
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition);
    }

    @Override
    public void onDragFinished() {
        notifyListenerModified();
    }
}
