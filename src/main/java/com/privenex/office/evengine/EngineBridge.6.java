package com.privenex.office.evengine;

import android.content.Context;
import android.text.TextUtils;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import java.util.Arrays;
import unnamed.AppPaths;
import unnamed.StyleThumbnailListener;
import unnamed.TableCellListener;
import unnamed.ThumbnailListener;

public class EngineBridge extends EngineBase
{
	/**
	 * This is one monitor shared by all EngineBridge instances. It is public so that code outside
	 * this class can hold the same lock.
	 */
	public static final Object LOCK = new Object();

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

		// This param is not cleared here, unlike in editSheet and setPptChartBorder. Any field not
		// assigned below keeps whatever value the factory returned.
		EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
		param.nModifyMask   = nModifyMask;
		// These short casts wrap values outside -32768..32767 without any check. For example,
		// 70000 arrives as 4464.
		param.chartData.nMainType      = (short)nMainType;
		param.chartData.nSubType       = (short)nSubType;
		param.chartData.tRange         = tRange;
		// The int is narrowed to a 16-bit char, so only 0..65535 pass unchanged.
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

	@Override
	public void editDocument(int nCmd, int nDataType, String data, int nNative)
	{
		CMLog.d("Engine", "[In]IEditDocument()" + " - " +"EEV_EDIT_DOCUMENT" + nCmd + "|nDataType:" + nDataType + "|data:" + data + "|nNative:" + nNative);
		// The feature flag is read again on every call rather than cached.
		final boolean useMemoryClipImage = FeatureConfig.usesMemoryClipImage();
		// Besides the caller's values, this always sends (short)0, false and false. nNative is
		// narrowed to a short, and the clip-image flag is passed as 1 or 0.
		engine.IEditDocument(nCmd, nDataType, data, (short)0, false, false,(short)nNative, useMemoryClipImage?1:0);

		CMLog.i("Engine", "[Out]IEditDocument()");
	}
	
	@Override
	public void moveSheetCaret( int nSelectType, int nFirstPress, boolean bCaretShowNeed )
	{
		CMLog.d("Engine", "[In]ISheetCaretMove() - start : " + nSelectType + ", end : " + nFirstPress + ", isKeyInput : " + bCaretShowNeed);
		engine.ISheetCaretMove( nSelectType, nFirstPress, bCaretShowNeed );
		CMLog.i("Engine", "[Out]ISheetCaretMove()");
	}
	
	@Override
	public void filterSheetCommand( int iHandleId, int iIndexOfIndexCell, boolean bFixedItem, String[] a_szCommandStrings, int iCommandCount )
	{
		CMLog.d("Engine", "[In]ISheetFilterCommand() - a_nHandleId : [" + iHandleId + "], a_nIndexOfIndexCell : [" + iIndexOfIndexCell + "], a_nFixedItem : [" + bFixedItem + "], "
				+ "a_szCommandStrings : [" + Arrays.toString( a_szCommandStrings ) + "], a_nCommandCount : [" + iCommandCount + "]");
		engine.ISheetFilterCommand( iHandleId, iIndexOfIndexCell, bFixedItem, a_szCommandStrings, iCommandCount );
		CMLog.i("Engine", "[Out]ISheetFilterCommand()");
	}
	
	@Override
	public void getFrameAnimationInfo( int nFrameId, EV.ANIMATION_OBJECT animationObject )
	{
		CMLog.d("Engine", "[In]IGetFrameAnimationInfo() index : " + nFrameId);
		engine.IGetFrameAnimationInfo( nFrameId, animationObject );
		CMLog.i("Engine", "[Out]IGetFrameAnimationInfo()");
	}

	
	@Override
	public void modifyChart(int nModifyMask, EV.CHART_DATA tChartData,
			boolean StepComposition, boolean bCupInfoFlag)
	{
		CMLog.d("Engine", "[In]IChartCreateModify()");

		EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
		// The caller's CHART_DATA object itself becomes part of the param, not a copy. Later
		// changes the caller makes to it are visible through param.
		param.chartData = tChartData;
		param.nModifyMask = nModifyMask;
		engine.IChartCreateModify(param, StepComposition,bCupInfoFlag);

		CMLog.i("Engine", "[Out]IChartCreateModify()");
	}

