/*
 * Base of the app-wide engine object: a static factory keeps a single EngineBridge, built from the
 * application context, and every caller reaches it through getInstance, getInterface or current.
 * Each instance wraps an EvNative that receives a reference back to it. The few concrete methods
 * either pass straight to that native object or are small rules built on the abstract engine API,
 * such as doc types 5 and 2, view modes 4 and 8, and the sheet protection flags. initEngine
 * prepares the engine for a screen in a fixed order: it makes or reuses an interface handle, then
 * sets the temp folder, then the init option, then the display size. OpenedFiles is a locked list
 * of the files the engine holds, looked up by absolute path.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.privenex.office.evengine.EV.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Observable;

import unnamed.ChartStyleThumbnailListener;
import unnamed.DocumentEventListener;
import unnamed.EngineCallback;
import unnamed.EventCallback;
import unnamed.PdfAnnotListener;
import unnamed.PptDrawListener;
import unnamed.SheetHeaderFooterThumbnailListener;
import unnamed.SlideListener;
import unnamed.SpellCheckListener;
import unnamed.StyleThumbnailListener;
import unnamed.TableCellListener;
import unnamed.ThumbnailListener;
import unnamed.ViewListener;
import unnamed.WordListener;

/**
 * The Java side of the office engine: one instance for the whole app (EngineBridge, built by
 * createInstance or initialize), holding the native engine, its interface handle and the files it has
 * open. Callers reach it through getInstance() (also getInterface() and current()).
 */
public abstract class EngineBase {
    /**
     * The single app-wide instance. Only createInstance assigns it, so it stays null, and the
     * three accessors below return null, until createInstance or initialize(Context) has run once.
     */
    private static EngineBase instance;

    /** The native engine. */
    protected final EvNative engine;
    /** The native interface handle of the open engine; 0 when there is none. */
    protected long engineHandle;
    /** One entry a file the engine has open, keyed by toOpenedFileKey(path). */
    protected final OpenedFiles openedFiles = new OpenedFiles();

    protected EngineBase(Context context) {
        // The native side gets this object at construction, so it is tied to the one instance
        // createInstance makes.
        engine = new EvNative(this);
    }

    /**
     * Synchronized, so two first calls cannot build two bridges; the later call gets the instance
     * the first one made. The application context is passed on rather than the caller's own
     * context, so the app-wide object holds no reference to the screen that asked for it.
     */
    public static synchronized EngineBase createInstance(Context context) {
        if (instance == null)
            instance = new EngineBridge(context.getApplicationContext());
        return instance;
    }

    /** Makes the engine object for the app, once; the engine itself starts with initEngine. */
    public static EngineBase initialize(Context context) {
        // Gives the same result as createInstance. It is unrelated to the abstract
        // initialize(width, height, dpi) further down, which is the one initEngine calls.
        return createInstance(context);
    }

    /**
     * All three accessors read the same field without taking a lock and create nothing.
     */
    public static EngineBase getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance and current.
     */
    public static EngineBase getInterface() {
        return instance;
    }

    public static EngineBase current() {
        return instance;
    }

    /**
     * Starts the engine for a screen: a new interface handle, the engine's temp folder, the brand,
     * and the engine sized to the display.
     */
    public void initEngine(Context context, boolean newHandle, int brand, int brandCount) {
        // A new handle is made when the caller asks for one or when none exists yet (0). Otherwise
        // the handle from an earlier initEngine call is reused, so passing false keeps the current
        // engine interface.
        if (newHandle || engineHandle == 0) {
            // The handle is stored in the field first and then handed to the native engine.
            // setInterfaceHandle alone changes only the Java field.
            setInterfaceHandle(newInterfaceHandle());
            applyInterfaceHandle(engineHandle);
        }
        // The temp folder is the engine subfolder of the app's cache directory. mkdirs also
        // creates any missing parents, and does nothing when the folder already exists.
        File temp = new File(context.getCacheDir(), "engine");
        temp.mkdirs();
        // The path gets a trailing separator, for example ending in cache/engine/, and 0 is passed
        // as the memory size.
        setTempPath(temp.getPath() + "/", 0);
        // The brand value goes to the engine as its init option, after the temp path is set and
        // before the engine is sized.
        setInitOption(brand);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The engine is sized to the whole display in pixels plus its density, for example 1080 by
        // 2340 at 440 dpi, and not to any one view.
        initialize(dm.widthPixels, dm.heightPixels, dm.densityDpi);
    }

    // the interface handle of the native engine

    public long getInterfaceHandle() {
        // Returns the Java field only, 0 until a handle has been stored; the native engine is not
        // asked.
        return engineHandle;
    }

    public void setInterfaceHandle(long handle) {
        // Changes only the Java field. applyInterfaceHandle is what gives a handle to the native
        // engine.
        engineHandle = handle;
    }

    public long newInterfaceHandle() {
        // Asks the native engine for a fresh handle but neither stores nor applies it; initEngine
        // does both right after.
        return engine.ICreateInterfaceHandle();
    }

    public void applyInterfaceHandle(long handle) {
        engine.ISetInterfaceHandle(handle);
    }

    public void deleteInterfaceHandle(long handle) {
        // Takes the handle explicitly and leaves engineHandle as it is. initEngine decides whether
        // to make a new handle only from its newHandle argument and whether that field is 0.
        engine.IDeleteInterfaceHandle(handle);
    }

    public void setInitOption(int option) {
        // initEngine passes its brand argument here.
        engine.ISetInitOption(option);
    }

    public boolean isInitialized() {
        // Asks the native engine on every call; nothing is cached on the Java side.
        return engine.IIsInitialized();
    }

    /** The text of a page (1-based). */
    public String getPageText(int page) {
        // Passed straight to the native engine, with no check of the page number on this side.
        return engine.IGetPageText(page);
    }

    /** Puts the text (its first length characters) on a page. */
    public void setPageText(int page, String text, int length) {
        // length is passed as given alongside the string; the Java side does not compare it with
        // text.length().
        engine.ISetPageText(page, text, length);
    }

    /** Drops every listener the engine holds. */
    public void releaseEngineListeners() {
        // Clears the listeners on the native side. The set...Listener methods further down are
        // what attach listeners.
        engine.setClearListener();
    }

    public boolean isPdfDocument() {
        // Only doc type 5 counts as PDF here; for example, a getDocType of 2 gives false.
        return getDocType() == 5;
    }

    /** The kind of frame the selection or caret is in (CARET_INFO.nFrameType). */
    public int getObjectType() {
        // Reads a single field of the structure getCaretInfo returns, so that method must not
        // return null.
        return getCaretInfo().nFrameType;
    }

    /** A PDF in reading (reflow) view: view modes 4 and 8. */
    public int getReflowMode() {
        int mode = getViewOption();
        // The result is an int that is only ever 1 or 0: for example, view option 4 or 8 gives 1,
        // and option 1 gives 0.
        return mode == 4 || mode == 8 ? 1 : 0;
    }

