/*
 * Switches the PDF page view between continuous and its alternative: fetch reports on when the
 * view option is 1, and fire sets view mode 1 when on and 2 otherwise.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class PdfViewContinuousCommand extends BaseCommand {
    private EngineBase engine;

    public PdfViewContinuousCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle params) {
        // 1: continuous view mode
        boolean on = engine.getViewOption() == 1;
        params.putBoolean("on", on);

        return CommandResult.withData(params);
    }

    @Override
    public CommandResult fire(Bundle params) {
        // getBoolean without a default gives false for a missing key, which selects mode 2.
        boolean on = params.getBoolean("on");
        int mode = ( on ) ? 1 : 2;
        engine.setViewMode(mode);

        return CommandResult.success();
    }
}
