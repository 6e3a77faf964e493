/*
 * Reads and sets horizontal or vertical alignment for the current selection. fetch turns the
 * engine's alignment codes into string keys. fire turns one key back into a code, marks the
 * changed field in nMask and sends the result to setSheetAlignmentEx. Each fire call changes one
 * direction only, and a horizontal key, if present, wins over a vertical one.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SheetAlignmentCommand extends BaseCommand {

	private EngineBase editor;

	public SheetAlignmentCommand(EngineBase editor) {
		this.editor = editor;
	}

	/**
	 * Maps left, center and right to 1, 2 and 3; any other string gives -1.
	 */
	private int convertHAlignment(String type) {
		int HAlignment;
		
		switch (type) {
			case "left": {
				HAlignment = 1;
				break;
			}
			case "center": {
				HAlignment = 2;
				break;
			}
			case "right": {
				HAlignment = 3;
				break;
			}
			
			default: {
				HAlignment = -1;
				break;
			}
		}
		return HAlignment;
	}
	
	/**
	 * Maps top, middle and bottom to 0, 1 and 2; any other string gives -1.
	 */
	private int convertVAlignment(String type) {
		int VAlignment;
		
		switch (type) {
			case "top": {
				VAlignment = 0;
				break;
			}
			case "middle": {
				VAlignment = 1;
				break;
			}
			case "bottom": {
				VAlignment = 2;
				break;
			}
			
			default: {
				VAlignment = -1;
				break;
			}
		}
		
		return VAlignment;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		Bundle result = new Bundle();
		String align = "";
		
		EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();
		
		/* Horizontal Alignment */
		switch (infoFormat.wHorizontalAlignment) {
			// Codes other than 1 to 3 leave sheet-horizontal-align out of the result, so callers
			// must treat a missing key as no match.
			case 1: {
				align = "left";
				result.putString("sheet-horizontal-align", align);
				break;
			}
			case 2: {
				align = "center";
				result.putString("sheet-horizontal-align", align);
				break;
			}
			case 3: {
				align = "right";
				result.putString("sheet-horizontal-align", align);
				break;
			}
		}

		/* Vertical Alignment */
		switch (infoFormat.wVerticalAlignment) {
			// Likewise, only codes 0 to 2 put sheet-vertical-align into the result.
			case 0: {
				align = "top";
				result.putString("sheet-vertical-align", align);
				break;				
			}
			case 1: {
				align = "middle";
				result.putString("sheet-vertical-align", align);
				break;				
			}
			case 2: {
				align = "bottom";
				result.putString("sheet-vertical-align", align);
				break;				
			}
		}
		
		return CommandResult.withData(result);
	}

	@Override
	public CommandResult fire(Bundle args) {
		// "error" is a sentinel default that means the key is absent.
		String type = args.getString("sheet-horizontal-align", "error");
		EV.SHEET_ALIGNMENT alignInfo;
		
		if (!"error".equals(type)) {
			boolean set = args.getBoolean("on", false);		
			alignInfo = EVInfoFactory.getSheetAlignment();
			
			if (set) {
				alignInfo.nHorizontalAlignment = convertHAlignment(type);
			} else {
				alignInfo.nHorizontalAlignment = 0;
			}
			// Bit 1 marks the horizontal field. With the indent reset, the mask becomes 1 | 0x04 =
			// 5, so center or toggled-off gives 5, while left, right or an unknown key converted
			// to -1 stays at 1.
			alignInfo.nMask = 1;
			
			/* center and general also reset the indent */
			if (alignInfo.nHorizontalAlignment == 2 || alignInfo.nHorizontalAlignment == 0) {
				alignInfo.nIndent = 0;
				alignInfo.nMask |= 0x04;
			}
			
			/* justify and distributed clear text rotation and vertical text */			
			if (alignInfo.nHorizontalAlignment == 4 || alignInfo.nHorizontalAlignment == 6) {
				alignInfo.nTextRoation = 0;
				alignInfo.bVerticalText = false;
				alignInfo.nMask |= 0x10;
			}
		} else {
			// Reached only when no horizontal key is present. If the vertical key is also absent,
			// the command fails without calling the engine.
			type = args.getString("sheet-vertical-align", "error");

			if ("error".equals(type)) {
				return CommandResult.failed();
			}
			boolean set = args.getBoolean("on", false);		
			alignInfo = EVInfoFactory.getSheetAlignment();
			
			if (set) {
				alignInfo.nVerticalAlignment = convertVAlignment(type);
			} else {
				/* Toggled off: vertical alignment falls back to middle */
				alignInfo.nVerticalAlignment = 1;
			}
			// The vertical path uses mask 2, apart from the horizontal path's bit 1.
			alignInfo.nMask = 2;
		}
		
		editor.setSheetAlignmentEx(alignInfo, true);
		
		return CommandResult.success();
	}
}
