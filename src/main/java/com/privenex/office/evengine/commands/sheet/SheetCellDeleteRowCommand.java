/*
 * Gates a row command on the engine's row-delete lock. On fire, it calls sheetInsertRows with an
 * auto-fit mode taken from the arguments.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class SheetCellDeleteRowCommand extends BaseCommand {

	private EngineBase editor;

	public SheetCellDeleteRowCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int id, CommandTarget target) {
		UseState ret = UseState.NOT_FOUND;
		// Only ids 1, 11 and 12 are checked against the lock; any other id is disabled outright.
		switch (id) {
			case 1:
			case 11:
			case 12: {
				if (editor.isRowDeleteLocked()) {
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
		// An absent sheet-auto-fit key reads as false, giving mode 0.
		int autoFixedMode = 0;
		if( args.getBoolean("sheet-auto-fit", false))
			autoFixedMode = 1;

		editor.sheetInsertRows(0, 1, autoFixedMode);
		return CommandResult.success();
	}
}
