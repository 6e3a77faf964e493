/*
 * Receives document view events and extends ViewListener. The callbacks cover screen changes,
 * taps, PDF annotations, undo and redo, thumbnails and printing. Most only notify.
 * GetThumbnailBitmap and onGetResStringID return values, so an implementation must produce a
 * Bitmap or string when asked.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;

import unnamed.ViewListener;

/**
 * @brief   Document View에서 발생하는 Event를 수신하기 위한 Interface.<br>
 */
public interface ViewEventListener extends ViewListener {
    
	void OnChangeScreenEnd();
	
	void onTextToSpeechString(String kor);
	
	void OnSingleTap(int x, int y);
	
	void OnSetAnnotation(EV.PDF_ANNOT_ITEM item);
	void OnSelectAnnotation(	int nSelectType, 
								int iItemID, 
								int nStyle, 
								int nStrokeWidth, 
								boolean bStrokeTransValue, 
								float fStrokeColor, 
								boolean bPolyGonStrokeItemValue, 
								int nBrushStyle, 
								boolean bFillTransValue, 
								int nBrushColor, 
								boolean bBrushItemValue, 
								float fRotate);
	
	void OnPDFCreateAnnotation(EV.PDF_ANNOT_ITEM item);
	void OnPDFMoveAnnotation(long annot, float left, float top, float width, float height);
	void OnPDFHyperLink(String Url, int x, int y, int x1, int y1);
	void OnPDFUndoRedoResult(int result, int[] changedInfo);
	void OnPDFRemoveAnnotation(boolean result_sucess);
	void OnPDFRemoveAnnotations(boolean result_sucess, int[] changedInfo);
	void OnPDFIdleStatus();
	void OnDrawThumbnailBitmap(int index);
	void OnPDFCantThumbnail();
	 
	void onPrintMode(String intent);
    void onPrintedCount(int count);
	
    /**
     * Asks the implementation for a Bitmap of the given width and height for pos. This is why
     * android.graphics.Bitmap is imported.
     */
    Bitmap GetThumbnailBitmap(int width, int height, int pos); 
    @Override
    String onGetResStringID(int id);
}
