/*
 * Runs memo operations selected by the integer under "slide_memo_command". fire forwards edit and
 * id-only commands, and navigates forward (11, 101) or backward (10, 102) to a memo, moving the
 * view to that memo's page. fetch loads the current memo through a fixed sequence of engine memo
 * commands. It then copies the memo's id, parent, page, author, content and date into the caller's
 * Bundle. Each call starts from a fresh MEMO_CMD_DATA from the factory, and both methods return
 * the incoming Bundle as the result.
 */
package com.privenex.office.evengine.commands.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideMemoManagerCommand extends BaseCommand {

	/**
	 * Local codes that are never sent to memoCommand themselves; their cases send sequences of 8,
	 * 11, 10, 18 and 9 instead.
	 */
	public interface MEMO_COMMAND_TYPE {
		int	MEMO_GO_FIRST	= 101;
		int	MEMO_GO_LAST	= 102;
	}
	
	private EngineBase engine;
	
	public SlideMemoManagerCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fire(Bundle command) {
		int memoCmdType = command.getInt("slide_memo_command");
		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		switch(memoCmdType) {
		// Case 3 forwards both id and content; cases 4 and 9 forward only the id.
		case 3:
			memoData.nMemoId = command.getInt("slide_memo_id");
			memoData.strMemo = command.getString("slide_memo_content");
			engine.memoCommand(memoCmdType, memoData);
			break;
			
		case 4:
		case 9:
			memoData.nMemoId = command.getInt("slide_memo_id");
			engine.memoCommand(memoCmdType, memoData);
			break;
			
		// Command 8 loads the current memo and 11 steps forward from it. A result id of -1 means
		// nothing was found, so the method fails before moving the page.
		case 11:
			engine.memoCommand(8, memoData);
			engine.memoCommand(11, memoData);
			if(memoData.nMemoId == -1) {
				return CommandResult.fail();
			}
			// move to current page
			engine.movePage(6, memoData.page_num);
			engine.memoCommand(9, memoData);
			break;
			
		case 10:
			memoData.nMemoId = command.getInt("slide_memo_parent_id");
			
			// get memo data
			engine.memoCommand(10, memoData);
			if(memoData.nMemoId == -1) {
				return CommandResult.fail();
			}
			// move to current page
			engine.movePage(6, memoData.page_num);
			
			// After command 18, a memo with a parent is replaced by that parent before command 9.
			// For example, parent 5 becomes memo id 5 with parent -1.
			engine.memoCommand(18, memoData);
			if(memoData.nParentId != -1) {
				memoData.nMemoId = memoData.nParentId;
				memoData.nParentId = -1;
			}
			engine.memoCommand(9, memoData);
			
			break;
			
		case MEMO_COMMAND_TYPE.MEMO_GO_FIRST:
			engine.memoCommand(8, memoData);
			engine.memoCommand(11, memoData);
			
			// Scans pages 1 to nTotalPages, setting page_num and retrying command 11 on each, and
			// stops at the first page that yields a memo. If no page yields one, command 9 is
			// still sent with id -1 and success is returned.
			if(memoData.nMemoId == -1) { // 끝에 도달한 경우 처음으로 이동
				for(int i = 1; i <= engine.getConfig().nTotalPages; i++) {
					memoData.page_num = i;
					engine.memoCommand(11, memoData);
					if(memoData.nMemoId != -1) {
						// move to current page
						engine.movePage(6, i);
						break;
					}
				}
			} 
			else {
				// move to current page
				engine.movePage(6, memoData.page_num);
			}
			engine.memoCommand(9, memoData);
			
			break;
			
		case MEMO_COMMAND_TYPE.MEMO_GO_LAST:
			memoData.nMemoId = command.getInt("slide_memo_parent_id");
			
			// get memo data
			engine.memoCommand(10, memoData);
			if(memoData.nMemoId == -1) { // 처음에 도달한 경우 끝으로 이동
				// get total page
				EV.CONFIG_INFO configInfo = engine.getConfig();
				// Same scan in reverse, from the last page down to page 1.
				for(int i = configInfo.nTotalPages; i>0; i--) {
					memoData.page_num = i;
					engine.memoCommand(10, memoData);
					if(memoData.nMemoId != -1) {
						// move to current page
						engine.movePage(6, i);
						break;
					}
				}
			}
			else {
				// move to current page
				engine.movePage(6, memoData.page_num);
			}
			
			// Same parent resolution as case 10, applied after the page move.
			engine.memoCommand(18, memoData);
			if(memoData.nParentId != -1) {
				memoData.nMemoId = memoData.nParentId;
				memoData.nParentId = -1;
			}
			engine.memoCommand(9, memoData);
			
			break;
			
		default:
			break;
		}
		
		// The caller's Bundle is returned unchanged; fire adds no result keys.
		Bundle b = command;
		return CommandResult.successWith(b);
	}

	@Override
	public CommandResult fetch(Bundle command) {
		EV.MEMO_CMD_DATA memoData = EVInfoFactory.getMemoCmdData();
		int memoCmdType = command.getInt("slide_memo_command");
		// Every handled case begins with command 8 to load the current memo. An unhandled code
		// skips the engine, and the fields of the fresh memo data are packed as they are.
		switch(memoCmdType) {
		case 6:
			engine.memoCommand(8, memoData);
			engine.memoCommand(18, memoData);
			engine.memoCommand(6, memoData);
			break;
			
		case 8:
			engine.memoCommand(8, memoData);
			break;
			
		case 18:
			engine.memoCommand(8, memoData);
			// The parent is selected through command 9 only when command 18 returns true and the
			// memo has a parent.
			if(engine.memoCommand(18, memoData)) {
				if(memoData.nParentId != -1) {
					memoData.nMemoId = memoData.nParentId;
					memoData.nParentId = -1;
					engine.memoCommand(9, memoData);
				}
			}
			break;
			
		case 10:
		case 11:
			engine.memoCommand(8, memoData);
			engine.memoCommand(memoCmdType, memoData);
			engine.memoCommand(18, memoData);
			engine.memoCommand(6, memoData);
			break;
		}

		// pack data result
		int recMemoId = memoData.nMemoId;
		int recParentMemoId = memoData.nParentId;
		int recPageNum = memoData.page_num;
		String recAuthorStr = memoData.szAuthor;
		String recMemoStr = memoData.strMemo;
		String recMemoTimeStr = memoData.szDate;

		// Results overwrite the keys in the incoming Bundle rather than a new one.
		Bundle b = command;
		b.putInt("slide_memo_id", recMemoId);
		b.putInt("slide_memo_parent_id", recParentMemoId);
		b.putInt("slide_memo_page_num", recPageNum);
		b.putString("slide_memo_author", recAuthorStr);
		b.putString("slide_memo_content", recMemoStr);
		b.putString("slide_memo_date", recMemoTimeStr);
		return CommandResult.successWith(b);
	}

}
