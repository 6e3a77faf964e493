package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiOnlineVideoCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiOnlineVideoCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		// Raises action bar event 4 on the fragment, which opens the online video dialog. The
		// bundle is ignored.
		documentFragment.onActionBarEvent(4);
		return CommandResult.success();
	}

}
