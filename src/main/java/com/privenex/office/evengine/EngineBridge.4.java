package com.privenex.office.evengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.util.Arrays;
import unnamed.AppPaths;
import unnamed.LocalFile;

// Engine call wrapper: forwards table, slide, sheet, chart and PDF commands to the native
// engine and logs each call.
public class EngineBridge extends EngineBase {

    public static final Object LOCK = new Object();
    /**
     * The handler is bound to the looper of the thread that constructs this object, so its
     * messages run on that thread.
     */
    public final EngineHandler handler = new EngineHandler(Looper.myLooper());
    public final Context context;

    @Override
    public void setTableStyleInfo(int a_nMask, int a_nStyleNum, int a_nOption) {
        CMLog.d("Engine", "[In]ISetTableStyleInfo() - mask:" + a_nMask + "|a_nStyleNum:" + a_nStyleNum + "|Option:" + a_nOption);
        evNative.ISetTableStyleInfo(a_nMask, a_nStyleNum, a_nOption);
        CMLog.i("Engine", "[Out]ISetTableStyleInfo()");
    }

    @Override
    public boolean isPptChartBorder(int a_nType) {
        CMLog.d("Engine", "[In]IGetPPTChartBorder() - nType : [" + a_nType + "]");
        EV.CHART_DATA stChartData = EVInfoFactory.getChartData();
        // The chart data is always fetched with the visible-init flag set. getChartInfo instead
        // lets the caller choose it.
        evNative.IGetChartDataInfo(stChartData, true);
        boolean result = true;
        // Type 0 reads the frame border and type 1 the plot border. Any other type returns false.
        // The engine stores each border as an int, and only the value 1 means true.
        switch (a_nType) {
        case 0:
            result = (stChartData.bFrameBorder == 1 ? true : false);
            break;

        case 1:
            result = (stChartData.bPlotBorder == 1 ? true : false);
            break;

        default:
            result = false;
            break;
        }
        CMLog.i("Engine", "[Out]IGetPPTChartBorder() - Result:" + result);
        return result;
    }

    @Override
    public void selectAnimationMode(boolean a_bShow) {
        CMLog.d("Engine", "[In]ISelectAnimationMode() show : " + a_bShow);
        evNative.ISelectAnimationMode(a_bShow);
        CMLog.i("Engine", "[Out]ISelectAnimationMode()");
    }

    @Override
    public boolean isSlideHidden(int a_nPage) {
        CMLog.d("Engine", "[In]IGetIsSlideHide() - nPage : [" + a_nPage + "]");
        boolean bIsSlideHide = evNative.IGetIsSlideHide(a_nPage);
        CMLog.i("Engine", "[Out]IGetIsSlideHide() - Result:" + bIsSlideHide);
        return bIsSlideHide;
    }

    @Override
    public void setGuides(boolean a_bValue) {
        CMLog.d("Engine", "[In]ISetGuides() - bValue:" + a_bValue);
        // One flag switches every guide kind and snapping to other objects on or off together.
        EV.GUIDES_INFO stGuides = EVInfoFactory.getGuidesInfo();
        stGuides.bShow = a_bValue;
        stGuides.bSides = a_bValue;
        stGuides.bCenter = a_bValue;
        stGuides.bGap = a_bValue;
        stGuides.bPage = a_bValue;
        stGuides.bMargin = a_bValue;
        stGuides.bPara = a_bValue;
        // The snap distance is 5 dp converted to pixels and narrowed to short. For example, a
        // density of 2.0 gives 10 px. The snap distance is set whether guides are shown or hidden.
        stGuides.nSnapUnitPixel = (short) Utils.dipToPx(context, 5.0F);
        stGuides.bSnap2Other = a_bValue;
        evNative.ISetGuides(stGuides);
        CMLog.i("Engine", "[Out]ISetGuides()");
    }

    @Override
    public boolean isNoneEffect(int a_nPlayType, int a_nPage) {
        // Holding the evNative monitor keeps this query from interleaving with the slide show
        // start, end and play blocks, which lock the same object.
        synchronized (evNative) {
            CMLog.d("Engine", "[In]IIsNoneEffect() - playType : " + a_nPlayType + ", page : " + a_nPage);
            boolean result = evNative.IIsNoneEffect(a_nPlayType, a_nPage);
            CMLog.i("Engine", "[Out]IIsNoneEffect() - Result:" + result);
            return result;
        }
    }

