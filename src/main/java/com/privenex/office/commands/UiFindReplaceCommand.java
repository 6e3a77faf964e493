/*
 * Works like UiFindCommand except that it passes DocCommand.REPLACE; the bundle is ignored and
 * success is always returned.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.DocCommand;

public class UiFindReplaceCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiFindReplaceCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		documentFragment.changeFindReplaceToolbar(DocCommand.REPLACE);
		return CommandResult.success();
	}
}
