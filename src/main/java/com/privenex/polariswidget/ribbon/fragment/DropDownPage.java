package com.privenex.polariswidget.ribbon.fragment;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;

/**
 * One drop-down page, as the bar dialog and the phone panel both show it: a title row with a back button, the
 * page's box of controls and an Apply button when the drop-down takes one.
 */
final class DropDownPage {
    int mTextResourceId = -1;
    RibbonPanelBox mBox;
    View.OnClickListener mApplyListener;
    boolean mApplyEnabled = true;
    boolean mBackVisible;
    int mWidthDp = -1;
    private View mApplyButton;

    View create(LayoutInflater inflater, ViewGroup parent, View.OnClickListener onBack) {
        View page = inflater.inflate(R.layout.ribbon_drop_down_page, parent, false);
        if (mWidthDp > 0)
            page.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mWidthDp,
                    page.getResources().getDisplayMetrics());
        TextView title = page.findViewById(R.id.ribbonDropDownTitle);
        if (mTextResourceId != -1)
            title.setText(mTextResourceId);
        View back = page.findViewById(R.id.ribbonDropDownBack);
        back.setVisibility(mBackVisible ? View.VISIBLE : View.GONE);
        back.setOnClickListener(onBack);
        if (mBox != null) {
            View box = mBox.getBoxView();
            if (box.getParent() != null)
                ((ViewGroup) box.getParent()).removeView(box);
            ((ViewGroup) page.findViewById(R.id.ribbonDropDownContent)).addView(box);
        }
        mApplyButton = page.findViewById(R.id.ribbonDropDownApply);
        mApplyButton.setVisibility(mApplyListener != null ? View.VISIBLE : View.GONE);
        mApplyButton.setOnClickListener(mApplyListener);
        mApplyButton.setEnabled(mApplyEnabled);
        return page;
    }

    void setApplyEnabled(boolean enabled) {
        mApplyEnabled = enabled;
        if (mApplyButton != null)
            mApplyButton.setEnabled(enabled);
    }

    /** Lets the box be shown again by the next page built on it. */
    void destroy() {
        if (mBox != null && mBox.getBoxView().getParent() != null)
            ((ViewGroup) mBox.getBoxView().getParent()).removeView(mBox.getBoxView());
        mApplyButton = null;
    }
}
