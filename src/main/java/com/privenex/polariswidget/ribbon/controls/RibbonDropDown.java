/*
 * Provides a ribbon control that opens a drop-down panel of further ribbon controls when tapped,
 * hosting that panel in fragments. createRibbonControl inflates a layout chosen by the control
 * style and wires its click handler, label and icon. Subclasses supply the content and behaviour
 * through overridable hooks such as doLayoutDropDown, updateDropDownState and the init methods.
 * createDropDown builds or reuses a RibbonPanelBox and shows it in a positioned dialog fragment on
 * the ribbon bar, or in a panel fragment anchored to the ribbonPanel ancestor view; either way a
 * content fragment sits inside a container fragment. pushDropDown, popBackStackDropDown and
 * dismissDropDown then move through that container's child back stack, which is found by
 * mContainerDialogTag or, when that is null, by the class-name tag.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlClickListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonDropDownDialogDismissListener;
import com.privenex.polariswidget.ribbon.RibbonDropDownListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.fragment.RibbonControlDialogFragment;
import com.privenex.polariswidget.ribbon.fragment.RibbonControlFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * The inherited mIsRibbonBar flag chooses the fragment family in createDropDown, pushDropDown,
 * popBackStackDropDown, dismissDropDown and runApplyButtonEnabled: RibbonControlDialogFragment
 * when true, RibbonControlFragment when false.
 */
public class RibbonDropDown extends RibbonControl {

    /**
     * Tag of the container fragment that nested drop-downs are pushed into; when null this control
     * is treated as the top level, and its own class-name tag is used to find the container.
     */
    protected String mContainerDialogTag;
    /**
     * Built lazily by the first createDropDown or pushDropDown, then reused on later openings
     * after being detached from its previous parent.
     */
    protected RibbonPanelBox mDropDownView;

    /**
     * Returned by initDropDownWidth unless a subclass overrides it, and passed unchanged to
     * setDialogWidth for ribbon-bar drop-downs.
     */
    private final int DEFAULT_DROP_DOWN_WIDTH = 200;
    /**
     * Milliseconds; a createDropDown call within this interval of the previous call is ignored.
     */
    private final static long MIN_CLICK_INTERVAL = 600;
    /**
     * Updated on every createDropDown call, including the calls that get ignored.
     */
    private long mLastClickTime;

    /**
     * Assigned for the QAT, BAR, PANEL and PANEL_LARGE_ICON_TEXT layouts; it stays null for
     * BAR_FONT.
     */
    protected AppCompatImageView mImageView = null;

    /**
     * Handed to each content fragment as its apply handler; when it is non-null it also makes the
     * show methods re-send the apply-button state once their transaction commits.
     */
    protected View.OnClickListener mApplyButtonClickListener = null;

	private RibbonDropDownListener mRibbonDropDownListener;

	private RibbonDropDownDialogDismissListener mRibbonDropDownDialogDismissListener;

    /**
     * Read only when the PANEL layout is inflated, so useDoneButton has to be called before
     * createRibbonControl to take effect.
     */
    private boolean mUseDone = false;
	
	/**
	 * Copied into each new content fragment and pushed into the live one by setApplyButtonEnabled.
	 */
	private boolean mEnabledApplyButton = true;

    public static RibbonDropDown createInstance(RibbonControlStyle style) {
        return new RibbonDropDown(style);
    }

    public RibbonDropDown() {
    }

    public RibbonDropDown(RibbonControlStyle style) {
        mRibbonControlStyle = style;
    }

