/*
 * Relays slide video play requests to the document fragment and remembers the flags from the
 * latest fire call, so that fetch can report them back under the same keys.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiSlideVideoPlayCommand extends BaseCommand {
    private DocumentFragment fragment;
    /**
     * Both flags start false and hold only the values from the most recent fire call.
     */
    private boolean mBoolean, mButton;

    public UiSlideVideoPlayCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult canUse(int type, CommandTarget target) {
        UseState state = UseState.DISABLED;
        switch (type) {
            // Only type 16 enables the command; every other type leaves it disabled.
            case 16:
                state = UseState.ENABLED; break;
            default: break;
        }

        return CommandResult.withState(state.ordinal());
    }

    @Override
    public CommandResult fetch(Bundle args) {
        Bundle result = new Bundle();
        result.putBoolean("on", mBoolean);
        result.putBoolean("slide-video-button", mButton);
        return CommandResult.withBundle(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        mBoolean = args.getBoolean("on");
        mButton = args.getBoolean("slide-video-button", false);
        // When the video-button flag is set, the flags are only stored and the fragment is not
        // notified.
        if(!mButton) fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
