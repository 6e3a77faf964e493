package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

/**
 * fetch reports "eraser" while the PDF mode is 10 and "eraser-all" in any other mode, and under
 * "enabled" whether the page shown has annotations to erase. fire acts on the type it is given.
 */
public class PdfDeleteCommand extends BaseCommand {
	private EngineBase engine;
	public PdfDeleteCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget targetId) {
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		String type;
		// 10: eraser mode
		if( engine.getPDFPenMode() == 10 ) {
			type = "eraser";
		} else {
			type = "eraser-all";
		}

		params.putString("type", type);
		params.putBoolean("enabled", engine.hasPdfAnnotsForPage(engine.getConfig().nCurPage));
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		// A missing "type" falls back to "error", so the call fails here instead of reaching a
		// switch on null.
		String type = params.getString("type", "error");
		if( "error".equals(type) ) {
			return CommandResult.failure();
		}

		switch( type ) {
		case "eraser" :
			// toggle between eraser (10) and panning (0)
			if( engine.getPDFPenMode() != 10 ) {
				engine.setPdfAnnotationPenMode(10);
			} else {
				engine.setPdfAnnotationPenMode(0);
			}
			break;

		case "eraser-all" :
			// This always ends in panning (0), whatever the current mode was.
			engine.setPdfAnnotationPenMode(0);
			engine.cancel();
			engine.removeAllPDFAnnotation();
			engine.reDraw();
			break;
		}

		return CommandResult.success();
	}
}
