/*
 * A ribbon toggle control that inflates one of several layouts, chosen by its style, and reports
 * an "on" boolean to a CommandListener when the user toggles it. createRibbonControl must run
 * first, because it sets mRibbonControlView and, for PANEL style, mSwitchView; isChecked,
 * setChecked, onUiModeChanged and the label updaters all read these. Handlers given through the
 * setters or the init hooks replace the default command-sending handlers, but they are read only
 * while the control is being created. updateState pulls the enabled flag and the "on" property
 * back from the listener and applies them to the view.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import androidx.appcompat.content.res.AppCompatResources;

public class RibbonSwitch extends RibbonControl
{
    /**
     * Assigned only by the PANEL branch of createRibbonControl; in the other styles it stays null,
     * so the root view's selected flag alone holds the checked state.
     */
    private SwitchCompat mSwitchView                                 = null;
    /**
     * Read once during creation; if it is still null there, initOnClickListener is asked, and if
     * that also gives null the default command-sending click handler is installed.
     */
    private View.OnClickListener mOnClickListener                    = null;
    /**
     * Resolved the same way as the click listener, but only when a switch view exists.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = null;

    public RibbonSwitch()
    {
    }

    public RibbonSwitch(RibbonControlStyle ribbonControlStyle)
    {
        mRibbonControlStyle = ribbonControlStyle;
    }

    public static RibbonSwitch createInstance(RibbonControlStyle ribbonControlStyle)
    {
        return new RibbonSwitch(ribbonControlStyle);
    }

    /**
     * Subclasses can return a handler here to replace the default checked-change handler; it is
     * consulted only when no listener was set through the setter.
     */
    public CompoundButton.OnCheckedChangeListener initOnCheckedChangedListener()
    {
        return null;
    }

    /**
     * Subclasses can return a handler here to replace the default click handler; it is consulted
     * only when no listener was set through the setter.
     */
    public View.OnClickListener initOnClickListener()
    {
        return null;
    }

    /**
     * Only the PANEL layout's label is changed; the other styles ignore the call. The view must
     * already have been created, because findViewById is called on it.
     */
    public final void changeTextResource(int resId)
    {
        switch (mRibbonControlStyle)
        {
            case PANEL:
            {
                AppCompatTextView text = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);

                if (text != null)
                {
                    text.setText(resId);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final View createRibbonControl(Context context, ViewGroup viewGroup, CommandListener listener)
    {
        super.createRibbonControl(context, viewGroup, listener);

        AppCompatImageView icon = null;
        AppCompatTextView text  = null;
        boolean changeIconTint  = true;

        switch (mRibbonControlStyle)
        {
            case BAR :
            {
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, viewGroup, false);
                icon = mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
                text = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);

                // A resource id of -1 means no text resource, so no content description is set;
                // mText then only feeds the label.
                if (mTextResourceId != -1)
                {
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                }
                break;
            }

            case PANEL :
            {
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_switch, viewGroup, false);
                icon = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_icon);
                text = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                mSwitchView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch);
                // PANEL is the one style that passes false as the tint flag to setIconSelector.
                changeIconTint = false;
                break;
            }

            case QAT :
            {
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, viewGroup, false);
                icon = mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
                text = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);

                if (mTextResourceId != -1)
                {
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                }
                break;
            }

            case PANEL_SMALL_ICON :
            {
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_switch_small_icon, viewGroup, false);
                // In this style the inflated root is itself the image view, so the cast needs that
                // layout's root to be an AppCompatImageView. There is no label view, so text stays
                // null and the label block below is skipped.
                icon = ((AppCompatImageView) mRibbonControlView);

                if (mTextResourceId != -1)
                {
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                }
                break;
            }

            default :
            {
                // An unhandled style yields no view and wires no listeners.
                return null;
            }
        }

        if (mOnClickListener == null)
        {
            mOnClickListener = initOnClickListener();
        }

        if (mOnClickListener == null)
        {
            // The default handler sends the inverse of the current selected state: a selected view
            // sends on=false. The click does not change the selection itself; that happens only
            // through setChecked, for example from updateState.
            mRibbonControlView.setOnClickListener(v -> {
                Bundle properties = new Bundle();
                properties.putBoolean("on", !v.isSelected());
                mListener.onCommand(mCommand, properties);
            });
        }
        else
        {
            mRibbonControlView.setOnClickListener(mOnClickListener);
        }

        if (icon != null)
        {
            // Without an icon resource the icon is hidden rather than left blank.
            if (mIconResourceId != -1)
            {
                setIconSelector(icon, mIconResourceId, changeIconTint);
            }
            else
            {
                icon.setVisibility(View.GONE);
            }
        }

        if (text != null)
        {
            // A text resource takes precedence over the plain mText string.
            if (mTextResourceId != -1)
            {
                text.setText(mTextResourceId);
            }
            else
            {
                text.setText(mText);
            }

            if (mShowLabel)
            {
                text.setVisibility(View.VISIBLE);
            }
            else
            {
                text.setVisibility(View.GONE);
            }
        }

        if (mSwitchView != null)
        {
            if (mOnCheckedChangedListener == null)
            {
                mOnCheckedChangedListener = initOnCheckedChangedListener();
            }

            if (mOnCheckedChangedListener == null)
            {
                // Without the pressed check, the setChecked call inside updateState would fire
                // this handler and send the listener a command for a state it just reported.
                mSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only changes made by the user send a command
                    if (buttonView.isPressed())
                    {
                        Bundle properties = new Bundle();
                        properties.putBoolean("on", isChecked);
                        mListener.onCommand(mCommand, properties);
                    }
                });
            }
            else
            {
                mSwitchView.setOnCheckedChangeListener(mOnCheckedChangedListener);
            }
        }

        return mRibbonControlView;
    }

    public final SwitchCompat getSwitchCompat()
    {
        return mSwitchView;
    }

    public final boolean isChecked()
    {
        if (mSwitchView != null)
        {
            // In PANEL style the root's selection and the switch must agree: a selected view with
            // an unchecked switch reads as false.
            return (mRibbonControlView.isSelected() && mSwitchView.isChecked());
        }
        else
        {
            return mRibbonControlView.isSelected();
        }
    }

    @Override
    public void onLocaleChanged()
    {
        // Before creation there is nothing to relabel.
        if (mRibbonControlView == null)
        {
            return;
        }

        AppCompatTextView text = null;

        switch (mRibbonControlStyle)
        {
            case BAR :
            {
                text = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                if (mContext != null)
                {
                    if (mTextResourceId != -1)
                    {
                        mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                    }
                }
                break;
            }

            case PANEL :
            {
                text = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                break;
            }

            case QAT :
            {
                text = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                if (mContext != null)
                {
                    if (mTextResourceId != -1)
                    {
                        mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                    }
                }
                break;
            }

            case PANEL_SMALL_ICON :
            {
                if (mContext != null)
                {
                    if (mTextResourceId != -1)
                    {
                        mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                    }
                }
                // This style has no label view, so it returns before the shared text update below.
                return;
            }

            default :
            {
                return;
            }
        }

        // Only resource-based labels are refreshed; a label set from plain mText is left as it is.
        if (mTextResourceId != -1)
        {
            text.setText(mTextResourceId);
        }
    }

    @Override
    public void onUiModeChanged()
    {
        AppCompatImageView icon = null;
        AppCompatTextView text  = null;
        boolean changeIconTint  = true;

        // These defaults serve BAR, QAT and PANEL_SMALL_ICON; PANEL overrides both.
        int backgroundResId = R.drawable.ribbon_control_background_selector;
        int textColorResId  = R.color.ribbon_control_text_color_selector;

        switch (mRibbonControlStyle)
        {
            case BAR :
            case QAT :
            {
                icon = mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
                text = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                break;
            }

            case PANEL :
            {
                icon = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_icon);
                text = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                changeIconTint = false;
                backgroundResId = R.drawable.ribbon_control_panel_background_selector;
                textColorResId = R.color.ribbon_control_panel_text_color_selector;

                // This re-tints the switch's thumb and track from colour state lists, so it
                // depends on mSwitchView having been set during PANEL creation.
                mSwitchView.setThumbTintList(mContext.getColorStateList(R.color.ribbon_switch_thumb_selector));
                mSwitchView.setTrackTintList(mContext.getColorStateList(R.color.ribbon_switch_track_selector));
                break;
            }

            case PANEL_SMALL_ICON :
            {
                icon = (AppCompatImageView) mRibbonControlView;
                break;
            }

            default :
            {
                changeIconTint = false;
                break;
            }
        }

        // The background is reset for every style, including the default case, which leaves the
        // icon and text untouched.
        mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, backgroundResId));

        if (icon != null)
        {
            if (mIconResourceId != -1)
            {
                setIconSelector(icon, mIconResourceId, changeIconTint);
            }
        }

        if (text != null)
        {
            text.setTextColor(mContext.getResources().getColorStateList(textColorResId, null));
        }
    }

    public final void setChecked(boolean checked)
    {
        // The root's selected flag is what the default click handler inverts, so it must be kept
        // in step with the switch.
        mRibbonControlView.setSelected(checked);

        if (mSwitchView != null)
        {
            mSwitchView.setChecked(checked);
        }
    }

    /**
     * This takes effect only if it is called before createRibbonControl; afterwards the field
     * changes but the view keeps its old handler.
     */
    public final void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener)
    {
        mOnCheckedChangedListener = listener;
    }

    /**
     * Like the checked-change setter, this is read only during creation.
     */
    public final void setOnClickListener(View.OnClickListener listener)
    {
        mOnClickListener = listener;
    }

    @Override
    public final void setText(String text)
    {
        super.setText(text);

        // Before creation only the base class receives the text. PANEL_SMALL_ICON has no label, so
        // textView stays null and nothing visible changes.
        if (mRibbonControlView != null)
        {
            AppCompatTextView textView = null;

            switch (mRibbonControlStyle)
            {
                case BAR :
                {
                    textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                    break;
                }

                case PANEL :
                {
                    textView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                    break;
                }

                case QAT :
                {
                    textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                    break;
                }
            }

            if (textView != null)
            {
                textView.setText(text);
            }
        }
    }

    @Override
    public void updateState()
    {
        if (mListener == null)
            return;

        // The base class is given the current configuration before the command's state is read.
        super.onConfigurationChanged(mContext.getResources().getConfiguration());

        boolean enabled = mListener.getEnabled(mCommand);

        if (mRibbonControlView != null)
        {
            // The same enabled flag is applied to both the root and the switch, so the panel
            // switch cannot be toggled while the command is disabled.
            mRibbonControlView.setEnabled(enabled);
        }

        if (mSwitchView != null)
        {
            mSwitchView.setEnabled(enabled);
        }

        // When the command is disabled, the checked state is left as it was.
        if (enabled)
        {
            Bundle properties = mListener.getProperties(mCommand);
            // No properties or a missing "on" key reads as false.
            setChecked(properties != null && properties.getBoolean("on"));
        }
    }
}
