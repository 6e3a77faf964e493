package com.privenex.branovex.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.privenex.branovex.R;

import java.util.ArrayList;

import unnamed.AppTypeResolver;

/**
 * Vertical number wheel: the values scroll up and down and snap to the middle row. A value the
 * user scrolls to is posted to the handler as Message(what, arg1 = value); values set from code
 * are not.
 */
public class WheelButtonVertical extends LinearLayout implements WheelScrollVertical.OnItemScrollListener {
    private final WheelScrollVertical scroll;
    private final WheelViewVertical wheelView;
    private int visibleCount = 3;
    private int minValue;
    private int maxValue;
    /** The last value set or reported: a scroll end that lands on it again is not reported. */
    private int lastValue;
    private Handler handler;
    private int messageWhat;

    public WheelButtonVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wheel_button_vertical, this, true);
        scroll = findViewById(R.id.wheel_scroll_vertical);
        wheelView = findViewById(R.id.wheel_view);
    }

    /** Precision 2 to 4 shows three rows, 5 shows five, as WheelButton does. */
    public void initialize(Context context, int precision) {
        if (precision >= 2 && precision <= 4) visibleCount = 3;
        else if (precision == 5) visibleCount = 5;
        scroll.setVerticalScrollBarEnabled(false);
        applyStyleDrawables();
    }

    /** Must come before setIntegerData, which takes the selected colour from it. */
    public void setStyleType(AppTypeResolver.AppType styleType) {
        wheelView.setStyleType(styleType);
    }

    /** Values i·step + min for i below count, up to max; current is selected. */
    public void setIntegerData(int min, int max, int count, int step, int current) {
        minValue = min;
        maxValue = max;
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < count && i * step + min <= max; i++) values.add(i * step + min);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        scroll.setup(getContext(), values, true, Math.round(18 * sp), Math.round(14 * sp), visibleCount);
        scroll.setOnItemScrollListener(this);
        setSelection(current);
    }

    public void setMessageHandler(Handler handler, int what) {
        this.handler = handler;
        messageWhat = what;
    }

    /** The selected value; 0 before any is selected. */
    public int getIntData() {
        return scroll.getSelectedItemPosition() < 0 ? 0 : scroll.getData();
    }

    /** Selects the value, clamped to the limits, without telling the handler. */
    public void setSelection(int value) {
        lastValue = Math.max(minValue, Math.min(maxValue, value));
        scroll.setSelectionDirect(scroll.indexOfData(lastValue));
    }

    public void applyStyleDrawables() {
        setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.bg_common_spin_control));
    }

    @Override
    public void onItemScrolled(int position) {
        int value = scroll.getDataAt(position);
        if (value == lastValue) return;
        lastValue = value;
        if (handler != null) handler.sendMessage(Message.obtain(handler, messageWhat, value, 0));
    }
}
