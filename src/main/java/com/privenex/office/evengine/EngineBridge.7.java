package com.privenex.office.evengine;

import android.graphics.Bitmap;

import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.AppPaths;
import unnamed.ChartStyleThumbnailListener;
import unnamed.DocumentEventListener;
import unnamed.EngineCallback;
import unnamed.EventCallback;
import unnamed.LocalFile;
import unnamed.PdfAnnotListener;
import unnamed.SheetHeaderFooterThumbnailListener;
import unnamed.SlideListener;
import unnamed.ViewListener;
import unnamed.WordListener;

/**
 * This is a thin bridge onto engineLibrary. Most calls are bracketed by "[In]" and "[Out]" log
 * lines. Several methods first fill a struct taken from the struct pool, because the engine takes
 * its arguments in that form.
 */
public class EngineBridge extends EngineBase
{
	/**
	 * Because this monitor is static, it is shared by every EngineBridge instance in the process,
	 * not held per object.
	 */
	public static final Object LOCK = new Object();
	
	/***************************************************************************
	 *  Listener Setter...
	 ***************************************************************************/
	@Override
	public void setSheetListener(SheetEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
    {   
        // Each listener setter hands its arguments straight to engineLibrary with no null check or
        // copy.
        engineLibrary.setSheetListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
    }
	@Override
	public void setPdfListener(ViewEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engineLibrary.setPdfListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setSlideShowListener(DocumentEventListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink) 
	{
		engineLibrary.setSlideShowListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setWordListener(WordListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engineLibrary.setWordListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
	@Override
	public void setPdfPresentationListener(EngineCallback a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engineLibrary.setPdfPresentationListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
	@Override
	public void setSlideListener(SlideListener a_ILink, EventCallback a_OnThreadEventLink, EditorObjectListener a_OnEditorEventLink)
	{
		engineLibrary.setSlideListener(a_ILink, a_OnThreadEventLink, a_OnEditorEventLink);
	}
    @Override
	public void setSheetHeaderFooterThumbnailListener(SheetHeaderFooterThumbnailListener a_ILink)
	{
		engineLibrary.setSheetHeaderFooterThumbnailListener(a_ILink);
	}
    @Override
	public void setWordTextStyleThumbnailListener(StylePreviewListener a_ILink)
	{
		engineLibrary.setWordTextStyleThumbnailListener(a_ILink);
	}
    @Override
	public void setPdfWidgetListener(PdfAnnotationListener a_ILink)
	{
		engineLibrary.setPdfWidgetListener(a_ILink);
	}
    @Override
	public void setPdfAnnotListener(PdfAnnotListener a_ILink) 
	{
		engineLibrary.setPdfAnnotListener(a_ILink);
	}
    @Override
	public void setChartStyleThumbnailListener(ChartStyleThumbnailListener a_ILink)
	{
		engineLibrary.setChartStyleThumbnailListener(a_ILink);
	}

	/***************************************************************************
	 *  Interface Functions...
	 ***************************************************************************/
    @Override
    public void sheetFindReplace(String ex_szFindText, String ex_szReplaceText, int ex_nFlag)
    {
        CMLog.d("Engine", "[In]ISheetFindReplace() - a_pszFindText:" + ex_szFindText + "|a_pszReplaceText:" + ex_szReplaceText + "|a_nFlag:" + ex_nFlag);    
		
		// The same format struct goes in as both format arguments. wFormat is set to -1 on every
		// call, before the engine reads it.
		EV.SHEET_REPLACE_FORMAT_INFO formatInfo = structPool.getSheetReplaceFormatInfo();
		// This is assigned each time so that nothing left in the struct from an earlier call
		// reaches the engine.
		formatInfo.wFormat = -1;
		engineLibrary.ISheetFindReplace(ex_szFindText, ex_szReplaceText, formatInfo, formatInfo, ex_nFlag);
		
		CMLog.i("Engine", "[Out]ISheetFindReplace()");
	}
    @Override
    public void insertCaption(String a_sLabel, String a_sCaption, boolean a_bShowLabel, boolean a_bPosBottom, int a_nNumType)
    {
        CMLog.d("Engine", "[In]IInsertCaption() - a_strLabel : [" + a_sLabel + "], a_strCaption : [" + a_sCaption + "], a_bShowLabel : [" + a_bShowLabel + "], a_bPosBottom : [" + a_bPosBottom + "], EEV_WORD_CAPTION_NUM_TYPE : ["+a_nNumType+"]");
		
        engineLibrary.IInsertCaption(a_sLabel, a_sCaption, a_bShowLabel, a_bPosBottom, a_nNumType);
		
		CMLog.i("Engine", "[Out]IInsertCaption()");
    }
    @Override
    public void saveMFile(String a_sFilePath, boolean a_bFlag)
    {
    	// saveMFile, insertTable and the listener setters forward without logging.
    	engineLibrary.ISaveMFile(a_sFilePath, a_bFlag);
    }
    @Override
    public void insertTable(String a_sTable, boolean a_bFlag, int a_nValue)
    {
    	engineLibrary.IInsertTable(a_sTable, a_bFlag, a_nValue);
    }
    @Override
    public void searchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunctuation, boolean a_bHalfFullWidth, int a_nFindIn, int a_nDirection, int a_nExtraMode)
    {
    	CMLog.d("Engine", "[In]ISearchStart() - a_sFind:" + a_sFind + "|a_bCase:" + a_bCase + "|a_bMatchWord:" + a_bMatchWord + "|a_bIgnoreSpace:" + a_bIgnoreSpace + "|a_bIgnorePunctuation:" + a_bIgnorePunctuation + "|a_bHalfFullWidth:" + a_bHalfFullWidth + "|a_nFindIn:" + a_nFindIn + "|a_nDirection:" + a_nDirection + ",a_nExtraMode:" + a_nExtraMode);
    	
    	engineLibrary.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunctuation, a_bHalfFullWidth, a_nFindIn, a_nDirection, a_nExtraMode);
    	
    	CMLog.i("Engine", "[Out]ISearchStart()");
    }
 	@Override
    public void setSheetProtection(EV.SHEET_PROTECT_OPTION a_ProtectOption)
 	{
        CMLog.d("Engine", "[In]ISetSheetProtection()");       
		
		engineLibrary.ISetSheetProtection(a_ProtectOption);
		
		CMLog.i("Engine", "[Out]ISetSheetProtection()");
 	}
 	@Override
 	public void setSheetAlignmentEx(EV.SHEET_ALIGNMENT a_sAlignment, boolean a_bFlag)
 	{
 		CMLog.d("Engine", "[In]ISheetSetAlignmentEx()" + a_sAlignment.toString());
 		
 		engineLibrary.ISheetSetAlignmentEx(a_sAlignment, a_bFlag);
 		
 		CMLog.i("Engine", "[Out]ISheetSetAlignmentEx()");
 	}
    @Override
    public void setSheetFormat(EV.SHEET_FORMAT a_sFormat)
    {
        CMLog.d("Engine", "[In]ISheetFormat() - a_nFormat:" + a_sFormat.nFormat + "|a_nDecimalPlaces:" + a_sFormat.nDecimalPlaces + "|a_bSeparate:" + a_sFormat.bSeparate + "|a_nCurrency:" + a_sFormat.nCurrency + "|a_nNegative:" + a_sFormat.nNegative + "|a_nAccounting:" + a_sFormat.nAccounting + "|a_nDate:" + a_sFormat.nDate + "|a_nTime:" + a_sFormat.nTime + "|a_nFraction:" + a_sFormat.nFraction + "|a_bUndo:" + a_sFormat.bUndo + "|nLanguage:" + a_sFormat.nLanguage + "|nDateTerm:" + a_sFormat.nDateTerm + "|nEtc:" + a_sFormat.nEtc + "|nUserCustom:" + a_sFormat.nUserCustom + "|szFormatCode:" + a_sFormat.szFormatCode);    
		
        engineLibrary.ISheetFormat(a_sFormat);
		
		CMLog.i("Engine", "[Out]ISheetFormat()");
    }
    @Override
    public void getSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
    {
        CMLog.d("Engine", "[In]IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
		
        engineLibrary.IGetSheetInfo(a_pSheetInfo, a_nIndex);
		
		CMLog.i("Engine", "[Out]IGetSheetInfo()");
    }
    @Override
    public void getOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_pFullLine2, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_pDot2)
    {
    	CMLog.d("Engine", "[In]IGetOutlineGroupInfo()");
    	
    	engineLibrary.IGetOutlineGroupInfo(a_pFullLine, a_pFullLine2, a_pDot, a_pDot2);
    	
    	CMLog.i("Engine", "[Out]IGetOutlineGroupInfo()");
    }
    @Override
    public void setSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF)
    {
        CMLog.d("Engine", "[In]ISetSheetEditCF() - a_sheetEditCF : [" + a_sheetEditCF + "]");
		
        engineLibrary.ISetSheetEditCF(a_sheetEditCF);
		
		CMLog.i("Engine", "[Out]ISetSheetEditCF()");
    }
    @Override
    public void setUndoLimit(EV.UNDO_LIMIT a_sUndoLimit)
    {
        CMLog.d("Engine", "[In]ISetUndoLimit() - " + a_sUndoLimit.toString());
		
        engineLibrary.ISetUndoLimit(a_sUndoLimit);
		
		CMLog.i("Engine", "[Out]ISetUndoLimit()");
    }
    @Override
    public void setTableOfContentsEx(EV.TABLE_OF_CONTENTS_EVENT a_sHeaderNumber)
    {
        CMLog.d("Engine", "[In]ISetTableOfContentsEx()");
		
        engineLibrary.ISetTableOfContentsEx(a_sHeaderNumber);
		
		CMLog.i("Engine", "[Out]ISetTableOfContentsEx()");
    }
    @Override
    public void setSlideShowSetting(EV.SLIDE_SHOW_SETTING a_SlideShowSetting)
    {
        CMLog.d("Engine", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : [" + a_SlideShowSetting + "]");
		
        engineLibrary.ISetSlideShowSetting(a_SlideShowSetting);
		
		CMLog.i("Engine", "[Out]ISetSlideShowSetting()");
    }
    @Override
    public void setWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a_sLabelFistPage, EV.WORD_HDR_FTR_LABEL a_sLabelAllOtherPage)
    {
        CMLog.d("Engine", "[In]ISetWordHeaderFooterLabel()");
		
        engineLibrary.ISetWordHeaderFooterLabel(a_sLabelFistPage, a_sLabelAllOtherPage);
		
		CMLog.i("Engine", "[Out]ISetWordHeaderFooterLabel()");
    }
    @Override
    public void getSheetScrollInfoEditor(EV.SHEET_SCROLLINFO_EDITOR a_sScrollInfo)
    {   
    	// Once finish has been called, the engine is not queried and the caller's struct is left
    	// exactly as it was passed in.
    	if (InterfaceManager.getInstance().isFinishCalled() == true)
    		return;
    	engineLibrary.IGetSheetScrollInfo_Editor(a_sScrollInfo);
    }
    @Override
    public void insertString(String a_sInputString, int a_nCompositionMode, int a_nInputPosition)
    {
        CMLog.d("Engine", "[In]IInsertString() - inputString : [" + a_sInputString+ "], compositionMode : " + a_nCompositionMode + ", inputPosition : " + a_nInputPosition);
		
        // The composition mode and input position reach the engine unchanged.
        engineLibrary.IInsertString(a_sInputString, a_nCompositionMode, a_nInputPosition);
		
		CMLog.i("Engine", "[Out]IInsertString()");
    }
    @Override
    public void getTextDelimiterColumnRowInfo(EV.TEXT_DELIMITER_COLUMN_ROW_INFO a_pDelimiterInfo)
    {
        CMLog.d("Engine", "[In]IGetTextDelimiterColumnRowInfo()");
		
        engineLibrary.IGetTextDelimiterColumnRowInfo(a_pDelimiterInfo);
		
		// This log reads fields that the engine has just filled into the caller's struct. The int
		// cast makes nEtcCode print as a number.
		CMLog.i("Engine", "[Out]IGetTextDelimiterColumnRowInfo() - eDelimiterType : " + a_pDelimiterInfo.eDelimiterType + ", nRow : " + a_pDelimiterInfo.nRow + ", nCommaColumn : " + a_pDelimiterInfo.nCommaColumn + ", nTabColumn : " + a_pDelimiterInfo.nTabColumn + ", nEtcColumn : " + a_pDelimiterInfo.nEtcColumn + ", nEtcCode : " + (int) a_pDelimiterInfo.nEtcCode);
    }
    @Override
    public void textToTable(EV.TEXT_TO_TABLE a_pTextToTable)
    {
        CMLog.d("Engine", "[In]ITextToTable() - eDelimiterType : " + a_pTextToTable.eDelimiterType + ", nColumn : " + a_pTextToTable.nColumn + ", nRow : " + a_pTextToTable.nRow + ", nNewColumn : " + a_pTextToTable.nNewColumn + ", nFixedColWidth : " + a_pTextToTable.nFixedColWidth + ", bKeepDelimiter : " + a_pTextToTable.bKeepDelimiter + ", eAutoCustomType : " + a_pTextToTable.eAutoCustomType + ", pString : " + a_pTextToTable.pString);
		
        engineLibrary.ITextToTable(a_pTextToTable);
		
		CMLog.i("Engine", "[Out]ITextToTable()");
    }
    @Override
    public void tableToText(EV.TABLE_TO_TEXT a_pTableToText)
    {
        CMLog.d("Engine", "[In]ITableToText() - eDelimiterType : " + a_pTableToText.eDelimiterType + ", bOverlapTable : " + a_pTableToText.bOverlapTable + ", pString : " + a_pTableToText.pString);
		
        engineLibrary.ITableToText(a_pTableToText);
        
		CMLog.i("Engine", "[Out]ITableToText()");
    }
    @Override
    public void sheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a_pThreadedComment)
    {
    	CMLog.d("Engine", "[In]ISheetTextEditThreadedCommentReply()");
    	
    	// This call logs only on entry and writes no "[Out]" line.
    	engineLibrary.ISheetTextEditThreadedCommentReply(a_pThreadedComment);
    }
	@Override
	public void newDocument(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nPaperWidth, int a_nPaperHeight)
	{
		CMLog.d("Engine", "[In]INewDocument() - a_sFilePath:" + a_sFilePath + "|a_nWidth:" + a_WndWidth + "|a_nHeight:" + a_WndHeight + "|a_eLoadType:" + a_eLoadType + "|a_eNewTemplatePPT:" + a_eNewTemplatePPT + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_bLandScape + "|a_sTempPath:" + a_sTempPath + "|a_sBookMarkPath:" + a_sBookMarkPath + "|a_bMoveToLeftTop:" + a_bMoveToLeftTop + "|a_nScale:" + a_nScale);

		boolean byMemory = false;
		if( FeatureConfig.hasSecureFileObject() ) 
		{
			// A secure file object forces the two low load-type bits on. For example, 4 becomes 7
			// and 1 becomes 3. byMemory can become true only on this path, where it follows
			// userConfigEnabled.
			a_eLoadType |= 3;
			
			if( FeatureConfig.userConfigEnabled == true )
				byMemory = true;
			else
				byMemory = false;	
		}
		
		EV.NEW_DOC new_doc = getStructPool().getNewDoc();
		new_doc.szFilePath  = a_sFilePath;
		new_doc.nScreenWidth = a_WndWidth;
		new_doc.nScreenHeight = a_WndHeight;
		// The cast keeps only the low 16 bits of the load type. A value above 32767 wraps before
		// it reaches the engine.
		new_doc.nLoadType = (short) a_eLoadType;
		new_doc.ePPTPaperType = 0;
		new_doc.eNewTemplatePPT = a_eNewTemplatePPT;	
		new_doc.nLocale = a_nLocale;
		new_doc.bLandScape = a_bLandScape;
		new_doc.szTempPath = a_sTempPath;
		new_doc.szBookMarkPath = a_sBookMarkPath;
		new_doc.bMoveToLeftTop = a_bMoveToLeftTop;
		new_doc.iScale = a_nScale;
		// New documents take their edit-symbol mask from the same FeatureConfig default that open
		// and openEx use.
		new_doc.bEditSymbolMask = FeatureConfig.getDefaultValue();
		new_doc.nPaperWidth = a_nPaperWidth;
		new_doc.nPaperHeight = a_nPaperHeight;
		new_doc.bByMemoryInSaveFunctionOnly = byMemory;
		// The favorite temp path is always null for a new document.
		new_doc.szFavoriteTempPath = null;
		
		engineLibrary.INewDocument(new_doc);
		
	   	CMLog.i("Engine", "[Out]INewDocument()");
	}
    @Override
	public void open(String a_sFilePath, int a_WndWidth, int a_WndHeight, int a_eLoadType, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMemoryOpen, final int a_TrackMode)
	{
		CMLog.d("Engine", "[In]IOpen() - filePath : [" + a_sFilePath+ "], width : " + a_WndWidth + ", height : " + a_WndHeight + ", loadType : " + a_eLoadType + ", locale : " + a_nLocale + ", landScape : " + a_bLandScape + ", tempPath : " + a_sTempPath + ", bookMarkPath : " + a_sBookMarkPath + ", isMemory : " + a_bMemoryOpen + ", trackMode : " + a_TrackMode);
		
		int nCodePage = 0;
		// The file is recorded as opened before any load work starts, so it is recorded even if
		// the engine open later fails.
		addOpenedFile(a_sFilePath, a_sTempPath);

		final EV.OPEN openEvent = this.structPool.getOpen();
		final String filePath = a_sFilePath;

		// The suffix check is case sensitive. A file ending in ".TXT" keeps code page 0, and only
		// ".txt" gets -1.
		if(a_sFilePath.endsWith(".txt"))
 		{
			nCodePage = -1;
			CMLog.i("Engine", "[IOpen] codePage : " + nCodePage);
 		}
 		
 		int trackMode = a_TrackMode;
 		// Under the AirWatch gallery configuration the caller's track mode is always replaced with
 		// 2.
 		if (FeatureConfig.isAirWatchGallery()) {
 			trackMode = 2;
 			CMLog.i("Engine", "[IOpen] trackMode : " + trackMode);
 		}
 		
 		if(a_bMemoryOpen)
 		{      
 			boolean bSDMounted = FeatureConfig.userConfigEnabled;
 			// Memory open keeps only the 4 bit of the caller's load type and forces the two low
 			// bits on. For example, a load type of 5 becomes 7 and a load type of 2 becomes 3. The
 			// screen width and height are not passed on this path.
 			int nMemoryOpenLoadType = (a_eLoadType & 4) != 0 ? 7 : 3;
			if( (a_eLoadType & 4) != 0 )
			{
				CMLog.i("Engine", "[IOpen] memoryOpenLoadType : " + nMemoryOpenLoadType);
			}
			// bSDMounted is read from userConfigEnabled at call time, so a later change to that
			// setting does not affect an open already set up.
			openEvent.SetOpenByteBuffer(a_sFilePath, null, nMemoryOpenLoadType, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), bSDMounted, nCodePage, trackMode);
 			
 			// The worker thread first frees, then allocates, the memory copy of filePath. open()
 			// returns before this finishes, and this branch never calls IOpen itself. Only the
 			// final locals filePath and openEvent can be captured by the anonymous class.
 			Thread thread = new Thread()
 			{
 					public void run()
					{
 						EngineBridge.this.engineLibrary.IFreeMemoryFile();
 						EngineBridge.this.engineLibrary.IAllocMemoryFile(filePath);
					}
 			};
 			thread.start();
 		}
 		else
 		{
 			// The KB_VIEWER brand differs from every other brand only by the 0x2000 in the eighth
 			// argument.
 			if ( FeatureConfig.brand == FeatureConfig.Brand.KB_VIEWER )
 	 			openEvent.SetOpen(a_sFilePath, a_WndWidth, a_WndHeight, a_eLoadType, 0, 0, 0, 0x2000, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), nCodePage, trackMode);
 			else
 	 			openEvent.SetOpen(a_sFilePath, a_WndWidth, a_WndHeight, a_eLoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, FeatureConfig.getDefaultValue(), nCodePage, trackMode);
            engineLibrary.IOpen(openEvent);
 		}
 				
