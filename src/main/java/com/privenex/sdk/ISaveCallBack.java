package com.privenex.sdk;

/** Told when the editor has saved a document. */
public interface ISaveCallBack {
    void OnSave(String filePath, boolean finish);
}
