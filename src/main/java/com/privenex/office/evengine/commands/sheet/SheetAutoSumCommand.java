/*
 * Inserts an automatic formula for the chosen function and then recalculates the sheet. fire maps
 * function-sum, function-max, function-min, function-average and function-count to codes 0 to 4.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SheetAutoSumCommand extends BaseCommand {

	private EngineBase editor;
	
	public SheetAutoSumCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle args) {
		int nFCNType = -1;
		String type = args.getString("type", "error");

		switch (type) {
			default:
				break;
			case "function-sum": {
				nFCNType = 0;
				break;
			}
			case "function-max": {
				nFCNType = 1;
				break;
			}
			case "function-min": {
				nFCNType = 2;
				break;
			}
			case "function-average": {
				nFCNType = 3;
				break;
			}
			case "function-count": {
				nFCNType = 4;
				break;
			}
		}

		// -1 remains for an unknown or missing type, which falls to default, so the command fails
		// without touching the engine.
		if (nFCNType == -1) {
			return CommandResult.failed();
		}
		
		editor.setSheetAutoFormula(nFCNType);
		editor.sheetRecalculate();

		return CommandResult.success();
	}
}
