/*
 * Holds its own copy of the file entries and shows each as a plain text row, padded 12 dp on every
 * side. setItems replaces the whole list and redraws every row. A tap on a row gives the listener
 * the row's view and the row's position at the time of the tap.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the save-as and export dialogs' folder list (InternalFileBrowserFunction fills it): "..",
 * then the folders, then the files, each a line with its name. A tap reports the row to the listener.
 */
public class InternalFileBrowserAdapter extends RecyclerView.Adapter<InternalFileBrowserAdapter.RowHolder> {
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final List<FileInfoItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FileInfoItem getItem(int position) {
        // Out-of-range positions such as -1, or the list's size, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    void setItems(List<FileInfoItem> list) {
        // Only this adapter's list is shown, so later changes to the caller's list appear only
        // after the next setItems.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp is turned into pixels by the screen density, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows moved rows. It can be RecyclerView.NO_POSITION (-1), which getItem turns
                // into null.
                listener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
