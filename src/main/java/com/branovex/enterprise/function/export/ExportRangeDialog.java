/*
 * Shows an alert dialog where the user chooses whether an export covers the whole document or only
 * the current page, and reports that choice through a listener. onCreate fixes the style type.
 * onCreateDialog inflates the layout and calls onViewCreated to bind the two radio buttons, and
 * initView then makes this class their click handler. Clicks update mSelectState, and the OK
 * button passes its current value to the listener given to setListener; cancel only dismisses.
 * Locale and UI-mode callbacks re-apply labels and colors to whichever buttons are bound.
 */
package com.branovex.enterprise.function.export;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privenex.branovex.R;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import unnamed.AppTypeResolver;
import kotlin.jvm.internal.Intrinsics;

public final class ExportRangeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Both radio buttons stay null until onViewCreated binds them, so every use checks for null
     * first.
     */
    private RadioButton mRbAll;
    private RadioButton mRbCurrent;
    /**
     * Set through setListener; while it is still null, pressing OK reports nothing.
     */
    private ExportRangeListener mListener;

    private int mSelectState = 1; // 1이면 전체, 2이면 현재 페이지

    public interface ExportRangeListener {
        void onRangeSelected(int state);
    }

    @Override
    public int getTitle() {
        return R.string.dm_export_range;
    }

    @Override
    public void initView() {
        RadioButton radioButton = this.mRbAll;
        if (radioButton != null) {
            radioButton.setOnClickListener(this);
        }
        radioButton = this.mRbCurrent;
        if (radioButton != null) {
            radioButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle a_savedInstanceState) {
        super.onCreate(a_savedInstanceState);
        // Runs before onCreateDialog, which reads this style type to pick the alert theme.
        setMStyleType(AppTypeResolver.AppType.ePDF);
    }

    @Override

    public Dialog onCreateDialog(Bundle a_savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(getActivity(), Utils.getAlertDialogTheme(getMStyleType()));
        dialogBuilder.setTitle(getTitle());
        dialogBuilder.setNegativeButton((int) R.string.cm_btn_cancel, (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        dialogBuilder.setPositiveButton((int) R.string.cm_btn_ok, (DialogInterface.OnClickListener) (dialog, which) -> onDone());
        // Inflated with a null parent because the builder, not a container, attaches the view.
        setMView(requireActivity().getLayoutInflater().inflate((int) R.layout.export_popup, null, false));
        View mView = getMView();
        if (mView != null) {
            // onViewCreated is invoked directly so the radio fields are found and given click
            // listeners before the view is handed to the builder; a null Bundle is passed since
            // there is no saved view state at this point.
            onViewCreated(mView, null);
        }
        dialogBuilder.setView(getMView());
        AlertDialog alertDialog = dialogBuilder.create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "dialogBuilder.create()");
        return alertDialog;
    }

    public final void setListener(ExportRangeListener exportRangeListener) {
        Intrinsics.checkNotNullParameter(exportRangeListener, "listener");
        this.mListener = exportRangeListener;
    }

    @Override
    public void onClick(View a_view) {
        Intrinsics.checkNotNullParameter(a_view, "a_view");
        int i;
        // The two buttons are kept mutually exclusive by hand: choosing one unchecks the other,
        // then records 1 for all pages or 2 for the current page. Clicks on any other view return
        // early and leave the state unchanged.
        switch (a_view.getId()) {
            case R.id.print_all:
                RadioButton radioButton = this.mRbCurrent;
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
                i = 1;
                break;
            case R.id.print_current:
                radioButton = this.mRbAll;
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
                i = 2;
                break;
            default:
                return;
        }
        this.mSelectState = i;
    }

    @Override
    public void onLocaleChanged(int locale, Integer a_prevLocale, Integer a_currLocale) {
        super.onLocaleChanged(locale, a_prevLocale, a_currLocale);
        // Labels are reset from resources so they follow the new locale.
        TextView textView = this.mRbCurrent;
        if (textView != null) {
            textView.setText(R.string.dm_print_current);
        }
        textView = this.mRbAll;
        if (textView != null) {
            textView.setText(R.string.ribbon_word_page_layout_option_apply_to_whole_document);
        }
    }

    /**
     * Reads mSelectState at the moment OK is pressed, so it reports 1 unless the current-page
     * button was the last one clicked.
     */
    private final void onDone() {
        ExportRangeListener exportRangeListener = this.mListener;
        if (exportRangeListener != null) {
            exportRangeListener.onRangeSelected(this.mSelectState);
        }
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = getContext();
        // With no context, the colors are left as they were.
        if (context != null) {
            RadioButton radioButton;
            radioButton = this.mRbAll;
            if (radioButton != null) {
                radioButton.setButtonTintList(context.getColorStateList(R.color.export_range_radio_btn_selector));
            }
            radioButton = this.mRbAll;
            if (radioButton != null) {
                radioButton.setTextColor(context.getColor(R.color.common_btn_text));
            }
            radioButton = this.mRbCurrent;
            if (radioButton != null) {
                radioButton.setButtonTintList(context.getColorStateList(R.color.export_range_radio_btn_selector));
            }
            radioButton = this.mRbCurrent;
            if (radioButton != null) {
                radioButton.setTextColor(context.getColor(R.color.common_btn_text));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Must run before initView, because initView only attaches listeners to buttons already
        // found here.
        Intrinsics.checkNotNullParameter(view, "view");
        this.mRbAll = (RadioButton) view.findViewById(R.id.print_all);
        this.mRbCurrent = (RadioButton) view.findViewById(R.id.print_current);
        initView();
    }
}
