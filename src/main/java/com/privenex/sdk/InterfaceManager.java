package com.privenex.sdk;

/** Holds the host's SdkInterface for the whole editor; before a host registers one, a default one. */
public class InterfaceManager {
    private static final InterfaceManager instance = new InterfaceManager();

    private SdkInterface sdkInterface = new SdkInterface();
    private boolean finishCalled;

    public static InterfaceManager getInstance() {
        return instance;
    }

    /** Never null. */
    public SdkInterface getSdkInterface() {
        return sdkInterface;
    }

    /** A null interface puts the default one back. */
    public void setSdkInterface(SdkInterface sdkInterface) {
        this.sdkInterface = sdkInterface != null ? sdkInterface : new SdkInterface();
    }

    /** The document comes from the host's file hook, in memory, not from a path the editor can read. */
    public boolean isMemoryOpen() {
        return sdkInterface.mISecureFile != null;
    }

    /** True once the editor has begun to finish; the engine is then asked nothing more. */
    public boolean isFinishCalled() {
        return finishCalled;
    }

    /** Set by the document screen when it finishes. */
    public void setFinishCalled(boolean finishCalled) {
        this.finishCalled = finishCalled;
    }

    /** The presentation screens show the host's watermark over the slides: no host configuration asks for it. */
    public boolean useUserWaterMark() {
        return false;
    }
}
