/*
 * Aligns or distributes the selected objects through setMultiObjectAlign. canUse decides
 * availability from the object lock, the target, the command id, the selection count and the
 * header/footer state. fire maps the "type" string to an action from 1 to 8 and picks a reference
 * value from "doc-type" and "object-type". It leaves crop mode before applying the action. fetch
 * returns the caller's bundle unchanged.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class ObjectAlignCommand extends BaseCommand
{
	private final EngineBase editor;

	public ObjectAlignCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target)
	{
		UseState state;
		if(CommandDispatcher.isObjectLocked())
		{
			state = UseState.DISABLED;
		}
		else
		{
			// Memo targets are DISABLED whatever the command id.
			switch (target)
			{
				case eObjCtrMemo:
				case eObjCtrMemoTextSelect:
				case eObjCtrMemoTextCaret:
				{
					state = UseState.DISABLED;
					break;
				}

				default:
				{
					switch (commandId)
					{
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						{
							// For ids 5 to 9, exactly one selected object gives DISABLED, while
							// zero or several give NOT_FOUND.
							int objectCount = editor.getCurrentSelectedObjectCount();
							if(objectCount != 1) {
								state = UseState.NOT_FOUND;
							} else {
								state = UseState.DISABLED;
							}

							break;
						}

						case 3:
						{
							// For id 3, header/footer type 1 or 2 gives DISABLED; a null info or
							// any other type gives NOT_FOUND.
							final EV.HEADER_FOOTER_EDIT info = editor.getHeaderFooterEdit();
							if(info == null || (info.eHeaderFooterType != 1 && info.eHeaderFooterType != 2)) {
								state = UseState.NOT_FOUND;
							} else {
								state = UseState.DISABLED;
							}

							break;
						}

						case 145:
						{
							// Id 145 is always DISABLED, and ids not listed are NOT_FOUND.
							state = UseState.DISABLED;
							break;
						}

						default:
						{
							state = UseState.NOT_FOUND;
							break;
						}
					}
					break;
				}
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
		final String textAlignType = params.getString("type");
		final int documentType = params.getInt("doc-type");

		// A null or empty type fails here, so the switch below never sees null.
		if(TextUtils.isEmpty(textAlignType)) {
			return CommandResult.failure();
		}

		int actionType;
		switch (textAlignType)
		{
			case "left": 					actionType = 1;	break;
			case "center": 					actionType = 2;	break;
			case "right": 					actionType = 3;	break;
			case "top": 					actionType = 4;	break;
			case "middle": 					actionType = 5;	break;
			case "bottom": 					actionType = 6;	break;
			case "distribute-horizontally": actionType = 7;	break;
			case "distribute-vertically": 	actionType = 8;	break;
			default: return CommandResult.failure();
		}

		// doc-type 3 gives 2 and any other doc-type gives 4, but object-type 113 overrides either
		// to 1. For example, doc-type 3 with object-type 113 passes 1.
		int toDocument = (documentType == 3)? 2 : 4;
		int objectType = params.getInt("object-type");
		if(objectType == 113)
			toDocument = 1;

		// Cropping is ended with the same (0, 1) call ImageCropCommand uses to switch it off.
		if(editor.isCroppingMode())
			editor.setCroppingMode(0, 1);

		editor.setMultiObjectAlign(actionType, toDocument);

		return CommandResult.success();
	}
}
