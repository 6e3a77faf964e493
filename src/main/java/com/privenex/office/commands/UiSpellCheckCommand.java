/*
 * Forwards a spell-check request with its arguments to the document fragment, identified by this
 * class's fully qualified name, and returns ok at once.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiSpellCheckCommand extends BaseCommand {
    private DocumentFragment fragment;

    public UiSpellCheckCommand(DocumentFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public CommandResult fire(Bundle args) {
    	fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
