/*
 * Reports and switches single-page view. fetch reports "on" when the view option is 0, and fire
 * sets page mode 1 for on and 0 for off.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideOnePageCommand extends BaseCommand {

	private EngineBase engine;

	public SlideOnePageCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle command) {
		Bundle b = new Bundle();
		b.putBoolean("on", engine.getViewOption() == 0);
		return CommandResult.successWith(b);
	}

	@Override
	public CommandResult fire(Bundle command) {
		boolean on = command.getBoolean("on");
		if(on) {
			engine.setPageMode(1);
		} else {
			engine.setPageMode(0);
		}

		return CommandResult.success();
	}

}
