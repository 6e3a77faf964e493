package com.privenex.office.evengine;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.privenex.util.CMLog;
import java.util.Observable;

/**
 * Bridges editor requests to engineInterface. Most methods log entry, make one engine call, log
 * the result and return it. Struct-returning getters fill an object obtained from EVInfoFactory,
 * which may be reused between calls.
 */
public class EngineBridge extends EngineBase {

    /**
     * Process-wide monitor shared by every EngineBridge instance.
     */
    public static final Object LOCK = new Object();
    public final Context      context;
    /**
     * Looper.myLooper() binds the handler to the constructing thread, so EngineBridge must be
     * created on a thread with a Looper. Otherwise the looper is null and the Handler cannot be
     * built.
     */
    public final RepeatHandler handler  = new RepeatHandler(Looper.myLooper());

    /**
     * Drives the engine's periodic runTimer from the message queue while isRunTimer is set.
     */
    public class RepeatHandler extends Handler
    {
        public RepeatHandler(Looper looper)
        {
            super(looper);
        }

        public boolean isRunTimer = false;

        /**
         * true queues an immediate tick; false drops any queued tick, and handleMessage will not
         * re-post.
         */
        public void setRunning(boolean isRunning)
        {
            this.isRunTimer = isRunning;

            if (this.isRunTimer)
                this.sendEmptyMessage(0);
            else
                this.removeMessages(0);
        }

