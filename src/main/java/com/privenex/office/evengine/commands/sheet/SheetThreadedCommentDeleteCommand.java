/*
 * Hands the delete straight to the engine, which acts on the current selection. fire reads no
 * arguments and returns success whatever the engine did.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/** Deletes the selected cell's comment, its whole thread. */
public class SheetThreadedCommentDeleteCommand extends BaseCommand {

	private EngineBase editor;

	public SheetThreadedCommentDeleteCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {
		editor.sheetDeleteCommentText();
		return CommandResult.success();
	}
}
