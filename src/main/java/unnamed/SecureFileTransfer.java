/*
 * Serves an editor's file reads and writes through one shared instance, either from a byte array
 * held in memory or through streams opened on the URI that EditorSession supplies. A transfer runs
 * in order: prepareFileTransfer opens an input or output stream and reports the length, then
 * readFileData or saveFileData is called repeatedly, then endFileTransfer closes the streams and
 * drops the memory data. When inMemory is set, length, prepareFileTransfer and readFileData all
 * answer from memoryData and open no stream. Errors are logged and become -1, null or a no-op
 * rather than being thrown.
 */
package unnamed;

import android.net.Uri;

import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;
import com.privenex.sdk.ISecureFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handles the file transfer for the secure editor.
 */
public class SecureFileTransfer implements ISecureFile {
    public static final String TAG = "Nw";
    public byte[] memoryData;
    /**
     * inMemory and memoryData are used together: with inMemory true, memoryData must be non-null,
     * or length, prepareFileTransfer and readFileData throw a NullPointerException outside any
     * catch.
     */
    public boolean inMemory;
    // Reused buffer for reads from the input stream.
    public byte[] readBuffer = new byte[8192];
    /**
     * Both streams are opened by prepareFileTransfer and closed and set to null by
     * endFileTransfer.
     */
    public InputStream inputStream;
    public OutputStream outputStream;
    public static SecureFileTransfer instance;

    /**
     * Utility method for the class to retrieve the instance directly.
     *
     * @return Returns the instance of {@code SecureFileTransfer} to be used for File transfer.
     */
    public static SecureFileTransfer getInstance() {
        if (instance == null) {
            synchronized (SecureFileTransfer.class) {
                // The second check under the lock stops a thread that waited for the lock from
                // replacing an instance another thread has just created.
                if (instance == null) {
                    instance = new SecureFileTransfer();
                }
            }
        }
        return instance;
    }

    public SecureFileTransfer() {
    }

    /**
     * Invalidates all the cached values related to the data.
     */
    public void reset() {
        // Only the in-memory state is cleared; any open streams stay as they are until
        // endFileTransfer.
        memoryData = null;
        inMemory = false;
    }

    /**
     * If opening throws FileNotFoundException, it is logged and outputStream is cleared.
     */
    public final void openOutputStream2(Uri uri) {
        try {
            OutputStream tempStream;
            // With the flag on, URIs from the named docs provider authority open in the default
            // mode and all others with "rwt", which asks for read-write with truncation; with the
            // flag off every URI uses the default mode.
            if (EditorSession.isLoggingEnabled()) {
                if ("com.zalrenex.maas360.android.docstore.contentproviders.docsfileprovider"
                        .equals(uri.getAuthority())) {
                    tempStream = MaaS360SecureEditorApplication
                            .getInstance().getContentResolver().openOutputStream(uri);
                } else {
                    tempStream = MaaS360SecureEditorApplication
                            .getInstance().getContentResolver().openOutputStream(uri, "rwt");
                }
            } else {
                tempStream = MaaS360SecureEditorApplication.getInstance().getContentResolver()
                        .openOutputStream(uri);
            }
            // Writes are buffered, so data reaches the provider only on a flush or on the close in
            // endFileTransfer.
            outputStream = new BufferedOutputStream(tempStream);
        } catch (FileNotFoundException e) {
            // Leaving outputStream null means each later saveFileData throws inside its try and
            // only logs.
            outputStream = null;
            Logger.error(TAG, e, "Exception when preparing file transfer in SAVE mode");
        }
    }

    @Override
    public void IsExportPdf(boolean isExport) {
    }

    public void setMemoryData(byte[] data) {
        memoryData = data;
    }

    public void setInMemory(boolean data) {
        inMemory = data;
    }

    @Override
    public void endFileTransfer(ISecureFile.IFT_MODE mode, String tempFilePath) {
        // Each stream is set to null after closing, so a second call does not close it again. An
        // exception from the first close skips the later steps.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {
                outputStream.close();
                // EditorSession.onOutputClosed runs only after the output stream has closed
                // without throwing.
                EditorSession.onOutputClosed();
                outputStream = null;
            }

