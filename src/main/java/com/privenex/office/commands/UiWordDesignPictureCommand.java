/*
 * Forwards a design-picture request to the document fragment and keeps the last type string it was
 * fired with, which fetch returns under the same type key.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiWordDesignPictureCommand extends BaseCommand {
    private DocumentFragment fragment;
    /**
     * This is null until the first fire, and fire also stores null when the arguments have no type
     * entry.
     */
    private String mEvCommand;

    public UiWordDesignPictureCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult fetch(Bundle args) {
        Bundle result = new Bundle();
        result.putString("type", mEvCommand);
        return CommandResult.withBundle(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        mEvCommand = args.getString("type");
        fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
