/*
 * Turns the reading view on or off while keeping the current continuous setting. fetch reports on
 * when reflow mode is 1, and fire picks the view mode from both the on flag and the view option.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class PdfViewReadModeCommand extends BaseCommand {
    private EngineBase engine;

    public PdfViewReadModeCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle params) {
        // on: the reading (reflow) view
        params.putBoolean("on", engine.getReflowMode() == 1);
        return CommandResult.withData( params );
    }

    @Override
    public CommandResult fire(Bundle params) {
        boolean on = params.getBoolean("on");
        int mode;

        // read modes depend on whether the current view mode is continuous (1)
        if( on ) {
            // E.g. with view option 1, turning on gives mode 8 and turning off gives 1; any other
            // option gives 4 and 2.
            mode = ( engine.getViewOption() == 1 ) ? 8 : 4;
        } else {
            mode = ( engine.getViewOption() == 1 ) ? 1 : 2;
        }
        engine.setViewMode(mode);

        return CommandResult.success();
    }
}
