/*
 * Plays one of two roles, chosen by setDialogContainer. As a container it is a dialog placed at
 * the given window coordinates, holding the drop-down's pages as child fragments; as a page it
 * builds a DropDownPage view. The setters have to run before the view is built, because
 * onCreateView reads the page fields and onStart reads the position. Pages go on the child back
 * stack under their tags. A page's back button pops the manager that holds it and tells the pop
 * listener, and dismissing the dialog tells the dismiss listener.
 */
package com.privenex.polariswidget.ribbon.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonDropDownDialogDismissListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;

/**
 * A drop-down of the tablet ribbon bar. As a container it is a dialog placed under the control tapped, holding
 * the drop-down's pages in its child fragments (each on the back stack under its tag); as a page it shows one
 * box of controls.
 */
public class RibbonControlDialogFragment extends DialogFragment {
    /**
     * Holds the title, box, width, back and Apply settings; only a page instance builds a view
     * from it.
     */
    private final DropDownPage mPage = new DropDownPage();
    private boolean mIsContainer;
    private int mX, mY;
    private Fragment mContentFragment;
    private String mContentTag;
    private DropDownPopBackStackListener mPopBackStackListener;
    private RibbonDropDownDialogDismissListener mDismissListener;

    public final void setDialogContainer(boolean isContainer) { mIsContainer = isContainer; }

    public final void setDialogPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    public final void setDialogWidth(int widthDp) { mPage.mWidthDp = widthDp; }

    public final void setTextResource(int resId) { mPage.mTextResourceId = resId; }

    public final void setContentPanelBox(RibbonPanelBox box) { mPage.mBox = box; }

    public final void setBackButtonVisibility(boolean visible) { mPage.mBackVisible = visible; }

    public final void setApplyClickListener(View.OnClickListener l) { mPage.mApplyListener = l; }

    /**
     * Before the view exists only the flag is stored, and it is applied when the page is built.
     */
    public final void setApplyButtonEnabled(boolean enabled) { mPage.setApplyEnabled(enabled); }

    public final void setDropDownPopBackStackListener(DropDownPopBackStackListener l) { mPopBackStackListener = l; }

    public final void setRibbonDropDownDialogDismissListener(RibbonDropDownDialogDismissListener l) { mDismissListener = l; }

    /** The first page, shown when the container is created. */
    public final void setContentFragment(Fragment fragment, String tag) {
        mContentFragment = fragment;
        mContentTag = tag;
    }

    /** Shows a further page in place of the current one; back returns to it. */
    public final void replaceFragment(Fragment fragment, String tag) {
        // replace removes the shown page, but the transaction is on the back stack, so a pop
        // restores it. The replaced page's view is destroyed, which detaches its box through
        // onDestroyView.
        getChildFragmentManager().beginTransaction().replace(R.id.ribbonDropDownContainer, fragment, tag)
                .addToBackStack(tag).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        if (mIsContainer)
            return inflater.inflate(R.layout.ribbon_drop_down_container, container, false);
        // Back pops the manager holding this page, which for a page inside a container is the
        // container's child back stack. The listener is told after the pop is requested.
        return mPage.create(inflater, container, v -> {
            getParentFragmentManager().popBackStack();
            if (mPopBackStackListener != null)
                mPopBackStackListener.onPopBackStackRibbonDropDown();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        // The first page is added only when there is no saved state, because after recreation the
        // fragment manager restores the child itself.
        if (mIsContainer && mContentFragment != null && state == null)
            getChildFragmentManager().beginTransaction().add(R.id.ribbonDropDownContainer, mContentFragment, mContentTag)
                    .addToBackStack(mContentTag).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment added as a page in a container has no dialog, so there is no window to place.
        if (getDialog() == null)
            return;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With top-start gravity, x and y are offsets from the top-start corner of the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = mX;
        params.y = mY;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Detaching the box lets a page view built later on the same box add it again, for example
        // when the page comes back from the back stack.
        mPage.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the base dismiss handling, whether the dialog was closed by a tap outside
        // it or in code.
        if (mDismissListener != null)
            mDismissListener.onRibbonDropDownDialogDismiss();
    }
}
