package com.privenex.office.evengine;

import android.graphics.Rect;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Each method forwards one call to nativeEngine and brackets it with "[In]" and "[Out]" log lines.
 * Any argument conversion or structure filling happens in the method before the native call.
 */
public class EngineBridge extends EngineBase {
    private static final String TAG = "Engine";

    @Override
    public void IResizeTable(int a_nTableID, String a_szTableRange) {
        CMLog.d(TAG, "[In]IResizeTable() - a_nTableID : [" + a_nTableID + "], a_szTableRange : [" + a_szTableRange + "]");

        nativeEngine.IResizeTable(a_nTableID,a_szTableRange);

        CMLog.i(TAG, "[Out]IResizeTable() - Result:IResizeTable()");
    }

    @Override
    public void IReplaceWrongSpell(String Wrongword, String ReplaceWord) {
        CMLog.d(TAG, "[In]IReplaceWrongSpell() - wrongSpell:" + Wrongword + "|ReplaceSpell:" + ReplaceWord);

        nativeEngine.IReplaceWrongSpell(Wrongword, ReplaceWord);

        CMLog.i(TAG, "[Out]IReplaceWrongSpell()");
    }

    @Override
    public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO stInfo) {
        CMLog.d(TAG, "[In]IGetGradientDrawColorInfo()");

        // The engine fills stInfo in place, and the same instance is returned, so the caller's
        // object and the result are one.
        nativeEngine.IGetGradientDrawColorInfo(stInfo);

        CMLog.i(TAG, "[Out]IGetGradientDrawColorInfo() - Result:" + stInfo);
        return stInfo;
    }

    @Override
    public void IGetVideoRect(Rect rcVideo) {
        CMLog.d(TAG, "[In]IGetVideoRect() - rcVideo" + rcVideo);

        nativeEngine.IGetVideoRect(rcVideo);

        CMLog.i(TAG, "[Out]IGetVideoRect()");
    }

    @Override
    public void ISheetRemoveHyperlink(short a_nRemoveType) {
        CMLog.d(TAG, "[In]ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");

        nativeEngine.ISheetRemoveHyperlink(a_nRemoveType);

        CMLog.i(TAG, "[Out]ISheetRemoveHyperlink()");
    }

    @Override
    public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY) {
        CMLog.d(TAG, "[In]IGetHyperLinkInfo() - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY);

        EV.HYPER_LINK_EDITOR hyperlinkEditor = InfoFactory.getHyperLinkEditor();
        // The filled editor is returned only when the native call reports success. On failure the
        // caller gets null and no "[Out]" line is logged, so callers must check for null.
        if (nativeEngine.IGetHyperLinkInfo(hyperlinkEditor, a_nPosX, a_nPosY, a_bPosition)) {
            CMLog.i(TAG, "[Out]IGetHyperLinkInfo()");
            return hyperlinkEditor;
        }
        return null;
    }

    @Override
    public void ISetFontAttributeForTXT(EV.FONT_INFO stFontInfo) {
        // The log line dereferences stFontInfo.fontAtt and its colour fields. A null font info, or
        // a null nested colour, throws NullPointerException before the engine is reached.
        CMLog.d(TAG, "[In]ISetFontAttributeForTXT() - fontInfo.stFColor.nColor : [" + stFontInfo.fontAtt.stFColor.nColor + "], fontInfo.stBColor.nColor : [" + stFontInfo.fontAtt.stBColor.nColor + "], fontInfo.nMaskFontAtt : [" + stFontInfo.fontAtt.nMaskFontAtt + "], fontInfo.nMaskFontAttEx : [" + stFontInfo.fontAtt.nMaskFontAttEx + "]");

        // The trailing true is fixed for this TXT path, so callers cannot choose it.
        nativeEngine.ISetFontAttributeForTXT(stFontInfo, true);

        CMLog.i(TAG, "[Out]ISetFontAttributeForTXT()");
    }


    @Override
    public void IChartPlotVisModify(boolean a_bVisible ) {
        CMLog.d(TAG, "[In]IChartPlotVisModify() - a_bVisible : " + a_bVisible);

        nativeEngine.IChartPlotVisModify( a_bVisible );

        CMLog.i(TAG, "[Out]IChartPlotVisModify()");
    }

    @Override
    public String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean a_bCellCursor) {
        CMLog.d(TAG, "[In]IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");

        EV.MEDIA_INFO mediaInfo = InfoFactory.getMediaInfo();
        // The engine fills mediaInfo, but only the returned string reaches the caller, and
        // mediaInfo is dropped after the call. a_bCellCursor is forwarded but not logged.
        String strSlideShowVideo = nativeEngine.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, mediaInfo, a_bCellCursor );

        CMLog.i(TAG, "[Out]IGetSlideShowVideoInfo() - Result:" + strSlideShowVideo);
        return strSlideShowVideo;
    }

    @Override
    public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR pInfo ) {
        CMLog.d(TAG, "[In]ISetSheetHyperLinkInfo() - a_Info : [" + pInfo + "]");

        nativeEngine.ISetSheetHyperLinkInfo(pInfo);

        CMLog.i(TAG, "[Out]ISetSheetHyperLinkInfo()");
    }


    @Override
    public void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon ) {
        CMLog.d(TAG, "[In]ISheetDrawFormulaRange() - a_bSelectRect:" + a_bSelectRect + "|a_bSelectIcon:" + a_bSelectIcon );

        nativeEngine.ISheetDrawFormulaRange( a_bSelectRect, a_bSelectIcon);

        CMLog.i(TAG, "[Out]ISheetDrawFormulaRange()");
    }

    @Override
    public String IGetPDFListWidgetString(long pdfWidget, int a_nExport) {
        CMLog.d(TAG, "[In]IGetPDFListWidgetString() - item:" + pdfWidget + "|idx:" + a_nExport);

        String str = nativeEngine.IGetPDFListWidgetString(pdfWidget, a_nExport);

        CMLog.i(TAG, "[Out]IGetPDFListWidgetString()");
        return str;
    }


    @Override
    public void ISetPageColor(EV.SHAPE_FILL pStFill) {
        // The second argument is always null and the third always true. This path writes no In/Out
        // log lines.
        nativeEngine.ISetPageColor(pStFill, null, true);
    }

    @Override
    public String IGetCurFrameCaptionNumber(String a_strLabel, int a_nNumberFormat) {
        CMLog.d(TAG, "[In]IGetCurFrameCaptionNumber() - a_strLabel : " + a_strLabel + ", a_nNumberFormat : " + a_nNumberFormat);

        String result = nativeEngine.IGetCurFrameCaptionNumber(a_strLabel, a_nNumberFormat);

        CMLog.i(TAG, "[Out]IGetCurFrameCaptionNumber() - Result:" + result);
        return result;
    }

    @Override
    public void ISheetSortExtend(EV.SORTING_INFO a_pstSortingInfo) {

        // No In/Out logging here, unlike most calls in this class.
        nativeEngine.ISheetSortExtend(a_pstSortingInfo);
    }


    @Override
    public String IFrameToImageFile(String a_pDir, String a_pFormat, boolean a_bEachSave ) {
        CMLog.d(TAG, "[In]IFrameToImageFile() - dir : " + a_pDir + ", ext : " + a_pFormat + ", eachSave : " +a_bEachSave );

        // The three trailing arguments (0, 0, false) are fixed, so this entry point never exposes
        // them to callers.
        String result = nativeEngine.IFrameToImageFile(a_pDir, a_pFormat, a_bEachSave, 0, 0, false );

        // Only whether a result came back is logged, not the returned string.
        CMLog.i(TAG, "[Out]IFrameToImageFile() - Result:" + (result != null));
        return result;
    }

    @Override
    public void IPDFAnnotDataExport(String a_pstrExportFile, int nType) {
        CMLog.d(TAG, "[In]IPDFAnnotDataExport() - path : " + a_pstrExportFile + " annotType : " + nType );

        nativeEngine.IPDFAnnotDataExport(a_pstrExportFile, nType);

        CMLog.d(TAG, "[Out]IPDFAnnotDataExport()");
    }

    @Override
    public void ICaretMark(int a_eMark, int a_nSelectMode) {
        CMLog.d(TAG, "[In]ICaretMark() - EEV_CARET_MARK:" + a_eMark + "|nSelectMode:" + a_nSelectMode );

        nativeEngine.ICaretMark(a_eMark, a_nSelectMode);

        CMLog.i(TAG, "[Out]ICaretMark()");
    }

    @Override
    public void ISheetGoToCell( String a_pszGoToCellText, boolean a_bUseList ) {
        CMLog.d(TAG, "[In]ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "] a_bUseList:" + a_bUseList);

        nativeEngine.ISheetGoToCell( a_pszGoToCellText , a_bUseList );

        CMLog.i(TAG, "[Out]ISheetGoToCell()");
    }

    @Override
    public void ICellMergeSeparate(int a_eMergeSeperate, int a_nRow, int a_nCol) {
        CMLog.d(TAG, "[In]ICellMergeSeparate() - EEV_WORD_CELL_MERGE_SEP:" + a_eMergeSeperate + "|a_nRow:" + a_nRow + "|a_nCol:" + a_nCol);

        nativeEngine.ICellMergeSeparate(a_eMergeSeperate, a_nRow, a_nCol);

        CMLog.i(TAG, "[Out]ICellMergeSeparate()");
    }

    @Override
    public void ISheetDataValidationAnswerError(short nAnswer) {
        CMLog.d(TAG, "[In]ISheetDataValidationAnswerError()");

        nativeEngine.ISheetDataValidationAnswerError(nAnswer);

        CMLog.i(TAG, "[Out]ISheetDataValidationAnswerError()");
    }

    @Override
    public void IChangeScreen(int bLandscape, int iWidth, int iHeight, int bFocusActiveCell) {
        CMLog.d(TAG, "[In]IChangeScreen() - bLandScape:" + bLandscape + "|a_nWidth:" + iWidth + "|a_nHeight" + iHeight + "|a_bFocusActiveCell" + bFocusActiveCell );

        boolean bUseRestricted = FeatureConfig.isRestrictedEnterprise();
        // The two trailing flags are always complementary. A restricted enterprise config sends
        // (1, 0) and any other config sends (0, 1). The two zeros before cellFocusMode are fixed
        // for every call.
        nativeEngine.IChangeScreen(bLandscape, iWidth, iHeight, 0, 0, cellFocusMode, (bUseRestricted) ? 1 : 0, (bUseRestricted) ? 0 : 1);

        CMLog.i(TAG, "[Out]IChangeScreen()");
    }

    @Override
    public void IChartDataRangeModify(boolean a_bDefault) {
        CMLog.d(TAG, "[In]IChartDataRangeModify()");

        nativeEngine.IChartDataRangeModify(a_bDefault);

        CMLog.i(TAG, "[Out]IChartDataRangeModify()");
    }

    @Override
    public void IGotoAnnotation(int a_eAction, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_fLeft, float a_fTop, float a_fRight, float a_fBottom, boolean a_bClicked) {
        CMLog.d(TAG, "[In]IGotoAnnotation() - nAction:" + a_eAction + "|nAnnotType:" + a_nAnnotType + "|nPageNum:" + a_nPageNum + "|nAnnotIndex:" + a_nAnnotIndex + "|left:" + a_fLeft + "|top:" + a_fTop + "|right:" + a_fRight + "|bottom:" + a_fBottom + "|bClicked:" + a_bClicked);

        nativeEngine.IGotoAnnotation(a_eAction, a_nAnnotType, a_nPageNum, a_nAnnotIndex, a_fLeft, a_fTop, a_fRight, a_fBottom, a_bClicked);

        CMLog.i(TAG, "[Out]IGotoAnnotation()");
    }

    @Override
    public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
        CMLog.d(TAG, "[In]ISetTrackMarkupShowState() - a_bEnable : [" + a_bEnable + "], a_nMarkupType : [" + a_nMarkupType + "]");
        nativeEngine.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);

        CMLog.i(TAG, "[Out]ISetTrackMarkupShowState()");
    }

    @Override
    public void IScroll(int scrollCmdType, int scrollFactorType, int posX, int posY, int keyType) {
        CMLog.d(TAG, "[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:" + scrollCmdType + "|EEV_SCROLL_FACTOR_TYPE:" + scrollFactorType + "|a_nOffsetX:" + posX + "|a_nOffsetY:" + posY + "|EEV_KEY_TYPE:" + keyType );

        nativeEngine.IScroll(scrollCmdType, scrollFactorType, posX, posY, keyType);

        CMLog.i(TAG, "[Out]IScroll()");
    }

    @Override
    public void ISetViewTogether(boolean bViewTogether, boolean bOnKeypad) {
        // The native call takes ints, so each boolean becomes 1 for true and 0 for false.
        nativeEngine.ISetViewTogether(bViewTogether ? 1 : 0, bOnKeypad ? 1 : 0);
    }

    @Override
    public void IChangeViewMode(int viewMode, int width, int height, int bCanSelection, int bFixedHeader, int bDraw) {
        CMLog.d(TAG, "[In]IChangeViewMode() - EEV_VIEW_MODE:" + viewMode + "|nWidth:" + width + "|nHeight:" + height + "|bCanSelection:" + bCanSelection + "|bFixedHeader:" + bFixedHeader + "|bDraw:" + bDraw);

        nativeEngine.IChangeViewMode(viewMode, width, height, bCanSelection, bFixedHeader, bDraw);

        CMLog.i(TAG, "[Out]IChangeViewMode()");
    }

    @Override
    public void ISheetSetFormulaRangeColor(int[] pColorData) {
        // Arrays.toString prints "null" for a null array, so this log line does not throw. The
        // array itself is passed on unchanged.
        CMLog.d(TAG, "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString(pColorData));
        nativeEngine.ISheetSetFormulaRangeColor(pColorData);
        CMLog.i(TAG, "[Out]ISheetSetFormulaRangeColor()");
    }

    @Override
    public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos) {
        CMLog.d(TAG, "[In]IChartDataLabelInfo() - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" + a_nLabelPos + "], a_bEnableNumFmt : [" + a_bEnableNumFmt + "], a_nDecPlaces : [" + a_nDecPlaces + "], a_nNegativeType : [" + a_nNegativeType + "], a_nShowOption : [" + a_nShowOption + "], a_nSeperatePos : [" + a_nSeperatePos + "]");

        EV.CHART_DATALABEL dataLabel = InfoFactory.getChartDataLabel();
        // Each int is narrowed to short, so values outside -32768..32767 wrap. For example, 40000
        // becomes -25536, and the engine gets that value without any error.
        dataLabel.nFlag = (short) a_nFlag;
        dataLabel.nLabelPos = (short) a_nLabelPos;
        dataLabel.bEnableNumFmt = (char)a_bEnableNumFmt;
        dataLabel.nDecPlaces = (short) a_nDecPlaces;
        dataLabel.nNegativeType = (short) a_nNegativeType;
        dataLabel.nShowOption = (short) a_nShowOption;
        dataLabel.nSeperatePos = (short) a_nSeperatePos;

        nativeEngine.IChartDataLabelModify(dataLabel);

        CMLog.i(TAG, "[Out]IChartDataLabelInfo()");
    }

    @Override
    public void IGetObjectMarkRectInfo(short[] ptArray, int nCount) {
        CMLog.d(TAG, "[In]IGetObjectMarkRectInfo()");

        nativeEngine.IGetObjectMarkRectInfo(ptArray, nCount);

        CMLog.i(TAG, "[Out]IGetObjectMarkRectInfo() - Result:");
    }

    @Override
    public void ISetZoom(int type, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nReleaseKeyMode, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
        CMLog.d(TAG, "[In]ISetZoom() - EEV_ZOOM_TYPE:" + type + "|a_nScale:" + a_nScale + "|a_nSx:" + a_nSx + "|a_nSy:" + a_nSy + "|a_nEx:" + a_nEx + "|a_nEy:" + a_nEy + "|EEV_KEY_TYPE:" + a_nReleaseKeyMode + "|a_bStep:" + a_bStep + "|a_bHaveZoomCenter:" + a_bHaveZoomCenter + "|a_nZoomCenterX:" + a_nZoomCenterX + "|a_nZoomCenterY:" + a_nZoomCenterY);

        EV.SET_ZOOM setzoom = getEditInfo().getSetZoom();
        // The zoom object comes from getEditInfo() rather than being built here, so clear() runs
        // before any field is assigned. Setting fields before clear() would lose them.
        setzoom.clear();
        setzoom.nScale = a_nScale;
        setzoom.nReleaseKeyMode = a_nReleaseKeyMode;
        setzoom.nSx = a_nSx;
        setzoom.nSy = a_nSy;
        setzoom.nEx = a_nEx;
        setzoom.nEy = a_nEy;
        setzoom.bHaveZoomCenter = a_bHaveZoomCenter;
        setzoom.bStepByStep = a_bStep;
        setzoom.nZoomCenterX = a_nZoomCenterX;
        setzoom.nZoomCenterY = a_nZoomCenterY;

        nativeEngine.ISetZoom(type, setzoom);

        CMLog.i(TAG, "[Out]ISetZoom()");
    }


	@Override
	public boolean IFrameToImageBuffer(int a_nFileType, boolean a_bEachSave ) {
        CMLog.d(TAG, "[In]IFrameToImageBuffer() - imageType : " + a_nFileType + ", eachSave : " +a_bEachSave );

        // The trailing arguments (0, 0, false) match those used by IFrameToImageFile, so both
        // export paths pass the engine the same values for them.
        boolean result = nativeEngine.IFrameToImageBuffer(a_nFileType, a_bEachSave, 0, 0, false );
        CMLog.i(TAG, "[Out]IFrameToImageBuffer() - Result:" + result);
        return result;
    }

	@Override
	public void ISetSlideAnimation(int a_nIndex, int a_nPresetClass, int a_nPresetID, int a_nSubType, int a_nStartType, int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle)
	{
        CMLog.d(TAG, "[In]ISetSlideAnimation() - nPresetClass : " + a_nPresetClass + " nPresetID : " + a_nPresetID + " nSubType : " + a_nSubType );

        EV.ANIMATION_INFO info = InfoFactory.getAnimationInfo();
        // clear() comes before the fields are filled so that nothing is carried over from an
        // earlier use of the same info object.
        info.clear();

        info.nIndex = a_nIndex;
        info.nPresetClass = a_nPresetClass;
        info.nPresetID = a_nPresetID;
        info.nSubType = a_nSubType;
        info.nTimingType = a_nStartType;

        info.nDuration = a_nDuration;
        info.nDelay = a_nDelay;

        info.nColorinfo.nColor = a_nColor;
        // Only the direct colour is sent. The theme palette index is always 0 here.
        info.nColorinfo.nThemePaletteIndex = 0;

        info.nTransparency = a_nTransparency;

        info.nScaleX = a_nScaleX;
        info.nScaleY = a_nScaleY;

        info.nAngle = a_nAngle;

        nativeEngine.ISetSlideAnimation(info);

        CMLog.i(TAG, "[Out]ISetSlideAnimation()");
    }

    @Override
    public boolean DeleteOpenedFileList(String a_srtPath) {
        CMLog.d(TAG, "[DeleteOpenedFileList] path : " + a_srtPath);
        // The path is turned into a key with toOpenedFileKey. The same conversion must be used
        // wherever entries are added, or removal will not find them.
        return openedFiles.remove(toOpenedFileKey(a_srtPath));
    }

    @Override
    public void IBulletNumbering(int a_nListType, int a_nNumberType, int a_bNeedExtra, int a_nListBullet, int a_nBulletExtraParam, long a_nBulletColor, int a_nBulletSizeRatio) {
        CMLog.d(TAG, "[In]IBulletNumbering() - EEV_BULLET_NUMBERING:" + a_nListType + "|EEV_BULLET_NUMBER_TYPE:" + a_nNumberType + "|a_nBulletNumMask:" + a_nBulletExtraParam);

        // Only exactly 1 counts as true. 0, 2 and -1 all reach the engine as false.
        nativeEngine.IBulletNumbering(a_nListType, a_nNumberType, a_bNeedExtra == 1, a_nListBullet, a_nBulletExtraParam, a_nBulletColor, a_nBulletSizeRatio);

        CMLog.i(TAG, "[Out]IBulletNumbering()");
    }

    @Override
    public void ISlideManage(int a_nCommand, int a_nCurrentPageNumber, int a_eTemplateType, int a_eMasterIndex, int a_eLayoutPageNum , EV.PPTSLIDE_PAGE_LIST SlidePageList) {
        CMLog.d(TAG, "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + a_nCommand + "|a_nCurrentPageNumber:" + a_nCurrentPageNumber + "|EEV_SLIDE_TEMPLATE_TYPE:" + a_eTemplateType + "a_eMasterIndex : [" + a_eMasterIndex + "], a_eLayoutPageNum : [" + a_eLayoutPageNum + "]");

        // The command goes to the engine as a separate argument, and only the page and layout
        // values travel in insdel.
        EV.PPTSLIDE_INSDEL insdel = InfoFactory.getPptSlideInsDel();
        insdel.nSlidePage = a_nCurrentPageNumber;
        insdel.eLayoutType = a_eTemplateType;
        insdel.nMasterIndex = a_eMasterIndex;
        insdel.nLayoutPage = a_eLayoutPageNum;

        nativeEngine.ISlideManage(a_nCommand, insdel);

        CMLog.i(TAG, "[Out]ISlideManage()");
    }

    @Override
    public void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor, long nFillColor, int nTablePen, boolean bUndo) {
        CMLog.d(TAG, "[In]ISetTableProperty() - nMask:" + nMask + "|nBorderMask:" + nBorderMask + "|nBorderStyle:" + nBorderStyle + "|nBorderWidth:" + nBorderWidth + "|nBorderColor:" + nBorderColor + "|nFillColor:" + nFillColor + "|nTablePen:" + nTablePen + "|a_bUndo:" + bUndo);

        // Unlike ISetCellProperty, this object is not cleared first. Every field listed below is
        // overwritten, and any other field keeps whatever value the object already held.
        EV.CELL_PROPERTY_EX stCellPropertyEx = getEditInfo().getTableProperty();
        stCellPropertyEx.nMask = nMask;
        stCellPropertyEx.nBorderMask = nBorderMask;
        stCellPropertyEx.nBorderStyle = nBorderStyle;
        stCellPropertyEx.nBorderWidth = nBorderWidth;
        stCellPropertyEx.nBorderColor.nColor = nBorderColor;
        stCellPropertyEx.nFillColor.nColor = nFillColor;
        stCellPropertyEx.nTablePen = nTablePen;
        stCellPropertyEx.bUndo = bUndo;

        nativeEngine.ISetTableProperty(stCellPropertyEx);

        CMLog.i(TAG, "[Out]ISetTableProperty()");
    }


    /** Serializes thumbnail rendering in the native engine. */
    public static final Object LOCK = new Object();
    @Override
    public void IGetPageThumbnail(final int nSaveMode, final int a_nPageNum, final int a_nWidth, final int a_nHeight, final String a_sOutputPath) {

        CMLog.d(TAG, "[In]IGetPageThumbnail() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath);
        // LOCK is static, so this excludes thumbnail rendering across every EngineBridge instance,
        // not just this one. IGetPageThumbnailPDF takes the same lock, so a PDF thumbnail and a
        // page thumbnail never render at the same time. The log calls stay outside the block so
        // that logging never holds the lock.
        synchronized (LOCK) {
            nativeEngine.IGetPageThumbnail(nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, true);
        }
        CMLog.i(TAG, "[Out]IGetPageThumbnail()");
    }


    @Override
    public void IGetPageThumbnailPDF(final int nSaveMode, final int a_nPageNum, final int a_nWidth, final int a_nHeight, final String a_sOutputPath, final int a_option) {
        CMLog.d(TAG, "[In]IGetPageThumbnailPDF() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath + "|a_option:" + a_option);
        synchronized (LOCK) {
            nativeEngine.IGetPageThumbnailPDF(nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath,false, a_option);
        }
        CMLog.i(TAG, "[Out]IGetPageThumbnailPDF()");
    }

    @Override
    public void ICreateTable(int a_nRow, int a_nCol, int a_nColor, int a_nStyleNum, boolean bPlaceHolder) {
        CMLog.d(TAG, "[In]ICreateTable() - a_nRow : [" + a_nRow + "], a_nCol : [" + a_nCol + "], a_nColor : [" + a_nColor + "], a_nStyleNum : [" + a_nStyleNum + "], bPlaceHolder : [" + bPlaceHolder + "]");

        // The trailing false is fixed, so this wrapper never sets that engine option.
        nativeEngine.ICreateTable(a_nRow, a_nCol, a_nColor, a_nStyleNum, bPlaceHolder, false);

        CMLog.i(TAG, "[Out]ICreateTable()");
    }

    @Override
    public void ISetCellProperty(int a_nMask, int a_nBorderStyle, int a_nBorderThickness, long a_nBorderColor, int a_nFillColor, boolean a_bUndo) {
        CMLog.d(TAG, "[In]ISetCellProperty() - nMask:" + a_nMask + "|nBorderStyle:" + a_nBorderStyle + "|nBorderThickness:" + a_nBorderThickness + "|nBorderColor:" + a_nBorderColor + "|nFillColor:" + a_nFillColor + "|a_bUndo:" + a_bUndo);

        // The object is cleared here, so nBorderMask and nBorderWidth, which are not assigned
        // below, keep the values clear() leaves. ISetTableProperty is the path that sets them.
        EV.CELL_PROPERTY_EX stCellPropertyEx = InfoFactory.getCellPropertyEx();
        stCellPropertyEx.clear();
        stCellPropertyEx.nMask = a_nMask;
        stCellPropertyEx.nBorderStyle = a_nBorderStyle;
        stCellPropertyEx.nBorderColor.nColor = a_nBorderColor;
        stCellPropertyEx.nFillColor.nColor = a_nFillColor;
        // Cell edits always use table pen 0. Only ISetTableProperty passes a caller-chosen pen.
        stCellPropertyEx.nTablePen = 0;
        stCellPropertyEx.bUndo = a_bUndo;

        nativeEngine.ISetCellProperty(stCellPropertyEx);

        CMLog.i(TAG, "[Out]ISetCellProperty()");
    }

    @Override
    public void ISheetHideShowOutlineGroup(int wParam, int nOutlineMode, int nRowCol, boolean bCellLock, boolean bShow) {
        CMLog.d(TAG, "[In]ISheetHideShowOutlineGroup()");

        nativeEngine.ISheetHideShowOutlineGroup(wParam, nOutlineMode, nRowCol, bCellLock, bShow);

        CMLog.i(TAG, "[Out]ISheetHideShowOutlineGroup()");
    }
}
