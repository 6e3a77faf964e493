/*
 * Inserts a new memo for a non-empty author; an empty or missing author fails with no engine call.
 * One MEMO_CMD_DATA is reused, so bShow set for command 1 is still true when command 2 is sent.
 */
package com.privenex.office.evengine.commands.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideMemoInsertCommand extends BaseCommand {

	private final int MEMO_NO_ID = -1;

	private EngineBase engine;

	public SlideMemoInsertCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fire(Bundle command) {
		String author = command.getString("memo-author");
		if(TextUtils.isEmpty(author)) {
			return CommandResult.fail();
		}

		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		memoData.bShow = true;
		engine.memoCommand(1, memoData);

		// The parent id of -1 gives the new memo no parent, unlike a reply, which takes the
		// current memo id as its parent.
		memoData.nParentId = MEMO_NO_ID;
		memoData.szAuthor = author;
		engine.memoCommand(2, memoData);

		return CommandResult.success();
	}

}
