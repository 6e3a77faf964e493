/*
 * Closes a screen through whichever host it has and tracks whether closing has begun. finish()
 * sets the flag first, so isFinishing() reports true even when no host is present. An embedding
 * interface takes priority over the activity.
 */
package com.privenex.document.baseframe;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.FragmentTransactionInterface;

/**
 * A fragment that stands for a whole screen: it finishes its activity, or tells the view that embeds
 * it (FragmentTransactionInterface) to close it.
 */
public class ActivityFragment extends Fragment {
    private FragmentTransactionInterface transactionInterface;
    private boolean finishCalled;

    public void setFragmentTransactionInterface(FragmentTransactionInterface transactionInterface) {
        this.transactionInterface = transactionInterface;
    }

    public void finish() {
        finishCalled = true;
        if (transactionInterface != null) {
            transactionInterface.finish();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public boolean isFinishCalled() {
        return finishCalled;
    }

    /**
     * Also true when the fragment is detached from its activity.
     */
    public boolean isFinishing() {
        FragmentActivity activity = getActivity();
        return finishCalled || activity == null || activity.isFinishing();
    }

    /**
     * Null before the view is created or after it is destroyed.
     */
    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, as
     * requireActivity does below.
     */
    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    public Window getWindow() {
        return requireActivity().getWindow();
    }
}
