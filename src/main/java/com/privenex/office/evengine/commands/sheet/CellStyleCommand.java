/*
 * Reads and applies the built-in cell style of the current selection. fetch fills a fresh cell
 * style from the engine and returns its built-in id as a decimal string. fire parses that string
 * back into the id it passes to setCellStyle.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellStyleCommand extends BaseCommand {
	
	private EngineBase editor;
	
	public CellStyleCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		EV.SHEET_CELL_STYLE cellStyle = EVInfoFactory.getSheetCellStyle();
		if(cellStyle == null) {
			return null;
		}

		editor.getCellStyleInfo(cellStyle);
		
		Bundle result = new Bundle();
		result.putString("type", Integer.toString(cellStyle.nBuiltinId));

		return CommandResult.withData(result);
	}

	@Override
	public CommandResult fire(Bundle args) {
		String type = args.getString("type", "");

		// A missing type reads as the empty default and fails before any engine call.
		if (TextUtils.isEmpty(type)) {
			return CommandResult.failed();
		}
		
		// Non-numeric text throws NumberFormatException; for example, "12" becomes style 12.
		int nStyle = Integer.parseInt(type);

		editor.setCellStyle(nStyle);

		return CommandResult.success();
	}
}
