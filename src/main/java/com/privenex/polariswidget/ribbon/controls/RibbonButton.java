/*
 * Builds and maintains the Android view for one ribbon button, choosing a layout, icon handling
 * and text handling by the control style given at construction. createRibbonControl inflates the
 * view, fills it per style, then applies shared click, icon and label steps. Later calls reuse the
 * stored mRibbonControlView: onUiModeChanged reapplies backgrounds and colors, onLocaleChanged
 * reloads strings, and setText, setSubtitleText and updateIconDrawable change live widgets. Those
 * later calls look up child views by id, so createRibbonControl must run first. A value of -1
 * marks an unset resource id throughout.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlClickListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Style-driven button control; every view-dependent method switches on mRibbonControlStyle, so a
 * style must be handled in each switch to behave consistently.
 */
public class RibbonButton extends RibbonControl {
    private String mSubtitleText;
    /**
     * -1 means no subtitle resource, in which case mSubtitleText is shown instead.
     */
    private int mSubtitleResourceId = -1;

    /**
     * True keeps the header/footer artwork as decoded; false draws it rotated 180 degrees, so one
     * image serves both the top and bottom of a panel.
     */
    private boolean mIsHeader = true;
    /**
     * Read only for PANEL buttons that have text but no icon, where it centers and bolds the
     * label.
     */
    private boolean mIsCenter = false;
    /**
     * Used by updateIconDrawable only when mIconResourceId is -1; a set icon resource always wins.
     */
    private Drawable mImageViewDrawable = null;
    /**
     * Explicit listener from setOnClickListener; if null at creation, initOnClickListener is
     * asked, and failing that the default click path is used.
     */
    private View.OnClickListener mOnClickListener = null;
    /**
     * When true, a default click also asks the panel-state listener to hide the ribbon panel.
     */
    private boolean mIsUiCommand;

    public RibbonButton() { }

    /**
     * Turns a PANEL button into an icon-only layout; it clears mShowLabel so the shared tail of
     * createRibbonControl later hides the label.
     */
    private void changeRibbonControlIconPanel(View mIcon, View mText) {
        mShowLabel = false;

        if( mText == null )
            return;

        ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams)mText.getLayoutParams();
        // In ConstraintLayout a width of 0 means the size comes from the constraints, and a weight
        // of 0 stops it from taking a share of the chain space.
        mLayoutParams.width = 0;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        mLayoutParams.horizontalWeight = 0;
        mText.setLayoutParams(mLayoutParams);

        if( mIcon == null )
            return;

        mLayoutParams = (ConstraintLayout.LayoutParams)mIcon.getLayoutParams();
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // -1 is ConstraintLayout's unset value, which removes the icon's end-to-label constraint
        // so the icon is no longer positioned against the label.
        mLayoutParams.endToStart = -1;

