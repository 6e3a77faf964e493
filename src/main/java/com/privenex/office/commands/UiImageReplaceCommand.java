/*
 * Forwards each fire to the document fragment's onUiCommandResult with this class's fully
 * qualified name and the caller's bundle, then reports success, leaving all handling to the
 * fragment.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiImageReplaceCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiImageReplaceCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		documentFragment.onUiCommandResult(getClass().getName(), param);
		return CommandResult.success();
	}
}
