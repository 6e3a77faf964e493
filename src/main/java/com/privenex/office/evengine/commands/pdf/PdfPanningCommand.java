/*
 * Reports and selects the PDF panning state: fetch reports on when the engine pen mode is 0, and
 * fire sets mode 0 whatever the bundle holds.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class PdfPanningCommand extends BaseCommand {
	private EngineBase engine;

	public PdfPanningCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle params) {
		// 0: panning mode
		params.putBoolean("on", engine.getPDFPenMode() == 0 );
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		engine.setPdfAnnotationPenMode( 0 );
		return CommandResult.success();
	}
}