	@Override
	public void setPaperInfo(int nMask, EV.PAPER_INFO stPaperInfo)
	{
		// A null stPaperInfo throws while building this log line, so the engine is never called.
		CMLog.d("Engine", "[In]ISetPaperInfo() - " + "mask: " + nMask + ", eColumnLineStyle : " + stPaperInfo.eColumnLineStyle
				+ ", eColumnType : "+ stPaperInfo.eColumnType
				+ ", eMenuType : " + stPaperInfo.eMenuType
				+ ", ePaperApply : " + stPaperInfo.ePaperApply
				+ ", nPageDirection : " + stPaperInfo.nPageDirection
				+ ", nColNum : " + stPaperInfo.nColNum);

		engine.ISetPaperInfo(nMask, stPaperInfo);

		CMLog.i("Engine", "[Out]ISetPaperInfo()");
	}

	@Override
	public void getPdfAnnotationListItem( int nIndex, EV.PDF_ANNOT_ITEM annotItem )
	{
		CMLog.d("Engine", "[In]IGetPDFAnnotationListItem()" + " - nIndex:" + nIndex);
		engine.IGetPDFAnnotationListItem( nIndex, annotItem );
		CMLog.i("Engine", "[Out]IGetPDFAnnotationListItem()");
	}

	@Override
	public void editBookmark(int nCmd, String pszBookmark)
	{
		CMLog.d("Engine", "[In]IBookmarkEditor()" + " - " + "EEV_BOOKMARK_EDITOR_MODE:" + nCmd + "|a_pszBookmark:" + pszBookmark);
		engine.IBookmarkEditor(nCmd, pszBookmark);
		CMLog.i("Engine", "[Out]IBookmarkEditor()");
	}

	@Override
	public void inputSlideNote(int nSlidePage, String pszSlideNote, int nLen)
	{
		CMLog.d("Engine", "[In]ISlideNoteInput()" + " - a_nSlidePage:" + nSlidePage + "|a_pszSlideNote:" + pszSlideNote + "|a_nLen:" + nLen);
		engine.ISlideNoteInput(nSlidePage, pszSlideNote, nLen);
		CMLog.i("Engine", "[Out]ISlideNoteInput()");
	}

