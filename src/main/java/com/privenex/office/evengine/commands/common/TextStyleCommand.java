/*
 * Reads and applies the engine's text style index: fetch reports the current index under "type",
 * fire sets a new one, and canUse disables the command for memo targets.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class TextStyleCommand extends BaseCommand
{
    private final EngineBase engine;

    public TextStyleCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int item, CommandTarget target)
    {
        UseState useState;

        // The three memo targets, caret or selection alike, give DISABLED; every other target
        // gives NOT_FOUND, and item is ignored.
        switch (target)
        {
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                useState = UseState.DISABLED;
                break;
            default:
                useState = UseState.NOT_FOUND;
                break;
        }

        return CommandResult.fromState(useState.ordinal());
    }

    @Override
    public CommandResult fetch(Bundle bundle)
    {
        Bundle fetched = new Bundle();
        fetched.putInt("type", engine.getStyleTypeIndex());

        return CommandResult.ofBundle(fetched);
    }

    @Override
    public CommandResult fire(Bundle bundle)
    {
        // getInt returns 0 when the key is absent, so a missing type applies style 0; only
        // negative values are rejected.
        final int type = bundle.getInt("type");
        if (type < 0)
        {
            return CommandResult.failure();
        }

        engine.setFontStyle(type);

        return CommandResult.success();
    }
}
