/*
 * Builds the pen eraser drop-down with two buttons: eraser mode and erase all. Choosing eraser
 * sends PEN_MODE and then PEN_ERASE, both with type "eraser"; erase all sends only PEN_ERASE with
 * "eraser-all". A quick-access click sends the eraser commands directly without opening the
 * drop-down. The erase-all button's enabled state follows the listener's "enabled" property.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import unnamed.ViewCommand;

public class DdPenErase extends RibbonDropDown implements View.OnClickListener {
	
	private RibbonButton mBtnPenErase		= null;
	private RibbonButton mBtnPenEraseAll	= null;
	
	public DdPenErase() {
		super();
	}
	
	public DdPenErase( RibbonControlStyle ctrlStyle ) {
		super( ctrlStyle );
	}
	
	public static DdPenErase createInstance( RibbonControlStyle ctrlStyle ) {
		DdPenErase ddBarPenErase = new DdPenErase( ctrlStyle );		
		return ddBarPenErase;
	}	
	
    @Override
    public int initIconResource() {
    	return R.drawable.ribbon_big_ico_pen_eraser;
    }
    
    @Override
    public int initTextResource() {
    	return R.string.ribbon_pen_eraser;
    }
    
    @Override
    public String initCommand() {
    	return ViewCommand.PEN_ERASE;
    }
    
    @Override
    public int initDropDownWidth() {
    	return 240;
    }
    
    /**
     * Uses BAR style when placed on the ribbon bar and PANEL style otherwise.
     */
    @Override
    public RibbonControlStyle initRibbonControlStyle() {
        RibbonControlStyle style;
        if( mIsRibbonBar )
        	style = RibbonControlStyle.BAR;
        else
        	style = RibbonControlStyle.PANEL;
        return style;
    }
    
    /**
     * With null properties the button keeps its previous state. A missing "enabled" key reads as
     * false and disables erase all. Needs doLayoutDropDown to have created the button.
     */
    @Override
    public void updateDropDownState() {
    	BaseBundle param = mListener.getProperties( mCommand );
		if( param == null )
			return;
		
    	mBtnPenEraseAll.getView().setEnabled( param.getBoolean( "enabled" ) );
    }

    /**
     * Selected only when "type" equals "eraser", ignoring case. A missing type leaves the
     * selection unchanged, while any other type deselects the control.
     */
    @Override
    public void updateSelected( Bundle param ) {
    	if( param == null )
			return;
    	
    	String value = param.getString( "type" );    	
    	if( value == null )
    		return;
    	
    	setRibbonControlSelected( TextUtils.isEmpty( value ) == false && value.equalsIgnoreCase( "eraser" ) );    	
    }
    
	@Override
	public void onClick( View v ) {
		// The drop-down is dismissed before dispatch, even for a view that matches neither button.
		dismissDropDown( initDropDownTag() );
		
		String value;
		Bundle param = new Bundle();
		
		if( v == mBtnPenErase.getView() ) {
			value = "eraser";
			param.putString( "type", value );
			// The same bundle goes to PEN_MODE first and then to PEN_ERASE below.
			mListener.onCommand( ViewCommand.PEN_MODE, param );
		} else if( v == mBtnPenEraseAll.getView() ) {
			value = "eraser-all";
			param.putString( "type", value );
		} else
			return;
		
		mListener.onCommand( mCommand, param );
	}	
	
	@Override
	public void doLayoutDropDown( RibbonPanelBox panelBox ) {
		mBtnPenErase = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnPenErase.setOnClickListener( this );
		mBtnPenErase.setIconResource( R.drawable.ribbon_big_ico_pen_eraser );
		mBtnPenErase.setTextResource( R.string.ribbon_pen_eraser );
		mBtnPenErase.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mBtnPenErase );
		
		mBtnPenEraseAll = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnPenEraseAll.setOnClickListener( this );
		mBtnPenEraseAll.setIconResource( R.drawable.ribbon_big_ico_pen_alldelete );
		mBtnPenEraseAll.setTextResource( R.string.ribbon_pen_eraser_all );
		mBtnPenEraseAll.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mBtnPenEraseAll );
	}
	
	/**
	 * Sends the same "eraser" payload as the eraser button, but in the opposite order: PEN_ERASE
	 * first, then PEN_MODE.
	 */
	@Override
	public void onQATControlClick( View v ) {
		Bundle param = new Bundle();
		param.putString( "type", "eraser" );
		mListener.onCommand( mCommand, param );
		mListener.onCommand( ViewCommand.PEN_MODE, param );
	}
	
	/**
	 * Ribbon and panel clicks both open the drop-down rather than acting directly.
	 */
	@Override
	public void onRibbonControlClick( View v ) {
		this.createDropDown( v );
	}	
	
	@Override
	public void onPanelControlClick( View v ) {
		this.createDropDown( v );
	}
	
	/**
	 * Forces the done control to be visible for this drop-down.
	 */
	@Override
	public void onDoneControlVisibilitySetting( View v ) {
		v.setVisibility( View.VISIBLE );
	}
}
