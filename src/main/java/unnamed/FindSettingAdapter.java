package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** The rows of the editor's popover lists: the find options are checked rows. */
public class FindSettingAdapter extends BaseAdapter {
    /** How a popover row is drawn: LIST_TYPE_02 a name with an action button (the bookmark list), POPOVER_TYPE_04 a checked row. */
    public enum PopoverType {
        LIST_TYPE_02,
        POPOVER_TYPE_04
    }

    public enum CheckState {
        SELECTED,
        FALSE
    }

    private final Context context;
    private final List<ActionItem> items;

    public FindSettingAdapter(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        ActionItem item = items.get(position);
        row.setText(item.getName());
        row.setChecked(item.getState() == CheckState.SELECTED);
        row.setEnabled(item.isEnabled());
        return row;
    }
}
