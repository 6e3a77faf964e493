/*
 * Only canUse does any work: it reports DISABLED while the editor is cropping and NOT_FOUND
 * otherwise. fetch returns the caller's bundle unchanged, and fire reports success without calling
 * the editor.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ImageEffectCommand extends BaseCommand
{
	private EngineBase editor;

	public ImageEffectCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		return CommandResult.state((editor.isCroppingMode()? UseState.DISABLED : UseState.NOT_FOUND).ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		// The same bundle instance passed in is returned as the data.
		return CommandResult.data(params);
	}

	@Override
	public CommandResult fire(Bundle params) {
		return CommandResult.success();
	}
}
