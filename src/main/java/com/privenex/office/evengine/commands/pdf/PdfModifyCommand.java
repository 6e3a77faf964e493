/*
 * Applies a new border color, fill color and width to the annotation item returned by
 * AnnotationManager and passes the updated item to the engine; fetch returns the bundle unchanged.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.AnnotationManager;
import unnamed.BaseCommand;
import unnamed.CommandResult;

public class PdfModifyCommand extends BaseCommand {
	private EngineBase engine;
	public PdfModifyCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle params) {
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		int borderColor = params.getInt("border-color", 0);
		int fillColor = params.getInt("fill-color", 0);
		int borderWidth = params.getInt("width", -1);

		EV.PDF_ANNOT_ITEM attribute = AnnotationManager.getInstance().getAnnotationItem();

		// A color of 0 or a width of -1, which is also what a missing key gives, keeps the item's
		// current value; e.g. border-color 0 with width 3 changes only the thickness.
		attribute.color     =  ( (borderColor != 0) ? borderColor : attribute.color );
		attribute.fillColor = ( (fillColor != 0) ? fillColor : attribute.fillColor );
		attribute.nThickness = ( (borderWidth != -1) ? borderWidth : attribute.nThickness );

		engine.modifyPdfAnnotationItem( attribute );

		return CommandResult.success();
	}
}
