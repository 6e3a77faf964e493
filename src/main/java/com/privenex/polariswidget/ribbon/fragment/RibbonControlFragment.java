/*
 * Plays the same two roles as the dialog drop-down, but inside a panel. As a container it inflates
 * its own view, attaches it to the view given by setContainerView and holds pages as child
 * fragments. As a page it builds a DropDownPage with the back button always visible. Further pages
 * are added on top of the current one. Back either pops one page or, on the last page, removes the
 * container fragment. The setters have to run before the view is created.
 */
package com.privenex.polariswidget.ribbon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;

/**
 * A drop-down of the phone's ribbon panel. As a container it lays itself over the ribbon panel (the view given
 * with setContainerView) and holds the drop-down's pages in its child fragments, each on the back stack under its
 * tag; as a page it shows one box of controls.
 */
public class RibbonControlFragment extends Fragment {
    private final DropDownPage mPage = new DropDownPage();
    private boolean mIsContainer;
    /**
     * When set, closing the last page also asks the panel listener to hide the ribbon panel.
     */
    private boolean mIsQAT;
    private View mContainerView;
    private Fragment mContentFragment;
    private String mContentTag;
    private PanelStateChangeListener mPanelStateChangeListener;
    private DropDownPopBackStackListener mPopBackStackListener;

    public final void setContainer(boolean isContainer) { mIsContainer = isContainer; }

    public final void setContainerView(View view) { mContainerView = view; }

    public final void isQAT(boolean isQAT) { mIsQAT = isQAT; }

    public final void setTextResource(int resId) { mPage.mTextResourceId = resId; }

    public final void setContentPanelBox(RibbonPanelBox box) { mPage.mBox = box; }

    public final void setPanelStateChangeListener(PanelStateChangeListener l) { mPanelStateChangeListener = l; }

    public final void setApplyClickListener(View.OnClickListener l) { mPage.mApplyListener = l; }

    public final void setApplyButtonEnabled(boolean enabled) { mPage.setApplyEnabled(enabled); }

    public final void setDropDownPopBackStackListener(DropDownPopBackStackListener l) { mPopBackStackListener = l; }

    public final void setContentFragment(Fragment fragment, String tag) {
        mContentFragment = fragment;
        mContentTag = tag;
    }

    /** Shows a further page over the current one; back returns to it. */
    public final void addFragment(Fragment fragment, String tag) {
        // add leaves the earlier page's view in place under the new one, unlike replace in the
        // dialog drop-down, and a pop removes only the top page.
        getChildFragmentManager().beginTransaction().add(R.id.ribbonDropDownContainer, fragment, tag)
                .addToBackStack(tag).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        if (!mIsContainer) {
            // Every page shows back, because onBack is how a page is left and, on the last page,
            // how the whole drop-down closes.
            mPage.mBackVisible = true;
            return mPage.create(inflater, container, v -> onBack());
        }
        // The view takes its layout params from the panel view but is attached here by hand.
        // onDestroyView detaches it again.
        View view = inflater.inflate(R.layout.ribbon_drop_down_container, (ViewGroup) mContainerView, false);
        if (mContainerView != null)
            ((ViewGroup) mContainerView).addView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        if (mIsContainer && mContentFragment != null && state == null)
            getChildFragmentManager().beginTransaction().add(R.id.ribbonDropDownContainer, mContentFragment, mContentTag)
                    .addToBackStack(mContentTag).commit();
    }

    /** Pops this page; the last one takes the container with it (and closes the panel a QAT drop-down opened). */
    private void onBack() {
        FragmentManager pages = getParentFragmentManager();
        Fragment container = getParentFragment();
        // More than one entry means a page lies below this one, so only this page is popped. With
        // no parent fragment, this page is popped from its own manager.
        if (pages.getBackStackEntryCount() > 1 || container == null) {
            pages.popBackStack();
        } else {
            // Removing the container fragment also tears down its child pages and, through
            // onDestroyView, takes its view out of the panel.
            container.getParentFragmentManager().beginTransaction().remove(container).commit();
            if (mIsQAT && mPanelStateChangeListener != null)
                mPanelStateChangeListener.hideRibbonPanel();
        }
        // The listener is told in both cases, whether a page was popped or the whole container was
        // removed.
        if (mPopBackStackListener != null)
            mPopBackStackListener.onPopBackStackRibbonDropDown();
    }

    @Override
    public void onDestroyView() {
        // The box is detached first. The container then removes its own view from the panel view
        // it was added to in onCreateView.
        mPage.destroy();
        View view = getView();
        if (mIsContainer && view != null && view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        super.onDestroyView();
    }
}