    @Override
    public int setSheetHeaderFooter(EV.ISHEET_HEADER_FOOTER_DATA a_stSheetHeaderFooter) {
        // The header/footer data must be non-null, because it is printed before the native call.
        CMLog.d("Engine", "[In]ISetSheetHeaderFooter() - " + a_stSheetHeaderFooter.toString());
        int result = evNative.ISetSheetHeaderFooter(a_stSheetHeaderFooter);
        CMLog.i("Engine", "[Out]ISetSheetHeaderFooter()");
        return result;
    }

    @Override
    public void caretMove(int a_eMoveType, int a_nFunctionKey) {
        CMLog.d("Engine", "[In]ICaretMove() - EEV_CARET_MOVE : " + a_eMoveType + ", functionKey : " + a_nFunctionKey);
        evNative.ICaretMove(a_eMoveType, a_nFunctionKey, 0);
        CMLog.i("Engine", "[Out]ICaretMove()");
    }

    @Override
    public int checkLicense(String path) {
        boolean bInitalize = false;
        long iLinkHandle = getInterfaceHandle();
        // A zero handle or an uninitialized engine both count as "not running". Either one makes
        // the method create a handle and initialize before the native license call.
        if (iLinkHandle == 0 || isInitialized() == false) {
            bInitalize = true;
            // the engine is brought up temporarily just for the license check
            setInterfaceHandleValue(createInterfaceHandle());
            setNativeInterfaceHandle(getInterfaceHandle());
            setHeapSize(0);
            this.initialize(10,10,200);
        }

        // The native license check needs a live interface handle, so it must come after the
        // temporary setup above.
        int result = evNative.ICheckLicense(path);

        // Only an engine that this method brought up is torn down again; an engine that was
        // already running stays as it was. The handle is deleted first, then the cached handle
        // value is refreshed from the native side, and only then is the engine finalized.
        if(bInitalize) {
            evNative.IDeleteInterfaceHandle(getInterfaceHandle());
            setInterfaceHandleValue(evNative.IGetInterfaceHandleValue());
            this.finalizeEngine();
        }

        return result;
    }

    @Override
    public EV.CHART_DATA getChartInfo(boolean a_bIsVisibleInitValue) {
        CMLog.d("Engine", "[In]IGetChartInfo()");
        EV.CHART_DATA chartInfo = EVInfoFactory.getChartData();
        evNative.IGetChartDataInfo(chartInfo, a_bIsVisibleInitValue);
        CMLog.i("Engine", "[Out]IGetChartInfo() - Result:" + chartInfo);
        return chartInfo;
    }

    @Override
    public void insertCustomGeometry(String a_sFileName) {
        CMLog.d("Engine", "[In]IIsertCustomGeometry() filePath : " + a_sFileName);
        evNative.IInsertCustomGeometry(a_sFileName);
    }

    @Override
    public boolean canTextToTable() {
        CMLog.d("Engine", "[In]ICanTextToTable()");
        boolean result = evNative.ICanTextToTable();
        CMLog.i("Engine", "[Out]ICanTextToTable() - Result:" + result);
        return result;
    }

    @Override
    public EV.ANIMATION_INFO[] getAnimationList(int a_nSeqIndex) {
        CMLog.d("Engine", "[In]IGetAnimationList() - a_nSeqIndex: " + a_nSeqIndex);

        EV.ANIMATION_INFO[] stAnimationInfo = evNative.IGetAnimationList(a_nSeqIndex);
        return stAnimationInfo;
    }

    @Override
    public boolean setDocAuthor(String a_sAuthor) {
        CMLog.d("Engine", "[In]ISetDocAuthor() - " + a_sAuthor);
        boolean result = evNative.ISetDocAuthor(a_sAuthor);
        CMLog.i("Engine", "[Out]ISetDocAuthor() - Result:" + result);
        return result;
    }

    @Override
    public void sheetDataValidationDropDownInput(String a_sValue) {
        CMLog.d("Engine", "[In]ISheetDataValidationDropDownInput()");
        evNative.ISheetDataValidationDropDownInput(a_sValue);
        CMLog.i("Engine", "[Out]ISheetDataValidationDropDownInput()");
    }

    @Override
    public void infraPenAllErase(boolean a_bVisible) {
        CMLog.d("Engine", "[In]IInfraPenAllErase()");
        evNative.IInfraPenAllErase(0, a_bVisible);
        CMLog.i("Engine", "[Out]IInfraPenAllErase()");
    }

