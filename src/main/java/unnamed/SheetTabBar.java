package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privenex.branovex.R;
import com.privenex.office.evengine.EngineBase;

/**
 * The tabs of a workbook's sheets along the bottom of a sheet screen: one tab a sheet, named as the
 * engine names it, the current sheet's tab marked. Shown once the document has opened.
 */
public class SheetTabBar {
    private final Fragment fragment;
    private HorizontalScrollView bar;
    private LinearLayout tabs;

    public SheetTabBar(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the bar with the sheets the engine has now, or hides it. */
    public void setVisible(boolean visible) {
        if (visible) {
            if (bar == null) {
                Context context = fragment.requireContext();
                bar = new HorizontalScrollView(context);
                bar.setBackgroundColor(ContextCompat.getColor(context, R.color.sheet_tab_bar_background));
                tabs = new LinearLayout(context);
                bar.addView(tabs);
                ((ViewGroup) fragment.requireView()).addView(bar, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            fillTabs();
        }
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void fillTabs() {
        Context context = fragment.requireContext();
        String[] names = EngineBase.getInstance().getSheetNameList();
        int current = EngineBase.getInstance().getCurrentSheetIndex();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sheet_tab_padding);
        tabs.removeAllViews();
        for (int i = 0; names != null && i < names.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(names[i]);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(ContextCompat.getColor(context, R.color.sheet_tab_text));
            tab.setBackgroundColor(ContextCompat.getColor(context,
                    i == current ? R.color.sheet_tab_selected_background : R.color.sheet_tab_bar_background));
            tabs.addView(tab);
        }
    }

    /** Takes the bar off the screen. */
    public void release() {
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
        tabs = null;
    }
}
