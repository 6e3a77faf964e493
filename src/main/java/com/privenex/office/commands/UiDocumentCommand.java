/*
 * Forwards every fire to the document fragment's onUiCommandResult with this class's fully
 * qualified name and the caller's bundle, leaving all handling to the fragment.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiDocumentCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiDocumentCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult canUse(int commandId, CommandTarget target) {
		// Enabled for every command id and target.
		return CommandResult.ofState(UseState.ENABLED.ordinal());
	}

	@Override
	public CommandResult fire(Bundle param) {
		documentFragment.onUiCommandResult(getClass().getName(), param);
		return CommandResult.success();
	}
}
