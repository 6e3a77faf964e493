/*
 * Shows or sets the outline colour of the selected shape through SHAPE_LINE_COLOR. fetch writes
 * "on" into the caller's bundle: false when the selector is 0, otherwise true plus the solid
 * colour as "color". fire switches the line on (selector 1 with the given colour) or off (selector
 * 0). It then sends the info with mask 4 and a flag recording whether the stored values changed.
 */
package com.privenex.office.evengine.commands.object;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectBorderColorCommand extends BaseCommand
{
	private EngineBase editor;

	public ObjectBorderColorCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		// The command is DISABLED for command id 0 or during cropping, and NOT_FOUND otherwise.
		return CommandResult.state(((commandId == 0 || editor.isCroppingMode()) ? UseState.DISABLED : UseState.NOT_FOUND).ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		EV.SHAPE_LINE_COLOR lineColor = editor.getShapeLineColorInfo();
		if(lineColor == null) {
			return CommandResult.failure();
		}

		if(lineColor.nLineColorSelector == 0) {
			params.putBoolean("on", false);
		} else {
			params.putBoolean("on", true);
			params.putLong("color", lineColor.nSolidColor.nColor);
		}

		return CommandResult.data(params);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		final boolean isOn = params.getBoolean("on");
		// A missing "color" reads as 0L and is only used when "on" is true.
		final long color = params.getLong("color");

		EV.SHAPE_LINE_COLOR lineColor = editor.getShapeLineColorInfo();
		if(lineColor == null) {
			return CommandResult.failure();
		}

		boolean used = false;
		if(isOn) {
			// Switching on always sets the selector to 1, but the change flag is raised only when
			// the stored colour differs from the requested one.
			lineColor.nLineColorSelector = 1;
			if(lineColor.nSolidColor.nColor != color) {
				lineColor.nSolidColor.nColor = color;
				used = true;
			}
		} else {
			if(lineColor.nLineColorSelector != 0) {
				lineColor.nLineColorSelector = 0;
				used = true;
			}
		}

		// The theme palette index is cleared on every call, whichever branch ran.
		lineColor.nSolidColor.nThemePaletteIndex = 0;

		EV.SHAPE_PROPERTY property = EVInfoFactory.getShapeProperty();
		property.setShapeLineColorInfo(lineColor);
		editor.setShapeProperty(4, used, property);

		return CommandResult.success();
	}
}
