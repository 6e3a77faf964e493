/*
 * Shows a list of strings in a PopupWindow backed by a RecyclerView, sized from the longest item,
 * with one index marked as selected. The constructor picks a width, inflates the list layout,
 * installs an adapter over the array and then configures the window. Each row's view holder
 * reports its position to the listener on click and then dismisses the popup. The holder is an
 * inner class, so it reads the outer popup's listener and calls its dismiss.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

public class ItemListPopup extends PopupWindow {

    /**
     * May be null, in which case a click only dismisses the popup.
     */
    public final ItemSelectionListener listener;

    public ItemListPopup(
            Context context,
            String[] items,
            int selectedIndex,
            ItemSelectionListener listener
    ) {
        this.listener = listener;

        // Picks the item with the most characters, keeping the first one on ties. An empty array
        // leaves the empty string, which measures zero and so gets the narrow width.
        String maxString = "";
        for (String item : items) {
            int length = item.length();
            if (length > maxString.length()) {
                maxString = item;
            }
        }

        // The bounds are converted from dp to pixels so they can be compared with the paint
        // measurement, which is in pixels.
        float minWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                46 - 4,
                context.getResources().getDisplayMetrics()
        );
        float maxWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                250,
                context.getResources().getDisplayMetrics()
        );

        // This TextView is never added to a layout; it only supplies a default paint for
        // measuring, so the row layout's text styling does not affect the result.
        TextView tempPaintTextView = new TextView(context);
        tempPaintTextView.setText(maxString);

        float measureWidth = tempPaintTextView.getPaint().measureText(maxString);

        // There are three cases: text under 42dp gets a fixed 122dp, text over 250dp gets a fixed
        // 322dp, and anything else gets 96dp plus the text width. At density 1, a 100px
        // measurement gives 96 + 100 = 196px.
        float width;
        if (measureWidth < minWidth) {
            width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    126 - 4,
                    context.getResources().getDisplayMetrics()
            );
        } else if (measureWidth > maxWidth) {
            width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    326 - 4,
                    context.getResources().getDisplayMetrics()
            );
        } else {
            width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    96,
                    context.getResources().getDisplayMetrics()
            ) + measureWidth;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View popup = inflater.inflate(R.layout.inline_popup_list, null);

        RecyclerView recyclerView = popup.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public ItemViewHolder onCreateViewHolder(
                    ViewGroup parent,
                    int viewType
            ) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.inline_popup_list_item, parent, false);
                return new ItemViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                // Only the row whose position equals selectedIndex is marked; an index outside the
                // array marks no row.
                holder.bind(items[position], selectedIndex == position);
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });
        recyclerView.setMinimumWidth((int) width);

        setContentView(popup);
        setWidth((int) width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus, and outside touchable means it is told of touches
        // outside its window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this::handleClick);
        }

        /**
         * Reports the row's adapter position, then always dismisses, whether or not a listener is
         * set.
         */
        private void handleClick(View v) {
            if (listener != null) {
                listener.onItemSelected(getAdapterPosition());
            }
            dismiss();
        }

        public void bind(String item, boolean selected) {
            // The selected state is set on the whole row, not just the text, so the row's layout
            // can react to it.
            itemView.setSelected(selected);
            textView.setText(item);
        }
    }

    /**
     * Receives the clicked row's position in the items array.
     */
    public interface ItemSelectionListener {
        void onItemSelected(int position);
    }
}
