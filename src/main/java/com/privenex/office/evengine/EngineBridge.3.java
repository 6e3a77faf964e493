package com.privenex.office.evengine;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import java.util.Arrays;
import unnamed.BitmapConfigs;

/**
 * Each override forwards to the engine, in most cases wrapped in an [In] debug log and an [Out]
 * info log, and returns the engine's result unchanged.
 */
public class EngineBridge extends EngineBase {

    public static final Object LOCK = new Object();
    public final Context context;

    /**
     * The handler is created during construction, so it binds to the looper of the thread that
     * constructs the bridge.
     */
    public final EngineHandler handler = new EngineHandler(Looper.myLooper());

    //==============================================================================//
    //  GetPreviewStyle declare
    //==============================================================================//
    @Override
    public int getPreviewStyle(int nWidth, int nHeight, int nTotalStyleNum, boolean bDoubleFontSize) {
        CMLog.d("Engine", "[In]IGetPreviewStyle() nWidth : " + nWidth + ", nHeight : " + nHeight +
                ", nTotalStyleNum : " + nTotalStyleNum + ", bDoubleFontSize : " + bDoubleFontSize);

        int nResult = engine.IGetPreviewStyle(nWidth, nHeight, nTotalStyleNum, bDoubleFontSize);
        CMLog.i("Engine", "[Out]IGetPreviewStyle() result :" + nResult);

        return nResult;
    }

    //==============================================================================//
    //  BookmarkInfo declare
    //==============================================================================//
    @Override
    public EV.BOOKMARK_INFO getBookmarkInfo() {
        CMLog.d("Engine", "[In]IBookmarkInfo()");

        // The engine writes its results into the object obtained here, and that same object is
        // returned.
        EV.BOOKMARK_INFO info = EVInfoFactory.getBookmarkInfo();
        engine.IBookmarkInfo(info);

        CMLog.i("Engine", "[Out]IBookmarkInfo()");

        return info;
    }

