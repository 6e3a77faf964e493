package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class UiOnlineVideoCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiOnlineVideoCommand(DocumentFragment frag) {
		documentFragment = frag;
	}

	/** Off where the host's configuration has no online video; otherwise as the state tables have it. */
	@Override
	public CommandResult canUse(int mode, CommandTarget target) {
		return FeatureConfig.usesOnlineVideo() ? super.canUse(mode, target) : CommandResult.ofState(UseState.DISABLED.ordinal());
	}

	@Override
	public CommandResult fire(Bundle param) {
		// Raises action bar event 4 on the fragment, which opens the online video dialog. The
		// bundle is ignored.
		documentFragment.onActionBarEvent(4);
		return CommandResult.success();
	}

}