	@Override
	public void editSheet(int nCmd, String szSheetName, int nSheetIndex, int nSheets, int nMoveIndex, int bCopy, int nScale)
	{
		CMLog.d("Engine", "[In]ISheetEdit()" + " - " + "EEV_SHEET_EDIT" + nCmd + "|a_szSheetName:" + szSheetName
				+ "|a_nSheetIndex:" + nSheetIndex + "|a_nSheets:" + nSheets + "|a_nMoveIndex:" + nMoveIndex + "|a_bCopy:" + bCopy);

		EV.SHEET_EDIT param = EVInfoFactory.getSheetEdit();
		// Clearing first resets every field not assigned below, so values left over from an
		// earlier sheet edit do not reach the engine.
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

	@Override
	public void setSummaryData(int nMask, String aTitle, String aAuthor, String aModifiedBy)
	{
			CMLog.d("Engine", "[In]ISetSummaryData() - mask:" + nMask + "|aTitle:"+aTitle +"|aAuthor:" + aAuthor + "|aModifiedBy:" + aModifiedBy);
			// The last argument to the engine is always false for summary updates made through
			// this method.
			engine.ISetSummaryData(nMask, aTitle, aAuthor, aModifiedBy,false);
			CMLog.i("Engine", "[Out]ISetSummaryData()");
	}

	@Override
	public void setShapeProperty(int nObjectType, boolean bApplyDefaultValue, EV.SHAPE_PROPERTY stShapeProperty)
	{
			CMLog.d("Engine", "[In]ISetShapeProperty()");
			engine.ISetShapeProperty(nObjectType,bApplyDefaultValue,stShapeProperty);
			CMLog.i("Engine", "[Out]ISetShapeProperty()");
	}

	@Override
	public void setPptChartBorder(int nType, boolean b, boolean bCupInfoFlag)
	{
			CMLog.d("Engine", "[In]ISetPPTChartBorder() - nType:" + nType + "|b:" + b);

			EV.CHART_CREATE_MODIFY param = EVInfoFactory.getChartCreateModify();
			// The param is cleared before the switch, so only the one border field and its mask
			// are set. For any nType other than 0 or 1, the cleared param is sent as is.
			param.clear();
			switch (nType)
			{
				// frame border
				case 0:
				{
					// The mask 4096 (bit 12) goes with bFrameBorder, just as 512 (bit 9) goes with
					// bPlotBorder below. Keep each mask paired with the field it is set next to.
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

			engine.IChartCreateModify(param, bCupInfoFlag, false);

			CMLog.i("Engine", "[Out]ISetPPTChartBorder()");
	}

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
		// Each char is logged as its number. Printed as a char, a value like 1 would be an
		// unreadable control character. A null bExistAxes or bScaleInfo throws here, before the
		// engine is called.
		for(char a : bExistAxes)
			CMLog.d("Engine", "[In]IChartAxesModify() - a_bExistAxes : [" + (int) a + "]");
		for(char a : bScaleInfo)
			CMLog.d("Engine", "[In]IChartAxesModify() - a_bScaleInfo : [" + (int) a + "]");

		EV.CHART_AXES param = EVInfoFactory.getChartAxes();
		param.nChart = (short)nChartType;
		// The caller's arrays are handed over by reference, not copied, and their lengths are not
		// checked here.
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

	@Override
	public void closeMFile(long nDocID)
	{
		engine.ICloseMFile(nDocID);
	}

	@Override
	public void getPdfBookmarkList(long item, int nListType, EV.PDF_BOOKMARK_LIST_ITEM[] a_item)
	{
		CMLog.d("Engine", "[In]IGetPDFBookmarkList()" + " - a_item:" + item + "nIndex:" +nListType );
		engine.IGetPDFBookmarkList(item,nListType,a_item);
		CMLog.i("Engine", "[Out]IGetPDFBookmarkList()");
	}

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
		// The top byte is forced to 0xff whatever the caller passed, so the stroke color is always
		// fully opaque. For example, color 0x00336699 becomes 0xFF336699. The long is narrowed to
		// its low 32 bits first. fillColor below gets no such treatment and keeps its own top
		// byte.
		param.color = (int)0xff << 24 | (int)color;
		param.fillColor = (int)fillcolor;
		param.szContents = text;
		param.szAuthor = szAuthor;

		engine.IModifyPDFAnnotation(param);
		CMLog.i("Engine", "[Out]IModifyPDFAnnotation()");
	}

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

	@Override
	public void mapPdfRectToView(long AnnotItem, int[] tempobj)
	{
		CMLog.d("Engine", "[In]IPDFMapRectToViewEX()" + " - AnnotItem:" + AnnotItem+ "|tempobj:"+ Arrays.toString(tempobj));
		engine.IPDFMapRectToViewEX(AnnotItem, tempobj);
        CMLog.i("Engine", "[Out]IPDFMapRectToViewEX()");
	}

	@Override
    public void setStyleThumbnailListener(StyleThumbnailListener l)
    {
    	engine.setStyleThumbnailListener(l);
    }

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

    @Override
	public void getCaretMarkingInfo( EV.CARET_MARKING_INFO param )
    {
    	CMLog.d("Engine", "[In]IGetCaretMarkingInfo()");
        engine.IGetCaretMarkingInfo( param );
        CMLog.i("Engine", "[Out]IGetCaretMarkingInfo()");
    }
    
    @Override
    public void setChartBwpValueEx( EV.CHART_BWP_SET_VALUE param )
    {
    	CMLog.d("Engine", "[In]IChartBWPSetValueEx()");
        engine.IChartBWPSetValueEx( param );
        CMLog.i("Engine", "[Out]IChartBWPSetValueEx()");
    }
    
    @Override
    public void modifyChartTitle( EV.CHART_TITLE param )
    {
    	// Only the mask and the three title strings are forwarded into the factory object. Any
    	// other field set on the caller's param is not passed to the engine.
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

    @Override
	public void deleteThreadedCommentReply( EV.DELETE_THREADED_COMMENT_REPLY param)
	{
    	CMLog.d("Engine", "[In]ISheetDeleteThreadedCommentReply()");
    	engine.ISheetDeleteThreadedCommentReply(param);
	}
    
    @Override
	public void editThreadedComment( EV.EDIT_THREADED_COMMENT param)
	{
    	CMLog.d("Engine", "[In]ISheetEditThreadedComment()");
    	engine.ISheetEditThreadedComment(param);
	}

    @Override
	public void setFontAttribute( EV.FONT_INFO fontInfo)
	{
    	// Each logged field is read through fontAtt, so fontInfo and its fontAtt must be non-null
    	// before the engine is called.
    	CMLog.d("Engine", "[In]ISetFontAttribute() - fontInfo.stFColor.nColor : ["
    			+ fontInfo.fontAtt.stFColor.nColor + "]" + ", fontInfo.stBColor.nColor : ["
    			+ fontInfo.fontAtt.stBColor.nColor + "]" + ", fontInfo.nMaskFontAtt : ["
    			+ fontInfo.fontAtt.nMaskFontAtt + "]" + ", fontInfo.nMaskFontAttEx : ["
    			+ fontInfo.fontAtt.nMaskFontAttEx + "]" );
    	// The second argument is always true, so callers of this method cannot pass false.
    	engine.ISetFontAttribute(fontInfo, true);
    	CMLog.i("Engine", "[Out]ISetFontAttribute()");
 	}

    @Override
	public void setFrameDetectionArea( EV.FRAME_DETECTION_AREA frameDetectionArea)
	{
    	CMLog.d("Engine", "[In]ISetFrameDetectionArea()" + " - frameDetectionArea : [" + frameDetectionArea + "]");
    	engine.ISetFrameDetectionArea(frameDetectionArea);
	    CMLog.i("Engine", "[Out]ISetFrameDetectionArea()");
	}

    @Override
	public void distributeFrames( EV.FRAME_DISTRIBUTE frameDistribute)
	{
		// A null frameDistribute throws here, before any field is unpacked for the engine.
		CMLog.d("Engine", "[In]IFrameDistribute() " + frameDistribute.toString());
		engine.IFrameDistribute(frameDistribute.nRow, frameDistribute.nColumn, frameDistribute.ePanelType, frameDistribute.fLeftMargin, frameDistribute.fRightMargin, frameDistribute.fTopMargin, frameDistribute.fBottomMargin, frameDistribute.fDistance);
		CMLog.i("Engine", "[Out]IFrameDistribute()");
	}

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

    @Override
	public void setHyperLinkInfo( EV.HYPER_LINK_EDITOR hyperLinkEditor )
	{
        CMLog.d("Engine", "[In]ISetHyperLinkInfo()" + " - szHyperText : " + hyperLinkEditor.szHyperText + ", szHyperLink : " + hyperLinkEditor.szHyperLink);
        engine.ISetHyperLinkInfo(hyperLinkEditor);
        CMLog.i("Engine", "[Out]ISetHyperLinkInfo()");
	}

    @Override
	public void insertThreadedCommentReply( EV.INSERT_THREADED_COMMENT_REPLY param)
	{
    	CMLog.d("Engine", "[In]ISheetInsertThreadedCommentReply()");
    	engine.ISheetInsertThreadedCommentReply(param);
	}

    @Override
	public void getSheetHeaderFooterInfo(EV.ISHEET_HEADER_FOOTER_DATA stWorkSheetHeaderFooterData, EV.HFFONT_ATT stHFFontAtt)
	{
    	CMLog.d("Engine", "[In]IGetSheetHeaderFooterInfo() - " + stWorkSheetHeaderFooterData.toString());
    	engine.IGetSheetHeaderFooterInfo(stWorkSheetHeaderFooterData, stHFFontAtt);
    	// stHFFontAtt is logged after the call so that the log shows what the engine left in it.
    	CMLog.i("Engine", "[Out]IGetSheetHeaderFooterInfo() - " + stHFFontAtt.toString());
	}

	@Override
	public void getPaperInfo(EV.PAPER_INFO param)
	{

		CMLog.d("Engine", "[In]IGetPaperInfo()");
		engine.IGetPaperInfo(param);
		CMLog.i("Engine", "[Out]IGetPaperInfo()");

	}

	@Override
	public void setParaAttribute(EV.PARAATT_INFO paraInfo)
	{
		CMLog.d("Engine", "[In]ISetParaAttribute() - " + paraInfo.toString());
		engine.ISetParaAttribute(paraInfo);
		CMLog.i("Engine", "[Out]ISetParaAttribute()");
	}

	@Override
	public void modifyPdfAnnotationItem(EV.PDF_ANNOT_ITEM item)
	{
		engine.IModifyPDFAnnotation(item);
	}

    @Override
    public void getPptScrollInfo(EV.PPT_SCROLLINFO_EDITOR editor)
    {
        // The log is written only after the call, so the values shown are the ones the engine left
        // in editor.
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
		// This rewrite only happens on Q and above without legacy storage. There, an output path
		// that isNonStoragePath rejects is replaced with the app's default output path before the
		// engine sees it.
		if (Utils.isAboveQWithNonStorageLegacy()) {

			// the trailing slash is only added for the check, the stored path stays as given
			String outputPath = printInfo.szOutputPath;
			// A null or empty path is checked without a slash added. Otherwise "a/out" is checked
			// as "a/out/", and a path already ending in "/" is checked unchanged.
			if (!TextUtils.isEmpty(outputPath) && !outputPath.endsWith("/")) {
				outputPath += "/";
			}
			boolean isNoStoragePath = isNonStoragePath(outputPath);
			if (!isNoStoragePath){
				// This replaces the caller's printInfo field in place, so after this call the
				// caller's object holds the default path.
				printInfo.szOutputPath = AppPaths.SaveDir.getSaveDir();
			}
		}
    	engine.ISetPrintEx(printInfo);
    	CMLog.i("Engine", "[Out]ISetPrintEx()");
    }

    @Override
    public void setProperties(EV.PROPERTIES properties)
    {
    	CMLog.d("Engine", "[In]ISetProperties()" + " - properties:" + properties);
    	// LOCK is static, so this engine call is serialized with every other block on any instance
    	// that synchronizes on LOCK. It is not serialized against the unlocked engine calls in
    	// this class.
    	synchronized (LOCK) {

			engine.ISetProperties(properties);
		}
    	CMLog.i("Engine", "[Out]ISetProperties()");
    }

    @Override
    public void getRulerbarPageInfo(EV.RULERBAR_PAGE_INFO info)
    {
    	CMLog.d("Engine", "[In]IGetRulerbarPgInfo()");
    	engine.IGetRulerbarPgInfo(info);
    	CMLog.i("Engine", "[Out]IGetRulerbarPgInfo()");
    }


    @Override
    public void setSlideBackgroundColor(EV.SHAPE_FILL endFill) 
    {
    	CMLog.d("Engine", "[In]ISetSlideBackgroundColor()"
    			+ " - nFillSelector : ["+ endFill.nFillSelector+" color : [" + endFill.nSolidColor.nColor + "]");
		// A separate fill is built, and only the solid color and the fill selector are taken from
		// endFill. Every other fill field comes from the factory object.
		EV.SHAPE_FILL startSliderFill = EVInfoFactory.getShapeFill();
		
		startSliderFill.nSolidColor.nColor = endFill.nSolidColor.nColor;
		// Auto color and the theme palette index are forced to 0, whatever endFill carried. The
		// nColor value copied above is what goes to ISetPageColor.
		startSliderFill.nSolidColor.bAutoColor = 0;
		startSliderFill.nSolidColor.nThemePaletteIndex = 0;
		startSliderFill.nFillSelector = endFill.nFillSelector;
		// The page color is applied with a picture correction taken from the factory and with
		// false as the last argument. Callers cannot change either one.
		engine.ISetPageColor(startSliderFill, EVInfoFactory.getShapePictureCorrection(), false);
		
		CMLog.i("Engine", "[Out]ISetSlideBackgroundColor()");
	}
}
