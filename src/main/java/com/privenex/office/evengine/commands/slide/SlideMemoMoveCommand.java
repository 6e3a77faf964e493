/*
 * Moves memo selection according to the "type" string: next, previous, first or last. fire reads
 * the display state with command 0 and turns it on with command 1 if needed, then loads the
 * current memo with 8. Next and previous step with 11 or 10, trying 13 or 14 first when no memo is
 * current. First and last delegate to helpers that walk memo by memo. On success it changes page
 * if needed, issues command 12 and returns the memo id.
 */
package com.privenex.office.evengine.commands.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class SlideMemoMoveCommand extends BaseCommand {

	private final int MEMO_NO_ID = -1;

	private EngineBase engine;

	public SlideMemoMoveCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult canUse(int features, CommandTarget target) {
		// Always reports NOT_FOUND, whatever the features or target.
		return CommandResult.ofState(UseState.NOT_FOUND.ordinal());
	}

	@Override
	public CommandResult fire(Bundle command) {
		// The "" default makes a missing key and an empty value both fail the same check.
		String type = command.getString("type", "");
		if (TextUtils.isEmpty(type)) {
			return CommandResult.fail();
		}

		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		engine.memoCommand(0, memoData);
		if (!memoData.bShow) {
			memoData.bShow = true;
			engine.memoCommand(1, memoData);
		}
		engine.memoCommand(8, memoData);

		// A currentPage of 0 means no page change; retry marks a step from an existing memo that
		// found nothing.
		int currentPage = 0;
		boolean retry = false;
		switch (type) {
		case "memo-next":
			// With no current memo, command 13 is tried first, and 11 is used only if 13 also
			// returns no id.
			if (memoData.nMemoId == MEMO_NO_ID) {
				// first movement
				engine.memoCommand(13, memoData);
				if (memoData.nMemoId == MEMO_NO_ID) {
					engine.memoCommand(11, memoData);
					currentPage = memoData.page_num;
				}
			} else {
				// next movement
				engine.memoCommand(11, memoData);
				if (memoData.nMemoId == MEMO_NO_ID) {
					retry = true;
					break;
				}

				// A page is recorded only when the next memo lies on another page than the one
				// shown.
				if (memoData.page_num != engine.getConfig().nCurPage) {
					// move to next memo page
					currentPage = memoData.page_num;
				}
			}
			break;
		case "memo-prev":
			if (memoData.nMemoId == MEMO_NO_ID) {
				// first movement
				engine.memoCommand(14, memoData);
				if (memoData.nMemoId == MEMO_NO_ID) {
					engine.memoCommand(10, memoData);
					currentPage = memoData.page_num;
				}
			} else {
				// prev movement
				engine.memoCommand(10, memoData);
				if (memoData.nMemoId == MEMO_NO_ID) {
					retry = true;
					break;
				}

				if (memoData.page_num != engine.getConfig().nCurPage) {
					// move to prev memo page
					currentPage = memoData.page_num;
				}
			}
			break;
		case "memo-first":
			moveFirstMemo();
			engine.memoCommand(8, memoData);
			break;
		case "memo-last":
			moveLastMemo();
			engine.memoCommand(8, memoData);
			break;
		default:
			return CommandResult.fail();
		}

		// A retryable failure returns the requested type in its Bundle; other misses return a
		// plain failure.
		if (memoData.nMemoId == MEMO_NO_ID) {
			if (retry) {
				Bundle b = new Bundle();
				b.putString("type", type);
				return CommandResult.failWith(b);
			}

			return CommandResult.fail();
		}

		if (currentPage != 0) {
			engine.movePage(6, currentPage);
		}
		engine.memoCommand(12, memoData);

		Bundle b = new Bundle();
		b.putInt("memo-id", memoData.nMemoId);
		return CommandResult.successWith(b);
	}

	/**
	 * Repeatedly issues command 10 and selects each memo found with 9 until none remains, keeping
	 * the last id and its page. If the current page differs from that page and the page is
	 * positive, it moves there and selects the memo again. For example, with memos found on page 3
	 * and then page 1, the walk ends on page 1's memo and moves to page 1 if needed. If the first
	 * step finds nothing, the page stays -1 and nothing moves.
	 */
	private void moveFirstMemo() {
		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		int nExpectedMemoId = memoData.nMemoId;
		int nExpectedMemoPage = -1;

		// step back memo by memo until no further memo is found
		while (true) {
			engine.memoCommand(10, memoData);
			int nFetchedMemoId = memoData.nMemoId;
			if (nFetchedMemoId == MEMO_NO_ID) {
				if(engine.getConfig().nCurPage != nExpectedMemoPage && nExpectedMemoPage > 0) {
					engine.movePage(6, nExpectedMemoPage);

					// Clearing leaves only the id set, so command 9 receives nothing stale from
					// the failed step.
					memoData.clear();
					memoData.nMemoId = nExpectedMemoId;
					engine.memoCommand(9, memoData);
				}
				return;
			}
			nExpectedMemoPage = memoData.page_num;
			memoData.clear();
			memoData.nMemoId = nFetchedMemoId;
			engine.memoCommand(9, memoData);
			nExpectedMemoId = nFetchedMemoId;
		}
	}

	/**
	 * Mirror of moveFirstMemo that steps forward with command 11 until no further memo is found.
	 */
	private void moveLastMemo() {
		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		int nExpectedMemoId = memoData.nMemoId;
		int nExpectedMemoPage = -1;

		// step forward memo by memo until no further memo is found
		while (true) {
			engine.memoCommand(11, memoData);
			int nFetchedMemoId = memoData.nMemoId;
			if (nFetchedMemoId == MEMO_NO_ID) {
				if(engine.getConfig().nCurPage != nExpectedMemoPage && nExpectedMemoPage > 0) {
					engine.movePage(6, nExpectedMemoPage);

					memoData.clear();
					memoData.nMemoId = nExpectedMemoId;
					engine.memoCommand(9, memoData);
				}
				return;
			}
			nExpectedMemoPage = memoData.page_num;
			memoData.clear();
			memoData.nMemoId = nFetchedMemoId;
			engine.memoCommand(9, memoData);
			nExpectedMemoId = nFetchedMemoId;
		}
	}

}
