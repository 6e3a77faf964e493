/*
 * Applies a numbered artistic-effect preset to the selected picture and reports the current one.
 * fetch adds the editor's current preset to the caller's bundle under "type". fire reads "type"
 * and looks up a four-value group for it. It then fills in the SHAPE_ARTISTIC_EFFECT the editor
 * returns, wraps it in a new SHAPE_PROPERTY from EVInfoFactory, and hands that to setShapeProperty
 * with mask 4096.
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

public class ImageArtisticEffectsCommand extends BaseCommand
{
	/**
	 * Engine that every method reads state from and writes changes to.
	 */
	private EngineBase editor;

	public ImageArtisticEffectsCommand(EngineBase editor) {
		this.editor = editor;
	}

	// Only index 2 (transparency) and index 3 (parameter value) are applied by fire().
	private static int[] getArtisticGroupSet(int presetId) {
		int[] groupSet;
		switch(presetId)
		{
			// Any preset not listed falls here, so fire writes transparency 0 and parameter value
			// 0. For example, preset 22 yields transparency 15 and value 3.
			default: 	groupSet = new int[]{0, 0, 0, 0};    	break;
			case 7: 	groupSet = new int[]{0, 10, 0, 2}; 	 	break;
			case 8: 	groupSet = new int[]{0, 10, 0, 5};      break;
			case 10: 	groupSet = new int[]{0, 10, 0, 4}; 	 	break;
			case 9: 	groupSet = new int[]{0, 100, 0, 10}; 	break;
			case 22: 	groupSet = new int[]{0, 10, 15, 3};	 	break;
			case 21: 	groupSet = new int[]{0, 10, 30, 3};	 	break;
			case 3: 	groupSet = new int[]{0, 100, 0, 22}; 	break;
			case 14: 	groupSet = new int[]{0, 100, 0, 34}; 	break;
			case 16: 	groupSet = new int[]{0, 100, 0, 34}; 	break;
			case 12:	groupSet = new int[]{0, 100, 0, 40};
		}

		return groupSet;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		// The command is DISABLED for command id 120 or while the editor is cropping, and ENABLED
		// otherwise.
		UseState state = (commandId == 120 || editor.isCroppingMode())? UseState.DISABLED : UseState.ENABLED;
		return CommandResult.state(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle params)
	{
		// The result is written into the caller's bundle, so a null bundle fails before the editor
		// is asked.
		if(params == null) {
			return CommandResult.failure();
		}

		EV.SHAPE_ARTISTIC_EFFECT artistic = editor.getShapeArtisticEffectInfo();
		if(artistic == null) {
			return CommandResult.failure();
		}

		// The same bundle instance comes back with "type" added.
		params.putInt("type", artistic.nEffectPreset);
		return CommandResult.data(params);
	}

	@Override
	public CommandResult fire(Bundle params)
	{
		// A missing "type" reads as 0 and so takes the default all-zero group.
		final int presetId = params.getInt("type", 0);
		final int[] groupSet = getArtisticGroupSet(presetId);

		EV.SHAPE_ARTISTIC_EFFECT artistic = editor.getShapeArtisticEffectInfo();
		if(artistic == null) {
			return CommandResult.failure();
		}
		EV.SHAPE_PROPERTY property = EVInfoFactory.getShapeProperty();

		artistic.nEffectPreset		= presetId;
		// nParameterMin is reset to 0 on every call; group entries 0 and 1 are never read here.
		artistic.nParameterMin		= 0;
		artistic.nTransparency		= groupSet[2];
		artistic.nParameterValue 	= groupSet[3];

		property.setShapeArtisticEffectInfo(artistic);
		// The change flag is always true, even when the preset equals the one already applied.
		editor.setShapeProperty(4096, true, property);

		return CommandResult.success();
	}
}
