/*
 * Forwards text-to-speech requests to the document fragment and reports availability from the
 * selection target rather than from the type code.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiTTSCommand extends BaseCommand {
    private final DocumentFragment fragment;

    public UiTTSCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult canUse(int type, CommandTarget target) {
        UseState use;
        // Memo targets (the memo itself, a caret in its text or a selection in it) disable the
        // command; every other target yields NOT_FOUND, so the type argument is never consulted.
        switch (target) {
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                use = UseState.DISABLED;
                break;
            default:
                use = UseState.NOT_FOUND;
                break;
        }
        return CommandResult.withState(use.ordinal());
    }

    @Override
    public CommandResult fire(Bundle args) {
        fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
