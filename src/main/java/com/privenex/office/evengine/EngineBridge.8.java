package com.privenex.office.evengine;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import com.privenex.office.evengine.EV.*;
import com.privenex.util.CMLog;
import java.util.Arrays;
import unnamed.PptDrawListener;
import unnamed.SpellCheckListener;
import unnamed.SettingsStore;

/**
 * Thin bridge to the native engine: most methods log an "[In]" line, make a single engine call and
 * log an "[Out]" line with the result. Struct arguments are filled in place by the engine.
 */
public class EngineBridge extends EngineBase {

	/************************************************************************/
	/*	EV Engine Method
	/************************************************************************/
	@Override
	public PROPERTIES getProperties()
	{
		// Serialises property reads on the shared static LOCK rather than on this instance.
		synchronized (LOCK)
		{
			CMLog.d("Engine", "[In]IGetProperties()");
			// The factory supplies the object and the engine fills it before it is returned.
			PROPERTIES a_Prop = EVInfoFactory.getProperties();
			engine.IGetProperties(a_Prop);

			CMLog.i("Engine", "[Out]IGetProperties() - Result:" + a_Prop);
			return a_Prop;
		}
	}

	@Override
	public int getPenType()
	{
		// With no handle the engine is not called at all, and 0 is returned.
		if ( handle != 0 )
		{
			return engine.IGetPenType();
		}
		return 0;
	}

	@Override
	public boolean getPageInfo(final int a_nPageNum, final PAGE_INFO a_Info)
	{
		CMLog.d("Engine", "[In]IGetPageInfo() nPageNum :" + a_nPageNum);
		// The engine's outcome is not checked, so this always returns true. Read the result from
		// a_Info.
		engine.IGetPageInfo(a_nPageNum, a_Info);

		CMLog.i("Engine", "[Out]IGetPageInfo()");
		return true;
	}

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

	@Override
	public boolean getSortKeyInfoExtend( final SORTING_INFO a_SortParams)
	{
		return engine.ISheetGetSortKeyInfoExtend(a_SortParams);
	}

	@Override
	public boolean getDataValidationListButtonRange( Rect a_Rect )
	{
		CMLog.d("Engine", "[In]IGetDataValidationListButtonRange()");
		boolean bResult = engine.IGetDataValidationListButtonRange(a_Rect);

		// Only the top edge is logged. A null rect logs an empty string instead of throwing.
		CMLog.i("Engine", "[Out]IGetDataValidationListButtonRange() result : "+bResult+", rect : "+( a_Rect!=null ? a_Rect.top : "" ));
		return bResult;
	}

	@Override
	public boolean getTextFlowInfo(final TEXT_FLOW a_Flow)
	{
		// The log line reads fields of a_Flow, so a_Flow must not be null.
		CMLog.d("Engine", "[In]IGetTextFlowInfo(), bUndo : " + a_Flow.bUndo + ", nTextFlow : " + a_Flow.nTextFlow + ", nApplyTo : " + a_Flow.nApplyTo);
		return engine.IGetTextFlowInfo(a_Flow);
	}

	@Override
	public boolean setWatermark(final WATERMARK a_WTMark)
	{
		// The log line reads fields of a_WTMark, so a_WTMark must not be null.
		CMLog.d("Engine", "[In]ISetWatermark() - strText : [" + a_WTMark.strText + "], nSelector : [" + a_WTMark.nSelector + "], nTextSize : [" + a_WTMark.nTextSize + "], nScale : [" + a_WTMark.nScale
				+ "], bLayoutDiagonal : [" + a_WTMark.bLayoutDiagonal + "], bSemitransparent : [" + a_WTMark.bSemitransparent + "], bWashout : [" + a_WTMark.bWashout + "], strImagePath : ["
				+ a_WTMark.strImagePath + "]");
		return engine.ISetWatermark(a_WTMark);
	}

	@Override
	public boolean setWordBorder(final WORDBORDER a_WordBorder)
	{
		CMLog.d("Engine", "[In]ISetWordBorder() - " + a_WordBorder);
		boolean bResult = engine.ISetWordBorder(a_WordBorder);
		CMLog.i("Engine", "[Out]ISetWordBorder() - Result:" + bResult);
		return bResult;
	}

	@Override
	public boolean getEditSymbolShowStateInfo( final EV.SHOW_EDIT_SYMBOL_INFO a_stEditSymbolShowInfo )
	{
		CMLog.d("Engine", "[In]IGetEditSymbolShowStateInfo()");
		boolean bOk = engine.IGetEditSymbolShowStateInfo(a_stEditSymbolShowInfo);

		// toString is called on the argument after the engine call, so it must not be null.
		CMLog.i("Engine", "[Out]IGetEditSymbolShowStateInfo() -  Result:" + bOk + ", " + a_stEditSymbolShowInfo.toString());
		return bOk;
	}

	public void setClearListener()
	{
		engine.setClearListener();
	}

