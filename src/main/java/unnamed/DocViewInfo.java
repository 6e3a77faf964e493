package unnamed;

import android.content.Context;
import android.net.Uri;

import com.privenex.porting.FeatureConfig;
import com.privenex.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the document screen knows of its document: the file the launcher handed it (key_filename,
 * key_fileURI), its kind by extension, the engine's temp folder, and the state the document functions
 * keep while it is open (load done, open failed, closed, truncated, password, where it was saved).
 */
public class DocViewInfo {
    /** Document types by extension: 1 Word, 2 sheet, 3 slide, 5 PDF, 6 HWP, 7 RTF, 8 text, 9 image, 10 ODT, 16 CSV,
     *  17 Word template, 18 Word macro, 19 sheet template, 20 sheet macro, 21 slide template, 22 slide macro; 0 other. */
    private static final String[][] TYPES = {
            { "1", "doc", "docx" }, { "2", "xls", "xlsx" }, { "3", "ppt", "pptx", "pps", "ppsx" }, { "5", "pdf" },
            { "6", "hwp", "hwpx" }, { "7", "rtf" }, { "8", "txt", "asc" },
            { "9", "jpg", "jpeg", "png", "bmp", "dib", "wbmp", "gif", "tif", "tiff", "wmf", "emf", "pcx" },
            { "10", "odt" }, { "16", "csv" }, { "17", "dot", "dotx" }, { "18", "docm" }, { "19", "xlt", "xltx" },
            { "20", "xlsm" }, { "21", "pot", "potx" }, { "22", "pptm" } };
    /** The file's own format, the codes the information and share dialogs read: 7 doc, 8 docx, 9 xls, 10 xlsx, 11 ppt,
     *  12 pptx, 13 pps, 14 ppsx, 15 pdf, 16 hwp, 17 csv, 18 rtf, 19 text, 20-26 and 34-35 images, 29 odt, 30 xlsm, 31 pptm,
     *  32 docm, 33 hwpx (templates as their document format); 0 other. */
    private static final Map<String, Integer> EXT_TYPES = new HashMap<>();
    static {
        String[] exts = { "doc dot", "docx dotx", "xls xlt", "xlsx xltx", "ppt pot", "pptx potx", "pps", "ppsx", "pdf", "hwp",
                "csv", "rtf", "txt asc", "jpg jpeg", "png", "bmp", "gif", "tif tiff", "wbmp", "dib" };
        for (int i = 0; i < exts.length; i++) {
            for (String ext : exts[i].split(" ")) EXT_TYPES.put(ext, i + 7);
        }
        String[][] more = { { "odt", "29" }, { "xlsm", "30" }, { "pptm", "31" }, { "docm", "32" }, { "hwpx", "33" },
                { "wmf", "34" }, { "emf", "35" } };
        for (String[] m : more) EXT_TYPES.put(m[0], Integer.parseInt(m[1]));
    }

    private final Context context;
    private final String filePath;
    private final String tempPath;
    private final Uri contentUri;
    private final boolean autoSave;
    private final int docType;
    // how the launcher opened it (its INTCMD)
    private final int openType;
    private String savePath;
    private boolean openFailed;
    private boolean docClosed;
    private boolean loadCompleted;
    private boolean truncated;
    private boolean encrypted;
    private boolean writeEncrypted;

    public DocViewInfo(Context context, DocumentLaunchParams params) {
        this.context = context.getApplicationContext();
        filePath = params.fileName;
        tempPath = context.getCacheDir().getPath();
        contentUri = params.fileUri;
        // OfficeLauncher marks an autosave test run with 4
        autoSave = params.autoSaveTest == 4;
        docType = typeOf(FileUtils.getFileExt(filePath));
        openType = params.command;
    }

