/*
 * Feeds a RecyclerView with one row per string from a string array, each row showing its string in
 * a single text view. Tapping a row reports the row's position to the ItemClickListener given at
 * construction. reloadItems swaps in the sheet_function_list array from resources and rebinds
 * every row.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;


public final class FunctionNameAdapter extends RecyclerView.Adapter<FunctionNameAdapter.NameViewHolder> {
    public final Context context;
    /**
     * Not final because reloadItems replaces it. getItemCount reads its length, so it must hold an
     * array before the list is laid out.
     */
    public String[] items;
    public final ItemClickListener listener;

    public FunctionNameAdapter(Context mContext, String[] mItems,
                               ItemClickListener mListener) {
        super();
        context = mContext;
        items = mItems;
        listener = mListener;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void reloadItems() {
        String[] stringArray = context.getResources().getStringArray(R.array.sheet_function_list);
        items = stringArray;
        // The whole array may have changed, so every row is rebound rather than notifying single
        // items.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @NonNull
    @Override
    public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_function_main_list_item, parent, false);
        return this.new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, final int position) {
        holder.bindText(this.items[position]);
        // The listener captures the position at bind time, so a click reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                listener.onItemClick(position);
            }
        });
        // Background and text color are resolved again on every bind, so a notifyDataSetChanged
        // after a theme change restyles the rows on screen.
        holder.getTextView().setBackground(AppCompatResources.getDrawable(context, R.drawable.sheet_list_selector_bg));
        holder.getTextView().setTextColor(context.getColor(R.color.cm_list_text));
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public final class NameViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView textView;

        public NameViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must hold a TextView under this id, as the cast requires.
            View view = itemView.findViewById(R.id.sheet_function_main_item);
            textView = (TextView) view;
        }

        @NonNull
        public final TextView getTextView() {
            return this.textView;
        }

        public final void bindText(@NonNull final String text) {
            this.textView.setText(text);
        }
    }
}
