/*
 * Header drop-down that lays out its header actions when opened and turns each button click into a
 * command for the shared listener. doLayoutDropDown reads the properties of this control's command
 * from the listener and, unless the document type is 10, adds one-column and three-column template
 * buttons ahead of the edit and delete buttons. onClick picks a "type" string for the clicked
 * button and sends it with the header command. For every action except removal it then hides the
 * ribbon panel and turns header/footer editing on. Template button fields remain null when
 * skipped, and onClick tests for that.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.util.CMLog;

import unnamed.CommandNames;

public class DdWordHeader extends RibbonDropDown implements OnClickListener
{
	private RibbonButton	mBtnWordHeaderTemplateOneItem;
	private RibbonButton	mBtnWordHeaderTemplateThreeItem;
	private RibbonButton	mBtnWordHeaderEdit;
	private RibbonButton	mBtnWordHeaderDelete;

	public static DdWordHeader createInstance(RibbonControlStyle style)
	{
		return new DdWordHeader(style);
	}
	public DdWordHeader()
	{
		super();
	}

	public DdWordHeader(RibbonControlStyle style)
	{
		super(style);
	}

	@Override
	public int initTextResource()
	{
		return R.string.ribbon_word_header;
	}

	@Override
	public int initIconResource()
	{
		return R.drawable.ribbon_big_ico_header;
	}

	@Override
	public RibbonControlStyle initRibbonControlStyle()
	{
	    // Bar style inside the ribbon bar, panel style otherwise.
	    if(mIsRibbonBar){
	        return RibbonControlStyle.BAR;
	    }else{
	        return RibbonControlStyle.PANEL;
	    }
	}

	@Override
	public String initCommand()
	{
	    return CommandNames.WORD_HEADER;
	}

	@Override
	public int initDropDownWidth(){
		return 360;
	}

	@Override
	public void doLayoutDropDown(RibbonPanelBox parentBox)
	{
	
		// When the listener returns no properties the method stops after logging, leaving the
		// drop-down without buttons.
		BaseBundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(getClass().toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// template items are not offered for doc type 10
		int nDocType = properties.getInt("doc-type", 1);
		if(nDocType!= 10){
		
			parentBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_empty ) );
			
			mBtnWordHeaderTemplateOneItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_LEFT);
			// true marks these template buttons as header variants; the footer drop-down passes
			// false.
			mBtnWordHeaderTemplateOneItem.isHeader(true);
			mBtnWordHeaderTemplateOneItem.setTextResource(R.string.ribbon_enter_text);
			mBtnWordHeaderTemplateOneItem.setOnClickListener(this);
			mBtnWordHeaderTemplateOneItem.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), null);
			parentBox.addRibbonControl(mBtnWordHeaderTemplateOneItem);
		
			parentBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_empty_3_columns ) );
			
			mBtnWordHeaderTemplateThreeItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_THREE_ITEM);
			mBtnWordHeaderTemplateThreeItem.isHeader(true);
			mBtnWordHeaderTemplateThreeItem.setTextResource(R.string.ribbon_enter_text);
			mBtnWordHeaderTemplateThreeItem.setOnClickListener(this);
			mBtnWordHeaderTemplateThreeItem.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
			parentBox.addRibbonControl(mBtnWordHeaderTemplateThreeItem);		
			
			// Divides the templates from the edit and delete actions below.
			parentBox.addSeparator(false);
		}
		
		// Edit and delete are built for every document type.
		mBtnWordHeaderEdit = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordHeaderEdit.setTextResource(R.string.ribbon_word_header_edit);
		mBtnWordHeaderEdit.setIconResource(R.drawable.ribbon_big_ico_edit);
		mBtnWordHeaderEdit.setOnClickListener(this);
		mBtnWordHeaderEdit.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mBtnWordHeaderEdit);

		mBtnWordHeaderDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordHeaderDelete.setTextResource(R.string.ribbon_word_header_delete);
		mBtnWordHeaderDelete.setIconResource(R.drawable.ribbon_big_ico_delete);
		mBtnWordHeaderDelete.setOnClickListener(this);
		mBtnWordHeaderDelete.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mBtnWordHeaderDelete);	
		
	}

	@Override
	public void onRibbonControlClick(View view)
	{
		createDropDown(view);
	}

	@Override
	public void onPanelControlClick(View view)
	{
		createDropDown(view);
	}
	@Override
	public void onClick(View v)
	{
		// Stays true for template and edit clicks; delete sets it to false so editing is not
		// entered.
		boolean pushed = true;
		// Dismissal happens first, so a click from an unmatched view still closes the drop-down
		// before returning.
		dismissDropDown(initDropDownTag());
		Bundle arg = new Bundle();
		// Template fields are null when the document type was 10, so they are null-checked before
		// the view comparison.
		if (mBtnWordHeaderTemplateOneItem != null && mBtnWordHeaderTemplateOneItem.getView() == v) {
			arg.putString("type", "column-one");
		} else if( mBtnWordHeaderTemplateThreeItem != null && mBtnWordHeaderTemplateThreeItem.getView() == v ) {
        	arg.putString("type", "column-three");
		} else if( mBtnWordHeaderEdit.getView() == v ) {
            arg.putString("type", "edit");
		} else if( mBtnWordHeaderDelete.getView() == v ) {
			pushed = false;
			arg.putString("type", "remove");
        }else
            return;

		// Example: tapping the three-column template sends the header command with type
		// "column-three", then hides the panel and sends the header/footer edit command with "on"
		// true.
		mListener.onCommand( mCommand, arg );

		if( pushed ) {
			// No panel is hidden when no panel state listener is set.
			if( mPanelStateChangeListener != null ) {
				mPanelStateChangeListener.hideRibbonPanel();
			}
		}
		
		if(pushed){
			Bundle bundle = new Bundle();
			bundle.putBoolean("on", true);
	        // Runs after the header command so editing starts once the chosen action has been
	        // handled.
	        mListener.onCommand(CommandNames.WORD_HEADER_FOOTER_EDIT, bundle);
		}
	}

}