    @Override
    public void sheetInsertCommentText(String a_sComment) {
        CMLog.d("Engine", "[In]ISheetInsertCommentText() - comment:" + a_sComment);
        evNative.ISheetInsertCommentText(a_sComment);
        CMLog.i("Engine", "[Out]ISheetInsertCommentText()");
    }

    @Override
    public String[] getSheetDateFormatCodeList(int a_nLocale, int a_nClendarType) {
        CMLog.d("Engine", "[In]IGetSheetDateFormatCodeList() - locale : " + a_nLocale + ", calendarType : " + a_nClendarType);
        String[] codeList = evNative.IGetSheetDateFormatCodeList(a_nLocale, a_nClendarType);
        // Arrays.toString prints "null" for a null list, so logging cannot throw here.
        CMLog.i("Engine", "[Out]IGetSheetDateFormatCodeList() - Result:" + Arrays.toString(codeList));
        return codeList;
    }

    public final boolean isNonStoragePath( String path ){
        // Either feature flag makes every path count as shared storage, so saveDocument never
        // redirects. Otherwise this is a plain string prefix test with no path normalization. The
        // path must be non-null when both flags are off.
        return FeatureConfig.isLegacyBrand() ||
                FeatureConfig.hasSecureFileObject() ||
                path.startsWith(AppPaths.downloadPath) ||
                path.startsWith(AppPaths.documentsPath) ||
                path.startsWith(AppPaths.musicPath) ||
                path.startsWith(AppPaths.picturePath);
    }

    @Override
    public int setObjectLocks(EV.OBJECT_LOCKS a_stObjectLocks) {
        // The locks argument must be non-null, because it is logged before being passed on.
        CMLog.d("Engine", "[In]ISetObjectLocks() - " + a_stObjectLocks.toString());
        int result = evNative.ISetObjectLocks(a_stObjectLocks);
        CMLog.i("Engine", "[Out]ISetObjectLocks()");
        return result;
    }

    @Override
    public void changeScreen(int a_bLandScape, int a_nWidth, int a_nHeight) {
        CMLog.d("Engine", "[In]IChangeScreen() - bLandScape:" + a_bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight);
        evNative.IChangeScreen(a_bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0, 0);
        CMLog.i("Engine", "[Out]IChangeScreen()");
    }

    @Override
    public int getPolygonAnnotInfo(short[] a_PtInfo, int a_nMaxCount) {
        // The engine writes at most a_nMaxCount points into a_PtInfo and returns how many it
        // wrote.
        int count = evNative.IGetPolygonAnnotInfo(a_PtInfo, a_nMaxCount);
        return count;
    }

    @Override
    public void changeCase(int a_nType) {
        CMLog.d("Engine", "[In]IChangeCase() - aType:" + a_nType);
        evNative.IChangeCase(a_nType);
        CMLog.i("Engine", "[Out]IChangeCase()");
    }

    @Override
    public void setUriPath(String a_sUri, String a_sPath) {
        CMLog.d("Engine", "[In]ISetUriPath() - " + a_sUri + ", strUri : " + a_sPath);
        evNative.ISetUriPath(a_sUri, a_sPath);
        CMLog.i("Engine", "[Out]ISetUriPath()");
    }

    @Override
    public boolean isExtractPdfEmbeddedFiles(String a_sFolderPath) {
        CMLog.d("Engine", "[In]IIsExtractPDFEmbeddedFiles()");
        boolean result = evNative.IIsExtractPDFEmbeddedFiles(a_sFolderPath);
        CMLog.i("Engine", "[Out]IIsExtractPDFEmbeddedFiles() - Result:" + result);
        return result;
    }

    @Override
    public int getSortRange(EV.RANGE a_ppRange, int a_bExtendRange) {
        CMLog.d("Engine", "[In]IGetSortRange() - a_ppRange : [" + a_ppRange + "], a_bExtendRange : [" + a_bExtendRange + "]");
        int result = evNative.IGetSortRange(a_ppRange, a_bExtendRange);
        CMLog.i("Engine", "[Out]IGetSortRange() - Result:" + result);
        return result;
    }

