/*
 * Footer drop-down that lays out its footer actions when opened and turns each button click into a
 * command for the shared listener. doLayoutDropDown asks the listener for the properties of this
 * control's command and, unless the document type is 10, adds one-column and three-column template
 * buttons above the edit and delete buttons. onClick maps the clicked button to a "type" string
 * and sends it with the footer command. For every action except removal it then hides the ribbon
 * panel and switches header/footer editing on. The template button fields stay null when they are
 * not built, and onClick checks for that.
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

public class DdWordFooter extends RibbonDropDown implements OnClickListener
{
	private RibbonButton	mBtnWordFooterTemplateOneItem;
	private RibbonButton	mBtnWordFooterTemplateThreeItem;
	private RibbonButton	mBtnWordFooterEdit;
	private RibbonButton	mBtnWordFooterDelete;

	public static DdWordFooter createInstance(RibbonControlStyle style)
	{
		return new DdWordFooter(style);
	}
	public DdWordFooter()
	{
		super();
	}

	public DdWordFooter(RibbonControlStyle style)
	{
		super(style);
	}

	@Override
	public int initTextResource()
	{
		return R.string.ribbon_word_footer;
	}

	@Override
	public int initIconResource()
	{
		return R.drawable.ribbon_big_ico_footer;
	}

	@Override
	public RibbonControlStyle initRibbonControlStyle()
	{
	    // Bar style when the control sits in the ribbon bar, panel style otherwise.
	    if(mIsRibbonBar){
	        return RibbonControlStyle.BAR;
	    }else{
	        return RibbonControlStyle.PANEL;
	    }
	}

	@Override
	public String initCommand()
	{
	    return CommandNames.WORD_FOOTER;
	}

	@Override
	public int initDropDownWidth(){
		return 360;
	}

	@Override
	public void doLayoutDropDown(RibbonPanelBox parentBox)
	{
		// Without properties from the listener nothing is laid out, and the drop-down opens empty.
		BaseBundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(getClass().toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// template items are not offered for doc type 10
		int nDocType = properties.getInt("doc-type", 1);
		if(nDocType!= 10){
			
				parentBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_empty ) );
				
				mBtnWordFooterTemplateOneItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_LEFT);
				// false marks these template buttons as footer variants; the header drop-down
				// passes true.
				mBtnWordFooterTemplateOneItem.isHeader(false);
				mBtnWordFooterTemplateOneItem.setTextResource(R.string.ribbon_enter_text);
				mBtnWordFooterTemplateOneItem.setOnClickListener(this);
				mBtnWordFooterTemplateOneItem.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
				parentBox.addRibbonControl(mBtnWordFooterTemplateOneItem);
			
				parentBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_empty_3_columns ) );
				
				mBtnWordFooterTemplateThreeItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_THREE_ITEM);
				mBtnWordFooterTemplateThreeItem.isHeader(false);
				mBtnWordFooterTemplateThreeItem.setTextResource(R.string.ribbon_enter_text);
				mBtnWordFooterTemplateThreeItem.setOnClickListener(this);
				mBtnWordFooterTemplateThreeItem.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
				parentBox.addRibbonControl(mBtnWordFooterTemplateThreeItem);		
				
				// Divides the template section from the edit and delete buttons.
				parentBox.addSeparator(false);
		}
		
		// Edit and delete are added for every document type.
		mBtnWordFooterEdit = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordFooterEdit.setTextResource(R.string.ribbon_word_footer_edit);
		mBtnWordFooterEdit.setIconResource(R.drawable.ribbon_big_ico_edit);
		mBtnWordFooterEdit.setOnClickListener(this);
		mBtnWordFooterEdit.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mBtnWordFooterEdit);

		mBtnWordFooterDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordFooterDelete.setTextResource(R.string.ribbon_word_footer_delete);
		mBtnWordFooterDelete.setIconResource(R.drawable.ribbon_big_ico_delete);
		mBtnWordFooterDelete.setOnClickListener(this);
		mBtnWordFooterDelete.createRibbonControl(mContext, (ViewGroup)parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mBtnWordFooterDelete);
	}

	@Override
	public void onClick(View v)
	{
		// Records whether the click leads into editing; only the delete branch clears it.
		boolean pushed = true;
		// The drop-down is dismissed before the click is identified, so even an unmatched view
		// closes it.
		dismissDropDown(initDropDownTag());
		Bundle arg = new Bundle();
		// Template buttons are null when the document type was 10, hence null checks here that the
		// edit and delete branches do not need.
		if (mBtnWordFooterTemplateOneItem != null && mBtnWordFooterTemplateOneItem.getView() == v) {
			
			arg.putString("type", "column-one");
			
        } else if( mBtnWordFooterTemplateThreeItem != null && mBtnWordFooterTemplateThreeItem.getView() == v ) {
        	
        	arg.putString("type", "column-three");
			
		} else if( mBtnWordFooterEdit.getView() == v ) {
        	
        	arg.putString("type", "edit");
		
		} else if( mBtnWordFooterDelete.getView() == v ) {
			pushed = false;
			arg.putString("type", "remove");
			
		}else
			return;

        // Example: tapping edit sends the footer command with type "edit", then hides the panel
        // and sends the header/footer edit command with "on" true; tapping delete sends only type
        // "remove".
        mListener.onCommand(mCommand, arg);
		
		if( pushed ) {
			// Hiding is skipped when no panel state listener is attached.
			if( mPanelStateChangeListener != null ) {
				mPanelStateChangeListener.hideRibbonPanel();
			}

		}
		
		if(pushed){
			Bundle bundle = new Bundle();
			bundle.putBoolean("on", true);
	        // Sent after the footer command and after the panel is hidden, turning header/footer
	        // editing on.
	        mListener.onCommand(CommandNames.WORD_HEADER_FOOTER_EDIT, bundle);
		}
		
	}
	@Override
	public void onRibbonControlClick(View view)
	{
		// Ribbon and panel clicks both open the drop-down through createDropDown.
		createDropDown(view);
	}

	@Override
	public void onPanelControlClick(View view)
	{
		createDropDown(view);
	}

}
