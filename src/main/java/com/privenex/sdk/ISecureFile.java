package com.privenex.sdk;

/**
 * The host's file access for documents it holds itself (the editor never sees the real file): the
 * engine reads and saves the bytes through it. SecureFileTransfer implements it for the secure editor.
 */
public interface ISecureFile {
    enum IFT_MODE { READ, SAVE }

    int prepareFileTransfer(IFT_MODE mode, String filePath);

    byte[] readFileData(String filePath);

    void saveFileData(String filePath, byte[] data, boolean create);

    void endFileTransfer(IFT_MODE mode, String tempFilePath);

    long length(String filePath);

    String getFileNameForZeroBytePPT(String fileName);

    void onError(String error);

    void IsExportPdf(boolean isExport);
}
