/*
 * Switches the editor's picture cropping mode on or off and reports it. fetch returns a new bundle
 * whose "on" is isCroppingMode(). fire calls setCroppingMode(1, 0) to enter cropping and (0, 1) to
 * leave. Other commands here leave crop mode with the same (0, 1) call.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ImageCropCommand extends BaseCommand
{
	private EngineBase editor;

	public ImageCropCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		boolean condition = (commandId == 5 || commandId == 25);
		// The command is DISABLED when objects are locked or the command id is not 5 or 25.
		UseState state = (CommandDispatcher.isObjectLocked() || !condition)? UseState.DISABLED : UseState.ENABLED;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		Bundle result = new Bundle();
		result.putBoolean("on", editor.isCroppingMode());
		return CommandResult.data(result);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		// A missing "on" reads false, so the call leaves cropping mode.
		boolean activated = params.getBoolean("on");
		if(activated) {
			editor.setCroppingMode(1, 0);
		} else {
			editor.setCroppingMode(0, 1);
		}

		return CommandResult.success();
	}
}
