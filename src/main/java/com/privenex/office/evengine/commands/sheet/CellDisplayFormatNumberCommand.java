/*
 * Reads and writes the number format, format code 1, of the current selection, with its decimal
 * places, thousands separator and negative style. fetch and fire use the same bundle keys, so a
 * fetched result can be edited and passed back to fire.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatNumberCommand extends BaseCommand {

	private final EngineBase editor;
	
	public CellDisplayFormatNumberCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();
		if (infoFormat == null) {
            return CommandResult.failed();
        }

        Bundle result = new Bundle();
		result.putInt("cell-display-format-decimal-places", infoFormat.wDecimalPlaces);
		// The engine holds the separator as an int, and only 1 reports true. fire writes true as 1
		// and false as 0, so the value round-trips.
		result.putBoolean("cell-display-format-thousands-separator", infoFormat.bSeparate == 1);
		result.putInt("cell-display-format-negative-integers", infoFormat.wNegative);
		// on is true only for format code 1, the code fire writes.
		result.putBoolean("on", infoFormat.wFormat == 1);

		return CommandResult.withData(result);
	}

	@Override
    public CommandResult fire(Bundle args) {
    	EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
    	if (infoFormat == null) {
    		return CommandResult.failed();
    	}
    	
    	infoFormat.nFormat = 1;
		infoFormat.nDecimalPlaces = args.getInt("cell-display-format-decimal-places");
		infoFormat.bSeparate = args.getBoolean("cell-display-format-thousands-separator") ? 1 : 0;
		infoFormat.nNegative = args.getInt("cell-display-format-negative-integers");
		infoFormat.bUndo = 1;

		editor.setSheetFormat(infoFormat);

		final Bundle executeResult = new Bundle();
		// Echoes the caller's skip_ribbon_update flag, false when absent, alongside the success
		// result.
		executeResult.putBoolean("skip_ribbon_update", args.getBoolean("skip_ribbon_update"));
		
		return CommandResult.of(true, executeResult);
	}
}
