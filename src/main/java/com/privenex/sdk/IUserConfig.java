package com.privenex.sdk;

import android.net.Uri;

/**
 * The host's configuration of the editor: feature switches (b...) and folders (str...). The host sets
 * what it decides (SecureEditorActivity sets its policies); the rest keeps these defaults: the editing
 * tools on, macros, outside services (web search, translation) and the special modes off. A folder left
 * null means "none given" (FeatureConfig.hasXxxPath()).
 */
public class IUserConfig {
    // what the user may do with the document
    public boolean bReadOnly;
    public boolean bOpenEditMode = true;
    public boolean bSave = true;
    public boolean bSaveAs = true;
    public boolean bExport = true;
    public boolean bPrint = true;
    public boolean bCopyCutPaste = true;
    public boolean bCopyPasteToExternal = true;
    public boolean bCopyPasteToInternal = true;
    public boolean bDeleteClipboardData;
    public boolean bUseSendDocument;
    public boolean bShareMenuInline;
    public boolean bAssistMenuInline = true;
    public boolean bWebSearch;
    public boolean bUseGoogleTranslate;
    public boolean bDisableGoogleVoice;
    public boolean bIsDisableHyperlink;
    public boolean bIsDisableSaveObjectAsImage;
    public boolean bIsDisableUserNameMenu;
    public boolean bNativeScreenCapture;
    public boolean bOverFlowMenuScreenCapture;
    public boolean bUseSaveAsFolderSelect;
    public boolean bUseDocumentInformation = true;
    public boolean bUseEditPassWordDoc;
    public boolean bUseMacro;
    // inserting pictures, media and drawings
    public boolean bUseCamera = true;
    public boolean bUseGallery = true;
    public boolean bUseMedia = true;
    public boolean bUseMediaGallery = true;
    public boolean bUseOnlineVideo;
    public boolean bVideoPlayInMemory;
    public boolean bUseMemoryClipImage;
    public boolean bUseDrawing = true;
    public boolean bUseShowInk = true;
    // editor tools
    public boolean bUseMemo = true;
    public boolean bUseTTS = true;
    public boolean bUseCalculator = true;
    public boolean bUseTrackChange = true;
    public boolean bUseTemplateNewDocument = true;
    public boolean bUseODTEditor;
    public boolean bUseReCalculationInSheet;
    public boolean bUseWaterMarkTab;
    public boolean bUseInchUnit;
    public boolean bUseDarkMode;
    public boolean bUseThumbnailDB;
    // PDF and presentation
    public boolean bUsePdfAnnotation = true;
    public boolean bUseShowPdfAnnotation = true;
    public boolean bUseStartShowPdfAnnotation = true;
    public boolean bUseAnnotationList = true;
    public boolean bUsePdfBookMark = true;
    public boolean bUsePdfThumbnailView = true;
    public boolean bUsePDFWidget = true;
    public boolean bUsePresentationAnnotation = true;
    // fonts
    public String[] aExtraFontPathList;
    public boolean bExtraFontOrderFirst;
    // names and the licence key
    public String strLicenseKey;
    public String strDocumentAuthor;
    public String strMemoAuthor;
    // folders
    public String strUserOfficeRootPath;
    public String strUserBrowserRootPath;
    /** The tree the user granted on Android Q and later (scoped storage), not a path. */
    public Uri strUserBrowserRootUri;
    public String strUserSaveRootFolderPath;
    public String strUserSaveAsImageFolderPath;
    public String strUserScreenCapturePath;
    public String strUserThumbnailFolderPath;
    public String strUserClipboardPath;
    public String strUserFileProviderPath;
    public String strUserPrintPath;
}
