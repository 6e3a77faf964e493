/*
 * Groups the selected frames. canUse returns ENABLED only for command id 120 when the object type
 * is 10 or 19, and NOT_FOUND for everything else. fire calls setFrameGroup(1) when "on" is true. A
 * false or missing "on" fails without calling the editor.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectGroupCommand extends BaseCommand
{
	private EngineBase editor;

	public ObjectGroupCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		UseState state = UseState.NOT_FOUND;

		if(commandId == 120)
		{
			final int objectType = editor.getObjectType();
			if(objectType == 10 || objectType == 19) {
				state = UseState.ENABLED;
			}
		}

		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		if(params.getBoolean("on")) {
			editor.setFrameGroup(1);
			return CommandResult.success();
		} else {
			return CommandResult.failure();
		}
	}
}
