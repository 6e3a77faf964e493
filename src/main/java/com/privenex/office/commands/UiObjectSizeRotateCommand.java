package com.privenex.office.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.branovex.enterprise.function.size.SizeRotateObjectDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import androidx.fragment.app.FragmentResultListener;
import unnamed.UseState;

public class UiObjectSizeRotateCommand extends BaseCommand {

	private DocumentFragment documentFragment;
	/**
	 * canUse sets this and fire reads it, so fire uses whatever the last canUse call decided.
	 */
	private boolean mCanRotate = false;

	public UiObjectSizeRotateCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		// Locked objects return here and leave mCanRotate as the previous call set it.
		if (CommandDispatcher.isObjectLocked()) {
			return CommandResult.ofState(UseState.DISABLED.ordinal());
		}
		EV.POINT_INFO[] pPointInfo;
		switch (commandId) {
			case 25:
				mCanRotate = !EngineBase.getInstance().getObjectLocks().bNoRot;
				return CommandResult.ofState(UseState.ENABLED.ordinal());
			case 27:
			case 4:
			case 8:
			case 13:
			case 16:
			case 117:
			case 119:
				mCanRotate = false;
				return CommandResult.ofState(UseState.NOT_FOUND.ordinal());
			case 96:
			case 512:
			case 6:
			case 7:
			case 9:
			case 14:
			case 15:
			case 17:
				mCanRotate = true;
				return CommandResult.ofState(UseState.ENABLED.ordinal());
			case 5:
				mCanRotate = EngineBase.getInstance().getDocType() != 27
						&& !EngineBase.getInstance().getObjectLocks().bNoRot;
				return CommandResult.ofState(UseState.ENABLED.ordinal());
			case 114:
			case 115:
			case 116:
			case 118:
			case 120:
				mCanRotate = EngineBase.getInstance().getDocType() != 27;
				return CommandResult.ofState(UseState.ENABLED.ordinal());
			case 10:
			case 113: {
				pPointInfo = EngineBase.getInstance().getMultiSelectPointInfoEx();
				// With no point info the switch is left and the method returns DISABLED below.
				if (null == pPointInfo) {
					break;
				}
				// 선택된 개체 중 하나라도 회전할 수 없으면 회전을 막는다.
				mCanRotate = true;
				for (EV.POINT_INFO aPPointInfo : pPointInfo) {
					if (aPPointInfo.bRotationEnabled == 0) {
						mCanRotate = false;
						break;
					}
				}
				return CommandResult.ofState(UseState.ENABLED.ordinal());
			}
		}
		return CommandResult.ofState(UseState.DISABLED.ordinal());
	}

	@Override
	public CommandResult fire(Bundle param) {
		int objectType = param.getInt("object-type");

		// Object types not listed are sent as 0, and 13 is sent as 5.
		int type = 0;
		switch(objectType) {
			case 4:
				type = 4;
				break;
			case 5:
			case 13:
				type = 5;
				break;
			case 9:
				type = 9;
				break;
			case 113:
				type = 113;
				break;
		}
		SizeRotateObjectDialog dialog = new SizeRotateObjectDialog();
		// the dialog starts from the selected object's size, where the caller gives none
		if (!param.containsKey("width")) {
			EV.SHAPE_SIZE size = EngineBase.getInstance().getShapeSize();
			param.putInt("width", size.nWidth);
			param.putInt("height", size.nHeight);
		}
		// These puts overwrite keys in the caller's own bundle before it becomes the dialog's
		// arguments.
		param.putBoolean("can_rotate", mCanRotate);
		param.putInt("object-type", type);
		dialog.setArguments(param);
		FragmentResultListener listener = (String key, Bundle bundle) -> {
			if (key.equals("size_rotate")) {
				Intent intent = new Intent();
				intent.putExtra("resize_set", bundle.getBoolean("resize_set"));
				intent.putExtra("angle_set", bundle.getBoolean("angle_set"));
				intent.putExtra("height", bundle.getInt("height"));
				intent.putExtra("width", bundle.getInt("width"));
				intent.putExtra("lock-aspect-ratio", bundle.getBoolean("lock-aspect-ratio"));
				intent.putExtra("type", bundle.getInt("type"));
				intent.putExtra("angle", bundle.getInt("angle"));
				documentFragment.onActivityResult(27, Activity.RESULT_OK, intent);
			}
		};
		// This key must equal the one the listener checks; results arrive with request code 27.
		documentFragment.getParentFragmentManager().setFragmentResultListener("size_rotate",documentFragment, listener);
		dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		return CommandResult.success();
	}
}
