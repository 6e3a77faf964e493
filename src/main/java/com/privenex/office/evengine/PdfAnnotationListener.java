package com.privenex.office.evengine;

/**
 * @brief   PDF Annotation Event를 수신하기 위한 Interface<br>
 */
public interface PdfAnnotationListener {
	void OnPDFWidgetTxtAnnotation(EV.PDF_ANNOT_ITEM item);
	/**
	 * Choice widgets get index and selection values alongside the item.
	 */
	void OnPDFWidgetChoiceAnnotation(int firstIndex, EV.PDF_ANNOT_ITEM item, int nTemp, boolean aaddSelected);
	void OnPDFAnnotImportResult(int bError);
}
