/*
 * Rotates or flips the selected shape by editing the SHAPE_SIZE the editor returns. canUse checks
 * the object lock, crop mode, the command id and per-object rotation flags. fire sets nUseMask to
 * 4 and writes a rotation preset or a raw angle chosen by "type". It then sends the info with mask
 * 16384 and the flag always true. fetch returns the caller's bundle unchanged.
 */
package com.privenex.office.evengine.commands.object;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectRotateCommand extends BaseCommand {

	private final EngineBase editor;

	public ObjectRotateCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		UseState state;
		if (CommandDispatcher.isObjectLocked() || EngineBase.current().isCroppingMode()) {
			state = UseState.DISABLED;
		} else {
			switch (commandId) {
				case 5:
					// For id 5, the state is DISABLED only when the current object type is 27 and
					// its size info disallows rotation; any other type gives NOT_FOUND.
					if (EngineBase.current().getObjectType() == 27 && editor.getShapeSize().bRotationAllowed == 0) {
						state = UseState.DISABLED;
					} else {
						state = UseState.NOT_FOUND;
					}
					break;

				case 10:
				case 113: {
					// Disabled as soon as one selected object cannot be rotated
					state = UseState.NOT_FOUND;
					final EV.POINT_INFO[] pointInfos = editor.getMultiSelectPointInfoEx();
					// A null or empty array leaves the state NOT_FOUND.
					if (pointInfos != null) {
						for (EV.POINT_INFO info : pointInfos) {
							if (info.bRotationEnabled == 0) {
								state = UseState.DISABLED;
								break;
							}
						}
					}

					break;
				}

				// Ids 19 and 117 are always DISABLED, and unlisted ids are NOT_FOUND.
				case 19:
					state = UseState.DISABLED;
					break;

				case 117: {
					state = UseState.DISABLED;
					break;
				}

				default:
					state = UseState.NOT_FOUND;
					break;
			}
		}

		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		return CommandResult.data(params);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		String type = params.getString("type");
		EV.SHAPE_SIZE shapeSize = editor.getShapeSize();
		if(shapeSize == null) {
			return CommandResult.failure();
		}

		// The mask is set before the switch, so it applies to every type, including
		// "rotate-angle".
		shapeSize.nUseMask = 4;
		switch (type)
		{
			case "flip-vertical": 	shapeSize.nRotationPreset = 4; 	break;
			case "flip-horizontal": shapeSize.nRotationPreset = 5; break;
			case "right": 			shapeSize.nRotationPreset = 1; break;
			case "left": 			shapeSize.nRotationPreset = 3; break;
			case "rotate-angle": {
				// A missing "value" reads as 0; this branch writes nRotation and leaves
				// nRotationPreset as the editor returned it.
				int angle = params.getInt("value");
				shapeSize.nRotation = angle;
				break;
			}
			// An unrecognised type sets the preset to 0.
			default: shapeSize.nRotationPreset = 0; break;
		}

		EV.SHAPE_PROPERTY property = EVInfoFactory.getShapeProperty();
		property.setShapeSizeInfo(shapeSize);
		editor.setShapeProperty(16384, true, property);

		return CommandResult.success();
	}
}
