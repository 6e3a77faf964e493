/*
 * Reads or sets whether a slide is hidden. fetch reports the current page and its hidden flag.
 * fire hides or shows the requested page, defaulting to page 1 and hiding.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideShowHideCurrentPageCommand extends BaseCommand {

	private EngineBase engine;
	/**
	 * Each method overwrites mPage and mHide before using them, so neither depends on values the
	 * other stored.
	 */
	private int mPage;
	private boolean mHide;

	public SlideShowHideCurrentPageCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle command) {
		EV.CONFIG_INFO configInfo = engine.getConfig();
		mPage = configInfo.nCurPage;
		mHide = engine.isSlideHidden(mPage);

		Bundle b = new Bundle();
		b.putInt("slide-page", mPage);
		b.putBoolean("on", mHide);
		return CommandResult.successWith(b);
	}

	@Override
	public CommandResult fire(Bundle command) {
		mPage = command.getInt("slide-page", 1);
		mHide = command.getBoolean("on", true);

		engine.setSlideHide(mPage, mHide);

		return CommandResult.success();
	}

}
