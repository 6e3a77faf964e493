/*
 * Reads and toggles ruler visibility: fetch reports FeatureConfig.isRulerShown, and fire stores
 * the new flag under key_word_show_ruler before notifying the fragment.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.SettingsStore;

public class UiViewRulerCommand extends BaseCommand {
    private DocumentFragment fragment;

    public UiViewRulerCommand(DocumentFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public CommandResult fetch(Bundle args) {
    	Bundle result = new Bundle();
    	result.putBoolean("on", FeatureConfig.isRulerShown(fragment.getContext()));
        return CommandResult.withBundle(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
    	boolean b = args.getBoolean("on");
    	// The setting is written before the fragment is notified, the reverse of the order the
    	// smart-guide command uses.
    	SettingsStore.getInstance().putBoolean(fragment.getApplicationContext(), "key_word_show_ruler", b);
    	fragment.onUiCommandResult(getClass().getName(), args);
        return CommandResult.ok();
    }
}
