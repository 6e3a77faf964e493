/*
 * Runs the spreadsheet function picker: five quick buttons and a list of function categories,
 * whose choice is reported back to the activity that started this one. A quick button finishes at
 * once, sending its tag as function_index with is_list_item false. A category row launches
 * SheetFunctionSubActivity with its row position as type. When that returns RESULT_OK with a
 * bundle under Intent.EXTRA_INTENT, handleActivityResult marks the bundle with is_list_item true
 * and forwards it as this activity's result. applyTheme recolors the views found in onCreate, and
 * runs again from onConfigurationChanged when the night-mode bits change.
 */
package com.branovex.enterprise.function.sheetfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import unnamed.BaseActivity;

public final class SheetFunctionMainActivity extends BaseActivity implements View.OnClickListener, FunctionNameAdapter.ItemClickListener {
    public LinearLayout linearLayout;
    public Toolbar toolbar;
    public View toolbarDivider;
    public View divider;
    public ImageButton sumButton;
    public ImageButton avgButton;
    public ImageButton countButton;
    public ImageButton maxButton;
    public ImageButton minButton;
    public FunctionNameAdapter adapter;
    /**
     * Night-mode bits last handled by onConfigurationChanged. It starts at 0, so the first change
     * to a light (16) or dark (32) value triggers applyTheme.
     */
    public int uiMode;
    public View.OnClickListener navigationClickListener = view -> onNavigationClick(SheetFunctionMainActivity.this, view);
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires. Results of the launches made in
     * onItemClick arrive in handleActivityResult.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(SheetFunctionMainActivity.this, result));

    /**
     * Summary: 함수 팝업 화면에서 이전 화면으로 결과값 전달
     * Description: 인텐트로 전달 받은 결과값을 이전 결과 화면으로 소셜한다.
     * Parameter-Param value: 함수 팝업 화면을 시작한 결과값
     * Return-Return value: 없음
     */
    public static final void handleActivityResult(SheetFunctionMainActivity activity, ActivityResult result) {
        // -1 is Activity.RESULT_OK. A sub screen closed by back or by its navigation button
        // returns without that code, and this picker stays open so another category can be chosen.
        if (result.getResultCode() != -1) {
            return;
        }
        Intent data = result.getData();
        // The sub screen puts a bundle holding the picked title under Intent.EXTRA_INTENT. A
        // result with no data, or with no such bundle, also leaves this screen open.
        Bundle bundleExtra = data != null ? data.getBundleExtra("android.intent.extra.INTENT") : null;
        if (bundleExtra != null) {
            // Marks the result as coming from the category list, so the caller can tell it from
            // onClick's quick-button result, which carries is_list_item false and function_index
            // instead of a title.
            bundleExtra.putBoolean("is_list_item", true);
            Intent intent = new Intent();
            intent.putExtras(bundleExtra);
            // Passes the same bundle on as RESULT_OK and closes, so one choice in the sub screen
            // ends both screens.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    /**
     * Summary: Navigation 클릭이벤트 리스너
     * Description: 클릭 시 함수 팝업 화면을 종료한다.
     * Parameter-Param value: Navigation view
     * Return-Return value: 없음
     */
    public static final void onNavigationClick(SheetFunctionMainActivity activity, View view) {
        activity.finish();
    }

    /**
     * Summary: 함수 팝업 화면에 다크모드 등 테마를 변경한다.
     * Description: 다크모드 등 테마가 변경될 때 마다 색상을 변경한다.
     * Parameter-Param value: 없음
     * Return-Return value: 없음
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void applyTheme() {
        // Colors and drawables are read from resources on every call rather than kept. A call
        // after a night-mode change therefore sets each view from the resources as they resolve at
        // that time. Each view is null-checked because it comes from findViewById in onCreate.
        Utils.changeStatusBar(this, true, R.color.sheet_statusbar_color);
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setTitleTextColor(applicationContext.getColor(R.color.actionbar_title_edit_color));
            }
            View view = this.linearLayout;
            if (view != null) {
                view.setBackgroundColor(applicationContext.getColor(R.color.sdk_activity_bg));
            }
            View view2 = this.toolbar;
            if (view2 != null) {
                view2.setBackgroundColor(applicationContext.getColor(R.color.office_theme_sheet_color_primary));
            }
            View view3 = this.toolbarDivider;
            if (view3 != null) {
                view3.setBackgroundColor(applicationContext.getColor(R.color.actionbar_divider));
            }
            View view4 = this.divider;
            if (view4 != null) {
                view4.setBackgroundColor(applicationContext.getColor(R.color.sheet_function_divider));
            }
            ImageView imageView = this.sumButton;
            if (imageView != null) {
                imageView.setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.p7_rb_btn_fxsum));
            }
            ImageView imageView2 = this.avgButton;
            if (imageView2 != null) {
                imageView2.setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.p7_rb_btn_fxavg));
            }
            ImageView imageView3 = this.countButton;
            if (imageView3 != null) {
                imageView3.setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.p7_rb_btn_fxcount));
            }
            ImageView imageView4 = this.maxButton;
            if (imageView4 != null) {
                imageView4.setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.p7_rb_btn_fxmax));
            }
            ImageView imageView5 = this.minButton;
            if (imageView5 != null) {
                imageView5.setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.p7_rb_btn_fxmin));
            }
            ImageView imageView6 = this.sumButton;
            if (imageView6 != null) {
                imageView6.setBackgroundResource(R.drawable.sheet_list_selector_bg);
            }
            ImageView imageView7 = this.avgButton;
            if (imageView7 != null) {
                imageView7.setBackgroundResource(R.drawable.sheet_list_selector_bg);
            }
            ImageView imageView8 = this.countButton;
            if (imageView8 != null) {
                imageView8.setBackgroundResource(R.drawable.sheet_list_selector_bg);
            }
            ImageView imageView9 = this.maxButton;
            if (imageView9 != null) {
                imageView9.setBackgroundResource(R.drawable.sheet_list_selector_bg);
            }
            ImageView imageView10 = this.minButton;
            if (imageView10 != null) {
                imageView10.setBackgroundResource(R.drawable.sheet_list_selector_bg);
            }
        }
        // The list rows are drawn by the adapter, so the whole data set is marked changed to
        // rebind every row with the new colors. This step runs even when no application context
        // was available above.
        FunctionNameAdapter functionNameAdapter = this.adapter;
        if (functionNameAdapter != null) {
            functionNameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Summary: 함수 팝업 화면 문자열 갱신
     * Description: 함수 목록 항목과 제목을 다시 설정한다.
     * Parameter-Param value: 설정 값
     * Return-Return value: 없음
     */
    @Override
    public void updateTexts(int i) {
        // After the base class handles the new text setting, the adapter reloads its item texts
        // and the toolbar title is set again, so category names and title follow that setting.
        super.updateTexts(i);
        FunctionNameAdapter functionNameAdapter = this.adapter;
        if (functionNameAdapter != null) {
            functionNameAdapter.reloadItems();
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.dm_function);
        }
    }

    /**
     * Summary: Adapter 클릭 리스너
     * Description: FunctionNameAdapter 항목의 position 클릭 시 서브 화면 실행
     * Parameter-Param value: 클릭된 항목의 position
     * Return-Return value: 없음
     */
    @Override
    public void onItemClick(int position) {
        // The clicked position becomes the sub screen's type. It selects a function list there (0
        // to 13, with 1 meaning recent functions) and indexes sheet_function_list for the sub
        // screen's title, so the row order here must match those meanings.
        Intent intent = new Intent(getApplicationContext(), SheetFunctionSubActivity.class);
        intent.putExtra("type", position);
        this.activityLauncher.launch(intent);
    }

    /**
     * Summary: 함수 팝업 화면 클릭 리스너
     * Description: 클릭된 함수 정보를 결과로 전달하고 함수 입력 팝업창을 종료한다.
     * Parameter-Param value: 클릭된 함수 버튼
     * Return-Return value: 없음
     */
    @Override
    public void onClick(View v) {
        // Each quick button's tag must be an integer string, sent as function_index. A missing tag
        // throws NullPointerException and a non-numeric one throws NumberFormatException here.
        int parseInt = Integer.parseInt(v.getTag().toString());
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_list_item", false);
        bundle.putInt("function_index", parseInt);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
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
        // 48 is Configuration.UI_MODE_NIGHT_MASK, so mode is 16 for light or 32 for dark. Other
        // uiMode bits, such as the device type, are ignored.
        int mode = newConfig.uiMode & 48;
        // The theme is reapplied only when the night value changed and
        // FeatureConfig.usesDarkMode() is true. Otherwise uiMode is left as it was.
        if (this.uiMode != mode && FeatureConfig.usesDarkMode()) {
            this.uiMode = mode;
            applyTheme();
        }
    }

    /**
     * Summary: 함수 팝업 화면 초기 설정
     * Description: 초기 설정
     * Parameter-Param value: 저장된 상태
     * Return-Return value: 없음
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Menu menu;
        MenuItem findItem;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_function_main_activity);
        linearLayout = findViewById(R.id.sheet_function_linear_layout);
        toolbar = (Toolbar) findViewById(R.id.dialog_fragment_toolbar);
        toolbarDivider = findViewById(R.id.dialog_fragment_toolbar_divider);
        divider = findViewById(R.id.sheet_function_divider);
        sumButton = (ImageButton) findViewById(R.id.sheet_function_button_sum);
        avgButton = (ImageButton) findViewById(R.id.sheet_function_button_avg);
        countButton = (ImageButton) findViewById(R.id.sheet_function_button_count);
        maxButton = (ImageButton) findViewById(R.id.sheet_function_button_max);
        minButton = (ImageButton) findViewById(R.id.sheet_function_button_min);
        // All five quick buttons share this activity as their listener; onClick tells them apart
        // only by tag.
        ImageButton imageButton = sumButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(this);
        }
        ImageButton imageButton2 = avgButton;
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(this);
        }
        ImageButton imageButton3 = countButton;
        if (imageButton3 != null) {
            imageButton3.setOnClickListener(this);
        }
        ImageButton imageButton4 = maxButton;
        if (imageButton4 != null) {
            imageButton4.setOnClickListener(this);
        }
        ImageButton imageButton5 = minButton;
        if (imageButton5 != null) {
            imageButton5.setOnClickListener(this);
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.dm_function);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.setNavigationOnClickListener(this.navigationClickListener);
        }
        Toolbar toolbar3 = this.toolbar;
        // Hides the done item only when the toolbar, its menu and that item all exist. A choice
        // here finishes the screen directly.
        if (!(toolbar3 == null || (menu = toolbar3.getMenu()) == null || (findItem = menu.findItem(R.id.menu_done)) == null)) {
            findItem.setVisible(false);
        }
        RecyclerView recyclerView = findViewById(R.id.sheet_function_recycler_view);
        Context applicationContext = getApplicationContext();
        // sheet_function_list supplies the category names in row order. SheetFunctionSubActivity
        // reads the same array to title itself by type, and the adapter reports row clicks by
        // position to onItemClick.
        String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.sheet_function_list);
        FunctionNameAdapter functionNameAdapter = new FunctionNameAdapter(applicationContext, stringArray, this);
        this.adapter = functionNameAdapter;
        recyclerView.setAdapter(functionNameAdapter);
    }
}
