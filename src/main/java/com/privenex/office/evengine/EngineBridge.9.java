package com.privenex.office.evengine;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Each method forwards one call to engine and brackets it with In/Out log lines, with no other
 * logic apart from the PDF check, the view-together comparison and the locked methods.
 */
public class EngineBridge extends EngineBase {

	@Override
	public EV.SHAPE_PICTURE_COLOR getShapePictureColor() {
		CMLog.d("Engine", "[In]IGetShapePictureColorInfo()");
		// Fills the pooled object and then fetches it again, which only works if the pool getter
		// returns the same instance each time. The caller receives that shared object, so the next
		// call to this method overwrites it.
		this.engine.IGetShapePictureColorInfo(EvObjectPool.getShapePictureColor());
		EV.SHAPE_PICTURE_COLOR colorInfo = EvObjectPool.getShapePictureColor();
		CMLog.i("Engine", "[Out]IGetShapePictureColorInfo() - Result:" + colorInfo);
		return colorInfo;
	}
	
	
	@Override
	public boolean isTextEditableSmartArt(){
		return engine.IIsTextEditableSmartArt();
	}
	
	public int getViewOption() {
		CMLog.d("Engine", "[In]IGetViewOption()");
		int optionMode = this.engine.IGetViewOption();
		CMLog.i("Engine", "[Out]IGetViewOption() - Result:" + optionMode);
		return optionMode;
	}
	@Override
	public EV.SHAPE_PICTURE_CORRECTION getShapePictureCorrection() {
		CMLog.d("Engine", "[In]IGetShapePictureCorrectionInfo()");
		this.engine.IGetShapePictureCorrectionInfo(EvObjectPool.getShapePictureCorrection());
		EV.SHAPE_PICTURE_CORRECTION pictureCorrection = EvObjectPool.getShapePictureCorrection();
		CMLog.i("Engine", "[Out]IGetShapePictureCorrectionInfo() - Result:" + pictureCorrection);

		return pictureCorrection;
	}
	@Override
	public boolean isWaitingFlag() {
		CMLog.d("Engine", "[In]IIsWaitingFlag()");
		// Calls IIsWaiting without the engine lock, unlike isWaitingStatus, which takes it.
		boolean ret = this.engine.IIsWaiting();
		CMLog.i("Engine", "[Out]IIsWaitingFlag() - Result:" + ret);
		return ret;
	}
	/**
	 * Runs one engine timer step without any lock. RepeatHandler wraps it in the engine lock, but
	 * direct callers do not get that lock.
	 */
	public void runTimer() {
		this.engine.ITimer();
	}

