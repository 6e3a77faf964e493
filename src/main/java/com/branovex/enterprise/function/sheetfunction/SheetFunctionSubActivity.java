/*
 * Lists the functions of one category chosen in SheetFunctionMainActivity, narrows them by a typed
 * prefix, and returns the picked function. onCreate reads the category number from the type extra.
 * loadFunctions then fills allFunctions (or, for type 1, customFunctions from RecentFunctionStore)
 * together with filteredFunctions, the list handed to SubFunctionAdapter. Each text change in the
 * search field runs filterFunctions, which refills filteredFunctions in place and shows or hides
 * the empty-result text; the watcher then sets the adapter again. Choosing a row saves it to the
 * recent store when containsEntry says it is absent, then finishes with a bundle holding the title
 * under Intent.EXTRA_INTENT.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

import kotlin.text.StringsKt;

import unnamed.BaseActivity;
import unnamed.RecentFunctionStore;

public final class SheetFunctionSubActivity extends BaseActivity implements SubFunctionAdapter.ItemSelectListener {
    public LinearLayout listLayout;
    public Toolbar toolbar;
    public View toolbarDivider;
    public ClearEditText searchEditText;
    public TextView resultEmptyView;
    public RecyclerView recyclerView;
    public SubFunctionAdapter adapter;
    public int uiMode;
    /**
     * Each entry maps "title" and "definition" to strings. allFunctions holds a resource-backed
     * category and stays empty for type 1, customFunctions holds the recent functions used for
     * type 1, and filteredFunctions is the visible subset given to the adapter.
     */
    public final ArrayList<TreeMap<String, String>> allFunctions = new ArrayList<>();
    public ArrayList<TreeMap<String, String>> filteredFunctions = new ArrayList<>();
    public ArrayList<TreeMap<String, String>> customFunctions = new ArrayList<>();
    /**
     * Category number from the type extra. Values 0 to 13 select a list in loadFunctions, with 1
     * being recent functions, and the value also indexes sheet_function_list for the toolbar
     * title.
     */
    public int functionType;
    public RecentFunctionStore functionStore;
    public View.OnClickListener navigationClickListener = view -> onNavigationClick(SheetFunctionSubActivity.this, view);

    /**
     * This accessor and the static helpers runFilter, setFilteredFunctions and getRecyclerView are
     * what the anonymous TextWatcher in onCreate calls to reach the activity's fields and filter.
     */
    public static final SubFunctionAdapter getAdapter(SheetFunctionSubActivity sheetFunctionSubActivity) {
        return sheetFunctionSubActivity.adapter;
    }

    public static final ArrayList runFilter(SheetFunctionSubActivity sheetFunctionSubActivity, String text) {
        return sheetFunctionSubActivity.filterFunctions(text);
    }

    /**
     * Summary: Navigation 클릭이벤트 리스너
     * Description: 클릭 시 함수 서브 화면을 종료한다.
     * Parameter-Param value: Navigation view
     * Return-Return value: 없음
     */
    public static final void onNavigationClick(SheetFunctionSubActivity activity, View view) {
        activity.finish();
    }

    public static final void setFilteredFunctions(SheetFunctionSubActivity sheetFunctionSubActivity, ArrayList list) {
        sheetFunctionSubActivity.filteredFunctions = list;
    }

    public static final RecyclerView getRecyclerView(SheetFunctionSubActivity sheetFunctionSubActivity) {
        return sheetFunctionSubActivity.recyclerView;
    }

    /**
     * Summary: 검색창에 입력된 텍스트로 시작하는 함수 필터링
     * Description: 텍스트로 시작하는 함수만 함수 목록에 포함한다.
     * Parameter-Param value: text - 입력된 텍스트
     * Return-Return value: 필터링 된 함수 목록
     */
    public final ArrayList<TreeMap<String, String>> filterFunctions(String text) {
        // Clears and refills the list object already held in filteredFunctions instead of building
        // a new one, so the list passed to the adapter in onCreate ends up holding the results.
        ArrayList<TreeMap<String, String>> arrayList = this.filteredFunctions;
        boolean found = false;
        arrayList.clear();
        // Type 1 searches the recent functions; every other type searches allFunctions as filled
        // by loadFunctions.
        ArrayList<TreeMap<String, String>> sourceList = this.functionType == 1 ? this.customFunctions : this.allFunctions;
        int size = sourceList.size();
        for (int i = 0; i < size; i++) {
            String title = sourceList.get(i).get("title");
            if (title != null) {
                String lowerCase = title.toLowerCase(Locale.getDefault());
                String lowerCase2 = text.toLowerCase(Locale.getDefault());
                // Keeps an entry when its title starts with the text, either both lowercased for
                // the default locale or exactly as typed. For example, text "su" keeps a title
                // "SUMIF" ("sumif" has "su" at index 0) and drops "ABS" (index -1). An empty text
                // is at index 0 of every title, so clearing the field brings back the whole source
                // list; entries whose title is null are skipped.
                if (StringsKt.indexOf(lowerCase, lowerCase2, 0, false) == 0 || StringsKt.indexOf(title, text, 0, false) == 0) {
                    this.filteredFunctions.add(sourceList.get(i));
                    found = true;
                }
            }
        }
        TextView textView = this.resultEmptyView;
        if (textView != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the empty-result message shows only when
            // nothing matched, which includes an empty source list.
            textView.setVisibility(found ? 8 : 0);
        }
        return this.filteredFunctions;
    }

    /**
     * Summary: 함수 서브 화면 Item 선택 리스너
     * Description: 선택된 함수를 최근 사용된 함수로 저장하고 결과로 전달한다.
     * Parameter-Param value: 선택된 함수 항목
     * Return-Return value: 없음
     */
    @Override
    public void onItemSelected(TreeMap<String, String> treeMap) {
        TreeMap<String, String> item = treeMap;
        // Either value is null when the map lacks that key.
        String title = item.get("title");
        String definition = item.get("definition");
        RecentFunctionStore recentFunctionStore = this.functionStore;
        // Saves through the store only when a store exists and containsEntry returns false for
        // this map; the result below is sent in either case.
        if (recentFunctionStore != null && !recentFunctionStore.containsEntry(item)) {
            RecentFunctionStore recentFunctionStore2 = this.functionStore;
            if (recentFunctionStore2 != null) {
                recentFunctionStore2.saveRecentFunction(title, definition);
            }
        }
        Bundle bundle = new Bundle();
        // Only the title goes back. SheetFunctionMainActivity reads this bundle from
        // Intent.EXTRA_INTENT, adds is_list_item and forwards it.
        bundle.putString("title", title);
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.INTENT", bundle);
        setResult(-1, intent);
        finish();
    }

    /**
     * Summary: 함수 목록 불러오기
     * Description: 선택된 화면 타입에 따라 함수 목록을 불러온다.
     * Parameter-Param value: 없음
     * Return-Return value: 없음
     */
    public final void loadFunctions() {
        int titleResourceId;
        int descriptionResourceId;
        // Reads type again; onCreate has already set it, and without extras the earlier value
        // stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.functionType = extras.getInt("type");
        }
        switch (this.functionType) {
            case 0:
                titleResourceId = R.array.sheet_function_all;
                descriptionResourceId = R.array.sheet_function_all_sub;
                break;
            case 1:
                RecentFunctionStore recentFunctionStore = this.functionStore;
                // For type 1, the store's recent list replaces customFunctions and is copied into
                // the visible list. When the store is absent or returns null, the current list is
                // kept. Both resource ids stay 0 because the resource branch below is skipped for
                // this type.
                ArrayList<TreeMap<String, String>> loadRecentFunctions = recentFunctionStore != null ? recentFunctionStore.loadRecentFunctions() : null;
                if (loadRecentFunctions == null) {
                    loadRecentFunctions = this.customFunctions;
                }
                this.customFunctions = loadRecentFunctions;
                this.filteredFunctions.addAll(loadRecentFunctions);
                titleResourceId = 0;
                descriptionResourceId = 0;
                break;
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
            // Any other type loads nothing, leaving allFunctions and filteredFunctions empty, so
            // the adapter starts with no rows.
            default:
                return;
        }
        if (this.functionType != 1) {
            // Titles and definitions come from two parallel arrays matched by index: the
            // definition at index i belongs to title i, and the loop runs over the length of the
            // title array.
            String[] stringArray = getResources().getStringArray(titleResourceId);
            String[] stringArray2 = getResources().getStringArray(descriptionResourceId);
            int length = stringArray.length;
            for (int i = 0; i < length; i++) {
                TreeMap treeMap = new TreeMap();
                String title = stringArray[i];
                treeMap.put("title", title);
                String description = stringArray2[i];
                treeMap.put("definition", description);
                // Each map goes into both lists, so until the first search the visible list is the
                // whole category in resource order.
                this.allFunctions.add(treeMap);
                this.filteredFunctions.add(treeMap);
            }
        }
    }

    /**
     * Summary: 함수 서브 화면에 다크모드 등 테마를 변경한다.
     * Description: 다크모드 등 테마가 변경될 때 마다 색상을 변경한다.
     * Parameter-Param value: 없음
     * Return-Return value: 없음
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void applyTheme() {
        // The navigation icon, colors, tint list and the search field's applyUiMode are all set
        // again on each call, using colors read fresh from resources. The adapter is then told to
        // rebind every row, even when no application context was available.
        Context applicationContext = getApplicationContext();
        Utils.changeStatusBar(this, true, R.color.sheet_statusbar_color);
        if (applicationContext != null) {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.p7_ico_back);
            }
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 != null) {
                toolbar2.setBackgroundColor(applicationContext.getColor(R.color.office_theme_sheet_color_primary));
            }
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 != null) {
                toolbar3.setTitleTextColor(applicationContext.getColor(R.color.actionbar_title_edit_color));
            }
            View view = this.listLayout;
            if (view != null) {
                view.setBackgroundColor(applicationContext.getColor(R.color.sdk_activity_bg));
            }
            View view2 = this.toolbarDivider;
            if (view2 != null) {
                view2.setBackgroundColor(applicationContext.getColor(R.color.actionbar_divider));
            }
            TextView textView = this.searchEditText;
            if (textView != null) {
                textView.setTextColor(applicationContext.getColor(R.color.sheet_function_search_text));
            }
            TextView textView2 = this.searchEditText;
            if (textView2 != null) {
                textView2.setHintTextColor(applicationContext.getColor(R.color.sheet_function_search_text_hint));
            }
            View view3 = this.searchEditText;
            if (view3 != null) {
                view3.setBackgroundTintList(applicationContext.getColorStateList(R.color.sheet_popover_edit_text_selector));
            }
            ClearEditText clearEditText = this.searchEditText;
            if (clearEditText != null) {
                clearEditText.applyUiMode();
            }
            TextView textView3 = this.resultEmptyView;
            if (textView3 != null) {
                textView3.setTextColor(applicationContext.getColor(R.color.sheet_function_search_text));
            }
        }
        SubFunctionAdapter subFunctionAdapter = this.adapter;
        if (subFunctionAdapter != null) {
            subFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Summary: 함수 서브 화면 문자열 갱신
     * Description: 검색창 힌트, 빈 목록 문구와 제목을 다시 설정한다.
     * Parameter-Param value: 설정 값
     * Return-Return value: 없음
     */
    @Override
    public void updateTexts(int i) {
        // Resets the search hint and the empty-result text. The toolbar title is the category name
        // at index functionType of sheet_function_list, the same array whose row order set type in
        // the picker.
        TextView editText = this.searchEditText;
        if (editText != null) {
            editText.setHint(R.string.dm_search_functions);
        }
        TextView textView = this.resultEmptyView;
        if (textView != null) {
            textView.setText(R.string.ribbon_empty);
        }
        String[] stringArray = getResources().getStringArray(R.array.sheet_function_list);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(stringArray[this.functionType]);
        }
    }

    /**
     * Summary: 다크모드 구현
     * Description: 라이트모드와 다크모드 테마 적용
     * Parameter-Param value: 변경된 설정
     * Return-Return value: 없음
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The mask 48 leaves 16 for light or 32 for dark. The theme is redone only when that value
        // changed and FeatureConfig.usesDarkMode() is true.
        int mode = newConfig.uiMode & 48;
        if (this.uiMode != mode && FeatureConfig.usesDarkMode()) {
            this.uiMode = mode;
            applyTheme();
        }
    }

    /**
     * Summary: 함수 서브 화면 초기 설정
     * Description: 초기 설정
     * Parameter-Param value: 저장된 상태
     * Return-Return value: 없음
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Menu menu;
        MenuItem findItem;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_function_sub_activity);
        this.listLayout = findViewById(R.id.sheet_function_list_linear_layout);
        this.toolbar = (Toolbar) findViewById(R.id.dialog_fragment_toolbar);
        this.toolbarDivider = findViewById(R.id.dialog_fragment_toolbar_divider);
        this.searchEditText = (ClearEditText) findViewById(R.id.sheet_function_sub_search_edit_text);
        this.resultEmptyView = (TextView) findViewById(R.id.sheet_function_sub_empty_text_view);
        this.recyclerView = (RecyclerView) findViewById(R.id.sheet_function_sub_recycler_view);
        TextView textView = this.searchEditText;
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // 입력이 바뀔 때마다 목록을 다시 필터링한다
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Refilters, then stores the returned list in filteredFunctions; it is the
                    // same object filterFunctions refilled. The adapter is then set on the
                    // RecyclerView again, so every row is bound anew from the updated list.
                    SheetFunctionSubActivity activity = SheetFunctionSubActivity.this;
                    setFilteredFunctions(activity, runFilter(activity, s.toString()));
                    RecyclerView view = getRecyclerView(SheetFunctionSubActivity.this);
                    if (view != null) {
                        view.setAdapter(getAdapter(SheetFunctionSubActivity.this));
                    }
                }
            });
        }
        Bundle extras = getIntent().getExtras();
        // Without extras the first category (type 0) is used. functionType must be a valid index
        // into sheet_function_list for the title lookup below.
        this.functionType = extras != null ? extras.getInt("type") : 0;
        String[] stringArray = getResources().getStringArray(R.array.sheet_function_list);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(stringArray[this.functionType]);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.setNavigationIcon(R.drawable.p7_ico_back);
        }
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 != null) {
            toolbar3.setNavigationOnClickListener(this.navigationClickListener);
        }
        Toolbar toolbar4 = this.toolbar;
        if (!(toolbar4 == null || (menu = toolbar4.getMenu()) == null || (findItem = menu.findItem(R.id.menu_done)) == null)) {
            findItem.setVisible(false);
        }
        // The store must exist before loadFunctions runs, because type 1 reads the recent
        // functions from it.
        this.functionStore = new RecentFunctionStore(this);
        loadFunctions();
        Context applicationContext = getApplicationContext();
        // The adapter receives filteredFunctions as loadFunctions filled it. Later searches change
        // that list's contents, not the object held in the field.
        SubFunctionAdapter subFunctionAdapter = new SubFunctionAdapter(applicationContext, this.filteredFunctions, this);
        this.adapter = subFunctionAdapter;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(subFunctionAdapter);
        }
    }

    /**
     * Summary: 함수 서브 화면 객체 삭제
     * Description: 함수 서브 화면 UI 객체 삭제
     * Parameter-Param value: 없음
     * Return-Return value: 없음
     */
    @Override
    public void onDestroy() {
        // The search field is used only to reach the root of the view tree, which is passed to
        // Utils.unbindDrawables before the base class tears down. If the field was not found, this
        // step is skipped.
        View view = this.searchEditText;
        if (view != null) {
            Utils.unbindDrawables(view.getRootView());
        }
        super.onDestroy();
    }
}
