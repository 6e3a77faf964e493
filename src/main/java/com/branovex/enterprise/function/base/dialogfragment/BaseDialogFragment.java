/*
 * Provides a base dialog fragment that inflates a layout chosen by the subclass, wires a toolbar
 * with a done menu item, sizes the dialog window, and colors the status bar by document style.
 * onCreate saves the activity's status bar color and reads the document arguments. onCreateView
 * inflates the layout and finds the toolbar. onViewCreated records the locale and night-mode
 * baselines, sets the title and window size, then calls initToolbar and initView.
 * onConfigurationChanged compares against those baselines to reload text or colors, and onDestroy
 * writes the saved status bar color back when getDialog() is null.
 */
package com.branovex.enterprise.function.base.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import unnamed.AppTypeResolver;
import unnamed.AppTypeResolver.AppType;

/**
 * DialogFragment를 베이스로 한 Fragment.
 */
public class BaseDialogFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Root view from onCreateView, null before it; onUiModeChanged looks up the app bar and
     * divider inside it.
     */
    private View mView;
    private Toolbar mToolbar;

    /**
     * Last nonzero title resource passed to setTitle; onLocaleChanged reapplies it so the string
     * reloads in the new language.
     */
    private int mTitleId;
    private MenuItem mMenuItemDone;
    /**
     * Done item's text resource, kept even while the item is null so onLocaleChanged can reapply
     * it.
     */
    private int mMenuItemId = R.string.cm_btn_done;

    //dark mode check
    private int mUiMode;

    /** locale change check */
    private int mLocaleType;

    /** change orientation check */
    private int mOrientation;

    // app type check
    private AppType mStyleType = AppType.eCOMMON;
    private int mDocType;
    private int mDocExtType;

    /** view mode 확인용 */
    private boolean mViewMode;

    /**
     * Set in onCreate, replaced by onUiModeChanged, and written back to the activity window in
     * onDestroy.
     */
    private int mPreviousStatusBarColor;

    /**
     * Toolbar(ActionBar), MenuItem(ActionMode), etc 구성
     */
    public void initToolbar() {
        // mToolbar is only found in onCreateView, so this must run after it; onViewCreated calls
        // it. The navigation button dismisses the dialog.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(view -> dismiss());
        }
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(this);
        }
        Menu menu = mToolbar != null ? mToolbar.getMenu() : null;
        // Stays null when there is no toolbar or the menu lacks menu_done, so every done-button
        // setter checks for null.
        mMenuItemDone = menu != null ? menu.findItem(R.id.menu_done) : null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the click as unhandled; subclasses override this to act on menu
        // items.
        return false;
    }

    /**
     * View 구성
     */
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any changeStatusBarColor call, so it holds the activity's own color.
        mPreviousStatusBarColor = requireActivity().getWindow().getStatusBarColor();

        Bundle bundle = getArguments();
        // A missing key falls back to the eCOMMON value, but a missing bundle gives 0.
        mDocType = bundle != null ? bundle.getInt("doc-type", AppType.eCOMMON.getValue()) : 0;
        mDocExtType = bundle != null ? bundle.getInt("doc-ext-type") : 0;
        mViewMode = bundle != null && bundle.getBoolean("view_mode");
        // The resolved style picks the status bar color in changeStatusBarColor.
        mStyleType = AppTypeResolver.getAppType(mDocType);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base getDialogFragmentLayout returns 0, so subclasses must override it with a real
        // layout resource.
        mView = inflater.inflate(getDialogFragmentLayout(), container, false);
        mToolbar = mView != null ? mView.findViewById(R.id.dialog_fragment_toolbar) : null;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Baselines that onConfigurationChanged compares against.
        mLocaleType = Utils.getLocaleType(getResources().getConfiguration());
        mOrientation = getResources().getConfiguration().orientation;
        // The mask keeps only the night bits, so other uiMode changes, such as the UI mode type,
        // do not count as a dark-mode change.
        mUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The base getTitle returns 0, which setTitle ignores, leaving the toolbar title
        // untouched.
        setTitle(getTitle());

        changeStatusBarColor();
        Dialog dialog = getDialog();
        if (dialog!= null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The width is 540 dp converted to pixels and the height wraps the content.
            int width = Utils.dipToPixel(this, 540.0F);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
        Dialog dialog2 = getDialog();
        if (dialog2!= null) {
            // Touching outside does not close the dialog; the navigation button or dismiss does.
            dialog2.setCanceledOnTouchOutside(false);
        }
        initToolbar();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!= null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Shows the soft keyboard when the dialog starts and resizes the window so content
                // stays above it.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int newLocaleType = Utils.getLocaleType(newConfig);
        // Text is reloaded only when the locale type actually differs from the recorded one.
        if (mLocaleType != newLocaleType) {
            mLocaleType = newLocaleType;
            onLocaleChanged(newLocaleType);
        }

        int newUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The baseline is updated only when dark mode is enabled, so with it disabled the stored
        // value keeps its first reading.
        if (mUiMode != newUiMode && FeatureConfig.usesDarkMode()) {
            mUiMode = newUiMode;
            onUiModeChanged();
        }
    }

    public void onLocaleChanged(int newType) {
        // If no title was ever set, mTitleId is 0 and setTitle returns without change.
        setTitle(mTitleId);
        if (mMenuItemDone != null) mMenuItemDone.setTitle(mMenuItemId);
    }

    public void onUiModeChanged() {
        Context ctx;
        if ((ctx = getContext()) != null && mToolbar != null) {
            mToolbar.setTitleTextColor(ctx.getColor(R.color.actionbar_title_edit_color));
        }

        if ((ctx = getContext()) != null && mView != null) {
            mView.setBackgroundColor(ctx.getColor(R.color.sdk_activity_bg));
        }

        // AppBarLayout
        if ((ctx = getContext()) != null && mView != null) {
            int color = getColorFromAttr(ctx, R.attr.colorPrimary);
            AppBarLayout abl = mView.findViewById(R.id.dialog_fragment_appbar_layout);
            if (abl != null) {
                abl.setBackgroundColor(color);
            }
        }

        // Divider
        if ((ctx = getContext()) != null && mView != null) {
            int color = ctx.getColor(R.color.actionbar_divider);
            View divider = mView.findViewById(R.id.dialog_fragment_toolbar_divider);
            if (divider != null) {
                divider.setBackgroundColor(color);
            }
        }

        // Toolbar item title
        SpannableString ss = new SpannableString(mMenuItemDone != null ? mMenuItemDone.getTitle() : "");
        ForegroundColorSpan colorSpan = null;
        if ((ctx = getContext()) != null) {
            colorSpan = new ForegroundColorSpan(ctx.getColor(R.color.actionbar_title_edit_color));
        }
        ss.setSpan(colorSpan, 0, ss.length(), 0);
        if (mMenuItemDone != null) mMenuItemDone.setTitle(ss);

        // changeStatusBarColor returns the color resource it chose, and that color becomes the one
        // onDestroy writes back instead of the color saved in onCreate.
        setPreviousStatusBarColor(changeStatusBarColor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches changeStatusBarColor, which only recolors the activity window when getDialog()
        // is null.
        if (getDialog() == null) {
            Window window = requireActivity().getWindow();
            if (window != null) window.setStatusBarColor(mPreviousStatusBarColor);
        }
    }

    private int changeStatusBarColor() {
        int resId;
        // eSheet, eSlide, ePDF and eImage each have their own color; eCOMMON and any other type
        // fall through to the word color.
        switch (mStyleType) {
            case eSheet:
                resId = R.color.sheet_statusbar_color;
                break;
            case eSlide:
                resId = R.color.slide_statusbar_color;
                break;
            case ePDF:
                resId = R.color.pdf_statusbar_color;
                break;
            case eImage:
                resId = R.color.image_statusbar_color;
                break;
            default:
                resId = R.color.word_statusbar_color;
                break;
        }
        if (getDialog() == null) {
            Window window = requireActivity().getWindow();
            if (window != null) {
                window.setStatusBarColor(getResources().getColor(resId, null));
            }
        }
        // The resource ID is returned whether or not the window was recolored.
        return resId;
    }

    private void setPreviousStatusBarColor(int statusBarColorResId) {
        Context ctx;
        // In view mode, types other than PDF and image use the viewer's dark primary color;
        // otherwise the style color passed in is kept.
        if (mViewMode && mStyleType != AppType.ePDF && mStyleType != AppType.eImage) {
            if ((ctx = getContext()) == null) return;
            mPreviousStatusBarColor = ctx.getColor(R.color.office_theme_viewer_color_primary_dark);
        } else {
            if ((ctx = getContext()) == null) return;
            mPreviousStatusBarColor = ctx.getColor(statusBarColorResId);
        }
    }

    public final void setTitle(int titleId) {
        // A 0 ID is ignored, and mTitleId keeps its earlier value.
        if (titleId == 0) return;
        if (mToolbar != null) mToolbar.setTitle(titleId);
        mTitleId = titleId;
    }

    public final void setDoneButtonText(int titleId) {
        if (mMenuItemDone != null) mMenuItemDone.setTitle(titleId);
        mMenuItemId = titleId;
    }

    public final void setDoneButtonEnable(boolean enable) {
        if (mMenuItemDone != null) mMenuItemDone.setEnabled(enable);
    }

    public final void setDoneButtonVisible(int itemId) {
        // Only hides the done item when itemId is 0 or less; a positive value does nothing and
        // never makes the item visible again.
        if (itemId <= 0) {
            if (mMenuItemDone != null) mMenuItemDone.setVisible(false);
        }
    }

    public final int getColorFromAttr(Context context, int attrColor) {
        // Resolves one attribute from the theme at index 0, returning 0 when it is not set; the
        // TypedArray is recycled after the read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{ attrColor });
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * Same lookup as getColorFromAttr but returns the drawable, which is null when the attribute
     * has none.
     */
    public final Drawable getDrawableFromAttr(Context context, int drawableId) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{ drawableId });
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }
    /**
     * 기본 SwitchCompat의 Track, Thumb Color를 설정한다.
     */
    public final void setSwitchColor(SwitchCompat switchCompat) {
        // Without a context the tint lists stay null, which clears any thumb or track tint.
        if (switchCompat != null) {
            Context ctx = getContext();
            ColorStateList thumbTintList = null;
            if (ctx != null) thumbTintList = ctx.getColorStateList(R.color.switch_thumb_selector);
            switchCompat.setThumbTintList(thumbTintList);
        }
        if (switchCompat != null) {
            Context ctx = getContext();
            ColorStateList trackTintList = null;
            if (ctx != null) trackTintList = ctx.getColorStateList(R.color.switch_track_selector);
            switchCompat.setTrackTintList(trackTintList);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // After closing, and only when the parent back stack is not empty, removes the fragment in
        // android.R.id.content and pops one back stack entry.
        if (getParentFragmentManager().getBackStackEntryCount() <= 0) return;
        Fragment fragment = getParentFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) return;
        getParentFragmentManager().beginTransaction().remove(fragment).commit();
        getParentFragmentManager().popBackStack();
    }

    /**
     * Subclasses override this with their layout; onCreateView inflates whatever it returns.
     */
    public int getDialogFragmentLayout() {
        return 0;
    }

    /**
     * Subclasses return a string resource; 0 means no title.
     */
    public int getTitle() {
        return 0;
    }

    public final int getMDocType() {
        return this.mDocType;
    }

    /**
     * Changing the doc type does not recompute mStyleType; use setMStyleType for that.
     */
    public final void setMDocType(int type) { this.mDocType = type; }

    public final int getMDocExtType() { return this.mDocExtType; }

    public final void setMDocExtType(int extType) { this.mDocExtType = extType; }

    public final AppType getMStyleType() { return this.mStyleType; }

    public final void setMStyleType(AppType styleType) {
        this.mStyleType = styleType;
    }

    public final MenuItem getMMenuItemDone() { return this.mMenuItemDone; }

    public final void setMMenuItemDone(MenuItem item) { this.mMenuItemDone = item; }

    public final View getMView() { return this.mView; }

    public final void setMView(View view) { this.mView = view; }

    public final boolean getMViewMode() { return this.mViewMode; }

    public final void setMViewMode(boolean isViewMode) { this.mViewMode = isViewMode; }
}