        mIcon.setLayoutParams(mLayoutParams);
    }

    /**
     * Static factory equivalent to the style constructor.
     */
    public static RibbonButton createInstance(RibbonControlStyle mRibbonControlStyle) {
        return new RibbonButton(mRibbonControlStyle);
    }

    /**
     * Builds a pressed/normal background from one nine-patch image and installs it on
     * mRibbonControlView, so the view must already be inflated.
     */
    private void setHeaderFooterBackgroundSelector() {
        if( mContext == null )
            return;

        Bitmap mResource;

        Resources mResources = mContext.getResources();
        Bitmap mIcon = BitmapFactory.decodeResource(mResources, R.drawable.p7_pop_ico_headerfooter);
        // The nine-patch chunk is read from the decoded, unrotated bitmap and is also passed with
        // the rotated copy below.
        byte[] mChunk = mIcon.getNinePatchChunk();

        if(!this.mIsHeader) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180);

            // A 180-degree rotation keeps the width and height, so the rotated copy matches the
            // original size.
            Bitmap scaledBitmap = Bitmap.createBitmap(mIcon, 0, 0, mIcon.getWidth(), mIcon.getHeight(), matrix, false);
            mResource = scaledBitmap;
        } else {
            mResource = null;
        }

        Drawable mNormal, mPressed;
        // Both names first point to one drawable; the next lines replace mPressed with an
        // independent mutated copy so the alpha change does not reach the normal state.
        mNormal = mPressed = new NinePatchDrawable(mResources, this.mIsHeader ? mIcon : mResource, mChunk, null, null);	// 정상
        // normal에서 복사하므로 상태는 같다.
        Drawable.ConstantState mState = mNormal.getConstantState();
        mPressed = mState.newDrawable().mutate();

        // 투명도 처리
        mPressed.setAlpha(77);

        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so the pressed entry has to be added before it.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] { android.R.attr.state_pressed }, mPressed );
        selector.addState(new int[] {   }, mNormal);
        mRibbonControlView.setBackground(selector);
    }

    /**
     * Fills the three header/footer labels by style: the one-item styles show one label with the
     * text resource and blank and hide the other two (INVISIBLE, so they still take space); the
     * three-item style shows the same resource in all three.
     */
    private void setHeaderFooterText() {
        if( mRibbonControlView == null )
            return;

        AppCompatTextView mLeftText = mRibbonControlView.findViewById(R.id.ribbon_header_footer_first_text_view);
        AppCompatTextView mCenterText = mRibbonControlView.findViewById(R.id.ribbon_header_footer_second_text_view);
        AppCompatTextView mRightText = mRibbonControlView.findViewById(R.id.ribbon_header_footer_third_text_view);

        if( mContext == null )
            return;

        Resources mResources = mContext.getResources();
        ColorStateList colors = mResources.getColorStateList(R.color.ribbon_panel_header_footer_item_text_color_selector, null);
        mLeftText.setTextColor(colors);
        mCenterText.setTextColor(colors);
        mRightText.setTextColor(colors);

        switch(this.mRibbonControlStyle) {
            case PANEL_HEADER_FOOTER_ONE_ITEM_LEFT:
                // Uses mTextResourceId directly, so a header/footer button needs a text resource
                // set before this runs.
                mLeftText.setText(mTextResourceId);
                mCenterText.setText("");
                mRightText.setText("");
                mLeftText.setVisibility(View.VISIBLE);
                mCenterText.setVisibility(View.INVISIBLE);
                mRightText.setVisibility(View.INVISIBLE);
                break;
            case PANEL_HEADER_FOOTER_ONE_ITEM_CENTER:
                mLeftText.setText("");
                mCenterText.setText(mTextResourceId);
                mRightText.setText("");
                mLeftText.setVisibility(View.INVISIBLE);
                mCenterText.setVisibility(View.VISIBLE);
                mRightText.setVisibility(View.INVISIBLE);
                break;
            case PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT:
                mLeftText.setText("");
                mCenterText.setText("");
                mRightText.setText(mTextResourceId);
                mLeftText.setVisibility(View.INVISIBLE);
                mCenterText.setVisibility(View.INVISIBLE);
                mRightText.setVisibility(View.VISIBLE);
                break;
            case PANEL_HEADER_FOOTER_THREE_ITEM:
                mLeftText.setText(mTextResourceId);
                mCenterText.setText(mTextResourceId);
                mRightText.setText(mTextResourceId);
                mLeftText.setVisibility(View.VISIBLE);
                mCenterText.setVisibility(View.VISIBLE);
                mRightText.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public final View createRibbonControl(Context context, ViewGroup container, CommandListener listener ) {
        AppCompatTextView mText;

        // Stays true only for BAR non-document buttons and QAT; it is passed to setIconSelector in
        // the shared icon step.
        boolean isSelectorImageEnabled = true;

        AppCompatImageView mImageView = null;
        // The branches below inflate with mContext rather than the context argument.
        super.createRibbonControl(context, container, listener);
        switch( this.mRibbonControlStyle ) {
            case BAR:
                // Bar에서 Document Button일 경우. 별도 layout을 사용해야함.
                if( this.initDocumentButton() ) {
                    mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_document_button, container, false);
                    mText = mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
                    // The document layout has no icon, so mImageView stays null and the shared
                    // icon step is skipped.
                    isSelectorImageEnabled = false;
                }
                else {
                    mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_button, container, false);
                    mImageView = mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
                    mText = mRibbonControlView.findViewById(R.id.ribbonButtonText);

                    if( mTextResourceId != -1 )
                        mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                }
                break;
            case PANEL:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button, container, false);

                mImageView = mRibbonControlView.findViewById(R.id.ribbonPanelButtonIcon);
                mText = mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);

                // Icon without text switches to the icon-only arrangement; text without icon may
                // be centered when setTextCenterAlign(true) was called.
                if( mIconResourceId != -1 && mTextResourceId == -1 )
                    changeRibbonControlIconPanel(mImageView, mText);
                else if ( mIconResourceId == -1 && mTextResourceId != -1 && mIsCenter )
                {
                    mText.setGravity(Gravity.CENTER);
                    mText.setTypeface(mText.getTypeface(), Typeface.BOLD);
                }

                if( mTextResourceId != -1 )
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));

                isSelectorImageEnabled = false;
                break;

            case PANEL_SUBTITLE:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_subtitle, container, false);

                mText = mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_text);
                AppCompatTextView mSubtitle = mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_sub_text);

                // The subtitle resource wins; otherwise plain mSubtitleText is shown, which may be
                // null.
                if( mSubtitleResourceId != -1 )
                    mSubtitle.setText(mSubtitleResourceId);
                else
                    mSubtitle.setText(mSubtitleText);

                isSelectorImageEnabled = false;
                break;

            case PANEL_SMALL_ICON:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_small_icon, container, false);

                // The inflated root itself is the image view, so the cast relies on the small-icon
                // layout's root being an AppCompatImageView.
                mImageView = (AppCompatImageView)mRibbonControlView;
                if( this.mIconResourceId != -1 )
                    setIconSelector(mImageView, this.mIconResourceId, true);

                if( mTextResourceId != -1 )
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));

                // The icon was set above with the selector flag true; nulling both locals keeps
                // the shared tail from setting them again.
                mImageView = null;
                mText = null;

                isSelectorImageEnabled = false;
                break;

            case PANEL_LARGE_ICON:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_large_icon, container, false);

                mImageView = (AppCompatImageView)mRibbonControlView;
                if( this.mIconResourceId != -1 )
                    setIconSelector(mImageView, this.mIconResourceId, true);

                mImageView = null;
                mText = null;

                isSelectorImageEnabled = false;
                break;

            case PANEL_HEADER_FOOTER_ONE_ITEM_LEFT:
            case PANEL_HEADER_FOOTER_ONE_ITEM_CENTER:
            case PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT:
            case PANEL_HEADER_FOOTER_THREE_ITEM:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_header_footer_item, container, false);
                // Background first, then labels; both need the freshly inflated view.
                setHeaderFooterBackgroundSelector();
                setHeaderFooterText();

                mImageView = null;
                mText = null;

                isSelectorImageEnabled = false;
                break;

            case PANEL_WATERMARK_PRESET_DIAGONAL:
            case PANEL_WATERMARK_PRESET_HORIZONTAL: {
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_watermark_preset_item, container, false);
                mText = mRibbonControlView.findViewById(R.id.ribbon_panel_watermark_preset_item_text);

                // setRotation takes degrees, positive clockwise, so -45 tilts the diagonal preset
                // label counterclockwise.
                if( this.mRibbonControlStyle == RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL )
                    mText.setRotation(-45);

                isSelectorImageEnabled = false;
                break;
            }

            case QAT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_button, container, false);

                mImageView = mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
                // Quick-access buttons show only an icon; the label is not filled even though the
                // shared layout has one.
                mText = null;

                if( mTextResourceId != -1 )
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                break;

            case PANEL_PREVIEW:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_button_preview, container, false);

                // Looks up ribbonPanelButtonIcon, so the preview layout must contain that id or
                // the icon is left untouched.
                this.updateIconDrawable();
                this.setHeaderFooterBackgroundSelector();

                mImageView = null;
                mText = null;
                isSelectorImageEnabled = false;
                break;

            default:
                return null;
        }

        // The hook is asked only when no listener was set, and its result is kept for later
        // creations.
        if( this.mOnClickListener == null )
            this.mOnClickListener = initOnClickListener();

        if( this.mOnClickListener == null )
            mRibbonControlView.setOnClickListener(view -> onDefaultRibbonControlViewClick(true));
        else
            mRibbonControlView.setOnClickListener(this.mOnClickListener);

        if( mImageView != null ) {
            if( this.mIconResourceId != -1 )
                setIconSelector(mImageView, this.mIconResourceId, isSelectorImageEnabled);
            else
                mImageView.setVisibility(View.GONE);
        }

        if( mText != null ) {
            if( this.mTextResourceId != -1 )
                mText.setText(mTextResourceId);
            else
                mText.setText(this.mText);

            if( mShowLabel )
                mText.setVisibility(View.VISIBLE);
            else
                mText.setVisibility(View.GONE);
        }

        return mRibbonControlView;
    }

    /**
     * Must be called before createRibbonControl or a UI-mode change to affect the header/footer
     * background.
     */
    public final void isHeader(boolean isHeader) {
        this.mIsHeader = isHeader;
    }

    /**
     * Returns false here; createRibbonControl, onUiModeChanged, setText and updateTextResource all
     * consult it to choose document-button ids, so an override must return the same value every
     * time.
     */
    public boolean initDocumentButton() {
        return false;
    }
    /**
     * Hook returning null here, which selects the default click handler.
     */
    public View.OnClickListener initOnClickListener() {
        return null;
    }
    /**
     * Dismisses any drop-down, notifies the click listener, then sends the command exactly once:
     * before hiding the panel when executeCommand is true, after it when false.
     */
    public void onDefaultRibbonControlViewClick(boolean executeCommand) {
        if( mDropDownDismissListener != null )
            mDropDownDismissListener.onDismissRibbonDropDown();

        if(this.mRibbonControlClickListener != null)
            this.mRibbonControlClickListener.onRibbonControlClick();

        // A fresh empty Bundle is passed on each click.
        if( executeCommand )
            this.mListener.onCommand(this.mCommand, new Bundle());

        if(this.mIsUiCommand && this.mPanelStateChangeListener != null)
            this.mPanelStateChangeListener.hideRibbonPanel();

        if( !executeCommand )
            this.mListener.onCommand(this.mCommand, new Bundle());
    }

    @Override
    public void onLocaleChanged() {
        // Reloads the visible label first, then refreshes the accessibility description for the
        // styles that carry one.
        this.updateTextResource();

        switch( this.mRibbonControlStyle ) {
            case BAR:
            case PANEL:
            case PANEL_SMALL_ICON:
            case QAT:
                if( mRibbonControlView != null && mContext != null && mTextResourceId != -1 )
                    mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onUiModeChanged() {
        Resources mResources;
        int mBackgroundResId = -1;
        AppCompatImageView mImageView = null;
        TextView mText = null;

        boolean isSelectorImageEnabled = true;

        switch( this.mRibbonControlStyle ) {
            case BAR:
                if( !this.initDocumentButton() ) {
                    mBackgroundResId = R.drawable.ribbon_control_background_selector;
                    mImageView = mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
                    mText = mRibbonControlView.findViewById(R.id.ribbonButtonText);
                } else {
                    // The document button uses a color resource as its background rather than a
                    // selector drawable.
                    mBackgroundResId = R.color.ribbon_category_tab_document_button_background;
                    mText = mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
                    isSelectorImageEnabled = false;
                }
                break;

            case PANEL:
                mBackgroundResId = R.drawable.ribbon_control_panel_background_selector;
                mImageView = mRibbonControlView.findViewById(R.id.ribbonPanelButtonIcon);
                mText = mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);
                isSelectorImageEnabled = false;
                break;

            case PANEL_SUBTITLE:
                mBackgroundResId = R.drawable.ribbon_control_panel_background_selector;
                mText = mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_text);

                TextView mSubtitle = mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_sub_text);
                if( mSubtitle != null ) {
                    mResources = mContext.getResources();
                    mSubtitle.setTextColor(mResources.getColorStateList(R.color.ribbon_button_subscribe_text_color_selector, null));
                }
                mImageView = null;

                isSelectorImageEnabled = false;
                break;

            case PANEL_SMALL_ICON:
                mBackgroundResId = R.drawable.ribbon_control_background_selector;
                // findViewById also matches the view itself, so this finds the root image view if
                // the root carries this id.
                mImageView = (AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbon_panel_button_small_icon);
                mText = null;
                isSelectorImageEnabled = true;
                break;
            case PANEL_LARGE_ICON:
                mBackgroundResId = R.drawable.ribbon_control_background_selector;
                mImageView = (AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbon_panel_button_large_icon);
                mText = null;
                isSelectorImageEnabled = true;
                break;
            case PANEL_HEADER_FOOTER_ONE_ITEM_LEFT:
            case PANEL_HEADER_FOOTER_ONE_ITEM_CENTER:
            case PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT:
            case PANEL_HEADER_FOOTER_THREE_ITEM:
                // Header/footer and preview styles leave mBackgroundResId at -1 so their rotated
                // nine-patch selector is not overwritten below.
                setHeaderFooterBackgroundSelector();
                this.setHeaderFooterText();
                mImageView = null;
                mText = null;
                isSelectorImageEnabled = false;
                break;
            case PANEL_WATERMARK_PRESET_DIAGONAL:
            case PANEL_WATERMARK_PRESET_HORIZONTAL:
                mBackgroundResId = R.drawable.ribbon_control_background_selector;
                TextView watermarkItemText = mRibbonControlView.findViewById(R.id.ribbon_panel_watermark_preset_item_text);
                // Watermark presets get their own color here and keep mText null, so the generic
                // text color step below does not override it.
                watermarkItemText.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_panel_watermark_preset_item_color_selector, null) );
                isSelectorImageEnabled = false;
                break;
            case QAT:
                mBackgroundResId = R.drawable.ribbon_control_background_selector;
                mImageView = (AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbonButtonIcon);
                mText = null;
                break;
            case PANEL_PREVIEW:
                this.setHeaderFooterBackgroundSelector();

                isSelectorImageEnabled = false;
                break;
            default:
                break;
        }

        // -1 means the style set its own background or none is reloaded.
        if( mBackgroundResId != -1 )
            mRibbonControlView.setBackground(AppCompatResources.getDrawable( mContext, mBackgroundResId ));

        if( mImageView != null ) {
            if(this.mIconResourceId != -1)
                setIconSelector(mImageView, this.mIconResourceId, isSelectorImageEnabled);
        }

        if( mText != null )
            mText.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_text_color_selector, null)); // 텍스트 색상 설정
    }

    /**
     * Stores the drawable only; it is shown by the next updateIconDrawable call.
     */
    public final void setIconDrawable(Drawable drawable) {
        this.mImageViewDrawable = drawable;
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Does not touch a live view; the resource is applied the next time createRibbonControl runs.
     */
    public final void setSubtitleResource(int resId) {
        this.mSubtitleText = null;
        this.mSubtitleResourceId = resId;
    }

    /**
     * Clears any subtitle resource so plain text wins, and updates the live subtitle only for
     * PANEL_SUBTITLE buttons.
     */
    public final void setSubtitleText(String str) {
        this.mSubtitleText = str;
        this.mSubtitleResourceId = -1;

        if(this.mRibbonControlView == null)
            return;

        TextView view = null;
        if(this.mRibbonControlStyle == RibbonControlStyle.PANEL_SUBTITLE)
            view = mRibbonControlView.findViewById(R.id.ribbon_panel_button_subtitle_sub_text);

        if(view != null)
            view.setText(this.mSubtitleText);
    }

    @Override
    public final void setText(String str) {
        // The base call stores the text; the rest updates a live label for BAR and PANEL only.
        super.setText(str);

        if( this.mRibbonControlView == null )
            return;

        TextView mText = null;
        switch( this.mRibbonControlStyle ) {
            case BAR:
                if( this.initDocumentButton() )
                    mText = mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
                else
                    mText = mRibbonControlView.findViewById(R.id.ribbonButtonText);
                break;
            case PANEL:
                mText = mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);
                break;
            default:
                break;
        }

        if( mText != null )
            mText.setText(str);
    }

    public final void setTextCenterAlign(boolean isCenterAlign) { this.mIsCenter = isCenterAlign; }
    public final void setUiCommand(boolean isUiCommand) { this.mIsUiCommand = isUiCommand; }

    /**
     * Icon resource first, then the stored drawable, else the icon is hidden; the drawable branch
     * forces VISIBLE since an earlier update may have hidden it.
     */
    public void updateIconDrawable() {
        if( mRibbonControlView == null )
            return;

        AppCompatImageView imageView = (AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbonPanelButtonIcon);
        if(imageView == null)
            return;

        if( this.mIconResourceId != -1 )
            setIconSelector(imageView, this.mIconResourceId, false);
        else {
            if( this.mImageViewDrawable != null ) {
                imageView.setVisibility(View.VISIBLE);
                setIconSelector(imageView, this.mImageViewDrawable, false);
            }
            else
                imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the label from mTextResourceId; it does nothing without a view or a resource, and
     * the default branch returns so mText is never null at the final call.
     */
    public void updateTextResource() {
        TextView mText = null;

        if( mRibbonControlView == null || mTextResourceId == -1 )
            return;

        switch( this.mRibbonControlStyle ) {
            case BAR:
                if( this.initDocumentButton() )
                    mText = mRibbonControlView.findViewById(R.id.ribbon_document_button_text);
                else
                    mText = mRibbonControlView.findViewById(R.id.ribbonButtonText);
                break;

            case PANEL:
                mText = mRibbonControlView.findViewById(R.id.ribbonPanelButtonText);
                break;

            case PANEL_WATERMARK_PRESET_DIAGONAL:
            case PANEL_WATERMARK_PRESET_HORIZONTAL:
                mText = mRibbonControlView.findViewById(R.id.ribbon_panel_watermark_preset_item_text);
                break;

            default:
                return;
        }

        mText.setText(mTextResourceId);
    }

    /**
     * The style chosen here fixes the layout and behavior for the life of the button.
     */
    public RibbonButton( RibbonControlStyle mRibbonControlStyle ) {
        this.mRibbonControlStyle = mRibbonControlStyle;
    }
}
