package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EngineBase;

/** Selects the previous cell that has a comment, as SheetCommentFindNextCommand the next. */
public class SheetCommentFindPrevCommand extends SheetCommentFindNextCommand {

	public SheetCommentFindPrevCommand(EngineBase editor) {
		super(editor);
	}

	@Override
	protected void find(int mode) {
		editor.getPrevCommentText(mode);
	}
}
