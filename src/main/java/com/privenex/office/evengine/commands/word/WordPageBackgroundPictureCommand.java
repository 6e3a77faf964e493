/*
 * fire returns failure for any input without calling the engine, and canUse and fetch are
 * inherited unchanged.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordPageBackgroundPictureCommand extends BaseCommand {
    private EngineBase engine;

    public WordPageBackgroundPictureCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        return CommandResult.failure();
    }
}
