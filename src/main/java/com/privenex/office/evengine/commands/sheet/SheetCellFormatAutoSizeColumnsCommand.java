/*
 * Fires a single sheetSetRowColSize call with arguments 1, 0, 1, which differs from the row
 * auto-size command only in its first argument.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SheetCellFormatAutoSizeColumnsCommand extends BaseCommand {

	private EngineBase editor;

	public SheetCellFormatAutoSizeColumnsCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {

		editor.sheetSetRowColSize(1, 0, 1);
		return CommandResult.success();
	}
}
