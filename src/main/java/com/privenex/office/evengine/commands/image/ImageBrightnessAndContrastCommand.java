/*
 * Reads and writes the brightness and contrast of the selected picture through the editor's
 * SHAPE_PICTURE_CORRECTION. fetch copies both values into a new bundle. fire compares each
 * requested value with the current one and writes only those that differ. It then sends the
 * correction with mask 1024 and a flag that says whether anything changed.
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

public class ImageBrightnessAndContrastCommand extends BaseCommand
{
	private EngineBase editor;

	public ImageBrightnessAndContrastCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		boolean condition = (commandId == 5 || commandId == 25 || commandId == 120);
		// The state is NOT_FOUND only for command ids 5, 25 or 120 outside cropping mode; every
		// other case is DISABLED.
		UseState state = (!condition || editor.isCroppingMode())? UseState.DISABLED : UseState.NOT_FOUND;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		EV.SHAPE_PICTURE_CORRECTION correction = editor.getShapePictureCorrection();
		if(correction == null) {
			return CommandResult.failure();
		}

		Bundle bundle = new Bundle();
		// Both fields are cast to int before they go into the bundle.
		bundle.putInt("brightness", (int)correction.nBrightness);
		bundle.putInt("contrast", (int)correction.nContrast);

		return CommandResult.data(bundle);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		EV.SHAPE_PICTURE_CORRECTION correction = editor.getShapePictureCorrection();
		if(correction == null) {
			return CommandResult.failure();
		}

		boolean used = false;
		// Bundle.getInt returns 0 for a missing key, so an absent "brightness" or "contrast" sets
		// that value to 0 whenever it currently differs.
		int brightness = params.getInt("brightness");
		if(correction.nBrightness != brightness) {
			correction.nBrightness = brightness;
			used = true;
		}

		int contrast = params.getInt("contrast");
		if(correction.nContrast != contrast) {
			correction.nContrast = contrast;
			used = true;
		}

		// Any changed value resets the preset to 0; if both values match, the preset is kept.
		if(used)
			correction.nBrightnessContrastPreset = 0;

		EV.SHAPE_PROPERTY property = EVInfoFactory.getShapeProperty();
		property.setShapePictureCorrectionInfo(correction);
		// The property is sent even when nothing changed, with the flag false.
		editor.setShapeProperty(1024, used, property);

		return CommandResult.success();
	}
}
