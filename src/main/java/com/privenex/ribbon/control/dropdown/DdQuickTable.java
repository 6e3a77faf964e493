/*
 * Shows a dropdown grid of quick-table style thumbnails split into titled sections, and sends the
 * chosen style to the command listener. doLayoutDropDown fills the style-id list, makes thumbnails
 * from it, builds the sections and hands all three to a one-column sectioned grid. onLocaleChanged
 * rebuilds the same three collections and pushes them into the existing grid, so it does nothing
 * until layout has run. getTableStyle and getTableSubTitle are the only source of style ids and
 * section titles.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ViewCommand;

public class DdQuickTable extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener{
	private RibbonGridRecyclerView mGridTableStyle;
	private ArrayList<String> mTableStylePropertyList = new ArrayList<>();
	private ArrayList<Drawable> mTableStyleResourceList = new ArrayList<>();
	/**
	 * Appended to by createSection and shared with the grid through setSections, so it must be
	 * cleared before each rebuild.
	 */
	private final ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();

	public DdQuickTable() {		
	}
	
	public DdQuickTable(RibbonControlStyle _eStyle) {
		super(_eStyle);
	}

	public static DdQuickTable createInstance(RibbonControlStyle _eStyle) {
		return new DdQuickTable(_eStyle);
	}

	/**
	 * Adds one section per subtitle, using its array index as the section number, e.g. titles {a,
	 * b} give sections (0, a) and (1, b); it appends without clearing, so calling it twice without
	 * clearing doubles the sections.
	 */
	public void createSection() {
		for (int i = 0; i < getTableSubTitle().length; i++)
			mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(i, getTableSubTitle()[i]));
	}

	@Override
	public void doLayoutDropDown(RibbonPanelBox _PanelBox) {
		_PanelBox.addSeparator(true);
		// The id list must be filled before getStyleThumbnailList, which builds the thumbnails
		// from these ids.
		mTableStylePropertyList.addAll(Arrays.asList(getTableStyle()));
		mTableStyleResourceList = getStyleThumbnailList("table-quick", mTableStylePropertyList);

		createSection();

		mGridTableStyle = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_CUSTOM_SIZE_ICON);
		mGridTableStyle.setItemClickListener(this);
		// A span count of 1 puts one thumbnail per row, each 330 by 160 as set below, inside the
		// 360-wide dropdown.
		mGridTableStyle.setRibbonGridRecyclerViewSpanCount(1);
		mGridTableStyle.setGridPropertyList(mTableStylePropertyList);
		mGridTableStyle.setGridResourceList(mTableStyleResourceList);
		mGridTableStyle.setSectionedGridRecyclerView(true);
		mGridTableStyle.setSections(mSections);
		mGridTableStyle.setIconSize(330, 160);
		mGridTableStyle.createRibbonControl(mContext, (ViewGroup)_PanelBox.getBoxView(), null);
		_PanelBox.addRibbonControl(mGridTableStyle);
	}

	/**
	 * Returns null here; both layout and locale rebuilding take the style ids from this method's
	 * result.
	 */
	public String[] getTableStyle() {
		return null;
	}

	public int[] getTableSubTitle() {
		return null;
	}
	
	@Override
	public String initCommand() {
		return ViewCommand.QUICK_TABLE;
	}

	@Override
	public int initDropDownWidth() {
		return 360;
	}

	@Override
	public int initIconResource() {
		return R.drawable.ic_ribbon_ico_tablequick;
	}

	@Override
	public RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	public int initTextResource() {
		return R.string.ribbon_word_quick_tables;
	}

	@Override
	public void onItemClicked(String _strItemId) {
		// The item id is the style number as text; parseInt throws NumberFormatException if it is
		// not a decimal integer.
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		bundle.putInt("type", Integer.parseInt(_strItemId));
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onLocaleChanged() {
		super.onLocaleChanged();

		// Rebuilds everything for the new locale. Before doLayoutDropDown has run there is
		// nothing to rebuild, since it builds the lists and mGridTableStyle itself.
		if (mGridTableStyle == null)
			return;
		mSections.clear();
		mTableStylePropertyList.clear();
		mTableStyleResourceList.clear();

		createSection();

		mTableStylePropertyList.addAll(Arrays.asList(getTableStyle()));
		// This replaces the list object rather than refilling it, so the new list has to be given
		// to the grid again on the next lines.
		mTableStyleResourceList = getStyleThumbnailList("table-quick", mTableStylePropertyList);

		mGridTableStyle.setGridPropertyList(mTableStylePropertyList);
		mGridTableStyle.setGridResourceList(mTableStyleResourceList);
		// Without this notify the grid keeps showing the old rows after the new lists are set.
		mGridTableStyle.notifyGridListDataSetChanged();
	}

	@Override
	public void onPanelControlClick(View _View) {
		pushDropDown(_View);
	}

	@Override
	public void onRibbonControlClick(View _View) {
		pushDropDown(_View);
	}
}
