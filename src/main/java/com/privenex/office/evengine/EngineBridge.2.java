package com.privenex.office.evengine;
import android.content.Context;
import android.os.Looper;
import com.privenex.util.CMLog;

/**
 * Each method forwards one call to the native engine and brackets it with a "[In]" debug log and
 * an "[Out]" info log. Most getters that return EV structures hand back objects obtained from
 * InfoFactory, which close() resets.
 */
public class EngineBridge extends EngineBase {
   public static final Object LOCK = new Object();

   /**
    * The handler is bound to the Looper of the thread that constructs the bridge.
    * Looper.myLooper() is null on a thread without a Looper, so the bridge must be constructed on
    * a Looper thread.
    */
   public final EngineHandler handler = new EngineHandler(Looper.myLooper());
   public final Context context;

    @Override
    public EV.BWP_GRAP_ATTR_INFO getBWPGrapAttrInfo() {
        CMLog.d("Engine", "[In]IGetBWPGrapAttrInfo_Editor()");
        // The engine writes straight into the factory's object; nothing is allocated here.
        engine.IGetBWPGrapAttrInfo(InfoFactory.getBwpGrapAttrInfo());
        // The engine filled the object the factory handed out, and the result is fetched with a
        // second factory call. The filled values come back only while both calls yield the same
        // object.
        EV.BWP_GRAP_ATTR_INFO rtn = InfoFactory.getBwpGrapAttrInfo();
        CMLog.i("Engine", "[Out]IGetBWPGrapAttrInfo_Editor() - Result:" + rtn);
        return rtn;
    }

    @Override
    public void getTextToSpeechString(int nMode) {
        nMode |= 0x10; // flag 0x10 is always added to the mode
        // The mode logged and passed on already includes 0x10. A caller's 1 reaches the engine as
        // 17 (0x11), and a mode that already has the bit goes through unchanged.
        CMLog.d("Engine", "[In]IGetTextToSpeachString() - nMode:" + nMode);
        engine.IGetTextToSpeachString(nMode);
        CMLog.i("Engine", "[Out]IGetTextToSpeachString()");
    }

    @Override
    public int getTrackMarkupShowState(int a_nMarkupType) {
        CMLog.d("Engine", "[In]IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]");
        int rtn = engine.IGetTrackMarkupShowState(a_nMarkupType);
        CMLog.i("Engine", "[Out]IGetTrackMarkupShowState() - Result:" + rtn);
        return rtn;
    }

    @Override
    public EV.WORDBORDER getWordBorder(int nSelector) {
        CMLog.d("Engine", "[In]IGetWordBorder() - nSelector : " + nSelector);
        EV.WORDBORDER rtn = InfoFactory.getWordBorder();
        // The border is cleared before the engine fills it, so any field the engine leaves
        // untouched does not keep a value from an earlier call.
        rtn.clear();
        engine.IGetWordBorder(nSelector, rtn);
        CMLog.i("Engine", "[Out]IGetWordBorder() - Result:" + rtn);
        return rtn;
    }

    @Override
    public boolean hasPdfAnnotsForPage(int page) {
        CMLog.d("Engine", "[In]IHasPDFAnnotsForPage()");
        boolean result = engine.IHasPDFAnnotsForPage(page);
        CMLog.i("Engine", "[Out]IHasPDFAnnotsForPage() - Result:" + result);
        return result;
    }

    @Override
    public void setIndentation(int eEV_INDENTATION) {
        CMLog.d("Engine", "[In]IIndentation() - EEV_INDENTATION:" + eEV_INDENTATION);
        engine.IIndentation(eEV_INDENTATION);
        CMLog.i("Engine", "[Out]IIndentation()");
    }

    @Override
    public EV.CARET_INFO getCaretInfo() {
        // Unlike the other getters, the object comes from getCaretInfoSource() rather than
        // InfoFactory, and no log is written. The engine fills that object in place and it is
        // returned as is.
        EV.CARET_INFO data = getCaretInfoSource().getCaretInfo();
        engine.IGetCaretInfo(data);
        return data;
    }

