/*
 * Shows a two-button dropdown for rejecting tracked changes, one for the current and next change
 * and one for all. doLayoutDropDown creates both buttons and registers this object as their click
 * listener; onClick closes the dropdown and sends a command with a "type" string.
 * updateDropDownState enables or dims the current-next button from the listener's state and needs
 * the buttons that layout created.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import unnamed.ViewCommand;

public class DdRejectTrackChange extends RibbonDropDown implements View.OnClickListener {
	private RibbonButton mBtnRejectTrackChangeCurrentNext;
	private RibbonButton mBtnRejectTrackChangeAll;

	public DdRejectTrackChange() {
	}

	public DdRejectTrackChange(RibbonControlStyle _eStyle) {
		super(_eStyle);
	}

	public static DdRejectTrackChange createInstance(RibbonControlStyle _eStyle) {
		return new DdRejectTrackChange(_eStyle);
	}

	@Override
	public void doLayoutDropDown(RibbonPanelBox _PanelBox) {
		mBtnRejectTrackChangeCurrentNext = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnRejectTrackChangeCurrentNext.setTextResource(R.string.ribbon_reject_track_change_current_next);
		mBtnRejectTrackChangeCurrentNext.setIconResource(R.drawable.ribbon_big_ico_noapply);
		mBtnRejectTrackChangeCurrentNext.setOnClickListener(this);
		mBtnRejectTrackChangeCurrentNext.createRibbonControl(mContext, (ViewGroup)_PanelBox.getBoxView(), null);
		_PanelBox.addRibbonControl(mBtnRejectTrackChangeCurrentNext);

		mBtnRejectTrackChangeAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnRejectTrackChangeAll.setTextResource(R.string.ribbon_reject_track_change_all);
		mBtnRejectTrackChangeAll.setIconResource(R.drawable.ribbon_big_ico_noapply_all);
		mBtnRejectTrackChangeAll.setOnClickListener(this);
		mBtnRejectTrackChangeAll.createRibbonControl(mContext, (ViewGroup)_PanelBox.getBoxView(), null);
		_PanelBox.addRibbonControl(mBtnRejectTrackChangeAll);
	}

	@Override
	public String initCommand() {
		return ViewCommand.REJECT_TRACK_CHANGE;
	}

	@Override
	public int initDropDownWidth() {
		return 300;
	}

	@Override
	public int initIconResource() {
		return R.drawable.ribbon_big_ico_noapply;
	}

	@Override
	public RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	public int initTextResource() {
		return R.string.ribbon_reject_track_change;
	}

	@Override
	public void onClick(View _view) {
		// The dropdown is closed on every click, even for a view that matches neither button.
		dismissDropDown(initDropDownTag());


		Bundle bundle = new Bundle();
		// Buttons are matched by view identity against each button's own view.
		if (_view == mBtnRejectTrackChangeCurrentNext.getView()) {
			bundle.putString("type", "reject-current-next");
			// Current-next goes out under its own command, while reject-all below uses mCommand.
			mListener.onCommand(ViewCommand.REJECT_TRACK_CHANGE_CURRENT_NEXT, bundle);

		} else if (_view == mBtnRejectTrackChangeAll.getView()) {
			bundle.putString("type", "reject-all");
			mListener.onCommand(mCommand, bundle);
		}

	}

	@Override
	public void onPanelControlClick(View _View) {
		createDropDown(_View);
	}

	@Override
	public void onRibbonControlClick(View _View) {
		createDropDown(_View);
	}

	@Override
	public void updateDropDownState() {
		// Only the current-next button is updated here; the reject-all button keeps whatever state
		// it has.
		if (mListener.getEnabled(ViewCommand.REJECT_TRACK_CHANGE_CURRENT_NEXT)) {
			mBtnRejectTrackChangeCurrentNext.getView().setEnabled(true);
			mBtnRejectTrackChangeCurrentNext.getView().setAlpha(1.0f);
		}
		else {
			mBtnRejectTrackChangeCurrentNext.getView().setEnabled(false);
			// Disabled buttons are also dimmed to 30 percent opacity so the state is visible.
			mBtnRejectTrackChangeCurrentNext.getView().setAlpha(0.3f);
		}
	}
}