    @Override
    public void charInsert(int a_nInputMode, int a_nCode, int a_nRepeat, int a_nModifier) {
        CMLog.d("Engine", "[In]ICharInsert() - inputMode : " + a_nInputMode + ", code : " + a_nCode + ", repeat : " + a_nRepeat + ", modifier : " + a_nModifier);
        evNative.ICharInsert(a_nInputMode, a_nCode, a_nRepeat, a_nModifier, "", false);
        CMLog.i("Engine", "[Out]ICharInsert()");
    }

    @Override
    public void setCellStyle(int a_nStyleNum) {
        evNative.ICellStyle(a_nStyleNum);
    }

    @Override
    public void cellInsertDelete(int a_eCellInsertDelete, int a_nCellType) {
        CMLog.d("Engine", "[In]ICellInsertDelete() - EEV_CELL_INSERT_DELETE:" + a_eCellInsertDelete + "|a_nCellType:" + a_nCellType);
        evNative.ICellInsertDelete(a_eCellInsertDelete, a_nCellType);
        CMLog.i("Engine", "[Out]ICellInsertDelete()");
    }

    @Override
    public boolean canTableToText() {
        CMLog.d("Engine", "[In]ICanTableToText()");
        boolean result = evNative.ICanTableToText();
        CMLog.i("Engine", "[Out]ICanTableToText() - Result:" + result);
        return result;
    }

    @Override
    public Rect[] getMemoTextRectInfo(boolean a_bCurMemo) {
        CMLog.d("Engine", "[In]IGetMemoTextRectInfo() a_bCurMemo : " + a_bCurMemo);
        // The engine may return null, so callers must handle a null array.
        Rect[] rect = evNative.IGetMemoTextRectInfo(a_bCurMemo);
        CMLog.i("Engine", "[Out]IGetMemoFrameRect() rect : " + (rect!=null? rect.toString():"null"));
        return rect;
    }

    @Override
    public int getCellStyleInfo(EV.SHEET_CELL_STYLE a_StyleInfo) {
        return evNative.IGetCellStyleInfo(a_StyleInfo);
    }

    @Override
    public void hidAction(int a_eHidAct, int a_nX, int a_nY, int a_nModifier, int a_nTime, int a_nWinID) {
        CMLog.d("Engine", "[In]IHIDAction() - EEV_HID_ACTION:" + a_eHidAct + "|x:" + a_nX + "|y" + a_nY + "|modifiers:" + a_nModifier + "|time:" + a_nTime + "|pressure:" + a_nWinID);
        evNative.IHIDAction(a_eHidAct, a_nX, a_nY, a_nModifier, a_nTime,
                a_nWinID, true);
        CMLog.i("Engine", "[Out]IHIDAction() - EEV_HID_ACTION : " + a_eHidAct);
    }

    @Override
    public void cellEdit(int a_eMode, int a_eType) {
        CMLog.d("Engine", "[In]ICellEdit() - EDIT_MODE:" + a_eMode + "|EDIT_TYPE:" + a_eType);
        evNative.ICellEdit(a_eMode, a_eType, 0);
        CMLog.i("Engine", "[Out]ICellEdit()");
    }

    @Override
    public void setSlideHide(int a_nPage, boolean a_bHide) {
        CMLog.d("Engine", "[In]ISetSlideHide() - nPage:" + a_nPage + "|bHide:" + a_bHide);
        evNative.ISetSlideHide(a_nPage, a_bHide);
        CMLog.i("Engine", "[Out]ISetSlideHide()");
    }

    @Override
    public boolean getThreadedCommentCellInfoByRC(int a_nSheetIndex, int a_nRow, int a_nCol) {
        CMLog.d("Engine", "[In]IGetThreadedCommentCellInfoByRC() a_nSheetIndex : " + a_nSheetIndex+ " nRow : " + a_nRow + " nCol : " + a_nCol);
        EV.THREADED_COMMENT_CELL stReplyComment = EVInfoFactory.getThreadedCommentCell();
        boolean bRet = evNative.IGetThreadedCommentCellInfoByRC(a_nSheetIndex, a_nRow, a_nCol, stReplyComment);
        CMLog.d("Engine", "[In]IGetThreadedCommentCellInfoByRC() result : " + bRet);
        return bRet;
    }

