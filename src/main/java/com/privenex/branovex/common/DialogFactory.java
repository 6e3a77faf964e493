/*
 * Creates progress dialogs through one shared factory instance and restyles them when they are
 * shown. createProgressDialog builds a CustomProgressDialog, whose constructor applies an optional
 * title and message from resource ids. show() then sets the text size of the three buttons and
 * recolors the message and custom content areas, which exist only once the dialog window is built.
 */
package com.privenex.branovex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.privenex.branovex.R;

public class DialogFactory {
    public static DialogFactory mInstance;

    /**
     * Title and message are resource ids, and a value of zero or less leaves that part out. The
     * background is always dimmed, since dimBackground is passed as true.
     */
    public CustomProgressDialog createProgressDialog(Context context, int title, int message, int theme) {
        return new CustomProgressDialog(context, title, message, true, theme);
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static DialogFactory getInstance() {
        if (null == mInstance)
            mInstance = new DialogFactory();

        return mInstance;
    }

    public static class CustomProgressDialog extends ProgressDialog {

        public final boolean mDimBackground;

        public CustomProgressDialog(Context context, int title, int message, boolean dimBackground, int theme){
            super(context, theme);

            mDimBackground = dimBackground;

            if (title > 0) {
                setTitle(title);
            }

            if (message > 0) {
                String strMessage = getContext().getResources().getString(message);
                setMessage(strMessage);
            }

            if (title > 0) {
                setTitle(title);
            }
            // A back press cancels the dialog, but a touch outside it does not.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void show() {
            // The buttons and framework views are looked up only after super.show(), because the
            // dialog builds them at that point.
            super.show();

            int buttonTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_button_text_size);
            getButton(BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            getButton(BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            getButton(BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

            // The framework view id is resolved by name at runtime, and a view that is not found
            // is left uncolored.
            View scrollMessageView = findViewById(getContext().getResources().getIdentifier("android:id/scrollView", null, null));
            if(scrollMessageView != null)
                scrollMessageView.setBackgroundColor(getContext().getColor(R.color.custom_dialog_content_bg_color));

            View customView = findViewById(getContext().getResources().getIdentifier("android:id/custom", null, null));
            if(customView != null)
                customView.setBackgroundColor(getContext().getColor(R.color.custom_dialog_content_bg_color));

            // Without dimming, the dim flag is still set but with an amount of zero, so the
            // content behind the dialog is not darkened.
            if (false == mDimBackground) {
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                windowParams.dimAmount = 0.0f;

                getWindow().setAttributes(windowParams);
            }
        }
    }
}
