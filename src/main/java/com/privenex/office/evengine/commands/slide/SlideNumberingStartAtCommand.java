/*
 * Reads and sets the numbering start value. fetch reports nCurOutlineNumer as "start-number". fire
 * passes the requested value, which defaults to 1, to setNumberingValue with fixed flags.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideNumberingStartAtCommand extends BaseCommand {

	private EngineBase engine;

	public SlideNumberingStartAtCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle command) {
		Bundle b = new Bundle();

		EV.BULLET_TYPE bulletItem = engine.getBulletType();
		
		b.putInt("start-number", bulletItem.nCurOutlineNumer);

		return CommandResult.successWith(b);
	}

	@Override
	public CommandResult fire(Bundle command) {
		int startNumber = command.getInt("start-number", 1);
		engine.setNumberingValue(true, false, true, startNumber);

		return CommandResult.success();
	}

}
