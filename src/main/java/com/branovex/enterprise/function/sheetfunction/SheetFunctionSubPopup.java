/*
 * Shows a searchable popup list of function entries, each a map holding a title and a definition,
 * taken either from one resource category or from the recently used entries, depending on mode.
 * initView inflates the views, creates the RecentFunctionStore, fills the lists through loadItems
 * and hands filteredItems to a SubFunctionAdapter. Typing in the search field refilters that same
 * list in place through filterItems, then re-attaches the adapter so the rows redraw. Picking a
 * row records it in the recent store if it is absent, reports its title to the
 * TitleSelectListener, hides the keyboard and dismisses the popup.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

import kotlin.text.StringsKt;

import unnamed.KeyboardUtil;
import unnamed.RecentFunctionStore;

public final class SheetFunctionSubPopup extends PopupWindow implements SubFunctionAdapter.ItemSelectListener {

    public final Context context;
    // 1 lists the recently used functions, the other values a function category
    public final int mode;
    /**
     * Full list for a resource category. It is final and refilled in place by loadItems, and
     * filterItems searches it whenever mode is not 1.
     */
    public final ArrayList<TreeMap<String, String>> allItems;
    /**
     * The adapter holds this exact list, so it has to be cleared and refilled rather than
     * replaced. filterItems returns this same instance, which is why assigning its result back in
     * onTextChanged keeps the adapter in sync.
     */
    public ArrayList<TreeMap<String, String>> filteredItems;
    /**
     * Entries from the recent store, searched by filterItems in mode 1. loadItems replaces it with
     * each non-null list the store returns.
     */
    public ArrayList<TreeMap<String, String>> recentItems;
    /**
     * Created in initView before loadItems, which reads from it in mode 1.
     */
    public RecentFunctionStore dataSource;
    public TitleSelectListener listener;
    public SubFunctionAdapter adapter;
    @Nullable
    public View rootView;
    @Nullable
    public ClearEditText searchEdit;
    @Nullable
    public TextView emptyView;
    @Nullable
    public RecyclerView recyclerView;

    public SheetFunctionSubPopup(@NonNull Context mContext, int mode) {
        super();
        context = mContext;
        this.mode = mode;
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        recentItems = new ArrayList<>();
        initView();
    }

    // Keeps the items whose title starts with the query, ignoring case first, then exactly
    public final ArrayList<TreeMap<String, String>> filterItems(String query) {
        // Clears the shared list first, so after the call it holds exactly the matches for this
        // query.
        filteredItems.clear();
        ArrayList<TreeMap<String, String>> tmpItems;
        if (mode == 1) {
            tmpItems = recentItems;
        } else {
            tmpItems = allItems;
        }

        int len = tmpItems.size();
        boolean hasMatch = false;

        for (int i = 0; i < len; ++i) {
            String curText = tmpItems.get(i).get("title");
            boolean matches = false;
            if (curText != null) {
                // Both sides are lowercased with the default locale, so "su" matches "SUM". An
                // empty query gives index 0 and keeps every item.
                String lowerText = curText.toLowerCase(Locale.getDefault());
                String lowerQuery = query.toLowerCase(Locale.getDefault());
                matches = StringsKt.indexOf(lowerText, lowerQuery, 0, false) == 0;
            }

            // Falls back to a case-sensitive prefix test when the lowercased test fails. An entry
            // with a null title never matches.
            if (!matches && (curText == null || StringsKt.indexOf(curText, query, 0, false) != 0)) {
                continue;
            }

            filteredItems.add(tmpItems.get(i));
            hasMatch = true;
        }

        if (emptyView != null) {
            // The empty-state text shows only when no entry matched, for example when no title
            // begins with the typed text.
            emptyView.setVisibility(hasMatch ? View.GONE : View.VISIBLE);
        }

        return filteredItems;
    }

    public final void loadItems() {
        allItems.clear();
        filteredItems.clear();
        // Both ids stay zero only for mode 1, which reads no arrays, and for an unknown mode,
        // which returns early.
        int titleResourceId = 0;
        int descriptionResourceId = 0;
        switch (mode) {
            case 0:
                titleResourceId = R.array.sheet_function_all;
                descriptionResourceId = R.array.sheet_function_all_sub;
                break;
            case 1: {
                // Keep the previous list when the store returns none
                ArrayList<TreeMap<String, String>> loaded = dataSource != null ? dataSource.loadRecentFunctions() : null;
                if (loaded == null) {
                    loaded = recentItems;
                }

                recentItems = loaded;
                // Only filteredItems gets the recent entries. allItems stays empty in this mode.
                filteredItems.addAll(loaded);
                break;
            }
            case 2:
                titleResourceId = R.array.sheet_function_financial;
                descriptionResourceId = R.array.sheet_function_financial_sub;
                break;
            case 3:
                titleResourceId = R.array.sheet_function_math;
                descriptionResourceId = R.array.sheet_function_math_sub;
                break;
            case 4:
                titleResourceId = R.array.sheet_function_date_time;
                descriptionResourceId = R.array.sheet_function_date_time_sub;
                break;
            case 5:
                titleResourceId = R.array.sheet_function_statistical;
                descriptionResourceId = R.array.sheet_function_statistical_sub;
                break;
            case 6:
                titleResourceId = R.array.sheet_function_lookup;
                descriptionResourceId = R.array.sheet_function_lookup_sub;
                break;
            case 7:
                titleResourceId = R.array.sheet_function_database;
                descriptionResourceId = R.array.sheet_function_database_sub;
                break;
            case 8:
                titleResourceId = R.array.sheet_function_text;
                descriptionResourceId = R.array.sheet_function_text_sub;
                break;
            case 9:
                titleResourceId = R.array.sheet_function_logical;
                descriptionResourceId = R.array.sheet_function_logical_sub;
                break;
            case 10:
                titleResourceId = R.array.sheet_function_information;
                descriptionResourceId = R.array.sheet_function_information_sub;
                break;
            case 11:
                titleResourceId = R.array.sheet_function_engineering;
                descriptionResourceId = R.array.sheet_function_engineering_sub;
                break;
            case 12:
                titleResourceId = R.array.sheet_function_compatibility;
                descriptionResourceId = R.array.sheet_function_compatibility_sub;
                break;
            case 13:
                titleResourceId = R.array.sheet_function_web;
                descriptionResourceId = R.array.sheet_function_web_sub;
                break;
            default:
                // An unknown mode returns with allItems and filteredItems already cleared. This
                // leaves the list empty and the empty view unchanged.
                return;
        }

        if (mode == 1) {
            if (emptyView != null) {
                // The empty view shows when either list is empty. Here both hold the same entries,
                // since filteredItems was just refilled from recentItems.
                emptyView.setVisibility(!recentItems.isEmpty() && !filteredItems.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            String[] titleList = context.getResources().getStringArray(titleResourceId);
            // Titles and definitions are parallel arrays matched by index. The definition array
            // needs at least as many entries as the title array, or the loop throws
            // ArrayIndexOutOfBoundsException.
            String[] descriptionList = context.getResources().getStringArray(descriptionResourceId);
            int i = 0;

            for (int len = titleList.length; i < len; ++i) {
                TreeMap<String, String> tmpMap = new TreeMap<>();
                tmpMap.put("title", titleList[i]);
                tmpMap.put("definition", descriptionList[i]);
                // The same map instance goes into both lists, so a filter result refers to the
                // stored entry itself.
                allItems.add(tmpMap);
                filteredItems.add(tmpMap);
            }
        }

    }

    public final void setListener(TitleSelectListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"InflateParams"})
    public final void initView() {

        setWidth(Utils.dipToPixel(context, 360.0F));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets the search field take keyboard input.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.sheet_function_sub_popup,
                null);
        View view = rootView;
        searchEdit = view != null ? (ClearEditText) view.findViewById(R.id.sheet_function_sub_search_edit_text) : null;
        view = rootView;
        emptyView = view != null ? (TextView) view.findViewById(R.id.sheet_function_sub_empty_text_view) : null;
        view = rootView;
        recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.sheet_function_sub_recycler_view) : null;
        TextView textView = searchEdit;
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    // filterItems refills the list the adapter already holds. Setting the adapter
                    // again makes the RecyclerView redraw all rows from it.
                    filteredItems = filterItems(s.toString());
                    RecyclerView recyclerView = SheetFunctionSubPopup.this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }

                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                }
            });
        }

        // The store must exist before loadItems, which reads recent entries from it in mode 1.
        dataSource = new RecentFunctionStore(context);
        loadItems();
        // The adapter is given filteredItems itself, so every later clear and refill of that list
        // shows up in the rows.
        SubFunctionAdapter tmpAdapter = new SubFunctionAdapter(context, filteredItems, this);
        adapter = tmpAdapter;
        RecyclerView list = recyclerView;
        if (list != null) {
            list.setAdapter(tmpAdapter);
        }

        setContentView(rootView);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void applyTheme() {
        if (rootView != null) {
            rootView.setBackground(AppCompatResources.getDrawable(context, R.drawable.p7_popover_bg_02));
        }

        if (searchEdit != null) {
            searchEdit.setTextColor(context.getColor(R.color.sheet_function_search_text));
        }

        if (searchEdit != null) {
            searchEdit.setHintTextColor(context.getColor(R.color.sheet_function_search_text_hint));
        }

        if (searchEdit != null) {
            searchEdit.setBackgroundTintList(context.getColorStateList(R.color.sheet_popover_edit_text_selector));
        }

        if (searchEdit != null) {
            searchEdit.applyUiMode();
        }

        if (emptyView != null) {
            emptyView.setTextColor(context.getColor(R.color.sheet_function_search_text));
        }

        if (adapter != null) {
            // Rebinding makes SubFunctionAdapter re-resolve its row background and text colors.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemSelected(@NonNull TreeMap<String, String> item) {
        String title = item.get("title");
        String definition = item.get("definition");
        // Saves to the recent store only when containsEntry reports the entry absent.
        if (dataSource != null && !dataSource.containsEntry(item)) {
            if (dataSource != null) {
                dataSource.saveRecentFunction(title, definition);
            }

        }

        if (listener != null) {
            // The listener receives only the title, which is null if the map lacks that key.
            listener.onTitleSelected(title);
        }

        Context editContext = searchEdit != null ? searchEdit.getContext() : null;
        // Uses the search field's context and window token to hide the keyboard. Both are null
        // when the layout has no search field.
        KeyboardUtil.hideKeyboard(editContext, searchEdit != null ? searchEdit.getWindowToken() : null);
        // Dismissing comes last, after the selection has been saved and reported.
        dismiss();
    }

    public interface TitleSelectListener {
        void onTitleSelected(String title);
    }
}
