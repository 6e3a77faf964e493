/*
 * Reads and writes the time number format, format code 5, of the current selection. fetch returns
 * the stored time code and whether the cell uses code 5. fire builds a sheet format from the
 * caller's locale and time code and hands it to setSheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatTimeCommand extends BaseCommand {

    private EngineBase editor;

    public CellDisplayFormatTimeCommand(EngineBase editor) {
        this.editor = editor;
    }

    @Override
    public CommandResult fetch(Bundle args) {
        EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();
        if(infoFormat == null) {
            return CommandResult.failed();
        }

        Bundle result = new Bundle();
        result.putInt("cell-display-format-time", infoFormat.wTime);
        // on is true only for format code 5, the code fire writes.
        result.putBoolean("on", infoFormat.wFormat == 5);
        return CommandResult.withData(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
        if(infoFormat == null) {
            return CommandResult.failed();
        }

        infoFormat.nFormat = 5;
        // Missing locale or time keys read as 0 through Bundle.getInt. nDateTerm is reset to 0 on
        // every write, as in the date command.
        infoFormat.nLanguage = args.getInt("locale");
        infoFormat.nDateTerm = 0;
        infoFormat.nTime = args.getInt("cell-display-format-time");
        infoFormat.bUndo = 1;

        editor.setSheetFormat(infoFormat);

        return CommandResult.success();
    }
}