    @Override
    public EV.CARET_POS getCaretPos() {
        CMLog.d("Engine", "[In]IGetCaretPos()");
        EV.CARET_POS rtn = InfoFactory.getCaretPos();
        engine.IGetCaretPos(rtn);
        CMLog.i("Engine", "[Out]IGetCaretPos() - Result:" + rtn);
        return rtn;
    }


    @Override
    public boolean isPageModified(int a_nPageNum) {
        CMLog.d("Engine", "[In]IPageModified_Editor()");
        boolean rtn = engine.IPageModified(a_nPageNum);
        CMLog.i("Engine", "[Out]IPageModified_Editor() - Result:" + rtn);
        return rtn;
    }


    @Override
    public void redoUndo(int nRedoUndo) {
        CMLog.d("Engine", "[In]IRedoUndo() : " + nRedoUndo);
        engine.IRedoUndo(nRedoUndo);
        CMLog.i("Engine", "[Out]IRedoUndo()");
    }

    @Override
    public void removeAllPdfAnnotationForSlide(int pageNum) {
        CMLog.d("Engine", "[In]IRemoveAllPDFAnnotationForSlide() - pageNum : " + pageNum);
        engine.IRemoveAllPDFAnnotationForSlide(pageNum);
        CMLog.i("Engine", "[Out]IRemoveAllPDFAnnotationForSlide()");
    }

    @Override
    public void setCommentDrawingMode(int a_nMode) {
        CMLog.d("Engine", "[In]ISetCommentDrawingMode() - nMode : [" + a_nMode + "]");
        engine.ISetCommentDrawingMode(a_nMode);
        CMLog.i("Engine", "[Out]ISetCommentDrawingMode()");
    }



    @Override
    public void setFillColor(int nColor) {
        CMLog.d("Engine", "[In]ISetFillColor() - nColor:" + nColor);
        engine.ISetFillColor(nColor);
        CMLog.i("Engine", "[Out]ISetFillColor()");
    }

    @Override
    public void setFontStyle(int nStyleID) {
        CMLog.d("Engine", "[In]ISetFontStyle() - nStyleID:" + nStyleID);
        // Only the style ID varies; the two flags are fixed at true and false for every call from
        // here.
        engine.ISetFontStyle(nStyleID, true, false);
        CMLog.i("Engine", "[Out]ISetFontStyle()");
    }

    @Override
    public void setFrameGroup(int nGroupType) {
        CMLog.d("Engine", "[In]ISetFrameGroup() - nGroupType" + nGroupType);
        engine.ISetFrameGroup(nGroupType);
        CMLog.i("Engine", "[Out]ISetFrameGroup()");
    }

    @Override
    public void setHeaderFooterNavigation(int a_toFrame) {
        CMLog.d("Engine", "[In]ISetHeaderFooterNavigation() - a_toFrame : [" + a_toFrame + "]");
        // The navigation target travels inside the factory's object, so its
        // eHeaderFooterNavigation is overwritten on every call before the engine reads it.
        EV.HEADER_FOOTER_NAVIGATION data = InfoFactory.getHeaderFooterNavigation();
        data.eHeaderFooterNavigation = a_toFrame;
        engine.ISetHeaderFooterNavigation(data);
        CMLog.i("Engine", "[Out]ISetHeaderFooterNavigation()");
    }

    @Override
    public void setInfraPenDrawMode(int bFlag) {
        CMLog.d("Engine", "[In]ISetInfraPenDrawMode() - bFlag = " + bFlag);
        engine.ISetInfraPenDrawMode(bFlag);
        CMLog.i("Engine", "[Out]ISetInfraPenDrawMode()");
    }



    @Override
    public void setLocale(int localeType) {
        CMLog.d("Engine", "[In]ISetLocale() - localeType : " + localeType);
        engine.ISetLocale(localeType);
        CMLog.i("Engine", "[Out]ISetLocale()");
    }

    @Override
    public void setMemoIconSize(int nMemoSize) {
        CMLog.d("Engine", "[In]ISetMemoIconSize() - nMemoSize:" + nMemoSize);
        engine.ISetMemoIconSize(nMemoSize);
        CMLog.i("Engine", "[Out]ISetMemoIconSize()");
    }

