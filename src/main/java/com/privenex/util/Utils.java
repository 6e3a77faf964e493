package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.UserManager;
import android.os.ext.SdkExtensions;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.privenex.branovex.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppTypeResolver;

/** Device, screen and locale helpers. */
public class Utils {
    /** The languages the engine knows, by their code: the index + 1 is the language type; 0 any other. */
    private static final List<String> LANGUAGES = Arrays.asList("en", "ko", "ja", "zh", "de", "fr", "es", "it",
            "pt", "ru", "nl", "sv", "pl", "tr", "ar", "he", "th", "vi", "id", "cs");

    public static boolean isAboveQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAboveT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Android Q and later without the legacy storage model: paths outside the app's folders go through scoped storage. */
    public static boolean isAboveQWithNonStorageLegacy() {
        return isAboveQ() && !android.os.Environment.isExternalStorageLegacy();
    }

    /** The system photo picker (Android T, or the SDK extension 2 on R and S). */
    public static boolean isPhotoPickerAvailable() {
        return isAboveT() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2);
    }

    /** At least 600 dp on the shorter side. */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    /** The app runs in a managed (work) profile. */
    public static boolean isManagedProfile(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um != null && um.isManagedProfile();
    }

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPixel(Context context, float dip) {
        return Math.round(dipToPx(context, dip));
    }

    public static int dipToPixel(Fragment fragment, float dip) {
        return dipToPixel(fragment.requireContext(), dip);
    }

    public static int getStatusBarHeight(Window window) {
        Context context = window.getContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The engine's pressure of a touch (0..255): of the pointer at index, or of the event when index < 0. */
    public static int getPressure(MotionEvent event, int index) {
        float pressure = index < 0 ? event.getPressure() : event.getPressure(index);
        return Math.max(0, Math.min(255, (int) (pressure * 255)));
    }

    /** The engine's colours are 0x00BBGGRR; Android's are 0xAARRGGBB (opaque). */
    public static int BGRtoRGB(int bgr) {
        return Color.rgb(bgr & 0xFF, (bgr >> 8) & 0xFF, (bgr >> 16) & 0xFF);
    }

    /** The engine's language type of the configuration's first locale. */
    public static int getLocaleType(Configuration configuration) {
        if (configuration.getLocales().isEmpty())
            return 0;
        return LANGUAGES.indexOf(configuration.getLocales().get(0).getLanguage()) + 1;
    }

    public static boolean isRtoLLocaleType(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Refuses emoji and other symbols outside the text planes. */
    public static InputFilter getEmojiFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                    return "";
            }
            return null;
        };
    }

    public static void setNightMode(Context context, boolean dark) {
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Colours the status bar; a light bar gets dark icons. */
    public static void changeStatusBar(Activity activity, boolean lightBar, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getColor(colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Full screen in landscape, with the status bar in portrait. */
    public static void setScreenMode(Window window, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Lets accessibility services announce the new state of the check box in a list row. */
    public static void setCheckBoxAccessibility(View row) {
        View box = findCheckable(row);
        if (box != null)
            box.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
    }

    private static View findCheckable(View view) {
        if (view instanceof Checkable)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCheckable(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Drops the drawables and listeners of a view tree that is going away, so its bitmaps can be freed. */
    public static void unbindDrawables(View view) {
        if (view == null)
            return;
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            if (!(view instanceof android.widget.AdapterView))
                ((ViewGroup) view).removeAllViews();
        }
    }

    /** The alert dialog theme of an app type; any other type (or none) gets the generic one. */
    public static int getAlertDialogTheme(AppTypeResolver.AppType type) {
        if (type == null)
            return R.style.PolarisAlertDialogTheme;
        switch (type) {
            case eCOMMON:
                return R.style.PolarisAlertDialogTheme_Word;
            case eSheet:
                return R.style.PolarisAlertDialogTheme_Sheet;
            case eSlide:
                return R.style.PolarisAlertDialogTheme_Slide;
            case ePDF:
                return R.style.PolarisAlertDialogTheme_Pdf;
            default:
                return R.style.PolarisAlertDialogTheme;
        }
    }
}
