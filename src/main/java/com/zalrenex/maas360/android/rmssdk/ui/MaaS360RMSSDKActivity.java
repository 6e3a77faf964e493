/*
 * Hosts the RMS SDK UI. It sets the layout, and on a fresh start clears old fragments and reads a
 * Mode ordinal from "MODE_EXTRA", then hands itself and the mode to the RmsSdkManager singleton.
 * showDialogFragment lets that code show dialogs by tag.
 */
package com.zalrenex.maas360.android.rmssdk.ui;

import android.app.Activity;
import android.os.Bundle;

import unnamed.Logger;
import unnamed.RmsFragmentHelper;
import unnamed.RmsSdkManager;
import com.zalrenex.maas360.android.secureeditor.R;

/**
 * This {@link Activity} hosts the UI of the RMS SDK.
 */
public class MaaS360RMSSDKActivity extends Activity {

    public static final String TAG = MaaS360RMSSDKActivity.class.getSimpleName();

    /**
     * Values are sent by ordinal in "MODE_EXTRA": 0 is NONE, 1 is UNPROTECT, 2 is
     * CHECK_PROTECTION.
     */
    public enum Mode {
        NONE, UNPROTECT, CHECK_PROTECTION;

        public static Mode[] getAll() {
            return new Mode[]{NONE, UNPROTECT, CHECK_PROTECTION};
        }
    }

    /**
     * Skipped while finishing. Any exception is swallowed, so a dialog that fails to show gives no
     * signal.
     */
    public void showDialogFragment(String tag) {
        try {
            if (!isFinishing()) {
                RmsFragmentHelper.showDialog(getFragmentManager(), tag);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rms_sdk);

        Mode mode = Mode.NONE;

        // On recreation the fragments are kept and mode stays NONE. For example, an intent with
        // value 1 yields UNPROTECT on first launch but NONE after a rotation.
        if (savedInstanceState == null) {
            RmsFragmentHelper.clearFragments(getFragmentManager());
            mode = Mode.values()[getIntent().getIntExtra("MODE_EXTRA", 0)];
        }

        Logger.debug(TAG, "onCreate with mode: ", mode.name());

        RmsSdkManager.getInstance().onActivityCreated(this, mode);

    }

}
