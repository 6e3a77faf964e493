/*
 * Gates a column command on the engine's column-delete lock and restriction checks. On fire, it
 * calls sheetInsertColumns with an auto-fit mode taken from the arguments.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class SheetCellDeleteColumnCommand extends BaseCommand {

	private EngineBase editor;

	public SheetCellDeleteColumnCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int id, CommandTarget target) {
		UseState ret = UseState.NOT_FOUND;
		// Only ids 1, 11 and 12 are checked, and a known id is disabled if either check is true.
		// Any other id is disabled outright.
		switch (id) {
			case 1:
			case 11:
			case 12: {
				if (editor.isColumnDeleteLocked() || editor.isColumnDeleteRestricted()) {
					ret = UseState.DISABLED;
				}
				break;
			}
			default:
				ret = UseState.DISABLED;
		}

		return CommandResult.withState(ret.ordinal());
	}
	@Override
	public CommandResult fire(final Bundle args) {
		// sheet-auto-fit true gives mode 1; absent or false gives 0.
		int autoFixedMode = 0;
		if( args.getBoolean("sheet-auto-fit", false)) {
			autoFixedMode = 1;
		}
		editor.sheetInsertColumns(0, 1, autoFixedMode);
		return CommandResult.success();
	}

}
