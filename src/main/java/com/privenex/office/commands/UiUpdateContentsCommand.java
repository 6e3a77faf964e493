/*
 * Enables and opens the update-contents dialog. canUse consults the engine's isExistAutoToc, and
 * fire shows the dialog with the caller's arguments and no tag, returning ok without waiting for
 * the dialog to close.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.branovex.enterprise.function.contents.UpdateContentsDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiUpdateContentsCommand extends BaseCommand {
    private final DocumentFragment fragment;

    public UiUpdateContentsCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult canUse(int type, CommandTarget target) {
        UseState state;
        // Memo targets are always disabled; for any other target the command is enabled only when
        // isExistAutoToc reports true, so the type code plays no part.
        switch (target) {
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                state = UseState.DISABLED;
                break;
            default:
                boolean available = EngineBase.getInstance().isExistAutoToc();
                state = available ? UseState.ENABLED : UseState.DISABLED;
                break;
        }
        return CommandResult.withState(state.ordinal());
    }

    @Override
    public CommandResult fire(Bundle args) {
        UpdateContentsDialog d = new UpdateContentsDialog();
        d.setArguments(args);
        d.show(fragment.getParentFragmentManager(), null);
        return CommandResult.ok();
    }
}
