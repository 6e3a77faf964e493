/*
 * Shows the chart axis title dialog as a floating dialog, passing the caller's bundle through as
 * its arguments and registering no result listener.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.branovex.enterprise.function.chart.ChartAxisTitleDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiChartAxesTitleCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiChartAxesTitleCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		ChartAxisTitleDialog dialog = new ChartAxisTitleDialog();
		dialog.setArguments(param);
		dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		// Success is returned as soon as the dialog is shown.
		return CommandResult.success();
	}
}