    /** A sheet has no page to fit to the screen. */
    public boolean isViewFitUnavailable() {
        // Only doc type 2 answers true; every other type, PDF's 5 included, can be fitted.
        return getDocType() == 2;
    }

    /** The sheet is protected and its protection does not allow deleting rows. */
    public boolean isRowDeleteLocked() {
        EV.SHEET_PROTECT_OPTION p = getSheetProtection();
        // Locked only when both conditions hold. For example, bProtect true with bDeleteRows false
        // gives true, while an unprotected sheet gives false whatever bDeleteRows says.
        // getSheetProtection must not return null.
        return p.bProtect && !p.bDeleteRows;
    }

    /**
     * Same rule as isRowDeleteLocked, with bDeleteColumns in place of bDeleteRows.
     */
    public boolean isColumnDeleteLocked() {
        EV.SHEET_PROTECT_OPTION p = getSheetProtection();
        return p.bProtect && !p.bDeleteColumns;
    }

    /** Columns running through a table in the selection are not deleted. */
    public boolean isColumnDeleteRestricted() {
        // Any positive count of tables in the selection restricts the delete; a count of zero does
        // not.
        return getTableCntInSelection() > 0;
    }

    // what the bridge has no call for: the engine takes it directly

    public void sendTouchEvent(int type, int x, int y, int zoom, int tick, int pressure) {
        // Everything is passed through unchanged: no mapping of the touch type, coordinates, zoom
        // or pressure happens on the Java side.
        engine.ISendTouchEvent(type, x, y, zoom, tick, pressure);
    }

    /** A hardware key at the caret: the engine's input action for it, with the meta keys held. */
    public void sendKey(int action, int metaState) {
        // The meta state travels in hidAction's modifier argument, and position, time and window
        // id are all 0, so the key acts wherever the engine's caret already is.
        hidAction(action, 0, 0, metaState, 0, 0);
    }

    /** A key's action at the caret (Enter: key 10) as the engine's input action. */
    public void sendKeyAction(int action, int key, int x, int y) {
        // Here the key code, not a meta state, fills the modifier argument, and the given x and y
        // are passed. For example, sendKeyAction(a, 10, 5, 7) calls hidAction(a, 5, 7, 10, 0, 0).
        hidAction(action, x, y, key, 0, 0);
    }

    /** The caret leaves the document (the keys go to the action bar). */
    public void releaseFocus() {
        // The boolean that sheetSetEditorFocus returns is dropped.
        sheetSetEditorFocus(false);
    }

    /**
     * start, end and the redraw flag go to the native engine as given, with no ordering or range
     * check on the Java side.
     */
    public void setEditSelection(int start, int end, boolean redraw) {
        engine.ISetEditSelection(start, end, redraw);
    }

    /** Selects a conditional-format rule by its id; a null id clears the selection. */
    public void selectCfRule(boolean wholeSheet, String id) {
        engine.ISelectCFRule(wholeSheet, id);
    }

    /**
     * getReflowMode is built on this value.
     */
    public abstract int getViewOption();

    // the files the engine has open

    /** One file the engine has open: its pooled structures, its interface handle and its paths. */
    public static class OpenedFile {
        /**
         * Typed Object, which matches what EVInfoFactory.copy() returns, so this class does not
         * depend on the snapshot's type.
         */
        public final Object factoryClone;
        /**
         * An engine interface handle, the same long type that newInterfaceHandle produces.
         */
        public final long handle;
        /**
         * Stored exactly as given; lookups normalize it through toOpenedFileKey each time they
         * compare, not when it is stored.
         */
        public final String path;
        public final String tempPath;

        /**
         * Stores the values as given. A null path is allowed, and it later matches the empty key.
         */
        public OpenedFile(Object factoryClone, long handle, String path, String tempPath) {
            this.factoryClone = factoryClone;
            this.handle = handle;
            this.path = path;
            this.tempPath = tempPath;
        }
    }

    /**
     * Every method synchronizes on the OpenedFiles object, so add, find and remove called from
     * different threads do not interleave.
     */
    public static class OpenedFiles {
        /**
         * Duplicates are allowed: add does not look for an existing entry with the same key, and
         * find and remove act on the first match only.
         */
        private final ArrayList<OpenedFile> files = new ArrayList<>();

        public synchronized void add(OpenedFile file) {
            files.add(file);
        }

        /** Removes the file of this key (toOpenedFileKey); false when there is none. */
        public synchronized boolean remove(String key) {
            // find runs under the same lock, since Java locks are reentrant. When nothing matches,
            // find gives null and ArrayList.remove(null) returns false, unless a null element was
            // added.
            return files.remove(find(key));
        }

        /**
         * The key must already be normalized, for example toOpenedFileKey("doc.docx"); a raw
         * relative path never equals the absolute form that stored paths turn into. Each lookup
         * walks the whole list and normalizes every stored path again.
         */
        public synchronized OpenedFile find(String key) {
            for (OpenedFile f : files)
                if (toOpenedFileKey(f.path).equals(key))
                    return f;
            // No match gives null rather than an exception.
            return null;
        }
    }

    /**
     * Relative paths resolve against the process's working directory. The result is absolute but
     * not canonical, so a/../b.docx and b.docx give different keys. A null path maps to the empty
     * key, which no absolute path equals.
     */
    public static String toOpenedFileKey(String path) {
        return path == null ? "" : new File(path).getAbsolutePath();
    }

    public OpenedFile findOpenedFile(String path) {
        // Normalizes the raw path first, so callers can pass the same form they opened the file
        // with.
        return openedFiles.find(toOpenedFileKey(path));
    }

    // the engine API (EngineBridge)

