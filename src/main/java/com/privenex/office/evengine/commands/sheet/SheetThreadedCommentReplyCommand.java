package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/**
 * Adds an empty reply at the end of the selected cell's thread, by the sheet's author; on a cell with
 * no thread it is the head comment.
 */
public class SheetThreadedCommentReplyCommand extends BaseCommand {

	private EngineBase editor;

	public SheetThreadedCommentReplyCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {
		editor.insertThreadedCommentReply(new EV.INSERT_THREADED_COMMENT_REPLY());
		return CommandResult.success();
	}
}