    @Override
    public void setMemoViewMode(int a_nMode) {
        CMLog.d("Engine", "[In]ISetMemoViewMode() - nMode : [" + a_nMode + "]");
        engine.ISetMemoViewMode(a_nMode);
        CMLog.i("Engine", "[Out]ISetMemoViewMode()");
    }

    @Override
    public void setMultiSelect(int bMulti) {
        CMLog.d("Engine", "[In]ISetMultiSelect() - bMulti:" + bMulti);
        engine.ISetMultiSelect(bMulti);
        CMLog.i("Engine", "[Out]ISetMultiSelect()");
    }

    @Override
    public boolean isCroppingMode() {
        CMLog.d("Engine", "[In]IGetCroppingMode()");
        boolean rtn = engine.IGetCroppingMode();
        CMLog.i("Engine", "[Out]IGetCroppingMode() - Result:" + rtn);
        return rtn;
    }

    @Override
    public void setPdfAnnotationPenMode(int a_nType) {
        CMLog.d("Engine", "[In]ISetPDFAnnotationPenMode() - a_nType : [" + a_nType + "]");
        engine.ISetPDFAnnotationPenMode(a_nType);
        CMLog.i("Engine", "[Out]ISetPDFAnnotationPenMode()");
    }

    @Override
    public void setPageBreakEvent(int eEV_PAGEBREAK_TYPE) {
        CMLog.d("Engine", "[In]ISetPageBreakEvent() - EEV_PAGEBREAK_TYPE : " + eEV_PAGEBREAK_TYPE);
        engine.ISetPageBreakEvent(eEV_PAGEBREAK_TYPE);
        CMLog.i("Engine", "[Out]ISetPageBreakEvent()");
    }

    @Override
    public void setPageMode(int bOnePageMode) {
        CMLog.d("Engine", "[In]ISetPageMode() - bOnePageMode:" + bOnePageMode);
        engine.ISetPageMode(bOnePageMode);
        CMLog.i("Engine", "[Out]ISetPageMode()");
    }

    @Override
    public void setPenColor(int nColor) {
        CMLog.d("Engine", "[In]ISetPenColor() - nColor:" + nColor);
        // Only the color varies; the other two engine arguments are always 0 from this method.
        engine.ISetPenColor(nColor, 0, 0);
        CMLog.i("Engine", "[Out]ISetPenColor()");
    }

    /**
     * This holds the bridge's monitor and then the engine's. The shared image request is filled
     * and the render is started under the engine lock, so playSlideShow and stopSlideEffect, which
     * lock the same engine, cannot run in between.
     */
    @Override
    public synchronized int startSlideObjEx(int a_Width, int a_Height, float thumbnail, int a_PageNum){
        CMLog.d("Engine", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);
        int rst;
        synchronized (engine) {
            EV.PPTSLIDE_PAGE_IMAGE data = InfoFactory.getSlidePageImage();
            // The request is cleared first so that no field from an earlier request is carried
            // into this one beyond the four set below.
            data.clear();
            data.nWidth = a_Width;
            data.nHeight = a_Height;
            data.fQuality = thumbnail;
            data.nPageNum = a_PageNum;
            rst = engine.ISlideObjStartEx(data);
        }
        CMLog.i("Engine", "[Out]ISlideObjStartEx()");
        return rst;
    }

    @Override
    public void setPenSize(int nSize) {
        CMLog.d("Engine", "[In]ISetPenSize() - nSize:" + nSize);
        engine.ISetPenSize(nSize);
        CMLog.i("Engine", "[Out]ISetPenSize()");
    }

    @Override
    public long openMFile(String a_strFileNameArray, String a_strOption) {
        return engine.IOpenMFile(a_strFileNameArray, a_strOption);
    }

