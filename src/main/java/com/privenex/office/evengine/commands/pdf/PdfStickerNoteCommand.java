/*
 * Toggles the PDF sticker note tool. canUse allows it only for a PDF outside reflow mode, fetch
 * reports on when the pen mode is 14, and fire sets mode 14 or 0.
 */
package com.privenex.office.evengine.commands.pdf;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class PdfStickerNoteCommand extends BaseCommand {
	private EngineBase engine;

	public PdfStickerNoteCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget targetId) {
		boolean on = engine.isPdfDocument() && engine.getReflowMode() == 0;
		return CommandResult.withState( (on) ? UseState.ENABLED.ordinal() : UseState.DISABLED.ordinal() );
	}

	@Override
	public CommandResult fetch(Bundle params) {
		params.putBoolean("on", engine.getPDFPenMode() == 14 );
		return CommandResult.withData( params );
	}

	@Override
	public CommandResult fire(Bundle params) {
		// A missing on key defaults to false, so fire then returns to mode 0.
		boolean on = params.getBoolean("on", false );
		// 14: sticker note mode, 0: panning
		int mode = ( on ? 14 : 0 );
		// Visibility is switched on only when entering the tool; leaving it keeps the current
		// visibility.
		if(mode != 0) {
			engine.setAnnotationShow(true);
		}
		engine.setPdfAnnotationPenMode(mode);
		return CommandResult.success();
	}
}
