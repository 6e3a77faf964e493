/*
 * Keeps a list of formatted values from min to max by step, plus an index into that list. The
 * decrease and increase buttons move the index, show the new value and report it to the listener.
 * initSpinListProperties only stores the range, and notifyAdapterDataSetChanged builds the list
 * from it. createRibbonControl calls notifyAdapterDataSetChanged, so properties set before
 * creation take effect with no extra call. setSelectedValue maps a number to the nearest index,
 * clamped to the list, and does not report the change.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonSpinType;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A spin of three items: decrease, the current value, increase. The values run from min to max by step; each
 * change is reported with the value as shown.
 */
public class RibbonSpin extends RibbonControl {
    public interface ValueChangedListener {
        void onValueChanged(View view, String value);
    }

    private final ArrayList<String> mValues = new ArrayList<>();
    private RibbonSpinType mType = RibbonSpinType.SPIN_LIST_DATA_INTEGER;
    /**
     * mMin and mMax start at 0 and mStep at 1, which gives a one-value list, "0", if the range is
     * never set.
     */
    private double mMin, mMax, mStep = 1;
    private int mIndex;
    private int mSpinWidth = -1;
    private ValueChangedListener mValueChangedListener;
    private TextView mValueView;

    public RibbonSpin(RibbonControlStyle style) {
        mRibbonControlStyle = style;
    }

    public static RibbonSpin createInstance(RibbonControlStyle style) {
        return new RibbonSpin(style);
    }

    public final void initSpinListProperties(RibbonSpinType type, double min, double max, double step) {
        mType = type;
        mMin = min;
        mMax = max;
        mStep = step;
    }

    /** Rebuilds the values after initSpinListProperties; the shown value stays if it is still in the list. */
    public final void notifyAdapterDataSetChanged() {
        // The shown string is saved before clearing so it can be found again by its text
        // afterwards.
        String shown = mValues.isEmpty() ? null : mValues.get(mIndex);
        mValues.clear();
        // The count is rounded, and each value is computed as min plus i times step rather than by
        // adding repeatedly. A range that is not a whole number of steps can end past max: min 0,
        // max 5, step 2 gives round(2.5) = 3 and the values 0, 2, 4, 6.
        long count = Math.round((mMax - mMin) / mStep);
        for (long i = 0; i <= count; i++)
            mValues.add(format(mMin + i * mStep));
        // indexOf gives -1 when no value was shown or the old one is gone, and max then moves the
        // index to the first value.
        mIndex = Math.max(0, mValues.indexOf(shown));
        showValue();
    }

    private String format(double value) {
        // Integer lists round to a whole number. Other types show two decimals in the default
        // locale, so 1.5 becomes "1.50", or "1,50" where the locale uses a decimal comma.
        return mType == RibbonSpinType.SPIN_LIST_DATA_INTEGER ? Long.toString(Math.round(value))
                : String.format(Locale.getDefault(), "%.2f", value);
    }

    public final void setSelectedValue(int value) {
        setSelectedValue((double) value);
    }

    /** Shows the list value nearest to the one given. */
    public final void setSelectedValue(double value) {
        if (mValues.isEmpty())
            return;
        // Example: min 8, step 2, value 11 gives (11 - 8) / 2 = 1.5, which rounds to index 2, the
        // value "12". The index is then clamped between the first and last value.
        long index = Math.round((value - mMin) / mStep);
        mIndex = (int) Math.max(0, Math.min(mValues.size() - 1, index));
        showValue();
    }

    public final void setSpinWidth(int widthDp) {
        mSpinWidth = widthDp;
        // Before the view exists the dp width is only stored, and createRibbonControl applies it
        // after inflating.
        if (mRibbonControlView != null) {
            mRibbonControlView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    widthDp, mContext.getResources().getDisplayMetrics());
            mRibbonControlView.requestLayout();
        }
    }

    public final void setValueChangedListener(ValueChangedListener listener) {
        mValueChangedListener = listener;
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup container, CommandListener listener) {
        super.createRibbonControl(context, container, listener);
        mRibbonControlView = LayoutInflater.from(context).inflate(R.layout.ribbon_spin, container, false);
        mValueView = mRibbonControlView.findViewById(R.id.ribbonSpinValue);
        mRibbonControlView.findViewById(R.id.ribbonSpinDecrease).setOnClickListener(v -> step(-1));
        mRibbonControlView.findViewById(R.id.ribbonSpinIncrease).setOnClickListener(v -> step(1));
        if (mSpinWidth != -1)
            setSpinWidth(mSpinWidth);
        notifyAdapterDataSetChanged();
        return mRibbonControlView;
    }

    private void step(int delta) {
        int index = mIndex + delta;
        // A press at either end does nothing and reports nothing; the value does not wrap around.
        if (index < 0 || index >= mValues.size())
            return;
        mIndex = index;
        showValue();
        if (mValueChangedListener != null)
            mValueChangedListener.onValueChanged(mRibbonControlView, mValues.get(mIndex));
    }

    private void showValue() {
        if (mValueView != null && !mValues.isEmpty())
            mValueView.setText(mValues.get(mIndex));
    }
}
