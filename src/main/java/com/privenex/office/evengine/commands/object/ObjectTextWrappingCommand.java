/*
 * Reads and sets the selected object's text wrap type through the engine, as an int under the
 * "value" key in both directions.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/**
 * How text runs around the selected object: the engine's wrap type under "value".
 */
public class ObjectTextWrappingCommand extends BaseCommand
{
	protected EngineBase editor;

	public ObjectTextWrappingCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle params) {
		Bundle result = new Bundle();
		result.putInt("value", editor.getTextWrapType());
		return CommandResult.withData(result);
	}

	@Override
	public CommandResult fire(Bundle params) {
		// A missing key would read as 0 from getInt, so the call fails instead of setting type 0.
		if (!params.containsKey("value")) {
			return CommandResult.failure();
		}
		editor.setTextWrapType(params.getInt("value"));
		return CommandResult.success();
	}
}
