package com.privenex.office.evengine;

/**
 * @brief   Style Preview를 그리기 위한 Callback Interface<br>
 */
public interface StylePreviewListener {
	/**
	 * Receives all preview buffers in one array when drawing ends.
	 */
	void onDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] buffers);
}
