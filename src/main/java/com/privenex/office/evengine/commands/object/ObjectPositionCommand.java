/*
 * Maps a "type" string to a setObjPos code for the selected object. canUse reads the object type
 * from EngineBase.current(): types 1 and 2 give DISABLED, and anything else gives NOT_FOUND. The
 * editor field is protected so that subclasses such as ImagePositionCommand share it.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectPositionCommand extends BaseCommand
{
	protected EngineBase editor;

	public ObjectPositionCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		int type = EngineBase.current().getObjectType();
		UseState state = (type == 1 || type == 2)? UseState.DISABLED : UseState.NOT_FOUND;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		int position;
		String text = params.getString("type");

		// A null or empty type fails before the switch, which cannot take a null string.
		if(TextUtils.isEmpty(text)) {
			return CommandResult.failure();
		}

		switch (text)
		{
			// The codes do not follow the order of the words: "first" is 3, "forward" 1,
			// "backward" 2 and "last" 4.
			case "first": 		position = 3; 	break;
			case "forward": 	position = 1; 	break;
			case "backward": 	position = 2; 	break;
			case "last": 		position = 4; 	break;
			default: 			return CommandResult.failure();
		}

		editor.setObjPos(position);
		return CommandResult.success();
	}
}
