/*
 * Toggles finger drawing. canUse decides from the engine's document type and protection state
 * whether the command is enabled, and fetch reports the current on/off flag. fire moves the
 * engine's pen into or out of a drawing mode and notifies the fragment; the flag lives only in
 * this instance and changes only through fire.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiFingerDrawingCommand extends BaseCommand {

	private DocumentFragment documentFragment;
	private boolean mIsFingerDrawing = false;

	public UiFingerDrawingCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		// Document types not listed stay enabled, and commandId and target are not consulted.
		UseState state = UseState.ENABLED;
		switch(EngineBase.getInstance().getDocType()) {
			case 3:
			case 15:
				if(EngineBase.getInstance().getPDFPenMode() == 1) {
					state = UseState.DISABLED;
				}
				break;
			case 10:
			case 19:
			{
				EV.SHEET_INFO saInfo = new EV.SHEET_INFO();
				EngineBase.getInstance().getSheetInfo(saInfo, EngineBase.getInstance().getCurrentSheetIndex());
				// 보호된 시트에서는 사용할 수 없다.
				if (saInfo.bProtectSheet == 1) {
					state = UseState.DISABLED;
				}
				break;
			}
			case 12:
				if(EngineBase.getInstance().getBwpProtectStatus() != 0) {
					state = UseState.DISABLED;
				}
				break;
		}
		return CommandResult.ofState(state.ordinal());
	}

	@Override
	public CommandResult fetch(Bundle param) {
		Bundle status = new Bundle();
		status.putBoolean("on", mIsFingerDrawing);
		return CommandResult.ofBundle(status);
	}

	@Override
	public CommandResult fire(Bundle param) {
		// Flag에 따라 동작을 한다.
		boolean isFingerDrawing = param.getBoolean("on");

		// Bundle.getString with a default also returns "ink" when the key holds null, so the
		// switch below never sees null.
		String type = param.getString("type", "ink");
		int docType = param.getInt("doc-type");

		// 그리기 Flag 변경
		if(isFingerDrawing != mIsFingerDrawing) {

			mIsFingerDrawing = isFingerDrawing;

			// Doc type 5 skips pen setup but still notifies the fragment below; turning drawing off
			// ends the engine's pen.
			if(mIsFingerDrawing && docType != 5) {
				int penType = 1;
				switch (type) {
					case "ruler":
						penType = 8;
						break;
					case "highlighter":
						penType = 5;
						break;
					case "ink":
					default:
						// 펜 타입이 지정되지 않은 경우에는 잉크펜으로 지정한다.
						penType = 1;
						break;
				}
				EngineBase.getInstance().setPenMode(penType, true);
			} else if(docType != 5) {
				EngineBase.getInstance().setPenMode(0, false);
			}
			documentFragment.onUiCommandResult(getClass().getName(), param);
			return CommandResult.success();
		}
		return CommandResult.failure();
	}
}
