/*
 * Handles a single action: fire passes the fixed navigation code 2 to the engine's header/footer
 * navigation and returns success without checking any engine result.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordHeaderFooterCloseCommand extends BaseCommand {
    private EngineBase engine;

    public WordHeaderFooterCloseCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle parametersString) {
        engine.setHeaderFooterNavigation(2);
        return CommandResult.success();
    }
}