    @Override
    public int getSheetHeaderFooterPreview(EV.SHEET_HEADER_FOOTER_PREVIEW a_HeaderFooterPreview) {
        // The preview struct is passed in for the engine to fill, and it must be non-null because
        // it is logged first.
        CMLog.d("Engine", "[In]IGetSheetHeaderFooterPreview() - " + a_HeaderFooterPreview.toString());
        int iRet = evNative.IGetSheetHeaderFooterPreview(a_HeaderFooterPreview);
        CMLog.i("Engine", "[Out]IGetSheetHeaderFooterPreview() - result : " + iRet);
        return iRet;
    }

    @Override
    public void setSlideShowEffect(int a_nPage, int a_nEffectType, int a_nOptionType, int a_nDuration, int a_bAdvClick, int a_bAdvTime, int a_nAdvTime) {
        CMLog.d("Engine", "[In]ISetSlideShowEffect() - nPage:" + a_nPage + "|nEffectType:" + a_nEffectType + "|nOptionType:" + a_nOptionType + "|nDuration:" + a_nDuration + "|bAdvClick:" + a_bAdvClick + "|bAdvTime:" + a_bAdvTime + "|nAdvTime:" + a_nAdvTime);
        // The page is passed beside the transition info rather than inside it. Only the six
        // transition fields below are set on the shared instance.
        EV.SLIDE_TRANSITION_INFO stTransitionInfo = EVInfoFactory.getSlideTransitionInfo();
        stTransitionInfo.nEffectType = a_nEffectType;
        stTransitionInfo.nOptionType = a_nOptionType;
        stTransitionInfo.nDuration = a_nDuration;
        stTransitionInfo.bAdvClick = a_bAdvClick;
        stTransitionInfo.bAdvTime = a_bAdvTime;
        stTransitionInfo.nAdvTime = a_nAdvTime;
        evNative.ISetSlideShowEffect(a_nPage, stTransitionInfo);
        CMLog.i("Engine", "[Out]ISetSlideShowEffect()");
    }

    @Override
    public void slideShowStart(int nViewPosX, int nViewPosY, int nStartPage, int nQuality, boolean bGLMode) {
        CMLog.d("Engine", "[In]ISlideShowStart() - width : " + nViewPosX + ", height : " + nViewPosY + ", startPage : " + nStartPage + ", previewType : " + nQuality + ", externalGL : " + bGLMode);
        // The shared slide page image is filled and handed to the native call under the evNative
        // lock, so another locked caller cannot rewrite it in between. The last argument true
        // marks a start; slideShowEnd passes false.
        synchronized (evNative) {
            EV.PPTSLIDE_PAGE_IMAGE stImageInfo = EVInfoFactory.getSlidePageImage();
            stImageInfo.setSlideShow(nViewPosX, nViewPosY, nStartPage, nQuality, bGLMode,
                    true);
            evNative.ISlideShowStart(stImageInfo);
        }
        CMLog.i("Engine", "[Out]ISlideShowStart()");
    }

    @Override
    public void setDocumentPassword(String aOpenPasswd, String a_sNewPassword) {
        // A null password stays null rather than becoming an empty array. Strings are encoded with
        // the platform default charset, which on Android is UTF-8.
        byte[] pOpenPasswd = (aOpenPasswd != null) ? aOpenPasswd.getBytes() : null;
        byte[] pNewPasswd = (a_sNewPassword != null) ? a_sNewPassword.getBytes() : null;
        evNative.ISetDocumentPassword(pOpenPasswd, pNewPasswd, false);
    }

    @Override
    public int loadThumbnailPreview(EV.THUMBNAIL_DATA a_stThumbnailData) {
        CMLog.d("Engine", "[In]ILoadThumbnailPreview() - " + a_stThumbnailData);
        int result = evNative.ILoadThumbnailPreview(a_stThumbnailData);
        CMLog.i("Engine", "[Out]ILoadThumbnailPreview() - Result:" + result);
        return result;
    }

    @Override
    public void setSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
        CMLog.d("Engine", "[In]ISetSlideAnimationAdd() - nPresetClass : " + nPresetClass + " nPresetID : " + nPresetID + " nSubType : " + nSubType);

