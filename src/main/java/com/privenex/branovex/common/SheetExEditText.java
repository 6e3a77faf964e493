/*
 * An edit field that passes selection changes made during a touch on to the engine's edit
 * selection, while changes caused by programmatic edits are not passed on. onTouchEvent sets
 * touching around the superclass's handling, and onSelectionChanged forwards a change only while
 * that flag is set. appendText and clearText lower selectionReady so that the next selection
 * change they cause is dropped.
 */
package com.privenex.branovex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.privenex.office.evengine.EngineBase;
import com.privenex.util.CMLog;

public class SheetExEditText extends ExEditText {
	
	public final String TAG = "SheetExEditText";
		
	/**
	 * Last selection seen. An unchanged pair returns early, so repeated callbacks do nothing even
	 * while selectionReady is false.
	 */
	public int selStart;
	public int selEnd;
    public boolean selectionReady = true;
    public boolean touching = false;
	
    public SheetExEditText(Context context) {
        this(context, null);
    }

    public SheetExEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SheetExEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void appendText(CharSequence text, int type, int nPartialMode) {
    	// With selectionReady false, onSelectionChanged swallows the selection change caused by
    	// this programmatic edit: it reaches neither the engine nor super. An edit that leaves the
    	// selection alone swallows nothing.
    	selectionReady = false;
    	super.append(text, type, nPartialMode);
    	selectionReady = true;
    }
    
    public void clearText() {
    	selectionReady = false;
    	// Clearing text that is already null skips the clear, but selectionReady is still
    	// restored.
    	if (this.getText() != null)
    		this.getText().clear();
    	selectionReady = true;
    }
    
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    
    	CMLog.d(TAG, "[onSelectionChanged] mStart : " + this.selStart + " mEnd : " + this.selEnd + " selStart : " + selStart + " selEnd : " + selEnd);
    	
    	if (this.selStart == selStart && this.selEnd == selEnd)
    		return;
    	
    	this.selStart = selStart;
    	this.selEnd = selEnd;
    	
    	// The dropped change has already updated the cached pair, so the same selection reported
    	// again is ignored as well.
    	if( !selectionReady ){
    		selectionReady = true;
    		return;
    	}
    	
    	// Changes reported while touching is set reach the engine as well as super. All others
    	// reach super only.
    	if (touching)
    	    EngineBase.getInstance().setEditSelection( selStart, selEnd, false );
    	 
    	super.onSelectionChanged(selStart, selEnd);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	 
    	performClick();
    	
    	// The listed actions fall through to one assignment. Any other action, such as
    	// ACTION_CANCEL, leaves touching false.
    	switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN: 				//0
	    case MotionEvent.ACTION_UP:  				//1
	    case MotionEvent.ACTION_MOVE:  				//2
		case MotionEvent.ACTION_POINTER_DOWN: 		//5
    	case MotionEvent.ACTION_POINTER_UP: 		//6
    		
    	case MotionEvent.ACTION_BUTTON_PRESS:		//11
    	case MotionEvent.ACTION_BUTTON_RELEASE:		//12
    		
    		touching = true;
	    	break;
		}
    	
    	boolean eventConsumed = super.onTouchEvent(event);
    	 
    	// Cleared as soon as the superclass returns, so selection changes that arrive later,
    	// outside this call, are not forwarded.
    	touching = false;

        return eventConsumed;
    }
    
    @Override
    public boolean performClick() {
    
    	return super.performClick();
    }
}
