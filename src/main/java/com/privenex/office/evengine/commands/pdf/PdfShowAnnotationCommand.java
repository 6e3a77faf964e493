/*
 * Shows or hides PDF annotations: fetch reports the engine's current visibility, and fire sets it
 * from the on flag.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class PdfShowAnnotationCommand extends BaseCommand {
	private EngineBase engine;

	public PdfShowAnnotationCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle params) {
		params.putBoolean("on", engine.isPDFAnnotationShow());
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		boolean on = params.getBoolean("on");
		engine.setAnnotationShow(on);
		// Hiding also resets the pen mode to 0, so an annotation tool does not stay selected while
		// annotations are hidden.
		if(on == false) {
			// back to panning mode
			engine.setPdfAnnotationPenMode( 0 );
		}
		return CommandResult.success();
	}
}
