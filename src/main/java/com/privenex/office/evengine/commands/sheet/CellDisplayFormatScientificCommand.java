/*
 * Reads and writes the scientific format, format code 8, of the current selection, whose only
 * setting is decimal places. fetch reports the places and whether the cell uses code 8. fire
 * writes code 8 with the given places through setSheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatScientificCommand extends BaseCommand {

	private final EngineBase editor;
	
	public CellDisplayFormatScientificCommand(EngineBase editor) {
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
		// on is true only for format code 8, so a fetch after a successful fire reports on.
		result.putBoolean("on", infoFormat.wFormat == 8);

		return CommandResult.withData(result);
	}

	@Override
    public CommandResult fire(Bundle args) {
    	EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
    	if (infoFormat == null) {
    		return CommandResult.failed();
    	}
    	
    	infoFormat.nFormat = 8;
		// A missing decimal-places key reads as 0 through Bundle.getInt.
		infoFormat.nDecimalPlaces = args.getInt("cell-display-format-decimal-places");
		infoFormat.bUndo = 1;
		
		editor.setSheetFormat(infoFormat);

		final Bundle executeResult = new Bundle();
		// Echoes the caller's skip_ribbon_update flag, false when absent.
		executeResult.putBoolean("skip_ribbon_update", args.getBoolean("skip_ribbon_update"));
		
		return CommandResult.of(true, executeResult);
	}
}
