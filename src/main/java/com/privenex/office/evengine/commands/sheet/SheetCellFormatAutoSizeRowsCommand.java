/*
 * Fires a single sheetSetRowColSize call with arguments 0, 0, 1, which differs from the column
 * auto-size command only in its first argument, 1 there.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SheetCellFormatAutoSizeRowsCommand extends BaseCommand {

	private EngineBase editor;

	public SheetCellFormatAutoSizeRowsCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {

		editor.sheetSetRowColSize(0, 0, 1);
		return CommandResult.success();
	}
}