    private static int typeOf(String ext) {
        for (String[] type : TYPES) {
            for (int i = 1; i < type.length; i++) {
                if (type[i].equals(ext)) return Integer.parseInt(type[0]);
            }
        }
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    /** The open's bookmark path: the launcher hands none. */
    public String getOpenExtra() {
        return null;
    }

    public int getDocType() {
        return docType;
    }

    public int getDocExtType() {
        Integer type = EXT_TYPES.get(FileUtils.getFileExt(filePath));
        return type == null ? 0 : type;
    }

    /** The text document's kind (ToolbarMenuController.TXT_HTMLVIEW for HTML shown as text): plain. */
    public int getSubType() {
        return 0;
    }

    public String getDocTitle() {
        return FileUtils.getFileName(savePath != null ? savePath : filePath);
    }

    /** The screen's mode: the AppType value of the document (4 common, 2 sheet, 3 slide, 5 PDF, 9 image). */
    public int getMode() {
        return AppTypeResolver.getAppType(docType).getValue();
    }

    public boolean isPdf() {
        return docType == 5;
    }

    /** Nothing can be done on a document that failed to open or is closed. */
    public boolean isBlocked() {
        return openFailed || docClosed;
    }

    public boolean isDocClosed() {
        return docClosed;
    }

    public void setDocClosed(boolean docClosed) {
        this.docClosed = docClosed;
    }

    public void setOpenFailed(boolean openFailed) {
        this.openFailed = openFailed;
    }

    public boolean isLoadCompleted() {
        return loadCompleted;
    }

    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    public boolean isAutoSaveDoc() {
        return autoSave;
    }

    /** The document needs a password: set when the engine asks for one; it stays encrypted until saved without. */
    public void setWriteEncrypted(boolean writeEncrypted) {
        this.writeEncrypted = writeEncrypted;
        if (writeEncrypted) encrypted = true;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isPasswordDocument() {
        return encrypted || writeEncrypted;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    /** The launcher copies no source file: the document is the file it opened. */
    public boolean hasSourcePath() {
        return false;
    }

    public String getSourcePath() {
        return null;
    }

    public boolean hasSavePath() {
        return savePath != null;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Where the document was last saved as; the title follows it. */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isSaveAllowed() {
        return FeatureConfig.usesSave();
    }

    /** The document shows in reading (reflow) view. */
    public boolean isReflowEnabled() {
        return com.privenex.office.evengine.EngineBase.getInstance().getReflowMode() == 1;
    }

    /** The engine keeps an author name in Word, sheet and slide documents. */
    public boolean isUserNameEnabled() {
        switch (docType) {
            case 1: case 2: case 3: case 17: case 18: case 19: case 20: case 21: case 22:
                return true;
            default:
                return false;
        }
    }

    /** Word documents with track changes on. */
    public boolean isReviewMode() {
        return (docType == 1 || docType == 17 || docType == 18)
                && SettingsStore.getInstance().getInt(context, "key_word_track_change_mode", 0) != 0;
    }

    /** The editor only shows documents (a viewer build). */
    public boolean isViewOnlyMode() {
        return !FeatureConfig.isEditable();
    }

    /** The host opened the document read only. */
    public boolean isReadMode() {
        return FeatureConfig.isReadOnly();
    }

    /** The host hands no work-profile or managed files to this editor. */
    public boolean isWorkFile() {
        return false;
    }

    public boolean isManagedFile() {
        return false;
    }

    /** This editor has no safe box. */
    public boolean isSafeBoxDocument() {
        return false;
    }

    /** The document came in through a content URI rather than a path. */
    public boolean isExternalDocument() {
        return contentUri != null;
    }

    /** The document cannot be changed: the host opened it read only, or it is protected. */
    public boolean isLocked() {
        return isReadMode() || (com.privenex.office.evengine.EngineBase.getInstance().getBwpProtectStatus() & 1) == 1;
    }

    /** A CSV sheet keeps no formatting, so editing it asks first. */
    public boolean needsEditWarning() {
        return docType == 16;
    }

    public int getOpenType() {
        return openType;
    }

    public boolean isWordDocument() {
        return docType == 1 || docType == 17 || docType == 18;
    }

    public boolean isHwpDocument() {
        return docType == 6;
    }

    public boolean isSlideDocument() {
        return docType == 3 || docType == 21 || docType == 22;
    }

    public boolean isSheetDocument() {
        return docType == 2 || docType == 16 || docType == 19 || docType == 20;
    }

    /** A memo (comment) is being edited. */
    public boolean isMemoMode() {
        return MemoController.getInstance().hasSelectedMemo();
    }
}
