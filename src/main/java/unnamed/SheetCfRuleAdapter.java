/*
 * RecyclerView adapter over its own list of EV.SHEET_EDIT_C_F entries, with swipe and drag
 * behaviour supplied by its base classes. Each row shows a preview icon and a description built by
 * CfRuleFormatter, plus the entry's range text. The edit button is visible only while the base
 * adapter's editMode is on. A right swipe deletes an entry and passes the updated list to the
 * CfRuleListListener, a tap reports the position and range text, and moveItem reorders entries in
 * place.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.office.evengine.EV;
import com.privenex.branovex.R;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public final class SheetCfRuleAdapter extends BookmarkDragSwipeAdapter implements ItemTouchAdapter {
    public final CfRuleListListener listener;
    public Context context;
    public final ArrayList<EV.SHEET_EDIT_C_F> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final SheetCfRuleAdapter.RuleViewHolder h = (SheetCfRuleAdapter.RuleViewHolder) holder;
        EV.SHEET_EDIT_C_F item = items.get(i);
        h.bindItem(item);
    }

    @Override
    public SheetCfRuleAdapter.RuleViewHolder onCreateViewHolder(ViewGroup parent, int p1) {
        // The Context is stored on the adapter here. getContext therefore returns null until the
        // first row is created, and until then bindItem skips its color settings.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_cf_rule_list_item, parent, false);
        initSwipe(view, 1);

        return new SheetCfRuleAdapter.RuleViewHolder(view);
    }

    public final class RuleViewHolder extends SwipeViewHolder {
        public TextView ruleNameView;
        public TextView rangeView;
        public View iconView;
        public ImageButton editButton;

        // Constructor
        public RuleViewHolder(View itemView) {
            super(itemView, R.id.sheet_cf_rule_main);

            this.iconView = itemView.findViewById(R.id.item_icon);

            this.ruleNameView = itemView.findViewById(R.id.rule_name);

            this.rangeView = itemView.findViewById(R.id.range);

            this.editButton = itemView.findViewById(R.id.edit_button);
        }

        /**
         * Only right swipes are enabled; the left side has color 0 and a button width of 0.
         */
        public boolean isSwipeRightEnabled() {
            return true; // Enable swipe for delete
        }

        public boolean isSwipeLeftEnabled() {
            return false;
        }

        public int getSwipeDirection() {
            return 0;
        }

        /**
         * position must be a valid index into items. The listener receives the entry's pRangeText,
         * not the entry itself.
         */
        @Override
        public void scheduleSelect(int position) {
            CfRuleListListener listener = SheetCfRuleAdapter.this.listener;
            EV.SHEET_EDIT_C_F selectedItem = items.get(position);
            listener.onSelected(position, selectedItem.pRangeText);
        }

        public void onSwipeStateChanged(int state) {
        }

        /**
         * The list is changed before the listener sees it, so onModified receives the list without
         * the deleted entry. notifyItemRemoved then updates the RecyclerView for that single
         * position.
         */
        @Override
        public void onDeleteSwipe(int position) {
            // Remove the item
            items.remove(position);
            // Update listener
            listener.onModified(items);
            // Notify adapter
            notifyItemRemoved(position);
        }

        @Override
        public int getRightSwipeColor() {
            // Falls back to 0 until a row has stored the Context.
            return context != null ? context.getColor(R.color.swipe_right_button_bg) : 0;
        }

        @Override
        public int getLeftSwipeColor() {
            return 0;
        }

        public int getLeftButtonWidth() {
            return 0;
        }

        /**
         * The base binding runs first. The row background and both text colors are then set again
         * on each bind whenever a Context is available, so a reused row does not carry colors from
         * its previous entry.
         */
        @Override
        public void bindItem(Object item) {
            super.bindItem(item);

            EV.SHEET_EDIT_C_F data = (EV.SHEET_EDIT_C_F) item;
            CfRuleFormatter.applyRulePreview(iconView, data);
            Context context = itemView.getContext();
            ruleNameView.setText(CfRuleFormatter.getRuleDescription(context, data));
            rangeView.setText(data.pRangeText);
            editButton.setVisibility(isSelectable(SheetCfRuleAdapter.this) ? View.VISIBLE : View.GONE);

            // The three color blocks read the adapter's stored Context rather than the row's, and
            // each block is skipped while that Context is null.
            Context textContext = getContext(SheetCfRuleAdapter.this);
            if (textContext != null) {
                int textColor = textContext.getColor(R.color.sdk_activity_bg);
                getMainView().setBackgroundColor(textColor);
            }

            Context textContext2 = getContext(SheetCfRuleAdapter.this);
            if (textContext2 != null) {
                int textColor2 = textContext2.getColor(R.color.cm_list_text);
                ruleNameView.setTextColor(textColor2);
            }

            Context textContext1 = getContext(SheetCfRuleAdapter.this);
            if (textContext1 != null) {
                int textColor1 = textContext1.getColor(R.color.cm_list_sub_text);
                rangeView.setTextColor(textColor1);
            }

            editButton.setImageResource(R.drawable.p7_ed_ico_move);
        }

    }

    /**
     * Remove, then insert: moving from 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A]. The
     * listener is not told here; notifyListenerModified passes the list to onModified separately.
     */
    @Override
    public void moveItem(int from, int to) {
        if (from == to) {
            return;
        }

        EV.SHEET_EDIT_C_F item = items.remove(from);
        items.add(to, item);
        notifyItemMoved(from, to);
    }

    public SheetCfRuleAdapter(CfRuleListListener mListener) {
        super();
        this.listener = mListener;
        items = new ArrayList<>();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter, then redraws every row.
     */
    public synchronized void replaceItems(ArrayList<EV.SHEET_EDIT_C_F> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void notifyListenerModified() {
        listener.onModified(items);
    }

    /**
     * Returns the live list, not a copy, so changes made through it need a notify call before the
     * view shows them.
     */
    public ArrayList<EV.SHEET_EDIT_C_F> getItems() {
        return items;
    }

    /**
     * getContext and isSelectable are read by RuleViewHolder.bindItem to reach adapter state.
     */
    public static final Context getContext(SheetCfRuleAdapter $this) {
        return $this.context;
    }

    public static final boolean isSelectable(SheetCfRuleAdapter recyclerAdapter) {
        return recyclerAdapter.editMode;
    }

    public static final ArrayList getItemList(SheetCfRuleAdapter recyclerAdapter) {
        return recyclerAdapter.items;
    }

    public static final CfRuleListListener getListener(SheetCfRuleAdapter recyclerAdapter) {
        return recyclerAdapter.listener;
    }
}
