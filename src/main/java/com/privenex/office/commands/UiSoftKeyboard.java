/*
 * Passes soft-keyboard requests to the document fragment under the ViewCommand.SOFT_KEYBOARD key
 * rather than the class name the other commands use, with the arguments unchanged.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.ViewCommand;

public class UiSoftKeyboard extends BaseCommand {
    private DocumentFragment fragment;

    public UiSoftKeyboard(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult fire(Bundle args) {
        fragment.onUiCommandResult(ViewCommand.SOFT_KEYBOARD, args);
        return CommandResult.ok();
    }
}
