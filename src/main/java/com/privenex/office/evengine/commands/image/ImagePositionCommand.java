/*
 * Uses ObjectPositionCommand as is for pictures, so the "type" mapping to setObjPos and its
 * object-type check in canUse apply unchanged.
 */
package com.privenex.office.evengine.commands.image;

import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.commands.object.ObjectPositionCommand;

public class ImagePositionCommand extends ObjectPositionCommand
{
	public ImagePositionCommand(EngineBase editor) {
		super(editor);
	}
}
