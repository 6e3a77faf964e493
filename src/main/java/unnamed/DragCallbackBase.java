package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags a thumbnail to another place in the list (a long press, then the directions given). The list
 * follows the finger; isEnabledForDrag says a drag has moved a slide, until its drop is done.
 */
public class DragCallbackBase extends ItemTouchHelper.SimpleCallback {
    protected final SlideThumbnailAdapter adapter;
    public boolean isEnabledForDrag;

    public DragCallbackBase(int dragDirs, int swipeDirs, SlideThumbnailAdapter adapter) {
        super(dragDirs, swipeDirs);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        adapter.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        isEnabledForDrag = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        isEnabledForDrag = false;
    }
}
