/*
 * Reads and writes the date number format, format code 4, of the current selection. fetch returns
 * the stored date code and whether the cell uses code 4. fire builds a sheet format from the
 * caller's locale and date code and hands it to setSheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatDateCommand extends BaseCommand {

    private EngineBase editor;

    public CellDisplayFormatDateCommand(EngineBase editor) {
        this.editor = editor;
    }

    @Override
    public CommandResult fetch(Bundle args) {
        EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();

        if(infoFormat == null) {
            return CommandResult.failed();
        }

        Bundle result = new Bundle();
        result.putInt("cell-display-format-date", infoFormat.wDate);
        // on is true only for format code 4, the code fire writes.
        result.putBoolean("on", infoFormat.wFormat == 4);
        return CommandResult.withData(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
        if(infoFormat == null) {
            return CommandResult.failed();
        }

        infoFormat.nFormat = 4;
        // Missing locale or date keys read as 0, since Bundle.getInt defaults to 0. nDateTerm is
        // reset to 0 on every write.
        infoFormat.nLanguage = args.getInt("locale");
        infoFormat.nDateTerm = 0;
        infoFormat.nDate = args.getInt("cell-display-format-date");
        infoFormat.bUndo = 1;

        editor.setSheetFormat(infoFormat);

        return CommandResult.success();
    }
}