	@Override
	public void setShowEditSymbolState(final boolean a_bShowEditSymbol, final boolean bSpace, final boolean bCR, final boolean bTap, final boolean bAnchor, final boolean bBreakCode, final boolean bHiddenText)
	{
		CMLog.d("Engine", "[In]ISetShowEditSymbolState() - a_bShowEditSymbol : [" + a_bShowEditSymbol + "], bSpace : [" + bSpace + "], bCR : [" + bCR + "], bTap : [" + bTap + "], bAnchor : ["
				+ bAnchor + "], bBreakCode : [" + bBreakCode + "], bHiddenText : [" + bHiddenText + "]");

		// a_bShowEditSymbol is passed to the engine separately and is not stored in the struct.
		final SHOW_EDIT_SYMBOL_INFO stEditSyleParam = EVInfoFactory.getShowEditSymbolInfo();
		stEditSyleParam.bSpace = bSpace;
		stEditSyleParam.bCR = bCR;
		// The parameter named bTap goes into the struct's bTab field.
		stEditSyleParam.bTab = bTap;
		stEditSyleParam.bAnchor = bAnchor;
		stEditSyleParam.bBreakCode = bBreakCode;
		stEditSyleParam.bHiddenText = bHiddenText;
		engine.ISetShowEditSymbolState(a_bShowEditSymbol, stEditSyleParam);

		CMLog.i("Engine", "[Out]ISetShowEditSymbolState()");
	}

	@Override
	public void setPenPosition(final int[] a_pX, final int[] a_pY, final int[] a_pTime, final int[] a_pPressure, final int nCnt)
	{
		// Arrays.toString prints "null" for a null array, so logging cannot throw. nCnt goes to
		// the engine separately from the array lengths.
		CMLog.d("Engine", "[In]ISetPenPosition() - a_pX:" + Arrays.toString(a_pX) + "|a_pY:" + Arrays.toString(a_pY) + "|a_pTime:" + Arrays.toString(a_pTime) + "|a_pPressure:" + Arrays.toString(a_pPressure)
				+ "|nCnt:" + nCnt);

		engine.ISetPenPosition(a_pX, a_pY, a_pTime, a_pPressure, nCnt);

		CMLog.i("Engine", "[Out]ISetPenPosition()");
	}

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

	@Override
	public void stopSlideEffect()
	{
		// Locks on the engine object, not on LOCK, so this can run at the same time as
		// getProperties.
		synchronized (engine)
		{
			CMLog.d("Engine", "[In]IStopSlideEffect() - END_WAITING");
			// The constant is passed through unchanged. Keep it in step with the "END_WAITING" log
			// text above.
			engine.IStopSlideEffect(-3);
			CMLog.i("Engine", "[Out]IStopSlideEffect()");
		}
	}

