/*
 * fire reports success without calling the editor, and canUse and fetch come from BaseCommand.
 * Distribution by the editor happens through ObjectAlignCommand's "distribute-horizontally" and
 * "distribute-vertically" types.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class ObjectDistributeCommand extends BaseCommand
{
	private EngineBase editor;

	public ObjectDistributeCommand(EngineBase editor){
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle params) {
		return CommandResult.success();
	}
}
