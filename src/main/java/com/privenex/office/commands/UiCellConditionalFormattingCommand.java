/*
 * Shows the sheet conditional formatting dialog as a floating dialog on every device, with no
 * tablet check, and hands any bundle set as a result under "cell_conditional_formatting" to the
 * document fragment as request code 76.
 */
package com.privenex.office.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.branovex.enterprise.function.cf.SheetCFDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import androidx.fragment.app.FragmentResultListener;

public class UiCellConditionalFormattingCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	@Override
	public CommandResult fetch() {
		return super.fetch();
	}

	@Override
	public CommandResult fetch(Bundle param) {
		return super.fetch(param);
	}

	public UiCellConditionalFormattingCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		SheetCFDialog dialog = new SheetCFDialog();
		// The caller's bundle becomes the dialog's arguments unchanged.
		dialog.setArguments(param);
		FragmentResultListener listener = (String key, Bundle bundle) -> {
			if (key.equals("cell_conditional_formatting")) {
				Intent intent = new Intent();
				// The whole result bundle is nested under "result" rather than copied field by
				// field, so the fragment reads its keys from there.
				intent.putExtra("result",bundle);
				documentFragment.onActivityResult(76, Activity.RESULT_OK, intent);
			}
		};
		documentFragment.getParentFragmentManager().setFragmentResultListener("cell_conditional_formatting",documentFragment, listener);
		dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		return CommandResult.success();
	}
}
