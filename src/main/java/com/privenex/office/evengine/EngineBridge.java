/*
 * Adapts editor-level requests into calls on the inherited engine object, adding logging, argument
 * packing and a few local policies. Queries either return the engine's scalar or string directly,
 * or hand a struct from EVInfoFactory to the engine and return it. Commands pack their arguments
 * into such structs, narrow them to short or char, or append fixed extra arguments. Two monitors
 * order work: the engine object guards timer ticks from the nested RepeatHandler and several slide
 * show calls, while the static LOCK guards thumbnails, properties and isLastSlideShow. Open, save,
 * print and export paths also keep the inherited opened-file list and may redirect output into the
 * app save folder, and close stops the timer loop, releases listeners and resets EVInfoFactory.
 */
package com.privenex.office.evengine;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.privenex.office.evengine.EV.*;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Observable;
import unnamed.AppPaths;
import unnamed.BitmapConfigs;
import unnamed.ChartStyleThumbnailListener;
import unnamed.DocumentEventListener;
import unnamed.EngineCallback;
import unnamed.EventCallback;
import unnamed.LocalFile;
import unnamed.PdfAnnotListener;
import unnamed.PptDrawListener;
import unnamed.SettingsStore;
import unnamed.SheetHeaderFooterThumbnailListener;
import unnamed.SlideListener;
import unnamed.SpellCheckListener;
import unnamed.StyleThumbnailListener;
import unnamed.TableCellListener;
import unnamed.ThumbnailListener;
import unnamed.ViewListener;
import unnamed.WordListener;

/**
 * Bridges editor requests to engine. Most methods log entry, make one engine call, log
 * the result and return it. Struct-returning getters fill an object obtained from EVInfoFactory,
 * which may be reused between calls.
 */
public class EngineBridge extends EngineBase {

    /**
     * Static, so every EngineBridge instance shares this one monitor. It is separate from the
     * engine monitor, so code holding LOCK can run alongside code holding engine. isLastSlideShow,
     * IGetPageThumbnail, IGetPageThumbnailPDF, setProperties and getProperties take it. Those five
     * therefore serialize with each other, but not with timer ticks or with the slide show blocks
     * that lock engine.
     */
    public static final Object LOCK = new Object();
    /**
     * Context passed to the constructor. initialize reads available memory and display density
     * from it when it is non-null. setGuides and setTrackChangesMode pass it to Utils.dipToPx and
     * SettingsStore without a null check. setAppInfo uses its own context parameter instead.
     */
    public final Context      context;
    /**
     * Bound to the looper of the thread that constructs the bridge. handleMessage, and with it
     * every timer tick, therefore runs on that thread, whichever thread calls onTimerStart.
     */
    public final RepeatHandler handler  = new RepeatHandler(Looper.myLooper());

    /**
     * Turns the engine timer into a self-reposting message loop. While isRunTimer is true, each
     * message 0 runs one tick and then posts the next message 0 with no delay. Ticks therefore
     * follow each other as fast as the looper reaches them, interleaved with whatever else that
     * looper handles.
     */
    public class RepeatHandler extends Handler
    {
        /**
         * The looper comes from the outer field initializer, so it belongs to the thread that
         * built the bridge.
         */
        public RepeatHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * Loop switch, written by setRunning. handleMessage reads it twice per message: once
         * before the tick and once before re-posting. A stop recorded while runTimer is running
         * still ends the chain.
         */
        public boolean isRunTimer = false;

        /**
         * Starting posts one message 0 to begin the loop; stopping removes queued message 0
         * entries. Two starts in a row post two messages, but handleMessage removes pending 0
         * messages before doing any work, so only one chain keeps going. In this class,
         * onTimerStart, onTimerStop and close call it.
         */
        public void setRunning(boolean isRunning)
        {
            this.isRunTimer = isRunning;

            if (this.isRunTimer)
                this.sendEmptyMessage(0);
            else
                this.removeMessages(0);
        }

        @Override
        public void handleMessage(Message message)
        {
            // Collapses duplicates: any message 0 still queued is dropped before this one is
            // processed. Repeated starts therefore cannot run two interleaved tick chains.
            this.removeMessages(0);
            if (message.what == 0)
            {
                if (isRunTimer)
                {
                    // Timer ticks hold the engine monitor, so any other code that locks
                    // engine never overlaps a runTimer call.
                    synchronized (EngineBridge.this.engine)
                    {
                        EngineBridge.this.runTimer();
                    }
                }
                // Re-checked after the tick. When the flag was cleared in the meantime, no new
                // message is posted and the loop ends. A message other than 0 never re-posts.
                if (isRunTimer)
                    this.sendEmptyMessage(0);
            }
        }
    }

    /**
     * IGetBWPOpInfo fills the factory struct in place and the same reference is returned. The
     * [Out] log prints its toString after the call, so the log shows the filled values.
     */
    @Override
    public EV.BWP_OP_INFO getBwpOpInfo()
    {
        CMLog.d("Engine", "[In]IGetBWPOpInfo_Editor()");

        EV.BWP_OP_INFO bwpOpInfo = EVInfoFactory.getBwpOpInfo();
        engine.IGetBWPOpInfo(bwpOpInfo);

        CMLog.i("Engine", "[Out]IGetBWPOpInfo_Editor() - " + bwpOpInfo.toString());
        return bwpOpInfo;
    }

    /**
     * Scalar passthrough: the protect status int is logged and returned without mapping, so
     * callers read the engine's own codes.
     */
    @Override
    public int getBwpProtectStatus()
    {
        CMLog.d("Engine", "[In]IGetBWPProtectStatusInfo()");
        int nRet = engine.IGetBWPProtectStatusInfo();
        CMLog.i("Engine", "[Out]IGetBWPProtectStatusInfo() - Result:" + nRet);
        return nRet;
    }

    /**
     * Returns the engine's bookmark count unchanged. Nothing is cached, so each call asks the
     * engine again.
     */
    @Override
    public int getBookmarkCount()
    {
        CMLog.d("Engine", "[In]IGetBookmarkCount_Editor()");
        int nRet = engine.IGetBookmarkCount_Editor();
        CMLog.i("Engine", "[Out]IGetBookmarkCount_Editor() - Result:" + nRet);
        return nRet;
    }

    /**
     * Fetches the border struct from EVInfoFactory twice: once to hand to IGetBorderProperty with
     * false as the second argument, and again to return. The caller receives the filled data only
     * while both fetches yield the same object, the reuse the class comment allows. Several
     * getters below follow this double-fetch pattern.
     */
    @Override
    public EV.GUI_BORDER_EVENT getBorderProperty()
    {
        CMLog.d("Engine", "[In]IGetBorderProperty()");
        engine.IGetBorderProperty(EVInfoFactory.getGuiBorderEvent(), false);
        EV.GUI_BORDER_EVENT outBorderEvent = EVInfoFactory.getGuiBorderEvent();

        CMLog.i("Engine", "[Out]IGetBorderProperty() - Result:" + outBorderEvent);
        return outBorderEvent;
    }

    /**
     * Clears the struct before the engine fills it, so any field the engine does not write reads
     * as its cleared value, not as a leftover from an earlier call. getWordBorder and
     * getObjectLocks do the same; most other getters here do not clear.
     */
    @Override
    public EV.BULLET_TYPE getBulletType()
    {
        CMLog.d("Engine", "[In]IGetBulletType_Editor()");
        EV.BULLET_TYPE bulletType = EVInfoFactory.getBulletType();
        bulletType.clear();
        engine.IGetBulletType(bulletType);
        CMLog.i("Engine", "[Out]IGetBulletType_Editor() - Result:" + bulletType.toString());
        return bulletType;
    }

    /**
     * Page-specific check. The no-argument isPenDataForSlideShow further down delegates here with
     * page 0, so both reach the same engine call.
     */
    @Override
    public int isPenDataForSlideShow(int nPage)
    {
        CMLog.d("Engine", "[In]IIsPenDataForSlideShow() - nPage:" + nPage);
        int nRet = engine.IIsPenDataForSlideShow(nPage);
        CMLog.i("Engine", "[Out]IIsPenDataForSlideShow() - Result:" + nRet);
        return nRet;
    }

    /**
     * Logs entry only. The engine result is returned without an [Out] line, so log traces for this
     * call show no result.
     */
    @Override
    public int isSlideAnimation(int _nPage)
    {
        CMLog.d("Engine", "[In]IIsSlideAnimation() - nPageNum:" + _nPage);
        int nRet = engine.IIsSlideAnimation(_nPage);
        return nRet;
    }

    /**
     * Returns IGetCellAlign's code unchanged; no mapping happens on this side.
     */
    @Override
    public int getCellAlign()
    {
        CMLog.d("Engine", "[In]IGetCellAlign()");
        int nRet = engine.IGetCellAlign();
        CMLog.i("Engine", "[Out]IGetCellAlign() Result:" + nRet);
        return nRet;
    }

    /**
     * Fills the sheet cell struct from EVInfoFactory in place and returns that same reference, not
     * a copy. A caller that keeps it sees any later writes into that struct.
     */
    @Override
    public EV.SHEET_CELL_INFO getCellInfo()
    {
        CMLog.d("Engine", "[In]IGetCellInfo()");
        EV.SHEET_CELL_INFO cell_info = EVInfoFactory.getSheetCellInfo();
        engine.IGetCellInfo(cell_info);
        CMLog.i("Engine", "[Out]IGetCellInfo() - Result:" + cell_info);
        return cell_info;
    }

    /**
     * Cell type int from IGetCellType, logged and returned as is.
     */
    @Override
    public int getCellType()
    {
        CMLog.d("Engine", "[In]IGetCellType()");
        int nRet = engine.IGetCellType();
        CMLog.i("Engine", "[Out]IGetCellType() - Result:" + nRet);
        return nRet;
    }

    /**
     * Uses the same factory getter as modifyChartAxes, which assigns the caller's arrays into that
     * struct. Treat the returned object as shared with that method.
     */
    @Override
    public EV.CHART_AXES getChartAxesInfo()
    {
        CMLog.d("Engine", "[In]IGetChartAxesInfo()");
        EV.CHART_AXES chartAxesInfo = EVInfoFactory.getChartAxes();
        engine.IGetChartAxesInfo(chartAxesInfo);
        CMLog.i("Engine", "[Out]IGetChartAxesInfo() - Result:" + chartAxesInfo);
        return chartAxesInfo;
    }

    /**
     * Calls IGetChartEffectInfo while both log lines name IGetChartEffect, so logs for this call
     * carry the shorter name.
     */
    @Override
    public int getChartEffect()
    {
        CMLog.d("Engine", "[In]IGetChartEffect()");
        int nRet = engine.IGetChartEffectInfo();
        CMLog.i("Engine", "[Out]IGetChartEffect() - Result:" + nRet);
        return nRet;
    }

    /**
     * Fills EVInfoFactory's raw data size struct in place and returns that reference.
     */
    @Override
    public EV.CHART_RAW_DATA_SIZE getChartRawDataSize()
    {
        CMLog.d("Engine", "[In]IGetChartRawDataSize()");
        EV.CHART_RAW_DATA_SIZE chartRawDataSize = EVInfoFactory.getChartRawDataSize();
        engine.IGetChartRawDataSize(chartRawDataSize);
        CMLog.i("Engine", "[Out]IGetChartRawDataSize() - Result:" + chartRawDataSize);
        return chartRawDataSize;
    }

    /**
     * Returns IGetChartStyleInfo's int unchanged. getChartStyleListInfo returns the list struct
     * instead.
     */
    @Override
    public int getChartStyleInfo()
    {
        CMLog.d("Engine", "[In]IGetChartStyleInfo()");
        int nRet = engine.IGetChartStyleInfo();
        CMLog.i("Engine", "[Out]IGetChartStyleInfo() - Result:" + nRet);
        return nRet;
    }

    /**
     * Double-fetch as in getBorderProperty: the list struct is fetched for the engine call and
     * fetched again for the return. The [Out] log prints nothing of it.
     */
    @Override
    public EV.CHART_STYLE_LIST_INFO getChartStyleListInfo()
    {
        CMLog.d("Engine", "[In]IGetChartStyleListInfo()");
        engine.IGetChartStyleListInfo(EVInfoFactory.getChartStyleListInfo());
        CMLog.i("Engine", "[Out]IGetChartStyleListInfo()");
        return EVInfoFactory.getChartStyleListInfo();
    }

    /**
     * Fills the title struct in place and returns it. modifyChartTitle writes through the same
     * factory getter, copying four fields from its argument.
     */
    @Override
    public EV.CHART_TITLE getChartTitleInfo()
    {
        CMLog.d("Engine", "[In]IGetChartTitleInfo()");
        EV.CHART_TITLE chartTitleInfo = EVInfoFactory.getChartTitle();
        engine.IGetChartTitleInfo(chartTitleInfo);
        CMLog.i("Engine", "[Out]IGetChartTitleInfo() - Result:" + chartTitleInfo);

        return chartTitleInfo;
    }

    /**
     * Returns the engine's string as is. If it is null, the log concatenation prints the text null
     * without throwing.
     */
    @Override
    public String getCommentText()
    {
        CMLog.d("Engine", "[In]IGetCommentText()");
        String nRet = engine.IGetCommentText();
        CMLog.i("Engine", "[Out]IGetCommentText() - Result:" + nRet);
        return nRet;
    }

    /**
     * Version number from the engine, returned without translation.
     */
    @Override
    public int getCompatibilityModeVersion()
    {
        CMLog.d("Engine", "[In]IGetCompatibilityModeVersion()");
        int nRet = engine.IGetCompatibilityModeVersion();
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

    /**
     * No logging; hands back the engine's Observable so callers can subscribe to core
     * notifications directly. getObjectPointsObservable does the same for object points.
     */
    @Override
    public Observable getCoreNotifyObservable()
    {
        return engine.getCoreNotifyObservable();
    }

    /**
     * The int goes through unchanged as the engine's send-to type, the name the log gives it.
     */
    @Override
    public void setObjPos(int toBackGround)
    {
        CMLog.d("Engine", "[In]ISetObjPos() - a_nSendToType:" + toBackGround);
        engine.ISetObjPos(toBackGround);
        CMLog.i("Engine", "[Out]ISetObjPos()");
    }

    /**
     * Count from IGetCurrentSelectedObjectCount, logged and returned unchanged.
     */
    @Override
    public int getCurrentSelectedObjectCount()
    {
        CMLog.d("Engine", "[In]IGetCurrentSelectedObjectCount()");
        int nRet = engine.IGetCurrentSelectedObjectCount();
        CMLog.i("Engine", "[Out]IGetCurrentSelectedObjectCount() count : " + nRet);
        return nRet;
    }

    /**
     * Returns the engine's current sheet index unchanged. No bounds check against getSheetCount is
     * made here.
     */
    @Override
    public int getCurrentSheetIndex()
    {
        CMLog.d("Engine", "[In]IGetCurrentSheetIndex()");
        int nRet = engine.IGetCurrentSheetIndex();
        CMLog.i("Engine", "[Out]IGetCurrentSheetIndex() - Result:" + nRet);
        return nRet;
    }

    /**
     * Returns 255 without touching the engine while engineHandle is 0, so callers can ask for the
     * type before an engine exists. With any non-zero handle the IGetDocType result is returned.
     * getPenType uses the same guard with 0 as its fallback.
     */
    @Override
    public int getDocType()
    {
        CMLog.d("Engine", "[In]IGetDocType()");
        int nRet = 255;
        if (engineHandle != 0)
            nRet = engine.IGetDocType();
        CMLog.i("Engine", "[Out]IGetDocType() - Result:" + nRet);

        return nRet;
    }

    /**
     * Returns the edit status as a long, wider than the ints most getters return; narrowing it to
     * int would drop the upper 32 bits.
     */
    @Override
    public long getEditStatus()
    {
        CMLog.d("Engine", "[In]IGetEditStauts_Editor()");
        long nRet = engine.IGetEditStauts();
        CMLog.i("Engine", "[Out]IGetEditStauts_Editor() - Result:" + nRet);
        return nRet;
    }

    /**
     * Generic flag lookup keyed by nInfo. getSheetEditCf calls it with 262 or 263 to learn how
     * many list entries to allocate.
     */
    @Override
    public int getBrFlag(int nInfo)
    {
        CMLog.d("Engine", "[In]IBrGetFlag() - type : [" + nInfo + "]");
        int nRet = engine.IBrGetFlag(nInfo);
        CMLog.i("Engine", "[Out]IBrGetFlag() - Result:" + nRet);
        return nRet;
    }

    /**
     * Returns IGetEditorMode's int; getSheetEditorMode further down calls the same engine method
     * under another log label.
     */
    @Override
    public int getEditorMode()
    {
        CMLog.d("Engine", "[In]IGetEditorMode()");
        int nRet = engine.IGetEditorMode();
        CMLog.i("Engine", "[Out]IGetEditorMode() - Result:" + nRet);
        return nRet;
    }

    /**
     * Unlogged. openMFile, readMFile, closeMFile, saveMFile and loadMFileData are unlogged too, so
     * memory-file calls leave no lines under the Engine tag.
     */
    @Override
    public int getLengthMFile(long mfHandle)
    {
        int nRet = engine.IGetLengthMFile(mfHandle);

        return nRet;
    }

    /**
     * Returns the engine's int. The [Out] log appends it straight after the parentheses with no
     * separator.
     */
    @Override
    public int canCellDelete()
    {
        CMLog.d("Engine", "[In]ICanCellDelete()");
        int nRet = engine.ICanCellDelete();
        CMLog.i("Engine", "[Out]ICanCellDelete()" + nRet);
        return nRet;
    }

    /**
     * The temporary setup follows the same create, apply, initialize order as checkLicense, but
     * calls setInitOption(0) where checkLicense calls setHeapSize(0). It also tests only for a
     * missing handle, not for isInitialized. isRoomCopied remembers that the setup ran, so
     * teardown happens only then.
     */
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
            // initialize(10, 10, 200) asks for a 10 by 10 surface. The 200 dpi is replaced by the
            // display density whenever context is non-null, and initialize also sets a heap size
            // from available memory.
            initialize(10, 10, 200);
            isRoomCopied = true;
        }

        // Runs with either the existing handle or the temporary one. Nothing wraps this call, so
        // if it throws, the teardown below is skipped and the temporary handle stays set.
        String encryptedData = engine.IGetEncryptedData();

