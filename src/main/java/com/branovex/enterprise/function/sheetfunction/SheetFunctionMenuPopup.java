/*
 * Shows a popup with five image buttons for quick functions and a list of function names, and
 * turns a tap on either into a FunctionSelectListener call when a listener is set. The constructor
 * builds the whole view at once through initView. initView wires the buttons to onClick and wires
 * the list, through FunctionNameAdapter, to onItemClick. Both paths dismiss the popup first and
 * then pass an index, with fromList telling whether it came from the list or a button. applyTheme
 * reloads the backgrounds, icons and colors, and rebinds the list rows so they pick up the current
 * resources.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.util.Utils;


public final class SheetFunctionMenuPopup extends PopupWindow implements View.OnClickListener, FunctionNameAdapter.ItemClickListener {

    public final Context context;
    /**
     * Set after construction through setListener. While it is null, taps only dismiss the popup.
     */
    public FunctionSelectListener listener;
    /**
     * Created in initView with this popup as its click listener. applyTheme rebinds it.
     */
    public FunctionNameAdapter adapter;
    @Nullable
    public View rootView;
    @Nullable
    public ImageButton sumButton;
    @Nullable
    public ImageButton avgButton;
    @Nullable
    public ImageButton countButton;
    @Nullable
    public ImageButton maxButton;
    @Nullable
    public ImageButton minButton;

    @Nullable
    public View divider;

    public SheetFunctionMenuPopup(@NonNull Context mContext) {
        super();
        context = mContext;
        initView();
    }

    public final void setListener(FunctionSelectListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"InflateParams"})
    public final void initView() {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 400 dp, converted to pixels for the current display, while the
        // width follows the content.
        setHeight(Utils.dipToPixel(context, 400.0F));
        setOutsideTouchable(true);

        // The view is inflated without a parent because it becomes the popup's content, which is
        // why the InflateParams lint warning is suppressed.
        rootView = LayoutInflater.from(context).inflate(R.layout.sheet_function_main_popup,
                null);
        View view = rootView;
        // Each lookup re-reads rootView and guards against null. A layout without one of these ids
        // leaves that field null, and the later null checks skip it.
        sumButton = view != null ? view.findViewById(R.id.sheet_function_button_sum) : null;
        view = rootView;
        avgButton = view != null ? view.findViewById(R.id.sheet_function_button_avg) : null;
        view = rootView;
        countButton = view != null ? view.findViewById(R.id.sheet_function_button_count) : null;
        view = rootView;
        maxButton = view != null ? view.findViewById(R.id.sheet_function_button_max) : null;
        view = rootView;
        minButton = view != null ? view.findViewById(R.id.sheet_function_button_min) : null;
        view = rootView;
        divider = view != null ? view.findViewById(R.id.sheet_function_divider) : null;
        if (sumButton != null) {
            sumButton.setOnClickListener(this);
        }

        if (avgButton != null) {
            avgButton.setOnClickListener(this);
        }

        if (countButton != null) {
            countButton.setOnClickListener(this);
        }

        if (maxButton != null) {
            maxButton.setOnClickListener(this);
        }

        if (minButton != null) {
            minButton.setOnClickListener(this);
        }

        RecyclerView recyclerView = null;
        view = rootView;
        if (view != null) {
            recyclerView = view.findViewById(R.id.sheet_function_recycler_view);
        }

        String[] stringArray = context.getResources().getStringArray(R.array.sheet_function_list);
        // The adapter gets the same sheet_function_list array as its first items, and this popup
        // as its ItemClickListener, so list taps arrive at onItemClick.
        FunctionNameAdapter tmpAdapter = new FunctionNameAdapter(context, stringArray, this);
        adapter = tmpAdapter;

        if (recyclerView != null) {
            recyclerView.setAdapter(tmpAdapter);
        }

        setContentView(rootView);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void applyTheme() {
        if (rootView != null) {
            rootView.setBackground(AppCompatResources.getDrawable(context, R.drawable.p7_popover_bg_02));
        }

        if (divider != null) {
            divider.setBackgroundColor(context.getColor(R.color.sheet_function_divider));
        }

        if (sumButton != null) {
            sumButton.setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.p7_rb_btn_fxsum));
        }

        if (avgButton != null) {
            avgButton.setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.p7_rb_btn_fxavg));
        }

        if (countButton != null) {
            countButton.setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.p7_rb_btn_fxcount));
        }

        if (maxButton != null) {
            maxButton.setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.p7_rb_btn_fxmax));
        }

        if (minButton != null) {
            minButton.setImageDrawable(AppCompatResources.getDrawable(context,
                    R.drawable.p7_rb_btn_fxmin));
        }

        if (sumButton != null) {
            sumButton.setBackgroundResource(R.drawable.sheet_list_selector_bg);
        }

        if (avgButton != null) {
            avgButton.setBackgroundResource(R.drawable.sheet_list_selector_bg);
        }

        if (countButton != null) {
            countButton.setBackgroundResource(R.drawable.sheet_list_selector_bg);
        }

        if (maxButton != null) {
            maxButton.setBackgroundResource(R.drawable.sheet_list_selector_bg);
        }

        if (minButton != null) {
            minButton.setBackgroundResource(R.drawable.sheet_list_selector_bg);
        }

        // Forces every bound row to rebind, and FunctionNameAdapter re-resolves its background and
        // text color on each bind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(int position) {
        // Dismisses before notifying, so the listener runs with the popup already closed. The list
        // position is passed unchanged, 0 included.
        dismiss();
        if (listener != null) {
            listener.onFunctionSelected(position, true);
        }
    }

    /**
     * The tag must be a numeric string. A missing tag throws NullPointerException and a
     * non-numeric one throws NumberFormatException, both before the popup is dismissed.
     */
    @Override
    public void onClick(@NonNull View v) {
        // Each quick-function button carries its function index as its tag
        int position = Integer.parseInt(v.getTag().toString());
        dismiss();
        // A tag of 0 or below only closes the popup. For example, a tag of "3" calls
        // onFunctionSelected(3, false).
        if (listener != null && position > 0) {
            listener.onFunctionSelected(position, false);
        }

    }

    /**
     * Receives the chosen index and fromList, which is true for a list row and false for a quick
     * button.
     */
    public interface FunctionSelectListener {
        void onFunctionSelected(int index, boolean fromList);
    }
}
