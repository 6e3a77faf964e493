/*
 * Turns multi-object selection on or off. canUse returns DISABLED for id 2. For ids 5 to 9 it
 * returns DISABLED when exactly one object is selected, and it returns NOT_FOUND otherwise. fire
 * first leaves crop mode, then calls setMultiSelect with 1 or 0 according to "on".
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectMultiSelectionCommand extends BaseCommand
{
	private EngineBase editor;

	public ObjectMultiSelectionCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		UseState state;

		switch (commandId)
		{
			case 2:
			{
				state = UseState.DISABLED;
				break;
			}

			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			{
				// Example: two selected objects give NOT_FOUND, and one gives DISABLED.
				final int objectCount = editor.getCurrentSelectedObjectCount();
				if(objectCount != 1) {
					state = UseState.NOT_FOUND;
				} else {
					state = UseState.DISABLED;
				}

				break;
			}

			default:
			{
				state = UseState.NOT_FOUND;
				break;
			}
		}

		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		// Crop mode is ended even when multi-select is being switched off.
		if(editor.isCroppingMode()) {
			editor.setCroppingMode(0, 1);
		}

		// A missing "on" reads false, so setMultiSelect(0) is called.
		if(params.getBoolean("on")) {
			editor.setMultiSelect(1);
		} else {
			editor.setMultiSelect(0);
		}

		return CommandResult.success();
	}
}
