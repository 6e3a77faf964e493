/*
 * Collects one or two values for a spreadsheet conditional-formatting rule in an alert dialog and
 * returns them to the parent fragment manager as a fragment result. onCreate reads the title,
 * subtitle and rule type from the arguments. onCreateDialog inflates the layout and calls
 * onViewCreated itself, which binds the views, hooks up the sign buttons and runs initView to
 * shape the inputs for the rule type. While the user types, RangeInputFilter keeps numeric fields
 * inside the current range, and together with initView's posted check and the text watcher for
 * text rules it turns the confirm button on and off. Pressing OK runs onDone, which packs the type
 * and the non-empty field texts into the result bundle.
 */
package com.branovex.enterprise.function.cf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.privenex.branovex.R;
import com.privenex.branovex.common.ExEditText;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.ToastHelper;

/**
 * The command type and resource ids must be set in onCreate before onCreateDialog uses them, and
 * the view fields are bound in onViewCreated before initView, onClick and the filters read them.
 */
public final class SheetCFDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Rule type from the "type" argument. It picks the branch in initView, is sent back under
     * "type" in the result, and makes RangeInputFilter require the second field when it equals
     * "between". It is empty when the argument is absent, which matches no case in initView.
     */
    private String mCommandType = "";
    /**
     * Lower bound for less-than, equal-to, greater-than and between. The range is symmetric around
     * zero, so negating an in-range value through onClick stays in range: 65565 becomes -65565.
     */
    private final int mMinValue;
    /**
     * The range initView chose for the current type. The second field of "between" reuses it, so
     * both fields share one range.
     */
    private int mMin;
    private final int mMaxValue;
    private int mMax;
    /**
     * Upper bound for the item-count rules; the percent rules below use 100.
     */
    private final int mTopBottomMaxValue;
    private final int mTopBottomMaxPercent;
    /**
     * Lower bounds for the item-count and percent rules. They are never assigned here, so they
     * stay 0 and the ranges become [0, 1000] and [0, 100].
     */
    private int mTopBottomMinValue;
    private int mTopBottomMinPercent;
    /**
     * String resource ids read from "title" and "sub-title"; 0 when the arguments are missing.
     */
    private int mDialogTitleId;
    private int mSubTitleId;
    /**
     * Views found in onViewCreated. Each is null-checked before use because findViewById may
     * return null.
     */
    private AppCompatTextView mSubTitleTextView;
    private AppCompatImageView mStartImageView;
    private ExEditText mStartEditText;
    private AppCompatTextView mSeparator;
    private AppCompatImageView mEndImageView;
    private ExEditText mEndEditText;

    public SheetCFDialog() {
        this.mMinValue = -65565;
        this.mMaxValue = 65565;
        this.mTopBottomMaxValue = 1000;
        this.mTopBottomMaxPercent = 100;
    }

    /**
     * Runs from the OK button. It stores the type, then adds the start text and then the end text,
     * each only when non-empty. For "between" with 3 and 7, "value" holds ["3","7"]; with an empty
     * end field, only the start text appears.
     */
    private final void onDone() {
        Bundle bundle = new Bundle();
        bundle.putString("type", this.mCommandType);
        ArrayList args = new ArrayList();
        ExEditText mStartEditText = this.mStartEditText;
        if(!TextUtils.isEmpty(mStartEditText != null ? mStartEditText.getText() : null)) {
            EditText mStartEditText1 = this.mStartEditText;
            args.add(String.valueOf((Object)(mStartEditText1 != null ? mStartEditText1.getText() : null)));
        }

        ExEditText mEndEditText = this.mEndEditText;
        if(!TextUtils.isEmpty(mEndEditText != null ? mEndEditText.getText() : null)) {
            EditText mEndEditText1 = this.mEndEditText;
            args.add(String.valueOf((Object)(mEndEditText1 != null ? mEndEditText1.getText() : null)));
        }

        // If neither field has text, the bundle carries only "type", so the receiver must handle a
        // missing "value".
        if(args.size() > 0) {
            String[] array = new String[args.size()];
            args.toArray(array);
            bundle.putStringArray("value", array);
        }

        // The result is posted under the key "cell_conditional_formatting" on the parent fragment
        // manager, then the dialog closes.
        this.getParentFragmentManager().setFragmentResult("cell_conditional_formatting", bundle);
        this.dismiss();
    }

    /**
     * Called from onCreateDialog with the freshly inflated view, so the fields are bound and the
     * subtitle is set before the AlertDialog is built. Both sign images send taps to onClick.
     * initView must run last, after every field is bound, because it configures and hides them.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View mEndImageView;
        TextView mSubTitleTextView;
        View mStartImageView;
        AppCompatTextView subTitleView = view.findViewById(R.id.cell_conditional_formatting_fragment_sub_title);
        this.mSubTitleTextView = subTitleView;
        mStartImageView = view.findViewById(R.id.cell_conditional_formatting_fragment_first_sign);
        this.mStartImageView = (AppCompatImageView)mStartImageView;
        mStartImageView = view.findViewById(R.id.cell_conditional_formatting_fragment_first_value);
        this.mStartEditText = (ExEditText)mStartImageView;
        mStartImageView = view.findViewById(R.id.cell_conditional_formatting_fragment_separator);
        this.mSeparator = (AppCompatTextView)mStartImageView;
        mStartImageView = view.findViewById(R.id.cell_conditional_formatting_fragment_second_sign);
        this.mEndImageView = (AppCompatImageView)mStartImageView;
        mEndImageView = view.findViewById(R.id.cell_conditional_formatting_fragment_second_value);
        this.mEndEditText = (ExEditText)mEndImageView;
        mSubTitleTextView = this.mSubTitleTextView;
        if(mSubTitleTextView != null) {
            mSubTitleTextView.setText(this.mSubTitleId);
        }

        mEndImageView = this.mStartImageView;
        if(mEndImageView != null) {
            mEndImageView.setOnClickListener((View.OnClickListener)this);
        }

        mEndImageView = this.mEndImageView;
        if(mEndImageView != null) {
            mEndImageView.setOnClickListener((View.OnClickListener)this);
        }

        this.initView();
    }

    /**
     * Reads the arguments once. Missing ids become 0, and a missing type becomes "", which falls
     * to initView's default branch and leaves every field as laid out.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = (BaseBundle)this.getArguments();
        int value = arguments != null ? arguments.getInt("title") : 0;
        this.mDialogTitleId = value;
        arguments = (BaseBundle)this.getArguments();
        value = arguments != null ? arguments.getInt("sub-title") : 0;
        this.mSubTitleId = value;
        arguments = this.getArguments();
        String type = arguments != null ? arguments.getString("type") : null;
        if(type == null) {
            type = "";
        }
        this.mCommandType = type;

    }

    /**
     * Flips the sign of the integer in the field paired with the tapped image and moves the cursor
     * to the end: "12" becomes "-12" and "-5" becomes "5". Taps on any other view are ignored, and
     * an empty field is left as is.
     */
    @Override
    public void onClick(final View v) {
        EditText editText = null;
        if(Intrinsics.areEqual(v,mStartImageView)){
            editText = mStartEditText;
        }else if(Intrinsics.areEqual(v,mEndImageView)){
            editText = mEndEditText;
        }else{
            return;
        }
        if(editText != null) {
            String str = String.valueOf(editText.getText());
            if (!TextUtils.isEmpty(str)) {
                // setText runs the negated text through the field's RangeInputFilter, so it is
                // range-checked like typed input.
                editText.setText(String.valueOf(-(Integer.parseInt(str))));
                editText.setSelection(String.valueOf(editText.getText()).length());
            }
        }

    }

    /**
     * Builds the dialog with CustomAlertBuilder, themed from the base's style type. Cancel only
     * dismisses and OK calls onDone. The layout is inflated, stored through setMView and passed to
     * onViewCreated before setView, so the view is fully configured when create() runs.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.app.AlertDialog.Builder dialogBuilder = (android.app.AlertDialog.Builder)(new CustomAlertDialog.CustomAlertBuilder((Context)this.getActivity(), Utils.getAlertDialogTheme(this.getMStyleType())));
        dialogBuilder.setTitle(this.mDialogTitleId);
        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel,
                (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }));
        dialogBuilder.setPositiveButton(R.string.cm_btn_ok,
                        (DialogInterface.OnClickListener)( new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                SheetCFDialog.this.onDone();
                            }
                        })
                );
        FragmentActivity activity = this.requireActivity();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container through setView.
        this.setMView(layoutInflater.inflate(R.layout.sheet_cf_dialog, (ViewGroup)null, false));
        if(this.getMView() != null) {
            this.onViewCreated(this.getMView(), (Bundle)null);
        }

        dialogBuilder.setView(this.getMView());
        AlertDialog alertDialog = dialogBuilder.create();
        return (Dialog)alertDialog;
    }

    /**
     * The titleResId argument is not used; the stored mDialogTitleId is passed up instead, and the
     * subtitle is set again from its resource id so both follow the new locale.
     */
    public void onLocaleChanged(int titleResId, Integer cancelTitleResId, Integer actionTitleResId) {
        super.onLocaleChanged(this.mDialogTitleId, cancelTitleResId, actionTitleResId);
        TextView mSubTitleTextView = this.mSubTitleTextView;
        if(mSubTitleTextView != null) {
            mSubTitleTextView.setText(this.mSubTitleId);
        }

    }

    /**
     * After the base update, reloads the colors, the plus-minus images and the edit-text
     * backgrounds from resources so every field follows the new UI mode. Each color step is
     * skipped when no context is attached, and in that case the backgrounds are set to null.
     */
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = this.getContext();
        int color;
        if(context != null) {
            color = context.getColor(R.color.fm_dialog_edit_hint_text);
            TextView mSubTitleTextView = this.mSubTitleTextView;
            if(mSubTitleTextView != null) {
                mSubTitleTextView.setTextColor(color);
            }
        }

        AppCompatImageView mStartImageView = this.mStartImageView;
        if(mStartImageView != null) {
            mStartImageView.setImageResource(R.drawable.p7_ed_btn_plusminus);
        }

        context = this.getContext();
        if(context != null) {
            color = context.getColor(R.color.fm_dialog_edit_text);
            TextView mStartEditText = this.mStartEditText;
            if(mStartEditText != null) {
                mStartEditText.setTextColor(color);
            }
        }

        View temp = this.mStartEditText;
        if(temp != null) {
            Context startContext = this.getContext();
            Drawable startBackground = startContext != null ? AppCompatResources.getDrawable(startContext, R.drawable.abc_edit_text_material) : null;
            temp.setBackground(startBackground);
        }

        context = this.getContext();
        if(context != null) {
            color = context.getColor(R.color.fm_dialog_subtitle_text);
            TextView bmSeparator = this.mSeparator;
            if(bmSeparator != null) {
                bmSeparator.setTextColor(color);
            }
        }

        AppCompatImageView bmEndImageView = this.mEndImageView;
        if(bmEndImageView != null) {
            bmEndImageView.setImageResource(R.drawable.p7_ed_btn_plusminus);
        }

        context = this.getContext();
        if(context != null) {
            color = context.getColor(R.color.fm_dialog_edit_text);
            TextView bmEndEditText = this.mEndEditText;
            if(bmEndEditText != null) {
                bmEndEditText.setTextColor(color);
            }
        }

        View endEditTextView = this.mEndEditText;
        if(endEditTextView != null) {
            Context endContext = this.getContext();
            Drawable endBackground = endContext != null ? AppCompatResources.getDrawable(endContext, R.drawable.abc_edit_text_material) : null;
            endEditTextView.setBackground(endBackground);
        }

    }

    /**
     * Shapes the fields for mCommandType. Percent and item-count rules keep only the start field,
     * numeric and limited to [0, 100] or [0, 1000]. Less-than, equal-to and greater-than keep the
     * start field and its sign image with the wide range. Between shows both fields with one
     * shared range. Contain-text keeps a single text field with no range filter. Any other type
     * changes nothing.
     */
    public void initView() {
        int minValue;
        int maxValue;

        switch(this.mCommandType){
            case "top-ten-percent": {
                TextView temp = this.mStartEditText;
                if(temp != null) {
                    // Input type 2 is the number class without the signed flag. Here the sign
                    // image is hidden as well, so these values stay non-negative.
                    temp.setInputType(2);
                }

                // The chained assignment records the range in mMin and mMax and keeps local copies
                // for the filter.
                minValue = this.mMin = this.mTopBottomMinPercent;
                maxValue = this.mMax = this.mTopBottomMaxPercent;
                ExEditText mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    // setFilters replaces any earlier filters with a single RangeInputFilter bound
                    // to this field, so the filter knows which field to reset when a value is out
                    // of range.
                    mStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, mStartEditText)}));
                }

                View hidden = this.mStartImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "top-ten-items": {
                TextView temp = this.mStartEditText;
                if(temp != null) {
                    temp.setInputType(2);
                }

                minValue = this.mMin = this.mTopBottomMinValue;
                maxValue = this.mMax = this.mTopBottomMaxValue;
                ExEditText bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, bmStartEditText)}));
                }

                View hidden = this.mStartImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "bottom-ten-items": {

                TextView temp = this.mStartEditText;
                if(temp != null) {
                    temp.setInputType(2);
                }
                minValue = this.mMin = this.mTopBottomMinValue;
                maxValue = this.mMax = this.mTopBottomMaxValue;
                ExEditText bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, bmStartEditText)}));
                }

                View hidden = this.mStartImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "bottom-ten-percent": {
                TextView temp = this.mStartEditText;
                if(temp != null) {
                    temp.setInputType(2);
                }
                minValue = this.mMin = this.mTopBottomMinPercent;
                maxValue = this.mMax = this.mTopBottomMaxPercent;
                ExEditText bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, bmStartEditText)}));
                }

                View hidden = this.mStartImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "less-than": {
                EditText bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    // The sign image stays visible for this rule, so a negative threshold is
                    // entered by typing digits and tapping it.
                    bmStartEditText.setInputType(2);
                }

                minValue = this.mMin = this.mMinValue;
                maxValue = this.mMax = this.mMaxValue;
                ExEditText mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    mStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, mStartEditText)}));
                }

                View hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "contain-text": {
                TextView bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    // Input type 1 is the text class. No RangeInputFilter is installed, so any
                    // text is accepted and the confirm button follows the watcher below.
                    bmStartEditText.setInputType(1);
                }

                TextView mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    mStartEditText.addTextChangedListener((TextWatcher)(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        // Turns confirm on for any non-empty text and off when the field is
                        // cleared.
                        public void afterTextChanged(Editable s) {
                            boolean isEnable;
                            if(s.length() == 0) {
                                SheetCFDialog.this.enableConfirmButton(false);
                            } else {
                                isEnable = true;
                                SheetCFDialog.this.enableConfirmButton(isEnable);
                            }
                        }
                    }));
                }

                View hidden = this.mStartImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "equal-to": {
                EditText bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setInputType(2);
                }

                minValue = this.mMin = this.mMinValue;
                maxValue = this.mMax = this.mMaxValue;
                ExEditText mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    mStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, mStartEditText)}));
                }

                View hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "greater-than": {

                TextView bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setInputType(2);
                }

                minValue = this.mMin = this.mMinValue;
                maxValue = this.mMax = this.mMaxValue;
                ExEditText mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    mStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, mStartEditText)}));
                }

                View hidden = this.mSeparator;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndImageView;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }

                hidden = this.mEndEditText;
                if(hidden != null) {
                    hidden.setVisibility(View.GONE);
                }
                break;
            }
            case "between": {
                TextView bmStartEditText = this.mStartEditText;
                if(bmStartEditText != null) {
                    bmStartEditText.setInputType(2);
                }

                minValue = this.mMin = this.mMinValue;
                maxValue = this.mMax = this.mMaxValue;
                ExEditText mStartEditText = this.mStartEditText;
                if(mStartEditText != null) {
                    mStartEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(minValue, maxValue, mStartEditText)}));
                }

                // Between sets the separator and the second field visible explicitly, whatever the
                // layout's defaults are.
                View shown = this.mSeparator;
                if(shown != null) {
                    shown.setVisibility(View.VISIBLE);
                }

                shown = this.mEndImageView;
                if(shown != null) {
                    shown.setVisibility(View.VISIBLE);
                }

                shown = this.mEndEditText;
                if(shown != null) {
                    shown.setVisibility(View.VISIBLE);
                }

                TextView bmEndTextView = this.mEndEditText;
                if(bmEndTextView != null) {
                    bmEndTextView.setInputType(2);
                }

                ExEditText bmEndEditText = this.mEndEditText;
                if(bmEndEditText != null) {
                    // Uses the mMin and mMax just set above, so the second field gets the same
                    // range as the first.
                    bmEndEditText.setFilters((InputFilter[])(new RangeInputFilter[]{new RangeInputFilter(this.mMin, this.mMax, bmEndEditText)}));
                }
                break;
            }
            default:
                break;
        }

        // The confirm button is enabled only when both value fields hold text.
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            // Posted to the main looper, so it runs only after initView and the rest of dialog
            // creation have returned. When the end field is empty, as a hidden one is, the confirm
            // button starts off until typing in the start field turns it on through the filter or
            // the watcher.
            public final void run() {
                EditText startEditText = SheetCFDialog.this.mStartEditText;
                boolean isEnable = false;
                if(!TextUtils.isEmpty(startEditText != null ? startEditText.getText() : null)) {
                    EditText endEditText = SheetCFDialog.this.mEndEditText;
                    isEnable = !TextUtils.isEmpty(endEditText != null ? endEditText.getText() : null);
                }
                SheetCFDialog.this.enableConfirmButton(isEnable);
            }
        }));
    }

    /**
     * Accepts only integers within [minValue, maxValue]; out-of-range input shows a toast
     * and resets the field to the exceeded bound.
     */
    public final class RangeInputFilter implements InputFilter {
        /**
         * Inclusive bounds and the field this filter is attached to. The field is the one reset to
         * a bound, and it is compared with the dialog's start field to find the other field.
         */
        public int minValue;
        public int maxValue;
        public ExEditText editText;

        public RangeInputFilter(int minValue, int maxValue, ExEditText editText) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.editText = editText;
        }


        /**
         * Builds the text the edit would produce and decides on that text. Returning null keeps
         * the edit as typed; returning "" drops the inserted characters.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // First removes the replaced span [dstart, dend) from dest, then inserts source at
                // dstart. For example, selecting "2" in "123" (dstart 1, dend 2) and typing "9"
                // gives "13" and then "193".
                String input = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                CharSequence result = input.substring(0, dstart) + String.valueOf(source) + input.substring(dstart, input.length());
                // An empty result, meaning all text was deleted, turns confirm off. parseInt then
                // throws and the catch swallows it. Returning "" with an empty source still lets
                // the deletion happen.
                if(TextUtils.isEmpty(result)) {
                    SheetCFDialog.this.enableConfirmButton(false);
                }

                // A result that is not a number, such as a lone minus sign or digits beyond the
                // int range, throws NumberFormatException and ends in the "" return, so that
                // insertion is dropped rather than clamped.
                int input1 = Integer.parseInt((String)result);
                if(this.minValue <= input1 && this.maxValue >= input1) {
                    // Any in-range value enables confirm, except that a "between" rule also needs
                    // the other field to hold text.
                    ExEditText other = this.editText == SheetCFDialog.this.mStartEditText ? SheetCFDialog.this.mEndEditText : SheetCFDialog.this.mStartEditText;
                    SheetCFDialog.this.enableConfirmButton(!"between".equals(SheetCFDialog.this.mCommandType) || (other != null && !TextUtils.isEmpty(other.getText())));
                    return null;
                } else {

                    // Out of range: the dm_value_field_err message is formatted with the min and
                    // the max and shown as a toast.
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    FragmentActivity activity = SheetCFDialog.this.getActivity();
                    StringCompanionObject formatter = StringCompanionObject.INSTANCE;
                    String format = SheetCFDialog.this.getResources().getString(R.string.dm_value_field_err);
                    Object[] formatArgs = new Object[]{this.minValue, this.maxValue};
                    String message = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                    toastHelper.showToast(activity, message);
                    // Picks the bound that was crossed: the min when the value is below it,
                    // otherwise the max. With [0, 100], typing another 0 after "10" gives 1000, so
                    // the field becomes "100".
                    int bound = this.minValue;
                    if(bound > input1 || (bound = this.maxValue) < input1) {
                        // setText passes the bound through this filter again; it is in range, so
                        // it is accepted and confirm is re-evaluated.
                        this.editText.setText(String.valueOf(bound));
                    }
                    // Moves the cursor to the end of the reset text. The method then returns "",
                    // so the typed characters are not added.
                    CharSequence sourceText = this.editText.getText();
                    if(sourceText != null) {
                        int selection = sourceText.length();
                        this.editText.setSelection(selection);
                    }
                }
            } catch (NumberFormatException ignore) {

            }

            return "";
        }
    }
}
