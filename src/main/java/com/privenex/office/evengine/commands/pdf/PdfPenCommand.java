/*
 * Sets pen color and width for PDF pen drawing, and fetch always reports the type pencil. canUse
 * enables it for a PDF outside reflow mode only when the command id is 6, 9 or 19, or when the
 * current pen mode passes isAvailable.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class PdfPenCommand extends BaseCommand {
	private EngineBase engine;

	public PdfPenCommand(EngineBase engine) {
		this.engine = engine;
	}

	// pencil (1) and shape modes (19-22, 26)
	private boolean isAvailable(int pdfType) {
		switch( pdfType ) {
		case 1:
		case 19:
		case 20:
		case 21:
		case 22:
		case 26:
			return true;	
		}
		return false;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget targetId) {
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0 &&
				( commandId == 6
				  || commandId == 9
				  || commandId == 19
				  || isAvailable( engine.getPDFPenMode() )
				)
		;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		params.putString("type", "pencil");
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		int objectType = params.getInt("object-type", 0);
		int chooseColor = params.getInt("color");

		// Object type 257 keeps the current pen color; otherwise the color is applied, reading as
		// 0 when the key is missing.
		if( objectType != 257 ) {
			engine.setPenColor(chooseColor, 0, 100);
		}

		int width = params.getInt("width");
		// Width is applied unconditionally, so a missing key sets it to 0.
		engine.setPenSize( width );

		return CommandResult.success();
	}
}
