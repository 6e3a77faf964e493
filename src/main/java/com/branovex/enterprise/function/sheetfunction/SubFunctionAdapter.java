/*
 * Feeds a RecyclerView from a list of maps, each row showing the title and definition values in
 * two text views. The list is kept by reference, so its owner can clear and refill it and then
 * rebind or re-attach the adapter to show the change. Tapping a row hands that row's whole map to
 * the ItemSelectListener.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

import java.util.ArrayList;
import java.util.TreeMap;


public final class SubFunctionAdapter extends RecyclerView.Adapter<SubFunctionAdapter.DetailViewHolder> {
    public final Context context;
    /**
     * The caller's list itself, since the constructor stores the reference it is given.
     * getItemCount and onBindViewHolder read it as it stands at layout time.
     */
    public final ArrayList<TreeMap<String, String>> items;
    public final ItemSelectListener listener;

    public SubFunctionAdapter(Context mContext, ArrayList<TreeMap<String, String>> mItems,
                              ItemSelectListener mListener) {
        super();
        context = mContext;
        items = mItems;
        listener = mListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sheet_function_sub_list_item, parent, false);
        return this.new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, final int position) {
        // The map is fetched once and captured by the click listener, so a tap reports the entry
        // that was bound, even if the list changes before the next bind.
        final TreeMap<String, String> item = this.items.get(position);
        // A missing key gives null, which bindText accepts and which shows as empty text.
        holder.bindText(item.get("title"), item.get("definition"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                listener.onItemSelected(item);
            }
        });
        // Background and colors are reapplied on every bind, so a notifyDataSetChanged after a
        // theme change restyles the rows on screen.
        holder.itemView.setBackground(AppCompatResources.getDrawable(context, R.drawable.sheet_list_selector_bg));
        holder.getTitleView().setTextColor(context.getColor(R.color.cm_list_text));
        holder.getDefinitionView().setTextColor(context.getColor(R.color.sheet_function_define));
    }

    public interface ItemSelectListener {
        void onItemSelected(TreeMap<String, String> item);
    }

    public final class DetailViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView titleView;
        @NonNull
        public final TextView definitionView;

        @NonNull
        public final TextView getDefinitionView() {
            return this.definitionView;
        }

        @NonNull
        public final TextView getTitleView() {
            return this.titleView;
        }

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must hold TextViews under both ids, as the casts require.
            View view = itemView.findViewById(R.id.sheet_function_sub_title_text_view);
            this.titleView = (TextView) view;
            view = itemView.findViewById(R.id.sheet_function_sub_def_text_view);
            this.definitionView = (TextView) view;
        }

        public final void bindText(@Nullable String title, @Nullable String description) {
            this.titleView.setText(title);
            this.definitionView.setText(description);
        }
    }
}
