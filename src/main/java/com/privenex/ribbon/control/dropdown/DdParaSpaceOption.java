/*
 * Builds the drop-down panel for paragraph spacing. Three toggle buttons choose the line-spacing
 * mode (at-least, fixed, multiple), and three spin controls set the line value and the space
 * before and after. A mode click sends the paragraph-space command with a default value, then
 * reads the properties back from the listener to reselect the toggle and rebuild the line spin's
 * range and unit label. A spin change becomes a paragraph-space command or a paragraph-margin
 * command, depending on which spin fired. doLayoutDropDown must run before the update and event
 * methods because they dereference the controls it creates.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.utils.Utils;

import unnamed.ViewCommand;

public class DdParaSpaceOption extends RibbonDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener {

	/**
	 * Defaults sent when a mode toggle is clicked: 12 as the int "value" for at-least and fixed,
	 * 3.0 as "double-value" for multiple.
	 */
	private final int DEFAULT_LEAST_VALUE	    = 12;
	private final int DEFAULT_FIX_VALUE		    = 12;
	private final double DEFAULT_MULTIPLE_VALUE	=  3;
	
	/**
	 * Stays null when the document type is 3, so every use of it is null-checked; the other
	 * toggles are used without a check.
	 */
	private RibbonToggleButton mTbParaSpaceLeast = null;
	private RibbonToggleButton mTbParaSpaceFixed = null;
	private RibbonToggleButton	mTbParaSpaceMultiple = null;
	private RibbonSpin mSpParaSpaceLine = null;
	private RibbonSpin mSpParaSpaceBefore = null;
	private RibbonSpin mSpParaSpaceAfter = null;
	
	/**
	 * Format string filled with either the point or the line unit string; loaded in
	 * doLayoutDropDown.
	 */
	private String mSpParaSpaceLineSubTitleString   = null;
	private String mSpParaSpaceLineUnitLineString   = null;
	private String mSpParaSpaceLineUnitPointString  = null;
	/**
	 * Text view of the line spin's subtitle, relabelled whenever the spacing mode changes its
	 * unit.
	 */
	private AppCompatTextView mSpParaSpaceLineSubTitle   = null;
	
	public DdParaSpaceOption() {
		super();
	}
	
	public DdParaSpaceOption( RibbonControlStyle controlStyle ) {
		super( controlStyle );
	}
	
	public static DdParaSpaceOption createInstance( RibbonControlStyle controlStyle ) {
		DdParaSpaceOption ddParaSpace = new DdParaSpaceOption( controlStyle );		
		return ddParaSpace;
	}
	
	/**
	 * Clears all toggles, then reselects one from the listener's current "type" and reconfigures
	 * the line spin. At-least and fix use integers 0..200 in steps of 1 with the point unit;
	 * multiple uses doubles 0.25..132 in steps of 0.25 with the line unit. With null properties,
	 * an empty type or an unknown type, every toggle stays unselected and the spin is left as it
	 * was.
	 */
	private void updateParaSpaceOptions() {
		if( mTbParaSpaceLeast != null )
			mTbParaSpaceLeast.getView().setSelected( false );
		mTbParaSpaceFixed.getView().setSelected( false );
		mTbParaSpaceMultiple.getView().setSelected( false );
		
		BaseBundle param = mListener.getProperties( mCommand );
		if( param == null )
			return;
		
        final String type = param.getString( "type", "" );
        switch (type) {
            case "at-least":
                // An at-least type reported while that toggle does not exist (document type 3)
                // leaves every toggle unselected and the spin unchanged.
                if ( mTbParaSpaceLeast == null )
                    return;
                mSpParaSpaceLineSubTitle.setText( String.format( mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString ) );
                mTbParaSpaceLeast.getView().setSelected( true );
                mSpParaSpaceLine.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 200.0, 1.0 );
                // The adapter is refreshed after the new range is set, so that the selection below
                // falls inside the new list.
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                mSpParaSpaceLine.setSelectedValue( param.getInt( "value", 0 ) );
                break;
            case "fix":
                mSpParaSpaceLineSubTitle.setText( String.format( mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString ) );
                mTbParaSpaceFixed.getView().setSelected( true );
                mSpParaSpaceLine.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 200.0, 1.0 );
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                mSpParaSpaceLine.setSelectedValue( param.getInt( "value", 0 ) );
                break;
            case "multiple":
                mSpParaSpaceLineSubTitle.setText( String.format( mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitLineString ) );
                mTbParaSpaceMultiple.getView().setSelected( true );
                mSpParaSpaceLine.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0.25, 132.0, 0.25 );
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                // Multiple reads "double-value" rather than "value", the same key that onClick and
                // onValueChanged write for this mode.
                mSpParaSpaceLine.setSelectedValue( param.getDouble( "double-value", 0.0 ) );
                break;
        }
	}
	
    @Override
    public int initIconResource() {
    	return -1;
    }
    
    @Override
    public int initTextResource() {
    	return R.string.ribbon_paragraph_space_option;
    }
    
    @Override
    public String initCommand() {
    	return ViewCommand.PARA_SPACE;
    }
    
    @Override
    public int initDropDownWidth() {
    	// Also passed to each spin as its width.
    	return 360;
    }
    
	@SuppressWarnings("ConstantConditions")
	@Override
	public void onClick(View v) {
		// Maps the clicked toggle to a type and its default, sends it, and then calls
		// updateParaSpaceOptions so the UI shows what the listener reports. For example, clicking
		// multiple sends {type "multiple", double-value 3.0}, after which the line spin switches
		// to 0.25..132 with the line unit. Clicks from any other view return without sending.
		Bundle param = new Bundle();
	    String value;
        // Null check first, because the at-least toggle may never have been created.
        if ( mTbParaSpaceLeast != null && v == mTbParaSpaceLeast.getView() ) {
            value = "at-least";
            param.putString( "type", value );
            param.putInt("value", DEFAULT_LEAST_VALUE);
        } else if( v == mTbParaSpaceFixed.getView() ) {
            value = "fix";
            param.putString( "type", value );
            param.putInt("value", DEFAULT_FIX_VALUE);
        } else if( v == mTbParaSpaceMultiple.getView() ) {
            value = "multiple";
            param.putString("type", value);
            param.putDouble("double-value", DEFAULT_MULTIPLE_VALUE);
        } else
            return;
		mListener.onCommand( mCommand, param );
		updateParaSpaceOptions();
	}
	
	/**
	 * Adds, in order: the mode subtitle, the toggles, a separator, the line subtitle and spin, a
	 * separator, the before spin, a separator and the after spin.
	 */
	@Override
	public void doLayoutDropDown( RibbonPanelBox panelBox ) {
		Resources res = mContext.getResources();
		
		panelBox.addSubtitle( res.getString( R.string.ribbon_paragraph_space_option_sub_title ) );
        final BaseBundle props = mListener.getProperties(mCommand);
        // Missing properties or a missing key count as doc-type 1, so the at-least toggle is
        // created by default; only doc-type 3 leaves it out.
        final int docType = props == null ? 1 : props.getInt("doc-type", 1);
		if(docType != 3) {
			mTbParaSpaceLeast = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
			mTbParaSpaceLeast.setTextResource( R.string.ribbon_paragraph_space_option_least );
			mTbParaSpaceLeast.setOnClickListener( this );
			mTbParaSpaceLeast.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
			panelBox.addRibbonControl( mTbParaSpaceLeast );
		}
		
		mTbParaSpaceFixed = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbParaSpaceFixed.setTextResource( R.string.ribbon_paragraph_space_option_fixed );
		mTbParaSpaceFixed.setOnClickListener( this );
		mTbParaSpaceFixed.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mTbParaSpaceFixed );
		
        mTbParaSpaceMultiple = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
        mTbParaSpaceMultiple.setTextResource(R.string.ribbon_paragraph_space_option_multiple);
        mTbParaSpaceMultiple.setOnClickListener(this);
        mTbParaSpaceMultiple.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl( mTbParaSpaceMultiple );
		
		panelBox.addSeparator( true );
		
		mSpParaSpaceLineSubTitleString  = res.getString( R.string.ribbon_paragraph_space_option_value );
        mSpParaSpaceLineUnitPointString = res.getString(R.string.ribbon_unit_pt);
        mSpParaSpaceLineUnitLineString  = res.getString(R.string.ribbon_unit_line);
		View subtitle = panelBox.addSubtitle( String.format( mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString ) );
		// Keeps the subtitle's first text view so updateParaSpaceOptions can later switch the unit
		// shown in it.
		mSpParaSpaceLineSubTitle = (AppCompatTextView) subtitle.findViewById( R.id.ribbonSubTitleFirst );
		
		mSpParaSpaceLine = RibbonSpin.createInstance( RibbonControlStyle.SPIN_THREE_ITEMS );
		// Initial range only; updateParaSpaceOptions replaces it once the listener reports a type.
		mSpParaSpaceLine.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0.0, 132.0, 0.25 );
		mSpParaSpaceLine.setSpinWidth( initDropDownWidth() );
		mSpParaSpaceLine.setValueChangedListener( this );
		mSpParaSpaceLine.setIsRibbonBar( mIsRibbonBar );
		mSpParaSpaceLine.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mSpParaSpaceLine );
		
		panelBox.addSeparator( true );
		
		panelBox.addSubtitle( String.format(res.getString(R.string.ribbon_paragraph_space_option_before), res.getString(R.string.ribbon_unit_pt) ) );
		mSpParaSpaceBefore = RibbonSpin.createInstance( RibbonControlStyle.SPIN_THREE_ITEMS );
		// The before and after spins keep a fixed integer range of 0..316 points in steps of 1 and
		// are never reconfigured.
		mSpParaSpaceBefore.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 316.0, 1.0 );
		mSpParaSpaceBefore.setSpinWidth( initDropDownWidth() );
		mSpParaSpaceBefore.setValueChangedListener( this );
		mSpParaSpaceBefore.setIsRibbonBar( mIsRibbonBar );
		mSpParaSpaceBefore.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mSpParaSpaceBefore );
		
		panelBox.addSeparator( true );
		
		panelBox.addSubtitle( String.format(res.getString(R.string.ribbon_paragraph_space_option_after), res.getString(R.string.ribbon_unit_pt) ) );
		mSpParaSpaceAfter = RibbonSpin.createInstance( RibbonControlStyle.SPIN_THREE_ITEMS );
		mSpParaSpaceAfter.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 316.0, 1.0 );
		mSpParaSpaceAfter.setSpinWidth( initDropDownWidth() );
		mSpParaSpaceAfter.setValueChangedListener( this );
		mSpParaSpaceAfter.setIsRibbonBar( mIsRibbonBar );
		mSpParaSpaceAfter.createRibbonControl( mContext, (ViewGroup)panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mSpParaSpaceAfter );
	}
	
	/**
	 * The line spin sends mCommand with a payload shaped by the selected toggle; nothing is sent
	 * if no toggle is selected. The before and after spins send PARA_MARGIN instead, with type
	 * "top" or "bottom". For example, setting the after spin to "6" sends PARA_MARGIN {type
	 * "bottom", value 6}. Integer cases need an integer string, because Integer.parseInt throws
	 * NumberFormatException otherwise.
	 */
	@Override
	public void onValueChanged( View v, String value ) {
		Bundle param = new Bundle();
		String command = mCommand;
		String type;
		
		if( v == mSpParaSpaceLine.getView() ) {
            if ( mTbParaSpaceLeast != null && mTbParaSpaceLeast.getView().isSelected() ) {
                type = "at-least";
                param.putString( "type", type );
                param.putInt("value", Integer.parseInt(value));
            } else if( mTbParaSpaceFixed.getView().isSelected() ) {
                type = "fix";
                param.putString( "type", type );
                param.putInt("value", Integer.parseInt(value));
            } else if( mTbParaSpaceMultiple.getView().isSelected() ) {
                type = "multiple";
                param.putString( "type", type );
                // Multiple values are fractional (steps of 0.25), so they are parsed as a double
                // and sent under "double-value".
                param.putDouble("double-value", Utils.getDoubleValue(value));
            } else
                return;
		} else if( v == mSpParaSpaceBefore.getView() ) {
			command = ViewCommand.PARA_MARGIN;
			type = "top";
			param.putString( "type", type );
			param.putInt("value", Integer.parseInt(value) );
		} else if( v == mSpParaSpaceAfter.getView() ) {
			command = ViewCommand.PARA_MARGIN;
			type = "bottom";
			param.putString( "type", type );
			param.putInt("value", Integer.parseInt(value) );
		} else
			return;
		
		mListener.onCommand( command, param );
	}

	/**
	 * Refreshes the spacing mode from mCommand first, then the before and after spins from
	 * PARA_MARGIN. If there are no margin properties, those spins keep their previous values;
	 * missing keys select 0. The read keys "margin-top" and "margin-bottom" differ from the
	 * "type"/"value" pair that onValueChanged sends.
	 */
	@Override
	public void updateDropDownState() {
		updateParaSpaceOptions();
		
		BaseBundle param = mListener.getProperties( ViewCommand.PARA_MARGIN );
		if( param == null )
			return;
		
		mSpParaSpaceBefore.setSelectedValue( param.getInt( "margin-top", 0 ) );
		mSpParaSpaceAfter.setSelectedValue( param.getInt( "margin-bottom", 0 ) );
	}
	
	@Override
	public void onPanelControlClick( View v ) {
		this.pushDropDown( v );
	}	
}