	@Override
	public EV.SHAPE_REFLECTION getShapeReflection() {
		CMLog.d("Engine", "[In]IGetShapeReflectionInfo()");
		this.engine.IGetShapeReflectionInfo(EvObjectPool.getShapeReflection());
		EV.SHAPE_REFLECTION reflectionInfo = EvObjectPool.getShapeReflection();
		CMLog.i("Engine", "[Out]IGetShapeReflectionInfo() - Result:" + reflectionInfo);
		return reflectionInfo;
	}
	@Override
	public boolean isWaitingStatus() {
		// Locked so the status read cannot overlap a timer tick from RepeatHandler.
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
		this.engine.IGetShapeShadowInfo(EvObjectPool.getShapeShadow());
		EV.SHAPE_SHADOW shadowInfo = EvObjectPool.getShapeShadow();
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
		this.engine.IGetShapeSizeInfo(EvObjectPool.getShapeSize());
		EV.SHAPE_SIZE shapeSizeInfo = EvObjectPool.getShapeSize();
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
		this.engine.IGetShapeSoftEdgeInfo(EvObjectPool.getShapeSoftEdge());
		EV.SHAPE_SOFTEDGE softEdgeInfo = EvObjectPool.getShapeSoftEdge();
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
		this.engine.IGetShapeTextBoxInfo(EvObjectPool.getShapeTextBox());
		EV.SHAPE_TEXTBOX textBoxInfo = EvObjectPool.getShapeTextBox();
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
	@Override
	public int getSheetEditorMode() {
		CMLog.d("Engine", "[In]IGetSheetEditorMode()");
		// Reads IGetEditorMode, the general editor mode, even though the method and its log say
		// sheet.
		int editorMode = this.engine.IGetEditorMode();
		CMLog.i("Engine", "[Out]IGetSheetEditorMode() - Result:" + editorMode);
		return editorMode;

	}
	@Override
	public boolean isPDFUpdated() {
		CMLog.d("Engine", "[In]IPDFUpdated()");
		boolean bPDFUpdated = false;
		// For a non-PDF document the engine is not queried and the result is always false.
		if (isPdfDocument())
			bPDFUpdated = this.engine.IPDFUpdated();

		CMLog.i("Engine", "[Out]IPDFUpdated() - Result:" + bPDFUpdated);
		return bPDFUpdated;
	}
	@Override
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo() {
		CMLog.d("Engine", "[In]IGetSheetHyperLinkInfo()");
		// Takes the pooled object before filling it and returns that same reference. The effect is
		// the same as the fill-then-fetch order used elsewhere.
		EV.HYPER_LINK_EDITOR hyperLinkInfo = EvObjectPool.getHyperLinkEditor();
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
	@Override
	public String[] getSheetNameList() {
		CMLog.d("Engine", "[In]IGetSheetNameList()");
		// The two flags are fixed here; callers cannot choose them through this method. The result
		// is returned without an Out log.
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
		// The protection options come back in a shared pooled object, so copy them before calling
		// again if the earlier values are needed.
		this.engine.IGetSheetProtection(EvObjectPool.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION sheetProtectionInfo = EvObjectPool.getSheetProtectOption();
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
		// Forwarded with no logging.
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
		// The settings are filled in place into the pooled object that is returned.
		EV.SLIDE_SHOW_SETTING slideShowSetting = EvObjectPool.getSlideShowSetting();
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
	@Override
	public EV.MEDIA_INFO getMediaInfo() {
		// Returns the pooled media info without asking the engine, so its contents are whatever
		// was last written into it.
		return EvObjectPool.getMediaInfo();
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
		// The Out log omits the count, unlike the neighbouring getters.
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
	@Override
	public EV.SUMMARY_DATA getSummaryData() {
		CMLog.d("Engine", "[In]IGetSummaryData()");
		// The summary data is the shared pooled instance and is overwritten on the next call.
		this.engine.IGetSummaryData(EvObjectPool.getSummaryData());
		EV.SUMMARY_DATA summaryData = EvObjectPool.getSummaryData();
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
		// Arrays.toString prints "null" for a null array, so logging does not throw; the array
		// itself is returned unchanged.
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
		// Forwarded with no logging.
		return this.engine.IGetTableCntInSelection();
	}
	@Override
	public void sheetRecalculate() {
		CMLog.d("Engine", "[In]ISheetRecalculate()");
		// Recalculation goes through ISheetCalculateNow with true, not a separate recalculate
		// call.
		this.engine.ISheetCalculateNow(true);
		CMLog.i("Engine", "[Out]ISheetRecalculate()");
	}
	@Override
	public EV.TABLE_GUIDES getTableGuides() {
		CMLog.d("Engine", "[In]IGetTableGuides()");
		this.engine.IGetTableGuides(EvObjectPool.getTableGuides());
		EV.TABLE_GUIDES tableGuides = EvObjectPool.getTableGuides();
		CMLog.i("Engine", "[Out]IGetTableGuides() - Result:" + tableGuides);
		return tableGuides;

	}
	@Override
	public void sheetDeleteCommentText() {
		CMLog.d("Engine", "[In]ISheetDeleteCommentText()");
		this.engine.ISheetDeleteCommentText();
		CMLog.i("Engine", "[Out]ISheetDeleteCommentText()");
	}
	@Override
	public EV.TABLE_OF_CONTENTS_EVENT getTableOfContentsEx() {
		CMLog.d("Engine", "[In]IGetTableOfContentsEx()");
		// The returned event object is pooled and is overwritten by the next call to this method.
		EV.TABLE_OF_CONTENTS_EVENT tOCE = EvObjectPool.getTableOfContentsEvent();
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
		this.engine.IGetTableStyleInfo(EvObjectPool.getTableStyleInfo());
		EV.TABLE_STYLE_INFO tableStyleInfo = EvObjectPool.getTableStyleInfo();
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
		// Forwarded with no logging.
		return this.engine.ISheetFilterStateIsChangedByCommand();
	}
	@Override
	public int getThemeFormat() {
		CMLog.d("Engine", "[In/Out]IGetThemeFormat()");
		return this.engine.IGetThemeFormat();
	}
	@Override
	public void sheetFixFrame() {
		CMLog.d("Engine", "[In]ISheetFixFrame()");
		// Always passes 0; this method offers no other argument.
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
	@Override
	public EV.WORD_CHANGES_TRACK_MODE getTrackChangesModeInfo() {
		CMLog.d("Engine", "[In]IGetTrackChangesModeInfo()");
		// The returned object is the shared pooled instance, fetched again after the fill.
		this.engine.IGetTrackChangesModeInfo(EvObjectPool.getWordChangesTrackMode());
		CMLog.i("Engine", "[Out]IGetTrackChangesModeInfo()");
		return EvObjectPool.getWordChangesTrackMode();
	}
	@Override
	public boolean isSheetExistFilterState() {
		return this.engine.ISheetIsExistFilterState();
	}
	@Override
	public boolean isViewTogetherMode(){
		// Any positive value counts as on; zero or a negative value means off.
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
	@Override
	public EV.WATERMARK getWatermark() {
		// No logging here. The same fill-then-fetch rule on the pooled instance applies.
		this.engine.IGetWatermark(EvObjectPool.getWatermark());
		return EvObjectPool.getWatermark();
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
	@Override
	public void sheetMerge() {
		CMLog.d("Engine", "[In]ISheetMerge()");
		// Always passes 0, the same as sheetFixFrame.
		this.engine.ISheetMerge(0);
		CMLog.i("Engine", "[Out]ISheetMerge()");
	}
	@Override
	public EV.PAPER_INFO getPPTPaperInfo() {
		CMLog.d("Engine", "[In]IGetPPTPaperInfo()");
		// The returned paper info is the pooled instance and is overwritten by the next call.
		this.engine.IGetPPTPaperInfo(EvObjectPool.getPaperInfo());
		CMLog.i("Engine", "[Out]IGetPPTPaperInfo()");
		return EvObjectPool.getPaperInfo();
	}

	@Override
	public boolean hasWordHeaderLabel() {
		CMLog.d("Engine", "[In]IHasWordHeaderLabel()");
		boolean bHasHeadLabel = this.engine.IHasWordHeaderLabel();
		CMLog.i("Engine", "[Out]IHasWordHeaderLabel() ret : " + bHasHeadLabel);
		return bHasHeadLabel;
	}

	@Override
	public void slideShowContinue() {
		// Locked so continuing the slide show cannot overlap a timer tick.
		synchronized(this.engine)
		{
			CMLog.d("Engine", "[In]ISlideShowContinue()");
			this.engine.ISlideShowContinue();
			CMLog.i("Engine", "[Out]ISlideShowContinue()");
		}
	}


	@Override
	public EV.SHAPE_FILL getPageFill() {
		EV.SHAPE_FILL fillInfo = EvObjectPool.getShapeFill();
		// The pooled picture-correction object goes in as a second argument, but only the fill is
		// returned. A caller holding the result of getShapePictureCorrection shares that same
		// object.
		this.engine.IGetPageColor(fillInfo, EvObjectPool.getShapePictureCorrection());
		return fillInfo;
	}
	@Override
	public void stopFlicking() {
		this.engine.IStopFlicking();
	}

	// Keeps posting itself to drive the engine timer while running.
	public class RepeatHandler extends Handler {
		/**
		 * Public and read on the looper thread; setRunning is the path that also starts or cancels
		 * the queued message.
		 */
		public boolean running = false;

		public RepeatHandler(Looper looper)
		{
			super(looper);
		}

		public void setRunning(boolean bRun)
		{
			this.running = bRun;

			// Starting sends message 0 at once. Stopping removes only pending messages; a tick
			// already being handled finishes its current pass.
			if (bRun)
				sendEmptyMessage(0);
			else
				removeMessages(0);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Drops any other queued tick first, so repeated setRunning(true) calls collapse into
			// a single self-reposting chain instead of several running side by side.
			removeMessages(0);

			if (msg.what == 0)
			{
				// running is checked here and again below because it can be cleared between
				// messages. A tick already dequeued after setRunning(false) then neither runs the
				// timer nor reposts.
				if (this.running) {
					// Locks on the same engine object as isWaitingStatus and slideShowContinue, so
					// a timer tick never interleaves with those calls. Other bridge methods do not
					// take this lock.
					synchronized (EngineBridge.this.engine) {
						EngineBridge.this.runTimer();
					}
				}

				// Reposts with no delay, so the timer runs back to back for as long as the looper
				// has nothing else queued.
				if (this.running)
					sendEmptyMessage(0);
			}
		}
	}
}
