/*
 * Recalculates the sheet on demand, and reports the command disabled while the current sheet is
 * protected.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class SheetCalculateNowCommand extends BaseCommand {

	private EngineBase editor;
	
	public SheetCalculateNowCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int id, CommandTarget target) {
		EV.SHEET_INFO info = EVInfoFactory.getSheetInfo();
		// getSheetInfo fills the fresh info object for the sheet at the current index, and
		// bProtectSheet is then read from it.
		editor.getSheetInfo(info, editor.getCurrentSheetIndex());
		
		// Stays NOT_FOUND for an unprotected sheet; the state is returned as the enum's ordinal.
		UseState ret = UseState.NOT_FOUND;
		
		if(info.bProtectSheet != 0) {
			ret = UseState.DISABLED;
		}
		return CommandResult.withState(ret.ordinal());
	}

	@Override
	public CommandResult fire(Bundle args) {
		editor.sheetRecalculate();
		return CommandResult.success();
	}
}
