/*
 * Deletes the current object in a way chosen by "object-type". Type 1 calls setObjDelete. Types 2
 * and 8 send charInsert(2, 46, 1, 0), and type 3 sends charInsert(2, 8, 0, 0). The long listed
 * group asks canCellDelete and then takes either the setObjDelete path or the type 3 charInsert
 * path. Any other value, including a missing key read as 0, fails.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class ObjectRemoveCommand extends BaseCommand
{
	private EngineBase editor;

	public ObjectRemoveCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		final int objectType = params.getInt("object-type");
		switch(objectType)
		{
			case 1:
			{
				editor.setObjDelete();
				return CommandResult.success();
			}

			case 2:
			case 8:
			{
				editor.charInsert(2, 46, 1, 0);
				return CommandResult.success();
			}

			case 3:
			{
				editor.charInsert(2, 8, 0, 0);
				return CommandResult.success();
			}

			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 25:
			case 26:
			case 27:
			case 96:
			case 113:
			case 196:
			case 512:
			case 768:
			case 769:
			case 770:
			{
				// A non-zero canCellDelete result deletes the object; zero falls back to the same
				// charInsert call as type 3.
				if(editor.canCellDelete() != 0) {
					editor.setObjDelete();
				} else {
					editor.charInsert(2, 8, 0, 0);
				}

				return CommandResult.success();
			}

			default:
				return CommandResult.failure();
		}
	}
}
