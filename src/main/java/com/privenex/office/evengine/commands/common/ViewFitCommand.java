/*
 * Switches the engine's zoom to a fit mode named in the bundle, and disables itself when the
 * engine reports view fit as unavailable.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ViewFitCommand extends BaseCommand
{
    private EngineBase engine;

    public ViewFitCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int item, CommandTarget target)
    {
        // DISABLED when the engine reports view fit unavailable, otherwise NOT_FOUND; item and
        // target are ignored.
        final UseState state = engine.isViewFitUnavailable()
                ? UseState.DISABLED
                : UseState.NOT_FOUND;

        return CommandResult.fromState(state.ordinal());
    }

    @Override
    public CommandResult fire(Bundle bundle)
    {
        final String type = bundle.getString("type");
        if (TextUtils.isEmpty(type))
        {
            return CommandResult.failure();
        }

        final int autoFitType;

        // In view mode 1 every fit type falls back to 3
        switch (type)
        {
            case "fit-origin":
                autoFitType = 3;
                break;
            case "fit-width":
                // For example, view option 2 gives fit-width type 1, while view option 1 gives 3.
                autoFitType = engine.getViewOption() == 1
                        ? 3
                        : 1;
                break;
            case "fit-whole-page":
                autoFitType = engine.getViewOption() == 1
                        ? 3
                        : 4;
                break;
            default:
                return CommandResult.failure();
        }

        // Only the first argument varies; every other zoom argument is 0. A missing, empty or
        // unknown type has already returned failure before this call.
        engine.ISetZoom(autoFitType, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        return CommandResult.success();
    }
}