            if (memoryData != null) {
                memoryData = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "Exception when ending file transfer");
        }
    }

    @Override
    public String getFileNameForZeroBytePPT(String fileName) {
        return null;
    }


    @Override
    public long length(String filePath) {
        // In memory mode the array length is the size; otherwise the length EditorSession reports
        // is used.
        if (inMemory) {
            return memoryData.length;
        }
        return EditorSession.getContentLength();
    }

    @Override
    public void onError(String error) {
        Logger.warn(TAG, "Got on error: " + error);
    }

    @Override
    public int prepareFileTransfer(ISecureFile.IFT_MODE mode, String filePath) {
        if (inMemory) {
            return memoryData.length;
        }
        // The reported long is cast to int, so a value above Integer.MAX_VALUE wraps.
        int length = (int) EditorSession.getContentLength();
        Uri uri = EditorSession.getUri();

        try {
            if (mode == ISecureFile.IFT_MODE.READ) {
                InputStream tempStream = MaaS360SecureEditorApplication.getInstance()
                        .getContentResolver().openInputStream(uri);
                inputStream = new BufferedInputStream(tempStream);
                if (EditorSession.isLoggingEnabled()) {
                    // available reports the bytes readable without blocking, and with the flag on
                    // it replaces the provider's length only when it is larger.
                    int streamAvailableSize = inputStream.available();
                    // Example: the provider says 1000 and available returns 1200, so a warning is
                    // logged and 1200 becomes the length. If available returns 800, the warning is
                    // still logged but 1000 is kept.
                    if (length != streamAvailableSize) {
                        Logger.warn(TAG, "Size returned by content provider " +
                                "" + "is different " + "from actual data");
                    }
                    length = Math.max(length, streamAvailableSize);
                    EditorSession.onLengthResolved(length);
                }
            } else if (mode == ISecureFile.IFT_MODE.SAVE) {
                // Paths containing the save marker are written directly to a file.
                if (!filePath.contains(EditorSession.getSaveMarker())) {
                    // This branch writes through the content resolver to the session URI, and
                    // filePath is not used.
                    openOutputStream2(uri);
                } else {
                    File file = new File(filePath);

                    outputStream = null;
                    // FileOutputStream creates the file at filePath or truncates it if it exists.
                    outputStream = new FileOutputStream(file);
                }

            }
        } catch (Exception e) {
            Logger.error(TAG,
                    e,
                    "Exception when preparing file transfer in mode: " + mode.name());
            // A FileNotFoundException from openOutputStream2 is caught inside that method and
            // never reaches here, so that failure still returns the length.
            length = -1;
        }
        // On failure the error is logged, and -1 is returned instead of the length.
        return length;
    }

    @Override
    public byte[] readFileData(String filePath) {
        if (inMemory) {
            // The whole array is returned on every call, never null.
            return memoryData;
        }
        try {
            // Reads at most 8192 bytes per call into the shared buffer; a count of -1 at end of
            // stream, or 0, falls through to return null.
            int readCount =
                    inputStream.read(readBuffer, 0, readBuffer.length);
            if (EditorSession.isLoggingEnabled()) {
                Logger.debug(TAG,"ESA : ReadCount " + readCount);
            }
            if (readCount > 0) {
                // Return the buffer itself when full, otherwise a trimmed copy.
                byte[] retData = readBuffer;
                // A full read hands back readBuffer itself, which the next read overwrites. For
                // example, 8192 bytes returns the shared buffer, while 300 bytes returns a new
                // 300-byte copy.
                if (readCount != readBuffer.length) {
                    retData = new byte[readCount];
                    System.arraycopy(readBuffer, 0, retData, 0, readCount);
                }
                return retData;
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "Exception while reading file data from " +
                    "" + filePath);
        }

        return null;
    }


    @Override
    public void saveFileData(String filePath, byte[] data, boolean create) {
        try {
            if (EditorSession.isLoggingEnabled()) {
                if (data != null) {
                    Logger.debug(TAG,"ESA : WriteCount " + data.length);
                }
            }
            // A null data array or a null outputStream throws inside the try and is only logged.
            outputStream.write(data);
        } catch (Exception e) {
            Logger.error(TAG, e, "Exception while saving file data ");
        }
    }
}