		CMLog.i("Engine", "[Out]IOpen() - filePath : [" + a_sFilePath+ "]");
	}
    @Override
	public void openEx(String a_sFilePath, String a_sReadPassword, String a_sWritePassword, int a_eProtectRead, String a_sTempPath, boolean a_bRemoveFont, boolean a_bEncryption, boolean a_bMemoryOpen)
	{
		CMLog.d("Engine", "[In]IOpenEx() - filePath : [" + a_sFilePath+ "], readPassword : " + (a_sReadPassword != null ? "****" : null) + ", writePassword : " + (a_sWritePassword != null ? "****" : null) +  ", protectReadMode : " + a_eProtectRead + ", tempPath : " + a_sTempPath + ", isRemoveFont : " + a_bRemoveFont  + ", isReadOnlyOpen : " + a_bEncryption);
		
		addOpenedFile(a_sFilePath, a_sTempPath);

		EV.OPEN_EX openExEvent = this.structPool.getOpenEx();
		byte[] readpassword = null;
		byte[] writepassword = null;
		
		// getBytes() encodes with the platform default charset. A null password stays null rather
		// than becoming an empty array. The log above prints only "****" or null, never the
		// password text.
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
		
		// Unlike open(), both the memory and the file branch reach the engine call here on the
		// calling thread.
		engineLibrary.IOpenEx(openExEvent);

		CMLog.i("Engine", "[Out]IOpenEx() - filePath : [" + a_sFilePath+ "]");
	}
    @Override
    public void setReplace(String ex_szFindText, int ex_bDirection, int ex_bMatchType, int ex_bReplaceType, String ex_szReplaceText, int ex_bUseType, int ex_bCellFormat, int ex_bWZMode, int ex_bSpaceMode)
    {
        CMLog.d("Engine", "[In]ISetReplace() - a_sFind:" + ex_szFindText + "|a_bMatchWord:" + ex_bDirection + "|a_bCase:" + ex_bMatchType + "|a_bDirUp:" + ex_bReplaceType + "|a_sReplace:" + ex_szReplaceText + "|bReplaceMode:" + ex_bUseType);
		
        engineLibrary.ISetReplace(ex_szFindText, ex_bDirection, ex_bMatchType, ex_bReplaceType, ex_szReplaceText, ex_bUseType, ex_bCellFormat, ex_bWZMode, ex_bSpaceMode);
		
		CMLog.i("Engine", "[Out]ISetReplace()");
    }
    @Override
    public void exportPdf(String a_pszFilePath, int a_nPageCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nPenSaveOption)
	{
		CMLog.d("Engine", "[In]IExportPDF() - a_pszFilePath:" + a_pszFilePath + "|a_nCount:" + a_nPageCount + "|a_nPageArray:" + Arrays.toString(a_nPageArray) + "|a_nPageAreaMode:" + a_nPageAreaMode + "|a_nPenSaveOption:" + a_nPenSaveOption);
		EV.SAVE_EVENT saveEvent = getStructPool().getSaveEvent();
		// The export struct comes from the pool and is cleared before any field is set. Fields not
		// assigned below keep their cleared state.
		saveEvent.clear();
		
		// On Android Q and above, a path outside the non-storage area keeps only its file name under the AppPaths directory
		if( Utils.isAboveQWithNonStorageLegacy() && isNonStoragePath(a_pszFilePath) == false )
		{
			File f = new LocalFile(a_pszFilePath);
			a_pszFilePath = AppPaths.SaveDir.getSaveDir() + "/" + f.getName();
		}
		
		saveEvent.szFilePath = a_pszFilePath;
		
 		// a_nPageArray must not be null when a_nPageCount is positive. Entries at or below zero
 		// are skipped and the kept pages are packed to the front. The slots left at the end keep
 		// Java's default of 0, so {3, 0, 5} becomes {3, 5, 0}.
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
 		
 		// Every export is sent as a backup, temporary, non-drawing save and never as a print PDF.
 		saveEvent.bBackUp = true;
 		saveEvent.nPageAreaMode = a_nPageAreaMode;
 		saveEvent.bNeedDraw = false;
 		saveEvent.bTempSave = true;
 		// Each bit of a_nPenSaveOption only ever sets its flag to true. A clear bit leaves the
 		// field as it was after clear(). For example, an option of 6 turns on the pen-drawing and
 		// bookmark-TOC flags but not zip encryption.
 		if((a_nPenSaveOption & 2) == 2)
 			saveEvent.bInfraPenDrawSave = true;
 		if((a_nPenSaveOption & 4) == 4)
 			saveEvent.bBookMarkTOCSave = true;
 		if((a_nPenSaveOption & 8) == 8)
 			saveEvent.bZipEncryptionSave = true;
 		saveEvent.bSavePdfForPrint = false;
 		
 		// The second argument is a fixed 200 on every export.
 		engineLibrary.IExportPDF(saveEvent, 200);
		
		CMLog.i("Engine", "[Out]IExportPDF()");
	}
    @Override
	public void setTempPath(String a_sTempPath, long a_lMemorySize)
	{
        CMLog.d("Engine", "[In]ISetTempPath() - tempPath : " + a_sTempPath + ", address : " + a_lMemorySize);    
    	
		engineLibrary.setTempFolder(a_sTempPath, a_lMemorySize);
		
		CMLog.i("Engine", "[Out]ISetTempPath()");
	}
    @Override
	public void mediaInsert(String a_pImgPath, Bitmap a_bitmap, int a_width, int a_height, boolean a_bReplaceImage, String a_pMediaPath, boolean a_bLandscapeMode, boolean bThreadCreate)
	{
        CMLog.d("Engine", "[In]IMediaInsert() - a_pImgPath:" + a_pImgPath + "|bReplaceImage:" + a_bReplaceImage + "|a_pMediaPath:" + a_pMediaPath);
    	
		engineLibrary.IMediaInsert(a_pImgPath, a_bitmap, a_width, a_height, a_bReplaceImage, a_pMediaPath, a_bLandscapeMode, bThreadCreate);
		
		CMLog.i("Engine", "[Out]IMediaInsert()");
    }
    @Override
    public void imageInsert(String imagePath, Bitmap a_bitmap, int captionImageMaxSize, int a_nBorder, boolean isReplace, boolean isClip, int a_nRatioWidth, int a_nRatioHeight, EV.SHEET_INSERT_IMG_OPTION option)
    {
        CMLog.d("Engine", "[In]IImageInsert() - imagePath:" + imagePath + "|width:" + captionImageMaxSize + "|height:" + a_nBorder + "|isReplace:" + isReplace + "|isPosUse:" + isClip + "|x:" + a_nRatioWidth + "|y:" + a_nRatioHeight);    
		
		// An option whose isEnable is false is sent to the engine as null, the same as passing no
		// option at all.
		if (option != null)
			if (!option.isEnable)
				option = null;
		
        engineLibrary.IImageInsert(imagePath, a_bitmap, captionImageMaxSize, a_nBorder, isReplace, isClip, a_nRatioWidth, a_nRatioHeight, false, null, option);
		
		CMLog.i("Engine", "[Out]IImageInsert()");
    }
	// === PDF Etc
    @Override
	public void setReadingHighlight(String a_pFindKey, int a_bSet, int a_nMarkingColor, boolean a_bWholeWord, boolean a_bMatchCase, boolean a_bHalfFullWidth)
	{
        CMLog.d("Engine", "[In]ISetReadingHighlight() - a_sFind:" + a_pFindKey + "|a_bSet:" + a_bSet + "|a_nMarkingColor" + a_nMarkingColor + "|a_bMatchWord"+a_bWholeWord + "|a_bCase"+a_bMatchCase + "|a_bHalfFullWidth"+a_bHalfFullWidth);   	
    	
		// The seek struct is cleared before it is filled, so only the find key, color and three
		// match options set here reach the engine.
		EV.SEEK_LIST seekInfo = getStructPool().getSeekList();
		seekInfo.clear();
		seekInfo.pFindKey = a_pFindKey;
		seekInfo.nMarkingColor = a_nMarkingColor;
		seekInfo.bWholeWord = a_bWholeWord;
		seekInfo.bMatchCase = a_bMatchCase;
		seekInfo.bHalfFull = a_bHalfFullWidth;
		
		engineLibrary.ISetReadingHighlight(seekInfo);
		
		CMLog.i("Engine", "[Out]ISetReadingHighlight()");
	}
	@Override
	public void pdfAnnotDataImport(String a_pFileName, int a_eFileFormat, ByteBuffer a_ByteBuffer)
	{
        CMLog.d("Engine", "[In]IPDFAnnotDataImport() - path : " + a_pFileName + " annotType : " + a_eFileFormat + " ByteBuffer : " + a_ByteBuffer);
        
		engineLibrary.IPDFAnnotDataImport(a_pFileName, a_eFileFormat, a_ByteBuffer);
        
        CMLog.d("Engine", "[Out]IPDFAnnotDataImport()");
	}

	@Override
	public void setViewListener(ViewListener infoViewer, EventCallback xIEvlistener, EditorObjectListener xIEolistener)
	{
		engineLibrary.setViewListener(infoViewer, xIEvlistener, xIEolistener);
	}
}
