package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlClickListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

/**
 * Base of the ribbon controls: the command a control sends, its label and icon, its style and the view built by
 * createRibbonControl. Subclasses may give defaults through the init hooks; a value set before creation wins.
 */
public abstract class RibbonControl {
    protected Context mContext;
    protected CommandListener mListener;
    protected String mCommand;
    protected View mRibbonControlView;
    protected RibbonControlStyle mRibbonControlStyle;
    protected int mTextResourceId = -1;
    protected int mIconResourceId = -1;
    protected String mText;
    protected Typeface mTypeface;
    protected boolean mShowLabel = true;
    protected boolean mIsRibbonBar;
    protected ViewGroup mContainerView;
    protected PanelStateChangeListener mPanelStateChangeListener;
    protected DropDownDismissListener mDropDownDismissListener;
    protected DropDownPopBackStackListener mDropDownPopBackStackListener;
    protected RibbonControlClickListener mRibbonControlClickListener;

    private int mUiMode = -1;
    private String mLocale;

    public String initCommand() { return null; }

    public int initTextResource() { return -1; }

    public int initIconResource() { return -1; }

    public RibbonControlStyle initRibbonControlStyle() { return null; }

    /**
     * Keeps the context, parent and listener and fills what was not set from the init hooks. Subclasses inflate
     * their view after calling this.
     */
    public View createRibbonControl(Context context, ViewGroup container, CommandListener listener) {
        mContext = context;
        mContainerView = container;
        mListener = listener;
        if (mCommand == null)
            mCommand = initCommand();
        if (mTextResourceId == -1)
            mTextResourceId = initTextResource();
        if (mIconResourceId == -1)
            mIconResourceId = initIconResource();
        if (mRibbonControlStyle == null)
            mRibbonControlStyle = initRibbonControlStyle();
        Configuration config = context.getResources().getConfiguration();
        mUiMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mLocale = config.getLocales().toLanguageTags();
        return mRibbonControlView;
    }

    public final void setIconSelector(ImageView imageView, int resId, boolean tint) {
        setIconSelector(imageView, AppCompatResources.getDrawable(mContext, resId), tint);
    }

    /** Shows the icon; with tint it follows the control's state colours (normal, selected, disabled). */
    public final void setIconSelector(ImageView imageView, Drawable drawable, boolean tint) {
        imageView.setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(imageView,
                tint ? AppCompatResources.getColorStateList(mContext, R.color.ribbon_control_text_color_selector) : null);
    }

    public View getView() { return mRibbonControlView; }

    public String getCommand() { return mCommand; }

    public void setCommand(String command) { mCommand = command; }

    public void setText(String text) { mText = text; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }

    public final void setTextResource(int resId) { mTextResourceId = resId; }

    public final void setIconResource(int resId) { mIconResourceId = resId; }

    public final void setIsRibbonBar(boolean isRibbonBar) { mIsRibbonBar = isRibbonBar; }

    public final void setPanelStateChangeListener(PanelStateChangeListener l) { mPanelStateChangeListener = l; }

    public final void setDropDownPopBackStackListener(DropDownPopBackStackListener l) { mDropDownPopBackStackListener = l; }

    public void setRibbonControlSelected(boolean selected) {
        if (mRibbonControlView != null)
            mRibbonControlView.setSelected(selected);
    }

    /** Shows the command's values; by default "on" selects the control. */
    public void updateSelected(Bundle param) {
        setRibbonControlSelected(param != null && param.getBoolean("on"));
    }

    /** Asks the listener whether the command can run now and what its values are. */
    public void updateState() {
        if (mListener == null || mRibbonControlView == null || mCommand == null)
            return;
        boolean enabled = mListener.getEnabled(mCommand);
        mRibbonControlView.setEnabled(enabled);
        if (enabled)
            updateSelected(mListener.getProperties(mCommand));
    }

    /** Re-labels on a locale change and re-themes on a day/night change. */
    public void onConfigurationChanged(Configuration config) {
        if (mRibbonControlView == null)
            return;
        int uiMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String locale = config.getLocales().toLanguageTags();
        if (mLocale != null && !mLocale.equals(locale))
            onLocaleChanged();
        if (mUiMode != -1 && mUiMode != uiMode)
            onUiModeChanged();
        mLocale = locale;
        mUiMode = uiMode;
    }

    public void onLocaleChanged() { }

    public void onUiModeChanged() { }
}
