/*
 * Forwards a request to start the slide show to the owning document fragment, keyed by this
 * class's fully qualified name, and reports success without waiting for any outcome.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

/* 슬라이드 쇼를 시작 */
public class UiSlideShowFromCurrentPageCommand extends BaseCommand {
    private DocumentFragment fragment;

    public UiSlideShowFromCurrentPageCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult fire(Bundle args) {
        fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
