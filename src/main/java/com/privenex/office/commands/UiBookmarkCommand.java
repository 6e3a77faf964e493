/*
 * Opens the bookmark dialog and feeds its result back into the document fragment as an activity
 * result with request code 8. canUse enables the command only for the eObjCtrEmpty target and
 * disables it for the three memo targets. fire registers the result listener before showing the
 * dialog, so a result set under "bookmark" while the dialog is open reaches the fragment.
 */
package com.privenex.office.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.bookmark.WordBookmarkDialogFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import androidx.fragment.app.FragmentResultListener;
import unnamed.UseState;

public class UiBookmarkCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiBookmarkCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		// Targets not listed in the switch stay NOT_FOUND, and the state is returned as its enum
		// ordinal.
		UseState status = UseState.NOT_FOUND;
		switch(target) {
			case eObjCtrEmpty:
				status = UseState.ENABLED;
				break;
			case eObjCtrMemo:
			case eObjCtrMemoTextCaret:
			case eObjCtrMemoTextSelect:
				status = UseState.DISABLED;
				break;
		}
		return CommandResult.ofState(status.ordinal());
	}

	@Override
	public CommandResult fire(Bundle param) {
		WordBookmarkDialogFragment dialog = new WordBookmarkDialogFragment();
		dialog.setArguments(param);
		FragmentResultListener listener = (String key, Bundle bundle) -> {
			if (key.equals("bookmark")) {
				Intent intent = new Intent();
				intent.putExtra("bookmark_mode", bundle.getInt("bookmark_mode"));
				intent.putExtra("bookmark_name", bundle.getString("bookmark_name"));
				documentFragment.onActivityResult(8, Activity.RESULT_OK, intent);
			}
		};
		// With the fragment as lifecycle owner, this replaces any earlier listener for "bookmark"
		// and drops it when the fragment is destroyed.
		documentFragment.getParentFragmentManager().setFragmentResultListener("bookmark", documentFragment, listener);
		if (Utils.isTablet(documentFragment.getApplicationContext())) {
			dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		} else {
			FragmentTransaction transaction = documentFragment.getParentFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
		}
		return CommandResult.success();
	}
}
