package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/**
 * Selects the next cell that has a comment (sheet_comment_find_mode, as the engine's find modes);
 * it succeeds only when the selection moved to another cell.
 */
public class SheetCommentFindNextCommand extends BaseCommand {

	protected EngineBase editor;

	public SheetCommentFindNextCommand(EngineBase editor) {
		this.editor = editor;
	}

	protected void find(int mode) {
		editor.getNextCommentText(mode);
	}

	@Override
	public CommandResult fire(Bundle args) {
		EV.RANGE before = editor.getCellInfo().tSelectedRange;
		int sheet = editor.getCurrentSheetIndex(), row = before.nRow1, col = before.nCol1;
		find(args.getInt("sheet_comment_find_mode"));
		EV.RANGE after = editor.getCellInfo().tSelectedRange;
		return sheet != editor.getCurrentSheetIndex() || row != after.nRow1 || col != after.nCol1
				? CommandResult.success() : CommandResult.fail();
	}
}
