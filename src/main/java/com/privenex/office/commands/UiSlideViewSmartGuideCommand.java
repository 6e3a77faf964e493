/*
 * Reads and toggles whether the slide smart guide is shown: fetch reports the current state from
 * FeatureConfig, and fire notifies the fragment before persisting the new value under
 * key_slide_smart_guide.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.SettingsStore;

public class UiSlideViewSmartGuideCommand extends BaseCommand {
    private DocumentFragment fragment;

    public UiSlideViewSmartGuideCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult fetch(Bundle args) {
        Bundle result = new Bundle();
        result.putBoolean("on", FeatureConfig.isSmartGuideShown(fragment.getContext()));
        return CommandResult.withBundle(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        boolean b = args.getBoolean("on");
    	// The fragment is told first, so it reacts before the new flag has been stored in the
    	// settings.
    	fragment.onUiCommandResult(getClass().getName(), args);
        SettingsStore.getInstance().putBoolean(fragment.getApplicationContext(), "key_slide_smart_guide", b);
        return CommandResult.ok();
    }
}