    @Override
    public int getFrameAnimationIndex(int nFrameType, int nPageID, int nFrameID) {
        CMLog.d("Engine", "[In]IGetFrameAnimation_Index()");
        int rtn = engine.IGetFrameAnimation_Index(nFrameType, nPageID, nFrameID);
        CMLog.i("Engine", "[Out]IGetFrameAnimation_Index() - Result:" + rtn);
        return rtn;
    }

    @Override
    public void setScreenMode(int eEV_SCREENMODE_TYPE) {
        CMLog.d("Engine", "[In]ISetScreenMode() - EV_SCREENMODE_TYPE:" + eEV_SCREENMODE_TYPE);
        engine.ISetScreenMode(eEV_SCREENMODE_TYPE);
        CMLog.i("Engine", "[Out]ISetScreenMode()");
    }

    @Override
    public int getPPTMasterPageInfo(int a_nMasterIndex, int a_nWidth, int a_nHeight) {
        CMLog.d("Engine", "[In]IGetPPTMasterPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");
        int rtn = engine.IGetPPTMasterPageInfo(a_nMasterIndex, a_nWidth, a_nHeight);
        CMLog.i("Engine", "[Out]IGetPPTMasterPageInfo() - Result:" + rtn);
        return rtn;
    }

    @Override
    public void deleteSlideAnimation(int nIndex) {
        CMLog.d("Engine", "[In]ISetSlideAnimationDelete() - nIndex:" + nIndex);
        engine.ISetAnimationDelete(nIndex);
        CMLog.i("Engine", "[Out]ISetSlideAnimationDelete()");
    }

    @Override
    public void modifyChartStyle(int a_StyleID) {
        CMLog.d("Engine", "[In]IChartStyleModify() - aStyleID:" + a_StyleID);
        EV.CHART_STYLE dataStyle = InfoFactory.getChartStyle();
        // The style ID is narrowed to short, so values outside -32768..32767 wrap; for example,
        // 65537 is sent as 1.
        dataStyle.nChartStyle = (short) a_StyleID;
        engine.IChartStyleModify(true, dataStyle);
        CMLog.i("Engine", "[Out]IChartStyleModify()");
    }

    @Override
    public void selectSlideAnimationFrame(int nFrameID) {
        engine.ISetSlideAnimationFrameSelect(nFrameID, true, false);
    }

    @Override
    public void createPdfAnnotation(int style, int a_Color) {
        CMLog.d("Engine", "[In]ICreatePDFAnnotation() - style : [" + style + ", a_Color : [" + a_Color + "]");
        // swap the red and blue bytes of the color
        int argb = (((a_Color >> 24) & 0xff) << 24) | (((a_Color >> 16) & 0xff)) | (((a_Color >> 8) & 0xff) << 8) | ((a_Color & 0xff) << 16);
        // argb is a_Color with its red and blue bytes exchanged and its alpha and green bytes
        // kept. For example, 0xFF112233 reaches the engine as 0xFF332211. The log line above
        // records the caller's value from before the swap.
        engine.ICreatePDFAnnotation(style, argb);
        CMLog.i("Engine", "[Out]ICreatePDFAnnotation()");
    }

    @Override
    public EV.SHEET_FORMAT_INFO getFormatInfo() {
        CMLog.d("Engine", "[In]IGetFormatInfo()");
        // The engine writes into the factory's sheet format object; the true flag is passed on
        // unchanged on every call.
        engine.IGetFormatInfo(InfoFactory.getSheetFormatInfo(), true);
        // This reads the result back through the factory after the engine filled it, so it depends
        // on the factory giving the same object both times, as in getBWPGrapAttrInfo.
        EV.SHEET_FORMAT_INFO rtn = InfoFactory.getSheetFormatInfo();
        CMLog.i("Engine", "[Out]IGetFormatInfo() - Result:" + rtn);
        return rtn;
    }

    @Override
    public void cancel() {
        CMLog.d("Engine", "[In]ICancel()");
        engine.ICancel();
        CMLog.i("Engine", "[Out]ICancel()");
    }

    @Override
    public int setTablePenType(int nType) {
        CMLog.d("Engine", "[In]ISetTablePenType()");
        return engine.ISetTablePenType(nType);
    }

