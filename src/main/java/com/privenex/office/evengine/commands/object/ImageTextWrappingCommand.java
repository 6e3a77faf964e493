/*
 * Keeps ObjectTextWrappingCommand's behaviour and changes only canUse. That method reads the
 * object type from EngineBase.current() and returns DISABLED for type 1 or 2, or NOT_FOUND
 * otherwise, whatever the command id or target.
 */
package com.privenex.office.evengine.commands.object;

import com.privenex.office.evengine.EngineBase;

import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ImageTextWrappingCommand extends ObjectTextWrappingCommand
{
	public ImageTextWrappingCommand(EngineBase editor) {
		super(editor);
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		int type = EngineBase.current().getObjectType();
		return CommandResult.state(((type == 1 || type == 2)? UseState.DISABLED : UseState.NOT_FOUND).ordinal());
	}
}
