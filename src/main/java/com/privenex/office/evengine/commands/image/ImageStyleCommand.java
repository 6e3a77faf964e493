/*
 * Reads and sets the picture style preset held in the SHAPE_QUICK_STYLE that
 * getShapeQuickStyleInfo(0) returns. fetch puts nImageStylePreset into a new bundle under "type".
 * fire changes the preset only when it differs, also setting the frame type to 6 in that case. The
 * info then goes to setShapeProperty with mask 1 and the change flag.
 */
package com.privenex.office.evengine.commands.image;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ImageStyleCommand extends BaseCommand
{
	private EngineBase editor;

	public ImageStyleCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		boolean condition = (commandId == 5 || commandId == 25 || commandId == 120);
		UseState state = (!condition || editor.isCroppingMode())? UseState.DISABLED : UseState.NOT_FOUND;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		EV.SHAPE_QUICK_STYLE quickStyle = editor.getShapeQuickStyleInfo(0);
		if(quickStyle == null) {
			return CommandResult.failure();
		}

		Bundle bundle = new Bundle();
		bundle.putInt("type", quickStyle.nImageStylePreset);
		return CommandResult.data(bundle);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		// A missing "type" reads as 0.
		int reqStylePreset = params.getInt("type");
		EV.SHAPE_QUICK_STYLE quickStyle = editor.getShapeQuickStyleInfo(0);
		if(quickStyle == null) {
			return CommandResult.failure();
		}

		boolean used = false;
		if(quickStyle.nImageStylePreset != reqStylePreset) {
			// The frame type is written only together with a new preset; asking for the current
			// preset leaves the frame type as it was.
			quickStyle.nQuickStyleFrameType = 6;
			quickStyle.nImageStylePreset = reqStylePreset;
			used = true;
		}

		EV.SHAPE_PROPERTY property = EVInfoFactory.getShapeProperty();
		property.setShapeQuickStyleInfo(quickStyle);
		// The property is sent on every call, with used false when the preset was already set.
		editor.setShapeProperty(1, used, property);

		return CommandResult.success();
	}
}