        /**
         * Each tick re-posts message 0 to itself, so runTimer keeps being called on the looper
         * thread until setRunning(false) clears isRunTimer.
         */
        @Override
        public void handleMessage(Message message)
        {
            // Clearing pending 0-messages first keeps at most one tick queued. Repeated
            // setRunning(true) calls therefore do not multiply the tick rate.
            this.removeMessages(0);
            if (message.what == 0)
            {
                if (isRunTimer)
                {
                    // Timer ticks hold the engineInterface monitor, so any other code that locks
                    // engineInterface never overlaps a runTimer call.
                    synchronized (EngineBridge.this.engineInterface)
                    {
                        EngineBridge.this.runTimer();
                    }
                }
                // isRunTimer is checked again after runTimer, so a setRunning(false) made during
                // the tick stops the next re-post.
                if (isRunTimer)
                    this.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public EV.BWP_OP_INFO getBwpOpInfo()
    {
        CMLog.d("Engine", "[In]IGetBWPOpInfo_Editor()");

        EV.BWP_OP_INFO bwpOpInfo = EVInfoFactory.getBwpOpInfo();
        engineInterface.IGetBWPOpInfo(bwpOpInfo);

        CMLog.i("Engine", "[Out]IGetBWPOpInfo_Editor() - " + bwpOpInfo.toString());
        return bwpOpInfo;
    }

    @Override
    public int getBwpProtectStatus()
    {
        CMLog.d("Engine", "[In]IGetBWPProtectStatusInfo()");
        int nRet = engineInterface.IGetBWPProtectStatusInfo();
        CMLog.i("Engine", "[Out]IGetBWPProtectStatusInfo() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getBookmarkCount()
    {
        CMLog.d("Engine", "[In]IGetBookmarkCount_Editor()");
        int nRet = engineInterface.IGetBookmarkCount_Editor();
        CMLog.i("Engine", "[Out]IGetBookmarkCount_Editor() - Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.GUI_BORDER_EVENT getBorderProperty()
    {
        CMLog.d("Engine", "[In]IGetBorderProperty()");
        // The engine fills the object passed here, and the method returns a second factory lookup.
        // The caller sees the engine's output only if the factory hands back the same instance
        // both times.
        engineInterface.IGetBorderProperty(EVInfoFactory.getGuiBorderEvent(), false);
        EV.GUI_BORDER_EVENT outBorderEvent = EVInfoFactory.getGuiBorderEvent();

        CMLog.i("Engine", "[Out]IGetBorderProperty() - Result:" + outBorderEvent);
        return outBorderEvent;
    }

    @Override
    public EV.BULLET_TYPE getBulletType()
    {
        CMLog.d("Engine", "[In]IGetBulletType_Editor()");
        EV.BULLET_TYPE bulletType = EVInfoFactory.getBulletType();
        // Cleared before the fill so fields the engine leaves untouched do not keep a previous
        // result.
        bulletType.clear();
        engineInterface.IGetBulletType(bulletType);
        CMLog.i("Engine", "[Out]IGetBulletType_Editor() - Result:" + bulletType.toString());
        return bulletType;
    }

    @Override
    public int isPenDataForSlideShow(int nPage)
    {
        CMLog.d("Engine", "[In]IIsPenDataForSlideShow() - nPage:" + nPage);
        int nRet = engineInterface.IIsPenDataForSlideShow(nPage);
        CMLog.i("Engine", "[Out]IIsPenDataForSlideShow() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int isSlideAnimation(int _nPage)
    {
        CMLog.d("Engine", "[In]IIsSlideAnimation() - nPageNum:" + _nPage);
        int nRet = engineInterface.IIsSlideAnimation(_nPage);
        return nRet;
    }

    @Override
    public int getCellAlign()
    {
        CMLog.d("Engine", "[In]IGetCellAlign()");
        int nRet = engineInterface.IGetCellAlign();
        CMLog.i("Engine", "[Out]IGetCellAlign() Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.SHEET_CELL_INFO getCellInfo()
    {
        CMLog.d("Engine", "[In]IGetCellInfo()");
        EV.SHEET_CELL_INFO cell_info = EVInfoFactory.getSheetCellInfo();
        engineInterface.IGetCellInfo(cell_info);
        CMLog.i("Engine", "[Out]IGetCellInfo() - Result:" + cell_info);
        return cell_info;
    }

    @Override
    public int getCellType()
    {
        CMLog.d("Engine", "[In]IGetCellType()");
        int nRet = engineInterface.IGetCellType();
        CMLog.i("Engine", "[Out]IGetCellType() - Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.CHART_AXES getChartAxesInfo()
    {
        CMLog.d("Engine", "[In]IGetChartAxesInfo()");
        EV.CHART_AXES chartAxesInfo = EVInfoFactory.getChartAxes();
        engineInterface.IGetChartAxesInfo(chartAxesInfo);
        CMLog.i("Engine", "[Out]IGetChartAxesInfo() - Result:" + chartAxesInfo);
        return chartAxesInfo;
    }

    @Override
    public int getChartEffect()
    {
        CMLog.d("Engine", "[In]IGetChartEffect()");
        int nRet = engineInterface.IGetChartEffectInfo();
        CMLog.i("Engine", "[Out]IGetChartEffect() - Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.CHART_RAW_DATA_SIZE getChartRawDataSize()
    {
        CMLog.d("Engine", "[In]IGetChartRawDataSize()");
        EV.CHART_RAW_DATA_SIZE chartRawDataSize = EVInfoFactory.getChartRawDataSize();
        engineInterface.IGetChartRawDataSize(chartRawDataSize);
        CMLog.i("Engine", "[Out]IGetChartRawDataSize() - Result:" + chartRawDataSize);
        return chartRawDataSize;
    }

    @Override
    public int getChartStyleInfo()
    {
        CMLog.d("Engine", "[In]IGetChartStyleInfo()");
        int nRet = engineInterface.IGetChartStyleInfo();
        CMLog.i("Engine", "[Out]IGetChartStyleInfo() - Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.CHART_STYLE_LIST_INFO getChartStyleListInfo()
    {
        CMLog.d("Engine", "[In]IGetChartStyleListInfo()");
        // Returns the factory object fetched after the call. This relies on the factory giving
        // back the same instance the engine filled.
        engineInterface.IGetChartStyleListInfo(EVInfoFactory.getChartStyleListInfo());
        CMLog.i("Engine", "[Out]IGetChartStyleListInfo()");
        return EVInfoFactory.getChartStyleListInfo();
    }

    @Override
    public EV.CHART_TITLE getChartTitleInfo()
    {
        CMLog.d("Engine", "[In]IGetChartTitleInfo()");
        EV.CHART_TITLE chartTitleInfo = EVInfoFactory.getChartTitle();
        engineInterface.IGetChartTitleInfo(chartTitleInfo);
        CMLog.i("Engine", "[Out]IGetChartTitleInfo() - Result:" + chartTitleInfo);

        return chartTitleInfo;
    }

    @Override
    public String getCommentText()
    {
        CMLog.d("Engine", "[In]IGetCommentText()");
        String nRet = engineInterface.IGetCommentText();
        CMLog.i("Engine", "[Out]IGetCommentText() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getCompatibilityModeVersion()
    {
        CMLog.d("Engine", "[In]IGetCompatibilityModeVersion()");
        int nRet = engineInterface.IGetCompatibilityModeVersion();
        CMLog.i("Engine", "[Out]IGetCompatibilityModeVersion() - Result:" + nRet);
        return nRet;
    }

    @Override
    public EV.CONFIG_INFO getConfig()
    {
        CMLog.d("Engine", "[In]IGetConfig()");

        EV.CONFIG_INFO configInfo = EVInfoFactory.getConfigInfo();
        CMLog.i("Engine", "[Out]IGetConfig() - " + configInfo);

        return configInfo;
    }

    @Override
    public Observable getCoreNotifyObservable()
    {
        return engineInterface.getCoreNotifyObservable();
    }

    @Override
    public void setObjPos(int toBackGround)
    {
        CMLog.d("Engine", "[In]ISetObjPos() - a_nSendToType:" + toBackGround);
        engineInterface.ISetObjPos(toBackGround);
        CMLog.i("Engine", "[Out]ISetObjPos()");
    }

    @Override
    public int getCurrentSelectedObjectCount()
    {
        CMLog.d("Engine", "[In]IGetCurrentSelectedObjectCount()");
        int nRet = engineInterface.IGetCurrentSelectedObjectCount();
        CMLog.i("Engine", "[Out]IGetCurrentSelectedObjectCount() count : " + nRet);
        return nRet;
    }

    @Override
    public int getCurrentSheetIndex()
    {
        CMLog.d("Engine", "[In]IGetCurrentSheetIndex()");
        int nRet = engineInterface.IGetCurrentSheetIndex();
        CMLog.i("Engine", "[Out]IGetCurrentSheetIndex() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getDocType()
    {
        CMLog.d("Engine", "[In]IGetDocType()");
        // 255 is returned when there is no engine handle, so callers get a value without a native
        // call on an absent engine.
        int nRet = 255;
        if (engineHandle != 0)
            nRet = engineInterface.IGetDocType();
        CMLog.i("Engine", "[Out]IGetDocType() - Result:" + nRet);

        return nRet;
    }

    @Override
    public long getEditStatus()
    {
        CMLog.d("Engine", "[In]IGetEditStauts_Editor()");
        long nRet = engineInterface.IGetEditStauts();
        CMLog.i("Engine", "[Out]IGetEditStauts_Editor() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getBrFlag(int nInfo)
    {
        CMLog.d("Engine", "[In]IBrGetFlag() - type : [" + nInfo + "]");
        int nRet = engineInterface.IBrGetFlag(nInfo);
        CMLog.i("Engine", "[Out]IBrGetFlag() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getEditorMode()
    {
        CMLog.d("Engine", "[In]IGetEditorMode()");
        int nRet = engineInterface.IGetEditorMode();
        CMLog.i("Engine", "[Out]IGetEditorMode() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getLengthMFile(long mfHandle)
    {
        int nRet = engineInterface.IGetLengthMFile(mfHandle);

        return nRet;
    }

    @Override
    public int canCellDelete()
    {
        CMLog.d("Engine", "[In]ICanCellDelete()");
        int nRet = engineInterface.ICanCellDelete();
        CMLog.i("Engine", "[Out]ICanCellDelete()" + nRet);
        return nRet;
    }

    @Override
    public String getEncryptedData()
    {
        boolean isRoomCopied = false;
        // Without an interface handle, a temporary one is set up and released afterwards
        if (getInterfaceHandle() == 0)
        {
            setInterfaceHandle(newInterfaceHandle());
            applyInterfaceHandle(getInterfaceHandle());
            setInitOption(0);
            initialize(10, 10, 200);
            isRoomCopied = true;
        }

        String encryptedData = engineInterface.IGetEncryptedData();

        // Teardown order matters: the temporary handle is deleted first, then the stored handle is
        // refreshed from the engine, then the engine is finalized.
        if (isRoomCopied)
        {
            engineInterface.IDeleteInterfaceHandle(getInterfaceHandle());
            setInterfaceHandle(engineInterface.IGetInterfaceHandleValue());
            finalizeEngine();
        }
        return encryptedData;
    }

    @Override
    public int canExtendSortRange()
    {
        CMLog.d("Engine", "[In]ICanExtendSortRange()");
        int nRet = engineInterface.ICanExtendSortRange();
        CMLog.i("Engine", "[Out]ICanExtendSortRange()");
        return nRet;
    }

    @Override
    public void getFirstCommentText()
    {
        engineInterface.IGetFirstCommentText();
    }

    @Override
    public Rect getMemoFrameRect(boolean curMemo)
    {
        CMLog.d("Engine", "[In]IGetMemoFrameRect() a_bCurMemo : " + curMemo);
        Rect r = engineInterface.IGetMemoFrameRect(curMemo);
        // The engine may return null; the log line guards for it, and callers must too.
        CMLog.i("Engine", "[Out]IGetMemoFrameRect() rect : " + (r != null ? r.toShortString()
                : "null"));
        return r;
    }

    @Override
    public EV.FONT_INFO getFontAttInfo()
    {
        CMLog.d("Engine", "[In]IGetFontAttInfo_Editor()");

        EV.FONT_INFO outInfo = EVInfoFactory.getFontInfo();
        engineInterface.IGetFontAttInfo(outInfo, true);
        CMLog.i("Engine", "[Out]IGetFontAttInfo_Editor() - " + outInfo);
        return outInfo;
    }

    @Override
    public EV.ANIMATION_INFO getAnimationExtInfo(int _nPage)
    {
        CMLog.d("Engine", "[In]IGetAnimationExtInfo()");

        // The result is read back from EVInfoFactory after the fill, so both lookups must yield
        // the same instance.
        engineInterface.IGetSlideAnimation(0, _nPage, EVInfoFactory.getAnimationInfo());

        CMLog.i("Engine", "[Out]IGetAnimationExtInfo()");

        return EVInfoFactory.getAnimationInfo();
    }

    @Override
    public int setTablePenColor(int _lPenColor)
    {
        CMLog.d("Engine", "[In]ISetTablePenColor()");
        int rnResult = engineInterface.ISetTablePenColor(_lPenColor);
        return rnResult;
    }

    @Override
    public EV.SHEET_EDIT_CFS_INFO getSheetEditCf(boolean bDisplayRuleInfoByWholeSheet)
    {
        CMLog.d("Engine", "[In]IGetSheetEditCF()");
        EV.SHEET_EDIT_CFS_INFO cfsInfo = EVInfoFactory.getSheetEditCfsInfo();
        // Clearing first keeps values from an earlier call out of the reused info object.
        cfsInfo.clear();

        // The list length comes from the engine flag: 263 when rules for the whole sheet are
        // wanted, 262 otherwise. A count of 0 yields an empty array; a negative count makes the
        // allocation throw NegativeArraySizeException.
        int nTotalCfListSize = getBrFlag(bDisplayRuleInfoByWholeSheet ? 263 : 262);
        cfsInfo.bDisplayRuleInfoByWholeSheet = bDisplayRuleInfoByWholeSheet;
        cfsInfo.nCfListSize = nTotalCfListSize;
        // The array is presized and every slot filled before the engine call, so IGetSheetEditCF
        // writes into existing entries rather than allocating them.
        cfsInfo.pCFList = new EV.SHEET_EDIT_C_F[cfsInfo.nCfListSize];
        for (int i = 0; i < cfsInfo.nCfListSize; ++i)
        {
            cfsInfo.pCFList[i] = EVInfoFactory.getSheetEditCf();
        }

        engineInterface.IGetSheetEditCF(cfsInfo);
        CMLog.i("Engine", "[Out]IGetSheetEditCF()");
        return cfsInfo;
    }

    @Override
    public int getFrameAnimationCount()
    {
        CMLog.d("Engine", "[In]IGetFrameAnimation_Count()");
        int nRet = engineInterface.IGetFrameAnimation_Count();
        CMLog.i("Engine", "[Out]IGetFrameAnimation_Count() - Result:" + nRet);
        return nRet;
    }

    @Override
    public String getBookmarkInfo(int nIndex)
    {
        CMLog.d("Engine", "[In]IGetBookmarkInfo_Editor() - a_nIndex:" + nIndex);
        String nRet = engineInterface.IGetBookmarkInfo_Editor(nIndex);
        CMLog.i("Engine", "[Out]IGetBookmarkInfo_Editor() - Result:" + nRet);
        return nRet;

    }

    @Override
    public int setTablePenWidth(int lPenWidth)
    {
        CMLog.d("Engine", "[In]ISetTablePenWidth()");
        int rnResult = engineInterface.ISetTablePenWidth(lPenWidth);
        return rnResult;
    }

    @Override
    public EV.WORD_COUNT_STATISTICS getWordCountStatistics(boolean a_bCountFrame)
    {
        CMLog.d("Engine", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
        EV.WORD_COUNT_STATISTICS WordCntSt = EVInfoFactory.getWordCountStatistics();

        engineInterface.IGetWordCountStatistics(a_bCountFrame, WordCntSt);
        CMLog.i("Engine", "[Out]IGetWordCountStatistics() - Result:" + WordCntSt);
        return WordCntSt;
    }

    @Override
    public EV.HEADER_FOOTER_EDIT getHeaderFooterEdit()
    {
        CMLog.d("Engine", "[In]IGetHeaderFooterEdit()");
        // This object comes from getInfoProvider() rather than EVInfoFactory, unlike the other
        // getters here.
        EV.HEADER_FOOTER_EDIT headerFoooterEdit = getInfoProvider().getHeaderFooterEdit();
        engineInterface.IGetHeaderFooterEdit(headerFoooterEdit);
        CMLog.i("Engine", "[Out]IGetHeaderFooterEdit()");
        return headerFoooterEdit;
    }

    @Override
    public String getCaretBeforeString(int length)
    {
        CMLog.d("Engine", "[In]IGetCaretBeforeString() - a_length:" + length);

        String nRet = engineInterface.IGetCaretBeforeString(length);

        CMLog.i("Engine", "[Out]IGetCaretBeforeString() - Result:" + nRet);

        return nRet;
    }

    @Override
    public int getIndentAvailable()
    {
        CMLog.d("Engine", "[In]IGetIndentAvailable()");

        int nRet = engineInterface.IGetIndentAvailable();
        CMLog.i("Engine", "[Out]IGetIndentAvailable() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int isLastSlideShow(boolean bDirection)
    {
        // LOCK is static, so this query is serialized across all EngineBridge instances and with
        // any other code synchronizing on LOCK.
        synchronized (LOCK)
        {
            CMLog.d("Engine", "[In]IIsLastSlideShow() - bInPage : [" + bDirection + "]");
            int nRet = engineInterface.IIsLastSlideShow(bDirection);
            CMLog.i("Engine", "[Out]IIsLastSlideShow() - Result:" + nRet);
            return nRet;
        }
    }

    @Override
    public int getInfraPenDrawMode()
    {
        CMLog.d("Engine", "[In]IGetInfraPenDrawMode()");
        int nRet = engineInterface.IGetInfraPenDrawMode();
        CMLog.i("Engine", "[Out]IGetInfraPenDrawMode() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int verifyTableRange(String range)
    {
        CMLog.d("Engine", "[In]IVerifyTableRange()");
        int nRet = engineInterface.IVerifyTableRange(range);
        CMLog.i("Engine", "[Out]IVerifyTableRange() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getSheetPrintTotalPage(int sheetIndex)
    {
        int nRet = engineInterface.ISheetGetPrintTotalPage(sheetIndex);
        return nRet;
    }

    @Override
    public EV.HEADER_FOOTER_OPTION getHeaderFooterOption(int nPageNum)
    {
        CMLog.d("Engine", "[In]IGetHeaderFooterOption() - nPageNum : [" + nPageNum + "]");
        EV.HEADER_FOOTER_OPTION headerFooterOption = EVInfoFactory.getHeaderFooterOption();
        engineInterface.IGetHeaderFooterOption(headerFooterOption);
        CMLog.i("Engine", "[Out]IGetHeaderFooterOption()");
        return headerFooterOption;
    }

    @Override
    public String getMarkString()
    {
        CMLog.d("Engine", "[In]IGetMarkString()");

        String nRet = engineInterface.IGetMarkString();
        CMLog.i("Engine", "[Out]IGetMarkString() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int checkSelectionBeforeDataValidation()
    {
        CMLog.d("Engine", "[In]ICheckSelectionBeforeDataValidation()");
        int nRet = engineInterface.ICheckSelectionBeforeDataValidation();
        CMLog.i("Engine", "[Out]ICheckSelectionBeforeDataValidation() - Result:" + nRet);

        return nRet;
    }

    @Override
    public int isSheetEnableClearAdvancedFilter(int nIndex)
    {
        CMLog.d("Engine", "[In]ISheetIsEnableClearAdvancedFilter() - nIndex : [" + nIndex + "]");
        int nRet = engineInterface.ISheetIsEnableClearAdvancedFilter(nIndex);
        CMLog.i("Engine", "[Out]ISheetIsEnableClearAdvancedFilter() - Result:" + nRet);

        return nRet;
    }

    @Override
    public void clearAllFormat()
    {
        // Passes fixed arguments: 0 and four false flags.
        engineInterface.IClearAllFormat(0, false, false, false, false);
    }

    @Override
    public void setSheetAutoFormula(int nFunction)
    {
        CMLog.d("Engine", "[In]ISheetSetAutoFormula() - nFunction:" + nFunction);
        engineInterface.ISheetSetAutoFormula(nFunction);
        CMLog.i("Engine", "[Out]ISheetSetAutoFormula()");
    }


    @Override
    public int getPdfAnnotCountForSlide(int nIndex)
    {
        CMLog.d("Engine", "[In]IGetPDFAnnotCountForSlide() - pageNum : " + nIndex);
        int ret = engineInterface.IGetPDFAnnotCountForSlide(nIndex);
        CMLog.i("Engine", "[Out]IGetPDFAnnotCountForSlide() - Result:" + ret);
        return ret;
    }

    @Override
    public int getObjectCount()
    {
        CMLog.d("Engine", "[In]IGetObjectCount()");
        int nRet = engineInterface.IGetObjectCount();
        CMLog.i("Engine", "[Out]IGetObjectCount() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getPptLayoutCount(int nMasterIndex)
    {
        CMLog.d("Engine", "[In]IGetPPTLayoutCount() - nMasterIndex : [" + nMasterIndex + "]");
        int result = engineInterface.IGetPPTLayoutCount(nMasterIndex);
        CMLog.i("Engine", "[Out]IGetPPTLayoutCount() - Result:" + result);
        return result;
    }

    @Override
    public EV.OBJECT_LOCKS getObjectLocks()
    {
        CMLog.d("Engine", "[In]IGetObjectLocks()");

        EV.OBJECT_LOCKS objectLocks = EVInfoFactory.getObjectLocks();
        // Cleared before the fill so stale lock flags from an earlier query are not returned.
        objectLocks.clear();

        engineInterface.IGetObjectLocks(objectLocks);

        CMLog.i("Engine", "[Out]IGetObjectLocks()" + objectLocks.toString());

        return objectLocks;
    }

    @Override
    public void deletePenDataForSlideShow()
    {
        CMLog.d("Engine", "[In]IDeletePenDataForSlideShow()");
        engineInterface.IDeletePenDataForSlideShow();
        CMLog.i("Engine", "[Out]IDeletePenDataForSlideShow()");
    }

    @Override
    public Observable getObjectPointsObservable()
    {
        return engineInterface.getObjectPointsObservable();
    }

    @Override
    public void setFormCopyPaste(
            int mode, int option)
    {
        CMLog.d("Engine", "[In]ISetFormCopyPaste() - nMode:" + mode + " a_nMaskOption : " + option);
        engineInterface.ISetFormCopyPaste(mode, option);
        CMLog.i("Engine", "[Out]ISetFormCopyPaste()");
    }

    @Override
    public void getPdfAnnotationCount()
    {
        CMLog.d("Engine", "[In]IGetPDFAnnotationCount()");
        engineInterface.IGetPDFAnnotationCount();
        CMLog.i("Engine", "[Out]IGetPDFAnnotationCount()");
    }

    @Override
    public EV.SECTION_INFO getSectionInfo(int pageNum)
    {
        CMLog.d("Engine", "[In]IGetSectionInfo() - nPageNum : [" + pageNum + "]");
        EV.SECTION_INFO section_info = EVInfoFactory.getSectionInfo();
        // nTargetPageNum is an input: it must be set before IGetSectionInfo, which fills the rest
        // for that page.
        section_info.nTargetPageNum = pageNum;
        engineInterface.IGetSectionInfo(section_info);
        CMLog.i("Engine", "[Out]IGetSectionInfo() - Result:" + section_info);

        return section_info;
    }

    @Override
    public EV.SHAPE_QUICK_STYLE getShapeQuickStyleInfo(int nStyleNum)
    {
        CMLog.d("Engine", "[In]IGetShapeQuickStyleInfo()");
        // The engine fills the factory's quick-style object, and the return re-fetches it from the
        // factory.
        engineInterface.IGetShapeQuickStyleInfo(nStyleNum, EVInfoFactory.getShapeQuickStyle());
        CMLog.i("Engine", "[Out]IGetShapeQuickStyleInfo()");
        return EVInfoFactory.getShapeQuickStyle();
    }

    @Override
    public String getPdfAuthor()
    {
        CMLog.d("Engine", "[In]IGetPDFAuthor()");
        String ret = engineInterface.IGetPDFAuthor();
        CMLog.i("Engine", "[Out]IGetPDFAuthor() - Result:" + ret);
        return ret;
    }

    @Override
    public void finalizeEngine()
    {
        CMLog.d("Engine", "[In]IFinalize() - isInit : " + isInitialized());
        // IFinalize is skipped unless the engine reports it is initialized, so a call on an engine
        // that was never set up does nothing.
        if (isInitialized())
        {
            engineInterface.IFinalize();
        }
        CMLog.i("Engine", "[Out]IFinalize()");
    }

    @Override
    public int getAnimationSeqCount()
    {
        CMLog.d("Engine", "[In]IGetAnimationSeqCount()");
        int nRet = engineInterface.IGetAnimationSeqCount();
        return nRet;
    }

    @Override
    public int getAnimationTotalCount()
    {
        CMLog.d("Engine", "[In]IGetAnimationTotalCount()");
        // Queries with a fixed first argument of 0.
        int nRet = engineInterface.IGetAnimationTotalCount(0);
        CMLog.i("Engine", "[Out]IGetAnimationTotalCount() - Result:" + nRet);
        return nRet;
    }

    @Override
    public int getBwpCellStatusInfo()
    {
        CMLog.d("Engine", "[In]IGetBWPCellStatusInfo()");
        int nBwpCellStatusInfo = engineInterface.IGetBWPCellStatusInfo();
        CMLog.i("Engine", "[Out]IGetBWPCellStatusInfo() - Result:" + nBwpCellStatusInfo);
        return nBwpCellStatusInfo;
    }

}