    @Override
    public String getVideoPath(boolean bMemoryPlay){
        CMLog.d("Engine", "[In]IGetVideoPath() bMemoryPlay : " + bMemoryPlay);
        String rst = engine.IGetVideoPath(bMemoryPlay);
        CMLog.i("Engine", "[Out]IGetVideoPath() Result:" + rst);
        return rst;
    }

    @Override
    public EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
        CMLog.d("Engine", "[In]IGetFrameDetectionArea()");
        EV.FRAME_DETECTION_AREA rtn = InfoFactory.getFrameDetectionArea();
        engine.IGetFrameDetectionArea(rtn);
        CMLog.i("Engine", "[Out]IGetFrameDetectionArea() - Result:" + rtn);
        return rtn;
    }

    @Override
    public String getCaretAfterString(int a_length) {
        CMLog.d("Engine", "[In]IGetCaretAfterString() - a_length:" + a_length);
        String rtn = engine.IGetCaretAfterString(a_length);
        CMLog.i("Engine", "[Out]IGetCaretAfterString() - Result:" + rtn);
        return rtn;
    }


    @Override
    public void setTextWrapType(int aType) {
        CMLog.d("Engine", "[In]ISetTextWrapType() - aType:" + aType);
        engine.ISetTextWrapType(aType);
        CMLog.i("Engine", "[Out]ISetTextWrapType()");
    }

    @Override
    public void endChartDataRange() {
        CMLog.d("Engine", "[In]IChartDataRangeEnd()");
        engine.IChartDataRangeEnd();
        CMLog.i("Engine", "[Out]IChartDataRangeEnd()");
    }

    @Override
    public void setViewMode(int eEV_SCREEN_TYPE) {
        CMLog.d("Engine", "[In]ISetViewMode() - EEV_SCREEN_TYPE:" + eEV_SCREEN_TYPE);
        engine.ISetViewMode(eEV_SCREEN_TYPE);
        CMLog.i("Engine", "[Out]ISetViewMode()");
    }


    @Override
    public EV.CHART_RAW_DATA getChartRawData(int a_bColumn, int a_nX) {
        CMLog.d("Engine", "[In]IGetChartRawData()");
        EV.CHART_RAW_DATA data = InfoFactory.getChartRawData();
        engine.IGetChartRawData(a_bColumn, a_nX, data);
        CMLog.i("Engine", "[Out]IGetChartRawData() - Result:" + data);
        return data;
    }

    @Override
    public void clearSheet(int EEV_SHEET_CLEAR) {
        CMLog.d("Engine", "[In]ISheetClear() - EEV_SHEET_CLEAR : [" + EEV_SHEET_CLEAR + "]");
        engine.ISheetClear(EEV_SHEET_CLEAR);
        CMLog.i("Engine", "[Out]ISheetClear()");
    }

    @Override
    public void setTextFlow(int bUndo, int nTextFlow, int nApplyTo) {
        CMLog.d("Engine", "[In]ISetTextFlow() - bUndo:" + bUndo + "|nTextFlow:" + nTextFlow + "|nApplyTo:" + nApplyTo);
        engine.ISetTextFlow(bUndo, nTextFlow, nApplyTo);
        CMLog.i("Engine", "[Out]ISetTextFlow()");
    }

    @Override
    public void getLastCommentText() {
        engine.IGetLastCommentText();
    }


    @Override
    public String getWrongSpell(int a_nPageNum, int a_nId) {
        CMLog.d("Engine", "[In]IGetWrongSpell()");
        String rtn = engine.IGetWrongSpell(a_nPageNum, a_nId);
        CMLog.i("Engine", "[Out]IGetWrongSpell() - Result:" + rtn);
        return rtn;
    }
    @Override
    public void setSheetInputField(int a_bCancel) {
        CMLog.d("Engine", "[In]ISheetInputField() - a_bCancel:" + a_bCancel);
        // The second engine argument is always 0 from this method; only a_bCancel comes from the
        // caller.
        engine.ISheetInputField(a_bCancel, 0);
        CMLog.i("Engine", "[Out]ISheetInputField()");
    }

    @Override
    public void insertShapeStyle(int shape, int styleNumber) {
        CMLog.d("Engine", "[In]IInsertShapeStyle() - shape:" + shape + ", styleNumber:" + styleNumber);
        engine.IInsertShapeStyle(shape, styleNumber, "", 0);
        CMLog.i("Engine", "[Out]IInsertShapeStyle()");
    }

    @Override
    public EV.MEDIA_INFO getMediaInfo2() {
        engine.IGetMediaInfo(InfoFactory.getMediaInfo());
        // The media info is read back with a second factory call, so the engine's values are
        // returned only if that call yields the object just filled.
        return InfoFactory.getMediaInfo();
    }

    @Override
    public void getNextCommentText(int nFindMode) {
        CMLog.d("Engine", "[In]IGetNextCommentText() - nFindMode : " + nFindMode);
        EV.COMMENT_MOVE_EVENT data = InfoFactory.getCommentMoveEvent();
        // The find mode is narrowed to short, so out-of-range modes wrap; for example, 65537
        // becomes 1.
        data.nFindMode = (short) nFindMode;
        engine.IGetNextCommentText(data);
        CMLog.i("Engine", "[Out]IGetNextCommentText()");
    }

    @Override
    public EV.POINT_INFO[] getMultiSelectPointInfoEx() {
        CMLog.d("Engine", "[In]IGetMultiSelectPointInfoEx()");
        return engine.IGetMultiSelectPointInfoEx();
    }

    @Override
    public void clearFrameSet() {
        CMLog.d("Engine", "[In]IClearFrameSet()");
        engine.IClearFrameSet();
        CMLog.i("Engine", "[Out]IClearFrameSet()");
    }

    @Override
    public void setSheetTableTotalsRow(int a_bRow) {
        engine.ISheetTableTotalsRow(a_bRow);
    }

    /**
     * The native IClose runs before the handler is stopped and the listeners are detached, so
     * anything the engine reports while closing still has a receiver. InfoFactory is reset last,
     * once nothing in this method uses it again.
     */
    @Override
    public void close()
    {
        CMLog.d("Engine", "[In]IClose()");
        engine.IClose();
        CMLog.i("Engine", "[Out]IClose()");
        handler.setRunning(false);
        releaseEngineListeners();
        engine.setPdfAnnotListener(null);
        InfoFactory.reset();
    }

    @Override
    public void playSlideShow(int type) {
        CMLog.d("Engine", "[In]ISlideShowPlay() - playType : " + type);
        // This locks the engine like startSlideObjEx and stopSlideEffect, so starting a show never
        // interleaves with a slide render or an effect stop.
        synchronized (engine) {
            slideShowPlay(type, 1, -1, false);
        }
        CMLog.i("Engine", "[Out]ISlideShowPlay()");
    }

    @Override
    public void getPrevCommentText(int nFindMode) {
        CMLog.d("Engine", "[In]IGetPrevCommentText() - nFindMode : " + nFindMode);
        EV.COMMENT_MOVE_EVENT data = InfoFactory.getCommentMoveEvent();
        // The find mode is narrowed to short as in getNextCommentText, so 65537 becomes 1.
        data.nFindMode = (short) nFindMode;
        engine.IGetPrevCommentText(data);
        CMLog.i("Engine", "[Out]IGetPrevCommentText()");
    }

    @Override
    public void stopSlideEffect(int a_nStopType) {
        // The log calls sit inside the lock, so their order matches the order in which this stop
        // reaches the engine relative to other engine-locked calls.
        synchronized (engine) {
            CMLog.d("Engine", "[In]IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");
            engine.IStopSlideEffect(a_nStopType);
            CMLog.i("Engine", "[Out]IStopSlideEffect()");
        }

    }

    @Override
    public void setPdfWidgetOnOff(boolean bOnOff) {
        CMLog.d("Engine", "[In]ISetPDFWidgetOnOff()");
        engine.ISetPDFWidgetOnOff(bOnOff);
        CMLog.i("Engine", "[Out]ISetPDFWidgetOnOff()");
    }

    @Override
    public void setTableAlign(int a_nAlign) {
        CMLog.d("Engine", "[In]ITableAlign() - a_nAlign : [" + a_nAlign + "]");
        engine.ITableAlign(a_nAlign);
        CMLog.i("Engine", "[Out]ITableAlign()");
    }

    @Override
    public void redrawEditPageBitmap() {
        CMLog.d("Engine", "[In]IEditPageRedrawBitmap()");
        engine.IEditPageRedrawBitmap();
        CMLog.i("Engine", "[Out]IEditPageRedrawBitmap()");
    }

    @Override
    public void setMultiObjectAlign(int a_Align, int a_SubAlign) {
        CMLog.d("Engine", "[In]ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + a_SubAlign + "]");
        engine.ISetMultiObjectAlign(a_Align, a_SubAlign);
        CMLog.i("Engine", "[Out]ISetMultiObjectAlign()");
    }

    public void setHeapSize(int heapSize) {
        CMLog.d("Engine", "[In]ISetHeapSize() - heapSize : " + heapSize);
        engine.ISetHeapSize(heapSize);
        CMLog.i("Engine", "[Out]ISetHeapSize()");
    }

    @Override
    public void setObjResize(int a_nSizeX, int a_nSizeY) {
        // The third argument is always false from this method; only the two sizes vary with the
        // caller.
        CMLog.d("Engine", "[In]ISetObjResize() - a_nSizeX:" + a_nSizeX + "|a_nSizeY:" + a_nSizeY);
        engine.ISetObjResize(a_nSizeX, a_nSizeY, false);
        CMLog.i("Engine", "[Out]ISetObjResize()");
    }

    @Override
    public int getSheetCellFocus(boolean a_bFormulaBar) {
        CMLog.d("Engine", "[In]ISheetCellFocus() - a_bFormulaBar : " + a_bFormulaBar);
        int rst = engine.ISheetCellFocus(a_bFormulaBar);
        CMLog.i("Engine", "[Out]ISheetCellFocus() result : " + rst);
        return rst;
    }

    @Override
    public int getSlideFrameAnimationIndex(int nPageID) {
        return engine.IGetSlideFrameAnimation_Index(nPageID);
    }

    @Override
    public String getSlideNoteString(int a_nPageNum) {
        CMLog.d("Engine", "[In]IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);
        String rtn = engine.IGetSlideNoteString(a_nPageNum);
        CMLog.i("Engine", "[Out]IGetSlideNoteString_Editor() - Result:" + rtn);
        return rtn;
    }

    @Override
    public EV.SLIDE_TRANSITION_INFO getSlideShowEffect(int nPage) {
        CMLog.d("Engine", "[In]IGetSlideShowEffect() - nPage : [" + nPage + "]");
        engine.IGetSlideShowEffect(nPage, InfoFactory.getSlideTransitionInfo());
        // The transition info is read back through the factory after the engine filled it, so both
        // factory calls must yield the same object for these values to be the filled ones.
        EV.SLIDE_TRANSITION_INFO rtn = InfoFactory.getSlideTransitionInfo();
        CMLog.i("Engine", "[Out]IGetSlideShowEffect() - Result: bAdvClick : " + rtn.bAdvClick + ", bAdvTime : " + rtn.bAdvTime+ ", nAdvTime : " + rtn.nAdvTime + ", nDuration : " + rtn.nDuration);
        return rtn;
    }


    @Override
    public void setTableSelection(int nSelection, int a_nObjType) {
        engine.ISetTableSelection(nSelection, a_nObjType);
    }

    @Override
    public void insertSheetCell(int a_bInsert, int EEV_SHEET_INSERT_CELL) {
        CMLog.d("Engine", "[In]ISheetInsertCell() - a_bInsert:" + a_bInsert + "|EEV_SHEET_INSERT_CELL:" + EEV_SHEET_INSERT_CELL);
        engine.ISheetInsertCell(a_bInsert, EEV_SHEET_INSERT_CELL);
        CMLog.i("Engine", "[Out]ISheetInsertCell()");
    }

}
