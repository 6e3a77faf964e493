/*
 * Turns the PDF lasso tool on and off. canUse allows it only for a PDF outside reflow mode, fetch
 * reports on when the pen mode is 9, and fire sets mode 9 or falls back to 0.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class PdfLassoCommand extends BaseCommand {
	private EngineBase engine;

	public PdfLassoCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget targetId) {
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		params.putBoolean("on", engine.getPDFPenMode() == 9 );
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		boolean on = params.getBoolean("on");
		// 9: lasso mode, 0: panning
		int mode = ( on ? 9 : 0 );
		// Annotations are made visible before entering lasso mode; turning the tool off leaves
		// visibility as it was.
		if(mode != 0) {
			engine.setAnnotationShow(true);
		}
		engine.setPdfAnnotationPenMode(mode);

		return CommandResult.success();
	}
}
