/*
 * Reports and sets the lock state of the selected object. It counts as locked only when move,
 * rotation and resize are all locked, and it writes the locks back with type 1304.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideObjectLocksCommand extends BaseCommand {

	private EngineBase engine;

	public SlideObjectLocksCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle command) {
		EV.OBJECT_LOCKS objectLocks = engine.getObjectLocks();
		// The result is written into the incoming Bundle.
		command.putBoolean("on", objectLocks.bNoMove && objectLocks.bNoRot && objectLocks.bNoResize);
		return CommandResult.successWith(command);
	}

	@Override
	public CommandResult fire(Bundle command) {
		boolean on = command.getBoolean("on");
		boolean inlineCommand = command.getBoolean("inline_command");

		EV.OBJECT_LOCKS objectLocks = engine.getObjectLocks();
		// With inline_command, "on" gives the target state directly; otherwise the state toggles.
		// For example, with only bNoMove set, the object is not fully locked, so all three locks
		// are set.
		if(!(inlineCommand ? on : !(objectLocks.bNoMove && objectLocks.bNoRot && objectLocks.bNoResize))) {
			objectLocks.clear();
		} else {
			objectLocks.bNoResize = true;
			objectLocks.bNoRot = true;
			objectLocks.bNoMove = true;
		}

		// The type is set on both paths before the locks are written back.
		objectLocks.nType = 1304;
		engine.setObjectLocks(objectLocks);
		return CommandResult.success();
	}

}
