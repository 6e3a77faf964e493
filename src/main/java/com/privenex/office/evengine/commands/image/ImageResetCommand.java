/*
 * Restores the selected picture through setPictureRestore. "reset-size" passes 1, "reset-effect"
 * passes 0, and any other "type" fails without calling the editor. canUse follows the same id and
 * cropping rule as the brightness command, and fetch is inherited from BaseCommand.
 */
package com.privenex.office.evengine.commands.image;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ImageResetCommand extends BaseCommand
{
	private EngineBase editor;

	public ImageResetCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		boolean condition = (commandId == 5 || commandId == 25 || commandId == 120);
		// The state is NOT_FOUND only for ids 5, 25 or 120 outside cropping, and DISABLED
		// otherwise.
		UseState state = (!condition || editor.isCroppingMode())? UseState.DISABLED : UseState.NOT_FOUND;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		// The "" default keeps a missing key from reaching the string switch as null; it then
		// drops to the failure branch.
		final String type = params.getString("type", "");
		switch (type) {
			case "reset-size": 		editor.setPictureRestore((short)1); break;
			case "reset-effect": 	editor.setPictureRestore((short)0); break;
			default: 				return CommandResult.failure();
		}

		return CommandResult.success();
	}
}
