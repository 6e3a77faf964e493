/*
 * Moves one thread entry of the current sheet's selected cell to and from a bundle. fetch asks the
 * engine to load the entry at the selection's top-left cell, then copies the loaded fields from
 * EVInfoFactory. fire sends the new text as a head edit or as an indexed reply edit.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/**
 * The threaded comment of the selected cell, one entry by sheet_comment_reply_index (0 the head comment,
 * then the replies): fetch reads its author, text and date; fire puts the whole text typed
 * (sheet_comment_content) into it.
 */
public class SheetThreadedCommentCommand extends BaseCommand {

	private EngineBase editor;

	public SheetThreadedCommentCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		EV.RANGE cell = editor.getCellInfo().tSelectedRange;
		// A false return ends with fail before EVInfoFactory is read, so no fields of an earlier
		// lookup reach the result.
		if (!editor.getThreadedCommentInfo(editor.getCurrentSheetIndex(), cell.nRow1, cell.nCol1, args.getInt("sheet_comment_reply_index")))
			return CommandResult.fail();
		EV.THREADED_COMMENT comment = EVInfoFactory.getThreadedComment();
		Bundle result = new Bundle();
		result.putString("sheet_comment_author", comment.szAuthor);
		result.putString("sheet_comment_content", comment.szText);
		result.putString("sheet_comment_date", comment.szDate);
		return CommandResult.successWith(result);
	}

	@Override
	public CommandResult fire(Bundle args) {
		int index = args.getInt("sheet_comment_reply_index");
		String text = args.getString("sheet_comment_content");
		// Index 0 edits the head comment, whose edit carries no index. Any other index, for
		// example 2, goes into nReplyIndex of a reply edit.
		if (index == 0) {
			EV.EDIT_THREADED_COMMENT head = new EV.EDIT_THREADED_COMMENT();
			head.szText = text;
			editor.editThreadedComment(head);
		} else {
			EV.TEXT_EDIT_THREADED_COMMENT_REPLY reply = new EV.TEXT_EDIT_THREADED_COMMENT_REPLY();
			reply.nReplyIndex = index;
			reply.szText = text;
			editor.sheetTextEditThreadedCommentReply(reply);
		}
		return CommandResult.success();
	}
}
