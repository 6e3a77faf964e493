package com.privenex.sdk;

/**
 * What the host hands the editor (OfficeAPI.registerSdkInterface): its configuration and the hooks it
 * implements. A null hook means the host does not take that part; FeatureConfig.hasXxx() asks.
 */
public class SdkInterface {
    /** Never null: a fresh SdkInterface carries the default configuration. */
    public IUserConfig mIUserConfig;
    public ISecureFile mISecureFile;
    public IUserCustomActivity mIUserCustomActivity;
    public IUserCustomDialog mIUserCustomDialog;
    public IUserInteraction mIUserInteraction;
    public ICustomService mICustomService;
    public IUserHyperLink mIUserHyperLink;
    public INotification mINotification;
    public IProgressCallback mIProgressCallback;
    public ISavePopup mISavePopup;
    public ILoadFail mILoadFail;
    public IOfficeResume mIOfficeResume;
    public IUserCustomMenu mIUserCustomMenu;
    public IUserCustomValue mIUserCustomValue;
    public IUserResponse mIUserResponse;
    public ISaveCallBack mISaveCallBack;
    /** Hooks the editor only checks for presence (FeatureConfig.hasXxx()); it calls nothing on them. */
    public Object mISecureCallBack, mISecureClipboard, mIAddSnackBar, mIUserStoreData, mIUserLogger,
            mISendDocument, mICopyPaste;

    public SdkInterface() {
        mIUserConfig = new IUserConfig();
    }
}
