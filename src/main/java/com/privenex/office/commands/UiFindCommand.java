/*
 * Switches the document fragment's find-and-replace toolbar into its FIND mode; the caller's
 * bundle is ignored and the command always reports success.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.DocCommand;

public class UiFindCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiFindCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		documentFragment.changeFindReplaceToolbar(DocCommand.FIND);
		return CommandResult.success();
	}
}
