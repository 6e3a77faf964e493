/*
 * Drop-down panel control that lets the user choose one of two caption locations, above or below,
 * and shows the chosen text on the control itself. doLayoutDropDown fills mLocationList with the
 * localized above and below strings, builds one toggle button for each, and defaults the choice to
 * below. A click on either toggle stores the matching string in mLocation and repaints the caption
 * through notifyControlDataChanged. isBottomLocation compares mLocation with the first list entry,
 * and updateDropDownState uses that result to mark the matching toggle.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

import unnamed.CommandNames;


public class DdWordCaptionLocation extends RibbonDropDown implements OnClickListener
{
	private RibbonToggleButton	mTbLocationAbove;
	private RibbonToggleButton	mTbLocationBelow;

	private RibbonPanelBox		mPanelBox;

	/**
	 * Order is fixed by doLayoutDropDown: index 0 holds the above string and index 1 the below
	 * string; onClick, initDefaultValue and isBottomLocation all rely on that order.
	 */
	private ArrayList<String>	mLocationList = new ArrayList<String>();
	/**
	 * The current choice, kept as the displayed localized string rather than an index; it stays
	 * null until the layout or the setter assigns it.
	 */
	private String				mLocation = null;

	public static DdWordCaptionLocation createInstance(RibbonControlStyle style)
	{
		return new DdWordCaptionLocation(style);
	}
	public DdWordCaptionLocation()
	{
		super();
	}

	public DdWordCaptionLocation(RibbonControlStyle style)
	{
		super(style);
	}

	@Override
	public int initTextResource()
	{
		return R.string.ribbon_word_caption_location_below;
	}
	
	@Override
	public RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}

	@Override
	public String initCommand()
	{
	    return CommandNames.WORD_CAPTION_LOCATION;
	}

	@Override
	public int initDropDownWidth(){
		return 280;
	}

	@Override
	public void doLayoutDropDown(RibbonPanelBox parentBox)
	{
		mLocationList.add( mContext.getResources().getString( R.string.ribbon_word_caption_location_above ) );
		mLocationList.add( mContext.getResources().getString( R.string.ribbon_word_caption_location_below ) );

		mTbLocationAbove = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbLocationAbove.setText(mLocationList.get(0));
		mTbLocationAbove.setOnClickListener(this);
		mTbLocationAbove.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mTbLocationAbove);
		
		mTbLocationBelow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbLocationBelow.setText(mLocationList.get(1));
		mTbLocationBelow.setOnClickListener(this);
		mTbLocationBelow.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mTbLocationBelow);

		// Must run after the list is filled, because the default is read from index 1.
		initDefaultValue();
	}
	
	private void initDefaultValue(){
		// A value already set through the setter is kept; only a null location falls back to
		// below.
		if (mLocation == null)	mLocation = mLocationList.get(1);
	}

	public void notifyControlDataChanged()
	{
		// Only the panel style has the drop-down text view looked up below; for any other style
		// the caption is left unchanged.
		if (mRibbonControlStyle != RibbonControlStyle.PANEL)
		{
			return;
		}

		TextView	textView	= (AppCompatTextView)mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
		if (textView != null)
		{
			// Shows the stored string directly, so the caption reads the localized above or below
			// text, or whatever string the setter supplied.
			textView.setText(mLocation);
		}
	}

	@Override
	public void updateDropDownState()
	{
		// Only the toggle that matches the current choice is marked as selected here.
		if ( this.isBottomLocation() )	mTbLocationBelow.getView().setSelected(true);
		else						mTbLocationAbove.getView().setSelected(true);
	}

	public boolean isBottomLocation(){		
		// Before the drop-down has been laid out the list is empty, so the answer defaults to
		// below.
		if(mLocationList.size() == 0)	return true;		
		// Any value that is not exactly the above string, including one set through the setter,
		// counts as below.
		if(mLocation.equals(mLocationList.get(0)) == true){			
			return false;
		}		
		return true;
	}
	
	public void setWordWatermarkTextFontFace(String targetFont){		
		 // Stores the given string as the location with no check against the list, then refreshes
		 // the caption.
		 mLocation = targetFont; 
		 notifyControlDataChanged();
	}
	
	@Override
	public void onClick(View v)
	{
		// The drop-down is closed before the choice is applied.
		popBackStackDropDown( mContainerDialogTag );
		
		// Buttons are matched by view identity; a click from any other view leaves mLocation
		// unchanged but still refreshes the caption.
		if( v == mTbLocationAbove.getView() )
		{
			mLocation = mLocationList.get(0);
		}else if( v == mTbLocationBelow.getView())
		{
			mLocation = mLocationList.get(1);
		}		
		notifyControlDataChanged();	
	}
	
	@Override
	public void onRibbonControlClick(View view)
	{
		pushDropDown(view);
	}

	@Override
	public void onPanelControlClick(View view)
	{
		pushDropDown(view);
	}
	
}