    public abstract EV.BWP_OP_INFO getBwpOpInfo();
    /**
     * Every method from here on is abstract. EngineBridge, the concrete class createInstance
     * builds, must supply the bodies, and the helpers above are written only against these
     * signatures.
     */
    public abstract int getBwpProtectStatus();
    public abstract int getBookmarkCount();
    public abstract EV.GUI_BORDER_EVENT getBorderProperty();
    public abstract EV.BULLET_TYPE getBulletType();
    public abstract int isPenDataForSlideShow(int nPage);
    public abstract int isSlideAnimation(int _nPage);
    public abstract int getCellAlign();
    public abstract EV.SHEET_CELL_INFO getCellInfo();
    public abstract int getCellType();
    public abstract EV.CHART_AXES getChartAxesInfo();
    public abstract int getChartEffect();
    public abstract EV.CHART_RAW_DATA_SIZE getChartRawDataSize();
    public abstract int getChartStyleInfo();
    public abstract EV.CHART_STYLE_LIST_INFO getChartStyleListInfo();
    public abstract EV.CHART_TITLE getChartTitleInfo();
    public abstract String getCommentText();
    public abstract int getCompatibilityModeVersion();
    public abstract EV.CONFIG_INFO getConfig();
    public abstract Observable getCoreNotifyObservable();
    public abstract void setObjPos(int toBackGround);
    public abstract int getCurrentSelectedObjectCount();
    public abstract int getCurrentSheetIndex();
    /**
     * isPdfDocument and isViewFitUnavailable read this value, and 5 and 2 are the only values they
     * test.
     */
    public abstract int getDocType();
    public abstract long getEditStatus();
    public abstract int getBrFlag(int nInfo);
    /**
     * EvBaseView.getState returns this value unchanged.
     */
    public abstract int getEditorMode();
    public abstract int getLengthMFile(long mfHandle);
    public abstract int canCellDelete();
    public abstract String getEncryptedData();
    public abstract int canExtendSortRange();
    /**
     * Returns nothing, as do getLastCommentText and the Next and Prev variants, so whatever these
     * fetch does not come back as a return value.
     */
    public abstract void getFirstCommentText();
    public abstract Rect getMemoFrameRect(boolean curMemo);
    public abstract EV.FONT_INFO getFontAttInfo();
    public abstract EV.ANIMATION_INFO getAnimationExtInfo(int _nPage);
    public abstract int setTablePenColor(int _lPenColor);
    public abstract EV.SHEET_EDIT_CFS_INFO getSheetEditCf(boolean bDisplayRuleInfoByWholeSheet);
    public abstract int getFrameAnimationCount();
    /**
     * Two overloads share this name: with an index it returns a String, and without one it returns
     * an EV.BOOKMARK_INFO structure.
     */
    public abstract String getBookmarkInfo(int nIndex);
    public abstract int setTablePenWidth(int lPenWidth);
    public abstract EV.WORD_COUNT_STATISTICS getWordCountStatistics(boolean a_bCountFrame);
    public abstract EV.HEADER_FOOTER_EDIT getHeaderFooterEdit();
    public abstract String getCaretBeforeString(int length);
    public abstract int getIndentAvailable();
    public abstract int isLastSlideShow(boolean bDirection);
    public abstract int getInfraPenDrawMode();
    public abstract int verifyTableRange(String range);
    public abstract int getSheetPrintTotalPage(int sheetIndex);
    public abstract EV.HEADER_FOOTER_OPTION getHeaderFooterOption(int nPageNum);
    public abstract String getMarkString();
    public abstract int checkSelectionBeforeDataValidation();
    public abstract int isSheetEnableClearAdvancedFilter(int nIndex);
    public abstract void clearAllFormat();
    public abstract void setSheetAutoFormula(int nFunction);
    public abstract int getPdfAnnotCountForSlide(int nIndex);
    public abstract int getObjectCount();
    public abstract int getPptLayoutCount(int nMasterIndex);
    public abstract EV.OBJECT_LOCKS getObjectLocks();
    public abstract void deletePenDataForSlideShow();
    public abstract Observable getObjectPointsObservable();
    public abstract void setFormCopyPaste(int mode, int option);
    public abstract void getPdfAnnotationCount();
    public abstract EV.SECTION_INFO getSectionInfo(int pageNum);
    public abstract EV.SHAPE_QUICK_STYLE getShapeQuickStyleInfo(int nStyleNum);
    public abstract String getPdfAuthor();
    public abstract void finalizeEngine();
    public abstract int getAnimationSeqCount();
    public abstract int getAnimationTotalCount();
    public abstract int getBwpCellStatusInfo();
    public abstract EV.BWP_GRAP_ATTR_INFO getBWPGrapAttrInfo();
    public abstract void getTextToSpeechString(int nMode);
    public abstract int getTrackMarkupShowState(int a_nMarkupType);
    public abstract EV.WORDBORDER getWordBorder(int nSelector);
    public abstract boolean hasPdfAnnotsForPage(int page);
    public abstract void setIndentation(int eEV_INDENTATION);
    /**
     * getObjectType reads nFrameType from the structure this returns.
     */
    public abstract EV.CARET_INFO getCaretInfo();
    public abstract EV.CARET_POS getCaretPos();
    public abstract boolean isPageModified(int a_nPageNum);
    public abstract void redoUndo(int nRedoUndo);
    public abstract void removeAllPdfAnnotationForSlide(int pageNum);
    public abstract void setCommentDrawingMode(int a_nMode);
    public abstract void setFillColor(int nColor);
    public abstract void setFontStyle(int nStyleID);
    public abstract void setFrameGroup(int nGroupType);
    public abstract void setHeaderFooterNavigation(int a_toFrame);
    public abstract void setInfraPenDrawMode(int bFlag);
    public abstract void setLocale(int localeType);
    public abstract void setMemoIconSize(int nMemoSize);
    public abstract void setMemoViewMode(int a_nMode);
    public abstract void setMultiSelect(int bMulti);
    public abstract boolean isCroppingMode();
    public abstract void setPdfAnnotationPenMode(int a_nType);
    public abstract void setPageBreakEvent(int eEV_PAGEBREAK_TYPE);
    public abstract void setPageMode(int bOnePageMode);
    /**
     * Overloaded: setPenColor(int, int, int) further down also takes a theme color and a
     * transparency.
     */
    public abstract void setPenColor(int nColor);
    public abstract int startSlideObjEx(int a_Width, int a_Height, float thumbnail, int a_PageNum);
    public abstract void setPenSize(int nSize);
    /**
     * Returns a long; getLengthMFile, readMFile and closeMFile each take a long as their first
     * argument.
     */
    public abstract long openMFile(String a_strFileNameArray, String a_strOption);
    public abstract int getFrameAnimationIndex(int nFrameType, int nPageID, int nFrameID);
    public abstract void setScreenMode(int eEV_SCREENMODE_TYPE);
    public abstract int getPPTMasterPageInfo(int a_nMasterIndex, int a_nWidth, int a_nHeight);
    public abstract void deleteSlideAnimation(int nIndex);
    public abstract void modifyChartStyle(int a_StyleID);
    public abstract void selectSlideAnimationFrame(int nFrameID);
    public abstract void createPdfAnnotation(int style, int a_Color);
    public abstract EV.SHEET_FORMAT_INFO getFormatInfo();
    public abstract void cancel();
    public abstract int setTablePenType(int nType);
    public abstract String getVideoPath(boolean bMemoryPlay);
    public abstract EV.FRAME_DETECTION_AREA getFrameDetectionArea();
    public abstract String getCaretAfterString(int a_length);
    public abstract void setTextWrapType(int aType);
    public abstract void endChartDataRange();
    public abstract void setViewMode(int eEV_SCREEN_TYPE);
    public abstract EV.CHART_RAW_DATA getChartRawData(int a_bColumn, int a_nX);
    public abstract void clearSheet(int EEV_SHEET_CLEAR);
    public abstract void setTextFlow(int bUndo, int nTextFlow, int nApplyTo);
    public abstract void getLastCommentText();
    public abstract String getWrongSpell(int a_nPageNum, int a_nId);
    public abstract void setSheetInputField(int a_bCancel);
    public abstract void insertShapeStyle(int shape, int styleNumber);
    /**
     * Returns the same EV.MEDIA_INFO type as getMediaInfo, which takes no arguments either.
     */
    public abstract EV.MEDIA_INFO getMediaInfo2();
    public abstract void getNextCommentText(int nFindMode);
    public abstract EV.POINT_INFO[] getMultiSelectPointInfoEx();
    public abstract void clearFrameSet();
    public abstract void setSheetTableTotalsRow(int a_bRow);
    public abstract void close();
    public abstract void playSlideShow(int type);
    public abstract void getPrevCommentText(int nFindMode);
    public abstract void stopSlideEffect(int a_nStopType);
    public abstract void setPdfWidgetOnOff(boolean bOnOff);
    public abstract void setTableAlign(int a_nAlign);
    public abstract void redrawEditPageBitmap();
    public abstract void setMultiObjectAlign(int a_Align, int a_SubAlign);
    public abstract void setObjResize(int a_nSizeX, int a_nSizeY);
    public abstract int getSheetCellFocus(boolean a_bFormulaBar);
    public abstract int getSlideFrameAnimationIndex(int nPageID);
    public abstract String getSlideNoteString(int a_nPageNum);
    public abstract EV.SLIDE_TRANSITION_INFO getSlideShowEffect(int nPage);
    public abstract void setTableSelection(int nSelection, int a_nObjType);
    public abstract void insertSheetCell(int a_bInsert, int EEV_SHEET_INSERT_CELL);
    public abstract int getPreviewStyle(int nWidth, int nHeight, int nTotalStyleNum, boolean bDoubleFontSize);
    public abstract EV.BOOKMARK_INFO getBookmarkInfo();
    public abstract int getPptLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight);
    public abstract int getPdfTocCount(long item);
    public abstract void chartThumbnail(int nWidth, int nHeight);
    /**
     * initEngine calls this last, with the display's width and height in pixels and its
     * densityDpi, after the interface handle, temp path and init option are set.
     */
    public abstract void initialize(int nWidth, int nHeight, int nDpi);
    public abstract void createPdfStickyNote(int nPosX, int nPosY);
    public abstract void charInput();
    public abstract void chartDataBorderModify();
    public abstract void flick(int nVelocityX, int nVelocityY);
    public abstract EV.WORD_CHANGES_DATA getChangesContentInfo(int bOnlyCheck);
    public abstract void rangeInputStart(boolean a_bIsIncludeSheet);
    public abstract void chartRowColChange();
    public abstract void sheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit);
    public abstract void insertTableRowCol(int a_sectionType, int a_changeValue);
    public abstract void sheetShowHideRowCol(int EV_SHEET_SHOW_ROWCOL, int a_nValue, int a_bAutoFit);
    public abstract void movePage(int moveType, int nPageNum);
    public abstract void setCroppingMode(int a_bCrop, int a_bApply);
    public abstract boolean isDocumentModified();
    public abstract void setMarginForMarkingIndicator(int a_nDeviceWidth, int a_nDeviceHeight);
    public abstract void setSlidePageMoveNoAnimation(boolean animation);
    public abstract void setWordHeaderFooterEditable(boolean bIsEditable);
    public abstract EV.SHAPE_FILL getSlideBackgroundColor(int nPage);
    public abstract void setRevisionState(int a_nApplyMode, int a_nMove);
    public abstract void sheetWrap(boolean bUndo);
    public abstract void setSlideAnimationMove(int nIndex, int nMIndex);
    public abstract int existPenData(int nPage, boolean bAll);
    public abstract EV.PDF_BOOKMARK_LIST_ITEM getPdfTocList(long item, int nIndex);
    public abstract int getPdfBookmarkCount(long item);
    public abstract int getCurFrameCaptionFormatType(String strLabel);
    public abstract void setEnvText(int nFontColor, int nBgColor, int nXMargin, int nYMargin);
    public abstract void setSheetHeaderResizeSelectRange(int left, int right, int top, int bottom);
    public abstract void insertSlideQuickTable(int a_nType, int a_nYear, int a_nMonth);
    public abstract void defineSheetColorSet(int a_nType, int a_nColor);
    public abstract void deleteTableRowCol(int a_sectionType, int a_changeValue);
    public abstract void setPenColor(int nColor, int nThemeColor, int a_nTransparency);
    public abstract String chartGetDataRegion();
    public abstract boolean chartReadEmbededSheet();
    public abstract void sheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit);
    public abstract void setForceDocumentModified(boolean bFlagType);
    public abstract void sheetSetRowColSize(int EV_GUI_EVENT, int a_nValue, int a_bAutoFit);
    public abstract void setInfraPenShow(boolean bShow);
    public abstract void setNightModeInPdf(boolean flag);
    public abstract void setPdfAnnotationMoveable(boolean a_bMoveable);
    public abstract byte[] getSecretKey(int nFileHandle);
    public abstract void setPptSlideGlSync(boolean init);
    public abstract boolean existPenDataForViewTogether();
    public abstract String[] getSheetTimeFormatCodeList(int nLocale);
    public abstract void setRefNote(int nMode, int nFormType);
    /**
     * releaseFocus calls this with false and ignores the returned boolean.
     */
    public abstract boolean sheetSetEditorFocus(boolean focus);
    public abstract boolean setSelectedIndexAnimation(int nPage, int nIndex);
    public abstract void spellCheckScreen(boolean bMode);
    public abstract int readMFile(long item, byte[] outData);
    public abstract void cellEqualWidthHeight(int EEV_WORD_CELL_WIDTH_HEIGHT);
    public abstract int setPdfListWidgetAnnotation(long item, int idx);
    public abstract int getTextMarkRectInfo(short data[], int size);
    public abstract void gotoPdfBookmark(long item);
    public abstract void removePdfAnnotation(long annotItem);
    public abstract void loadMFileData(String config);
    public abstract void setHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction);
    public abstract void setHeaderFooterTemplate(int a_HeaderFooterType, int a_ActionType, int a_TemplateType);
    public abstract void sheetInputFuncStr(String str);
    public abstract void setTableStyleInfo(int a_nMask, int a_nStyleNum, int a_nOption);
    public abstract boolean isPptChartBorder(int a_nType);
    public abstract void selectAnimationMode(boolean a_bShow);
    public abstract boolean isSlideHidden(int a_nPage);
    public abstract void setGuides(boolean a_bValue);
    public abstract boolean isNoneEffect(int a_nPlayType, int a_nPage);
    public abstract int setSheetHeaderFooter(EV.ISHEET_HEADER_FOOTER_DATA a_stSheetHeaderFooter);
    public abstract void caretMove(int a_eMoveType, int a_nFunctionKey);
    public abstract int checkLicense(String path);
    public abstract EV.CHART_DATA getChartInfo(boolean a_bIsVisibleInitValue);
    public abstract void insertCustomGeometry(String a_sFileName);
    public abstract boolean canTextToTable();
    public abstract EV.ANIMATION_INFO[] getAnimationList(int a_nSeqIndex);
    public abstract boolean setDocAuthor(String a_sAuthor);
    public abstract void sheetDataValidationDropDownInput(String a_sValue);
    public abstract void infraPenAllErase(boolean a_bVisible);
    public abstract void sheetInsertCommentText(String a_sComment);
    public abstract String[] getSheetDateFormatCodeList(int a_nLocale, int a_nClendarType);
    public abstract int setObjectLocks(EV.OBJECT_LOCKS a_stObjectLocks);
    public abstract void changeScreen(int a_bLandScape, int a_nWidth, int a_nHeight);
    public abstract int getPolygonAnnotInfo(short[] a_PtInfo, int a_nMaxCount);
    public abstract void changeCase(int a_nType);
    public abstract void setUriPath(String a_sUri, String a_sPath);
    public abstract boolean isExtractPdfEmbeddedFiles(String a_sFolderPath);
    public abstract int getSortRange(EV.RANGE a_ppRange, int a_bExtendRange);
    public abstract void charInsert(int a_nInputMode, int a_nCode, int a_nRepeat, int a_nModifier);
    public abstract void setCellStyle(int a_nStyleNum);
    public abstract void cellInsertDelete(int a_eCellInsertDelete, int a_nCellType);
    public abstract boolean canTableToText();
    public abstract Rect[] getMemoTextRectInfo(boolean a_bCurMemo);
    public abstract int getCellStyleInfo(EV.SHEET_CELL_STYLE a_StyleInfo);
    /**
     * sendKey and sendKeyAction both route here. For example, sendKey(a, m) becomes hidAction(a,
     * 0, 0, m, 0, 0), with the meta state in the modifier slot.
     */
    public abstract void hidAction(int a_eHidAct, int a_nX, int a_nY, int a_nModifier, int a_nTime, int a_nWinID);
    public abstract void cellEdit(int a_eMode, int a_eType);
    public abstract void setSlideHide(int a_nPage, boolean a_bHide);
    public abstract boolean getThreadedCommentCellInfoByRC(int a_nSheetIndex, int a_nRow, int a_nCol);
    public abstract int getSheetHeaderFooterPreview(EV.SHEET_HEADER_FOOTER_PREVIEW a_HeaderFooterPreview);
    public abstract void setSlideShowEffect(int a_nPage, int a_nEffectType, int a_nOptionType, int a_nDuration, int a_bAdvClick, int a_bAdvTime, int a_nAdvTime);
    public abstract void slideShowStart(int nViewPosX, int nViewPosY, int nStartPage, int nQuality, boolean bGLMode);
    public abstract void setDocumentPassword(String aOpenPasswd, String a_sNewPassword);
    public abstract int loadThumbnailPreview(EV.THUMBNAIL_DATA a_stThumbnailData);
    public abstract void setSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
    public abstract void slideShowPlayAsync(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting);
    public abstract boolean getThreadedCommentInfo(int a_nSheetIndex, int a_nRow, int a_nCol, int a_nReplyIndex);
    public abstract int spellCheckWrongList(String[] a_pWordStr, int[] a_nLen, int[] a_bClass, int[] a_nPageNum, int[] a_nObjectID, int[] a_nNoteNum, int[] a_nParaIndex, int[] a_nColIndex, int a_nTextType, int a_nCount);
    public abstract void slideShowEnd(int nViewPosX, int nViewPosY, int nStartPage, int previewType, boolean bGLMode);
    public abstract void setPenMode(int a_nMode, boolean a_bPenDraw);
    public abstract int getCellMarkRectInfo(short[] a_pMarkRectInfo, int a_nMaxCount);
    public abstract void slideShowPlay(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting);
    public abstract void saveDocument(String a_sFilePath, int a_nSaveOption);
    public abstract long pdfBookmarkCmd(int a_eCmd, long a_nSelectedItem, EV.PDF_BOOKMARK_LIST_ITEM a_pItemInfo, long a_nParam);
    public abstract void IResizeTable(int a_nTableID, String a_szTableRange);
    public abstract void IReplaceWrongSpell(String Wrongword, String ReplaceWord);
    public abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO stInfo);
    /**
     * Returns nothing and takes a Rect, so a rectangle can come back only by being written into
     * rcVideo.
     */
    public abstract void IGetVideoRect(Rect rcVideo);
    public abstract void ISheetRemoveHyperlink(short a_nRemoveType);
    public abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY);
    public abstract void ISetFontAttributeForTXT(EV.FONT_INFO stFontInfo);
    public abstract void IChartPlotVisModify(boolean a_bVisible);
    public abstract String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean a_bCellCursor);
    public abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR pInfo);
    public abstract void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon);
    public abstract String IGetPDFListWidgetString(long pdfWidget, int a_nExport);
    public abstract void ISetPageColor(EV.SHAPE_FILL pStFill);
    public abstract String IGetCurFrameCaptionNumber(String a_strLabel, int a_nNumberFormat);
    public abstract void ISheetSortExtend(EV.SORTING_INFO a_pstSortingInfo);
    public abstract String IFrameToImageFile(String a_pDir, String a_pFormat, boolean a_bEachSave);
    public abstract void IPDFAnnotDataExport(String a_pstrExportFile, int nType);
    public abstract void ICaretMark(int a_eMark, int a_nSelectMode);
    public abstract void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList);
    public abstract void ICellMergeSeparate(int a_eMergeSeperate, int a_nRow, int a_nCol);
    public abstract void ISheetDataValidationAnswerError(short nAnswer);
    /**
     * Takes one more int than changeScreen above, bFocusActiveCell; the other three arguments line
     * up.
     */
    public abstract void IChangeScreen(int bLandscape, int iWidth, int iHeight, int bFocusActiveCell);
    public abstract void IChartDataRangeModify(boolean a_bDefault);
    public abstract void IGotoAnnotation(int a_eAction, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_fLeft, float a_fTop, float a_fRight, float a_fBottom, boolean a_bClicked);
    public abstract void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType);
    public abstract void IScroll(int scrollCmdType, int scrollFactorType, int posX, int posY, int keyType);
    public abstract void ISetViewTogether(boolean bViewTogether, boolean bOnKeypad);
    public abstract void IChangeViewMode(int viewMode, int width, int height, int bCanSelection, int bFixedHeader, int bDraw);
    public abstract void ISheetSetFormulaRangeColor(int[] pColorData);
    public abstract void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos);
    public abstract void IGetObjectMarkRectInfo(short[] ptArray, int nCount);
    public abstract void ISetZoom(int type, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nReleaseKeyMode, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY);
    public abstract boolean IFrameToImageBuffer(int a_nFileType, boolean a_bEachSave);
    public abstract void ISetSlideAnimation(int a_nIndex, int a_nPresetClass, int a_nPresetID, int a_nSubType, int a_nStartType, int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle);
    public abstract boolean DeleteOpenedFileList(String a_srtPath);
    public abstract void IBulletNumbering(int a_nListType, int a_nNumberType, int a_bNeedExtra, int a_nListBullet, int a_nBulletExtraParam, long a_nBulletColor, int a_nBulletSizeRatio);
    public abstract void ISlideManage(int a_nCommand, int a_nCurrentPageNumber, int a_eTemplateType, int a_eMasterIndex, int a_eLayoutPageNum , EV.PPTSLIDE_PAGE_LIST SlidePageList);
    public abstract void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor, long nFillColor, int nTablePen, boolean bUndo);
    public abstract void IGetPageThumbnail(int nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath);
    public abstract void IGetPageThumbnailPDF(int nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath, int a_option);
    public abstract void ICreateTable(int a_nRow, int a_nCol, int a_nColor, int a_nStyleNum, boolean bPlaceHolder);
    public abstract void ISetCellProperty(int a_nMask, int a_nBorderStyle, int a_nBorderThickness, long a_nBorderColor, int a_nFillColor, boolean a_bUndo);
    public abstract void ISheetHideShowOutlineGroup(int wParam, int nOutlineMode, int nRowCol, boolean bCellLock, boolean bShow);
    public abstract void createOrModifyChart(int nMainType, int nSubType, EV.RANGE tRange, int bSeriesInRows, String szTitle, String szXAxisTitle, String szYAxisTitle, int nLegend, int nStyleID, int bExternData, char bPlotVisOnly, int nModifyMask, boolean StepComposition, boolean bCupInfoFlag);
    public abstract void editDocument(int nCmd, int nDataType, String data, int nNative);
    public abstract void moveSheetCaret(int nSelectType, int nFirstPress, boolean bCaretShowNeed);
    public abstract void filterSheetCommand(int iHandleId, int iIndexOfIndexCell, boolean bFixedItem, String[] a_szCommandStrings, int iCommandCount);
    /**
     * Like getPaperInfo, getSheetInfo, getRulerbarPageInfo and the other void get methods that
     * take a structure, this returns nothing, so its answer can reach the caller only through the
     * object passed in.
     */
    public abstract void getFrameAnimationInfo(int nFrameId, EV.ANIMATION_OBJECT animationObject);
    public abstract void modifyChart(int nModifyMask, EV.CHART_DATA tChartData, boolean StepComposition, boolean bCupInfoFlag);
    public abstract void setPaperInfo(int nMask, EV.PAPER_INFO stPaperInfo);
    public abstract void getPdfAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM annotItem);
    public abstract void editBookmark(int nCmd, String pszBookmark);
    public abstract void inputSlideNote(int nSlidePage, String pszSlideNote, int nLen);
    public abstract void editSheet(int nCmd, String szSheetName, int nSheetIndex, int nSheets, int nMoveIndex, int bCopy, int nScale);
    public abstract void setSummaryData(int nMask, String aTitle, String aAuthor, String aModifiedBy);
    public abstract void setShapeProperty(int nObjectType, boolean bApplyDefaultValue, EV.SHAPE_PROPERTY stShapeProperty);
    public abstract void setPptChartBorder(int nType, boolean b, boolean bCupInfoFlag);
    public abstract void modifyChartAxes(int nChartType, char[] bExistAxes, int[] bAxesInfo, int[] nAlignment, char[] bScaleInfo, double[] dLogBase, int[] nUnitIndex, char nHasMinusValue);
    public abstract void closeMFile(long nDocID);
    public abstract void getPdfBookmarkList(long item, int nListType, EV.PDF_BOOKMARK_LIST_ITEM[] a_item);
    public abstract void modifyPdfAnnotation(long AnnotItem, String text, String szAuthor, long color, long fillcolor);
    public abstract void setSheetColor(long lColor, boolean bUndo);
    /**
     * Returns nothing, so any mapped coordinates can come back only in the tempobj array.
     */
    public abstract void mapPdfRectToView(long AnnotItem, int[] tempobj);
    public abstract void setStyleThumbnailListener(StyleThumbnailListener l);
    public abstract void setAppInfo(Context context, boolean bContinueNumber, int nEventType, int nTabTypeMask);
    public abstract void setTableCellListener(TableCellListener l);
    public abstract void setThumbnailListener(ThumbnailListener l);
    public abstract void getCaretMarkingInfo(EV.CARET_MARKING_INFO param);
    public abstract void setChartBwpValueEx(EV.CHART_BWP_SET_VALUE param);
    public abstract void modifyChartTitle(EV.CHART_TITLE param);
    public abstract void deleteThreadedCommentReply(EV.DELETE_THREADED_COMMENT_REPLY param);
    public abstract void editThreadedComment(EV.EDIT_THREADED_COMMENT param);
    public abstract void setFontAttribute(EV.FONT_INFO fontInfo);
    public abstract void setFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea);
    public abstract void distributeFrames(EV.FRAME_DISTRIBUTE frameDistribute);
    public abstract void setHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption);
    public abstract void setHyperLinkInfo(EV.HYPER_LINK_EDITOR hyperLinkEditor);
    public abstract void insertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY param);
    public abstract void getSheetHeaderFooterInfo(EV.ISHEET_HEADER_FOOTER_DATA stWorkSheetHeaderFooterData, EV.HFFONT_ATT stHFFontAtt);
    /**
     * getPPTPaperInfo further down returns its PAPER_INFO instead of filling one that is passed
     * in.
     */
    public abstract void getPaperInfo(EV.PAPER_INFO param);
    public abstract void setParaAttribute(EV.PARAATT_INFO paraInfo);
    public abstract void modifyPdfAnnotationItem(EV.PDF_ANNOT_ITEM item);
    public abstract void getPptScrollInfo(EV.PPT_SCROLLINFO_EDITOR editor);
    public abstract void setPrintOptions(EV.PRINT_INFO printInfo);
    public abstract void setProperties(EV.PROPERTIES properties);
    public abstract void getRulerbarPageInfo(EV.RULERBAR_PAGE_INFO info);
    public abstract void setSlideBackgroundColor(EV.SHAPE_FILL endFill);
    /**
     * These setters, and the other set...Listener methods around them, attach listener objects to
     * the engine; releaseEngineListeners clears what the engine holds.
     */
    public abstract void setSheetListener(SheetEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setPdfListener(ViewEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setSlideShowListener(DocumentEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setWordListener(WordListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setPdfPresentationListener(EngineCallback a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setSlideListener(SlideListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink);
    public abstract void setSheetHeaderFooterThumbnailListener(SheetHeaderFooterThumbnailListener a_ILink);
    public abstract void setWordTextStyleThumbnailListener(StylePreviewListener a_ILink);
    public abstract void setPdfWidgetListener(PdfAnnotationListener a_ILink);
    public abstract void setPdfAnnotListener(PdfAnnotListener a_ILink);
    public abstract void setChartStyleThumbnailListener(ChartStyleThumbnailListener a_ILink);
    public abstract void sheetFindReplace(String ex_szFindText, String ex_szReplaceText, int ex_nFlag);
    public abstract void insertCaption(String a_sLabel, String a_sCaption, boolean a_bShowLabel, boolean a_bPosBottom, int a_nNumType);
    public abstract void saveMFile(String a_sFilePath, boolean a_bFlag);
    public abstract void insertTable(String a_sTable, boolean a_bFlag, int a_nValue);
    public abstract void searchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunctuation, boolean a_bHalfFullWidth, int a_nFindIn, int a_nDirection, int a_nExtraMode);
    public abstract void setSheetProtection(EV.SHEET_PROTECT_OPTION a_ProtectOption);
    public abstract void setSheetAlignmentEx(EV.SHEET_ALIGNMENT a_sAlignment, boolean a_bFlag);
    public abstract void setSheetFormat(EV.SHEET_FORMAT a_sFormat);
    public abstract void getSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex);
    public abstract void getOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine2, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot2);
    public abstract void setSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF);
    public abstract void setUndoLimit(EV.UNDO_LIMIT a_sUndoLimit);
    public abstract void setTableOfContentsEx(EV.TABLE_OF_CONTENTS_EVENT a_sHeaderNumber);
    public abstract void setSlideShowSetting(EV.SLIDE_SHOW_SETTING a_SlideShowSetting);
    public abstract void setWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a_sLabelFistPage, EV.WORD_HDR_FTR_LABEL a_sLabelAllOtherPage);
    public abstract void getSheetScrollInfoEditor(EV.SHEET_SCROLLINFO_EDITOR a_sScrollInfo);
    /**
     * EvBaseView's input connection commits soft-keyboard text here, with both int arguments set
     * to 0.
     */
    public abstract void insertString(String a_sInputString, int a_nCompositionMode, int a_nInputPosition);
    public abstract void getTextDelimiterColumnRowInfo(EV.TEXT_DELIMITER_COLUMN_ROW_INFO a_pDelimiterInfo);
    public abstract void textToTable(EV.TEXT_TO_TABLE a_pTextToTable);
    public abstract void tableToText(EV.TABLE_TO_TEXT a_pTableToText);
    public abstract void sheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a_pThreadedComment);
    public abstract void newDocument(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nPaperWidth, int a_nPaperHeight);
    public abstract void open(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMemoryOpen, int a_TrackMode);
    public abstract void openEx(String a_sFilePath, String a_sReadPassword, String a_sWritePassword, int a_eProtectRead, String a_sTempPath, boolean a_bRemoveFont, boolean a_bEncryption, boolean a_bMemoryOpen);
    public abstract void setReplace(String ex_szFindText, int ex_bDirection, int ex_bMatchType, int ex_bReplaceType, String ex_szReplaceText, int ex_bUseType, int ex_bCellFormat, int ex_bWZMode, int ex_bSpaceMode);
    public abstract void exportPdf(String a_pszFilePath, int a_nPageCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nPenSaveOption);
    /**
     * initEngine passes its cache folder path with a trailing slash and 0 for the memory size.
     */
    public abstract void setTempPath(String a_sTempPath, long a_lMemorySize);
    public abstract void mediaInsert(String a_pImgPath, Bitmap a_bitmap, int a_width, int a_height, boolean a_bReplaceImage, String a_pMediaPath, boolean a_bLandscapeMode, boolean bThreadCreate);
    public abstract void imageInsert(String imagePath, Bitmap a_bitmap, int captionImageMaxSize, int a_nBorder, boolean isReplace, boolean isClip, int a_nRatioWidth, int a_nRatioHeight, EV.SHEET_INSERT_IMG_OPTION option);
    public abstract void setReadingHighlight(String a_pFindKey, int a_bSet, int a_nMarkingColor, boolean a_bWholeWord, boolean a_bMatchCase, boolean a_bHalfFullWidth);
    public abstract void pdfAnnotDataImport(String a_pFileName, int a_eFileFormat, ByteBuffer a_ByteBuffer);
    public abstract void setViewListener(ViewListener infoViewer, EventCallback xIEvlistener, EditorObjectListener xIEolistener);
    public abstract PROPERTIES getProperties();
    public abstract int getPenType();
    public abstract boolean getPageInfo(int a_nPageNum, PAGE_INFO a_Info);
    public abstract boolean isChartsheet();
    public abstract boolean isSheetEditingObject();
    public abstract boolean getSortKeyInfoExtend(SORTING_INFO a_SortParams);
    public abstract boolean getDataValidationListButtonRange(Rect a_Rect);
    public abstract boolean getTextFlowInfo(TEXT_FLOW a_Flow);
    /**
     * Takes the same WATERMARK type that getWatermark returns, and reports back with a boolean.
     */
    public abstract boolean setWatermark(WATERMARK a_WTMark);
    public abstract boolean setWordBorder(WORDBORDER a_WordBorder);
    public abstract boolean getEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO a_stEditSymbolShowInfo);
    public abstract void setShowEditSymbolState(boolean a_bShowEditSymbol, boolean bSpace, boolean bCR, boolean bTap, boolean bAnchor, boolean bBreakCode, boolean bHiddenText);
    public abstract void setPenPosition(int[] a_pX, int[] a_pY, int[] a_pTime, int[] a_pPressure, int nCnt);
    public abstract void setAutofilterButtonConfigurationEx(String[] a_Range);
    public abstract boolean isAllCommentsDisplayed();
    /**
     * The overload without arguments; stopSlideEffect(int) further up takes a stop type.
     */
    public abstract void stopSlideEffect();
    public abstract PAGE_DISPLAY_INFO[] getPageDisplayInfo();
    public abstract boolean isNextEffect();
    public abstract boolean getCurrentTableMaxRowColInfo(int[] a_nMaxRow);
    public abstract boolean getTableInfo(TABLE_INFO a_tTableInfoWrapper);
    public abstract boolean isExistAutoToc();
    public abstract SCROLLINFO_EDITOR getScrollInfoEditor();
    public abstract boolean isLockTrackChanges();
    public abstract boolean canOpenFile(String OpenFilePath);
    /**
     * Declared next to the protected openedFiles list, which subclasses can fill; the base class
     * itself touches that list only in findOpenedFile.
     */
    public abstract boolean addOpenedFile(String OpenFilePath, String TempFilePath);
    public abstract boolean setReviewerShowState(int[] aReviewIndex, int aReviewIndexSize);
    public abstract boolean getReviewerInfo(int aReviewIndex, WORD_REVIEWER_INFO revInfo);
    /**
     * The overload without arguments of isPenDataForSlideShow(int nPage) further up.
     */
    public abstract int isPenDataForSlideShow();
    public abstract boolean replaceDrmFile(String strOrgPath, String strPkgPath, String strPrimaryPath, String strReplacePath);
    public abstract boolean isNoMarginView();
    public abstract int isContinuePageView();
    public abstract int isItalicAttr();
    public abstract int getRefNoteStatus();
    public abstract boolean isExistComment();
    public abstract String getSelectionRange();
    public abstract int isStartOfSentence();
    public abstract int isWebMode();
    public abstract int getSectionDocumentInfo();
    public abstract PARAATT_INFO getParaAttInfo();
    public abstract CHART_DATALABEL getChartDataLabelInfo();
    public abstract boolean isPenDrawFrameShow();
    public abstract SHAPE_FILL getShapeFillInfo();
    public abstract SHAPE_GLOW getShapeGlowInfo();
    public abstract SHAPE_3D_FORMAT getShape3DFormatInfo();
    public abstract SHAPE_3D_ROTATION getShape3DRotationInfo();
    public abstract EV.SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo();
    public abstract SHAPE_LINE_COLOR getShapeLineColorInfo();
    public abstract SHAPE_LINE_STYLE getShapeLineStyleInfo();
    public abstract boolean isPdfPrintAble();
    public abstract boolean isPdfCopyAble();
    public abstract boolean isPdfAddNoteAble();
    public abstract boolean isPdfSaveAble();
    public abstract boolean isSlideShow();
    public abstract boolean isSlideShowing();
    public abstract boolean isLassoViewMode();
    public abstract SCREEN_INFO getScreenPos();
    public abstract void setSlideLayoutThumbnailListener(PptDrawListener aLsnPptDraw);
    public abstract void setSpellCheckListener(SpellCheckListener listener);
    public abstract void setPictureRestore(short shVal);
    public abstract void setAnnotationShow(boolean bShow);
    public abstract void setTrackChangesMode(boolean a_bEnable, int a_nMode);
    public abstract void setRangeInputStart(boolean bSheet, String strItem);
    public abstract void insertTextBox(boolean bVert, boolean bPreset);
    public abstract void setNumberingValue(boolean a_bRestartNum, boolean a_bContinuous, boolean a_bChangeValue, int a_nStartNum);
    public abstract boolean memoCommand(int nCommandType, MEMO_CMD_DATA a_MemoInfo);
    public abstract void onTimerStart();
    public abstract void onTimerStop();
    public abstract EV.SHAPE_PICTURE_COLOR getShapePictureColor();
    public abstract boolean isTextEditableSmartArt();
    public abstract EV.SHAPE_PICTURE_CORRECTION getShapePictureCorrection();
    public abstract boolean isWaitingFlag();
    public abstract EV.SHAPE_REFLECTION getShapeReflection();
    public abstract boolean isWaitingStatus();
    public abstract EV.SHAPE_SHADOW getShapeShadow();
    public abstract boolean isWholeSheetSelected();
    public abstract EV.SHAPE_SIZE getShapeSize();
    public abstract boolean isWholeTextMarked();
    public abstract EV.SHAPE_SOFTEDGE getShapeSoftEdge();
    public abstract boolean isWordHeaderFooterEditable();
    public abstract EV.SHAPE_TEXTBOX getShapeTextBox();
    public abstract void noMarginView();
    public abstract int getSheetCount();
    public abstract void pdfApplySlideAnnot();
    public abstract int getSheetEditorMode();
    public abstract boolean isPDFUpdated();
    public abstract EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo();
    public abstract void rangeInputStop();
    public abstract int getSheetMultiSelectionCount();
    public abstract void reDraw();
    public abstract void setPenTransparency(int nTransparency);
    public abstract String[] getSheetNameList();
    public abstract void removeAllPDFAnnotation();
    /**
     * isRowDeleteLocked and isColumnDeleteLocked dereference the result straight away, reading
     * bProtect, bDeleteRows and bDeleteColumns, so it must not be null.
     */
    public abstract EV.SHEET_PROTECT_OPTION getSheetProtection();
    public abstract void removePgnumField();
    public abstract int getSlideAnimationListCount();
    public abstract void searchStop();
    public abstract int getSlideFrameAnimationCount();
    public abstract void selectAll();
    public abstract EV.SLIDE_SHOW_SETTING getSlideShowSetting();
    public abstract void setObjDelete();
    public abstract EV.MEDIA_INFO getMediaInfo();
    public abstract void setPrintMode();
    public abstract int getSortKeyInfoCount();
    public abstract int setResetUndoData();
    public abstract int getStyleTypeIndex();
    public abstract void setSheetAllCommentDisplay();
    public abstract EV.SUMMARY_DATA getSummaryData();
    public abstract void setSheetCommentDisplay();
    public abstract EV.FONT_LIST[] getSystemFontNames();
    public abstract void setWebMode();
    /**
     * isColumnDeleteRestricted treats any value above 0 as restricting.
     */
    public abstract int getTableCntInSelection();
    public abstract void sheetRecalculate();
    public abstract EV.TABLE_GUIDES getTableGuides();
    public abstract void sheetDeleteCommentText();
    /**
     * Returns the same TABLE_OF_CONTENTS_EVENT type that setTableOfContentsEx takes.
     */
    public abstract EV.TABLE_OF_CONTENTS_EVENT getTableOfContentsEx();
    public abstract void sheetFilter();
    public abstract EV.TABLE_STYLE_INFO getTableStyleInfo();
    public abstract boolean isSheetFilterRunning();
    public abstract int getTextWrapType();
    public abstract boolean isSheetFilterStateChangedByCommand();
    public abstract int getThemeFormat();
    public abstract void sheetFixFrame();
    public abstract int getTotalReviewerNameCount();
    public abstract void sheetFocus();
    public abstract int getTrackChangeInfoFromDoc();
    public abstract void sheetHyperLinkRun();
    public abstract boolean isPDFAnnotationShow();
    /**
     * Returns a structure, while setTrackChangesMode sets the mode from a boolean and an int.
     */
    public abstract EV.WORD_CHANGES_TRACK_MODE getTrackChangesModeInfo();
    public abstract boolean isSheetExistFilterState();
    public abstract boolean isViewTogetherMode();
    public abstract boolean isSheetTextBox();
    public abstract int getPDFPenMode();
    public abstract EV.WATERMARK getWatermark();
    public abstract boolean isSheetWholeCols();
    public abstract String getPDFTitle();
    public abstract boolean hasPDFWidget();
    public abstract boolean isSheetWholeRows();
    public abstract int getPPTMasterCount();
    public abstract boolean hasWordFooterLabel();
    public abstract void sheetMerge();
    public abstract EV.PAPER_INFO getPPTPaperInfo();
    public abstract boolean hasWordHeaderLabel();
    public abstract void slideShowContinue();
    public abstract EV.SHAPE_FILL getPageFill();
    public abstract void stopFlicking();
}
