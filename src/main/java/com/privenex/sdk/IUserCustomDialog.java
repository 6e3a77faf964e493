package com.privenex.sdk;

import android.app.Activity;
import android.app.Dialog;

/** The host's own dialog shown before an action (print); null means none. */
public interface IUserCustomDialog {
    enum CUSTOM_DIALOG_TYPE { PRINT }

    Dialog getCustomDialog(CUSTOM_DIALOG_TYPE type, Activity activity, Runnable onPositiveButtonClick,
            Runnable onNegativeButtonClick);
}
