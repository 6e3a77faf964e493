/*
 * Wraps the reply index from the bundle in a DELETE_THREADED_COMMENT_REPLY and passes it to the
 * engine, which acts on the selected cell. The result is always success.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/** Deletes one reply (sheet_comment_reply_index, from 1) of the selected cell's thread. */
public class SheetThreadedCommentReplyDeleteCommand extends BaseCommand {

	private EngineBase editor;

	public SheetThreadedCommentReplyDeleteCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {
		EV.DELETE_THREADED_COMMENT_REPLY reply = new EV.DELETE_THREADED_COMMENT_REPLY();
		// A missing key reads as 0 from getInt.
		reply.nReplyIndex = args.getInt("sheet_comment_reply_index");
		editor.deleteThreadedCommentReply(reply);
		return CommandResult.success();
	}
}