    /**
     * The three init hooks are consulted only while their field is still null, so a listener set
     * earlier through a setter takes precedence over the hook. Styles without a case make the
     * method return null without creating a view.
     */
    @Override
    public View createRibbonControl(Context context, ViewGroup parentView, CommandListener commandListener) {
        super.createRibbonControl(context, parentView, commandListener);

        if (mApplyButtonClickListener == null)
            mApplyButtonClickListener = initApplyButtonClickListener();

        if (mDropDownDismissListener == null)
            mDropDownDismissListener = initDropDownDismissListener();

        if (mDropDownPopBackStackListener == null)
            mDropDownPopBackStackListener = initDropDownPopBackStackListener();

        // True for BAR_FONT and PANEL; setIconSelector receives the negation, so only the
        // remaining styles get the non-custom icon treatment.
        boolean isCustomControl = false;
        switch (mRibbonControlStyle) {
            // The QAT layout shows only the icon; the label reaches the view solely as its content
            // description.
            case QAT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down, parentView, false);
                mRibbonControlView.setOnClickListener(this::onQATControlClick);
                mImageView = mRibbonControlView.findViewById(R.id.ribbonDropDownIcon);
                if (mTextResourceId != -1)
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                break;
            case BAR:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down, parentView, false);
                // BAR notifies the external click listener first and then runs this control's own
                // click handler.
                mRibbonControlView.setOnClickListener(view -> {
                    RibbonControlClickListener listener = mRibbonControlClickListener;
                    if (listener != null)
                        listener.onRibbonControlClick();
                    RibbonDropDown.this.onRibbonControlClick(view);
                });
                mImageView = mRibbonControlView.findViewById(R.id.ribbonDropDownIcon);
                AppCompatTextView tv = mRibbonControlView.findViewById(R.id.ribbonDropDownText);
                if (mTextResourceId != -1)
                    tv.setText(mTextResourceId);
                else
                    tv.setText(mText);
                // GONE, unlike INVISIBLE, also frees the label's space in the layout.
                if (mShowLabel)
                    tv.setVisibility(View.VISIBLE);
                else
                    tv.setVisibility(View.GONE);
                if (mTextResourceId != -1)
                    mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
                break;
            // BAR_FONT never looks up mImageView, so the icon step below does nothing for this
            // style.
            case BAR_FONT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down_custom, parentView, false);
                mRibbonControlView.setOnClickListener(this::onRibbonControlClick);
                isCustomControl = true;
                break;
            case PANEL:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_drop_down, parentView, false);
                mRibbonControlView.setOnClickListener(this::onPanelControlClick);
                mImageView = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownIcon);
                TextView tvPanel = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                if (mTextResourceId != -1)
                    tvPanel.setText(mTextResourceId);
                else
                    tvPanel.setText(mText);
                // The done button is shown or hidden once, at inflation, according to mUseDone.
                View doneButtonView = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownDone);
                onDoneControlVisibilitySetting(doneButtonView);
                isCustomControl = true;
                break;
            case PANEL_LARGE_ICON_TEXT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_drop_down_large_text_icon, parentView, false);
                mRibbonControlView.setOnClickListener(this::onPanelControlClick);
                mImageView = mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_image);
                TextView tvLargePanel = mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_text);
                if (mTextResourceId != -1)
                    tvLargePanel.setText(mTextResourceId);
                else
                    tvLargePanel.setText(mText);
                break;
            default:
                return null;
        }

        // A resource id of -1 means no icon, so the image view is hidden rather than left empty.
        if (mImageView != null) {
            if (mIconResourceId != -1)
                setIconSelector(mImageView, mIconResourceId, !isCustomControl);
            else
                mImageView.setVisibility(View.GONE);
        }

        return mRibbonControlView;
    }

    /**
     * Default hooks return null; a subclass overrides them to supply its listeners before the
     * first createRibbonControl.
     */
    public View.OnClickListener initApplyButtonClickListener() { return null; }
    public final void setApplyButtonClickListener(View.OnClickListener l) { mApplyButtonClickListener = l; }

    public DropDownDismissListener initDropDownDismissListener() { return null; }

    /**
     * Routes through createDropDown, so the double-click guard also applies to programmatic
     * openings.
     */
    public void performDropDown(View view) { createDropDown(view); }

    /**
     * Empty hooks that subclasses override; for BAR the external click listener has already been
     * notified when this runs.
     */
    public void onRibbonControlClick(View view) {
    }
	
    public void onQATControlClick(View view) {
    }
	
    public void onPanelControlClick(View view) {
    }

    /**
     * Kept public so that subclasses can change how the done button is shown for PANEL.
     */
    public void onDoneControlVisibilitySetting(View view) {
        if (mUseDone) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    /**
     * Called once, when the panel box is first created, to add the drop-down's controls.
     */
    public void doLayoutDropDown(RibbonPanelBox layoutBox) {
    }

    /**
     * Called each time an existing panel box is reused, after its controls have been
     * re-initialised and the configuration applied.
     */
    public void refreshLayoutDropDown(RibbonPanelBox layoutBox) {
    }

    /**
     * Called after every layout or refresh before the drop-down is shown, and again from
     * updateSelected while it is open.
     */
    public void updateDropDownState() {
    }

    /**
     * Ignores a call that falls within MIN_CLICK_INTERVAL of the previous one, then prepares the
     * panel box and shows it in a new container/content fragment pair.
     */
    public final void createDropDown(View view) {
        if (isDoubleClicked()) {
            return;
        }

        RibbonPanelBox dropDownView = mDropDownView;
        if (dropDownView == null) {
            mDropDownView = new RibbonPanelBox();
            mDropDownView.createPanelBox(mContext, mContainerView, mIsRibbonBar);
            doLayoutDropDown(mDropDownView);
        } else {
            // A view can have only one parent, so a reused box is detached first; adding a view
            // that is still attached throws IllegalStateException.
            ViewGroup parentView = (ViewGroup) dropDownView.getBoxView().getParent();
            if (parentView != null) {
                parentView.removeView(mDropDownView.getBoxView());
            }
            mDropDownView.initRibbonControls();
            // Re-applies the current configuration so that a reused box reflects changes made
            // since it was last shown.
            mDropDownView.onConfigurationChanged(mContext.getResources().getConfiguration());
            refreshLayoutDropDown(mDropDownView);
        }

        if (mDropDownView == null) {
            return;
        }
        mDropDownView.adjustLayoutMargin();
        updateDropDownState();
        // Panel mode asks the listener to show the ribbon panel before the drop-down is anchored
        // inside it.
        if (!mIsRibbonBar) {
            PanelStateChangeListener listener = mPanelStateChangeListener;
            if (listener != null) {
                listener.showRibbonPanel();
            }

            // walk up the view tree to the ribbon panel
            View containerView = mContainerView;
            // Climbs parent by parent until it reaches the view with id ribbonPanel;
            // mContainerView must have such an ancestor.
            while (containerView.getId() != R.id.ribbonPanel) {
                containerView = (View) containerView.getParent();
            }
            showPanelDropDownControl(containerView, initDropDownTag());
        } else {
            // The dialog opens just below the tapped view: a view at screen (120, 40) with a
            // measured height of 48 is shown at (120, 88).
            int []loc = new int[2];
            view.getLocationOnScreen(loc);
            showDropDownControl(initDropDownTag(), loc[0], loc[1] + view.getMeasuredHeight(), initDropDownWidth());
        }
    }

    /**
     * Used for nested drop-downs: the content goes into the existing container found by
     * mContainerDialogTag instead of a new container, and no double-click guard applies.
     */
    public final void pushDropDown(View view) {
        RibbonPanelBox dropDownView = mDropDownView;
        if (dropDownView == null) {
            mDropDownView = new RibbonPanelBox();
            mDropDownView.createPanelBox(mContext, mContainerView, mIsRibbonBar);
            doLayoutDropDown(mDropDownView);
        } else {
            ViewGroup parentView = (ViewGroup) dropDownView.getBoxView().getParent();
            if (parentView != null) {
                parentView.removeView(mDropDownView.getBoxView());
            }
            mDropDownView.initRibbonControls();
            mDropDownView.onConfigurationChanged(mContext.getResources().getConfiguration());
            refreshLayoutDropDown(mDropDownView);
        }

        if (mDropDownView == null) {
            return;
        }
        mDropDownView.adjustLayoutMargin();
        updateDropDownState();
        // Ribbon-bar mode replaces the container's content, while panel mode adds a fragment;
        // either way nothing is shown if the container cannot be found.
        if (mIsRibbonBar) {
            replaceDropDownControl(initDropDownTag(), initDropDownWidth());
        } else {
            addPanelDropDownControl(initDropDownTag());
        }
    }

    /**
     * On the ribbon bar, pops one entry only while more than one remains, so the root content is
     * never popped: three entries become two, one stays one. The pop-back listener is notified in
     * both cases.
     */
    public final void popBackStackDropDown(String fragmentTag) {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        if (mIsRibbonBar) {
            RibbonControlDialogFragment dialogFragment = (RibbonControlDialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
            if (dialogFragment == null) {
                return;
            }
            FragmentManager dialogFragmentManager = dialogFragment.getChildFragmentManager();
            FragmentTransaction transaction = dialogFragmentManager.beginTransaction();
            if (dialogFragmentManager.getBackStackEntryCount() > 1) {
                dialogFragmentManager.popBackStack();
                transaction.commit();
            }
            if (mDropDownPopBackStackListener != null) {
                mDropDownPopBackStackListener.onPopBackStackRibbonDropDown();
            }
        } else {
            // Panel mode pops a single screen, as onBackPressed does with breadcrumbs hidden.
            popBackStackPanelDropDown(fragmentTag, false);
        }
    }

    /**
     * Ribbon-bar mode dismisses the whole dialog and notifies the drop-down listener even if no
     * fragment has the tag. Panel mode returns early when no fragment has the tag, and otherwise
     * clears the container's child back stack.
     */
    public final void dismissDropDown(String tag) {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        if (mIsRibbonBar) {
            RibbonControlDialogFragment fragment = (RibbonControlDialogFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.dismiss();
            }
			if (mRibbonDropDownListener != null) {
				mRibbonDropDownListener.onRibbonDropDownDismiss();
			}
        } else {
            RibbonControlFragment fragment = (RibbonControlFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                return;
            }
            // Only a QAT drop-down opened the panel for itself, so only the QAT style hides it
            // again here.
            if (mRibbonControlStyle == RibbonControlStyle.QAT) {
                PanelStateChangeListener listener = mPanelStateChangeListener;
                if (listener != null) {
                    listener.hideRibbonPanel();
                }
            }

            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                // Popping inclusively to the id of entry 0 removes every entry of the child back
                // stack in one call.
                childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Once the child stack is empty, the container itself is removed from the
                // activity's fragment manager so that it does not linger with no content.
                transaction.runOnCommit(() -> {
                    if (childFragmentManager.getBackStackEntryCount() <= 0) {
                        FragmentTransaction deleteFragmentTransaction = fragmentManager.beginTransaction();
                        deleteFragmentTransaction.remove(fragment);
                        deleteFragmentTransaction.commit();
                    }
                });
                transaction.commit();
            }
        }
    }

    /**
     * Uses the container tag when present, so a call from a nested drop-down closes the whole
     * stack rather than only its own screen.
     */
    public final void dismissAllDropDown() {
        dismissDropDown(mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag);
    }

    public final void clearDropDown() {
        if (mDropDownView != null) {
            mDropDownView.clear();
        }
    }

    /**
     * Unlike showDropDownControl, no position is set and the back button is shown, because this
     * content replaces another inside an existing dialog.
     */
    public final void replaceDropDownControl(String fragmentTag, int width) {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        RibbonControlDialogFragment fragment = new RibbonControlDialogFragment();
        fragment.setDialogContainer(false);
        fragment.setTextResource(mTextResourceId);
        fragment.setContentPanelBox(mDropDownView);
        fragment.setDialogWidth(width);
        fragment.setBackButtonVisibility(true);
        fragment.setApplyClickListener(mApplyButtonClickListener);
        fragment.setDropDownPopBackStackListener(mDropDownPopBackStackListener);
        fragment.setApplyButtonEnabled(mEnabledApplyButton);

        // The container has to have been registered through setContainerDialogFragment; otherwise
        // the new fragment is built but never shown.
        RibbonControlDialogFragment containerFragment = (RibbonControlDialogFragment) fragmentManager.findFragmentByTag(mContainerDialogTag);
        if (containerFragment != null) {
            containerFragment.replaceFragment(fragment, fragmentTag);
        }
    }

    /**
     * Builds two dialog fragments: a content fragment holding the panel box and a container that
     * hosts it under the same tag. Only the container is added to the activity's fragment manager.
     * After the commit, the apply-button state is re-sent, because runApplyButtonEnabled finds
     * nothing until then.
     */
    private void showDropDownControl(String fragmentTag, int x, int y, int width) {
        FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

        RibbonControlDialogFragment fragment = new RibbonControlDialogFragment();
        fragment.setDialogContainer(false);
        fragment.setDialogPosition(x, y);
        fragment.setTextResource(mTextResourceId);
        fragment.setContentPanelBox(mDropDownView);
        fragment.setDialogWidth(width);
        fragment.setApplyClickListener(mApplyButtonClickListener);
        fragment.setDropDownPopBackStackListener(mDropDownPopBackStackListener);
        fragment.setApplyButtonEnabled(mEnabledApplyButton);

        RibbonControlDialogFragment containerFragment = new RibbonControlDialogFragment();
        containerFragment.setDialogContainer(true);
        containerFragment.setDialogPosition(x, y);
        containerFragment.setContentFragment(fragment, fragmentTag);
        containerFragment.setRibbonDropDownDialogDismissListener(mRibbonDropDownDialogDismissListener);
        transaction.add(containerFragment, fragmentTag);
        transaction.runOnCommit(() -> {
            if (mApplyButtonClickListener != null) {
                runApplyButtonEnabled();
            }
        });

        transaction.commit();
    }

    /**
     * Panel-mode counterpart of replaceDropDownControl: the content is added onto the container's
     * stack instead of replacing it.
     */
    public final void addPanelDropDownControl(String fragmentTag) {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        RibbonControlFragment fragment = new RibbonControlFragment();
        fragment.setContainer(false);
        fragment.setTextResource(mTextResourceId);
        fragment.setContentPanelBox(mDropDownView);
        fragment.setPanelStateChangeListener(mPanelStateChangeListener);
        fragment.setApplyClickListener(mApplyButtonClickListener);
        fragment.setDropDownPopBackStackListener(mDropDownPopBackStackListener);
        fragment.setApplyButtonEnabled(mEnabledApplyButton);

        RibbonControlFragment containerFragment = (RibbonControlFragment) fragmentManager.findFragmentByTag(mContainerDialogTag);
        if (containerFragment != null) {
            containerFragment.addFragment(fragment, fragmentTag);
        }
    }

    /**
     * containerView becomes the anchor for the panel container, and the QAT flag is passed to the
     * content fragment.
     */
    public final void showPanelDropDownControl(View containerView, String fragmentTag) {
        FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

        RibbonControlFragment fragment = new RibbonControlFragment();
        fragment.setContainer(false);
        fragment.setTextResource(mTextResourceId);
        fragment.setContentPanelBox(mDropDownView);
        fragment.isQAT(mRibbonControlStyle == RibbonControlStyle.QAT);
        fragment.setPanelStateChangeListener(mPanelStateChangeListener);
        fragment.setApplyClickListener(mApplyButtonClickListener);
        fragment.setDropDownPopBackStackListener(mDropDownPopBackStackListener);
        fragment.setApplyButtonEnabled(mEnabledApplyButton);

        RibbonControlFragment containerFragment = new RibbonControlFragment();
        containerFragment.setContainer(true);
        containerFragment.setContainerView(containerView);
        containerFragment.setContentFragment(fragment, fragmentTag);

        transaction.add(containerFragment, fragmentTag);
        transaction.runOnCommit(() -> {
            if (mApplyButtonClickListener != null) {
                runApplyButtonEnabled();
            }
        });

        transaction.commit();
    }

    /**
     * The class name serves as the fragment tag and back-stack name, so two instances of the same
     * subclass share one tag.
     */
    public final String initDropDownTag() {
        return this.getClass().getName();
    }

    /**
     * Returns true only if an entry in the container's child back stack is named, ignoring case,
     * after this class's tag, which means this drop-down's content is currently on the stack.
     */
    public boolean isActivatedDropDown() {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        Fragment containerFragment = fragmentManager.findFragmentByTag(mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag);

        if (containerFragment != null) {
            FragmentManager items = containerFragment.getChildFragmentManager();
            int size = items.getBackStackEntryCount();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String name = items.getBackStackEntryAt(i).getName();
                    if (name != null && name.equalsIgnoreCase(initDropDownTag())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * While the drop-down is open, its controls are refreshed in place; otherwise the base
     * behaviour updates the button itself, except for PANEL_LARGE_ICON_TEXT, which then does
     * nothing.
     */
    @Override
    public void updateSelected(Bundle param) {
        if (mDropDownView != null && isActivatedDropDown()) {
            mDropDownView.initRibbonControls();
            updateDropDownState();
            mDropDownView.updateControls();
        } else if (mRibbonControlStyle != RibbonControlStyle.PANEL_LARGE_ICON_TEXT)
            super.updateSelected(param);
    }

    public DropDownPopBackStackListener initDropDownPopBackStackListener() { return null; }

    /**
     * Subclasses override this to size their ribbon-bar dialog.
     */
    public int initDropDownWidth() { return DEFAULT_DROP_DOWN_WIDTH; }

    /**
     * Must be set before pushDropDown, which looks up the container by this tag.
     */
    public final void setContainerDialogFragment(String tag) { mContainerDialogTag = tag; }

    /**
     * With breadcrumbs visible, every child back-stack entry is popped; otherwise only one is.
     * Returns false in ribbon-bar mode or when no container exists, so the caller can handle the
     * back press itself.
     */
    public final boolean onBackPressed(boolean breadCrumbsVisibility) {
        return popBackStackPanelDropDown(initDropDownTag(), breadCrumbsVisibility);
    }

	public void setRibbonDropDownListener(RibbonDropDownListener listener) {
		mRibbonDropDownListener = listener;
	}

    public void setRibbonDropDownDialogDismissListener(RibbonDropDownDialogDismissListener l) {
        mRibbonDropDownDialogDismissListener = l;
    }

    /**
     * The timestamp is stored even when the click is rejected, so rapid taps keep being rejected.
     * Taps at 1000, 1500 and 2000 ms are 500 apart, so the second and third are ignored; a fourth
     * tap at 2700 is 700 after the last one and is accepted.
     */
    private boolean isDoubleClicked() {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;

        // check if the clicks was fast enough to be considered a double click
        return elapsedTime <= MIN_CLICK_INTERVAL;
    }

    public final void useDoneButton(boolean use) { mUseDone = use; }
	
    /**
     * Finds the container by tag and then the content fragment inside it by this class's tag, and
     * does nothing if either is missing, for example before the show transaction has committed.
     */
    private void runApplyButtonEnabled() {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        String containerTag = mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag;
        if (mIsRibbonBar) {
        	RibbonControlDialogFragment containerFragment = (RibbonControlDialogFragment) fragmentManager.findFragmentByTag(containerTag);
            if (containerFragment != null) {
                RibbonControlDialogFragment fragment = (RibbonControlDialogFragment) containerFragment.getChildFragmentManager().findFragmentByTag(initDropDownTag());
                if (fragment != null) {
                	fragment.setApplyButtonEnabled(mEnabledApplyButton);
				}
			}
        } else {
        	RibbonControlFragment containerFragment = (RibbonControlFragment) fragmentManager.findFragmentByTag(containerTag);
        	if (containerFragment != null) {
        		RibbonControlFragment fragment = (RibbonControlFragment) containerFragment.getChildFragmentManager().findFragmentByTag(initDropDownTag());
        		if (fragment != null) {
        			fragment.setApplyButtonEnabled(mEnabledApplyButton);
				}
			}
        }
    }
	
	/**
	 * The stored value also applies to fragments created later, because each show and push copies
	 * mEnabledApplyButton.
	 */
	public void setApplyButtonEnabled(boolean enabled) {
        mEnabledApplyButton = enabled;
        runApplyButtonEnabled();
	}

    /**
     * Returns false in ribbon-bar mode, for a null or empty tag, or when no fragment carries the
     * tag; otherwise it pops and returns true.
     */
    private boolean popBackStackPanelDropDown(String fragmentTag, boolean breadCrumbsVisibility) {
        if (mIsRibbonBar || fragmentTag == null || TextUtils.isEmpty(fragmentTag)) {
            return false;
        }

        FragmentManager parentFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        RibbonControlFragment fragment = (RibbonControlFragment) parentFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return false;
        }

        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // With breadcrumbs visible, all entries are popped: three entries mean three pops, after
        // which the container is removed. Otherwise exactly one is popped.
        int popBackStackScreenCount = breadCrumbsVisibility ? childFragmentManager.getBackStackEntryCount() : 1;
        for (int i = 0; i < popBackStackScreenCount; ++i) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            childFragmentManager.popBackStack();
            // remove the container fragment once its back stack is empty
            transaction.runOnCommit(() -> {
                if (childFragmentManager.getBackStackEntryCount() <= 0) {
                    FragmentTransaction deleteFragmentTransaction = parentFragmentManager.beginTransaction();
                    deleteFragmentTransaction.remove(fragment);
                    deleteFragmentTransaction.commit();
                }
            });
            transaction.commit();
        }

        // Notified after the pops are requested, even if none of them has run yet.
        DropDownPopBackStackListener l = mDropDownPopBackStackListener;
        if (l != null) {
            l.onPopBackStackRibbonDropDown();
        }

        return true;
    }

    /**
     * Recolours the layer with layerId in every state of a StateListDrawable icon; other icons are
     * left untouched. Each state child is expected to be a LayerDrawable whose layer is a
     * GradientDrawable.
     */
    public final void drawColorBar(int fillColor, int strokeColor, int layerId) {
        Drawable drawable = mImageView.getDrawable();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;
            DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
            final int childCount = state.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                LayerDrawable layerDrawable = (LayerDrawable) state.getChild(i);
                GradientDrawable closestItem = (GradientDrawable) layerDrawable.findDrawableByLayerId(layerId);
                closestItem.setColor(fillColor);
                // The 1 dp stroke is converted to pixels and truncated: at density 2.0 it is 2 px,
                // and at 1.5 it is 1 px.
                closestItem.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics()), strokeColor);
            }
        }
    }

    /**
     * Only the BAR, PANEL and PANEL_LARGE_ICON_TEXT layouts have a visible label to update; for
     * the other styles the text is only stored through the base class.
     */
    @Override
    public final void setText(String text) {
        super.setText(text);
        if (mRibbonControlView != null) {
            AppCompatTextView textView = null;
            switch (mRibbonControlStyle) {
                case BAR:
                    textView = mRibbonControlView.findViewById(R.id.ribbonDropDownText);
                    break;
                case PANEL:
                    textView = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                    break;
                case PANEL_LARGE_ICON_TEXT:
                    textView = mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_text);
                    break;
            }

            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Reloads the label from mTextResourceId so that it follows the new locale; text set directly
     * through setText is left as is. BAR and QAT also refresh their content description.
     */
    @Override
    public void onLocaleChanged() {
        TextView textView;
        switch (mRibbonControlStyle) {
            case BAR:
                textView = mRibbonControlView.findViewById(R.id.ribbonDropDownText);
                if (mRibbonControlView != null && mContext != null) {
                    if (mTextResourceId != -1) {
                        mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                    }
                }
                break;
            case PANEL:
                textView = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                break;
            case PANEL_LARGE_ICON_TEXT:
                textView = mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_text);
                break;
            case QAT:
                if (mRibbonControlView != null && mContext != null) {
                    if (mTextResourceId != -1) {
                        mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
                    }
                }
                return;
            default:
                return;
        }

        if (mTextResourceId != -1) {
            textView.setText(mTextResourceId);
        }
    }

    /**
     * Reloads the colours and drawables so that they resolve against the new UI mode, and repaints
     * the background for every style except PANEL.
     */
    @Override
    public void onUiModeChanged() {
        boolean isCustomControl = false;
        int backgroundResId;
        switch (mRibbonControlStyle) {
            case BAR:
            case QAT:
                backgroundResId = R.drawable.ribbon_control_background_selector;
                AppCompatTextView textView = mRibbonControlView.findViewById(R.id.ribbonDropDownText);
                textView.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_text_color_selector, null));
                break;
            case BAR_FONT:
                backgroundResId = R.drawable.ribbon_control_background_selector;
                AppCompatTextView textViewFont = mRibbonControlView.findViewById(R.id.ribbonDropDownCustomText);
                AppCompatImageView arrowImage = mRibbonControlView.findViewById(R.id.ribbonDropDownCustomArrow);
                textViewFont.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_text_color_selector, null));
                arrowImage.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_drop_down_custom_arrow_selector));
                isCustomControl = true;
                break;
            case PANEL:
                AppCompatTextView panelTextView = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                AppCompatImageView panelArrowImage = mRibbonControlView.findViewById(R.id.ribbonPanelDropDownArrow);
                panelTextView.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_text_color_selector, null));
                panelArrowImage.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_drop_down_arrow_selector));
                // falls through: the panel keeps its background
            default:
                backgroundResId = -1;
                isCustomControl = true;
                break;
            case PANEL_LARGE_ICON_TEXT:
                backgroundResId = R.drawable.ribbon_control_background_selector;
                AppCompatTextView largeTextView = mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_text);
                // PANEL_LARGE_ICON_TEXT uses a single colour rather than the state-dependent
                // selector used by the other labels.
                largeTextView.setTextColor(mContext.getColor(R.color.ribbon_control_text_color));
                break;
        }

        if (backgroundResId != -1) {
            mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, backgroundResId));
        }

        // The icon selector is rebuilt only where an icon exists; a hidden icon (id -1) stays
        // hidden.
        if (mImageView != null) {
            if (mIconResourceId != -1) {
                setIconSelector(mImageView, mIconResourceId, !isCustomControl);
            }
        }

        // Keeps an existing drop-down box, open or not, in step with the new configuration.
        if (mDropDownView != null) {
            mDropDownView.onConfigurationChanged(mContext.getResources().getConfiguration());
        }
    }
}
