package com.privenex.branovex.api;

import android.app.Activity;
import android.content.Intent;

import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

/** The office editor's entry for a host app: its configuration, then a document to open. */
public class OfficeAPI {

    public static void registerSdkInterface(SdkInterface sdkInterface) {
        InterfaceManager.getInstance().setSdkInterface(sdkInterface);
    }

    /** Opens the document in the editor; the host gets requestCode's result when the editor closes. */
    public static void OpenDocument(Activity activity, String filePath, int requestCode) {
        Intent intent = new Intent().setClassName(activity, "com.privenex.branovex.OfficeLauncher");
        intent.putExtra("key_filename", filePath);
        activity.startActivityForResult(intent, requestCode);
    }
}