	@Override
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo()
	{
		CMLog.d("Engine", "[In]IGetPageDisplayInfo()");
		// Returns null before initialization, so callers must null-check the result.
		if (!isInitialized())
		{
			return null;
		}

		final PAGE_DISPLAY_INFO[] pageDisplayInfo = EVInfoFactory.getPageDisplayInfos();
		// Every entry is cleared first, so any field the engine does not write for a page reads as
		// cleared rather than as an earlier value.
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

	@Override
	public boolean getCurrentTableMaxRowColInfo(final int[] a_nMaxRow)
	{
		CMLog.d("Engine", "[In]IGetCurrentTableMaxRowColInfo_Editor()");
		boolean bResult = engine.IGetCurrentTableMaxRowColInfo_Editor(a_nMaxRow);
		CMLog.i("Engine", "[Out]IGetCurrentTableMaxRowColInfo_Editor() - Result:" + bResult);
		return bResult;
	}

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

	@Override
	public boolean canOpenFile(final String OpenFilePath)
	{
		CMLog.d("Engine", "[CheckOpenedFileList] path : " + OpenFilePath);

		// Returns true only when findOpenedFile finds nothing for this path.
		if (findOpenedFile(OpenFilePath) == null)	// path 에 대한 파일과 엔진이 없는 경우
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean addOpenedFile(final String OpenFilePath, final String TempFilePath)
	{
		CMLog.d("Engine", "[AddOpenedFileList] Path : " + OpenFilePath + ", TempPath : " + TempFilePath);

		// A path that is already registered is refused and false is returned, so each path appears
		// at most once in openedFiles.
		if (canOpenFile(OpenFilePath))
		{
			// The entry stores a clone of the factory state and the current engine interface
			// handle for this path, together with both paths.
			openedFiles.add(new OpenedFile(EVInfoFactory.clone(), engine.IGetInterfaceHandleValue(), OpenFilePath, TempFilePath));

			return true;
		}
		return false;
	}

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

	@Override
	public int isPenDataForSlideShow()
	{
		CMLog.d("Engine", "[In]IIsPenDataForSlideShow()");
		// Delegates to the overload with argument 0.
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

	@Override
	public boolean isNoMarginView()
	{
		CMLog.d("Engine", "[In]IIsNoMarginView()");
		int nViewOption = getViewOption();
		// True only when getViewOption returns exactly 4. Every other view option gives false.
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

	@Override
	public PARAATT_INFO getParaAttInfo()
	{
		CMLog.d("Engine", "[In]IGetParaAttInfo_Editor()");

		PARAATT_INFO paraAtt = EVInfoFactory.getParaAttInfo();
		engine.IGetParaAttInfo(paraAtt);

		CMLog.i("Engine", "[Out]IGetParaAttInfo_Editor() - " + paraAtt.toString());
		return paraAtt;
	}

	@Override
	public CHART_DATALABEL getChartDataLabelInfo()
	{
		CMLog.d("Engine", "[In]IGetChartDataLabelInfo()");
		CHART_DATALABEL pChartDataLabelWrapper = EVInfoFactory.getChartDataLabel();

		engine.IGetChartDataLabelnfo(pChartDataLabelWrapper);

		CMLog.i("Engine", "[Out]IGetChartDataLabelInfo() - Result:" + pChartDataLabelWrapper);
		return pChartDataLabelWrapper;
	}

	@Override
	public boolean isPenDrawFrameShow()
	{
		CMLog.d("Engine", "[In]IsPenDrawFrameShow()");
		int nResult = engine.IsPenDrawFrameShow();
		// Only an engine result of exactly 1 counts as shown. Any other value, including
		// negatives, gives false.
		boolean bResult = (nResult == 1);
		CMLog.i("Engine", "[Out]IsPenDrawFrameShow() - Result:" + bResult);
		return bResult;
	}

	@Override
	public SHAPE_FILL getShapeFillInfo()
	{
		CMLog.d("Engine", "[In]IGetShapeFillInfo()");
		// The engine fills the object handed out by the factory. A second factory call supplies
		// the return value, so both calls must give the same instance for the filled values to
		// reach the caller. The other shape getters below follow the same pattern.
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
		// The context is kept separately because setTrackChangesMode needs it to write settings.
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

	@Override
	public void setPictureRestore(short shVal)
	{
		CMLog.d("Engine", "[In]ISetPictureRestore()");
		// Always passes true as the second argument, so callers cannot choose that flag here.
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

	@Override
	public void setTrackChangesMode(boolean a_bEnable, int a_nMode)
	{
		CMLog.d("Engine", "[In]ISetTrackChangesMode() - a_bEnable : [" + a_bEnable + "], a_nMode : [" + a_nMode + "]");
		// The engine receives every mode. Only the persisted setting is filtered below.
		engine.ISetTrackChangesMode(a_bEnable, a_nMode);
		CMLog.i("Engine", "[Out]ISetTrackChangesMode()");
		// only modes 0 and 2 are stored in the settings
		if (a_nMode != 0 && a_nMode != 2)
		{
			return;
		}
		// Stored through the context kept by the constructor.
		SettingsStore.getInstance().putInt(context, "key_word_track_change_mode", a_nMode);
	}

	@Override
	public void setRangeInputStart(boolean bSheet, String strItem)
	{
		CMLog.d("Engine", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + bSheet + "], a_szRange : [" + strItem + "]");
		// The engine takes the sheet flag as a short: 1 means true and 0 means false.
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

	@Override
	public boolean memoCommand(final int nCommandType, final MEMO_CMD_DATA a_MemoInfo)
	{
		// The log line reads fields of a_MemoInfo before the engine call, so a_MemoInfo must not
		// be null.
		CMLog.d("Engine", "[In]IMemoCommand() - command_type : " + nCommandType + " nXPos: " + a_MemoInfo.nXPos + " nYPos : " + a_MemoInfo.nYPos + " nMemoId : " + a_MemoInfo.nMemoId);
		boolean nResult = engine.IMemoCommand(nCommandType, a_MemoInfo);
		CMLog.i("Engine", "[Out]IMemoCommand() - Result:" + nResult);
		return nResult;
	}

	@Override
	public void onTimerStart()
	{
		CMLog.d("Engine", "[OnTimerStart]");
		// The timer callbacks only flip the running flag on the shared handler. Start and stop
		// must arrive in pairs, or the handler is left running.
		handler.setRunning(true);
	}

	@Override
	public void onTimerStop()
	{
		CMLog.d("Engine", "[OnTimerStop]");
		handler.setRunning(false);
	}
	
	/**
	 * Static, so every EngineBridge instance shares this one monitor. In this class only
	 * getProperties takes it. stopSlideEffect locks on engine instead, so the two do not exclude
	 * each other.
	 */
	public static final Object LOCK = new Object();
	public final Context context;	// 설정값 등 Context 에 의존하는 작업들에서 사용됩니다.
	/**
	 * Bound to the Looper of the thread that constructs the bridge. Looper.myLooper() returns null
	 * on a thread without a Looper, so build the bridge on a looper thread such as the main
	 * thread.
	 */
	public final RepeatHandler handler = new RepeatHandler(Looper.myLooper());

}
