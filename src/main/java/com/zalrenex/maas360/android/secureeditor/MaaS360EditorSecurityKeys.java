/*
 * Exposes three key strings from native code, using a library that the static initializer loads on
 * first use.
 */
package com.zalrenex.maas360.android.secureeditor;

public class MaaS360EditorSecurityKeys {
    //Loading the JNI so
    static {
        System.loadLibrary("editorSecurityKeys");
    }

    public static native String getEditorLicenseKey();
    public static native String getMaaSSDKLicenseKey();
    public static native String getMaaSSDKDeveloperKey();
}
