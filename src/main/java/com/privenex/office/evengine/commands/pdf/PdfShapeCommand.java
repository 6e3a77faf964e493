/*
 * Maps PDF shape tools between the engine's numeric pen modes and the string names used in
 * bundles. fetch reports on when the current mode is one of the six shape modes and names that
 * mode. fire turns the name back into a mode, sets it, and then applies border color, fill color
 * and width. canUse enables it only for a PDF outside reflow mode.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class PdfShapeCommand extends BaseCommand {
	private EngineBase engine;

	public PdfShapeCommand(EngineBase engine) {
		this.engine = engine;
	}

	/**
	 * Any mode other than the six shape modes gives an empty string, which fetch then reports as
	 * pdf-shape.
	 */
	private String convertShapeType(int pdfType) {
		return ( pdfType == 1 ? "pencil" :
			( pdfType == 19 ? "arrow" :
				( pdfType == 20 ? "line" :
					( pdfType == 21 ? "rectangle" :
						( pdfType == 22 ? "oval" :
							( pdfType == 26 ? "textbox" : "" ) ) ) ) ) );
	}

	// unknown names map to 0 (panning)
	private int convertShapeType(String type) {
		switch( type ) {
		case "pencil" :
			return 1;

		case "arrow" :
			return 19;

		case "line" :
			return 20;

		case "rectangle" :
			return 21;

		case "oval" :
			return 22;

		case "textbox" :
			return 26;
		}

		return 0;
	}

	private boolean isShapeType(int pdfType) {
		switch ( pdfType ) {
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
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		int pdfType = engine.getPDFPenMode();
		params.putBoolean("on", isShapeType( pdfType) );
		params.putString("pdf-shape", convertShapeType(pdfType) );

		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		String shapeType = params.getString("pdf-shape", "error");
		// A missing or unknown pdf-shape yields 0, so fire falls back to panning but still applies
		// the colors and width.
		int type = convertShapeType(shapeType);
		if(type != 0) {
			engine.setAnnotationShow(true);
		}
		engine.setPdfAnnotationPenMode(type);

		int border = params.getInt("border-color", 0);
		int fill = params.getInt("fill-color", 0);
		int width = params.getInt("width", 0);

		if(border != 0) {
			engine.setPenColor(border, 0, 100);
		}
		// Fill is set even when it is 0, while a border of 0 and a width of 0 or less are skipped.
		engine.setFillColor(fill);
		if(width > 0) {
			engine.setPenSize(width);
		}

		return CommandResult.success();
	}
}
