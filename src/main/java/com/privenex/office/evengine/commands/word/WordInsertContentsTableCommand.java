/*
 * Builds a table-of-contents event from a Bundle and passes it to the engine. canUse returns
 * DISABLED while a memo or memo text is the target and NOT_FOUND otherwise, and fetch returns an
 * empty Bundle. fire always sets the operation code. For codes other than 2 and 3 it also copies
 * the hyperlink, page-number, right-align, depth, fill code, user label and caption-label
 * settings.
 */
package com.privenex.office.evengine.commands.word;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordInsertContentsTableCommand extends BaseCommand {
	private final EngineBase engine;

	public WordInsertContentsTableCommand(EngineBase engine) {
        this.engine = engine;
	}

	@Override
    public CommandResult canUse(int i, CommandTarget commandTarget) {
        UseState state;
        switch (commandTarget) {
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
            case eObjCtrMemo:
                state = UseState.DISABLED;
                break;
            default:
                state = UseState.NOT_FOUND;
                break;
        }
        return CommandResult.ofState(state.ordinal());
    }

    @Override
    public CommandResult fetch(Bundle bundle) {
        return CommandResult.ofBundle(new Bundle());
    }

	@Override
	public CommandResult fire(Bundle parametersString) {
		// A missing operation key gives 0, which takes the branch that copies all the options.
		int nOperation = parametersString.getInt("word_contents_operation", 0);
		EV.TABLE_OF_CONTENTS_EVENT tableOfContentEvent = EVInfoFactory.getTableOfContentsEvent();

		tableOfContentEvent.eOperation = nOperation;
		// operations 2 and 3 only update an existing table and take no further options
		if (nOperation != 2 && nOperation != 3) {
            // Defaults: hyperlinks, page numbers and right alignment are on, the fill code is 0,
            // the user label is empty and caption labels are off.
            boolean bLink = parametersString.getBoolean("word_contents_hyperlink", true);
            boolean bPageNumUse = parametersString.getBoolean("word_contents_page_null", true);
            boolean bRight = parametersString.getBoolean("word_contents_right_align", true);
            // getShort without a default returns 0 when the depth key is absent.
            short make_depth = parametersString.getShort("word_contents_depth");
            short fill_code = parametersString.getShort("word_contents_fill_code", (short) 0);
            String user_label = parametersString.getString("word_contents_user_label", "");
            boolean bIncludeCaptionLabel = parametersString.getBoolean("word_contents_caption_label", false);

            tableOfContentEvent.eOperation = nOperation;
            tableOfContentEvent.bMakeHyperLink = bLink;
            tableOfContentEvent.bPageNum = bPageNumUse;
            tableOfContentEvent.bRight = bRight;
            tableOfContentEvent.wDepth = make_depth;
            tableOfContentEvent.wFillCode = fill_code;
            tableOfContentEvent.szUserLabel = user_label;
            tableOfContentEvent.bIncludeCaptionLabel = bIncludeCaptionLabel;
        }
		// The event goes to the engine for operations 2 and 3 as well, carrying the operation code
		// plus whatever the factory put in the other fields.
		engine.setTableOfContentsEx(tableOfContentEvent);

		return CommandResult.success();
	}
}