    //==============================================================================//
    //  GetLayoutPageInfo declare
    //==============================================================================//
    @Override
    public int getPptLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight) {
        CMLog.d("Engine", "[In]IGetPPTLayoutPageInfo()" +
                " - nMasterIndex : [" + nMasterIndex + "]" +
                ", nLayoutPageNum : [" + nLayoutPageNum + "]" +
                ", nWidth : [" + nWidth + "]" +
                ", nHeight : [" + nHeight + "]");

        int nResult = engine.IGetPPTLayoutPageInfo(nMasterIndex, nLayoutPageNum, nWidth, nHeight);
        CMLog.i("Engine", "[Out]IGetPPTLayoutPageInfo()" +
                " - Result:" + nResult);

        return nResult;
    }

    @Override
    public int getPdfTocCount(long item) {
        CMLog.d("Engine", "[In]IGetPDFTOCCount() - item:" + item);
        int nTOCCount = engine.IGetPDFTOCCount(item);
        CMLog.i("Engine", "[Out]IGetPDFTOCCount() - Result:" + nTOCCount);
        return nTOCCount;
    }

    @Override
    public void chartThumbnail(int nWidth, int nHeight) {
        CMLog.d("Engine", "[In]IChartThumbnail() - width : " + nWidth + ", height : " + nHeight);
        engine.IChartThumbnail(nWidth, nHeight);
        CMLog.i("Engine", "[Out]IChartThumbnail()");
    }

    //==============================================================================//
    //  Initialize
    //==============================================================================//
    @Override
    public void initialize(int nWidth, int nHeight, int nDpi) {
        CMLog.d("Engine", "[In]IInitialize() - width : " + nWidth + ", height:" + nHeight + ", dpi:" + nDpi);

        final int TEXT_BUF_CACHE_SIZE_STANDARD = 256;// 256
        final int BITMAP_BIT_COUNT_16 = 16;
        final int BITMAP_BIT_COUNT_32 = 32;
        final int maxHeapSize = 2048;

        // Without a context the value stays 256, which the rounding below keeps unchanged, so the
        // heap size is then always 256.
        long memorySize = 256; // fallback when there is no context

        if(context != null) {
            final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            activityManager.getMemoryInfo(memoryInfo);

            // availMem is in bytes, so two divisions by 1024 give whole megabytes, and any
            // remainder is dropped before the rounding below.
            memorySize = memoryInfo.availMem / 1024 / 1024;
        }

        CMLog.i("Engine", "[IInitialize] MemoryInfo`s available memory : " + memorySize);
        // at least 256, in steps of 256, capped at maxHeapSize
        int nSuccessUnit = (int) (memorySize / TEXT_BUF_CACHE_SIZE_STANDARD);

        // The raw megabyte figure is rounded down to a multiple of 256, with 256 as the floor. For
        // example, 700 MB gives 700 / 256 = 2 and so 512, while 100 MB gives 0 units and falls
        // back to 256.
        if (0 < nSuccessUnit) {
            memorySize = nSuccessUnit * TEXT_BUF_CACHE_SIZE_STANDARD;
        } else {
            memorySize = TEXT_BUF_CACHE_SIZE_STANDARD;
        }

        // The cap applies after rounding. For example, 3000 MB rounds to 11 * 256 = 2816 and is
        // then cut to 2048, so the value passed on is always between 256 and 2048.
        if (maxHeapSize < memorySize) {
            memorySize = maxHeapSize;
        }

        // The heap size is set before IInitialize is called, so it is already in place when the
        // engine initializes.
        setHeapSize((int) memorySize);

        // The nDpi argument is used only when there is no context; otherwise the display's
        // densityDpi replaces it.
        int dpi = nDpi;
        if(context != null)
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        // The compound assignment multiplies as a double and truncates back to int. For example,
        // 480 becomes 360 and 401 becomes 300 (300.75 truncated).
        if(Utils.isPhone(context)) dpi *= 0.75;

        CMLog.i("Engine", "[IInitialize] dpi : " + dpi);

        // The depth is 32 only when BitmapConfigs.config is the same ARGB_8888 config; any other
        // value leaves it at 16.
        int bitmapDepth = BITMAP_BIT_COUNT_16;
        if(BitmapConfigs.config == Bitmap.Config.ARGB_8888)
            bitmapDepth = BITMAP_BIT_COUNT_32;

        CMLog.i("Engine", "[IInitialize] bitmapDepth : " + bitmapDepth);

        engine.IInitialize(nWidth, nHeight, 8, 1, 1, bitmapDepth, 0, dpi);

        CMLog.i("Engine", "[Out]IInitialize()");
    }

    //==============================================================================//
    //  CreatePDFStickyNote
    //==============================================================================//
    @Override
    public void createPdfStickyNote(int nPosX, int nPosY) {
        CMLog.d("Engine", "[In]ICreatePDFStickyNote() - posX:" + nPosX + "|posY:" + nPosY);
        engine.ICreatePDFStickyNote(nPosX, nPosY);
        CMLog.i("Engine", "[Out]ICreatePDFStickyNote()");
    }

    //==============================================================================//
    //  CharInput
    //==============================================================================//
    @Override
    public void charInput() {
        CMLog.d("Engine", "[In]ICharInput()");
        engine.ICharInput();
        CMLog.i("Engine", "[Out]ICharInput()");
    }

    //==============================================================================//
    //  ChartDataBorderModify
    //==============================================================================//
    @Override
    public void chartDataBorderModify() {
        CMLog.d("Engine", "[In]IChartDataBorderModify()");
        engine.IChartDataBorderModify();
        CMLog.i("Engine", "[Out]IChartDataBorderModify()");
    }

    //==============================================================================//
    //  Flick
    //==============================================================================//
    @Override
    public void flick(int nVelocityX, int nVelocityY) {
        CMLog.d("Engine", "[In]IFlick() - velocityX : " + nVelocityX + ", velocityY : " + nVelocityY);
        engine.IFlick(nVelocityX, nVelocityY);
        CMLog.i("Engine", "[Out]IFlick()");
    }

    //==============================================================================//
    //  GetChangesContentInfo
    //==============================================================================//
    @Override
    public EV.WORD_CHANGES_DATA getChangesContentInfo(int bOnlyCheck) {
        CMLog.d("Engine", "[In]IGetChangesContentInfo() - bOnlyCheck : [" + bOnlyCheck + "]");

        // The engine fills the object returned by the factory, and the boolean only reports
        // whether that fill succeeded.
        boolean bResult = engine.IGetChangesContentInfo(EVInfoFactory.getWordChangesData(), bOnlyCheck);
        CMLog.i("Engine", "[Out]IGetChangesContentInfo() - Result:" + bResult);

        // A false result from the engine yields null, so callers must check for null before
        // reading the changes data.
        return bResult ? EVInfoFactory.getWordChangesData() : null;
    }

    //==============================================================================//
    //  RangeInputStart
    //==============================================================================//
    @Override
    public void rangeInputStart(boolean a_bIsIncludeSheet) {
        CMLog.d("Engine", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + a_bIsIncludeSheet + "]");
        // The boolean is passed to the engine as a short, 1 for true and 0 for false.
        engine.IRangeInputStart(a_bIsIncludeSheet ? (short) 1 : (short) 0);
        CMLog.i("Engine", "[Out]IRangeInputStart() - Result:IRangeInputStart()");
    }

    //==============================================================================//
    //  ChartRowColChange
    //==============================================================================//
    @Override
    public void chartRowColChange() {
        CMLog.d("Engine", "[In]IChartRowColChange()");
        engine.IChartRowColChange();
        CMLog.i("Engine", "[Out]IChartRowColChange()");
    }

    //==============================================================================//
    //  SheetInsertRows
    //==============================================================================//
    @Override
    public void sheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetInsertRows()" +
                " - a_bInsert:" + a_bInsert +
                "|a_nCount:" + a_nCount +
                "|a_bAutoFit:" + a_bAutoFit);

        engine.ISheetInsertRows(a_bInsert, a_nCount, a_bAutoFit);

        CMLog.i("Engine", "[Out]ISheetInsertRows()");
    }

    @Override
    public void insertTableRowCol(int a_sectionType, int a_changeValue){
        engine.IInsertTableRowCol(a_sectionType, a_changeValue);
    }

    //==============================================================================//
    //  SheetShowHideRowCol
    //==============================================================================//
    @Override
    public void sheetShowHideRowCol(int EV_SHEET_SHOW_ROWCOL, int a_nValue, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetShowHideRowCol()" +
                " - EEV_SHEET_SHOW_ROWCOL:" + EV_SHEET_SHOW_ROWCOL +
                "|a_nValue:" + a_nValue +
                "|a_bAutoFit:" + a_bAutoFit);

        engine.ISheetShowHideRowCol(EV_SHEET_SHOW_ROWCOL, a_nValue, a_bAutoFit);

        CMLog.i("Engine", "[Out]ISheetShowHideRowCol()");
    }

    //==============================================================================//
    //  MovePage
    //==============================================================================//
    @Override
    public void movePage(int moveType, int nPageNum) {
        CMLog.d("Engine", "[In]IMovePage() - moveType : " + moveType + ", page : " + nPageNum);
        engine.IMovePage(moveType, nPageNum);
        CMLog.i("Engine", "[Out]IMovePage()");
    }

    //==============================================================================//
    //  SetCroppingMode
    //==============================================================================//
    @Override
    public void setCroppingMode(int a_bCrop, int a_bApply) {
        CMLog.d("Engine", "[In]ISetCroppingMode() - bCrop:" + a_bCrop + "|bApply:" + a_bApply);

        // The third argument is always true from this method.
        boolean v = true;
        engine.ISetCroppingMode(a_bCrop, a_bApply, v);

        CMLog.i("Engine", "[Out]ISetCroppingMode()");
    }

    //==============================================================================//
    //  DocumentModified
    //==============================================================================//
    @Override
    public boolean isDocumentModified() {
        CMLog.d("Engine", "[In]IDocumentModified_Editor()");
        boolean bModified = engine.IDocumentModified();
        CMLog.i("Engine", "[Out]IDocumentModified_Editor()" + " - Result:" + bModified);

        return bModified;
    }

    //==============================================================================//
    //  SetMarginForMarkingIndicator
    //==============================================================================//
    @Override
    public void setMarginForMarkingIndicator(int a_nDeviceWidth, int a_nDeviceHeight) {
        CMLog.d("Engine", "[In]ISetMarginForMarkingIndicator()" +
                " - width : " + a_nDeviceWidth +
                ", height : " + a_nDeviceHeight);
        engine.ISetMarginForMarkingIndicator(a_nDeviceWidth, a_nDeviceHeight);
        CMLog.i("Engine", "[Out]ISetMarginForMarkingIndicator()");
    }

    @Override
    public void setSlidePageMoveNoAnimation(boolean animation) {
        engine.ISetSlidePageMoveNoAnimation(animation);
    }

    @Override
    public void setWordHeaderFooterEditable(boolean bIsEditable) {
        CMLog.d("Engine", "[In]ISetWordHeaderFooterEditable()" + " - bIsEditable : " + bIsEditable);
        engine.ISetWordHeaderFooterEditable(bIsEditable);
        CMLog.i("Engine", "[Out]ISetWordHeaderFooterEditable()");
    }

    //==============================================================================//
    //  SlideBackgroundColor
    //==============================================================================//
    @Override
    public EV.SHAPE_FILL getSlideBackgroundColor(int nPage) {
        CMLog.d("Engine", "[In]IGetSlideBackgroundColor()" + " - nPage : [" + nPage + "]");

        // Both objects are obtained from the factory and filled in by the engine; only fillData is
        // returned to the caller.
        EV.SHAPE_FILL fillData = EVInfoFactory.getShapeFill();
        EV.SHAPE_PICTURE_CORRECTION pictCrrect = EVInfoFactory.getShapePictureCorrection();

        engine.IGetPageColor(fillData, pictCrrect);

        long color = fillData.nSolidColor.nColor;
        CMLog.i("Engine", "[Out]IGetSlideBackgroundColor()" +
                " - Result:IGetSlideBackgroundColor() - nFillSelector : " + fillData.nFillSelector + " color : " + fillData.nSolidColor.nColor);

        return fillData;
    }

    @Override
    public void setRevisionState(int a_nApplyMode, int a_nMove) {
        CMLog.d("Engine", "[In]ISetRevisionState()" +
                " - a_nApplyMode : [" + a_nApplyMode + "]" +
                ", a_nMove : [" + a_nMove + "]");
        engine.ISetRevisionState(a_nApplyMode, a_nMove);
        CMLog.i("Engine", "[Out]ISetRevisionState()");
    }

    //==============================================================================//
    //  Sheet : Set Attribute Align Wrap
    //==============================================================================//
    @Override
    public void sheetWrap(boolean bUndo) {
        CMLog.d("Engine", "[In]ISheetWrap()" + " - a_bUndo:" + bUndo);
        // The undo flag is passed to the engine as an int, 1 or 0.
        engine.ISheetWrap(bUndo ? 1 : 0);
        CMLog.i("Engine", "[Out]ISheetWrap()");
    }

    @Override
    public void setSlideAnimationMove(int nIndex, int nMIndex) {
        CMLog.d("Engine", "[In]ISetSlideAnimationMove()" +
                " - nIndex:" + nIndex +
                "|nMIndex:" + nMIndex);
        engine.ISetAnimationMove(nIndex, nMIndex);
        CMLog.i("Engine", "[Out]ISetSlideAnimationMove()");
    }

    @Override
    public int existPenData(int nPage, boolean bAll) {
        CMLog.d("Engine", "[In]IExistPenData()" + " - nPage : [" + nPage + "], bAll : [" + bAll + "]");
        int nResult = engine.IExistPenData(nPage, bAll);
        CMLog.i("Engine", "[Out]IExistPenData()" + " - Result:" + nResult);

        return nResult;
    }

    @Override
    public EV.PDF_BOOKMARK_LIST_ITEM getPdfTocList(long item, int nIndex) {
        CMLog.d("Engine", "[In]IGetPDFTOCList() - a_item:" + item + "nIndex:" + nIndex);
        // The engine's item is returned as is, and the log prints it through its toString.
        EV.PDF_BOOKMARK_LIST_ITEM pdfBookmarkListItem = engine.IGetPDFTOCList(item, nIndex);
        CMLog.i("Engine", "[Out]IGetPDFTOCList() - Result:" + pdfBookmarkListItem);

        return pdfBookmarkListItem;
    }

    @Override
    public int getPdfBookmarkCount(long item) {
        CMLog.d("Engine", "[In]IGetPDFBookmarkCount()" + " - a_item : [" + item + "]");
        int nCount = engine.IGetPDFBookmarkCount(item);
        CMLog.i("Engine", "[Out]IGetPDFBookmarkCount()" + " - Result:" + nCount);

        return nCount;
    }

    @Override
    public int getCurFrameCaptionFormatType(String strLabel) {
        CMLog.d("Engine", "[In]IGetCurFrameCaptionFormatType()" + " - a_strLabel : " + strLabel);
        int nResult = engine.IGetCurFrameCaptionFormatType(strLabel);
        CMLog.i("Engine", "[Out]IGetCurFrameCaptionFormatType()" + " - Result:" + nResult);

        return nResult;
    }

    @Override
    public void setEnvText(int nFontColor, int nBgColor, int nXMargin, int nYMargin) {
        CMLog.d("Engine", "[In]ISetEnvText()" +
                " - fontColor : " + nFontColor +
                ", backgroundColor : " + nBgColor +
                ", xMargin : " + nXMargin +
                ", yMargin : " + nYMargin);
        engine.ISetEnvText(nFontColor, nBgColor, nXMargin, nYMargin);
        CMLog.i("Engine", "[Out]ISetEnvText()");
    }

    @Override
    public void setSheetHeaderResizeSelectRange(int left, int right, int top, int bottom) {
        CMLog.d("Engine", "[In]ISetSheetHeaderResizeSelectRange()," +
                " left : " + left +
                ", right : " + right +
                ", top : " + top +
                ", bottom : " + bottom);
        engine.ISetSheetHeaderResizeSelectRange(left, right, top, bottom);
        CMLog.i("Engine", "[Out]ISetSheetHeaderResizeSelectRange()");
    }

    @Override
    public void insertSlideQuickTable(int a_nType, int a_nYear, int a_nMonth) {
        CMLog.d("Engine", "[In]IInsertSlideQuickTable()" + " - a_nType : " + a_nType + " a_nYear : " + a_nYear + " a_nMonth : " + a_nMonth);
        engine.IInsertSlideQuickTable(a_nType, a_nYear, a_nMonth);
        CMLog.i("Engine", "[Out]IInsertSlideQuickTable()");
    }

    @Override
    public void defineSheetColorSet(int a_nType, int a_nColor) {
        CMLog.d("Engine", "[In]IDefineSheetColorSet()" +
                " a_nType : " + a_nType +
                ", a_nColor : " + a_nColor +
                ", R : " + Color.red(a_nColor) +
                ", G : " + Color.green(a_nColor) +
                ", B : " + Color.blue(a_nColor) +
                ", A : " + Color.alpha(a_nColor));

        // The packed ARGB int is split into separate channels and passed in R, G, B, A order. For
        // example, 0x80FF0000 becomes 255, 0, 0, 128.
        engine.IDefineSheetColorSet(a_nType, Color.red(a_nColor), Color.green(a_nColor), Color.blue(a_nColor), Color.alpha(a_nColor));
        CMLog.i("Engine", "[Out]IDefineSheetColorSet()");
    }

    @Override
    public void deleteTableRowCol(int a_sectionType, int a_changeValue){
        engine.IDeleteTableRowCol(a_sectionType, a_changeValue);
    }

    @Override
    public void setPenColor(int nColor, int nThemeColor, int a_nTransparency) {
        CMLog.d("Engine", "[In]ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + a_nTransparency);
        engine.ISetPenColor(nColor, nThemeColor, a_nTransparency);
        CMLog.i("Engine", "[Out]ISetPenColor()");
    }

    @Override
    public String chartGetDataRegion() {
        CMLog.d("Engine", "[In]IChartGetDataRegion()");
        // The engine's string is returned directly, so there is no [Out] log for this call.
        return  engine.IChartGetDataRegion();
    }

    @Override
    public boolean chartReadEmbededSheet() {
        CMLog.d("Engine", "[In]IChartReadEmbededSheet()");

        boolean bResult = engine.IChartReadEmbededSheet();
        CMLog.i("Engine", "[Out]IChartReadEmbededSheet()" + " - Result:" + bResult);

        return bResult;
    }

    @Override
    public void sheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetInsertColumns()" + " - a_bInsert" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit);
        engine.ISheetInsertColumns(a_bInsert, a_nCount, a_bAutoFit);
        CMLog.i("Engine", "[Out]ISheetInsertColumns()");
    }

    @Override
    public void setForceDocumentModified(boolean bFlagType) {
        CMLog.d("Engine", "[In]ISetForceDocumentModified()" + " - flagType:" + bFlagType);
        engine.ISetForceDocumentModified(bFlagType);
        CMLog.i("Engine", "[Out]ISetForceDocumentModified()");
    }

    @Override
    public void sheetSetRowColSize(int EV_GUI_EVENT, int a_nValue, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetSetRowColSize()" +
                " - EV_GUI_EVENT:" + EV_GUI_EVENT +
                "|a_nValue:" + a_nValue +
                "|a_bAutoFit:" + a_bAutoFit);
        engine.ISheetSetRowColSize(EV_GUI_EVENT, a_nValue, a_bAutoFit);
        CMLog.i("Engine", "[Out]ISheetSetRowColSize()");
    }

    @Override
    public void setInfraPenShow(boolean bShow) {
        CMLog.d("Engine", "[In]ISetInfraPenShow()" + " - bShow:" + bShow);
        // The show flag is passed as 1 or 0, and the second argument is always 0 here.
        engine.ISetInfraPenShow(bShow ? 1 : 0, 0);
        CMLog.i("Engine", "[Out]ISetInfraPenShow()");
    }

    @Override
    public void setNightModeInPdf(boolean flag) {
        engine.ISetNightModeInPdf(flag);
    }

    @Override
    public void setPdfAnnotationMoveable(boolean a_bMoveable) {
        CMLog.d("Engine", "[In]ISetPDFAnnotationMoveable()" + " - bMoveable : " + a_bMoveable);
        engine.ISetPDFAnnotationMoveable(a_bMoveable);
        CMLog.i("Engine", "[Out]ISetPDFAnnotationMoveable()");
    }

    @Override
    public byte[] getSecretKey(int nFileHandle) {
        return engine.IGetSecretKey(nFileHandle);
    }

    @Override
    public void setPptSlideGlSync(boolean init) {
        CMLog.d("Engine", "[In]ISetPPTSlideGLSync()" + " - init : [" + init + "]");
        engine.ISetPPTSlideGLSync(init);
        CMLog.i("Engine", "[Out]ISetPPTSlideGLSync()");
    }

    @Override
    public boolean existPenDataForViewTogether() {
        int ret = engine.IExistPenDataForViewTogether();
        // Any positive count from the engine means true; zero or a negative value means false.
        return (ret > 0) ? true : false;
    }

    @Override
    public String[] getSheetTimeFormatCodeList(int nLocale) {
        CMLog.d("Engine", "[In]IGetSheetTimeFormatCodeList()" + " - locale : " + nLocale);
        String[] list = engine.IGetSheetTimeFormatCodeList(nLocale);
        // Arrays.toString prints "null" for a null array, so this log line is written even when
        // the engine returns no list.
        CMLog.i("Engine", "[Out]IGetSheetTimeFormatCodeList()" + " - Result:" + Arrays.toString(list));

        return list;
    }

    @Override
    public void setRefNote(int nMode, int nFormType) {
        CMLog.d("Engine", "[In]ISetRefNote()" + " - nMode : [" + nMode + "]" + ", nFormType : [" + nFormType + "]");

        final short bDefaultColorTheme = 0;

        // Both middle arguments are always -1 here, and the last is the fixed value declared
        // above.
        engine.ISetRefNote(nMode, nFormType, -1, -1, bDefaultColorTheme);
        CMLog.i("Engine", "[Out]ISetRefNote()");
    }

    @Override
    public boolean sheetSetEditorFocus(boolean focus) {
        return engine.ISheetSetEditorFocus(focus);
    }

    @Override
    public boolean setSelectedIndexAnimation(int nPage, int nIndex) {
        CMLog.d("Engine", "[In]ISetSelectedIndexAnimation() - a_nPageNum: " + nPage + " a_nAniIndex: " + nIndex);
        EV.PPTSELECTED_INDEX index = EVInfoFactory.getPptSelectedIndex();
        index.nPageNum = nPage;
        // Exactly one entry is marked as selected, so only the first slot of nIndexArray is
        // written.
        index.nTotalSelected = 1;
        // The incoming index is treated as 1-based and stored 0-based. For example, nIndex 3 is
        // sent as 2, and nIndex 0 would be sent as -1.
        index.nIndexArray[0] = nIndex-1;
        return engine.ISetSelectedIndexAnimation(index);
    }

    @Override
    public void spellCheckScreen(boolean bMode) {
        CMLog.d("Engine", "[In]ISpellCheckScreen()" + " - bMode:" + bMode);
        engine.ISpellCheckScreen(bMode);
        CMLog.i("Engine", "[Out]ISpellCheckScreen()");
    }

    @Override
    public int readMFile(long item, byte[] outData) {
        return engine.IReadMFile(item, outData);
    }

    @Override
    public void cellEqualWidthHeight(int EEV_WORD_CELL_WIDTH_HEIGHT) {
        CMLog.d("Engine", "[In]ICellEqualWidthHeight()" + " - EEV_WORD_CELL_WIDTH_HEIGHT:" + EEV_WORD_CELL_WIDTH_HEIGHT);
        engine.ICellEqualWidthHeight(EEV_WORD_CELL_WIDTH_HEIGHT);
        CMLog.i("Engine", "[Out]ICellEqualWidthHeight()");
    }

    @Override
    public int setPdfListWidgetAnnotation(long item, int idx) {
        CMLog.d("Engine", "[In]ISetPDFListWidgetAnnotation()" +
                " - item:" + item +
                "|idx:" + idx);
        int nResult = engine.ISetPDFListWidgetAnnotation(item, idx);
        CMLog.i("Engine", "[Out]ISetPDFListWidgetAnnotation()");

        return nResult;
    }

    @Override
    public int getTextMarkRectInfo(short data[], int size) {
        CMLog.d("Engine", "[In]IGetTextMarkRectInfo()");
        int nResult = engine.IGetTextMarkRectInfo(data, size);
        CMLog.i("Engine", "[Out]IGetTextMarkRectInfo()" + " - Result:" + nResult);

        return nResult;
    }

    @Override
    public void gotoPdfBookmark(long item) {
        CMLog.d("Engine", "[In]IGotoPDFBookmark()" + " - a_item:" + item);
        engine.IGotoPDFBookmark(item);
        CMLog.i("Engine", "[Out]IGotoPDFBookmark()");
    }

    @Override
    public void removePdfAnnotation(long annotItem) {
        CMLog.d("Engine", "[In]IRemovePDFAnnotation()" + " - AnnotItem:" + annotItem);
        engine.IRemovePDFAnnotation(annotItem);
        CMLog.i("Engine", "[Out]IRemovePDFAnnotation()");
    }

    @Override
    public void loadMFileData(String config) {
        engine.ILoadMFileData(config);
    }

    @Override
    public void setHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction) {
        CMLog.d("Engine", "[In]ISetHeaderFooterEdit()" +
                " - nPageNum : [" + nTargetPageNum + "]" +
                ", nType : [" + eHeaderFooterType + "]" +
                ", nAction : [" + eFrameHeaderFooterAction + "]");
        // All three fields are overwritten on every call before the object is handed to the
        // engine.
        EV.HEADER_FOOTER_EDIT headerInfo = EVInfoFactory.getHeaderFooterEdit();
        headerInfo.nTargetPageNum = nTargetPageNum;
        headerInfo.eHeaderFooterType = eHeaderFooterType;
        headerInfo.eFrameHeaderFooterAction = eFrameHeaderFooterAction;
        engine.ISetHeaderFooterEdit(headerInfo);
        CMLog.i("Engine", "[Out]ISetHeaderFooterEdit()");
    }

    @Override
    public void setHeaderFooterTemplate(int a_HeaderFooterType, int a_ActionType, int a_TemplateType) {
        CMLog.d("Engine", "[In]ISetHeaderFooterTemplate()" +
                " - a_HeaderFooterType : [" + a_HeaderFooterType + "]" +
                ", a_ActionType : [" + a_ActionType + "]" +
                ", a_TemplateType : [" + a_TemplateType + "]");
        // Only the header/footer type and the template type are set on this object before the
        // call.
        EV.HEADER_FOOTER_TEMPLATE header = EVInfoFactory.getHeaderFooterTemplate();
        header.eHeaderFooterType = a_HeaderFooterType;
        header.eHeaderFooterTemplateType = a_TemplateType;
        // The edit object is passed on exactly as the factory returned it, without any fields set
        // here.
        EV.HEADER_FOOTER_EDIT info = EVInfoFactory.getHeaderFooterEdit();
        engine.ISetHeaderFooterTemplate(header, info);
        CMLog.i("Engine", "[Out]ISetHeaderFooterTemplate()");
    }

    @Override
    public void sheetInputFuncStr(String str) {
        CMLog.d("Engine", "[In]ISheetInputFuncStr()" + " - text : " + str);
        engine.ISheetInputFuncStr(str);
        CMLog.i("Engine", "[Out]ISheetInputFuncStr()");
    }
}
