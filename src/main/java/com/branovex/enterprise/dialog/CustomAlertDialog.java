/*
 * Thin AlertDialog subclass with a matching nested builder; both pass the context and theme
 * resource straight to the platform AlertDialog constructors.
 */
package com.branovex.enterprise.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog extends AlertDialog{
    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Default builder.
     */
    public static final class CustomAlertBuilder extends AlertDialog.Builder{
        public CustomAlertBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