        if (isRoomCopied)
        {
            // Teardown order: delete the temporary handle, adopt whatever handle value the engine
            // now reports, then finalize. finalizeEngine calls IFinalize only when isInitialized
            // is true.
            engine.IDeleteInterfaceHandle(getInterfaceHandle());
            setInterfaceHandle(engine.IGetInterfaceHandleValue());
            finalizeEngine();
        }
        return encryptedData;
    }

    /**
     * Returns the engine's int; the [Out] log does not include it.
     */
    @Override
    public int canExtendSortRange()
    {
        CMLog.d("Engine", "[In]ICanExtendSortRange()");
        int nRet = engine.ICanExtendSortRange();
        CMLog.i("Engine", "[Out]ICanExtendSortRange()");
        return nRet;
    }

    /**
     * Void and unlogged, so nothing comes back to the caller. getLastCommentText has the same
     * shape; the next and previous variants pass a find mode.
     */
    @Override
    public void getFirstCommentText()
    {
        engine.IGetFirstCommentText();
    }

    /**
     * Logs the rect with toShortString, or the text null when the engine returns none, and returns
     * the engine's Rect reference unchanged.
     */
    @Override
    public Rect getMemoFrameRect(boolean curMemo)
    {
        CMLog.d("Engine", "[In]IGetMemoFrameRect() a_bCurMemo : " + curMemo);
        Rect r = engine.IGetMemoFrameRect(curMemo);
        CMLog.i("Engine", "[Out]IGetMemoFrameRect() rect : " + (r != null ? r.toShortString()
                : "null"));
        return r;
    }

    /**
     * Fills the font info from EVInfoFactory in place, passing true as the second argument, and
     * returns that reference.
     */
    @Override
    public EV.FONT_INFO getFontAttInfo()
    {
        CMLog.d("Engine", "[In]IGetFontAttInfo_Editor()");

        EV.FONT_INFO outInfo = EVInfoFactory.getFontInfo();
        engine.IGetFontAttInfo(outInfo, true);
        CMLog.i("Engine", "[Out]IGetFontAttInfo_Editor() - " + outInfo);
        return outInfo;
    }

    /**
     * Passes 0 before the page number to IGetSlideAnimation and returns a second factory fetch,
     * following the double-fetch pattern of getBorderProperty.
     */
    @Override
    public EV.ANIMATION_INFO getAnimationExtInfo(int _nPage)
    {
        CMLog.d("Engine", "[In]IGetAnimationExtInfo()");

        engine.IGetSlideAnimation(0, _nPage, EVInfoFactory.getAnimationInfo());

        CMLog.i("Engine", "[Out]IGetAnimationExtInfo()");

        return EVInfoFactory.getAnimationInfo();
    }

    /**
     * Returns the engine's result without an [Out] log; setTablePenWidth and setTablePenType have
     * the same shape.
     */
    @Override
    public int setTablePenColor(int _lPenColor)
    {
        CMLog.d("Engine", "[In]ISetTablePenColor()");
        int rnResult = engine.ISetTablePenColor(_lPenColor);
        return rnResult;
    }

    /**
     * Sizes the list before the native call. getBrFlag is asked with 263 when rules for the whole
     * sheet are wanted and with 262 otherwise. Each slot is then filled with a fresh
     * SHEET_EDIT_C_F, so the engine only writes into existing objects. A count of 3 yields three
     * new entries and 0 an empty array. A negative count makes new throw
     * NegativeArraySizeException before the engine is called.
     */
    @Override
    public EV.SHEET_EDIT_CFS_INFO getSheetEditCf(boolean bDisplayRuleInfoByWholeSheet)
    {
        CMLog.d("Engine", "[In]IGetSheetEditCF()");
        EV.SHEET_EDIT_CFS_INFO cfsInfo = EVInfoFactory.getSheetEditCfsInfo();
        // Cleared first because only the three fields set next are assigned here. The rest would
        // otherwise keep values from an earlier call on the same factory struct.
        cfsInfo.clear();

        int nTotalCfListSize = getBrFlag(bDisplayRuleInfoByWholeSheet ? 263 : 262);
        cfsInfo.bDisplayRuleInfoByWholeSheet = bDisplayRuleInfoByWholeSheet;
        cfsInfo.nCfListSize = nTotalCfListSize;
        cfsInfo.pCFList = new EV.SHEET_EDIT_C_F[cfsInfo.nCfListSize];
        for (int i = 0; i < cfsInfo.nCfListSize; ++i)
        {
            cfsInfo.pCFList[i] = new EV.SHEET_EDIT_C_F();
        }

        engine.IGetSheetEditCF(cfsInfo);
        CMLog.i("Engine", "[Out]IGetSheetEditCF()");
        return cfsInfo;
    }

    /**
     * Frame animation count, returned unchanged.
     */
    @Override
    public int getFrameAnimationCount()
    {
        CMLog.d("Engine", "[In]IGetFrameAnimation_Count()");
        int nRet = engine.IGetFrameAnimation_Count();
        CMLog.i("Engine", "[Out]IGetFrameAnimation_Count() - Result:" + nRet);
        return nRet;
    }

    /**
     * Returns the bookmark string at nIndex unchanged. The index is not range-checked against
     * getBookmarkCount here.
     */
    @Override
    public String getBookmarkInfo(int nIndex)
    {
        CMLog.d("Engine", "[In]IGetBookmarkInfo_Editor() - a_nIndex:" + nIndex);
        String nRet = engine.IGetBookmarkInfo_Editor(nIndex);
        CMLog.i("Engine", "[Out]IGetBookmarkInfo_Editor() - Result:" + nRet);
        return nRet;

    }

    /**
     * Same shape as setTablePenColor: engine result returned, no [Out] log.
     */
    @Override
    public int setTablePenWidth(int lPenWidth)
    {
        CMLog.d("Engine", "[In]ISetTablePenWidth()");
        int rnResult = engine.ISetTablePenWidth(lPenWidth);
        return rnResult;
    }

    /**
     * Passes the frame flag first and the factory struct second, then returns the filled struct.
     */
    @Override
    public EV.WORD_COUNT_STATISTICS getWordCountStatistics(boolean a_bCountFrame)
    {
        CMLog.d("Engine", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
        EV.WORD_COUNT_STATISTICS WordCntSt = EVInfoFactory.getWordCountStatistics();

        engine.IGetWordCountStatistics(a_bCountFrame, WordCntSt);
        CMLog.i("Engine", "[Out]IGetWordCountStatistics() - Result:" + WordCntSt);
        return WordCntSt;
    }

    /**
     * Fills the header/footer edit struct in place. setHeaderFooterEdit and
     * setHeaderFooterTemplate write their own values into the struct from the same factory getter.
     */
    @Override
    public EV.HEADER_FOOTER_EDIT getHeaderFooterEdit()
    {
        CMLog.d("Engine", "[In]IGetHeaderFooterEdit()");
        EV.HEADER_FOOTER_EDIT headerFoooterEdit = EVInfoFactory.getHeaderFooterEdit();
        engine.IGetHeaderFooterEdit(headerFoooterEdit);
        CMLog.i("Engine", "[Out]IGetHeaderFooterEdit()");
        return headerFoooterEdit;
    }

    /**
     * length goes to the engine unchecked. getCaretAfterString mirrors this for the text after the
     * caret.
     */
    @Override
    public String getCaretBeforeString(int length)
    {
        CMLog.d("Engine", "[In]IGetCaretBeforeString() - a_length:" + length);

        String nRet = engine.IGetCaretBeforeString(length);

        CMLog.i("Engine", "[Out]IGetCaretBeforeString() - Result:" + nRet);

        return nRet;
    }

    /**
     * Returns IGetIndentAvailable's int unchanged; setIndentation sends an indentation code the
     * other way.
     */
    @Override
    public int getIndentAvailable()
    {
        CMLog.d("Engine", "[In]IGetIndentAvailable()");

        int nRet = engine.IGetIndentAvailable();
        CMLog.i("Engine", "[Out]IGetIndentAvailable() - Result:" + nRet);
        return nRet;
    }

    /**
     * Guarded by the static LOCK, not the engine monitor. It serializes with thumbnails and
     * property calls, but may run while a timer tick or a slide show block holds engine.
     */
    @Override
    public int isLastSlideShow(boolean bDirection)
    {
        synchronized (LOCK)
        {
            CMLog.d("Engine", "[In]IIsLastSlideShow() - bInPage : [" + bDirection + "]");
            int nRet = engine.IIsLastSlideShow(bDirection);
            CMLog.i("Engine", "[Out]IIsLastSlideShow() - Result:" + nRet);
            return nRet;
        }
    }

    /**
     * Pen draw mode int, unchanged; setInfraPenDrawMode writes it.
     */
    @Override
    public int getInfraPenDrawMode()
    {
        CMLog.d("Engine", "[In]IGetInfraPenDrawMode()");
        int nRet = engine.IGetInfraPenDrawMode();
        CMLog.i("Engine", "[Out]IGetInfraPenDrawMode() - Result:" + nRet);
        return nRet;
    }

    /**
     * The range string is passed unchecked; the engine's return code decides what counts as valid.
     */
    @Override
    public int verifyTableRange(String range)
    {
        CMLog.d("Engine", "[In]IVerifyTableRange()");
        int nRet = engine.IVerifyTableRange(range);
        CMLog.i("Engine", "[Out]IVerifyTableRange() - Result:" + nRet);
        return nRet;
    }

    /**
     * Unlogged, unlike its neighbours; sheetIndex goes through unchecked.
     */
    @Override
    public int getSheetPrintTotalPage(int sheetIndex)
    {
        int nRet = engine.ISheetGetPrintTotalPage(sheetIndex);
        return nRet;
    }

    /**
     * The target page travels inside the struct, not as an argument, so nTargetPageNum is written
     * before the native call. The rest of the struct is not cleared and holds whatever the factory
     * supplies.
     */
    @Override
    public EV.HEADER_FOOTER_OPTION getHeaderFooterOption(int nPageNum)
    {
        CMLog.d("Engine", "[In]IGetHeaderFooterOption() - nPageNum : [" + nPageNum + "]");
        EV.HEADER_FOOTER_OPTION headerFooterOption = EVInfoFactory.getHeaderFooterOption();
        headerFooterOption.nTargetPageNum = nPageNum;
        engine.IGetHeaderFooterOption(headerFooterOption);
        CMLog.i("Engine", "[Out]IGetHeaderFooterOption()");
        return headerFooterOption;
    }

    /**
     * Returns the marked text from IGetMarkString unchanged, logging it in full.
     */
    @Override
    public String getMarkString()
    {
        CMLog.d("Engine", "[In]IGetMarkString()");

        String nRet = engine.IGetMarkString();
        CMLog.i("Engine", "[Out]IGetMarkString() - Result:" + nRet);
        return nRet;
    }

    /**
     * Returns the engine's int unchanged. The name says it is meant to be checked before data
     * validation starts.
     */
    @Override
    public int checkSelectionBeforeDataValidation()
    {
        CMLog.d("Engine", "[In]ICheckSelectionBeforeDataValidation()");
        int nRet = engine.ICheckSelectionBeforeDataValidation();
        CMLog.i("Engine", "[Out]ICheckSelectionBeforeDataValidation() - Result:" + nRet);

        return nRet;
    }

    /**
     * Filter index passes unchanged, and the engine's int is returned.
     */
    @Override
    public int isSheetEnableClearAdvancedFilter(int nIndex)
    {
        CMLog.d("Engine", "[In]ISheetIsEnableClearAdvancedFilter() - nIndex : [" + nIndex + "]");
        int nRet = engine.ISheetIsEnableClearAdvancedFilter(nIndex);
        CMLog.i("Engine", "[Out]ISheetIsEnableClearAdvancedFilter() - Result:" + nRet);

        return nRet;
    }

    /**
     * Fixed arguments: 0 and four false flags, with no way to vary them through this bridge.
     * Nothing is logged.
     */
    @Override
    public void clearAllFormat()
    {
        engine.IClearAllFormat(0, false, false, false, false);
    }

    /**
     * The function code goes through unchanged.
     */
    @Override
    public void setSheetAutoFormula(int nFunction)
    {
        CMLog.d("Engine", "[In]ISheetSetAutoFormula() - nFunction:" + nFunction);
        engine.ISheetSetAutoFormula(nFunction);
        CMLog.i("Engine", "[Out]ISheetSetAutoFormula()");
    }


    /**
     * Returns the annotation count for the given page unchanged.
     */
    @Override
    public int getPdfAnnotCountForSlide(int nIndex)
    {
        CMLog.d("Engine", "[In]IGetPDFAnnotCountForSlide() - pageNum : " + nIndex);
        int ret = engine.IGetPDFAnnotCountForSlide(nIndex);
        CMLog.i("Engine", "[Out]IGetPDFAnnotCountForSlide() - Result:" + ret);
        return ret;
    }

    /**
     * Object count from IGetObjectCount, unchanged.
     */
    @Override
    public int getObjectCount()
    {
        CMLog.d("Engine", "[In]IGetObjectCount()");
        int nRet = engine.IGetObjectCount();
        CMLog.i("Engine", "[Out]IGetObjectCount() - Result:" + nRet);
        return nRet;
    }

    /**
     * Master index passes unchanged; the layout count comes back as the engine gives it.
     */
    @Override
    public int getPptLayoutCount(int nMasterIndex)
    {
        CMLog.d("Engine", "[In]IGetPPTLayoutCount() - nMasterIndex : [" + nMasterIndex + "]");
        int result = engine.IGetPPTLayoutCount(nMasterIndex);
        CMLog.i("Engine", "[Out]IGetPPTLayoutCount() - Result:" + result);
        return result;
    }

    /**
     * Clears the locks struct first, so a field the engine leaves untouched does not carry an
     * earlier value. setObjectLocks sends a caller-built struct the other way.
     */
    @Override
    public EV.OBJECT_LOCKS getObjectLocks()
    {
        CMLog.d("Engine", "[In]IGetObjectLocks()");

        EV.OBJECT_LOCKS objectLocks = EVInfoFactory.getObjectLocks();
        objectLocks.clear();

        engine.IGetObjectLocks(objectLocks);

        CMLog.i("Engine", "[Out]IGetObjectLocks()" + objectLocks.toString());

        return objectLocks;
    }

    /**
     * Removes slide-show pen data through the engine; isPenDataForSlideShow reports whether any
     * exists.
     */
    @Override
    public void deletePenDataForSlideShow()
    {
        CMLog.d("Engine", "[In]IDeletePenDataForSlideShow()");
        engine.IDeletePenDataForSlideShow();
        CMLog.i("Engine", "[Out]IDeletePenDataForSlideShow()");
    }

    /**
     * No logging; returns the engine's object points Observable so callers observe it directly.
     */
    @Override
    public Observable getObjectPointsObservable()
    {
        return engine.getObjectPointsObservable();
    }

    /**
     * Passes mode and mask option unchanged; the log labels them nMode and a_nMaskOption.
     */
    @Override
    public void setFormCopyPaste(
            int mode, int option)
    {
        CMLog.d("Engine", "[In]ISetFormCopyPaste() - nMode:" + mode + " a_nMaskOption : " + option);
        engine.ISetFormCopyPaste(mode, option);
        CMLog.i("Engine", "[Out]ISetFormCopyPaste()");
    }

    /**
     * Void, so the count is not returned by this method.
     */
    @Override
    public void getPdfAnnotationCount()
    {
        CMLog.d("Engine", "[In]IGetPDFAnnotationCount()");
        engine.IGetPDFAnnotationCount();
        CMLog.i("Engine", "[Out]IGetPDFAnnotationCount()");
    }

    /**
     * As in getHeaderFooterOption, the page goes inside the struct before the call. The struct is
     * then returned with the engine's section data.
     */
    @Override
    public EV.SECTION_INFO getSectionInfo(int pageNum)
    {
        CMLog.d("Engine", "[In]IGetSectionInfo() - nPageNum : [" + pageNum + "]");
        EV.SECTION_INFO section_info = EVInfoFactory.getSectionInfo();
        section_info.nTargetPageNum = pageNum;
        engine.IGetSectionInfo(section_info);
        CMLog.i("Engine", "[Out]IGetSectionInfo() - Result:" + section_info);

        return section_info;
    }

    /**
     * Passes the style number and the factory struct, then returns a second fetch as in
     * getBorderProperty.
     */
    @Override
    public EV.SHAPE_QUICK_STYLE getShapeQuickStyleInfo(int nStyleNum)
    {
        CMLog.d("Engine", "[In]IGetShapeQuickStyleInfo()");
        engine.IGetShapeQuickStyleInfo(nStyleNum, EVInfoFactory.getShapeQuickStyle());
        CMLog.i("Engine", "[Out]IGetShapeQuickStyleInfo()");
        return EVInfoFactory.getShapeQuickStyle();
    }

    /**
     * PDF author string from the engine, returned unchanged.
     */
    @Override
    public String getPdfAuthor()
    {
        CMLog.d("Engine", "[In]IGetPDFAuthor()");
        String ret = engine.IGetPDFAuthor();
        CMLog.i("Engine", "[Out]IGetPDFAuthor() - Result:" + ret);
        return ret;
    }

    /**
     * Calls IFinalize only while isInitialized reports true; otherwise only the two log lines are
     * written. getEncryptedData and checkLicense call this after their temporary setup.
     */
    @Override
    public void finalizeEngine()
    {
        CMLog.d("Engine", "[In]IFinalize() - isInit : " + isInitialized());
        if (isInitialized())
        {
            engine.IFinalize();
        }
        CMLog.i("Engine", "[Out]IFinalize()");
    }

    /**
     * Entry log only; the count is returned unchanged.
     */
    @Override
    public int getAnimationSeqCount()
    {
        CMLog.d("Engine", "[In]IGetAnimationSeqCount()");
        int nRet = engine.IGetAnimationSeqCount();
        return nRet;
    }

    /**
     * Passes 0 as the only argument and returns the total unchanged.
     */
    @Override
    public int getAnimationTotalCount()
    {
        CMLog.d("Engine", "[In]IGetAnimationTotalCount()");
        int nRet = engine.IGetAnimationTotalCount(0);
        CMLog.i("Engine", "[Out]IGetAnimationTotalCount() - Result:" + nRet);
        return nRet;
    }

    /**
     * Cell status int, logged and returned unchanged.
     */
    @Override
    public int getBwpCellStatusInfo()
    {
        CMLog.d("Engine", "[In]IGetBWPCellStatusInfo()");
        int nBwpCellStatusInfo = engine.IGetBWPCellStatusInfo();
        CMLog.i("Engine", "[Out]IGetBWPCellStatusInfo() - Result:" + nBwpCellStatusInfo);
        return nBwpCellStatusInfo;
    }


    /**
     * Double-fetch pattern as in getBorderProperty, for the graphic attribute struct.
     */
    @Override
    public EV.BWP_GRAP_ATTR_INFO getBWPGrapAttrInfo() {
        CMLog.d("Engine", "[In]IGetBWPGrapAttrInfo_Editor()");
        engine.IGetBWPGrapAttrInfo(EVInfoFactory.getBwpGrapAttrInfo());
        EV.BWP_GRAP_ATTR_INFO rtn = EVInfoFactory.getBwpGrapAttrInfo();
        CMLog.i("Engine", "[Out]IGetBWPGrapAttrInfo_Editor() - Result:" + rtn);
        return rtn;
    }

    /**
     * Because of the OR, a mode of 0x03 reaches the engine as 0x13, and a mode already holding
     * 0x10 is unchanged. The debug log shows the value after the OR, not the caller's.
     */
    @Override
    public void getTextToSpeechString(int nMode) {
        nMode |= 0x10; // flag 0x10 is always added to the mode
        CMLog.d("Engine", "[In]IGetTextToSpeachString() - nMode:" + nMode);
        engine.IGetTextToSpeachString(nMode);
        CMLog.i("Engine", "[Out]IGetTextToSpeachString()");
    }

    /**
     * Markup type passes unchanged. ISetTrackMarkupShowState further down writes the same state.
     */
    @Override
    public int getTrackMarkupShowState(int a_nMarkupType) {
        CMLog.d("Engine", "[In]IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]");
        int rtn = engine.IGetTrackMarkupShowState(a_nMarkupType);
        CMLog.i("Engine", "[Out]IGetTrackMarkupShowState() - Result:" + rtn);
        return rtn;
    }

    /**
     * Clears the border struct, then passes the selector first and the struct second.
     * setWordBorder takes a caller struct instead of this factory one.
     */
    @Override
    public EV.WORDBORDER getWordBorder(int nSelector) {
        CMLog.d("Engine", "[In]IGetWordBorder() - nSelector : " + nSelector);
        EV.WORDBORDER rtn = EVInfoFactory.getWordBorder();
        rtn.clear();
        engine.IGetWordBorder(nSelector, rtn);
        CMLog.i("Engine", "[Out]IGetWordBorder() - Result:" + rtn);
        return rtn;
    }

    /**
     * Page number goes through unchanged but is not logged; the boolean returns as is.
     */
    @Override
    public boolean hasPdfAnnotsForPage(int page) {
        CMLog.d("Engine", "[In]IHasPDFAnnotsForPage()");
        boolean result = engine.IHasPDFAnnotsForPage(page);
        CMLog.i("Engine", "[Out]IHasPDFAnnotsForPage() - Result:" + result);
        return result;
    }

    /**
     * Indentation code passes unchanged; getIndentAvailable asks whether indentation can be
     * applied.
     */
    @Override
    public void setIndentation(int eEV_INDENTATION) {
        CMLog.d("Engine", "[In]IIndentation() - EEV_INDENTATION:" + eEV_INDENTATION);
        engine.IIndentation(eEV_INDENTATION);
        CMLog.i("Engine", "[Out]IIndentation()");
    }

    /**
     * Unlogged, unlike getCaretPos. Fills the caret info struct in place and returns that
     * reference.
     */
    @Override
    public EV.CARET_INFO getCaretInfo() {
        EV.CARET_INFO data = EVInfoFactory.getCaretInfo();
        engine.IGetCaretInfo(data);
        return data;
    }

    /**
     * Fills the caret position struct from EVInfoFactory in place and returns it.
     */
    @Override
    public EV.CARET_POS getCaretPos() {
        CMLog.d("Engine", "[In]IGetCaretPos()");
        EV.CARET_POS rtn = EVInfoFactory.getCaretPos();
        engine.IGetCaretPos(rtn);
        CMLog.i("Engine", "[Out]IGetCaretPos() - Result:" + rtn);
        return rtn;
    }


    /**
     * The entry log omits a_nPageNum; the boolean is returned unchanged.
     */
    @Override
    public boolean isPageModified(int a_nPageNum) {
        CMLog.d("Engine", "[In]IPageModified_Editor()");
        boolean rtn = engine.IPageModified(a_nPageNum);
        CMLog.i("Engine", "[Out]IPageModified_Editor() - Result:" + rtn);
        return rtn;
    }


    /**
     * The redo/undo selector goes through unchanged; its meaning is the engine's.
     */
    @Override
    public void redoUndo(int nRedoUndo) {
        CMLog.d("Engine", "[In]IRedoUndo() : " + nRedoUndo);
        engine.IRedoUndo(nRedoUndo);
        CMLog.i("Engine", "[Out]IRedoUndo()");
    }

    /**
     * Page number passes unchanged to remove every PDF annotation on that page;
     * removeAllPDFAnnotation takes no page.
     */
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



    /**
     * The color int passes unchanged, with no alpha or byte reordering, unlike
     * createPdfAnnotation.
     */
    @Override
    public void setFillColor(int nColor) {
        CMLog.d("Engine", "[In]ISetFillColor() - nColor:" + nColor);
        engine.ISetFillColor(nColor);
        CMLog.i("Engine", "[Out]ISetFillColor()");
    }

    /**
     * Passes the style id with fixed true and false flags.
     */
    @Override
    public void setFontStyle(int nStyleID) {
        CMLog.d("Engine", "[In]ISetFontStyle() - nStyleID:" + nStyleID);
        engine.ISetFontStyle(nStyleID, true, false);
        CMLog.i("Engine", "[Out]ISetFontStyle()");
    }

    /**
     * Group type passes unchanged.
     */
    @Override
    public void setFrameGroup(int nGroupType) {
        CMLog.d("Engine", "[In]ISetFrameGroup() - nGroupType" + nGroupType);
        engine.ISetFrameGroup(nGroupType);
        CMLog.i("Engine", "[Out]ISetFrameGroup()");
    }

    /**
     * Only eHeaderFooterNavigation is set on the factory struct before the call; other fields are
     * not reset here.
     */
    @Override
    public void setHeaderFooterNavigation(int a_toFrame) {
        CMLog.d("Engine", "[In]ISetHeaderFooterNavigation() - a_toFrame : [" + a_toFrame + "]");
        EV.HEADER_FOOTER_NAVIGATION data = EVInfoFactory.getHeaderFooterNavigation();
        data.eHeaderFooterNavigation = a_toFrame;
        engine.ISetHeaderFooterNavigation(data);
        CMLog.i("Engine", "[Out]ISetHeaderFooterNavigation()");
    }

    /**
     * The mode int passes unchanged; getInfraPenDrawMode reads it back.
     */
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

    /**
     * Reads the cropping state as a boolean; setCroppingMode writes it with two int flags.
     */
    @Override
    public boolean isCroppingMode() {
        CMLog.d("Engine", "[In]IGetCroppingMode()");
        boolean rtn = engine.IGetCroppingMode();
        CMLog.i("Engine", "[Out]IGetCroppingMode() - Result:" + rtn);
        return rtn;
    }

    /**
     * Type passes unchanged; getPDFPenMode reads the PDF pen mode back.
     */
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

    /**
     * The one-page flag is an int passed through unchanged.
     */
    @Override
    public void setPageMode(int bOnePageMode) {
        CMLog.d("Engine", "[In]ISetPageMode() - bOnePageMode:" + bOnePageMode);
        engine.ISetPageMode(bOnePageMode);
        CMLog.i("Engine", "[Out]ISetPageMode()");
    }

    /**
     * Single-argument overload: theme color and transparency reach the engine as 0. The
     * three-argument overload further down passes caller values and logs them.
     */
    @Override
    public void setPenColor(int nColor) {
        CMLog.d("Engine", "[In]ISetPenColor() - nColor:" + nColor);
        engine.ISetPenColor(nColor, 0, 0);
        CMLog.i("Engine", "[Out]ISetPenColor()");
    }

    /**
     * Holds two monitors: this bridge's, through the method modifier, and the engine's, inside.
     * The factory slide page image is cleared and filled inside the engine block. slideShowStart
     * and slideShowEnd fill the same factory struct under the same engine lock, so none of them
     * can rewrite it while another is between filling and its native call. thumbnail becomes
     * fQuality.
     */
    @Override
    public synchronized int startSlideObjEx(int a_Width, int a_Height, float thumbnail, int a_PageNum){
        CMLog.d("Engine", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);
        int rst;
        synchronized (engine) {
            EV.PPTSLIDE_PAGE_IMAGE data = EVInfoFactory.getSlidePageImage();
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

    /**
     * Size passes unchanged; setPenTransparency and setPenColor set the pen's other properties.
     */
    @Override
    public void setPenSize(int nSize) {
        CMLog.d("Engine", "[In]ISetPenSize() - nSize:" + nSize);
        engine.ISetPenSize(nSize);
        CMLog.i("Engine", "[Out]ISetPenSize()");
    }

    /**
     * Unlogged; returns the engine's long value as is.
     */
    @Override
    public long openMFile(String a_strFileNameArray, String a_strOption) {
        return engine.IOpenMFile(a_strFileNameArray, a_strOption);
    }

    /**
     * All three identifiers go through unchanged; only the result is logged.
     */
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

    /**
     * Master index and size pass unchanged; the int result is logged and returned.
     */
    @Override
    public int getPPTMasterPageInfo(int a_nMasterIndex, int a_nWidth, int a_nHeight) {
        CMLog.d("Engine", "[In]IGetPPTMasterPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");
        int rtn = engine.IGetPPTMasterPageInfo(a_nMasterIndex, a_nWidth, a_nHeight);
        CMLog.i("Engine", "[Out]IGetPPTMasterPageInfo() - Result:" + rtn);
        return rtn;
    }

    /**
     * Calls ISetAnimationDelete although the logs name ISetSlideAnimationDelete.
     */
    @Override
    public void deleteSlideAnimation(int nIndex) {
        CMLog.d("Engine", "[In]ISetSlideAnimationDelete() - nIndex:" + nIndex);
        engine.ISetAnimationDelete(nIndex);
        CMLog.i("Engine", "[Out]ISetSlideAnimationDelete()");
    }

    /**
     * The style id is narrowed to short: values up to 32767 pass unchanged, and 32768 becomes
     * -32768. The true flag is fixed, and the rest of the style struct is not cleared here.
     */
    @Override
    public void modifyChartStyle(int a_StyleID) {
        CMLog.d("Engine", "[In]IChartStyleModify() - aStyleID:" + a_StyleID);
        EV.CHART_STYLE dataStyle = EVInfoFactory.getChartStyle();
        dataStyle.nChartStyle = (short) a_StyleID;
        engine.IChartStyleModify(true, dataStyle);
        CMLog.i("Engine", "[Out]IChartStyleModify()");
    }

    /**
     * Unlogged; fixed true and false flags follow the frame id.
     */
    @Override
    public void selectSlideAnimationFrame(int nFrameID) {
        engine.ISetSlideAnimationFrameSelect(nFrameID, true, false);
    }

    /**
     * Worked reorder: 0xFF112233 keeps alpha 0xFF and the 0x22 byte in place, moves 0x11 to the
     * lowest byte and 0x33 up, giving 0xFF332211. Each byte is masked with 0xff after the shift,
     * so sign extension from >> on a negative int never leaks into other bytes.
     */
    @Override
    public void createPdfAnnotation(int style, int a_Color) {
        CMLog.d("Engine", "[In]ICreatePDFAnnotation() - style : [" + style + ", a_Color : [" + a_Color + "]");
        // swap the red and blue bytes of the color
        int argb = (((a_Color >> 24) & 0xff) << 24) | (((a_Color >> 16) & 0xff)) | (((a_Color >> 8) & 0xff) << 8) | ((a_Color & 0xff) << 16);
        engine.ICreatePDFAnnotation(style, argb);
        CMLog.i("Engine", "[Out]ICreatePDFAnnotation()");
    }

    /**
     * Passes true with the format struct and returns a second fetch, the getBorderProperty
     * pattern.
     */
    @Override
    public EV.SHEET_FORMAT_INFO getFormatInfo() {
        CMLog.d("Engine", "[In]IGetFormatInfo()");
        engine.IGetFormatInfo(EVInfoFactory.getSheetFormatInfo(), true);
        EV.SHEET_FORMAT_INFO rtn = EVInfoFactory.getSheetFormatInfo();
        CMLog.i("Engine", "[Out]IGetFormatInfo() - Result:" + rtn);
        return rtn;
    }

    /**
     * Forwards the cancel request; this method waits for nothing.
     */
    @Override
    public void cancel() {
        CMLog.d("Engine", "[In]ICancel()");
        engine.ICancel();
        CMLog.i("Engine", "[Out]ICancel()");
    }

    /**
     * Returns the engine's result; only an entry log is written.
     */
    @Override
    public int setTablePenType(int nType) {
        CMLog.d("Engine", "[In]ISetTablePenType()");
        return engine.ISetTablePenType(nType);
    }

    /**
     * The memory-play flag passes unchanged; the path string returns as the engine gives it.
     */
    @Override
    public String getVideoPath(boolean bMemoryPlay){
        CMLog.d("Engine", "[In]IGetVideoPath() bMemoryPlay : " + bMemoryPlay);
        String rst = engine.IGetVideoPath(bMemoryPlay);
        CMLog.i("Engine", "[Out]IGetVideoPath() Result:" + rst);
        return rst;
    }

    /**
     * Fills the detection area struct in place; setFrameDetectionArea sends a caller struct back.
     */
    @Override
    public EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
        CMLog.d("Engine", "[In]IGetFrameDetectionArea()");
        EV.FRAME_DETECTION_AREA rtn = EVInfoFactory.getFrameDetectionArea();
        engine.IGetFrameDetectionArea(rtn);
        CMLog.i("Engine", "[Out]IGetFrameDetectionArea() - Result:" + rtn);
        return rtn;
    }

    /**
     * Counterpart of getCaretBeforeString, with the same unchecked length.
     */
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

    /**
     * No arguments; only the two log lines surround the engine call.
     */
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


    /**
     * Column flag and index precede the struct; the filled factory struct is returned.
     */
    @Override
    public EV.CHART_RAW_DATA getChartRawData(int a_bColumn, int a_nX) {
        CMLog.d("Engine", "[In]IGetChartRawData()");
        EV.CHART_RAW_DATA data = EVInfoFactory.getChartRawData();
        engine.IGetChartRawData(a_bColumn, a_nX, data);
        CMLog.i("Engine", "[Out]IGetChartRawData() - Result:" + data);
        return data;
    }

    /**
     * Clear kind passes unchanged.
     */
    @Override
    public void clearSheet(int EEV_SHEET_CLEAR) {
        CMLog.d("Engine", "[In]ISheetClear() - EEV_SHEET_CLEAR : [" + EEV_SHEET_CLEAR + "]");
        engine.ISheetClear(EEV_SHEET_CLEAR);
        CMLog.i("Engine", "[Out]ISheetClear()");
    }

    /**
     * All three ints pass through unchanged; getTextFlowInfo reads the same three fields from a
     * caller struct.
     */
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


    /**
     * Page and id pass unchanged; the misspelled word comes back as the engine's string.
     */
    @Override
    public String getWrongSpell(int a_nPageNum, int a_nId) {
        CMLog.d("Engine", "[In]IGetWrongSpell()");
        String rtn = engine.IGetWrongSpell(a_nPageNum, a_nId);
        CMLog.i("Engine", "[Out]IGetWrongSpell() - Result:" + rtn);
        return rtn;
    }
    /**
     * Appends a fixed 0 after the cancel flag.
     */
    @Override
    public void setSheetInputField(int a_bCancel) {
        CMLog.d("Engine", "[In]ISheetInputField() - a_bCancel:" + a_bCancel);
        engine.ISheetInputField(a_bCancel, 0);
        CMLog.i("Engine", "[Out]ISheetInputField()");
    }

    /**
     * Appends an empty string and 0 after shape and style number.
     */
    @Override
    public void insertShapeStyle(int shape, int styleNumber) {
        CMLog.d("Engine", "[In]IInsertShapeStyle() - shape:" + shape + ", styleNumber:" + styleNumber);
        engine.IInsertShapeStyle(shape, styleNumber, "", 0);
        CMLog.i("Engine", "[Out]IInsertShapeStyle()");
    }

    /**
     * Unlogged; asks the engine to fill the factory media struct and returns a second fetch.
     * getMediaInfo further down returns the factory struct without any engine call. It shows
     * engine data only after this method or IGetSlideShowVideoInfo has filled it, and only if the
     * factory hands back the same instance.
     */
    @Override
    public EV.MEDIA_INFO getMediaInfo2() {
        engine.IGetMediaInfo(EVInfoFactory.getMediaInfo());
        return EVInfoFactory.getMediaInfo();
    }

    /**
     * The find mode is narrowed to short inside the comment move struct. getPrevCommentText does
     * the same for the opposite direction.
     */
    @Override
    public void getNextCommentText(int nFindMode) {
        CMLog.d("Engine", "[In]IGetNextCommentText() - nFindMode : " + nFindMode);
        EV.COMMENT_MOVE_EVENT data = EVInfoFactory.getCommentMoveEvent();
        data.nFindMode = (short) nFindMode;
        engine.IGetNextCommentText(data);
        CMLog.i("Engine", "[Out]IGetNextCommentText()");
    }

    /**
     * Entry log only; the engine's array is returned as is.
     */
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

    /**
     * Unlogged; the row flag goes through as an int.
     */
    @Override
    public void setSheetTableTotalsRow(int a_bRow) {
        engine.ISheetTableTotalsRow(a_bRow);
    }

    /**
     * Order: IClose first, then the timer loop is stopped, listeners are released, the PDF
     * annotation listener is set to null on the engine, and EVInfoFactory is reset last.
     * setRunning(false) also removes any tick message still queued.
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
        EVInfoFactory.reset();
    }

    /**
     * Takes the engine monitor, then calls slideShowPlay, which takes it again. Java monitors are
     * reentrant, so the nested lock succeeds. Page 1, effect index -1 and false are fixed; only
     * type comes from the caller.
     */
    @Override
    public void playSlideShow(int type) {
        CMLog.d("Engine", "[In]ISlideShowPlay() - playType : " + type);
        synchronized (engine) {
            slideShowPlay(type, 1, -1, false);
        }
        CMLog.i("Engine", "[Out]ISlideShowPlay()");
    }

    /**
     * Mirror of getNextCommentText: the find mode is narrowed to short in the comment move struct.
     */
    @Override
    public void getPrevCommentText(int nFindMode) {
        CMLog.d("Engine", "[In]IGetPrevCommentText() - nFindMode : " + nFindMode);
        EV.COMMENT_MOVE_EVENT data = EVInfoFactory.getCommentMoveEvent();
        data.nFindMode = (short) nFindMode;
        engine.IGetPrevCommentText(data);
        CMLog.i("Engine", "[Out]IGetPrevCommentText()");
    }

    /**
     * Logs inside the engine block, so its log lines appear only once the monitor is held. The
     * no-argument overload further down passes -3.
     */
    @Override
    public void stopSlideEffect(int a_nStopType) {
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

    /**
     * Asks the engine to redraw the edit page bitmap; reDraw further down calls a different engine
     * method.
     */
    @Override
    public void redrawEditPageBitmap() {
        CMLog.d("Engine", "[In]IEditPageRedrawBitmap()");
        engine.IEditPageRedrawBitmap();
        CMLog.i("Engine", "[Out]IEditPageRedrawBitmap()");
    }

    /**
     * Align and sub-align pass unchanged.
     */
    @Override
    public void setMultiObjectAlign(int a_Align, int a_SubAlign) {
        CMLog.d("Engine", "[In]ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + a_SubAlign + "]");
        engine.ISetMultiObjectAlign(a_Align, a_SubAlign);
        CMLog.i("Engine", "[Out]ISetMultiObjectAlign()");
    }

    /**
     * Public helper, not an override. initialize passes its rounded heap size in MiB. checkLicense
     * passes 0 before calling initialize, which then sets its own value.
     */
    public void setHeapSize(int heapSize) {
        CMLog.d("Engine", "[In]ISetHeapSize() - heapSize : " + heapSize);
        engine.ISetHeapSize(heapSize);
        CMLog.i("Engine", "[Out]ISetHeapSize()");
    }

    /**
     * Appends false after the two sizes.
     */
    @Override
    public void setObjResize(int a_nSizeX, int a_nSizeY) {
        CMLog.d("Engine", "[In]ISetObjResize() - a_nSizeX:" + a_nSizeX + "|a_nSizeY:" + a_nSizeY);
        engine.ISetObjResize(a_nSizeX, a_nSizeY, false);
        CMLog.i("Engine", "[Out]ISetObjResize()");
    }

    /**
     * Passes the formula bar flag and returns the engine's int.
     */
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

    /**
     * The page number goes through; the note text is logged in full and returned.
     */
    @Override
    public String getSlideNoteString(int a_nPageNum) {
        CMLog.d("Engine", "[In]IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);
        String rtn = engine.IGetSlideNoteString(a_nPageNum);
        CMLog.i("Engine", "[Out]IGetSlideNoteString_Editor() - Result:" + rtn);
        return rtn;
    }

    /**
     * Passes the page and the factory transition struct, then returns a second fetch. The [Out]
     * log reads four of its fields, so the struct must not be null.
     */
    @Override
    public EV.SLIDE_TRANSITION_INFO getSlideShowEffect(int nPage) {
        CMLog.d("Engine", "[In]IGetSlideShowEffect() - nPage : [" + nPage + "]");
        engine.IGetSlideShowEffect(nPage, EVInfoFactory.getSlideTransitionInfo());
        EV.SLIDE_TRANSITION_INFO rtn = EVInfoFactory.getSlideTransitionInfo();
        CMLog.i("Engine", "[Out]IGetSlideShowEffect() - Result: bAdvClick : " + rtn.bAdvClick + ", bAdvTime : " + rtn.bAdvTime+ ", nAdvTime : " + rtn.nAdvTime + ", nDuration : " + rtn.nDuration);
        return rtn;
    }


    /**
     * Unlogged; both ints go through unchanged.
     */
    @Override
    public void setTableSelection(int nSelection, int a_nObjType) {
        engine.ISetTableSelection(nSelection, a_nObjType);
    }

    /**
     * Insert flag and insert kind pass unchanged.
     */
    @Override
    public void insertSheetCell(int a_bInsert, int EEV_SHEET_INSERT_CELL) {
        CMLog.d("Engine", "[In]ISheetInsertCell() - a_bInsert:" + a_bInsert + "|EEV_SHEET_INSERT_CELL:" + EEV_SHEET_INSERT_CELL);
        engine.ISheetInsertCell(a_bInsert, EEV_SHEET_INSERT_CELL);
        CMLog.i("Engine", "[Out]ISheetInsertCell()");
    }

    /**
    * Each override forwards to the engine, in most cases wrapped in an [In] debug log and an [Out]
    * info log, and returns the engine's result unchanged.
    */
    //==============================================================================//
    //  GetPreviewStyle declare
    //==============================================================================//
    @Override
    public int getPreviewStyle(int nWidth, int nHeight, int nTotalStyleNum, boolean bDoubleFontSize) {
        // All four arguments are logged and passed unchanged; the int result is logged and
        // returned.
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
        // No-argument overload: fills the bookmark info struct in place, unlike
        // getBookmarkInfo(int), which returns a string for an index.
        CMLog.d("Engine", "[In]IBookmarkInfo()");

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
        // Master index, layout page and size pass unchanged; the int result is logged and
        // returned.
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

    /**
     * Takes the long item value and returns the engine's count; getPdfTocList reads entries by
     * index from the same item.
     */
    @Override
    public int getPdfTocCount(long item) {
        CMLog.d("Engine", "[In]IGetPDFTOCCount() - item:" + item);
        int nTOCCount = engine.IGetPDFTOCCount(item);
        CMLog.i("Engine", "[Out]IGetPDFTOCCount() - Result:" + nTOCCount);
        return nTOCCount;
    }

    /**
     * Width and height pass unchanged.
     */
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
        // Computes a heap size from available memory, picks a dpi and a bitmap depth, then calls
        // IInitialize once with them. Worked heap: 3,000 MiB available gives 3000 / 256 = 11
        // units, 11 * 256 = 2816, capped to 2048. 700 MiB gives 2 units, so 512, and 100 MiB gives
        // 0 units and falls back to 256. With no context, memorySize starts at 256 and stays 256.
        CMLog.d("Engine", "[In]IInitialize() - width : " + nWidth + ", height:" + nHeight + ", dpi:" + nDpi);

        // Serves as both the step and the floor of the heap computation; maxHeapSize is the cap,
        // in the same MiB units as memorySize.
        final int TEXT_BUF_CACHE_SIZE_STANDARD = 256;// 256
        final int BITMAP_BIT_COUNT_16 = 16;
        final int BITMAP_BIT_COUNT_32 = 32;
        final int maxHeapSize = 2048;

        long memorySize = 256; // fallback when there is no context

        if(context != null) {
            final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            activityManager.getMemoryInfo(memoryInfo);

            // availMem is in bytes; two integer divisions by 1024 give MiB, so 1,610,612,736 bytes
            // become 1536.
            memorySize = memoryInfo.availMem / 1024 / 1024;
        }

        CMLog.i("Engine", "[IInitialize] MemoryInfo`s available memory : " + memorySize);
        // at least 256, in steps of 256, capped at maxHeapSize
        int nSuccessUnit = (int) (memorySize / TEXT_BUF_CACHE_SIZE_STANDARD);

        if (0 < nSuccessUnit) {
            memorySize = nSuccessUnit * TEXT_BUF_CACHE_SIZE_STANDARD;
        } else {
            memorySize = TEXT_BUF_CACHE_SIZE_STANDARD;
        }

        if (maxHeapSize < memorySize) {
            memorySize = maxHeapSize;
        }

        // The heap size is sent before IInitialize, so it is in place when initialization runs.
        setHeapSize((int) memorySize);

        int dpi = nDpi;
        // Display density replaces nDpi whenever context is non-null, so the caller's dpi only
        // matters without a context.
        if(context != null)
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        // The compound assignment multiplies as double and truncates back to int: 480 becomes 360,
        // 420 becomes 315, and 401 becomes 300 (300.75 truncated). Utils.isPhone is called even
        // when context is null.
        if(Utils.isPhone(context)) dpi *= 0.75;

        CMLog.i("Engine", "[IInitialize] dpi : " + dpi);

        // The depth is 32 only when BitmapConfigs.config is the same ARGB_8888 config; any other
        // value leaves it at 16.
        int bitmapDepth = BITMAP_BIT_COUNT_16;
        if(BitmapConfigs.config == Bitmap.Config.ARGB_8888)
            bitmapDepth = BITMAP_BIT_COUNT_32;

        CMLog.i("Engine", "[IInitialize] bitmapDepth : " + bitmapDepth);

        // Only width, height, bitmap depth and dpi vary; the 8, 1, 1 and 0 arguments are the same
        // on every call.
        engine.IInitialize(nWidth, nHeight, 8, 1, 1, bitmapDepth, 0, dpi);

        CMLog.i("Engine", "[Out]IInitialize()");
    }

    //==============================================================================//
    //  CreatePDFStickyNote
    //==============================================================================//
    @Override
    public void createPdfStickyNote(int nPosX, int nPosY) {
        // Both positions pass unchanged.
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
        // Both velocities pass unchanged; stopFlicking further down calls IStopFlicking without
        // logging.
        CMLog.d("Engine", "[In]IFlick() - velocityX : " + nVelocityX + ", velocityY : " + nVelocityY);
        engine.IFlick(nVelocityX, nVelocityY);
        CMLog.i("Engine", "[Out]IFlick()");
    }

    //==============================================================================//
    //  GetChangesContentInfo
    //==============================================================================//
    @Override
    public EV.WORD_CHANGES_DATA getChangesContentInfo(int bOnlyCheck) {
        // Returns the factory changes struct only when the engine reports true, otherwise null, so
        // callers must check for null. bOnlyCheck is an int passed through.
        CMLog.d("Engine", "[In]IGetChangesContentInfo() - bOnlyCheck : [" + bOnlyCheck + "]");

        boolean bResult = engine.IGetChangesContentInfo(EVInfoFactory.getWordChangesData(), bOnlyCheck);
        CMLog.i("Engine", "[Out]IGetChangesContentInfo() - Result:" + bResult);

        return bResult ? EVInfoFactory.getWordChangesData() : null;
    }

    //==============================================================================//
    //  RangeInputStart
    //==============================================================================//
    @Override
    public void rangeInputStart(boolean a_bIsIncludeSheet) {
        // Converts the boolean to a short 1 or 0. setRangeInputStart further down does the same
        // and also passes a range string.
        CMLog.d("Engine", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + a_bIsIncludeSheet + "]");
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
        // Insert flag, count and auto-fit flag pass as ints unchanged; sheetInsertColumns has the
        // same shape for columns.
        CMLog.d("Engine", "[In]ISheetInsertRows()" +
                " - a_bInsert:" + a_bInsert +
                "|a_nCount:" + a_nCount +
                "|a_bAutoFit:" + a_bAutoFit);

        engine.ISheetInsertRows(a_bInsert, a_nCount, a_bAutoFit);

        CMLog.i("Engine", "[Out]ISheetInsertRows()");
    }

    /**
     * Unlogged; deleteTableRowCol has the same shape.
     */
    @Override
    public void insertTableRowCol(int a_sectionType, int a_changeValue){
        engine.IInsertTableRowCol(a_sectionType, a_changeValue);
    }

    //==============================================================================//
    //  SheetShowHideRowCol
    //==============================================================================//
    @Override
    public void sheetShowHideRowCol(int EV_SHEET_SHOW_ROWCOL, int a_nValue, int a_bAutoFit) {
        // The show/hide code, value and auto-fit flag pass unchanged.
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
        // Move type and page pass unchanged.
        CMLog.d("Engine", "[In]IMovePage() - moveType : " + moveType + ", page : " + nPageNum);
        engine.IMovePage(moveType, nPageNum);
        CMLog.i("Engine", "[Out]IMovePage()");
    }

    //==============================================================================//
    //  SetCroppingMode
    //==============================================================================//
    @Override
    public void setCroppingMode(int a_bCrop, int a_bApply) {
        // Appends a fixed true third argument; isCroppingMode reads the state back.
        CMLog.d("Engine", "[In]ISetCroppingMode() - bCrop:" + a_bCrop + "|bApply:" + a_bApply);

        boolean v = true;
        engine.ISetCroppingMode(a_bCrop, a_bApply, v);

        CMLog.i("Engine", "[Out]ISetCroppingMode()");
    }

    //==============================================================================//
    //  DocumentModified
    //==============================================================================//
    @Override
    public boolean isDocumentModified() {
        // Boolean from IDocumentModified, unchanged; setForceDocumentModified passes a flag the
        // other way.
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
        // Device width and height pass unchanged.
        CMLog.d("Engine", "[In]ISetMarginForMarkingIndicator()" +
                " - width : " + a_nDeviceWidth +
                ", height : " + a_nDeviceHeight);
        engine.ISetMarginForMarkingIndicator(a_nDeviceWidth, a_nDeviceHeight);
        CMLog.i("Engine", "[Out]ISetMarginForMarkingIndicator()");
    }

    /**
     * Unlogged; the boolean goes through unchanged.
     */
    @Override
    public void setSlidePageMoveNoAnimation(boolean animation) {
        engine.ISetSlidePageMoveNoAnimation(animation);
    }

    /**
     * Boolean passes unchanged; isWordHeaderFooterEditable reads it back.
     */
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
        // Fills the factory fill and picture-correction structs through IGetPageColor and returns
        // only the fill. The [Out] log reads nSolidColor, so that member must not be null.
        // getPageFill at the end of the class does the same fetch without logging.
        CMLog.d("Engine", "[In]IGetSlideBackgroundColor()" + " - nPage : [" + nPage + "]");

        EV.SHAPE_FILL fillData = EVInfoFactory.getShapeFill();
        EV.SHAPE_PICTURE_CORRECTION pictCrrect = EVInfoFactory.getShapePictureCorrection();

        engine.IGetPageColor(fillData, pictCrrect);

        long color = fillData.nSolidColor.nColor;
        CMLog.i("Engine", "[Out]IGetSlideBackgroundColor()" +
                " - Result:IGetSlideBackgroundColor() - nFillSelector : " + fillData.nFillSelector + " color : " + fillData.nSolidColor.nColor);

        return fillData;
    }

    /**
     * Apply mode and move value pass unchanged.
     */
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
        // The boolean becomes 1 or 0 for the engine.
        CMLog.d("Engine", "[In]ISheetWrap()" + " - a_bUndo:" + bUndo);
        engine.ISheetWrap(bUndo ? 1 : 0);
        CMLog.i("Engine", "[Out]ISheetWrap()");
    }

    /**
     * Calls ISetAnimationMove although the logs name ISetSlideAnimationMove; both indices pass
     * unchanged.
     */
    @Override
    public void setSlideAnimationMove(int nIndex, int nMIndex) {
        CMLog.d("Engine", "[In]ISetSlideAnimationMove()" +
                " - nIndex:" + nIndex +
                "|nMIndex:" + nMIndex);
        engine.ISetAnimationMove(nIndex, nMIndex);
        CMLog.i("Engine", "[Out]ISetSlideAnimationMove()");
    }

    /**
     * Page and all-pages flag pass unchanged; the int result is returned.
     */
    @Override
    public int existPenData(int nPage, boolean bAll) {
        CMLog.d("Engine", "[In]IExistPenData()" + " - nPage : [" + nPage + "], bAll : [" + bAll + "]");
        int nResult = engine.IExistPenData(nPage, bAll);
        CMLog.i("Engine", "[Out]IExistPenData()" + " - Result:" + nResult);

        return nResult;
    }

    /**
     * Returns the engine's list item object directly, not a factory struct.
     */
    @Override
    public EV.PDF_BOOKMARK_LIST_ITEM getPdfTocList(long item, int nIndex) {
        CMLog.d("Engine", "[In]IGetPDFTOCList() - a_item:" + item + "nIndex:" + nIndex);
        EV.PDF_BOOKMARK_LIST_ITEM pdfBookmarkListItem = engine.IGetPDFTOCList(item, nIndex);
        CMLog.i("Engine", "[Out]IGetPDFTOCList() - Result:" + pdfBookmarkListItem);

        return pdfBookmarkListItem;
    }

    /**
     * Takes the same long item form as getPdfTocCount; the count is returned unchanged.
     */
    @Override
    public int getPdfBookmarkCount(long item) {
        CMLog.d("Engine", "[In]IGetPDFBookmarkCount()" + " - a_item : [" + item + "]");
        int nCount = engine.IGetPDFBookmarkCount(item);
        CMLog.i("Engine", "[Out]IGetPDFBookmarkCount()" + " - Result:" + nCount);

        return nCount;
    }

    /**
     * The label string passes unchanged; the int result is logged and returned.
     */
    @Override
    public int getCurFrameCaptionFormatType(String strLabel) {
        CMLog.d("Engine", "[In]IGetCurFrameCaptionFormatType()" + " - a_strLabel : " + strLabel);
        int nResult = engine.IGetCurFrameCaptionFormatType(strLabel);
        CMLog.i("Engine", "[Out]IGetCurFrameCaptionFormatType()" + " - Result:" + nResult);

        return nResult;
    }

    /**
     * Colors and margins pass unchanged, in that order.
     */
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

    /**
     * The four edges pass in left, right, top, bottom order, matching the log.
     */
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

    /**
     * Splits the packed ARGB int with android.graphics.Color and passes red, green, blue and alpha
     * in that order. Example: 0x80FF0000 becomes 255, 0, 0, 128.
     */
    @Override
    public void defineSheetColorSet(int a_nType, int a_nColor) {
        CMLog.d("Engine", "[In]IDefineSheetColorSet()" +
                " a_nType : " + a_nType +
                ", a_nColor : " + a_nColor +
                ", R : " + Color.red(a_nColor) +
                ", G : " + Color.green(a_nColor) +
                ", B : " + Color.blue(a_nColor) +
                ", A : " + Color.alpha(a_nColor));

        engine.IDefineSheetColorSet(a_nType, Color.red(a_nColor), Color.green(a_nColor), Color.blue(a_nColor), Color.alpha(a_nColor));
        CMLog.i("Engine", "[Out]IDefineSheetColorSet()");
    }

    /**
     * Unlogged; same shape as insertTableRowCol.
     */
    @Override
    public void deleteTableRowCol(int a_sectionType, int a_changeValue){
        engine.IDeleteTableRowCol(a_sectionType, a_changeValue);
    }

    /**
     * Three-argument overload: every value passes through and is logged.
     */
    @Override
    public void setPenColor(int nColor, int nThemeColor, int a_nTransparency) {
        CMLog.d("Engine", "[In]ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + a_nTransparency);
        engine.ISetPenColor(nColor, nThemeColor, a_nTransparency);
        CMLog.i("Engine", "[Out]ISetPenColor()");
    }

    /**
     * Returns the engine string with an entry log only.
     */
    @Override
    public String chartGetDataRegion() {
        CMLog.d("Engine", "[In]IChartGetDataRegion()");
        return  engine.IChartGetDataRegion();
    }

    /**
     * Boolean from the engine, logged and returned.
     */
    @Override
    public boolean chartReadEmbededSheet() {
        CMLog.d("Engine", "[In]IChartReadEmbededSheet()");

        boolean bResult = engine.IChartReadEmbededSheet();
        CMLog.i("Engine", "[Out]IChartReadEmbededSheet()" + " - Result:" + bResult);

        return bResult;
    }

    /**
     * Same shape as sheetInsertRows, for columns.
     */
    @Override
    public void sheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetInsertColumns()" + " - a_bInsert" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit);
        engine.ISheetInsertColumns(a_bInsert, a_nCount, a_bAutoFit);
        CMLog.i("Engine", "[Out]ISheetInsertColumns()");
    }

    /**
     * The flag passes unchanged; isDocumentModified reads the engine's modified state.
     */
    @Override
    public void setForceDocumentModified(boolean bFlagType) {
        CMLog.d("Engine", "[In]ISetForceDocumentModified()" + " - flagType:" + bFlagType);
        engine.ISetForceDocumentModified(bFlagType);
        CMLog.i("Engine", "[Out]ISetForceDocumentModified()");
    }

    /**
     * The GUI event id, value and auto-fit flag pass unchanged.
     */
    @Override
    public void sheetSetRowColSize(int EV_GUI_EVENT, int a_nValue, int a_bAutoFit) {
        CMLog.d("Engine", "[In]ISheetSetRowColSize()" +
                " - EV_GUI_EVENT:" + EV_GUI_EVENT +
                "|a_nValue:" + a_nValue +
                "|a_bAutoFit:" + a_bAutoFit);
        engine.ISheetSetRowColSize(EV_GUI_EVENT, a_nValue, a_bAutoFit);
        CMLog.i("Engine", "[Out]ISheetSetRowColSize()");
    }

    /**
     * The boolean becomes 1 or 0, followed by a fixed 0.
     */
    @Override
    public void setInfraPenShow(boolean bShow) {
        CMLog.d("Engine", "[In]ISetInfraPenShow()" + " - bShow:" + bShow);
        engine.ISetInfraPenShow(bShow ? 1 : 0, 0);
        CMLog.i("Engine", "[Out]ISetInfraPenShow()");
    }

    /**
     * Unlogged pass of the night-mode flag.
     */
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

    /**
     * Unlogged; the engine's byte array is returned as is.
     */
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

    /**
     * Any positive engine count maps to true; 0 and negative values map to false.
     */
    @Override
    public boolean existPenDataForViewTogether() {
        int ret = engine.IExistPenDataForViewTogether();
        return (ret > 0) ? true : false;
    }

    /**
     * Arrays.toString prints null for a null list, so the log line cannot throw here; the array
     * itself is returned unchanged.
     */
    @Override
    public String[] getSheetTimeFormatCodeList(int nLocale) {
        CMLog.d("Engine", "[In]IGetSheetTimeFormatCodeList()" + " - locale : " + nLocale);
        String[] list = engine.IGetSheetTimeFormatCodeList(nLocale);
        CMLog.i("Engine", "[Out]IGetSheetTimeFormatCodeList()" + " - Result:" + Arrays.toString(list));

        return list;
    }

    /**
     * Appends -1, -1 and a short 0 after mode and form type; callers cannot set those three
     * through this method.
     */
    @Override
    public void setRefNote(int nMode, int nFormType) {
        CMLog.d("Engine", "[In]ISetRefNote()" + " - nMode : [" + nMode + "]" + ", nFormType : [" + nFormType + "]");

        final short bDefaultColorTheme = 0;

        engine.ISetRefNote(nMode, nFormType, -1, -1, bDefaultColorTheme);
        CMLog.i("Engine", "[Out]ISetRefNote()");
    }

    /**
     * Unlogged; returns the engine's boolean.
     */
    @Override
    public boolean sheetSetEditorFocus(boolean focus) {
        return engine.ISheetSetEditorFocus(focus);
    }

    /**
     * The index is shifted down by one before it is stored, so nIndex 3 reaches the engine as 2.
     * Exactly one entry is sent: nTotalSelected is 1 and only slot 0 of nIndexArray is written.
     * That array must already hold at least one slot, and slots past 0 keep whatever they held.
     */
    @Override
    public boolean setSelectedIndexAnimation(int nPage, int nIndex) {
        CMLog.d("Engine", "[In]ISetSelectedIndexAnimation() - a_nPageNum: " + nPage + " a_nAniIndex: " + nIndex);
        EV.PPTSELECTED_INDEX index = EVInfoFactory.getPptSelectedIndex();
        index.nPageNum = nPage;
        index.nTotalSelected = 1;
        index.nIndexArray[0] = nIndex-1;
        return engine.ISetSelectedIndexAnimation(index);
    }

    /**
     * The mode flag passes unchanged.
     */
    @Override
    public void spellCheckScreen(boolean bMode) {
        CMLog.d("Engine", "[In]ISpellCheckScreen()" + " - bMode:" + bMode);
        engine.ISpellCheckScreen(bMode);
        CMLog.i("Engine", "[Out]ISpellCheckScreen()");
    }

    /**
     * Unlogged; outData is the caller's buffer, and the int result is returned as is.
     */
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

    /**
     * Item value and index pass unchanged; the [Out] log omits the result.
     */
    @Override
    public int setPdfListWidgetAnnotation(long item, int idx) {
        CMLog.d("Engine", "[In]ISetPDFListWidgetAnnotation()" +
                " - item:" + item +
                "|idx:" + idx);
        int nResult = engine.ISetPDFListWidgetAnnotation(item, idx);
        CMLog.i("Engine", "[Out]ISetPDFListWidgetAnnotation()");

        return nResult;
    }

    /**
     * The caller's short array and size go to the engine unchanged, and the count is logged and
     * returned.
     */
    @Override
    public int getTextMarkRectInfo(short data[], int size) {
        CMLog.d("Engine", "[In]IGetTextMarkRectInfo()");
        int nResult = engine.IGetTextMarkRectInfo(data, size);
        CMLog.i("Engine", "[Out]IGetTextMarkRectInfo()" + " - Result:" + nResult);

        return nResult;
    }

    /**
     * Takes the long item value used by the other PDF bookmark calls.
     */
    @Override
    public void gotoPdfBookmark(long item) {
        CMLog.d("Engine", "[In]IGotoPDFBookmark()" + " - a_item:" + item);
        engine.IGotoPDFBookmark(item);
        CMLog.i("Engine", "[Out]IGotoPDFBookmark()");
    }

    /**
     * The annotation item value passes unchanged.
     */
    @Override
    public void removePdfAnnotation(long annotItem) {
        CMLog.d("Engine", "[In]IRemovePDFAnnotation()" + " - AnnotItem:" + annotItem);
        engine.IRemovePDFAnnotation(annotItem);
        CMLog.i("Engine", "[Out]IRemovePDFAnnotation()");
    }

    /**
     * Unlogged; the config string goes straight to ILoadMFileData.
     */
    @Override
    public void loadMFileData(String config) {
        engine.ILoadMFileData(config);
    }

    /**
     * Writes page, type and action into the factory edit struct without clearing it, so other
     * fields keep what they held. getHeaderFooterEdit fills the struct from the same getter.
     */
    @Override
    public void setHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction) {
        CMLog.d("Engine", "[In]ISetHeaderFooterEdit()" +
                " - nPageNum : [" + nTargetPageNum + "]" +
                ", nType : [" + eHeaderFooterType + "]" +
                ", nAction : [" + eFrameHeaderFooterAction + "]");
        EV.HEADER_FOOTER_EDIT headerInfo = EVInfoFactory.getHeaderFooterEdit();
        headerInfo.nTargetPageNum = nTargetPageNum;
        headerInfo.eHeaderFooterType = eHeaderFooterType;
        headerInfo.eFrameHeaderFooterAction = eFrameHeaderFooterAction;
        engine.ISetHeaderFooterEdit(headerInfo);
        CMLog.i("Engine", "[Out]ISetHeaderFooterEdit()");
    }

    /**
     * Splits the values over two factory structs: header type and template type go into the
     * template struct, and the action into the edit struct. Neither is cleared, so the edit struct
     * may still carry page and type values from an earlier setHeaderFooterEdit.
     */
    @Override
    public void setHeaderFooterTemplate(int a_HeaderFooterType, int a_ActionType, int a_TemplateType) {
        CMLog.d("Engine", "[In]ISetHeaderFooterTemplate()" +
                " - a_HeaderFooterType : [" + a_HeaderFooterType + "]" +
                ", a_ActionType : [" + a_ActionType + "]" +
                ", a_TemplateType : [" + a_TemplateType + "]");
        EV.HEADER_FOOTER_TEMPLATE header = EVInfoFactory.getHeaderFooterTemplate();
        header.eHeaderFooterType = a_HeaderFooterType;
        header.eHeaderFooterTemplateType = a_TemplateType;
        EV.HEADER_FOOTER_EDIT info = EVInfoFactory.getHeaderFooterEdit();
        info.eFrameHeaderFooterAction = a_ActionType;
        engine.ISetHeaderFooterTemplate(header, info);
        CMLog.i("Engine", "[Out]ISetHeaderFooterTemplate()");
    }

    /**
     * The function string passes unchanged and is logged in full.
     */
    @Override
    public void sheetInputFuncStr(String str) {
        CMLog.d("Engine", "[In]ISheetInputFuncStr()" + " - text : " + str);
        engine.ISheetInputFuncStr(str);
        CMLog.i("Engine", "[Out]ISheetInputFuncStr()");
    }

    // Engine call wrapper: forwards table, slide, sheet, chart and PDF commands to the native
    // engine and logs each call.
    @Override
    public void setTableStyleInfo(int a_nMask, int a_nStyleNum, int a_nOption) {
        // Mask, style number and option pass unchanged.
        CMLog.d("Engine", "[In]ISetTableStyleInfo() - mask:" + a_nMask + "|a_nStyleNum:" + a_nStyleNum + "|Option:" + a_nOption);
        engine.ISetTableStyleInfo(a_nMask, a_nStyleNum, a_nOption);
        CMLog.i("Engine", "[Out]ISetTableStyleInfo()");
    }

    /**
     * Reads chart data with the init flag true, then maps the type. Type 0 returns bFrameBorder ==
     * 1, type 1 returns bPlotBorder == 1, and any other type returns false. A stored value of 2
     * therefore reads as false. setPptChartBorder writes these two flags.
     */
    @Override
    public boolean isPptChartBorder(int a_nType) {
        CMLog.d("Engine", "[In]IGetPPTChartBorder() - nType : [" + a_nType + "]");
        EV.CHART_DATA stChartData = EVInfoFactory.getChartData();
        engine.IGetChartDataInfo(stChartData, true);
        boolean result = true;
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

    /**
     * The show flag passes unchanged.
     */
    @Override
    public void selectAnimationMode(boolean a_bShow) {
        CMLog.d("Engine", "[In]ISelectAnimationMode() show : " + a_bShow);
        engine.ISelectAnimationMode(a_bShow);
        CMLog.i("Engine", "[Out]ISelectAnimationMode()");
    }

    /**
     * Page number passes unchanged; setSlideHide writes the same flag.
     */
    @Override
    public boolean isSlideHidden(int a_nPage) {
        CMLog.d("Engine", "[In]IGetIsSlideHide() - nPage : [" + a_nPage + "]");
        boolean bIsSlideHide = engine.IGetIsSlideHide(a_nPage);
        CMLog.i("Engine", "[Out]IGetIsSlideHide() - Result:" + bIsSlideHide);
        return bIsSlideHide;
    }

    /**
     * One boolean drives all eight guide flags, so guides cannot be partly enabled through this
     * method. The snap distance is 5 dp converted by Utils.dipToPx and narrowed to short, and
     * context is used without a null check.
     */
    @Override
    public void setGuides(boolean a_bValue) {
        CMLog.d("Engine", "[In]ISetGuides() - bValue:" + a_bValue);
        EV.GUIDES_INFO stGuides = EVInfoFactory.getGuidesInfo();
        stGuides.bShow = a_bValue;
        stGuides.bSides = a_bValue;
        stGuides.bCenter = a_bValue;
        stGuides.bGap = a_bValue;
        stGuides.bPage = a_bValue;
        stGuides.bMargin = a_bValue;
        stGuides.bPara = a_bValue;
        stGuides.nSnapUnitPixel = (short) Utils.dipToPx(context, 5.0F);
        stGuides.bSnap2Other = a_bValue;
        engine.ISetGuides(stGuides);
        CMLog.i("Engine", "[Out]ISetGuides()");
    }

    @Override
    public boolean isNoneEffect(int a_nPlayType, int a_nPage) {
        // Holding the engine monitor keeps this query from interleaving with the slide show
        // start, end and play blocks, which lock the same object.
        synchronized (engine) {
            CMLog.d("Engine", "[In]IIsNoneEffect() - playType : " + a_nPlayType + ", page : " + a_nPage);
            boolean result = engine.IIsNoneEffect(a_nPlayType, a_nPage);
            CMLog.i("Engine", "[Out]IIsNoneEffect() - Result:" + result);
            return result;
        }
    }

    /**
     * Calls toString on the argument for logging, so a null argument throws NullPointerException
     * before the engine call.
     */
    @Override
    public int setSheetHeaderFooter(EV.ISHEET_HEADER_FOOTER_DATA a_stSheetHeaderFooter) {
        CMLog.d("Engine", "[In]ISetSheetHeaderFooter() - " + a_stSheetHeaderFooter.toString());
        int result = engine.ISetSheetHeaderFooter(a_stSheetHeaderFooter);
        CMLog.i("Engine", "[Out]ISetSheetHeaderFooter()");
        return result;
    }

    /**
     * Appends a fixed 0 as the third argument.
     */
    @Override
    public void caretMove(int a_eMoveType, int a_nFunctionKey) {
        CMLog.d("Engine", "[In]ICaretMove() - EEV_CARET_MOVE : " + a_eMoveType + ", functionKey : " + a_nFunctionKey);
        engine.ICaretMove(a_eMoveType, a_nFunctionKey, 0);
        CMLog.i("Engine", "[Out]ICaretMove()");
    }

    /**
     * Sets up the engine only when the handle is 0 or isInitialized is false. In that case
     * setHeapSize(0) runs first, but initialize then calls setHeapSize with its computed value, so
     * 0 is the heap size only between those two calls. bInitalize gates the teardown, as
     * isRoomCopied does in getEncryptedData.
     */
    @Override
    public int checkLicense(String path) {
        boolean bInitalize = false;
        long iLinkHandle = getInterfaceHandle();
        if (iLinkHandle == 0 || isInitialized() == false) {
            bInitalize = true;
            // the engine is brought up temporarily just for the license check
            setInterfaceHandle(newInterfaceHandle());
            applyInterfaceHandle(getInterfaceHandle());
            setHeapSize(0);
            this.initialize(10,10,200);
        }

        int result = engine.ICheckLicense(path);

        if(bInitalize) {
            // Same teardown as getEncryptedData: delete the temporary handle, adopt the engine's
            // current handle value, finalize. If ICheckLicense throws, this is skipped.
            engine.IDeleteInterfaceHandle(getInterfaceHandle());
            setInterfaceHandle(engine.IGetInterfaceHandleValue());
            this.finalizeEngine();
        }

        return result;
    }

    /**
     * The caller chooses the init flag that isPptChartBorder fixes at true; the filled factory
     * chart data is returned.
     */
    @Override
    public EV.CHART_DATA getChartInfo(boolean a_bIsVisibleInitValue) {
        CMLog.d("Engine", "[In]IGetChartInfo()");
        EV.CHART_DATA chartInfo = EVInfoFactory.getChartData();
        engine.IGetChartDataInfo(chartInfo, a_bIsVisibleInitValue);
        CMLog.i("Engine", "[Out]IGetChartInfo() - Result:" + chartInfo);
        return chartInfo;
    }

    /**
     * Entry log only; the file path passes unchanged.
     */
    @Override
    public void insertCustomGeometry(String a_sFileName) {
        CMLog.d("Engine", "[In]IIsertCustomGeometry() filePath : " + a_sFileName);
        engine.IInsertCustomGeometry(a_sFileName);
    }

    /**
     * Boolean from the engine; canTableToText asks the reverse question.
     */
    @Override
    public boolean canTextToTable() {
        CMLog.d("Engine", "[In]ICanTextToTable()");
        boolean result = engine.ICanTextToTable();
        CMLog.i("Engine", "[Out]ICanTextToTable() - Result:" + result);
        return result;
    }

    /**
     * Returns the engine's array directly, with an entry log only.
     */
    @Override
    public EV.ANIMATION_INFO[] getAnimationList(int a_nSeqIndex) {
        CMLog.d("Engine", "[In]IGetAnimationList() - a_nSeqIndex: " + a_nSeqIndex);

        EV.ANIMATION_INFO[] stAnimationInfo = engine.IGetAnimationList(a_nSeqIndex);
        return stAnimationInfo;
    }

    /**
     * The author string passes unchanged, and the boolean result is logged and returned.
     */
    @Override
    public boolean setDocAuthor(String a_sAuthor) {
        CMLog.d("Engine", "[In]ISetDocAuthor() - " + a_sAuthor);
        boolean result = engine.ISetDocAuthor(a_sAuthor);
        CMLog.i("Engine", "[Out]ISetDocAuthor() - Result:" + result);
        return result;
    }

    /**
     * Entry and exit logs do not include the chosen value.
     */
    @Override
    public void sheetDataValidationDropDownInput(String a_sValue) {
        CMLog.d("Engine", "[In]ISheetDataValidationDropDownInput()");
        engine.ISheetDataValidationDropDownInput(a_sValue);
        CMLog.i("Engine", "[Out]ISheetDataValidationDropDownInput()");
    }

    /**
     * Prepends a fixed 0 before the visibility flag.
     */
    @Override
    public void infraPenAllErase(boolean a_bVisible) {
        CMLog.d("Engine", "[In]IInfraPenAllErase()");
        engine.IInfraPenAllErase(0, a_bVisible);
        CMLog.i("Engine", "[Out]IInfraPenAllErase()");
    }

    /**
     * The comment text is logged in full and passed unchanged.
     */
    @Override
    public void sheetInsertCommentText(String a_sComment) {
        CMLog.d("Engine", "[In]ISheetInsertCommentText() - comment:" + a_sComment);
        engine.ISheetInsertCommentText(a_sComment);
        CMLog.i("Engine", "[Out]ISheetInsertCommentText()");
    }

    /**
     * Arrays.toString keeps the log null-tolerant; the array is returned unchanged.
     */
    @Override
    public String[] getSheetDateFormatCodeList(int a_nLocale, int a_nClendarType) {
        CMLog.d("Engine", "[In]IGetSheetDateFormatCodeList() - locale : " + a_nLocale + ", calendarType : " + a_nClendarType);
        String[] codeList = engine.IGetSheetDateFormatCodeList(a_nLocale, a_nClendarType);
        CMLog.i("Engine", "[Out]IGetSheetDateFormatCodeList() - Result:" + Arrays.toString(codeList));
        return codeList;
    }

    /**
     * Returns true without looking at the path when either FeatureConfig flag holds. Otherwise it
     * is true only when the path starts with one of the four AppPaths roots. The test is a plain
     * string prefix, so setPrintOptions appends a trailing slash before asking. A null path throws
     * NullPointerException only when both flags are false, because || stops at the first true.
     */
    public final boolean isNonStoragePath( String path ){
        return FeatureConfig.isLegacyBrand() ||
                FeatureConfig.hasSecureFileObject() ||
                path.startsWith(AppPaths.downloadPath) ||
                path.startsWith(AppPaths.documentsPath) ||
                path.startsWith(AppPaths.musicPath) ||
                path.startsWith(AppPaths.picturePath);
    }

    /**
     * Calls toString on the argument for logging, so null throws before the engine call; returns
     * the engine's int.
     */
    @Override
    public int setObjectLocks(EV.OBJECT_LOCKS a_stObjectLocks) {
        CMLog.d("Engine", "[In]ISetObjectLocks() - " + a_stObjectLocks.toString());
        int result = engine.ISetObjectLocks(a_stObjectLocks);
        CMLog.i("Engine", "[Out]ISetObjectLocks()");
        return result;
    }

    /**
     * Appends five zeros after the three caller values. IChangeScreen further down fills one of
     * those slots from the caller and two from a feature flag.
     */
    @Override
    public void changeScreen(int a_bLandScape, int a_nWidth, int a_nHeight) {
        CMLog.d("Engine", "[In]IChangeScreen() - bLandScape:" + a_bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight);
        engine.IChangeScreen(a_bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0, 0);
        CMLog.i("Engine", "[Out]IChangeScreen()");
    }

    /**
     * Unlogged; the caller's short array and maximum go to the engine, and its count is returned.
     */
    @Override
    public int getPolygonAnnotInfo(short[] a_PtInfo, int a_nMaxCount) {
        int count = engine.IGetPolygonAnnotInfo(a_PtInfo, a_nMaxCount);
        return count;
    }

    /**
     * Case type passes unchanged.
     */
    @Override
    public void changeCase(int a_nType) {
        CMLog.d("Engine", "[In]IChangeCase() - aType:" + a_nType);
        engine.IChangeCase(a_nType);
        CMLog.i("Engine", "[Out]IChangeCase()");
    }

    /**
     * Logs the path under the label strUri; both strings pass unchanged.
     */
    @Override
    public void setUriPath(String a_sUri, String a_sPath) {
        CMLog.d("Engine", "[In]ISetUriPath() - " + a_sUri + ", strUri : " + a_sPath);
        engine.ISetUriPath(a_sUri, a_sPath);
        CMLog.i("Engine", "[Out]ISetUriPath()");
    }

    /**
     * The folder path passes unchanged but is not logged.
     */
    @Override
    public boolean isExtractPdfEmbeddedFiles(String a_sFolderPath) {
        CMLog.d("Engine", "[In]IIsExtractPDFEmbeddedFiles()");
        boolean result = engine.IIsExtractPDFEmbeddedFiles(a_sFolderPath);
        CMLog.i("Engine", "[Out]IIsExtractPDFEmbeddedFiles() - Result:" + result);
        return result;
    }

    /**
     * The caller's range struct and extend flag pass unchanged; canExtendSortRange asks whether
     * extending is possible.
     */
    @Override
    public int getSortRange(EV.RANGE a_ppRange, int a_bExtendRange) {
        CMLog.d("Engine", "[In]IGetSortRange() - a_ppRange : [" + a_ppRange + "], a_bExtendRange : [" + a_bExtendRange + "]");
        int result = engine.IGetSortRange(a_ppRange, a_bExtendRange);
        CMLog.i("Engine", "[Out]IGetSortRange() - Result:" + result);
        return result;
    }

    /**
     * Appends an empty string and false after the four caller values.
     */
    @Override
    public void charInsert(int a_nInputMode, int a_nCode, int a_nRepeat, int a_nModifier) {
        CMLog.d("Engine", "[In]ICharInsert() - inputMode : " + a_nInputMode + ", code : " + a_nCode + ", repeat : " + a_nRepeat + ", modifier : " + a_nModifier);
        engine.ICharInsert(a_nInputMode, a_nCode, a_nRepeat, a_nModifier, "", false);
        CMLog.i("Engine", "[Out]ICharInsert()");
    }

    /**
     * Unlogged; the cell style id passes unchanged.
     */
    @Override
    public void setCellStyle(int a_nStyleNum) {
        engine.ICellStyle(a_nStyleNum);
    }

    /**
     * Both codes pass unchanged.
     */
    @Override
    public void cellInsertDelete(int a_eCellInsertDelete, int a_nCellType) {
        CMLog.d("Engine", "[In]ICellInsertDelete() - EEV_CELL_INSERT_DELETE:" + a_eCellInsertDelete + "|a_nCellType:" + a_nCellType);
        engine.ICellInsertDelete(a_eCellInsertDelete, a_nCellType);
        CMLog.i("Engine", "[Out]ICellInsertDelete()");
    }

    @Override
    public boolean canTableToText() {
        CMLog.d("Engine", "[In]ICanTableToText()");
        boolean result = engine.ICanTableToText();
        CMLog.i("Engine", "[Out]ICanTableToText() - Result:" + result);
        return result;
    }

    /**
     * Logs under the IGetMemoFrameRect label. toString on a Rect array prints the array identity,
     * not its rectangles.
     */
    @Override
    public Rect[] getMemoTextRectInfo(boolean a_bCurMemo) {
        CMLog.d("Engine", "[In]IGetMemoTextRectInfo() a_bCurMemo : " + a_bCurMemo);
        Rect[] rect = engine.IGetMemoTextRectInfo(a_bCurMemo);
        CMLog.i("Engine", "[Out]IGetMemoFrameRect() rect : " + (rect!=null? rect.toString():"null"));
        return rect;
    }

    /**
     * Unlogged; the caller's style struct is filled and the int result returned.
     */
    @Override
    public int getCellStyleInfo(EV.SHEET_CELL_STYLE a_StyleInfo) {
        return engine.IGetCellStyleInfo(a_StyleInfo);
    }

    /**
     * Appends true after the six caller values; the sixth is logged under the label pressure.
     */
    @Override
    public void hidAction(int a_eHidAct, int a_nX, int a_nY, int a_nModifier, int a_nTime, int a_nWinID) {
        CMLog.d("Engine", "[In]IHIDAction() - EEV_HID_ACTION:" + a_eHidAct + "|x:" + a_nX + "|y" + a_nY + "|modifiers:" + a_nModifier + "|time:" + a_nTime + "|pressure:" + a_nWinID);
        engine.IHIDAction(a_eHidAct, a_nX, a_nY, a_nModifier, a_nTime,
                a_nWinID, true);
        CMLog.i("Engine", "[Out]IHIDAction() - EEV_HID_ACTION : " + a_eHidAct);
    }

    /**
     * Appends a fixed 0 after mode and type.
     */
    @Override
    public void cellEdit(int a_eMode, int a_eType) {
        CMLog.d("Engine", "[In]ICellEdit() - EDIT_MODE:" + a_eMode + "|EDIT_TYPE:" + a_eType);
        engine.ICellEdit(a_eMode, a_eType, 0);
        CMLog.i("Engine", "[Out]ICellEdit()");
    }

    /**
     * Page and hide flag pass unchanged; isSlideHidden reads the flag back.
     */
    @Override
    public void setSlideHide(int a_nPage, boolean a_bHide) {
        CMLog.d("Engine", "[In]ISetSlideHide() - nPage:" + a_nPage + "|bHide:" + a_bHide);
        engine.ISetSlideHide(a_nPage, a_bHide);
        CMLog.i("Engine", "[Out]ISetSlideHide()");
    }

    /**
     * The factory threaded comment cell struct is filled, but only the boolean is returned. Both
     * log lines use the [In] prefix; the second carries the result.
     */
    @Override
    public boolean getThreadedCommentCellInfoByRC(int a_nSheetIndex, int a_nRow, int a_nCol) {
        CMLog.d("Engine", "[In]IGetThreadedCommentCellInfoByRC() a_nSheetIndex : " + a_nSheetIndex+ " nRow : " + a_nRow + " nCol : " + a_nCol);
        EV.THREADED_COMMENT_CELL stReplyComment = EVInfoFactory.getThreadedCommentCell();
        boolean bRet = engine.IGetThreadedCommentCellInfoByRC(a_nSheetIndex, a_nRow, a_nCol, stReplyComment);
        CMLog.d("Engine", "[In]IGetThreadedCommentCellInfoByRC() result : " + bRet);
        return bRet;
    }

    /**
     * The log calls toString on the argument, so it must be non-null; the int result is logged and
     * returned.
     */
    @Override
    public int getSheetHeaderFooterPreview(EV.SHEET_HEADER_FOOTER_PREVIEW a_HeaderFooterPreview) {
        CMLog.d("Engine", "[In]IGetSheetHeaderFooterPreview() - " + a_HeaderFooterPreview.toString());
        int iRet = engine.IGetSheetHeaderFooterPreview(a_HeaderFooterPreview);
        CMLog.i("Engine", "[Out]IGetSheetHeaderFooterPreview() - result : " + iRet);
        return iRet;
    }

    /**
     * Sets six transition fields on the factory struct without clearing it and sends it with the
     * page number. getSlideShowEffect fills the same factory getter when reading.
     */
    @Override
    public void setSlideShowEffect(int a_nPage, int a_nEffectType, int a_nOptionType, int a_nDuration, int a_bAdvClick, int a_bAdvTime, int a_nAdvTime) {
        CMLog.d("Engine", "[In]ISetSlideShowEffect() - nPage:" + a_nPage + "|nEffectType:" + a_nEffectType + "|nOptionType:" + a_nOptionType + "|nDuration:" + a_nDuration + "|bAdvClick:" + a_bAdvClick + "|bAdvTime:" + a_bAdvTime + "|nAdvTime:" + a_nAdvTime);
        EV.SLIDE_TRANSITION_INFO stTransitionInfo = EVInfoFactory.getSlideTransitionInfo();
        stTransitionInfo.nEffectType = a_nEffectType;
        stTransitionInfo.nOptionType = a_nOptionType;
        stTransitionInfo.nDuration = a_nDuration;
        stTransitionInfo.bAdvClick = a_bAdvClick;
        stTransitionInfo.bAdvTime = a_bAdvTime;
        stTransitionInfo.nAdvTime = a_nAdvTime;
        engine.ISetSlideShowEffect(a_nPage, stTransitionInfo);
        CMLog.i("Engine", "[Out]ISetSlideShowEffect()");
    }

    @Override
    public void slideShowStart(int nViewPosX, int nViewPosY, int nStartPage, int nQuality, boolean bGLMode) {
        CMLog.d("Engine", "[In]ISlideShowStart() - width : " + nViewPosX + ", height : " + nViewPosY + ", startPage : " + nStartPage + ", previewType : " + nQuality + ", externalGL : " + bGLMode);
        // The shared slide page image is filled and handed to the native call under the engine
        // lock, so another locked caller cannot rewrite it in between. The last argument true
        // marks a start; slideShowEnd passes false.
        synchronized (engine) {
            EV.PPTSLIDE_PAGE_IMAGE stImageInfo = EVInfoFactory.getSlidePageImage();
            stImageInfo.setSlideShow(nViewPosX, nViewPosY, nStartPage, nQuality, bGLMode,
                    true);
            engine.ISlideShowStart(stImageInfo);
        }
        CMLog.i("Engine", "[Out]ISlideShowStart()");
    }

    /**
     * getBytes() encodes with the platform default charset, and a null password becomes a null
     * array. Nothing is logged, so neither password appears in the log.
     */
    @Override
    public void setDocumentPassword(String aOpenPasswd, String a_sNewPassword) {
        byte[] pOpenPasswd = (aOpenPasswd != null) ? aOpenPasswd.getBytes() : null;
        byte[] pNewPasswd = (a_sNewPassword != null) ? a_sNewPassword.getBytes() : null;
        engine.ISetDocumentPassword(pOpenPasswd, pNewPasswd, false);
    }

    /**
     * The log concatenates the struct, printing null rather than throwing when it is absent; the
     * int result is returned.
     */
    @Override
    public int loadThumbnailPreview(EV.THUMBNAIL_DATA a_stThumbnailData) {
        CMLog.d("Engine", "[In]ILoadThumbnailPreview() - " + a_stThumbnailData);
        int result = engine.ILoadThumbnailPreview(a_stThumbnailData);
        CMLog.i("Engine", "[Out]ILoadThumbnailPreview() - Result:" + result);
        return result;
    }

    /**
     * Clears the factory animation struct, then fills it; the theme palette index is forced to 0,
     * so nColor is taken as given. ISetSlideAnimation further down fills nIndex where this fills
     * nPageNum, and both end in the same engine call.
     */
    @Override
    public void setSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
        CMLog.d("Engine", "[In]ISetSlideAnimationAdd() - nPresetClass : " + nPresetClass + " nPresetID : " + nPresetID + " nSubType : " + nSubType);

        EV.ANIMATION_INFO animationInfo = EVInfoFactory.getAnimationInfo();
        animationInfo.clear();
        animationInfo.nPageNum = nPageNum;
        animationInfo.nPresetClass = nPresetClass;
        animationInfo.nPresetID = nPresetID;
        animationInfo.nSubType = nSubType;
        animationInfo.nTimingType = nTimingType;
        animationInfo.nDuration = nDuration;
        animationInfo.nDelay = nDelay;
        animationInfo.nColorinfo.nColor = nColor;
        animationInfo.nColorinfo.nThemePaletteIndex = 0;
        animationInfo.nTransparency = nTransparency;
        animationInfo.nScaleX = nScaleX;
        animationInfo.nScaleY = nScaleY;
        animationInfo.nAngle = nAngle;
        engine.ISetSlideAnimation(animationInfo);

        CMLog.i("Engine", "[Out]ISetSlideAnimationAdd()");
    }

    @Override
    public void slideShowPlayAsync(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting) {
        CMLog.d("Engine", "[In]ISlideShowPlayAsync() - playType : " + a_ePlayType + ", page : " + a_nPage + ", animationIndex : " + a_nEffectIndex + ", isSkipEffect : " + a_bFramePainting);
        // Unlike slideShowPlay, this variant does not take the engine lock. The native call
        // receives false for the last argument whatever a_bFramePainting is.
        engine.ISlideShowPlay(a_ePlayType, a_nPage, a_nEffectIndex, false);
        CMLog.i("Engine", "[Out]ISlideShowPlayAsync()");
    }

    /**
     * Fills the factory threaded comment struct, but returns only the boolean.
     */
    @Override
    public boolean getThreadedCommentInfo(int a_nSheetIndex, int a_nRow, int a_nCol, int a_nReplyIndex) {
        CMLog.d("Engine", "[In]IGetThreadedCommentInfo() a_nSheetIndex : " + a_nSheetIndex+ " nRow : " + a_nRow + " nCol : " + a_nCol + " nReplyIndex : " + a_nReplyIndex);
        EV.THREADED_COMMENT stReplyComment = EVInfoFactory.getThreadedComment();
        boolean bRet = engine.IGetThreadedCommentInfo(a_nSheetIndex, a_nRow, a_nCol, a_nReplyIndex, stReplyComment);
        CMLog.i("Engine", "[Out]IGetThreadedCommentInfo() result : " + bRet);
        return bRet;
    }

    /**
     * Logs one debug line per entry for the first a_nCount entries. Every array must therefore
     * hold at least a_nCount elements, or ArrayIndexOutOfBoundsException is thrown before the
     * engine is called. A count of 0 logs nothing.
     */
    @Override
    public int spellCheckWrongList(String[] a_pWordStr, int[] a_nLen, int[] a_bClass, int[] a_nPageNum, int[] a_nObjectID,
                                   int[] a_nNoteNum, int[] a_nParaIndex, int[] a_nColIndex, int a_nTextType, int a_nCount) {
        for(int i=0; i<a_nCount; i++)
            CMLog.d("Engine", "[In]ISpellCheckWrongList() - pWordStr : [" + a_pWordStr[i] + "], nLen : [" + a_nLen[i] + "], bClass : [" + a_bClass[i] + "], nPageNum : [" + a_nPageNum[i] + "], nObjectID : [" + a_nObjectID[i] + "], nNoteNum : [" + a_nNoteNum[i] + "], nParaIndex : [" + a_nParaIndex[i] + "], nColIndex : [" + a_nColIndex[i] + "]");
        int result = engine.ISpellCheckWrongList(a_pWordStr, a_nLen, a_bClass, a_nPageNum, a_nObjectID, a_nNoteNum, a_nParaIndex, a_nColIndex, a_nTextType, a_nCount);
        CMLog.i("Engine", "[Out]ISpellCheckWrongList() - Result:" + result);
        return result;

    }

    /**
     * Same struct and engine lock as slideShowStart; previewType fills the slot slideShowStart
     * names nQuality.
     */
    @Override
    public void slideShowEnd(int nViewPosX, int nViewPosY, int nStartPage, int previewType, boolean bGLMode) {
        CMLog.d("Engine", "[In]ISlideShowEnd() - width : " + nViewPosX + ", height : " + nViewPosY + ", startPage : " + nStartPage + ", previewType : " + previewType + ", externalGL : " + bGLMode);
        synchronized (engine) {
            EV.PPTSLIDE_PAGE_IMAGE stImageInfo = EVInfoFactory.getSlidePageImage();
            stImageInfo.setSlideShow(nViewPosX, nViewPosY, nStartPage, previewType, bGLMode,
                    false);
            engine.ISlideShowEnd(stImageInfo);
        }
        CMLog.i("Engine", "[Out]ISlideShowEnd()");
    }

    /**
     * Mode and draw flag pass unchanged.
     */
    @Override
    public void setPenMode(int a_nMode, boolean a_bPenDraw) {
        CMLog.d("Engine", "[In]ISetPenMode() - nMode: " + a_nMode + " - bPenDraw: " + a_bPenDraw);
        engine.ISetPenMode(a_nMode, a_bPenDraw);
        CMLog.i("Engine", "[Out]ISetPenMode()");
    }

    /**
     * The caller's buffer and maximum count go to the engine; the count is logged and returned.
     */
    @Override
    public int getCellMarkRectInfo(short[] a_pMarkRectInfo, int a_nMaxCount) {
        CMLog.d("Engine", "[In]IGetCellMarkRectInfo()");
        int iRet = engine.IGetCellMarkRectInfo(a_pMarkRectInfo, a_nMaxCount);
        CMLog.i("Engine", "[Out]IGetCellMarkRectInfo() - Result:" + iRet);
        return iRet;
    }

    /**
     * Holds the engine monitor around the call. As in slideShowPlayAsync, the last native argument
     * is false whatever a_bFramePainting is.
     */
    @Override
    public void slideShowPlay(int a_ePlayType, int a_nPage, int a_nEffectIndex, boolean a_bFramePainting) {
        CMLog.d("Engine", "[In]ISlideShowPlay() - playType : " + a_ePlayType + ", page : " + a_nPage + ", animationIndex : " + a_nEffectIndex + ", isSkipEffect : " + a_bFramePainting);
        synchronized (engine) {
            engine.ISlideShowPlay(a_ePlayType, a_nPage, a_nEffectIndex, false);
        }
        CMLog.i("Engine", "[Out]ISlideShowPlay()");
    }

    @TargetApi(29)
    @Override
    public void saveDocument(String a_sFilePath, int a_nSaveOption) {
        CMLog.d("Engine", "[In]ISaveDocument() - a_pszFilePath:" + a_sFilePath + "|nSaveOption:" + a_nSaveOption);
        EV.SAVE_EVENT stEvent = EVInfoFactory.getSaveEvent();
        stEvent.clear();
        if(a_sFilePath.endsWith(".txt"))
            stEvent.nCodePage = 65001;

        // outside the shared storage folders the file is saved into the app's own folder
        if( Utils.isAboveQWithNonStorageLegacy() && !isNonStoragePath( a_sFilePath )) {
            // Only the file name survives: a path a/b/report.docx becomes the save directory, a
            // slash and report.docx.
            File file = new LocalFile(a_sFilePath);
            a_sFilePath = AppPaths.SaveDir.getSaveDir() + "/" + file.getName();
        }

        stEvent.szFilePath = a_sFilePath;
        stEvent.bBackUp = true;
        stEvent.bNeedDraw = false;
        if((a_nSaveOption&1) == 1)
            stEvent.bTempSave = true;
        if((a_nSaveOption&2) == 2)
            stEvent.bInfraPenDrawSave = true;
        if((a_nSaveOption&4) == 4)
            stEvent.bBookMarkTOCSave = true;
        if((a_nSaveOption&8) == 8)
            stEvent.bZipEncryptionSave = true;
        stEvent.bSavePdfForPrint = false;
        engine.ISaveDocument(stEvent);
        CMLog.i("Engine", "[Out]ISaveDocument()");
    }

    /**
     * Command, selected item, item info and parameter pass unchanged; the long result is logged
     * and returned.
     */
    @Override
    public long pdfBookmarkCmd(int a_eCmd, long a_nSelectedItem, EV.PDF_BOOKMARK_LIST_ITEM a_pItemInfo, long a_nParam) {
        CMLog.d("Engine", "[In]IPDFBmkCmd() - cmd : " + a_eCmd + ", selItem : " + a_nSelectedItem);
        long result = engine.IPDFBmkCmd(a_eCmd, a_nSelectedItem, a_pItemInfo, a_nParam);
        CMLog.i("Engine", "[Out]IPDFBmkCmd() - Result:" + result);
        return result;
    }

    /**
    * Each method forwards one call to engine and brackets it with "[In]" and "[Out]" log lines.
    * Any argument conversion or structure filling happens in the method before the native call.
    */
    private static final String TAG = "Engine";

    /**
     * Table id and range string pass unchanged.
     */
    @Override
    public void IResizeTable(int a_nTableID, String a_szTableRange) {
        CMLog.d(TAG, "[In]IResizeTable() - a_nTableID : [" + a_nTableID + "], a_szTableRange : [" + a_szTableRange + "]");

        engine.IResizeTable(a_nTableID,a_szTableRange);

        CMLog.i(TAG, "[Out]IResizeTable() - Result:IResizeTable()");
    }

    /**
     * Both words are logged and passed in wrong-then-replacement order.
     */
    @Override
    public void IReplaceWrongSpell(String Wrongword, String ReplaceWord) {
        CMLog.d(TAG, "[In]IReplaceWrongSpell() - wrongSpell:" + Wrongword + "|ReplaceSpell:" + ReplaceWord);

        engine.IReplaceWrongSpell(Wrongword, ReplaceWord);

        CMLog.i(TAG, "[Out]IReplaceWrongSpell()");
    }

    /**
     * The caller supplies the struct; it is filled in place and the same reference returned.
     */
    @Override
    public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO stInfo) {
        CMLog.d(TAG, "[In]IGetGradientDrawColorInfo()");

        engine.IGetGradientDrawColorInfo(stInfo);

        CMLog.i(TAG, "[Out]IGetGradientDrawColorInfo() - Result:" + stInfo);
        return stInfo;
    }

    /**
     * The caller's Rect is handed to the engine; nothing is returned.
     */
    @Override
    public void IGetVideoRect(Rect rcVideo) {
        CMLog.d(TAG, "[In]IGetVideoRect() - rcVideo" + rcVideo);

        engine.IGetVideoRect(rcVideo);

        CMLog.i(TAG, "[Out]IGetVideoRect()");
    }

    /**
     * The remove type is a short passed unchanged.
     */
    @Override
    public void ISheetRemoveHyperlink(short a_nRemoveType) {
        CMLog.d(TAG, "[In]ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");

        engine.ISheetRemoveHyperlink(a_nRemoveType);

        CMLog.i(TAG, "[Out]ISheetRemoveHyperlink()");
    }

    /**
     * Returns the factory hyperlink struct only when the engine reports true, otherwise null; the
     * [Out] log is written only on success. The position flag comes first here but goes last to
     * the engine.
     */
    @Override
    public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY) {
        CMLog.d(TAG, "[In]IGetHyperLinkInfo() - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY);

        EV.HYPER_LINK_EDITOR hyperlinkEditor = EVInfoFactory.getHyperLinkEditor();
        if (engine.IGetHyperLinkInfo(hyperlinkEditor, a_nPosX, a_nPosY, a_bPosition)) {
            CMLog.i(TAG, "[Out]IGetHyperLinkInfo()");
            return hyperlinkEditor;
        }
        return null;
    }

    /**
     * The log reads fontAtt and both its colors, so stFontInfo, fontAtt, stFColor and stBColor
     * must be non-null. true is appended.
     */
    @Override
    public void ISetFontAttributeForTXT(EV.FONT_INFO stFontInfo) {
        CMLog.d(TAG, "[In]ISetFontAttributeForTXT() - fontInfo.stFColor.nColor : [" + stFontInfo.fontAtt.stFColor.nColor + "], fontInfo.stBColor.nColor : [" + stFontInfo.fontAtt.stBColor.nColor + "], fontInfo.nMaskFontAtt : [" + stFontInfo.fontAtt.nMaskFontAtt + "], fontInfo.nMaskFontAttEx : [" + stFontInfo.fontAtt.nMaskFontAttEx + "]");

        engine.ISetFontAttributeForTXT(stFontInfo, true);

        CMLog.i(TAG, "[Out]ISetFontAttributeForTXT()");
    }


    /**
     * Visibility flag passes unchanged.
     */
    @Override
    public void IChartPlotVisModify(boolean a_bVisible ) {
        CMLog.d(TAG, "[In]IChartPlotVisModify() - a_bVisible : " + a_bVisible);

        engine.IChartPlotVisModify( a_bVisible );

        CMLog.i(TAG, "[Out]IChartPlotVisModify()");
    }

    /**
     * Fills the factory media struct as a side effect and returns the engine's string;
     * a_bCellCursor is passed but not logged.
     */
    @Override
    public String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean a_bCellCursor) {
        CMLog.d(TAG, "[In]IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");

        EV.MEDIA_INFO mediaInfo = EVInfoFactory.getMediaInfo();
        String strSlideShowVideo = engine.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, mediaInfo, a_bCellCursor );

        CMLog.i(TAG, "[Out]IGetSlideShowVideoInfo() - Result:" + strSlideShowVideo);
        return strSlideShowVideo;
    }

    /**
     * The log concatenates the struct, so a null argument logs as null; the struct goes to the
     * engine unchanged.
     */
    @Override
    public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR pInfo ) {
        CMLog.d(TAG, "[In]ISetSheetHyperLinkInfo() - a_Info : [" + pInfo + "]");

        engine.ISetSheetHyperLinkInfo(pInfo);

        CMLog.i(TAG, "[Out]ISetSheetHyperLinkInfo()");
    }


    /**
     * Both flags pass unchanged.
     */
    @Override
    public void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon ) {
        CMLog.d(TAG, "[In]ISheetDrawFormulaRange() - a_bSelectRect:" + a_bSelectRect + "|a_bSelectIcon:" + a_bSelectIcon );

        engine.ISheetDrawFormulaRange( a_bSelectRect, a_bSelectIcon);

        CMLog.i(TAG, "[Out]ISheetDrawFormulaRange()");
    }

    /**
     * Item value and index pass unchanged; the string is returned but not logged.
     */
    @Override
    public String IGetPDFListWidgetString(long pdfWidget, int a_nExport) {
        CMLog.d(TAG, "[In]IGetPDFListWidgetString() - item:" + pdfWidget + "|idx:" + a_nExport);

        String str = engine.IGetPDFListWidgetString(pdfWidget, a_nExport);

        CMLog.i(TAG, "[Out]IGetPDFListWidgetString()");
        return str;
    }


    /**
     * Unlogged; passes null as the picture correction and true. setSlideBackgroundColor passes the
     * factory correction and false instead.
     */
    @Override
    public void ISetPageColor(EV.SHAPE_FILL pStFill) {
        engine.ISetPageColor(pStFill, null, true);
    }

    /**
     * Label and number format pass unchanged; the caption number string is logged and returned.
     */
    @Override
    public String IGetCurFrameCaptionNumber(String a_strLabel, int a_nNumberFormat) {
        CMLog.d(TAG, "[In]IGetCurFrameCaptionNumber() - a_strLabel : " + a_strLabel + ", a_nNumberFormat : " + a_nNumberFormat);

        String result = engine.IGetCurFrameCaptionNumber(a_strLabel, a_nNumberFormat);

        CMLog.i(TAG, "[Out]IGetCurFrameCaptionNumber() - Result:" + result);
        return result;
    }

    /**
     * Unlogged pass of the caller's sorting struct; getSortKeyInfoExtend reads into the same
     * struct type.
     */
    @Override
    public void ISheetSortExtend(EV.SORTING_INFO a_pstSortingInfo) {

        engine.ISheetSortExtend(a_pstSortingInfo);
    }


    /**
     * Appends 0, 0 and false. The [Out] log records only whether a path came back, not the path
     * itself.
     */
    @Override
    public String IFrameToImageFile(String a_pDir, String a_pFormat, boolean a_bEachSave ) {
        CMLog.d(TAG, "[In]IFrameToImageFile() - dir : " + a_pDir + ", ext : " + a_pFormat + ", eachSave : " +a_bEachSave );

        String result = engine.IFrameToImageFile(a_pDir, a_pFormat, a_bEachSave, 0, 0, false );

        CMLog.i(TAG, "[Out]IFrameToImageFile() - Result:" + (result != null));
        return result;
    }

    /**
     * Both log lines use debug level here.
     */
    @Override
    public void IPDFAnnotDataExport(String a_pstrExportFile, int nType) {
        CMLog.d(TAG, "[In]IPDFAnnotDataExport() - path : " + a_pstrExportFile + " annotType : " + nType );

        engine.IPDFAnnotDataExport(a_pstrExportFile, nType);

        CMLog.d(TAG, "[Out]IPDFAnnotDataExport()");
    }

    /**
     * Mark code and select mode pass unchanged.
     */
    @Override
    public void ICaretMark(int a_eMark, int a_nSelectMode) {
        CMLog.d(TAG, "[In]ICaretMark() - EEV_CARET_MARK:" + a_eMark + "|nSelectMode:" + a_nSelectMode );

        engine.ICaretMark(a_eMark, a_nSelectMode);

        CMLog.i(TAG, "[Out]ICaretMark()");
    }

    /**
     * The cell text and list flag pass unchanged.
     */
    @Override
    public void ISheetGoToCell( String a_pszGoToCellText, boolean a_bUseList ) {
        CMLog.d(TAG, "[In]ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "] a_bUseList:" + a_bUseList);

        engine.ISheetGoToCell( a_pszGoToCellText , a_bUseList );

        CMLog.i(TAG, "[Out]ISheetGoToCell()");
    }

    /**
     * Merge/separate code, row and column pass unchanged.
     */
    @Override
    public void ICellMergeSeparate(int a_eMergeSeperate, int a_nRow, int a_nCol) {
        CMLog.d(TAG, "[In]ICellMergeSeparate() - EEV_WORD_CELL_MERGE_SEP:" + a_eMergeSeperate + "|a_nRow:" + a_nRow + "|a_nCol:" + a_nCol);

        engine.ICellMergeSeparate(a_eMergeSeperate, a_nRow, a_nCol);

        CMLog.i(TAG, "[Out]ICellMergeSeparate()");
    }

    /**
     * The answer is a short passed unchanged.
     */
    @Override
    public void ISheetDataValidationAnswerError(short nAnswer) {
        CMLog.d(TAG, "[In]ISheetDataValidationAnswerError()");

        engine.ISheetDataValidationAnswerError(nAnswer);

        CMLog.i(TAG, "[Out]ISheetDataValidationAnswerError()");
    }

    /**
     * The restricted-enterprise flag fills the last two arguments as 1, 0 when set and 0, 1
     * otherwise, so exactly one of them is 1. The caller's focus flag goes in the sixth slot and 0
     * in the fourth and fifth.
     */
    @Override
    public void IChangeScreen(int bLandscape, int iWidth, int iHeight, int bFocusActiveCell) {
        CMLog.d(TAG, "[In]IChangeScreen() - bLandScape:" + bLandscape + "|a_nWidth:" + iWidth + "|a_nHeight" + iHeight + "|a_bFocusActiveCell" + bFocusActiveCell );

        boolean bUseRestricted = FeatureConfig.isRestrictedEnterprise();
        engine.IChangeScreen(bLandscape, iWidth, iHeight, 0, 0, bFocusActiveCell, (bUseRestricted) ? 1 : 0, (bUseRestricted) ? 0 : 1);

        CMLog.i(TAG, "[Out]IChangeScreen()");
    }

    /**
     * The default flag passes unchanged.
     */
    @Override
    public void IChartDataRangeModify(boolean a_bDefault) {
        CMLog.d(TAG, "[In]IChartDataRangeModify()");

        engine.IChartDataRangeModify(a_bDefault);

        CMLog.i(TAG, "[Out]IChartDataRangeModify()");
    }

    /**
     * Nine values, including four float edges, pass unchanged.
     */
    @Override
    public void IGotoAnnotation(int a_eAction, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_fLeft, float a_fTop, float a_fRight, float a_fBottom, boolean a_bClicked) {
        CMLog.d(TAG, "[In]IGotoAnnotation() - nAction:" + a_eAction + "|nAnnotType:" + a_nAnnotType + "|nPageNum:" + a_nPageNum + "|nAnnotIndex:" + a_nAnnotIndex + "|left:" + a_fLeft + "|top:" + a_fTop + "|right:" + a_fRight + "|bottom:" + a_fBottom + "|bClicked:" + a_bClicked);

        engine.IGotoAnnotation(a_eAction, a_nAnnotType, a_nPageNum, a_nAnnotIndex, a_fLeft, a_fTop, a_fRight, a_fBottom, a_bClicked);

        CMLog.i(TAG, "[Out]IGotoAnnotation()");
    }

    /**
     * Enable flag and markup type pass unchanged; getTrackMarkupShowState reads it back.
     */
    @Override
    public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
        CMLog.d(TAG, "[In]ISetTrackMarkupShowState() - a_bEnable : [" + a_bEnable + "], a_nMarkupType : [" + a_nMarkupType + "]");
        engine.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);

        CMLog.i(TAG, "[Out]ISetTrackMarkupShowState()");
    }

    /**
     * All five scroll values pass unchanged.
     */
    @Override
    public void IScroll(int scrollCmdType, int scrollFactorType, int posX, int posY, int keyType) {
        CMLog.d(TAG, "[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:" + scrollCmdType + "|EEV_SCROLL_FACTOR_TYPE:" + scrollFactorType + "|a_nOffsetX:" + posX + "|a_nOffsetY:" + posY + "|EEV_KEY_TYPE:" + keyType );

        engine.IScroll(scrollCmdType, scrollFactorType, posX, posY, keyType);

        CMLog.i(TAG, "[Out]IScroll()");
    }

    /**
     * Unlogged; each boolean becomes 1 or 0.
     */
    @Override
    public void ISetViewTogether(boolean bViewTogether, boolean bOnKeypad) {
        engine.ISetViewTogether(bViewTogether ? 1 : 0, bOnKeypad ? 1 : 0);
    }

    /**
     * All six values pass unchanged.
     */
    @Override
    public void IChangeViewMode(int viewMode, int width, int height, int bCanSelection, int bFixedHeader, int bDraw) {
        CMLog.d(TAG, "[In]IChangeViewMode() - EEV_VIEW_MODE:" + viewMode + "|nWidth:" + width + "|nHeight:" + height + "|bCanSelection:" + bCanSelection + "|bFixedHeader:" + bFixedHeader + "|bDraw:" + bDraw);

        engine.IChangeViewMode(viewMode, width, height, bCanSelection, bFixedHeader, bDraw);

        CMLog.i(TAG, "[Out]IChangeViewMode()");
    }

    /**
     * Logs the whole color array; Arrays.toString tolerates null.
     */
    @Override
    public void ISheetSetFormulaRangeColor(int[] pColorData) {
        CMLog.d(TAG, "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString(pColorData));
        engine.ISheetSetFormulaRangeColor(pColorData);
        CMLog.i(TAG, "[Out]ISheetSetFormulaRangeColor()");
    }

    /**
     * Each int is narrowed: shorts keep the low 16 bits, so 70000 becomes 4464, and bEnableNumFmt
     * becomes a char. The factory struct is not cleared, so fields not set here keep their values.
     * getChartDataLabelInfo reads through the same factory getter.
     */
    @Override
    public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos) {
        CMLog.d(TAG, "[In]IChartDataLabelInfo() - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" + a_nLabelPos + "], a_bEnableNumFmt : [" + a_bEnableNumFmt + "], a_nDecPlaces : [" + a_nDecPlaces + "], a_nNegativeType : [" + a_nNegativeType + "], a_nShowOption : [" + a_nShowOption + "], a_nSeperatePos : [" + a_nSeperatePos + "]");

        EV.CHART_DATALABEL dataLabel = EVInfoFactory.getChartDataLabel();
        dataLabel.nFlag = (short) a_nFlag;
        dataLabel.nLabelPos = (short) a_nLabelPos;
        dataLabel.bEnableNumFmt = (char)a_bEnableNumFmt;
        dataLabel.nDecPlaces = (short) a_nDecPlaces;
        dataLabel.nNegativeType = (short) a_nNegativeType;
        dataLabel.nShowOption = (short) a_nShowOption;
        dataLabel.nSeperatePos = (short) a_nSeperatePos;

        engine.IChartDataLabelModify(dataLabel);

        CMLog.i(TAG, "[Out]IChartDataLabelInfo()");
    }

    /**
     * The caller's short array and count are handed over; the [Out] log carries an empty result.
     */
    @Override
    public void IGetObjectMarkRectInfo(short[] ptArray, int nCount) {
        CMLog.d(TAG, "[In]IGetObjectMarkRectInfo()");

        engine.IGetObjectMarkRectInfo(ptArray, nCount);

        CMLog.i(TAG, "[Out]IGetObjectMarkRectInfo() - Result:");
    }

    /**
     * Clears the zoom struct and copies ten values into it; the zoom type goes as a separate
     * argument.
     */
    @Override
    public void ISetZoom(int type, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nReleaseKeyMode, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
        CMLog.d(TAG, "[In]ISetZoom() - EEV_ZOOM_TYPE:" + type + "|a_nScale:" + a_nScale + "|a_nSx:" + a_nSx + "|a_nSy:" + a_nSy + "|a_nEx:" + a_nEx + "|a_nEy:" + a_nEy + "|EEV_KEY_TYPE:" + a_nReleaseKeyMode + "|a_bStep:" + a_bStep + "|a_bHaveZoomCenter:" + a_bHaveZoomCenter + "|a_nZoomCenterX:" + a_nZoomCenterX + "|a_nZoomCenterY:" + a_nZoomCenterY);

        EV.SET_ZOOM setzoom = EVInfoFactory.getSetZoom();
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

        engine.ISetZoom(type, setzoom);

        CMLog.i(TAG, "[Out]ISetZoom()");
    }


	/**
	 * Appends 0, 0 and false, and returns the engine's boolean.
	 */
	@Override
	public boolean IFrameToImageBuffer(int a_nFileType, boolean a_bEachSave ) {
        CMLog.d(TAG, "[In]IFrameToImageBuffer() - imageType : " + a_nFileType + ", eachSave : " +a_bEachSave );

        boolean result = engine.IFrameToImageBuffer(a_nFileType, a_bEachSave, 0, 0, false );
        CMLog.i(TAG, "[Out]IFrameToImageBuffer() - Result:" + result);
        return result;
    }

	/**
	 * Fills nIndex where setSlideAnimationAdd fills nPageNum. Otherwise it sets the same fields,
	 * clears first in the same way and uses theme palette index 0.
	 */
	@Override
	public void ISetSlideAnimation(int a_nIndex, int a_nPresetClass, int a_nPresetID, int a_nSubType, int a_nStartType, int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle)
	{
        CMLog.d(TAG, "[In]ISetSlideAnimation() - nPresetClass : " + a_nPresetClass + " nPresetID : " + a_nPresetID + " nSubType : " + a_nSubType );

        EV.ANIMATION_INFO info = EVInfoFactory.getAnimationInfo();
        info.clear();

        info.nIndex = a_nIndex;
        info.nPresetClass = a_nPresetClass;
        info.nPresetID = a_nPresetID;
        info.nSubType = a_nSubType;
        info.nTimingType = a_nStartType;

        info.nDuration = a_nDuration;
        info.nDelay = a_nDelay;

        info.nColorinfo.nColor = a_nColor;
        info.nColorinfo.nThemePaletteIndex = 0;

        info.nTransparency = a_nTransparency;

        info.nScaleX = a_nScaleX;
        info.nScaleY = a_nScaleY;

        info.nAngle = a_nAngle;

        engine.ISetSlideAnimation(info);

        CMLog.i(TAG, "[Out]ISetSlideAnimation()");
    }

    /**
     * Removes the entry under the key toOpenedFileKey builds from the path and returns the remove
     * result. addOpenedFile adds entries and canOpenFile looks them up.
     */
    @Override
    public boolean DeleteOpenedFileList(String a_srtPath) {
        CMLog.d(TAG, "[DeleteOpenedFileList] path : " + a_srtPath);
        return openedFiles.remove(toOpenedFileKey(a_srtPath));
    }

    /**
     * a_bNeedExtra becomes true only for exactly 1, so 2 counts as false. List bullet, color and
     * size ratio are passed but not logged.
     */
    @Override
    public void IBulletNumbering(int a_nListType, int a_nNumberType, int a_bNeedExtra, int a_nListBullet, int a_nBulletExtraParam, long a_nBulletColor, int a_nBulletSizeRatio) {
        CMLog.d(TAG, "[In]IBulletNumbering() - EEV_BULLET_NUMBERING:" + a_nListType + "|EEV_BULLET_NUMBER_TYPE:" + a_nNumberType + "|a_nBulletNumMask:" + a_nBulletExtraParam);

        engine.IBulletNumbering(a_nListType, a_nNumberType, a_bNeedExtra == 1, a_nListBullet, a_nBulletExtraParam, a_nBulletColor, a_nBulletSizeRatio);

        CMLog.i(TAG, "[Out]IBulletNumbering()");
    }

    /**
     * Copies page, template type, master index and layout page into the factory insert/delete
     * struct and sends the command separately.
     */
    @Override
    public void ISlideManage(int a_nCommand, int a_nCurrentPageNumber, int a_eTemplateType, int a_eMasterIndex, int a_eLayoutPageNum , EV.PPTSLIDE_PAGE_LIST SlidePageList) {
        CMLog.d(TAG, "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + a_nCommand + "|a_nCurrentPageNumber:" + a_nCurrentPageNumber + "|EEV_SLIDE_TEMPLATE_TYPE:" + a_eTemplateType + "a_eMasterIndex : [" + a_eMasterIndex + "], a_eLayoutPageNum : [" + a_eLayoutPageNum + "]");

        EV.PPTSLIDE_INSDEL insdel = EVInfoFactory.getPptSlideInsDel();
        insdel.nSlidePage = a_nCurrentPageNumber;
        insdel.eLayoutType = a_eTemplateType;
        insdel.nMasterIndex = a_eMasterIndex;
        insdel.nLayoutPage = a_eLayoutPageNum;

        engine.ISlideManage(a_nCommand, insdel);

        CMLog.i(TAG, "[Out]ISlideManage()");
    }

    /**
     * Sets every field it knows into the factory struct without clearing it first, unlike
     * ISetCellProperty.
     */
    @Override
    public void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor, long nFillColor, int nTablePen, boolean bUndo) {
        CMLog.d(TAG, "[In]ISetTableProperty() - nMask:" + nMask + "|nBorderMask:" + nBorderMask + "|nBorderStyle:" + nBorderStyle + "|nBorderWidth:" + nBorderWidth + "|nBorderColor:" + nBorderColor + "|nFillColor:" + nFillColor + "|nTablePen:" + nTablePen + "|a_bUndo:" + bUndo);

        EV.CELL_PROPERTY_EX stCellPropertyEx = EVInfoFactory.getTableProperty();
        stCellPropertyEx.nMask = nMask;
        stCellPropertyEx.nBorderMask = nBorderMask;
        stCellPropertyEx.nBorderStyle = nBorderStyle;
        stCellPropertyEx.nBorderWidth = nBorderWidth;
        stCellPropertyEx.nBorderColor.nColor = nBorderColor;
        stCellPropertyEx.nFillColor.nColor = nFillColor;
        stCellPropertyEx.nTablePen = nTablePen;
        stCellPropertyEx.bUndo = bUndo;

        engine.ISetTableProperty(stCellPropertyEx);

        CMLog.i(TAG, "[Out]ISetTableProperty()");
    }


    /**
     * Serialized on the static LOCK, not the engine monitor; true is appended. The PDF variant
     * next passes false and an option.
     */
    @Override
    public void IGetPageThumbnail(final int nSaveMode, final int a_nPageNum, final int a_nWidth, final int a_nHeight, final String a_sOutputPath) {

        CMLog.d(TAG, "[In]IGetPageThumbnail() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath);
        synchronized (LOCK) {
            engine.IGetPageThumbnail(nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, true);
        }
        CMLog.i(TAG, "[Out]IGetPageThumbnail()");
    }


    /**
     * Same LOCK as IGetPageThumbnail. It passes false where that method passes true, and adds the
     * caller's option.
     */
    @Override
    public void IGetPageThumbnailPDF(final int nSaveMode, final int a_nPageNum, final int a_nWidth, final int a_nHeight, final String a_sOutputPath, final int a_option) {
        CMLog.d(TAG, "[In]IGetPageThumbnailPDF() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath + "|a_option:" + a_option);
        synchronized (LOCK) {
            engine.IGetPageThumbnailPDF(nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath,false, a_option);
        }
        CMLog.i(TAG, "[Out]IGetPageThumbnailPDF()");
    }

    /**
     * Appends false after the placeholder flag.
     */
    @Override
    public void ICreateTable(int a_nRow, int a_nCol, int a_nColor, int a_nStyleNum, boolean bPlaceHolder) {
        CMLog.d(TAG, "[In]ICreateTable() - a_nRow : [" + a_nRow + "], a_nCol : [" + a_nCol + "], a_nColor : [" + a_nColor + "], a_nStyleNum : [" + a_nStyleNum + "], bPlaceHolder : [" + bPlaceHolder + "]");

        engine.ICreateTable(a_nRow, a_nCol, a_nColor, a_nStyleNum, bPlaceHolder, false);

        CMLog.i(TAG, "[Out]ICreateTable()");
    }

    /**
     * Clears the factory cell property struct first and sets the table pen to 0. The int fill
     * color is widened into the long nColor, so a negative fill such as 0xFF000000 stays negative.
     */
    @Override
    public void ISetCellProperty(int a_nMask, int a_nBorderStyle, int a_nBorderThickness, long a_nBorderColor, int a_nFillColor, boolean a_bUndo) {
        CMLog.d(TAG, "[In]ISetCellProperty() - nMask:" + a_nMask + "|nBorderStyle:" + a_nBorderStyle + "|nBorderThickness:" + a_nBorderThickness + "|nBorderColor:" + a_nBorderColor + "|nFillColor:" + a_nFillColor + "|a_bUndo:" + a_bUndo);

        EV.CELL_PROPERTY_EX stCellPropertyEx = EVInfoFactory.getCellPropertyEx();
        stCellPropertyEx.clear();
        stCellPropertyEx.nMask = a_nMask;
        stCellPropertyEx.nBorderStyle = a_nBorderStyle;
        stCellPropertyEx.nBorderWidth = a_nBorderThickness;
        stCellPropertyEx.nBorderColor.nColor = a_nBorderColor;
        stCellPropertyEx.nFillColor.nColor = a_nFillColor;
        stCellPropertyEx.nTablePen = 0;
        stCellPropertyEx.bUndo = a_bUndo;

        engine.ISetCellProperty(stCellPropertyEx);

        CMLog.i(TAG, "[Out]ISetCellProperty()");
    }

    /**
     * All five values pass unchanged; the log does not list them.
     */
    @Override
    public void ISheetHideShowOutlineGroup(int wParam, int nOutlineMode, int nRowCol, boolean bCellLock, boolean bShow) {
        CMLog.d(TAG, "[In]ISheetHideShowOutlineGroup()");

        engine.ISheetHideShowOutlineGroup(wParam, nOutlineMode, nRowCol, bCellLock, bShow);

        CMLog.i(TAG, "[Out]ISheetHideShowOutlineGroup()");
    }

	/**
	 * Narrows chart type, subtype, legend and style to short and the series flag to char; the
	 * range object is stored by reference. The factory struct is not cleared, so chartData fields
	 * not assigned here keep earlier values. The modify mask and the two trailing flags are not
	 * logged.
	 */
	@Override
	public void createOrModifyChart(int nMainType, int nSubType, EV.RANGE tRange, int bSeriesInRows,
			String szTitle, String szXAxisTitle, String szYAxisTitle, int nLegend, int nStyleID,
			int bExternData, char bPlotVisOnly, int nModifyMask,
			boolean StepComposition, boolean bCupInfoFlag)
	{
		CMLog.d("Engine", "[In]IChartCreateModify()"
				+ " - a_nMainType:" + nMainType
				+ "|a_nSubType:" + nSubType
				+ "|a_tRange:" + tRange
				+ "|a_nSeriesIn:" + bSeriesInRows
				+ "|a_szTitle:" + szTitle
				+ "|a_szXAxis:" + szXAxisTitle
				+ "|a_szYAxis:" + szYAxisTitle
				+ "|a_nLegend:" + nLegend
				+ "|a_nChartStyle:" + nStyleID
				+ "|a_bExternData:" + bExternData
				+ "|a_bPlotVisOnly:" + bPlotVisOnly);

		EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
		param.nModifyMask   = nModifyMask;
		param.chartData.nMainType      = (short)nMainType;
		param.chartData.nSubType       = (short)nSubType;
		param.chartData.tRange         = tRange;
		param.chartData.bSeriesInRows  = (char)bSeriesInRows;
		param.chartData.szTitle        = szTitle;
		param.chartData.szXAxisTitle   = szXAxisTitle;
		param.chartData.szYAxisTitle   = szYAxisTitle;
		param.chartData.nLegend        = (short)nLegend;
		param.chartData.nStyleID       = (short)nStyleID;
		param.chartData.bExternData    = bExternData;
		param.chartData.bPlotVisOnly   = bPlotVisOnly;
		engine.IChartCreateModify(param, StepComposition,bCupInfoFlag);
		
		CMLog.i("Engine", "[Out]IChartCreateModify()");
	}

	/**
	 * The memory clip image flag becomes 1 or 0, and nNative is narrowed to short. A fixed short 0
	 * and two false flags sit between the data string and those two.
	 */
	@Override
	public void editDocument(int nCmd, int nDataType, String data, int nNative)
	{
		CMLog.d("Engine", "[In]IEditDocument()" + " - " +"EEV_EDIT_DOCUMENT" + nCmd + "|nDataType:" + nDataType + "|data:" + data + "|nNative:" + nNative);
		final boolean useMemoryClipImage = FeatureConfig.usesMemoryClipImage();
		engine.IEditDocument(nCmd, nDataType, data, (short)0, false, false,(short)nNative, useMemoryClipImage?1:0);

		CMLog.i("Engine", "[Out]IEditDocument()");
	}
	
	/**
	 * Logs the values as start, end and isKeyInput; they pass unchanged in that order.
	 */
	@Override
	public void moveSheetCaret( int nSelectType, int nFirstPress, boolean bCaretShowNeed )
	{
		CMLog.d("Engine", "[In]ISheetCaretMove() - start : " + nSelectType + ", end : " + nFirstPress + ", isKeyInput : " + bCaretShowNeed);
		engine.ISheetCaretMove( nSelectType, nFirstPress, bCaretShowNeed );
		CMLog.i("Engine", "[Out]ISheetCaretMove()");
	}
	
	/**
	 * Logs the command strings in full with Arrays.toString; all five values pass unchanged.
	 */
	@Override
	public void filterSheetCommand( int iHandleId, int iIndexOfIndexCell, boolean bFixedItem, String[] a_szCommandStrings, int iCommandCount )
	{
		CMLog.d("Engine", "[In]ISheetFilterCommand() - a_nHandleId : [" + iHandleId + "], a_nIndexOfIndexCell : [" + iIndexOfIndexCell + "], a_nFixedItem : [" + bFixedItem + "], "
				+ "a_szCommandStrings : [" + Arrays.toString( a_szCommandStrings ) + "], a_nCommandCount : [" + iCommandCount + "]");
		engine.ISheetFilterCommand( iHandleId, iIndexOfIndexCell, bFixedItem, a_szCommandStrings, iCommandCount );
		CMLog.i("Engine", "[Out]ISheetFilterCommand()");
	}
	
	/**
	 * The caller's animation object is filled in place; nothing is returned.
	 */
	@Override
	public void getFrameAnimationInfo( int nFrameId, EV.ANIMATION_OBJECT animationObject )
	{
		CMLog.d("Engine", "[In]IGetFrameAnimationInfo() index : " + nFrameId);
		engine.IGetFrameAnimationInfo( nFrameId, animationObject );
		CMLog.i("Engine", "[Out]IGetFrameAnimationInfo()");
	}

	
	/**
	 * Replaces the factory struct's chartData with the caller's object instead of copying it. If
	 * the factory later hands the same struct to createOrModifyChart, that method's field writes
	 * land in this caller's object.
	 */
	@Override
	public void modifyChart(int nModifyMask, EV.CHART_DATA tChartData,
			boolean StepComposition, boolean bCupInfoFlag)
	{
		CMLog.d("Engine", "[In]IChartCreateModify()");

		EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
		param.chartData = tChartData;
		param.nModifyMask = nModifyMask;
		engine.IChartCreateModify(param, StepComposition,bCupInfoFlag);

		CMLog.i("Engine", "[Out]IChartCreateModify()");
	}

	/**
	 * The log reads six fields of stPaperInfo, so it must be non-null.
	 */
	@Override
	public void setPaperInfo(int nMask, EV.PAPER_INFO stPaperInfo)
	{
		CMLog.d("Engine", "[In]ISetPaperInfo() - " + "mask: " + nMask + ", eColumnLineStyle : " + stPaperInfo.eColumnLineStyle
				+ ", eColumnType : "+ stPaperInfo.eColumnType
				+ ", eMenuType : " + stPaperInfo.eMenuType
				+ ", ePaperApply : " + stPaperInfo.ePaperApply
				+ ", nPageDirection : " + stPaperInfo.nPageDirection
				+ ", nColNum : " + stPaperInfo.nColNum);

		engine.ISetPaperInfo(nMask, stPaperInfo);

		CMLog.i("Engine", "[Out]ISetPaperInfo()");
	}

	/**
	 * Index and the caller's item pass unchanged; the item is filled in place.
	 */
	@Override
	public void getPdfAnnotationListItem( int nIndex, EV.PDF_ANNOT_ITEM annotItem )
	{
		CMLog.d("Engine", "[In]IGetPDFAnnotationListItem()" + " - nIndex:" + nIndex);
		engine.IGetPDFAnnotationListItem( nIndex, annotItem );
		CMLog.i("Engine", "[Out]IGetPDFAnnotationListItem()");
	}

	/**
	 * Command and bookmark name pass unchanged.
	 */
	@Override
	public void editBookmark(int nCmd, String pszBookmark)
	{
		CMLog.d("Engine", "[In]IBookmarkEditor()" + " - " + "EEV_BOOKMARK_EDITOR_MODE:" + nCmd + "|a_pszBookmark:" + pszBookmark);
		engine.IBookmarkEditor(nCmd, pszBookmark);
		CMLog.i("Engine", "[Out]IBookmarkEditor()");
	}

	/**
	 * Page, note text and length pass unchanged; the length is not checked against the string.
	 */
	@Override
	public void inputSlideNote(int nSlidePage, String pszSlideNote, int nLen)
	{
		CMLog.d("Engine", "[In]ISlideNoteInput()" + " - a_nSlidePage:" + nSlidePage + "|a_pszSlideNote:" + pszSlideNote + "|a_nLen:" + nLen);
		engine.ISlideNoteInput(nSlidePage, pszSlideNote, nLen);
		CMLog.i("Engine", "[Out]ISlideNoteInput()");
	}

	/**
	 * Clears the sheet edit struct, narrows mode, index, sheet count and move index to short, and
	 * keeps nScale as an int. nScale is not logged.
	 */
	@Override
	public void editSheet(int nCmd, String szSheetName, int nSheetIndex, int nSheets, int nMoveIndex, int bCopy, int nScale)
	{
		CMLog.d("Engine", "[In]ISheetEdit()" + " - " + "EEV_SHEET_EDIT" + nCmd + "|a_szSheetName:" + szSheetName
				+ "|a_nSheetIndex:" + nSheetIndex + "|a_nSheets:" + nSheets + "|a_nMoveIndex:" + nMoveIndex + "|a_bCopy:" + bCopy);

		EV.SHEET_EDIT param = EVInfoFactory.getSheetEdit();
		param.clear();
		param.nMode = (short)nCmd;
		param.szSheetName = szSheetName;
		param.nSheetIndex = (short)nSheetIndex;
		param.nSheets = (short)nSheets;
		param.nMoveIndex = (short)nMoveIndex;
		param.bCopy = (int)bCopy;
		param.nScale = nScale;

		engine.ISheetEdit(param);
		CMLog.i("Engine", "[Out]ISheetEdit()");
	}

	/**
	 * Appends false after the summary strings.
	 */
	@Override
	public void setSummaryData(int nMask, String aTitle, String aAuthor, String aModifiedBy)
	{
			CMLog.d("Engine", "[In]ISetSummaryData() - mask:" + nMask + "|aTitle:"+aTitle +"|aAuthor:" + aAuthor + "|aModifiedBy:" + aModifiedBy);
			engine.ISetSummaryData(nMask, aTitle, aAuthor, aModifiedBy,false);
			CMLog.i("Engine", "[Out]ISetSummaryData()");
	}

	/**
	 * All three values pass unchanged; only the two log lines surround the call.
	 */
	@Override
	public void setShapeProperty(int nObjectType, boolean bApplyDefaultValue, EV.SHAPE_PROPERTY stShapeProperty)
	{
			CMLog.d("Engine", "[In]ISetShapeProperty()");
			engine.ISetShapeProperty(nObjectType,bApplyDefaultValue,stShapeProperty);
			CMLog.i("Engine", "[Out]ISetShapeProperty()");
	}

	/**
	 * Clears first, so only the selected border flag and its mask reach the engine. For any nType
	 * other than 0 or 1, the cleared struct is sent unchanged. The step flag is fixed at false,
	 * and b becomes char 1 or 0.
	 */
	@Override
	public void setPptChartBorder(int nType, boolean b, boolean bCupInfoFlag)
	{
			CMLog.d("Engine", "[In]ISetPPTChartBorder() - nType:" + nType + "|b:" + b);

			EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
			param.clear();
			switch (nType)
			{
				// frame border
				case 0:
				{
					param.nModifyMask = 4096;
					param.chartData.bFrameBorder = (char)(b ? 1 : 0);
				}
				break;

				// plot area border
				case 1:
				{
					param.nModifyMask = 512;
					param.chartData.bPlotBorder = (char)(b ? 1 : 0);
				}
				break;
			}

			engine.IChartCreateModify(param, false, bCupInfoFlag);

			CMLog.i("Engine", "[Out]ISetPPTChartBorder()");
	}

	/**
	 * Stores the caller's arrays by reference in the factory axes struct, not copies. The two
	 * for-each loops need bExistAxes and bScaleInfo to be non-null, and the chart type is narrowed
	 * to short.
	 */
	@Override
	public void modifyChartAxes(int nChartType, char[] bExistAxes, int[] bAxesInfo, int[] nAlignment, char[] bScaleInfo, double[] dLogBase, int[] nUnitIndex, char nHasMinusValue)
	{
		CMLog.d("Engine", "[In]IChartAxesModify()"
				+ " - a_nChartType : ["	+ nChartType + "]"
				+ ", a_bAxesInfo : [" + Arrays.toString(bAxesInfo) + "]"
				+ ", a_nAlignment : [" + Arrays.toString(nAlignment) + "]"
				+ ", a_dLogBase : [" + Arrays.toString(dLogBase) + "]"
				+ ", a_nUnitIndex : [" + Arrays.toString(nUnitIndex) + "]"
				+ ", a_nHasMinusValue : [" + (int) nHasMinusValue + "]");
		for(char a : bExistAxes)
			CMLog.d("Engine", "[In]IChartAxesModify() - a_bExistAxes : [" + (int) a + "]");
		for(char a : bScaleInfo)
			CMLog.d("Engine", "[In]IChartAxesModify() - a_bScaleInfo : [" + (int) a + "]");

		EV.CHART_AXES param = EVInfoFactory.getChartAxes();
		param.nChart = (short)nChartType;
		param.bExistAxes = bExistAxes;
		param.bAxesInfo = bAxesInfo;
		param.nAlignment = nAlignment;
		param.bScaleInfo = bScaleInfo;
		param.dLogBase = dLogBase;
		param.nUnitIndex = nUnitIndex;
		param.bHasMinusValue = (char) nHasMinusValue;
		engine.IChartAxesModify(param);
		CMLog.i("Engine", "[Out]IChartAxesModify()");
	}

	/**
	 * Unlogged; takes the long value form used by the other memory-file calls.
	 */
	@Override
	public void closeMFile(long nDocID)
	{
		engine.ICloseMFile(nDocID);
	}

	/**
	 * The caller's array is filled in place; nothing is returned.
	 */
	@Override
	public void getPdfBookmarkList(long item, int nListType, EV.PDF_BOOKMARK_LIST_ITEM[] a_item)
	{
		CMLog.d("Engine", "[In]IGetPDFBookmarkList()" + " - a_item:" + item + "nIndex:" +nListType );
		engine.IGetPDFBookmarkList(item,nListType,a_item);
		CMLog.i("Engine", "[Out]IGetPDFBookmarkList()");
	}

	/**
	 * The int cast binds before the shift, so color becomes 0xFF000000 OR the low 32 bits of
	 * color: 0x00336699 becomes 0xFF336699, and alpha bits already in color stay set. The fill
	 * color keeps its own low 32 bits. Opacity is fixed at 1.0, and the text fills both pText and
	 * szContents.
	 */
	@Override
	public void modifyPdfAnnotation(long AnnotItem, String text, String szAuthor, long color, long fillcolor)
	{
		CMLog.d("Engine", "[In]IModifyPDFAnnotation()" + " - AnnotItem:" + AnnotItem
				+ "|text:" + text + "|color:"+color + "|fillcolor:" + fillcolor);

		EV.PDF_ANNOT_ITEM param = EVInfoFactory.getPdfAnnotItem();
		param.clear();
		param.pAnnot = AnnotItem;
		param.pText = text;
		param.opacity = 1.0f;
		param.color = (int)0xff << 24 | (int)color;
		param.fillColor = (int)fillcolor;
		param.szContents = text;
		param.szAuthor = szAuthor;

		engine.IModifyPDFAnnotation(param);
		CMLog.i("Engine", "[Out]IModifyPDFAnnotation()");
	}

	/**
	 * Clears the sheet color struct, then sets only the color and the undo flag.
	 */
	@Override
	public void setSheetColor(long lColor, boolean bUndo)
	{
		CMLog.d("Engine", "[In]ISheetSetColor()" + " - a_lColor:" + lColor+ "|a_bUndo:"+ bUndo);

		EV.SHEET_COLOR values = EVInfoFactory.getSheetColor();
		values.clear();
		values.nColorInfo.nColor = (long)lColor;
		values.bUndo = bUndo;
		engine.ISheetSetColor(values);

		CMLog.i("Engine", "[Out]ISheetSetColor()");
	}

	/**
	 * The caller's int array goes through; the log prints it with Arrays.toString.
	 */
	@Override
	public void mapPdfRectToView(long AnnotItem, int[] tempobj)
	{
		CMLog.d("Engine", "[In]IPDFMapRectToViewEX()" + " - AnnotItem:" + AnnotItem+ "|tempobj:"+ Arrays.toString(tempobj));
		engine.IPDFMapRectToViewEX(AnnotItem, tempobj);
        CMLog.i("Engine", "[Out]IPDFMapRectToViewEX()");
	}

	/**
	 * Unlogged; the listener is handed to the engine unchanged, like the other listener setters in
	 * this class.
	 */
	@Override
    public void setStyleThumbnailListener(StyleThumbnailListener l)
    {
    	engine.setStyleThumbnailListener(l);
    }

    /**
     * Uses its own context parameter, which shadows the field, and is unlogged.
     */
    @Override
    public void setAppInfo( Context context, boolean bContinueNumber,  int nEventType, int nTabTypeMask )
    {
    	engine.ISetAppInfo(context, bContinueNumber, nEventType, nTabTypeMask);
    }

    @Override
    public void setTableCellListener( TableCellListener l )
    {
    	engine.setTableCellListener(l);
    }

    @Override
    public void setThumbnailListener( ThumbnailListener l )
    {
    	engine.setThumbnailListener(l);
    }

    /**
     * The caller's marking struct is filled in place; nothing is returned.
     */
    @Override
	public void getCaretMarkingInfo( EV.CARET_MARKING_INFO param )
    {
    	CMLog.d("Engine", "[In]IGetCaretMarkingInfo()");
        engine.IGetCaretMarkingInfo( param );
        CMLog.i("Engine", "[Out]IGetCaretMarkingInfo()");
    }
    
    /**
     * The caller's struct passes unchanged between the two log lines.
     */
    @Override
    public void setChartBwpValueEx( EV.CHART_BWP_SET_VALUE param )
    {
    	CMLog.d("Engine", "[In]IChartBWPSetValueEx()");
        engine.IChartBWPSetValueEx( param );
        CMLog.i("Engine", "[Out]IChartBWPSetValueEx()");
    }
    
    /**
     * Copies only the mask and the three titles from param into the factory title struct; other
     * fields of that struct are not reset, and param itself is not sent.
     */
    @Override
    public void modifyChartTitle( EV.CHART_TITLE param )
    {
    	EV.CHART_TITLE modifyChartTitle = EVInfoFactory.getChartTitle();
    	modifyChartTitle.nModifyMask	= param.nModifyMask;
    	modifyChartTitle.szTitle	= param.szTitle;
    	modifyChartTitle.szXTitle	= param.szXTitle;
    	modifyChartTitle.szYTitle	= param.szYTitle;
    	CMLog.d("Engine", "[In]IChartTitleModify() - nModifyMask : [" + modifyChartTitle.nModifyMask + "]"
    			+ " , szTitle : [" + modifyChartTitle.szTitle + "]"
    			+ ", szXTitle : [" + modifyChartTitle.szXTitle + "]" + ", szYTitle : [" + modifyChartTitle.szYTitle + "]");
    	
    	engine.IChartTitleModify( modifyChartTitle );
    	CMLog.i("Engine", "[Out]IChartTitleModify()");
    }

    /**
     * Entry log only.
     */
    @Override
	public void deleteThreadedCommentReply( EV.DELETE_THREADED_COMMENT_REPLY param)
	{
    	CMLog.d("Engine", "[In]ISheetDeleteThreadedCommentReply()");
    	engine.ISheetDeleteThreadedCommentReply(param);
	}
    
    /**
     * Entry log only, like the delete and insert reply calls.
     */
    @Override
	public void editThreadedComment( EV.EDIT_THREADED_COMMENT param)
	{
    	CMLog.d("Engine", "[In]ISheetEditThreadedComment()");
    	engine.ISheetEditThreadedComment(param);
	}

    /**
     * The log reads fontAtt and both color members, so they must be non-null; true is appended.
     */
    @Override
	public void setFontAttribute( EV.FONT_INFO fontInfo)
	{
    	CMLog.d("Engine", "[In]ISetFontAttribute() - fontInfo.stFColor.nColor : ["
    			+ fontInfo.fontAtt.stFColor.nColor + "]" + ", fontInfo.stBColor.nColor : ["
    			+ fontInfo.fontAtt.stBColor.nColor + "]" + ", fontInfo.nMaskFontAtt : ["
    			+ fontInfo.fontAtt.nMaskFontAtt + "]" + ", fontInfo.nMaskFontAttEx : ["
    			+ fontInfo.fontAtt.nMaskFontAttEx + "]" );
    	engine.ISetFontAttribute(fontInfo, true);
    	CMLog.i("Engine", "[Out]ISetFontAttribute()");
 	}

    /**
     * The log concatenates the struct and prints null rather than throwing.
     */
    @Override
	public void setFrameDetectionArea( EV.FRAME_DETECTION_AREA frameDetectionArea)
	{
    	CMLog.d("Engine", "[In]ISetFrameDetectionArea()" + " - frameDetectionArea : [" + frameDetectionArea + "]");
    	engine.ISetFrameDetectionArea(frameDetectionArea);
	    CMLog.i("Engine", "[Out]ISetFrameDetectionArea()");
	}

    /**
     * Unpacks eight fields from the struct into separate engine arguments. toString is called
     * first, so a null struct throws.
     */
    @Override
	public void distributeFrames( EV.FRAME_DISTRIBUTE frameDistribute)
	{
		CMLog.d("Engine", "[In]IFrameDistribute() " + frameDistribute.toString());
		engine.IFrameDistribute(frameDistribute.nRow, frameDistribute.nColumn, frameDistribute.ePanelType, frameDistribute.fLeftMargin, frameDistribute.fRightMargin, frameDistribute.fTopMargin, frameDistribute.fBottomMargin, frameDistribute.fDistance);
		CMLog.i("Engine", "[Out]IFrameDistribute()");
	}

    /**
     * The log reads four flags from the struct, so it must be non-null.
     */
    @Override
	public void setHeaderFooterOption( EV.HEADER_FOOTER_OPTION headerFooterOption)
	{
    	CMLog.d("Engine", "[In]ISetHeaderFooterOption()"
    			+ " - bHeaderLinkedToPreviousSection : [" + headerFooterOption.bHeaderLinkedToPreviousSection + "]"
    			+ ", bFooterLinkedToPreviousSection : [" + headerFooterOption.bFooterLinkedToPreviousSection + "]"
    			+ ", bOptionDifferentFirstPage : [" + headerFooterOption.bOptionDifferentFirstPage + "]"
    			+ ", bOptionDifferentOddEvenPage : [" + headerFooterOption.bOptionDifferentOddEvenPage + "]");
    	engine.ISetHeaderFooterOption(headerFooterOption);
    	CMLog.i("Engine","[Out]ISetHeaderFooterOption()");
	}

    /**
     * The log reads the text and the link before the call, so the struct must be non-null.
     */
    @Override
	public void setHyperLinkInfo( EV.HYPER_LINK_EDITOR hyperLinkEditor )
	{
        CMLog.d("Engine", "[In]ISetHyperLinkInfo()" + " - szHyperText : " + hyperLinkEditor.szHyperText + ", szHyperLink : " + hyperLinkEditor.szHyperLink);
        engine.ISetHyperLinkInfo(hyperLinkEditor);
        CMLog.i("Engine", "[Out]ISetHyperLinkInfo()");
	}

    /**
     * Entry log only.
     */
    @Override
	public void insertThreadedCommentReply( EV.INSERT_THREADED_COMMENT_REPLY param)
	{
    	CMLog.d("Engine", "[In]ISheetInsertThreadedCommentReply()");
    	engine.ISheetInsertThreadedCommentReply(param);
	}

    /**
     * Logs both structs through toString, so neither may be null.
     */
    @Override
	public void getSheetHeaderFooterInfo(EV.ISHEET_HEADER_FOOTER_DATA stWorkSheetHeaderFooterData, EV.HFFONT_ATT stHFFontAtt)
	{
    	CMLog.d("Engine", "[In]IGetSheetHeaderFooterInfo() - " + stWorkSheetHeaderFooterData.toString());
    	engine.IGetSheetHeaderFooterInfo(stWorkSheetHeaderFooterData, stHFFontAtt);
    	CMLog.i("Engine", "[Out]IGetSheetHeaderFooterInfo() - " + stHFFontAtt.toString());
	}

	@Override
	public void getPaperInfo(EV.PAPER_INFO param)
	{

		CMLog.d("Engine", "[In]IGetPaperInfo()");
		engine.IGetPaperInfo(param);
		CMLog.i("Engine", "[Out]IGetPaperInfo()");

	}

	/**
	 * toString for the log, so a null paraInfo throws before the engine call.
	 */
	@Override
	public void setParaAttribute(EV.PARAATT_INFO paraInfo)
	{
		CMLog.d("Engine", "[In]ISetParaAttribute() - " + paraInfo.toString());
		engine.ISetParaAttribute(paraInfo);
		CMLog.i("Engine", "[Out]ISetParaAttribute()");
	}

	/**
	 * Sends the caller's item as is. modifyPdfAnnotation instead builds a factory item and forces
	 * alpha.
	 */
	@Override
	public void modifyPdfAnnotationItem(EV.PDF_ANNOT_ITEM item)
	{
		engine.IModifyPDFAnnotation(item);
	}

    /**
     * Writes only an [Out] log, listing eight fields after the engine fills the caller's struct.
     */
    @Override
    public void getPptScrollInfo(EV.PPT_SCROLLINFO_EDITOR editor)
    {
        engine.IGetPPTScrollInfo_Editor(editor);
        CMLog.i("Engine", "[Out]IGetPPTScrollInfo_Editor()"
                + " - nLeft : " + editor.nLeft
                + ", nRight : " + editor.nRight
                + ", nTop : " + editor.nTop
                + ", nBottom : " + editor.nBottom
                + ", nWidth : " + editor.nWidth
                + ", nHeight : " + editor.nHeight
                + ", nCurPosX : " + editor.nCurPosX
                + ", nCurPosY : " + editor.nCurPosY);	}

    /**
     * Runs the path check only when Utils.isAboveQWithNonStorageLegacy is true. A directory like
     * docs is checked as docs/, and a null or empty path is checked as an empty string. If the
     * check fails, szOutputPath becomes the save directory itself with no file name appended,
     * unlike saveDocument.
     */
    @Override
    public void setPrintOptions(EV.PRINT_INFO printInfo)
    {
    	CMLog.d("Engine", "[In]ISetPrintEx()"
    			+ " - a_PaperSize:" + printInfo.nPaperSize
    			+ "|a_StartPage" + printInfo.nStartPage
    			+ "|a_EndPage:" + printInfo.nEndPage
    			+ "|a_szFilePath:" + printInfo.szFilePath
    			+ "|a_nPrintOptions:" + printInfo.nPrintOptions
    			+ "|a_nMargin:" + printInfo.nMargin
    			+ "|a_szPageBoundary:" + printInfo.szPageBoundary
    			+ "|a_szOutputPath:" + printInfo.szOutputPath
    	);
		if (Utils.isAboveQWithNonStorageLegacy()) {

			// the trailing slash is only added for the check, the stored path stays as given
			String outputPath = printInfo.szOutputPath;
			if (!TextUtils.isEmpty(outputPath) && !outputPath.endsWith("/")) {
				outputPath += "/";
			}
			boolean isNoStoragePath = isNonStoragePath(outputPath != null ? outputPath : "");
			if (!isNoStoragePath){
				printInfo.szOutputPath = AppPaths.SaveDir.getSaveDir();
			}
		}
    	engine.ISetPrintEx(printInfo);
    	CMLog.i("Engine", "[Out]ISetPrintEx()");
    }

    /**
     * Serialized on the static LOCK with getProperties.
     */
    @Override
    public void setProperties(EV.PROPERTIES properties)
    {
    	CMLog.d("Engine", "[In]ISetProperties()" + " - properties:" + properties);
    	synchronized (LOCK) {

			engine.ISetProperties(properties);
		}
    	CMLog.i("Engine", "[Out]ISetProperties()");
    }

    /**
     * The caller's ruler struct is filled in place.
     */
    @Override
    public void getRulerbarPageInfo(EV.RULERBAR_PAGE_INFO info)
    {
    	CMLog.d("Engine", "[In]IGetRulerbarPgInfo()");
    	engine.IGetRulerbarPgInfo(info);
    	CMLog.i("Engine", "[Out]IGetRulerbarPgInfo()");
    }


    /**
     * Copies the color and fill selector into the factory fill and sets bAutoColor and the palette
     * index to 0. It then passes the factory picture correction with false.
     */
    @Override
    public void setSlideBackgroundColor(EV.SHAPE_FILL endFill) 
    {
    	CMLog.d("Engine", "[In]ISetSlideBackgroundColor()"
    			+ " - nFillSelector : ["+ endFill.nFillSelector+" color : [" + endFill.nSolidColor.nColor + "]");
		EV.SHAPE_FILL startSliderFill = EVInfoFactory.getShapeFill();
		
		startSliderFill.nSolidColor.nColor = endFill.nSolidColor.nColor;
		startSliderFill.nSolidColor.bAutoColor = 0;
		startSliderFill.nSolidColor.nThemePaletteIndex = 0;
		startSliderFill.nFillSelector = endFill.nFillSelector;
		engine.ISetPageColor(startSliderFill, EVInfoFactory.getShapePictureCorrection(), false);
		
		CMLog.i("Engine", "[Out]ISetSlideBackgroundColor()");
	}

    /**
    * This is a thin bridge onto engine. Most calls are bracketed by "[In]" and "[Out]" log
    * lines. Several methods first fill a struct taken from the struct pool, because the engine takes
    * its arguments in that form.
    */
	/***************************************************************************
	 *  Listener Setter...
	 ***************************************************************************/
	@Override
	public void setSheetListener(SheetEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
    {   
        // Each listener setter hands its arguments straight to engine with no null check or
        // copy.
        engine.setSheetListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
    }
	@Override
	public void setPdfListener(ViewEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engine.setPdfListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setSlideShowListener(DocumentEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink) 
	{
		engine.setSlideShowListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setWordListener(WordListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engine.setWordListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
	@Override
	public void setPdfPresentationListener(EngineCallback a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engine.setPdfPresentationListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
	@Override
	public void setSlideListener(SlideListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engine.setSlideListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setSheetHeaderFooterThumbnailListener(SheetHeaderFooterThumbnailListener a_ILink)
	{
		engine.setSheetHeaderFooterThumbnailListener(a_ILink);
	}
    @Override
	public void setWordTextStyleThumbnailListener(StylePreviewListener a_ILink)
	{
		engine.setWordTextStyleThumbnailListener(a_ILink);
	}
    @Override
	public void setPdfWidgetListener(PdfAnnotationListener a_ILink)
	{
		engine.setPdfWidgetListener(a_ILink);
	}
    /**
     * close calls engine.setPdfAnnotListener(null) directly, so a listener set here is cleared by
     * close.
     */
    @Override
	public void setPdfAnnotListener(PdfAnnotListener a_ILink) 
	{
		engine.setPdfAnnotListener(a_ILink);
	}
    @Override
	public void setChartStyleThumbnailListener(ChartStyleThumbnailListener a_ILink)
	{
		engine.setChartStyleThumbnailListener(a_ILink);
	}

	/***************************************************************************
	 *  Interface Functions...
	 ***************************************************************************/
    @Override
    public void sheetFindReplace(String ex_szFindText, String ex_szReplaceText, int ex_nFlag)
    {
        // The same factory struct is passed as both the find and the replace format, with wFormat
        // set to -1.
        CMLog.d("Engine", "[In]ISheetFindReplace() - a_pszFindText:" + ex_szFindText + "|a_pszReplaceText:" + ex_szReplaceText + "|a_nFlag:" + ex_nFlag);    
		
		EV.SHEET_REPLACE_FORMAT_INFO formatInfo = EVInfoFactory.getSheetReplaceFormatInfo();
		formatInfo.wFormat = -1;
		engine.ISheetFindReplace(ex_szFindText, ex_szReplaceText, formatInfo, formatInfo, ex_nFlag);
		
		CMLog.i("Engine", "[Out]ISheetFindReplace()");
	}
    @Override
    public void insertCaption(String a_sLabel, String a_sCaption, boolean a_bShowLabel, boolean a_bPosBottom, int a_nNumType)
    {
        CMLog.d("Engine", "[In]IInsertCaption() - a_strLabel : [" + a_sLabel + "], a_strCaption : [" + a_sCaption + "], a_bShowLabel : [" + a_bShowLabel + "], a_bPosBottom : [" + a_bPosBottom + "], EEV_WORD_CAPTION_NUM_TYPE : ["+a_nNumType+"]");
		
        engine.IInsertCaption(a_sLabel, a_sCaption, a_bShowLabel, a_bPosBottom, a_nNumType);
		
		CMLog.i("Engine", "[Out]IInsertCaption()");
    }
    /**
     * Unlogged pass, like the other memory-file calls.
     */
    @Override
    public void saveMFile(String a_sFilePath, boolean a_bFlag)
    {
    	engine.ISaveMFile(a_sFilePath, a_bFlag);
    }
    /**
     * Unlogged; the table string, flag and value pass unchanged.
     */
    @Override
    public void insertTable(String a_sTable, boolean a_bFlag, int a_nValue)
    {
    	engine.IInsertTable(a_sTable, a_bFlag, a_nValue);
    }
    /**
     * All nine search options pass unchanged; searchStop ends the search.
     */
    @Override
    public void searchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunctuation, boolean a_bHalfFullWidth, int a_nFindIn, int a_nDirection, int a_nExtraMode)
    {
    	CMLog.d("Engine", "[In]ISearchStart() - a_sFind:" + a_sFind + "|a_bCase:" + a_bCase + "|a_bMatchWord:" + a_bMatchWord + "|a_bIgnoreSpace:" + a_bIgnoreSpace + "|a_bIgnorePunctuation:" + a_bIgnorePunctuation + "|a_bHalfFullWidth:" + a_bHalfFullWidth + "|a_nFindIn:" + a_nFindIn + "|a_nDirection:" + a_nDirection + ",a_nExtraMode:" + a_nExtraMode);
    	
    	engine.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunctuation, a_bHalfFullWidth, a_nFindIn, a_nDirection, a_nExtraMode);
    	
    	CMLog.i("Engine", "[Out]ISearchStart()");
    }
 	@Override
    public void setSheetProtection(EV.SHEET_PROTECT_OPTION a_ProtectOption)
 	{
        CMLog.d("Engine", "[In]ISetSheetProtection()");       
		
		engine.ISetSheetProtection(a_ProtectOption);
		
		CMLog.i("Engine", "[Out]ISetSheetProtection()");
 	}
 	/**
 	 * toString is called for the log, so a null alignment throws before the engine call; the flag
 	 * passes unchanged.
 	 */
 	@Override
 	public void setSheetAlignmentEx(EV.SHEET_ALIGNMENT a_sAlignment, boolean a_bFlag)
 	{
 		CMLog.d("Engine", "[In]ISheetSetAlignmentEx()" + a_sAlignment.toString());
 		
 		engine.ISheetSetAlignmentEx(a_sAlignment, a_bFlag);
 		
 		CMLog.i("Engine", "[Out]ISheetSetAlignmentEx()");
 	}
    /**
     * The log reads fifteen fields of a_sFormat, so it must be non-null.
     */
    @Override
    public void setSheetFormat(EV.SHEET_FORMAT a_sFormat)
    {
        CMLog.d("Engine", "[In]ISheetFormat() - a_nFormat:" + a_sFormat.nFormat + "|a_nDecimalPlaces:" + a_sFormat.nDecimalPlaces + "|a_bSeparate:" + a_sFormat.bSeparate + "|a_nCurrency:" + a_sFormat.nCurrency + "|a_nNegative:" + a_sFormat.nNegative + "|a_nAccounting:" + a_sFormat.nAccounting + "|a_nDate:" + a_sFormat.nDate + "|a_nTime:" + a_sFormat.nTime + "|a_nFraction:" + a_sFormat.nFraction + "|a_bUndo:" + a_sFormat.bUndo + "|nLanguage:" + a_sFormat.nLanguage + "|nDateTerm:" + a_sFormat.nDateTerm + "|nEtc:" + a_sFormat.nEtc + "|nUserCustom:" + a_sFormat.nUserCustom + "|szFormatCode:" + a_sFormat.szFormatCode);    
		
        engine.ISheetFormat(a_sFormat);
		
		CMLog.i("Engine", "[Out]ISheetFormat()");
    }
    /**
     * The caller's struct and index pass unchanged; the struct is filled in place.
     */
    @Override
    public void getSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
    {
        CMLog.d("Engine", "[In]IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
		
        engine.IGetSheetInfo(a_pSheetInfo, a_nIndex);
		
		CMLog.i("Engine", "[Out]IGetSheetInfo()");
    }
    /**
     * Four caller structs are handed over together and filled in place.
     */
    @Override
    public void getOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine2, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot2)
    {
    	CMLog.d("Engine", "[In]IGetOutlineGroupInfo()");
    	
    	engine.IGetOutlineGroupInfo(a_pFullLine, a_pFullLine2, a_pDot, a_pDot2);
    	
    	CMLog.i("Engine", "[Out]IGetOutlineGroupInfo()");
    }
    @Override
    public void setSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF)
    {
        CMLog.d("Engine", "[In]ISetSheetEditCF() - a_sheetEditCF : [" + a_sheetEditCF + "]");
		
        engine.ISetSheetEditCF(a_sheetEditCF);
		
		CMLog.i("Engine", "[Out]ISetSheetEditCF()");
    }
    /**
     * toString is called for logging, so a null argument throws.
     */
    @Override
    public void setUndoLimit(EV.UNDO_LIMIT a_sUndoLimit)
    {
        CMLog.d("Engine", "[In]ISetUndoLimit() - " + a_sUndoLimit.toString());
		
        engine.ISetUndoLimit(a_sUndoLimit);
		
		CMLog.i("Engine", "[Out]ISetUndoLimit()");
    }
    @Override
    public void setTableOfContentsEx(EV.TABLE_OF_CONTENTS_EVENT a_sHeaderNumber)
    {
        CMLog.d("Engine", "[In]ISetTableOfContentsEx()");
		
        engine.ISetTableOfContentsEx(a_sHeaderNumber);
		
		CMLog.i("Engine", "[Out]ISetTableOfContentsEx()");
    }
    @Override
    public void setSlideShowSetting(EV.SLIDE_SHOW_SETTING a_SlideShowSetting)
    {
        CMLog.d("Engine", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : [" + a_SlideShowSetting + "]");
		
        engine.ISetSlideShowSetting(a_SlideShowSetting);
		
		CMLog.i("Engine", "[Out]ISetSlideShowSetting()");
    }
    @Override
    public void setWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a_sLabelFistPage, EV.WORD_HDR_FTR_LABEL a_sLabelAllOtherPage)
    {
        CMLog.d("Engine", "[In]ISetWordHeaderFooterLabel()");
		
        engine.ISetWordHeaderFooterLabel(a_sLabelFistPage, a_sLabelAllOtherPage);
		
		CMLog.i("Engine", "[Out]ISetWordHeaderFooterLabel()");
    }
    /**
     * Returns without touching the struct once InterfaceManager reports finish was called, so the
     * caller keeps its previous values. Otherwise it is unlogged.
     */
    @Override
    public void getSheetScrollInfoEditor(EV.SHEET_SCROLLINFO_EDITOR a_sScrollInfo)
    {   
    	if (InterfaceManager.getInstance().isFinishCalled() == true)
    		return;
    	engine.IGetSheetScrollInfo_Editor(a_sScrollInfo);
    }
    /**
     * String, composition mode and position pass unchanged.
     */
    @Override
    public void insertString(String a_sInputString, int a_nCompositionMode, int a_nInputPosition)
    {
        CMLog.d("Engine", "[In]IInsertString() - inputString : [" + a_sInputString+ "], compositionMode : " + a_nCompositionMode + ", inputPosition : " + a_nInputPosition);
		
        engine.IInsertString(a_sInputString, a_nCompositionMode, a_nInputPosition);
		
		CMLog.i("Engine", "[Out]IInsertString()");
    }
    /**
     * nEtcCode is a char printed as its numeric code through the int cast.
     */
    @Override
    public void getTextDelimiterColumnRowInfo(EV.TEXT_DELIMITER_COLUMN_ROW_INFO a_pDelimiterInfo)
    {
        CMLog.d("Engine", "[In]IGetTextDelimiterColumnRowInfo()");
		
        engine.IGetTextDelimiterColumnRowInfo(a_pDelimiterInfo);
		
		CMLog.i("Engine", "[Out]IGetTextDelimiterColumnRowInfo() - eDelimiterType : " + a_pDelimiterInfo.eDelimiterType + ", nRow : " + a_pDelimiterInfo.nRow + ", nCommaColumn : " + a_pDelimiterInfo.nCommaColumn + ", nTabColumn : " + a_pDelimiterInfo.nTabColumn + ", nEtcColumn : " + a_pDelimiterInfo.nEtcColumn + ", nEtcCode : " + (int) a_pDelimiterInfo.nEtcCode);
    }
    /**
     * The log reads eight fields, so the struct must be non-null.
     */
    @Override
    public void textToTable(EV.TEXT_TO_TABLE a_pTextToTable)
    {
        CMLog.d("Engine", "[In]ITextToTable() - eDelimiterType : " + a_pTextToTable.eDelimiterType + ", nColumn : " + a_pTextToTable.nColumn + ", nRow : " + a_pTextToTable.nRow + ", nNewColumn : " + a_pTextToTable.nNewColumn + ", nFixedColWidth : " + a_pTextToTable.nFixedColWidth + ", bKeepDelimiter : " + a_pTextToTable.bKeepDelimiter + ", eAutoCustomType : " + a_pTextToTable.eAutoCustomType + ", pString : " + a_pTextToTable.pString);
		
        engine.ITextToTable(a_pTextToTable);
		
		CMLog.i("Engine", "[Out]ITextToTable()");
    }
    /**
     * The log reads three fields, so the struct must be non-null.
     */
    @Override
    public void tableToText(EV.TABLE_TO_TEXT a_pTableToText)
    {
        CMLog.d("Engine", "[In]ITableToText() - eDelimiterType : " + a_pTableToText.eDelimiterType + ", bOverlapTable : " + a_pTableToText.bOverlapTable + ", pString : " + a_pTableToText.pString);
		
        engine.ITableToText(a_pTableToText);
        
		CMLog.i("Engine", "[Out]ITableToText()");
    }
    /**
     * Entry log only.
     */
    @Override
    public void sheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a_pThreadedComment)
    {
    	CMLog.d("Engine", "[In]ISheetTextEditThreadedCommentReply()");
    	
    	engine.ISheetTextEditThreadedCommentReply(a_pThreadedComment);
    }
	/**
	 * With the secure file object feature on, the load type gets its two low bits set, so 4
	 * becomes 7 and 1 becomes 3, and byMemory copies FeatureConfig.userConfigEnabled. With it off,
	 * byMemory stays false. Paper type 0 and a null favourite temp path are fixed, and the load
	 * type is narrowed to short.
	 */
	@Override
	public void newDocument(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nPaperWidth, int a_nPaperHeight)
	{
		CMLog.d("Engine", "[In]INewDocument() - a_sFilePath:" + a_sFilePath + "|a_nWidth:" + a_WndWidth + "|a_nHeight:" + a_WndHeight + "|a_eLoadType:" + a_eLoadType + "|a_eNewTemplatePPT:" + a_eNewTemplatePPT + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_bLandScape + "|a_sTempPath:" + a_sTempPath + "|a_sBookMarkPath:" + a_sBookMarkPath + "|a_bMoveToLeftTop:" + a_bMoveToLeftTop + "|a_nScale:" + a_nScale);

		boolean byMemory = false;
		if( FeatureConfig.hasSecureFileObject() ) 
		{
			a_eLoadType |= 3;
			
			if( FeatureConfig.userConfigEnabled == true )
				byMemory = true;
			else
				byMemory = false;	
		}
		
		EV.NEW_DOC new_doc = EVInfoFactory.getNewDoc();
		new_doc.szFilePath  = a_sFilePath;
		new_doc.nScreenWidth = a_WndWidth;
		new_doc.nScreenHeight = a_WndHeight;
		new_doc.nLoadType = (short) a_eLoadType;
		new_doc.ePPTPaperType = 0;
		new_doc.eNewTemplatePPT = a_eNewTemplatePPT;	
		new_doc.nLocale = a_nLocale;
		new_doc.bLandScape = a_bLandScape;
		new_doc.szTempPath = a_sTempPath;
		new_doc.szBookMarkPath = a_sBookMarkPath;
		new_doc.bMoveToLeftTop = a_bMoveToLeftTop;
		new_doc.iScale = a_nScale;
		new_doc.bEditSymbolMask = FeatureConfig.getDefaultValue();
		new_doc.nPaperWidth = a_nPaperWidth;
		new_doc.nPaperHeight = a_nPaperHeight;
		new_doc.bByMemoryInSaveFunctionOnly = byMemory;
		new_doc.szFavoriteTempPath = null;
		
		engine.INewDocument(new_doc);
		
	   	CMLog.i("Engine", "[Out]INewDocument()");
	}
    /**
     * Records the file in the opened list before anything else. addOpenedFile's result is ignored,
     * so reopening a path already listed still goes ahead without a new entry. A .txt path sets
     * the code page to -1, and a FeatureConfig flag forces track mode 2. The memory branch only
     * prepares the event and starts a thread; the file branch calls IOpen.
     */
    @Override
	public void open(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMemoryOpen, final int a_TrackMode)
	{
		CMLog.d("Engine", "[In]IOpen() - filePath : [" + a_sFilePath+ "], width : " + a_WndWidth + ", height : " + a_WndHeight + ", loadType : " + a_eLoadType + ", locale : " + a_nLocale + ", landScape : " + a_bLandScape + ", tempPath : " + a_sTempPath + ", bookMarkPath : " + a_sBookMarkPath + ", isMemory : " + a_bMemoryOpen + ", trackMode : " + a_TrackMode);
		
		int nCodePage = 0;
		addOpenedFile(a_sFilePath, a_sTempPath);

		final EV.OPEN openEvent = EVInfoFactory.getOpen();
		final String filePath = a_sFilePath;

		if(a_sFilePath.endsWith(".txt"))
 		{
			nCodePage = -1;
			CMLog.i("Engine", "[IOpen] codePage : " + nCodePage);
 		}
 		
 		int trackMode = a_TrackMode;
 		if (FeatureConfig.isAirWatchGallery()) {
 			trackMode = 2;
 			CMLog.i("Engine", "[IOpen] trackMode : " + trackMode);
 		}
 		
 		if(a_bMemoryOpen)
 		{      
 			boolean bSDMounted = FeatureConfig.userConfigEnabled;
 			// Memory load type: 7 when bit 4 of a_eLoadType is set, 3 otherwise, so 5 gives 7 and
 			// 1 gives 3.
 			int nMemoryOpenLoadType = (a_eLoadType & 4) != 0 ? 7 : 3;
			if( (a_eLoadType & 4) != 0 )
			{
				CMLog.i("Engine", "[IOpen] memoryOpenLoadType : " + nMemoryOpenLoadType);
			}
			openEvent.SetOpenByteBuffer(a_sFilePath, null, nMemoryOpenLoadType, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), bSDMounted, nCodePage, trackMode);
 			
 			// Starts an unnamed thread that nobody joins, so open returns before IAllocMemoryFile
 			// finishes. On that thread IFreeMemoryFile runs before IAllocMemoryFile, and neither
 			// call holds the engine monitor.
 			Thread thread = new Thread()
 			{
 					public void run()
					{
 						EngineBridge.this.engine.IFreeMemoryFile();
 						EngineBridge.this.engine.IAllocMemoryFile(filePath);
					}
 			};
 			thread.start();
 		}
 		else
 		{
 			// One brand value passes 0x2000 in the eighth slot; every other brand passes 0 there.
 			if ( FeatureConfig.brand == FeatureConfig.Brand.KB_VIEWER )
 	 			openEvent.SetOpen(a_sFilePath, a_WndWidth, a_WndHeight, a_eLoadType, 0, 0, 0, 0x2000, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), nCodePage, trackMode);
 			else
 	 			openEvent.SetOpen(a_sFilePath, a_WndWidth, a_WndHeight, a_eLoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), nCodePage, trackMode);
            engine.IOpen(openEvent);
 		}
 				
		CMLog.i("Engine", "[Out]IOpen() - filePath : [" + a_sFilePath+ "]");
	}
    /**
     * Passwords are masked as **** in the log and encoded with getBytes; null stays null. Both
     * branches end in IOpenEx, unlike open, whose memory branch makes no open call. The memory
     * branch passes null in the fifth slot and also FeatureConfig.userConfigEnabled.
     */
    @Override
	public void openEx(String a_sFilePath, String a_sReadPassword, String a_sWritePassword, int a_eProtectRead, String a_sTempPath, boolean a_bRemoveFont, boolean a_bEncryption, boolean a_bMemoryOpen)
	{
		CMLog.d("Engine", "[In]IOpenEx() - filePath : [" + a_sFilePath+ "], readPassword : " + (a_sReadPassword != null ? "****" : null) + ", writePassword : " + (a_sWritePassword != null ? "****" : null) +  ", protectReadMode : " + a_eProtectRead + ", tempPath : " + a_sTempPath + ", isRemoveFont : " + a_bRemoveFont  + ", isReadOnlyOpen : " + a_bEncryption);
		
		addOpenedFile(a_sFilePath, a_sTempPath);

		EV.OPEN_EX openExEvent = EVInfoFactory.getOpenEx();
		byte[] readpassword = null;
		byte[] writepassword = null;
		
		if( a_sReadPassword != null )
			readpassword = a_sReadPassword.getBytes();
		
		if( a_sWritePassword != null )
			writepassword = a_sWritePassword.getBytes();

		if(a_bMemoryOpen)
 		{      
 			boolean bSDMounted = FeatureConfig.userConfigEnabled;
			openExEvent.SetOpenExByteBuffer(a_sFilePath, readpassword, writepassword, a_eProtectRead, null, FeatureConfig.getDefaultValue(), bSDMounted, a_bRemoveFont, a_bEncryption);	
 		}
		else
		{
			openExEvent.SetOpenEx(a_sFilePath, readpassword, writepassword, a_eProtectRead, FeatureConfig.getDefaultValue(), a_bRemoveFont, a_bEncryption);
		}
		
		engine.IOpenEx(openExEvent);

		CMLog.i("Engine", "[Out]IOpenEx() - filePath : [" + a_sFilePath+ "]");
	}
    /**
     * All nine values pass unchanged; the log prints only the first six.
     */
    @Override
    public void setReplace(String ex_szFindText, int ex_bDirection, int ex_bMatchType, int ex_bReplaceType, String ex_szReplaceText, int ex_bUseType, int ex_bCellFormat, int ex_bWZMode, int ex_bSpaceMode)
    {
        CMLog.d("Engine", "[In]ISetReplace() - a_sFind:" + ex_szFindText + "|a_bMatchWord:" + ex_bDirection + "|a_bCase:" + ex_bMatchType + "|a_bDirUp:" + ex_bReplaceType + "|a_sReplace:" + ex_szReplaceText + "|bReplaceMode:" + ex_bUseType);
		
        engine.ISetReplace(ex_szFindText, ex_bDirection, ex_bMatchType, ex_bReplaceType, ex_szReplaceText, ex_bUseType, ex_bCellFormat, ex_bWZMode, ex_bSpaceMode);
		
		CMLog.i("Engine", "[Out]ISetReplace()");
    }
    /**
     * Keeps only positive page numbers, packed to the front of a new array of the same length: [3,
     * 0, 5, -1] becomes [3, 5, 0, 0]. The array is read only when a_nPageCount > 0, so null is
     * accepted with a count of 0. bTempSave is always true, so option bit 1 has no effect; bits 2,
     * 4 and 8 map as in saveDocument. The 200 is fixed.
     */
    @Override
    public void exportPdf(String a_pszFilePath, int a_nPageCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nPenSaveOption)
	{
		CMLog.d("Engine", "[In]IExportPDF() - a_pszFilePath:" + a_pszFilePath + "|a_nCount:" + a_nPageCount + "|a_nPageArray:" + Arrays.toString(a_nPageArray) + "|a_nPageAreaMode:" + a_nPageAreaMode + "|a_nPenSaveOption:" + a_nPenSaveOption);
		EV.SAVE_EVENT saveEvent = EVInfoFactory.getSaveEvent();
		saveEvent.clear();
		
		// On Android Q and above, a path outside the non-storage area keeps only its file name under the AppPaths directory
		if( Utils.isAboveQWithNonStorageLegacy() && isNonStoragePath(a_pszFilePath) == false )
		{
			File f = new LocalFile(a_pszFilePath);
			a_pszFilePath = AppPaths.SaveDir.getSaveDir() + "/" + f.getName();
		}
		
		saveEvent.szFilePath = a_pszFilePath;
		
 		if(a_nPageCount > 0 && a_nPageArray.length > 0)
 		{
 			saveEvent.pPageArray = new int[a_nPageArray.length];
 			int pageCount = 0;
 			for(int page : a_nPageArray)
 			{
 				if(page > 0)
 				{
 					saveEvent.pPageArray[pageCount] = page;
 					pageCount++;
 				}
 			}
 		}
 		
 		saveEvent.bBackUp = true;
 		saveEvent.nPageAreaMode = a_nPageAreaMode;
 		saveEvent.bNeedDraw = false;
 		saveEvent.bTempSave = true;
 		if((a_nPenSaveOption & 2) == 2)
 			saveEvent.bInfraPenDrawSave = true;
 		if((a_nPenSaveOption & 4) == 4)
 			saveEvent.bBookMarkTOCSave = true;
 		if((a_nPenSaveOption & 8) == 8)
 			saveEvent.bZipEncryptionSave = true;
 		saveEvent.bSavePdfForPrint = false;
 		
 		engine.IExportPDF(saveEvent, 200);
		
		CMLog.i("Engine", "[Out]IExportPDF()");
	}
    /**
     * Logs the memory size under the label address; both values go to setTempFolder unchanged.
     */
    @Override
	public void setTempPath(String a_sTempPath, long a_lMemorySize)
	{
        CMLog.d("Engine", "[In]ISetTempPath() - tempPath : " + a_sTempPath + ", address : " + a_lMemorySize);    
    	
		engine.setTempFolder(a_sTempPath, a_lMemorySize);
		
		CMLog.i("Engine", "[Out]ISetTempPath()");
	}
    /**
     * Bitmap, sizes and the two trailing flags pass unchanged but are not logged.
     */
    @Override
	public void mediaInsert(String a_pImgPath, Bitmap a_bitmap, int a_width, int a_height, boolean a_bReplaceImage, String a_pMediaPath, boolean a_bLandscapeMode, boolean bThreadCreate)
	{
        CMLog.d("Engine", "[In]IMediaInsert() - a_pImgPath:" + a_pImgPath + "|bReplaceImage:" + a_bReplaceImage + "|a_pMediaPath:" + a_pMediaPath);
    	
		engine.IMediaInsert(a_pImgPath, a_bitmap, a_width, a_height, a_bReplaceImage, a_pMediaPath, a_bLandscapeMode, bThreadCreate);
		
		CMLog.i("Engine", "[Out]IMediaInsert()");
    }
    /**
     * A non-null option whose isEnable is false is replaced by null, so the engine sees either an
     * enabled option or none. false and null are appended before the option.
     */
    @Override
    public void imageInsert(String imagePath, Bitmap a_bitmap, int captionImageMaxSize, int a_nBorder, boolean isReplace, boolean isClip, int a_nRatioWidth, int a_nRatioHeight, EV.SHEET_INSERT_IMG_OPTION option)
    {
        CMLog.d("Engine", "[In]IImageInsert() - imagePath:" + imagePath + "|width:" + captionImageMaxSize + "|height:" + a_nBorder + "|isReplace:" + isReplace + "|isPosUse:" + isClip + "|x:" + a_nRatioWidth + "|y:" + a_nRatioHeight);    
		
		if (option != null)
			if (!option.isEnable)
				option = null;
		
        engine.IImageInsert(imagePath, a_bitmap, captionImageMaxSize, a_nBorder, isReplace, isClip, a_nRatioWidth, a_nRatioHeight, false, null, option);
		
		CMLog.i("Engine", "[Out]IImageInsert()");
    }
	// === PDF Etc
    @Override
	public void setReadingHighlight(String a_pFindKey, int a_bSet, int a_nMarkingColor, boolean a_bWholeWord, boolean a_bMatchCase, boolean a_bHalfFullWidth)
	{
        CMLog.d("Engine", "[In]ISetReadingHighlight() - a_sFind:" + a_pFindKey + "|a_bSet:" + a_bSet + "|a_nMarkingColor" + a_nMarkingColor + "|a_bMatchWord"+a_bWholeWord + "|a_bCase"+a_bMatchCase + "|a_bHalfFullWidth"+a_bHalfFullWidth);   	
    	
		EV.SEEK_LIST seekInfo = EVInfoFactory.getSeekList();
		seekInfo.clear();
		seekInfo.pFindKey = a_pFindKey;
		seekInfo.nMarkingColor = a_nMarkingColor;
		seekInfo.bWholeWord = a_bWholeWord;
		seekInfo.bMatchCase = a_bMatchCase;
		seekInfo.bHalfFull = a_bHalfFullWidth;
		
		engine.ISetReadingHighlight(seekInfo);
		
		CMLog.i("Engine", "[Out]ISetReadingHighlight()");
	}
	/**
	 * Both log lines are at debug level; the ByteBuffer is logged through its toString.
	 */
	@Override
	public void pdfAnnotDataImport(String a_pFileName, int a_eFileFormat, ByteBuffer a_ByteBuffer)
	{
        CMLog.d("Engine", "[In]IPDFAnnotDataImport() - path : " + a_pFileName + " annotType : " + a_eFileFormat + " ByteBuffer : " + a_ByteBuffer);
        
		engine.IPDFAnnotDataImport(a_pFileName, a_eFileFormat, a_ByteBuffer);
        
        CMLog.d("Engine", "[Out]IPDFAnnotDataImport()");
	}

	/**
	 * Unlogged; the three listeners go to the engine unchanged.
	 */
	@Override
	public void setViewListener(ViewListener infoViewer, EventCallback xIEvlistener, EditorObjectListener xIEolistener)
	{
		engine.setViewListener(infoViewer, xIEvlistener, xIEolistener);
	}

	/************************************************************************/
	/*	EV Engine Method
	/************************************************************************/
	@Override
	public PROPERTIES getProperties()
	{
		// Held on the static LOCK with setProperties, so a property read does not interleave with
		// a property write made through this bridge.
		synchronized (LOCK)
		{
			CMLog.d("Engine", "[In]IGetProperties()");
			PROPERTIES a_Prop = EVInfoFactory.getProperties();
			engine.IGetProperties(a_Prop);

			CMLog.i("Engine", "[Out]IGetProperties() - Result:" + a_Prop);
			return a_Prop;
		}
	}

	/**
	 * Returns 0 without an engine call while engineHandle is 0, the same guard getDocType uses
	 * with 255.
	 */
	@Override
	public int getPenType()
	{
		if ( engineHandle != 0 )
		{
			return engine.IGetPenType();
		}
		return 0;
	}

	/**
	 * Returns true whenever the engine call returns without throwing; the result does not depend
	 * on the engine.
	 */
	@Override
	public boolean getPageInfo(final int a_nPageNum, final PAGE_INFO a_Info)
	{
		CMLog.d("Engine", "[In]IGetPageInfo() nPageNum :" + a_nPageNum);
		engine.IGetPageInfo(a_nPageNum, a_Info);

		CMLog.i("Engine", "[Out]IGetPageInfo()");
		return true;
	}

	/**
	 * Boolean from IIsChartsheet, logged and returned.
	 */
	@Override
	public boolean isChartsheet()
	{
		CMLog.d("Engine", "[In]IIsChartsheet()");
		boolean isChartSheet = engine.IIsChartsheet();

		CMLog.i("Engine", "[Out]IIsChartsheet() - Result:" + isChartSheet);
		return isChartSheet;
	}

	@Override
	public boolean isSheetEditingObject()
	{
		CMLog.d("Engine", "[In]IIsSheetEditingObject()");
		boolean bSheetEditingObject = engine.IIsSheetEditingObject();

		CMLog.i("Engine", "[Out]IIsSheetEditingObject() - Result:" + bSheetEditingObject);
		return bSheetEditingObject;
	}

	/**
	 * Unlogged; the caller's sorting struct is filled and the boolean returned.
	 */
	@Override
	public boolean getSortKeyInfoExtend( final SORTING_INFO a_SortParams)
	{
		return engine.ISheetGetSortKeyInfoExtend(a_SortParams);
	}

	/**
	 * Logs only the rect's top edge, or an empty string when a_Rect is null.
	 */
	@Override
	public boolean getDataValidationListButtonRange( Rect a_Rect )
	{
		CMLog.d("Engine", "[In]IGetDataValidationListButtonRange()");
		boolean bResult = engine.IGetDataValidationListButtonRange(a_Rect);

		CMLog.i("Engine", "[Out]IGetDataValidationListButtonRange() result : "+bResult+", rect : "+( a_Rect!=null ? a_Rect.top : "" ));
		return bResult;
	}

	/**
	 * The log reads three fields, so a_Flow must be non-null; there is no [Out] log.
	 */
	@Override
	public boolean getTextFlowInfo(final TEXT_FLOW a_Flow)
	{
		CMLog.d("Engine", "[In]IGetTextFlowInfo(), bUndo : " + a_Flow.bUndo + ", nTextFlow : " + a_Flow.nTextFlow + ", nApplyTo : " + a_Flow.nApplyTo);
		return engine.IGetTextFlowInfo(a_Flow);
	}

	/**
	 * Logs eight fields, then returns the engine's boolean with no [Out] line.
	 */
	@Override
	public boolean setWatermark(final WATERMARK a_WTMark)
	{
		CMLog.d("Engine", "[In]ISetWatermark() - strText : [" + a_WTMark.strText + "], nSelector : [" + a_WTMark.nSelector + "], nTextSize : [" + a_WTMark.nTextSize + "], nScale : [" + a_WTMark.nScale
				+ "], bLayoutDiagonal : [" + a_WTMark.bLayoutDiagonal + "], bSemitransparent : [" + a_WTMark.bSemitransparent + "], bWashout : [" + a_WTMark.bWashout + "], strImagePath : ["
				+ a_WTMark.strImagePath + "]");
		return engine.ISetWatermark(a_WTMark);
	}

	/**
	 * String concatenation in the log prints null rather than throwing; the engine boolean is
	 * logged and returned.
	 */
	@Override
	public boolean setWordBorder(final WORDBORDER a_WordBorder)
	{
		CMLog.d("Engine", "[In]ISetWordBorder() - " + a_WordBorder);
		boolean bResult = engine.ISetWordBorder(a_WordBorder);
		CMLog.i("Engine", "[Out]ISetWordBorder() - Result:" + bResult);
		return bResult;
	}

	/**
	 * The [Out] log calls toString on the struct, so it must be non-null.
	 */
	@Override
	public boolean getEditSymbolShowStateInfo( final EV.SHOW_EDIT_SYMBOL_INFO a_stEditSymbolShowInfo )
	{
		CMLog.d("Engine", "[In]IGetEditSymbolShowStateInfo()");
		boolean bOk = engine.IGetEditSymbolShowStateInfo(a_stEditSymbolShowInfo);

		CMLog.i("Engine", "[Out]IGetEditSymbolShowStateInfo() -  Result:" + bOk + ", " + a_stEditSymbolShowInfo.toString());
		return bOk;
	}

	/**
	 * Public but not an override; it only forwards to engine.setClearListener.
	 */
	public void setClearListener()
	{
		engine.setClearListener();
	}

	/**
	 * The master flag goes as its own argument, and the six symbol flags go into the factory
	 * struct, with bTap stored in bTab. The struct is not cleared, so its other fields keep
	 * earlier values.
	 */
	@Override
	public void setShowEditSymbolState(final boolean a_bShowEditSymbol, final boolean bSpace, final boolean bCR, final boolean bTap, final boolean bAnchor, final boolean bBreakCode, final boolean bHiddenText)
	{
		CMLog.d("Engine", "[In]ISetShowEditSymbolState() - a_bShowEditSymbol : [" + a_bShowEditSymbol + "], bSpace : [" + bSpace + "], bCR : [" + bCR + "], bTap : [" + bTap + "], bAnchor : ["
				+ bAnchor + "], bBreakCode : [" + bBreakCode + "], bHiddenText : [" + bHiddenText + "]");

		final SHOW_EDIT_SYMBOL_INFO stEditSyleParam = EVInfoFactory.getShowEditSymbolInfo();
		stEditSyleParam.bSpace = bSpace;
		stEditSyleParam.bCR = bCR;
		stEditSyleParam.bTab = bTap;
		stEditSyleParam.bAnchor = bAnchor;
		stEditSyleParam.bBreakCode = bBreakCode;
		stEditSyleParam.bHiddenText = bHiddenText;
		engine.ISetShowEditSymbolState(a_bShowEditSymbol, stEditSyleParam);

		CMLog.i("Engine", "[Out]ISetShowEditSymbolState()");
	}

	/**
	 * Logs each array in full with Arrays.toString, which tolerates null; nCnt passes unchanged.
	 */
	@Override
	public void setPenPosition(final int[] a_pX, final int[] a_pY, final int[] a_pTime, final int[] a_pPressure, final int nCnt)
	{
		CMLog.d("Engine", "[In]ISetPenPosition() - a_pX:" + Arrays.toString(a_pX) + "|a_pY:" + Arrays.toString(a_pY) + "|a_pTime:" + Arrays.toString(a_pTime) + "|a_pPressure:" + Arrays.toString(a_pPressure)
				+ "|nCnt:" + nCnt);

		engine.ISetPenPosition(a_pX, a_pY, a_pTime, a_pPressure, nCnt);

		CMLog.i("Engine", "[Out]ISetPenPosition()");
	}

	/**
	 * The range array passes unchanged and is not logged.
	 */
	@Override
	public void setAutofilterButtonConfigurationEx( final String[] a_Range )
	{
		CMLog.d("Engine", "[In]ISetAutofilterButtonConfigurationEx()");
		engine.ISetAutofilterButtonConfigurationEx(a_Range);
		CMLog.i("Engine", "[Out]ISetAutofilterButtonConfigurationEx()");
	}

	@Override
	public boolean isAllCommentsDisplayed()
	{
		CMLog.d("Engine", "[In]IIsAllCommentsDisplayed()");
		boolean bRet = engine.IIsAllCommentsDisplayed();
		CMLog.i("Engine", "[Out]IIsAllCommentsDisplayed() - Result:" + bRet);
		return bRet;
	}

	/**
	 * No-argument overload: passes -3, which the log names END_WAITING, under the engine monitor.
	 */
	@Override
	public void stopSlideEffect()
	{
		synchronized (engine)
		{
			CMLog.d("Engine", "[In]IStopSlideEffect() - END_WAITING");
			engine.IStopSlideEffect(-3);
			CMLog.i("Engine", "[Out]IStopSlideEffect()");
		}
	}

	/**
	 * Returns null before initialization. Otherwise it clears every entry of the factory array and
	 * lets the engine fill it. The array length is whatever the factory provides, and the for-each
	 * loop throws if any entry is null.
	 */
	@Override
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo()
	{
		CMLog.d("Engine", "[In]IGetPageDisplayInfo()");
		if (!isInitialized())
		{
			return null;
		}

		final PAGE_DISPLAY_INFO[] pageDisplayInfo = EVInfoFactory.getPageDisplayInfos();
		for (PAGE_DISPLAY_INFO info : pageDisplayInfo)
		{
			info.clear();
		}

		engine.IGetPageDisplayInfo(pageDisplayInfo);

		CMLog.i("Engine", "[Out]IGetPageDisplayInfo() - Result:" + Arrays.toString(pageDisplayInfo));
		return pageDisplayInfo;
	}

	@Override
	public boolean isNextEffect()
	{
		CMLog.d("Engine", "[In]IIsNextEffect()");
		boolean bResult = engine.IIsNextEffect();
		CMLog.i("Engine", "[Out]IIsNextEffect() - Result:" + bResult);
		return bResult;
	}

	/**
	 * The caller's int array is filled in place and the boolean returned.
	 */
	@Override
	public boolean getCurrentTableMaxRowColInfo(final int[] a_nMaxRow)
	{
		CMLog.d("Engine", "[In]IGetCurrentTableMaxRowColInfo_Editor()");
		boolean bResult = engine.IGetCurrentTableMaxRowColInfo_Editor(a_nMaxRow);
		CMLog.i("Engine", "[Out]IGetCurrentTableMaxRowColInfo_Editor() - Result:" + bResult);
		return bResult;
	}

	/**
	 * Unlogged; the caller's table info is filled in place.
	 */
	@Override
	public boolean getTableInfo( final TABLE_INFO a_tTableInfoWrapper)
	{
		return engine.IGetTableInfo(a_tTableInfoWrapper);
	}

	@Override
	public boolean isExistAutoToc()
	{
		CMLog.d("Engine", "[In]IIsExistAutoTOC()");
		boolean result = engine.IIsExistAutoTOC();
		CMLog.i("Engine", "[Out]IIsExistAutoTOC() - Result:" + result);
		return result;
	}

	@Override
	public SCROLLINFO_EDITOR getScrollInfoEditor()
	{
		CMLog.d("Engine", "[In]IGetScrollInfo_Editor()");

		SCROLLINFO_EDITOR ssScrollInfo = EVInfoFactory.getScrollInfoEditor();

		CMLog.i("Engine", "[Out]IGetScrollInfo_Editor() - " + ssScrollInfo.toString());
		return ssScrollInfo;
	}

	@Override
	public boolean isLockTrackChanges()
	{
		CMLog.d("Engine", "[In]IIsLockTrackChanges()");

		boolean result = engine.IIsLockTrackChanges();

		CMLog.i("Engine", "[Out]IIsLockTrackChanges() result : " + result);
		return result;
	}

	/**
	 * True when findOpenedFile returns null for the path, false when an entry exists.
	 */
	@Override
	public boolean canOpenFile(final String OpenFilePath)
	{
		CMLog.d("Engine", "[CheckOpenedFileList] path : " + OpenFilePath);

		if (findOpenedFile(OpenFilePath) == null)	// path 에 대한 파일과 엔진이 없는 경우
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Adds only when canOpenFile is true. The entry holds EVInfoFactory.copy(), the engine's
	 * current interface handle value and both paths. A path already listed returns false and adds
	 * nothing.
	 */
	@Override
	public boolean addOpenedFile(final String OpenFilePath, final String TempFilePath)
	{
		CMLog.d("Engine", "[AddOpenedFileList] Path : " + OpenFilePath + ", TempPath : " + TempFilePath);

		if (canOpenFile(OpenFilePath))
		{
			openedFiles.add(new OpenedFile(EVInfoFactory.copy(), engine.IGetInterfaceHandleValue(), OpenFilePath, TempFilePath));

			return true;
		}
		return false;
	}

	/**
	 * Unlogged; the index array and its size pass unchanged.
	 */
	@Override
	public boolean setReviewerShowState(final int[] aReviewIndex, final int aReviewIndexSize)
	{
		return engine.ISetReviewerShowState(aReviewIndex, aReviewIndexSize);
	}

	@Override
	public boolean getReviewerInfo(final int aReviewIndex, final WORD_REVIEWER_INFO revInfo)
	{
		return engine.IGetReviewerInfo(aReviewIndex, revInfo);
	}

	/**
	 * Delegates with page 0, so the log shows this pair wrapped around the page-specific pair.
	 */
	@Override
	public int isPenDataForSlideShow()
	{
		CMLog.d("Engine", "[In]IIsPenDataForSlideShow()");
		int nResult = isPenDataForSlideShow(0);
		CMLog.i("Engine", "[Out]IIsPenDataForSlideShow() - Result:" + nResult);
		return nResult;
	}

	@Override
	public boolean replaceDrmFile(final String strOrgPath, final String strPkgPath, final String strPrimaryPath, final String strReplacePath)
	{
		CMLog.d("Engine", "[In]IReplaceDRMfile() - orgFilePath : " + strOrgPath + ", enPkgPath : " + strPkgPath + ", primaryPath : " + strPrimaryPath + ", replaceFile : " + strReplacePath);
		boolean nResult = engine.IReplaceDRMfile(strOrgPath, strPkgPath, strPrimaryPath, strReplacePath);
		CMLog.i("Engine", "[Out]IReplaceDRMfile() - Result:" + nResult);
		return nResult;
	}

	/**
	 * Uses getViewOption, which logs its own pair, and reports true only for option 4.
	 */
	@Override
	public boolean isNoMarginView()
	{
		CMLog.d("Engine", "[In]IIsNoMarginView()");
		int nViewOption = getViewOption();
		boolean bResult = (nViewOption == 4);
		CMLog.i("Engine", "[Out]IIsNoMarginView() - Result:" + bResult);
		return bResult;
	}

	@Override
	public int isContinuePageView()
	{
		CMLog.d("Engine", "[In]IIsContinuePageView_Editor()");
		int nResult = engine.IIsContinuePageView_Editor();

		CMLog.i("Engine", "[Out]IIsContinuePageView_Editor() - Result:" + nResult);
		return nResult;
	}

	@Override
	public int isItalicAttr()
	{
		CMLog.d("Engine", "[In]IIsItalicAttr()");
		int result = engine.IIsItalicAttr();
		CMLog.i("Engine", "[Out]IIsItalicAttr() - Result:" + result);
		return result;
	}

	@Override
	public int getRefNoteStatus()
	{
		CMLog.d("Engine", "[In]IGetRefNoteStatus()");
		int nRefNoteStatus = engine.IGetRefNoteStatus();
		CMLog.i("Engine", "[Out]IGetRefNoteStatus() - Result:" + nRefNoteStatus);
		return nRefNoteStatus;
	}

	@Override
	public boolean isExistComment()
	{
		CMLog.d("Engine", "[In]IIsExistComment()");
		boolean nResult = engine.IIsExistComment();
		CMLog.i("Engine", "[Out]IIsExistComment()");
		return nResult;
	}

	/**
	 * The [Out] log prints the method name, not the range.
	 */
	@Override
	public String getSelectionRange()
	{
		CMLog.d("Engine", "[In]IGetSelectionRange()");
		String szRange = engine.IGetSelectionRange();
		CMLog.i("Engine", "[Out]IGetSelectionRange() - Result:" + "IGetSelectionRange()");
		return szRange;
	}

	@Override
	public int isStartOfSentence()
	{
		CMLog.d("Engine", "[In]IsStartOfSentence_Editor()");
		int nResult = engine.IIsStartOfSentence_Editor();
		CMLog.i("Engine", "[Out]IsStartOfSentence_Editor() - Result:" + nResult);
		return nResult;
	}

	@Override
	public int isWebMode()
	{
		CMLog.d("Engine", "[In]IsWebMode()");
		int nResult = engine.IsWebMode();
		CMLog.i("Engine", "[Out]IsWebMode() - Result:" + nResult);
		return nResult;
	}

	@Override
	public int getSectionDocumentInfo()
	{
		return engine.IGetSectionDocumentInfo();
	}

	/**
	 * Fills the paragraph struct in place; setParaAttribute sends a caller struct the other way.
	 */
	@Override
	public PARAATT_INFO getParaAttInfo()
	{
		CMLog.d("Engine", "[In]IGetParaAttInfo_Editor()");

		PARAATT_INFO paraAtt = EVInfoFactory.getParaAttInfo();
		engine.IGetParaAttInfo(paraAtt);

		CMLog.i("Engine", "[Out]IGetParaAttInfo_Editor() - " + paraAtt.toString());
		return paraAtt;
	}

	/**
	 * Fills the factory data label struct, the same getter IChartDataLabelModify writes before
	 * sending.
	 */
	@Override
	public CHART_DATALABEL getChartDataLabelInfo()
	{
		CMLog.d("Engine", "[In]IGetChartDataLabelInfo()");
		CHART_DATALABEL pChartDataLabelWrapper = EVInfoFactory.getChartDataLabel();

		engine.IGetChartDataLabelnfo(pChartDataLabelWrapper);

		CMLog.i("Engine", "[Out]IGetChartDataLabelInfo() - Result:" + pChartDataLabelWrapper);
		return pChartDataLabelWrapper;
	}

	/**
	 * Only an engine result of exactly 1 maps to true.
	 */
	@Override
	public boolean isPenDrawFrameShow()
	{
		CMLog.d("Engine", "[In]IsPenDrawFrameShow()");
		int nResult = engine.IsPenDrawFrameShow();
		boolean bResult = (nResult == 1);
		CMLog.i("Engine", "[Out]IsPenDrawFrameShow() - Result:" + bResult);
		return bResult;
	}

	/**
	 * Double-fetch as in getBorderProperty; the shape getters that follow use the same pattern.
	 */
	@Override
	public SHAPE_FILL getShapeFillInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeFillInfo()");
		engine.IGetShapeFillInfo(EVInfoFactory.getShapeFill());
		final SHAPE_FILL pWrapper = EVInfoFactory.getShapeFill();
		CMLog.i("Engine", "[Out]IGetShapeFillInfo() - Result:" + pWrapper);
		return pWrapper;
	}

	@Override
	public SHAPE_GLOW getShapeGlowInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeGlowInfo()");
		engine.IGetShapeGlowInfo(EVInfoFactory.getShapeGlow());
		final SHAPE_GLOW pWrapper = EVInfoFactory.getShapeGlow();
		CMLog.i("Engine", "[Out]IGetShapeGlowInfo() - Result:" + pWrapper);
		return pWrapper;
	}

	@Override
	public SHAPE_3D_FORMAT getShape3DFormatInfo()
	{
		CMLog.d("Engine", "[In]IGetShape3DFormatInfo()");
		engine.IGetShape3DFormatInfo(EVInfoFactory.getShape3DFormat());
		final SHAPE_3D_FORMAT pWrapper = EVInfoFactory.getShape3DFormat();
		CMLog.i("Engine", "[Out]IGetShape3DFormatInfo() - Result:" + pWrapper);
		return pWrapper;
	}

	@Override
	public SHAPE_3D_ROTATION getShape3DRotationInfo()
	{
		CMLog.d("Engine", "[In]IGetShape3DRotationInfo()");
		engine.IGetShape3DRotationInfo(EVInfoFactory.getShape3DRotation());
		final SHAPE_3D_ROTATION pWrapper = EVInfoFactory.getShape3DRotation();
		CMLog.i("Engine", "[Out]IGetShape3DRotationInfo() - Result:" + pWrapper);
		return pWrapper;
	}

	@Override
	public EV.SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeArtisticEffectInfo()");
		engine.IGetShapeArtisticEffectInfo(EVInfoFactory.getShapeArtisticEffect());
		EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffectWrapper = EVInfoFactory.getShapeArtisticEffect();
		CMLog.i("Engine", "[Out]IGetShapeArtisticEffectInfo() - Result:" + shapeArtisticEffectWrapper);
		return shapeArtisticEffectWrapper;
	}

	@Override
	public SHAPE_LINE_COLOR getShapeLineColorInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeLineColorInfo()");
		engine.IGetShapeLineColorInfo(EVInfoFactory.getShapeLineColor());
		SHAPE_LINE_COLOR shapeLineColorWrapper = EVInfoFactory.getShapeLineColor();
		CMLog.i("Engine", "[Out]IGetShapeLineColorInfo() - Result:" + shapeLineColorWrapper);
		return shapeLineColorWrapper;
	}

	@Override
	public SHAPE_LINE_STYLE getShapeLineStyleInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeLineStyleInfo()");
		engine.IGetShapeLineStyleInfo(EVInfoFactory.getShapeLineStyle());
		SHAPE_LINE_STYLE shapeLineStyleWrapper = EVInfoFactory.getShapeLineStyle();
		CMLog.i("Engine", "[Out]IGetShapeLineStyleInfo() - Result:" + shapeLineStyleWrapper);
		return shapeLineStyleWrapper;
	}

	/**
	 * Unlogged, as are isPdfCopyAble and isPdfAddNoteAble; isPdfSaveAble logs.
	 */
	@Override
	public boolean isPdfPrintAble()
	{
		return engine.IIsPDFPrintAble();
	}

	@Override
	public boolean isPdfCopyAble()
	{
		return engine.IIsPDFCopyAble();
	}

	@Override
	public boolean isPdfAddNoteAble()
	{
		return engine.IIsPDFAddnoteAble();
	}

	@Override
	public boolean isPdfSaveAble()
	{
		CMLog.d("Engine", "[In]IIsPDFSaveAble()");
		boolean bResult = engine.IIsPDFSaveAble();
		CMLog.i("Engine", "[Out]IIsPDFSaveAble() - Result:" + bResult);
		return bResult;
	}

	@Override
	public boolean isSlideShow()
	{
		CMLog.d("Engine", "[In]IIsSlideShow()");
		boolean bResult = engine.IIsSlideShow();
		CMLog.i("Engine", "[Out]IIsSlideShow() - Result:" + bResult);
		return bResult;
	}

	@Override
	public boolean isSlideShowing()
	{
		CMLog.d("Engine", "[In]IIsSlideShowing()");
		boolean bResult = engine.IIsSlideShowing();
		CMLog.i("Engine", "[Out]IIsSlideShowing() - Result:" + bResult);
		return bResult;
	}

	@Override
	public boolean isLassoViewMode()
	{
		CMLog.d("Engine", "[In]IsLassoViewMode_Editor()");
		boolean bLassoViewMode = engine.IsLassoViewMode_Editor();
		CMLog.i("Engine", "[Out]IsLassoViewMode_Editor() - Result:" + bLassoViewMode);
		return bLassoViewMode;
	}

	@Override
	public SCREEN_INFO getScreenPos()
	{
		CMLog.d("Engine", "[In]IGetScreenPos()");

		return EVInfoFactory.getScreenInfo();
	}

	/************************************************************************/
	/*	Constructor
	/************************************************************************/
	public EngineBridge(Context context)
	{
		super(context);
		this.context = context;
	}

	/************************************************************************/
	/*	Manipulate Engine
	/************************************************************************/
	@Override
	public void setSlideLayoutThumbnailListener(PptDrawListener aLsnPptDraw)
	{
		engine.setSlideLayoutThumbnailListener(aLsnPptDraw);
	}

	@Override
	public void setSpellCheckListener(SpellCheckListener listener)
	{
		engine.setSpellCheckListener(listener);
	}

	/**
	 * Appends true after the short value.
	 */
	@Override
	public void setPictureRestore(short shVal)
	{
		CMLog.d("Engine", "[In]ISetPictureRestore()");
		engine.ISetPictureRestore(shVal, true);
		CMLog.i("Engine", "[Out]ISetPictureRestore()");
	}

	@Override
	public void setAnnotationShow(boolean bShow)
	{
		CMLog.d("Engine", "[In]IAnnotationShow() - bEnable:" + bShow);
		engine.IAnnotationShow(bShow);
		CMLog.i("Engine", "[Out]IAnnotationShow()");
	}

	/**
	 * The engine call always runs; the settings write follows only for modes 0 and 2, so mode 1
	 * changes the engine without being stored. The value is stored under
	 * key_word_track_change_mode.
	 */
	@Override
	public void setTrackChangesMode(boolean a_bEnable, int a_nMode)
	{
		CMLog.d("Engine", "[In]ISetTrackChangesMode() - a_bEnable : [" + a_bEnable + "], a_nMode : [" + a_nMode + "]");
		engine.ISetTrackChangesMode(a_bEnable, a_nMode);
		CMLog.i("Engine", "[Out]ISetTrackChangesMode()");
		// only modes 0 and 2 are stored in the settings
		if (a_nMode != 0 && a_nMode != 2)
		{
			return;
		}
		SettingsStore.getInstance().putInt(context, "key_word_track_change_mode", a_nMode);
	}

	/**
	 * The boolean becomes short 1 or 0, followed by the range string.
	 */
	@Override
	public void setRangeInputStart(boolean bSheet, String strItem)
	{
		CMLog.d("Engine", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + bSheet + "], a_szRange : [" + strItem + "]");
		engine.IRangeInputStartSetRange(bSheet == true ? (short) 1 : (short) 0, strItem);

		CMLog.i("Engine", "[Out]IRangeInputStart() - Result:" + "IRangeInputStart()");
	}

	@Override
	public void insertTextBox(boolean bVert, boolean bPreset)
	{
		CMLog.d("Engine", "[In]IInsertTextBox() - aVert:" + bVert + "bPreset : [" + bPreset + "]");
		engine.IInsertTextBox(bVert, bPreset);
		CMLog.i("Engine", "[Out]IInsertTextBox()");
	}

	@Override
	public void setNumberingValue(boolean a_bRestartNum, boolean a_bContinuous, boolean a_bChangeValue, int a_nStartNum)
	{
		CMLog.d("Engine", "[In]INumberingSetValue() - a_bRestartNum:" + a_bRestartNum + "|a_bContinuous:" + a_bContinuous + "|a_bChangeValue:" + a_bChangeValue
				+ "|a_nStartNum:" + a_nStartNum);
		engine.INumberingSetValue(a_bRestartNum, a_bContinuous, a_bChangeValue, a_nStartNum);
		CMLog.i("Engine", "[Out]INumberingSetValue()");
	}

	/**
	 * The log reads three fields of a_MemoInfo, so it must be non-null.
	 */
	@Override
	public boolean memoCommand(final int nCommandType, final MEMO_CMD_DATA a_MemoInfo)
	{
		CMLog.d("Engine", "[In]IMemoCommand() - command_type : " + nCommandType + " nXPos: " + a_MemoInfo.nXPos + " nYPos : " + a_MemoInfo.nYPos + " nMemoId : " + a_MemoInfo.nMemoId);
		boolean nResult = engine.IMemoCommand(nCommandType, a_MemoInfo);
		CMLog.i("Engine", "[Out]IMemoCommand() - Result:" + nResult);
		return nResult;
	}

	/**
	 * Starts the RepeatHandler loop; ticks then run on the handler's looper until onTimerStop or
	 * close.
	 */
	@Override
	public void onTimerStart()
	{
		CMLog.d("Engine", "[OnTimerStart]");
		handler.setRunning(true);
	}

	/**
	 * Stops the RepeatHandler loop; close does the same.
	 */
	@Override
	public void onTimerStop()
	{
		CMLog.d("Engine", "[OnTimerStop]");
		handler.setRunning(false);
	}

	/**
	 * Double-fetch of the picture color struct, as in getBorderProperty.
	 */
	@Override
	public EV.SHAPE_PICTURE_COLOR getShapePictureColor() {
		CMLog.d("Engine", "[In]IGetShapePictureColorInfo()");
		this.engine.IGetShapePictureColorInfo(EVInfoFactory.getShapePictureColor());
		EV.SHAPE_PICTURE_COLOR colorInfo = EVInfoFactory.getShapePictureColor();
		CMLog.i("Engine", "[Out]IGetShapePictureColorInfo() - Result:" + colorInfo);
		return colorInfo;
	}
	
	
	@Override
	public boolean isTextEditableSmartArt(){
		return engine.IIsTextEditableSmartArt();
	}
	
	/**
	 * Public helper used by isNoMarginView; logs its own pair.
	 */
	public int getViewOption() {
		CMLog.d("Engine", "[In]IGetViewOption()");
		int optionMode = this.engine.IGetViewOption();
		CMLog.i("Engine", "[Out]IGetViewOption() - Result:" + optionMode);
		return optionMode;
	}
	@Override
	public EV.SHAPE_PICTURE_CORRECTION getShapePictureCorrection() {
		CMLog.d("Engine", "[In]IGetShapePictureCorrectionInfo()");
		this.engine.IGetShapePictureCorrectionInfo(EVInfoFactory.getShapePictureCorrection());
		EV.SHAPE_PICTURE_CORRECTION pictureCorrection = EVInfoFactory.getShapePictureCorrection();
		CMLog.i("Engine", "[Out]IGetShapePictureCorrectionInfo() - Result:" + pictureCorrection);

		return pictureCorrection;
	}
	@Override
	public boolean isWaitingFlag() {
		CMLog.d("Engine", "[In]IIsWaitingFlag()");
		boolean ret = this.engine.IIsWaiting();
		CMLog.i("Engine", "[Out]IIsWaitingFlag() - Result:" + ret);
		return ret;
	}
	/**
	 * RepeatHandler calls this under the engine monitor; direct callers get no lock from this
	 * method.
	 */
	public void runTimer() {
		this.engine.ITimer();
	}

	@Override
	public EV.SHAPE_REFLECTION getShapeReflection() {
		CMLog.d("Engine", "[In]IGetShapeReflectionInfo()");
		this.engine.IGetShapeReflectionInfo(EVInfoFactory.getShapeReflection());
		EV.SHAPE_REFLECTION reflectionInfo = EVInfoFactory.getShapeReflection();
		CMLog.i("Engine", "[Out]IGetShapeReflectionInfo() - Result:" + reflectionInfo);
		return reflectionInfo;
	}
	/**
	 * Logs and queries under the engine monitor, so it waits for any tick or slide show block in
	 * progress.
	 */
	@Override
	public boolean isWaitingStatus() {
		synchronized (this.engine)
		{
			CMLog.d("Engine", "[In]IIsWaitingStatus()");
			boolean bStatus = this.engine.IIsWaitingStatus();
			CMLog.i("Engine", "[Out]IIsWaitingStatus() - Result:" + bStatus);
			return bStatus;
		}
	}

	@Override
	public EV.SHAPE_SHADOW getShapeShadow() {
		CMLog.d("Engine", "[In]IGetShapeShadowInfo()");
		this.engine.IGetShapeShadowInfo(EVInfoFactory.getShapeShadow());
		EV.SHAPE_SHADOW shadowInfo = EVInfoFactory.getShapeShadow();
		CMLog.i("Engine", "[Out]IGetShapeShadowInfo() - Result:" + shadowInfo);

		return shadowInfo;
	}
	@Override
	public boolean isWholeSheetSelected() {
		CMLog.d("Engine", "[In]IIsWholeSheetSelected()");
		boolean bWholeSelected = this.engine.IIsWholeSheetSelected();
		CMLog.i("Engine", "[Out]IIsWholeSheetSelected() - Result:" + bWholeSelected);

		return bWholeSelected;
	}
	@Override
	public EV.SHAPE_SIZE getShapeSize() {
		CMLog.d("Engine", "[In]IGetShapeSizeInfo()");
		this.engine.IGetShapeSizeInfo(EVInfoFactory.getShapeSize());
		EV.SHAPE_SIZE shapeSizeInfo = EVInfoFactory.getShapeSize();
		CMLog.i("Engine", "[Out]IGetShapeSizeInfo() - Result:" + shapeSizeInfo);

		return shapeSizeInfo;
	}
	@Override
	public boolean isWholeTextMarked() {
		CMLog.d("Engine", "[In]IIsWholeTextMarked()");
		boolean bWholeTextMarked = this.engine.IIsWholeTextMarked();
		CMLog.i("Engine", "[Out]IIsWholeTextMarked() result : " + bWholeTextMarked);
		return bWholeTextMarked;
	}

	@Override
	public EV.SHAPE_SOFTEDGE getShapeSoftEdge() {
		CMLog.d("Engine", "[In]IGetShapeSoftEdgeInfo()");
		this.engine.IGetShapeSoftEdgeInfo(EVInfoFactory.getShapeSoftEdge());
		EV.SHAPE_SOFTEDGE softEdgeInfo = EVInfoFactory.getShapeSoftEdge();
		CMLog.i("Engine", "[Out]IGetShapeSoftEdgeInfo() - Result:" + softEdgeInfo);

		return softEdgeInfo;
	}
	@Override
	public boolean isWordHeaderFooterEditable() {
		CMLog.d("Engine", "[In]IIsWordHeaderFooterEditable()");
		boolean bWordHeadFootEditable = this.engine.IIsWordHeaderFooterEditable();
		CMLog.i("Engine", "[Out]IIsWordHeaderFooterEditable() ret : " + bWordHeadFootEditable);
		return bWordHeadFootEditable;
	}

	@Override
	public EV.SHAPE_TEXTBOX getShapeTextBox() {
		CMLog.d("Engine", "[In]IGetShapeTextBoxInfo()");
		this.engine.IGetShapeTextBoxInfo(EVInfoFactory.getShapeTextBox());
		EV.SHAPE_TEXTBOX textBoxInfo = EVInfoFactory.getShapeTextBox();
		CMLog.i("Engine", "[Out]IGetShapeTextBoxInfo() - Result:" + textBoxInfo);

		return textBoxInfo;
	}
	@Override
	public void noMarginView() {
		CMLog.d("Engine", "[In]INoMarginView");
		this.engine.INoMarginView();
		CMLog.i("Engine", "[Out]INoMarginView");

	}
	@Override
	public int getSheetCount() {
		CMLog.d("Engine", "[In]IGetSheetCount()");
		int sheetCnt = this.engine.IGetSheetCount();
		CMLog.i("Engine", "[Out]IGetSheetCount() - Result:" + sheetCnt);
		return sheetCnt;
	}
	@Override
	public void pdfApplySlideAnnot() {
		this.engine.IPDFApplySlideAnnot();
	}
	/**
	 * Calls the same IGetEditorMode as getEditorMode; only the log label differs.
	 */
	@Override
	public int getSheetEditorMode() {
		CMLog.d("Engine", "[In]IGetSheetEditorMode()");
		int editorMode = this.engine.IGetEditorMode();
		CMLog.i("Engine", "[Out]IGetSheetEditorMode() - Result:" + editorMode);
		return editorMode;

	}
	/**
	 * Returns false without an engine call when isPdfDocument is false.
	 */
	@Override
	public boolean isPDFUpdated() {
		CMLog.d("Engine", "[In]IPDFUpdated()");
		boolean bPDFUpdated = false;
		if (isPdfDocument())
			bPDFUpdated = this.engine.IPDFUpdated();

		CMLog.i("Engine", "[Out]IPDFUpdated() - Result:" + bPDFUpdated);
		return bPDFUpdated;
	}
	@Override
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo() {
		CMLog.d("Engine", "[In]IGetSheetHyperLinkInfo()");
		EV.HYPER_LINK_EDITOR hyperLinkInfo = EVInfoFactory.getHyperLinkEditor();
		this.engine.IGetSheetHyperLinkInfo(hyperLinkInfo);
		CMLog.i("Engine", "[Out]IGetSheetHyperLinkInfo()");
		return hyperLinkInfo;
	}
	@Override
	public void rangeInputStop() {
		CMLog.d("Engine", "[In]IRangeInputStop()");
		this.engine.IRangeInputStop();
		CMLog.i("Engine", "[Out]IRangeInputStop() - Result:IRangeInputStop()");
	}
	@Override
	public int getSheetMultiSelectionCount() {
		CMLog.d("Engine", "[In]IGetSheetMultiSelectionCount()");
		int nCnt = this.engine.IGetSheetMultiSelectionCount();
		CMLog.i("Engine", "[Out]IGetSheetMultiSelectionCount() - Result:" + nCnt);
		return nCnt;
	}
	@Override
	public void reDraw() {
		CMLog.d("Engine", "[In]IReDraw()");
		this.engine.IReDraw();
		CMLog.i("Engine", "[Out]IReDraw()");
	}

	@Override
	public void setPenTransparency(int nTransparency) {
		CMLog.d("Engine", "[In]ISetPenTransparency() - nTransparency:" + nTransparency);
		this.engine.ISetPenTransparency(nTransparency);
		CMLog.i("Engine", "[Out]ISetPenTransparency()");
	}
	/**
	 * Passes true and false; entry log only.
	 */
	@Override
	public String[] getSheetNameList() {
		CMLog.d("Engine", "[In]IGetSheetNameList()");
		String[] cmts = this.engine.IGetSheetNameList(true, false);
		return cmts;
	}
	@Override
	public void removeAllPDFAnnotation() {
		CMLog.d("Engine", "[In]IRemoveAllPDFAnnotation()");
		this.engine.IRemoveAllPDFAnnotation();
		CMLog.i("Engine", "[Out]IRemoveAllPDFAnnotation()");
	}
	@Override
	public EV.SHEET_PROTECT_OPTION getSheetProtection() {
		CMLog.d("Engine", "[In]IGetSheetProtection()");
		this.engine.IGetSheetProtection(EVInfoFactory.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION sheetProtectionInfo = EVInfoFactory.getSheetProtectOption();
		CMLog.i("Engine", "[Out]IGetSheetProtection() - Result:" + sheetProtectionInfo);

		return sheetProtectionInfo;

	}
	@Override
	public void removePgnumField() {
		CMLog.d("Engine", "[In]IRemovePgnumField()");
		this.engine.IRemovePgnumField();
		CMLog.i("Engine", "[Out]IRemovePgnumField()");
	}
	@Override
	public int getSlideAnimationListCount() {
		CMLog.d("Engine", "[In]IGetSlideAnimationList_Count()");
		int slideAnimationListCount = this.engine.IGetSlideAnimationList_Count();
		CMLog.i("Engine", "[Out]IGetSlideAnimationList_Count() - Result:" + slideAnimationListCount);
		return slideAnimationListCount;

	}
	@Override
	public void searchStop() {
		CMLog.d("Engine", "[In]ISearchStop()");
		this.engine.ISearchStop();
		CMLog.i("Engine", "[Out]ISearchStop()");
	}
	@Override
	public int getSlideFrameAnimationCount() {
		return this.engine.IGetSlideFrameAnimation_Count();
	}
	@Override
	public void selectAll() {
		CMLog.d("Engine", "[In]ISelectAll()");
		this.engine.ISelectAll();
		CMLog.i("Engine", "[Out]ISelectAll()");
	}
	@Override
	public EV.SLIDE_SHOW_SETTING getSlideShowSetting() {
		CMLog.d("Engine", "[In]IGetSlideShowSetting()");
		EV.SLIDE_SHOW_SETTING slideShowSetting = EVInfoFactory.getSlideShowSetting();
		this.engine.IGetSlideShowSetting(slideShowSetting);
		CMLog.i("Engine", "[Out]IGetSlideShowSetting()");
		return slideShowSetting;
	}
	@Override
	public void setObjDelete() {
		CMLog.d("Engine", "[In]ISetObjDelete()");
		this.engine.ISetObjDelete();
		CMLog.i("Engine", "[Out]ISetObjDelete()");
	}
	/**
	 * Returns the factory media struct without an engine call; see getMediaInfo2.
	 */
	@Override
	public EV.MEDIA_INFO getMediaInfo() {
		return EVInfoFactory.getMediaInfo();
	}
	@Override
	public void setPrintMode() {
		CMLog.d("Engine", "[In]ISetPrintMode()");
		this.engine.ISetPrintMode();
		CMLog.i("Engine", "[Out]ISetPrintMode()");
	}
	@Override
	public int getSortKeyInfoCount() {
		CMLog.d("Engine", "[In]IGetSortKeyInfoCount()");
		int nSortKey = this.engine.IGetSortKeyInfoCount();
		CMLog.i("Engine", "[Out]IGetSortKeyInfoCount()");
		return nSortKey;
	}
	@Override
	public int setResetUndoData() {
		CMLog.d("Engine", "[In]ISetResetUndoData()");
		int UndoDelete = this.engine.ISetResetUndoData();
		CMLog.i("Engine", "[Out]ISetResetUndoData() - Result:" + UndoDelete);

		return UndoDelete;
	}
	@Override
	public int getStyleTypeIndex() {
		CMLog.d("Engine", "[In]IGetStyleTypeIndex()");
		int styleIndex = this.engine.IGetStyleTypeIndex();
		CMLog.i("Engine", "[Out]IGetStyleTypeIndex() - Result:" + styleIndex);
		return styleIndex;
	}
	@Override
	public void setSheetAllCommentDisplay() {
		CMLog.d("Engine", "[In]ISetSheetAllCommentDisplay()");
		this.engine.ISetSheetAllCommentDisplay();
		CMLog.i("Engine", "[Out]ISetSheetAllCommentDisplay()");

	}
	/**
	 * Double-fetch of the summary struct; setSummaryData sends values the other way.
	 */
	@Override
	public EV.SUMMARY_DATA getSummaryData() {
		CMLog.d("Engine", "[In]IGetSummaryData()");
		this.engine.IGetSummaryData(EVInfoFactory.getSummaryData());
		EV.SUMMARY_DATA summaryData = EVInfoFactory.getSummaryData();
		CMLog.i("Engine", "[Out]IGetSummaryData() - Result:" + summaryData);
		return summaryData;
	}
	@Override
	public void setSheetCommentDisplay() {
		CMLog.d("Engine", "[In]ISetSheetCommentDisplay()");
		this.engine.ISetSheetCommentDisplay();
		CMLog.i("Engine", "[Out]ISetSheetCommentDisplay()");
	}
	@Override
	public EV.FONT_LIST[] getSystemFontNames() {
		CMLog.d("Engine", "[In]IGetSystemFontNames()");
		EV.FONT_LIST[] sysFonts = this.engine.IGetSystemFontNames();
		CMLog.i("Engine", "[Out]IGetSystemFontNames() - Result:" + Arrays.toString(sysFonts));

		return sysFonts;

	}
	@Override
	public void setWebMode() {
		CMLog.d("Engine", "[In]ISetWebMode()");
		this.engine.ISetWebMode();
		CMLog.i("Engine", "[Out]ISetWebMode()");
	}
	@Override
	public int getTableCntInSelection() {
		return this.engine.IGetTableCntInSelection();
	}
	/**
	 * Maps to ISheetCalculateNow with true, while the log names ISheetRecalculate.
	 */
	@Override
	public void sheetRecalculate() {
		CMLog.d("Engine", "[In]ISheetRecalculate()");
		this.engine.ISheetCalculateNow(true);
		CMLog.i("Engine", "[Out]ISheetRecalculate()");
	}
	@Override
	public EV.TABLE_GUIDES getTableGuides() {
		CMLog.d("Engine", "[In]IGetTableGuides()");
		this.engine.IGetTableGuides(EVInfoFactory.getTableGuides());
		EV.TABLE_GUIDES tableGuides = EVInfoFactory.getTableGuides();
		CMLog.i("Engine", "[Out]IGetTableGuides() - Result:" + tableGuides);
		return tableGuides;

	}
	@Override
	public void sheetDeleteCommentText() {
		CMLog.d("Engine", "[In]ISheetDeleteCommentText()");
		this.engine.ISheetDeleteCommentText();
		CMLog.i("Engine", "[Out]ISheetDeleteCommentText()");
	}
	/**
	 * Fills in place; setTableOfContentsEx sends a caller struct.
	 */
	@Override
	public EV.TABLE_OF_CONTENTS_EVENT getTableOfContentsEx() {
		CMLog.d("Engine", "[In]IGetTableOfContentsEx()");
		EV.TABLE_OF_CONTENTS_EVENT tOCE = EVInfoFactory.getTableOfContentsEvent();
		this.engine.IGetTableOfContentsEx(tOCE);
		CMLog.i("Engine", "[Out]IGetTableOfContentsEx()");
		return tOCE;


	}
	@Override
	public void sheetFilter() {
		CMLog.d("Engine", "[In]ISheetFilter()");
		this.engine.ISheetFilter();
		CMLog.i("Engine", "[Out]ISheetFilter()");
	}
	@Override
	public EV.TABLE_STYLE_INFO getTableStyleInfo() {
		CMLog.d("Engine", "[In]IGetTableStyleInfo()");
		this.engine.IGetTableStyleInfo(EVInfoFactory.getTableStyleInfo());
		EV.TABLE_STYLE_INFO tableStyleInfo = EVInfoFactory.getTableStyleInfo();
		CMLog.i("Engine", "[Out]IGetTableStyleInfo() - Result:" + tableStyleInfo);
		return tableStyleInfo;

	}
	@Override
	public boolean isSheetFilterRunning() {
		CMLog.d("Engine", "[In]ISheetFilterIsRunning()");
		boolean bFilRunning = this.engine.ISheetFilterIsRunning();
		CMLog.i("Engine", "[Out]ISheetFilterIsRunning() - Result:" + bFilRunning);
		return bFilRunning;
	}
	@Override
	public int getTextWrapType() {
		CMLog.d("Engine", "[In]IGetTextWrapType()");
		int wrapType = this.engine.IGetTextWrapType();
		CMLog.i("Engine", "[Out]IGetTextWrapType() - Result:" + wrapType);
		return wrapType;
	}
	@Override
	public boolean isSheetFilterStateChangedByCommand() {
		return this.engine.ISheetFilterStateIsChangedByCommand();
	}
	/**
	 * Logs one combined [In/Out] line before the call; the result is not logged.
	 */
	@Override
	public int getThemeFormat() {
		CMLog.d("Engine", "[In/Out]IGetThemeFormat()");
		return this.engine.IGetThemeFormat();
	}
	/**
	 * Appends a fixed 0.
	 */
	@Override
	public void sheetFixFrame() {
		CMLog.d("Engine", "[In]ISheetFixFrame()");
		this.engine.ISheetFixFrame(0);
		CMLog.i("Engine", "[Out]ISheetFixFrame()");
	}
	@Override
	public int getTotalReviewerNameCount() {
		return this.engine.IGetTotalReviewerNameCount();
	}
	@Override
	public void sheetFocus() {
		CMLog.d("Engine", "[In]ISheetFocus()");
		this.engine.ISheetFocus();
		CMLog.i("Engine", "[Out]ISheetFocus()");
	}

	@Override
	public int getTrackChangeInfoFromDoc() {
		CMLog.d("Engine", "[In]IGetTrackChangeInfoFromDoc()");
		int TrackChangeEnable = this.engine.IGetTrackChangeInfoFromDoc();
		CMLog.i("Engine", "[Out]IGetTrackChangeInfoFromDoc() result : " + TrackChangeEnable);
		return TrackChangeEnable;
	}
	@Override
	public void sheetHyperLinkRun() {
		this.engine.ISheetHyperLinkRun();
	}
	@Override
	public boolean isPDFAnnotationShow() {
		CMLog.d("Engine", "[In]IGetPDFAnnotationShow()");
		boolean bShow = this.engine.IGetPDFAnnotationShow();
		CMLog.i("Engine", "[Out]IGetPDFAnnotationShow() - Result:" + bShow);
		return bShow;
	}
	/**
	 * Fills the factory track mode struct and returns a second fetch.
	 */
	@Override
	public EV.WORD_CHANGES_TRACK_MODE getTrackChangesModeInfo() {
		CMLog.d("Engine", "[In]IGetTrackChangesModeInfo()");
		this.engine.IGetTrackChangesModeInfo(EVInfoFactory.getWordChangesTrackMode());
		CMLog.i("Engine", "[Out]IGetTrackChangesModeInfo()");
		return EVInfoFactory.getWordChangesTrackMode();
	}
	@Override
	public boolean isSheetExistFilterState() {
		return this.engine.ISheetIsExistFilterState();
	}
	/**
	 * Any positive engine value means true.
	 */
	@Override
	public boolean isViewTogetherMode(){
		return engine.IGetViewTogetherMode() > 0;
	}
	@Override
	public boolean isSheetTextBox() {
		CMLog.d("Engine", "[In]ISheetIsTextBox()");
		boolean bTextBox = this.engine.ISheetIsTextBox();
		CMLog.i("Engine", "[Out]ISheetIsTextBox() - Result:" + bTextBox);
		return bTextBox;
	}
	@Override
	public int getPDFPenMode() {
		CMLog.d("Engine", "[In]IGetPDFPenMode()");
		int nPenMode = this.engine.IGetPDFPenMode();
		CMLog.i("Engine", "[Out]IGetPDFPenMode() - Result:" + nPenMode);
		return nPenMode;
	}
	/**
	 * Unlogged double-fetch of the watermark struct; setWatermark takes a caller struct.
	 */
	@Override
	public EV.WATERMARK getWatermark() {
		this.engine.IGetWatermark(EVInfoFactory.getWatermark());
		return EVInfoFactory.getWatermark();
	}
	@Override
	public boolean isSheetWholeCols() {
		CMLog.d("Engine", "[In]ISheetIsWholeCols()");
		boolean isWholeCol = this.engine.ISheetIsWholeCols();
		CMLog.i("Engine", "[Out]ISheetIsWholeCols() - Result:" + isWholeCol);
		return isWholeCol;
	}
	@Override
	public String getPDFTitle() {
		CMLog.d("Engine", "[In]IGetPDFTitle()");
		String strTitle = this.engine.IGetPDFTitle();
		CMLog.i("Engine", "[Out]IGetPDFTitle() - Result:" + strTitle);
		return strTitle;
	}
	@Override
	public boolean hasPDFWidget() {
		CMLog.d("Engine", "[In]IHasPDFWidget()");
		boolean bWidget = this.engine.IHasPDFWidget();
		CMLog.i("Engine", "[Out]IHasPDFWidget() - Result:" + bWidget);
		return bWidget;
	}
	@Override
	public boolean isSheetWholeRows() {
		CMLog.d("Engine", "[In]ISheetIsWholeRows()");
		boolean isWholeRows = this.engine.ISheetIsWholeRows();
		CMLog.i("Engine", "[Out]ISheetIsWholeRows() - Result:" + isWholeRows);
		return isWholeRows;

	}
	@Override
	public int getPPTMasterCount() {
		CMLog.d("Engine", "[In]IGetPPTMasterCount()");
		int nMCount = this.engine.IGetPPTMasterCount();
		CMLog.i("Engine", "[Out]IGetPPTMasterCount() Result:" + nMCount);
		return nMCount;
	}
	@Override
	public boolean hasWordFooterLabel() {
		CMLog.d("Engine", "[In]IHasWordFooterLabel()");
		boolean bHasFootLabel = this.engine.IHasWordFooterLabel();
		CMLog.i("Engine", "[Out]IHasWordFooterLabel() ret : " + bHasFootLabel);
		return bHasFootLabel;
	}
	/**
	 * Appends a fixed 0, as sheetFixFrame does.
	 */
	@Override
	public void sheetMerge() {
		CMLog.d("Engine", "[In]ISheetMerge()");
		this.engine.ISheetMerge(0);
		CMLog.i("Engine", "[Out]ISheetMerge()");
	}
	/**
	 * Double-fetch of the paper struct; setPaperInfo sends a caller struct.
	 */
	@Override
	public EV.PAPER_INFO getPPTPaperInfo() {
		CMLog.d("Engine", "[In]IGetPPTPaperInfo()");
		this.engine.IGetPPTPaperInfo(EVInfoFactory.getPaperInfo());
		CMLog.i("Engine", "[Out]IGetPPTPaperInfo()");
		return EVInfoFactory.getPaperInfo();
	}

	@Override
	public boolean hasWordHeaderLabel() {
		CMLog.d("Engine", "[In]IHasWordHeaderLabel()");
		boolean bHasHeadLabel = this.engine.IHasWordHeaderLabel();
		CMLog.i("Engine", "[Out]IHasWordHeaderLabel() ret : " + bHasHeadLabel);
		return bHasHeadLabel;
	}

	/**
	 * Runs under the engine monitor, like the other slide show start, play and end calls.
	 */
	@Override
	public void slideShowContinue() {
		synchronized(this.engine)
		{
			CMLog.d("Engine", "[In]ISlideShowContinue()");
			this.engine.ISlideShowContinue();
			CMLog.i("Engine", "[Out]ISlideShowContinue()");
		}
	}


	/**
	 * Unlogged twin of getSlideBackgroundColor: the same IGetPageColor with the factory
	 * correction, returning the fill.
	 */
	@Override
	public EV.SHAPE_FILL getPageFill() {
		EV.SHAPE_FILL fillInfo = EVInfoFactory.getShapeFill();
		this.engine.IGetPageColor(fillInfo, EVInfoFactory.getShapePictureCorrection());
		return fillInfo;
	}
	/**
	 * Unlogged; flick sends velocities.
	 */
	@Override
	public void stopFlicking() {
		this.engine.IStopFlicking();
	}
}
