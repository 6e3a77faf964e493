/*
 * Adds a reply, attributed to a non-empty author, to the memo that command 8 reports as current.
 * The reply is sent with command 17.
 */
package com.privenex.office.evengine.commands.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideMemoReplyCommand extends BaseCommand {

	private final int MEMO_NO_ID = -1;

	private EngineBase engine;

	public SlideMemoReplyCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fire(Bundle command) {
		String author = command.getString("memo-author");
		if(TextUtils.isEmpty(author)) {
			return CommandResult.fail();
		}

		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		engine.memoCommand(8, memoData);

		memoData.szAuthor = author;
		// The current id must be copied into the parent before it is overwritten with -1;
		// reversing these two lines would leave the parent as -1.
		memoData.nParentId = memoData.nMemoId;
		memoData.nMemoId = MEMO_NO_ID;
		engine.memoCommand(17, memoData);

		return CommandResult.success();
	}

}
