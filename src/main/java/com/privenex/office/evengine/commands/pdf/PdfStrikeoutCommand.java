/*
 * Drives the PDF strikeout tool. canUse enables it only for a PDF outside reflow mode, and fetch
 * reports on when the pen mode is 13. fire either sets pen mode 13 or 0, with an optional pen
 * color, or, for ui object type 3, creates an annotation of kind 12 at once.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class PdfStrikeoutCommand extends BaseCommand {
	private EngineBase engine;
	public PdfStrikeoutCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget targetId) {
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		params.putBoolean("on", engine.getPDFPenMode() == 13 );
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		boolean on = params.getBoolean("on", false );
		int objectType = params.getInt("ui-object-type", 0);
		int chooseColor = params.getInt("border-color");

		// 13: strikeout mode, 0: panning
		int mode = ( on ? 13 : 0 );
		if(mode != 0) {
			engine.setAnnotationShow(true);
		}

		// Object type 3 leaves the pen mode untouched, yet annotations are still made visible
		// above when on is true.
		if( objectType == 3 ) {
			engine.createPdfAnnotation(12, chooseColor);
		} else {
			engine.setPdfAnnotationPenMode(mode);
			if(chooseColor!=0) {
				engine.setPenColor(chooseColor, 0, 100);
			}
		}

		return CommandResult.success();
	}
}
