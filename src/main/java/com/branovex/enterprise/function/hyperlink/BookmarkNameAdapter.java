/*
 * Feeds a RecyclerView with one row per string in a name list. Each row shows the name, two image
 * buttons with edit and delete icons, and a check mark on the row whose index equals the selected
 * position. The adapter inflates a shared list-row layout with its button area hidden. The view
 * holder applies colors and icons from the adapter's context, and a tap on a row goes to the
 * single registered listener with the row's position and displayed text. Changing the selection
 * through setSelectedPosition rebinds every row.
 */
package com.branovex.enterprise.function.hyperlink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkNameAdapter extends RecyclerView.Adapter<BookmarkNameAdapter.BookmarkItemViewHolder> {

    public final Context context;

    /**
     * Only the caller's list reference is stored. A null list gives zero rows.
     */
    public final List<String> bookmarkNameList;
    /**
     * There is a single listener slot. While it is null, taps on rows do nothing.
     */
    public OnItemClickListener listener;
    /**
     * This defaults to 0, so until setSelectedPosition is called the first row carries the check
     * mark. A value outside 0..count-1 marks no row.
     */
    public int selectedPosition;

    /**
     * The callback receives the tapped row view, its adapter position and the text currently shown
     * in its title.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String itemName);
    }

    public BookmarkNameAdapter(Context context, List<String> bookmarkNameList) {
        this.context = context;
        this.bookmarkNameList = bookmarkNameList;
    }
    /**
     * The row's four views are looked up once here, so bind only sets their content.
     */
    public final class BookmarkItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ConstraintLayout mainLayout;
        public ImageButton leftButton;
        public ImageButton rightButton;

        public BookmarkItemViewHolder(View view) {
            super(view);

            View findViewById = view.findViewById(R.id.common_select_list_name);
            // checkNotNullExpressionValue throws if an id is absent from the inflated layout, so a
            // missing view fails when the holder is created rather than later in bind.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.….common_select_list_name)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.bookmark_main);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.bookmark_main)");
            this.mainLayout = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.left_button);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.left_button)");
            this.leftButton = (ImageButton) findViewById3;
            View findViewById4 = view.findViewById(R.id.right_button);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.right_button)");
            this.rightButton = (ImageButton) findViewById4;
            // The whole row is the click target. The two image buttons get no listeners in this
            // adapter.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BookmarkItemViewHolder.handleItemClick(BookmarkItemViewHolder.this, BookmarkNameAdapter.this, view);
                }
            });

        }

        // Forwards a click on this item to the adapter's listener.
        public static final void handleItemClick(BookmarkItemViewHolder this$0, BookmarkNameAdapter this$1, View v) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            // While the holder is not tied to a current adapter position, this returns NO_POSITION
            // and the tap is dropped instead of reporting a stale index.
            int position = this$0.getAbsoluteAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                OnItemClickListener listener = this$1.listener;
                if (listener != null) {
                    // The name comes from the title view rather than the list, so it is whatever
                    // bind last set.
                    listener.onItemClick(v, position, this$0.titleView.getText().toString());
                }
            }
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        /**
         * Each resource lookup is guarded on the context separately. With a null context only the
         * text is set, and both buttons receive a null drawable, which clears their icons. Colors
         * and icons are reapplied on every bind, so a recycled holder never keeps another row's
         * styling.
         */
        public final void bind(String name) {
            this.titleView.setText(name);
            Context adapterContext = BookmarkNameAdapter.this.context;
            if (adapterContext != null) {
                int color = adapterContext.getColor(R.color.cm_list_text);
                this.titleView.setTextColor(color);
            }
            Context adapterContext2 = BookmarkNameAdapter.this.context;
            if (adapterContext2 != null) {
                int color2 = adapterContext2.getColor(R.color.sdk_activity_bg);
                this.mainLayout.setBackgroundColor(color2);
            }
            Context adapterContext3 = BookmarkNameAdapter.this.context;
            if (adapterContext3 != null) {
                int color3 = adapterContext3.getColor(R.color.swipe_left_button_bg);
                this.leftButton.setBackgroundColor(color3);
            }
            ImageButton imageButton = this.leftButton;
            Context adapterContext4 = BookmarkNameAdapter.this.context;
            imageButton.setImageDrawable(adapterContext4 != null ? AppCompatResources.getDrawable(adapterContext4, R.drawable.p7_ico_edit_text) : null);
            Context adapterContext5 = BookmarkNameAdapter.this.context;
            if (adapterContext5 != null) {
                int color4 = adapterContext5.getColor(R.color.swipe_right_button_bg);
                this.rightButton.setBackgroundColor(color4);
            }
            ImageButton imageButton2 = this.rightButton;
            Context adapterContext6 = BookmarkNameAdapter.this.context;
            imageButton2.setImageDrawable(adapterContext6 != null ? AppCompatResources.getDrawable(adapterContext6, R.drawable.p7_ico_delete_white) : null);
        }
    }

    @Override
    public BookmarkItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.common_select_list, parent, false);
        // The shared layout's button area is hidden for this list.
        view.findViewById(R.id.button_layout).setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new BookmarkItemViewHolder(view);
    }
    @Override
    public int getItemCount() {
        List<String> list = this.bookmarkNameList;
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BookmarkItemViewHolder bookmarkItemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(bookmarkItemViewHolder, "holder");
        final List<String> list = this.bookmarkNameList;
        bookmarkItemViewHolder.bind(list != null ? list.get(position) : null);
        int selected = this.selectedPosition;
        TextView titleView = bookmarkItemViewHolder.getTitleView();
        // The end drawable is set or cleared on every bind because recycled holders keep the
        // drawables of their previous row. For example, with selectedPosition 2 only row 2 shows
        // the done icon on its right, and rows 0, 1 and 3 have none.
        if (position == selected) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p7_ico_done_gray, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    public final void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setSelectedPosition(int position) {
        // Every row is rebound because both the old and the new selected rows need redrawing, and
        // the old index is not kept.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
