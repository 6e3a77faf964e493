/* Stand-in for the rights-management (RMS) SDK's fragments on its screen: a progress dialog. */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalrenex.maas360.android.secureeditor.R;

public class RmsFragmentHelper {
    public static final String PROGRESS = "rms_progress";

    public static void clearFragments(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void showDialog(FragmentManager fragmentManager, String tag) {
        new ProgressFragment().show(fragmentManager, tag);
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.rms_opening));
            return dialog;
        }
    }
}
