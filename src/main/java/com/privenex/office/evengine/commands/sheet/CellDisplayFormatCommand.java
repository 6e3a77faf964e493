/*
 * Reads and sets the selection's display format as a raw integer code. fetch reports the engine's
 * current format under "type", and fire writes a code from the same key back through
 * engine.setSheetFormat, with no translation in either direction.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBridge;

import unnamed.CommandResult;
import unnamed.EngineCommand;

public class CellDisplayFormatCommand extends EngineCommand {

    private EngineBridge engine;

    public CellDisplayFormatCommand(EngineBridge engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle arg) {
        EV.SHEET_FORMAT_INFO sheetFormatInfo = engine.getFormatInfo();
        if(sheetFormatInfo == null) {
            return CommandResult.fail();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", sheetFormatInfo.wFormat);

        return CommandResult.successWithBundle(bundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        EV.SHEET_FORMAT sheetFormat = EVInfoFactory.getSheetFormat();
        if(sheetFormat == null) {
            return CommandResult.fail();
        }
        // Bundle.getInt returns 0 when "type" is missing, so format code 0 is sent in that case.
        sheetFormat.nFormat = bundle.getInt("type");
        sheetFormat.bUndo = 1;
        engine.setSheetFormat(sheetFormat);
        return CommandResult.success();
    }
}
