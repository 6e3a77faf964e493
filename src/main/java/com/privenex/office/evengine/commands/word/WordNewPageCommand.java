/*
 * Narrows when the command is available, and reuses the engine field and actions inherited from
 * WordPageDivideCommand. canUse runs its checks in order: first rules tied to the toolbar, then an
 * empty-target check on editor mode, pen drawing and caret state. Last comes a header/footer check
 * that disables the command while an edit of type 1 or 2 is active. Anything not decided by these
 * checks returns NOT_FOUND.
 */
package com.privenex.office.evengine.commands.word;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordNewPageCommand extends WordPageDivideCommand {
    public WordNewPageCommand(EngineBase engine) {
        super(engine);
    }

    @Override
    public CommandResult canUse(int toolbarId, CommandTarget target) {
        // Toolbars 5 and 19 enable the command outright. Toolbar 0 disables it for caret state 4
        // in frame type 1, and otherwise falls through to the general checks.
        switch (toolbarId) {
            case 0: {
                EV.CARET_INFO info = engine.getCaretInfo();
                if (info != null && info.bCaret == 4 && info.nFrameType == 1) {
                    return CommandResult.ofState(UseState.DISABLED.ordinal());
                }
                break;
            }
            case 5:
            case 19:
                return CommandResult.ofState(UseState.ENABLED.ordinal());
            default:
                break;
        }

        if (target == CommandTarget.eObjCtrEmpty) {
            if (engine.getEditorMode() == 1 || engine.getInfraPenDrawMode() != 0) {
                return CommandResult.ofState(UseState.DISABLED.ordinal());
            }
            EV.CARET_INFO info = engine.getCaretInfo();
            if (info != null && info.bCaret == 0) {
                return CommandResult.ofState(UseState.ENABLED.ordinal());
            }
        }

        UseState state;
        EV.HEADER_FOOTER_EDIT edit = engine.getHeaderFooterEdit();
        if (edit != null) {
            if (edit.eHeaderFooterType == 1 || edit.eHeaderFooterType == 2) {
                state = UseState.DISABLED;
            } else {
                state = UseState.NOT_FOUND;
            }
        } else {
            state = UseState.NOT_FOUND;
        }
        return CommandResult.ofState(state.ordinal());
    }
}
