package com.privenex.sdk;

/** Told how the "discard the previous document?" popup ended. */
public interface ISavePopup {
    void onDone();

    void onCancel();
}
