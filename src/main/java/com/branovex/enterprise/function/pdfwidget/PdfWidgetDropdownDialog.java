/*
 * Shows a single-choice list of strings for a PDF widget. Tapping a row reports the annotation id
 * and the row position to the listener, then closes the dialog. The constructor fixes the list,
 * the preselected index and the id, and onCreate forces the PDF style. onCreateDialog inflates the
 * layout and calls onViewCreated, which builds the adapter; initView then attaches it with a
 * vertical LinearLayoutManager. A change of UI mode rebinds every row so that colors are re-read.
 */
package com.branovex.enterprise.function.pdfwidget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.util.List;

import unnamed.AppTypeResolver;

public final class PdfWidgetDropdownDialog extends BaseDialog {

    public interface OnItemSelectedListener {
        /**
         * The id is the annotation id given to the constructor, and the position is the index of
         * the tapped row in the list.
         */
        void onItemSelected(long id, int position);
    }

    /**
     * An inner class, so holders can read mCurrentIndex, mAnnotationId and mListener and can
     * dismiss the enclosing dialog.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        public final Context context;
        public final List<String> list;
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public RadioButton radioButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.pdf_widget_item_text_view);
                radioButton = itemView.findViewById(R.id.pdf_widget_item_radio_button);
            }

            public final void bind(int position) {
                titleView.setText(list.get(position));

                final Context contextForTitle = context;
                if(contextForTitle != null) {
                    int titleColor = contextForTitle.getColor(R.color.cm_list_item_name);
                    titleView.setTextColor(titleColor);
                }

                // The radio button does not copy its pressed or selected state from the row, so
                // only setChecked decides how it looks.
                radioButton.setDuplicateParentStateEnabled(false);
                // Only the row at the preselected index is checked; for example, with index 2 the
                // third row is checked, and an index outside the list checks none.
                radioButton.setChecked(position == mCurrentIndex);

                final Context contextForColor = context;
                radioButton.setButtonTintList(contextForColor != null ? contextForColor.getColorStateList(R.color.export_range_radio_btn_selector) : null);

                // The position captured at bind time is reported, then the dialog closes, so
                // mCurrentIndex never needs updating.
                itemView.setOnClickListener(v -> {
                    mListener.onItemSelected(mAnnotationId, position);
                    dismiss();
                });
            }
        }

        public ItemAdapter(Context context, List<String> mList) {
            this.context = context;
            list = mList;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.pdf_widget_list_item, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(position);
        }
    }

    private ItemAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Fixed at construction; the adapter compares it with each bound position.
     */
    private final int mCurrentIndex;
    private final long mAnnotationId;
    private final List<String> mList;
    private final OnItemSelectedListener mListener;

    public PdfWidgetDropdownDialog(int currentIndex, long annotationId, List<String> list, OnItemSelectedListener listener) {
        mCurrentIndex = currentIndex;
        mAnnotationId = annotationId;
        mList = list;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is always PDF, whatever the caller set.
        setMStyleType(AppTypeResolver.AppType.ePDF);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The PDF alert theme is named directly instead of being derived from the style type.
        final CustomAlertDialog.CustomAlertBuilder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Pdf);

        dialogBuilder.setTitle(getTitle());

        setMView(requireActivity().getLayoutInflater().inflate(R.layout.pdf_widget_layout, null, false));

        View view = getMView();
        if (view != null) {
            onViewCreated(view, null);
        }

        dialogBuilder.setView(getMView());

        return dialogBuilder.create();
    }

    @Override
    public int getTitle() {
        return R.string.ribbon_select;
    }

    @Override
    public void onLocaleChanged(int prevLocale, Integer verticalDPI, Integer horizontalDPI) {
        super.onLocaleChanged(prevLocale, verticalDPI, horizontalDPI);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onUiModeChanged() {
        super.onUiModeChanged();

        if(mAdapter != null) {
            // Rebinding every row makes bind re-read the title and radio colors for the new mode.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new adapter is built each time the view is created, so it uses the current context and
        // the constructor's list.
        mAdapter = new ItemAdapter(getContext(), mList);

        mRecyclerView = view.findViewById(R.id.pdf_widget_list_view);

        initView();
    }

    @Override
    public void initView() {
        if(mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
