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
		// Only raises action bar event 4 on the fragment. No dialog is opened and the bundle is
		// ignored.
		documentFragment.onActionBarEvent(4);
		return CommandResult.success();
	}

}