        EV.ANIMATION_INFO animationInfo = EVInfoFactory.getAnimationInfo();
        // The animation info is a shared instance, so it is cleared before being filled. Fields
        // not set below then keep their cleared values.
        animationInfo.clear();
        animationInfo.nPageNum = nPageNum;
        animationInfo.nPresetClass = nPresetClass;
        animationInfo.nPresetID = nPresetID;
        animationInfo.nSubType = nSubType;
        animationInfo.nTimingType = nTimingType;
        animationInfo.nDuration = nDuration;
        animationInfo.nDelay = nDelay;
        animationInfo.nColorinfo.nColor = nColor;
        // The color is given as an explicit value, so the theme palette index is reset to 0.
        animationInfo.nColorinfo.nThemePaletteIndex = 0;
        animationInfo.nTransparency = nTransparency;
        animationInfo.nScaleX = nScaleX;
        animationInfo.nScaleY = nScaleY;
        animationInfo.nAngle = nAngle;
        evNative.ISetSlideAnimation(animationInfo);

        CMLog.i("Engine", "[Out]ISetSlideAnimationAdd()");
    }

    @Override
    public void slideShowPlayAsync(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting) {
        CMLog.d("Engine", "[In]ISlideShowPlayAsync() - playType : " + a_ePlayType + ", page : " + a_nPage + ", animationIndex : " + a_nEffectIndex + ", isSkipEffect : " + a_bFramePainting);
        // Unlike slideShowPlay, this variant does not take the evNative lock. The native call
        // receives false for the last argument whatever a_bFramePainting is.
        evNative.ISlideShowPlay(a_ePlayType, a_nPage, a_nEffectIndex, false);
        CMLog.i("Engine", "[Out]ISlideShowPlayAsync()");
    }

    @Override
    public boolean getThreadedCommentInfo(int a_nSheetIndex, int a_nRow, int a_nCol, int a_nReplyIndex) {
        CMLog.d("Engine", "[In]IGetThreadedCommentInfo() a_nSheetIndex : " + a_nSheetIndex+ " nRow : " + a_nRow + " nCol : " + a_nCol + " nReplyIndex : " + a_nReplyIndex);
        EV.THREADED_COMMENT stReplyComment = EVInfoFactory.getThreadedComment();
        boolean bRet = evNative.IGetThreadedCommentInfo(a_nSheetIndex, a_nRow, a_nCol, a_nReplyIndex, stReplyComment);
        CMLog.i("Engine", "[Out]IGetThreadedCommentInfo() result : " + bRet);
        return bRet;
    }

    @Override
    public int spellCheckWrongList(String[] a_pWordStr, int[] a_nLen, int[] a_bClass, int[] a_nPageNum, int[] a_nObjectID,
                                   int[] a_nNoteNum, int[] a_nParaIndex, int[] a_nColIndex, int a_nTextType, int a_nCount) {
        // Every array must hold at least a_nCount entries; otherwise the logging loop throws
        // before the native call. A count of 0 logs nothing.
        for(int i=0; i<a_nCount; i++)
            CMLog.d("Engine", "[In]ISpellCheckWrongList() - pWordStr : [" + a_pWordStr[i] + "], nLen : [" + a_nLen[i] + "], bClass : [" + a_bClass[i] + "], nPageNum : [" + a_nPageNum[i] + "], nObjectID : [" + a_nObjectID[i] + "], nNoteNum : [" + a_nNoteNum[i] + "], nParaIndex : [" + a_nParaIndex[i] + "], nColIndex : [" + a_nColIndex[i] + "]");
        int result = evNative.ISpellCheckWrongList(a_pWordStr, a_nLen, a_bClass, a_nPageNum, a_nObjectID, a_nNoteNum, a_nParaIndex, a_nColIndex, a_nTextType, a_nCount);
        CMLog.i("Engine", "[Out]ISpellCheckWrongList() - Result:" + result);
        return result;

    }

    @Override
    public void slideShowEnd(int nViewPosX, int nViewPosY, int nStartPage, int previewType, boolean bGLMode) {
        CMLog.d("Engine", "[In]ISlideShowEnd() - width : " + nViewPosX + ", height : " + nViewPosY + ", startPage : " + nStartPage + ", previewType : " + previewType + ", externalGL : " + bGLMode);
        synchronized (evNative) {
            EV.PPTSLIDE_PAGE_IMAGE stImageInfo = EVInfoFactory.getSlidePageImage();
            stImageInfo.setSlideShow(nViewPosX, nViewPosY, nStartPage, previewType, bGLMode,
                    false);
            evNative.ISlideShowEnd(stImageInfo);
        }
        CMLog.i("Engine", "[Out]ISlideShowEnd()");
    }

    @Override
    public void setPenMode(int a_nMode, boolean a_bPenDraw) {
        CMLog.d("Engine", "[In]ISetPenMode() - nMode: " + a_nMode + " - bPenDraw: " + a_bPenDraw);
        evNative.ISetPenMode(a_nMode, a_bPenDraw);
        CMLog.i("Engine", "[Out]ISetPenMode()");
    }

    @Override
    public int getCellMarkRectInfo(short[] a_pMarkRectInfo, int a_nMaxCount) {
        CMLog.d("Engine", "[In]IGetCellMarkRectInfo()");
        // a_pMarkRectInfo is filled by the engine up to a_nMaxCount entries. The return value is
        // the engine's count or status.
        int iRet = evNative.IGetCellMarkRectInfo(a_pMarkRectInfo, a_nMaxCount);
        CMLog.i("Engine", "[Out]IGetCellMarkRectInfo() - Result:" + iRet);
        return iRet;
    }

    @Override
    public void slideShowPlay(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting) {
        CMLog.d("Engine", "[In]ISlideShowPlay() - playType : " + a_ePlayType + ", page : " + a_nPage + ", animationIndex : " + a_nEffectIndex + ", isSkipEffect : " + a_bFramePainting);
        synchronized (evNative) {
            // The last argument is always false here, independent of a_bFramePainting.
            evNative.ISlideShowPlay(a_ePlayType, a_nPage, a_nEffectIndex, false);
        }
        CMLog.i("Engine", "[Out]ISlideShowPlay()");
    }

    @TargetApi(29)
    @Override
    public void saveDocument(String a_sFilePath, int a_nSaveOption) {
        CMLog.d("Engine", "[In]ISaveDocument() - a_pszFilePath:" + a_sFilePath + "|nSaveOption:" + a_nSaveOption);
        EV.SAVE_EVENT stEvent = getEvInfo().getSaveEvent();
        // The save event comes from the shared info object, so it is cleared first. Otherwise
        // flags from an earlier save, such as temp or zip encryption, would carry over into this
        // one.
        stEvent.clear();
        // Only a lowercase ".txt" suffix gets code page 65001 (UTF-8); ".TXT" keeps the cleared
        // default. A null path throws here, before anything reaches the engine.
        if(a_sFilePath.endsWith(".txt"))
            stEvent.nCodePage = 65001;

        // outside the shared storage folders the file is saved into the app's own folder
        if( Utils.isAboveQWithNonStorageLegacy() && !isNonStoragePath( a_sFilePath )) {
            // Only the file name survives the redirect. For example, "/a/b/report.docx" becomes
            // the app download folder + "/report.docx", so a file with the same name already there
            // is the one written.
            File file = new LocalFile(a_sFilePath);
            a_sFilePath = AppPaths.SaveDir.getSaveDir() + "/" + file.getName();
        }

        stEvent.szFilePath = a_sFilePath;
        stEvent.bBackUp = true;
        stEvent.bNeedDraw = false;
        // a_nSaveOption is a bit set: 1 temp save, 2 pen drawing, 4 bookmark TOC, 8 zip
        // encryption. For example, 5 sets temp save and bookmark TOC. Other bits are ignored.
        if((a_nSaveOption&1) == 1)
            stEvent.bTempSave = true;
        if((a_nSaveOption&2) == 2)
            stEvent.bInfraPenDrawSave = true;
        if((a_nSaveOption&4) == 4)
            stEvent.bBookMarkTOCSave = true;
        if((a_nSaveOption&8) == 8)
            stEvent.bZipEncryptionSave = true;
        stEvent.bSavePdfForPrint = false;
        evNative.ISaveDocument(stEvent);
        CMLog.i("Engine", "[Out]ISaveDocument()");
    }

    @Override
    public long pdfBookmarkCmd(int a_eCmd, long a_nSelectedItem, EV.PDF_BOOKMARK_LIST_ITEM a_pItemInfo, long a_nParam) {
        CMLog.d("Engine", "[In]IPDFBmkCmd() - cmd : " + a_eCmd + ", selItem : " + a_nSelectedItem);
        // Item handles and the result are 64-bit values, so they stay long end to end.
        long result = evNative.IPDFBmkCmd(a_eCmd, a_nSelectedItem, a_pItemInfo, a_nParam);
        CMLog.i("Engine", "[Out]IPDFBmkCmd() - Result:" + result);
        return result;
    }
}
