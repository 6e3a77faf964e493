/*
 * Shows the chart title dialog as a floating dialog on every device, with the caller's bundle as
 * its arguments and no result listener.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.branovex.enterprise.function.chart.ChartTitleDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiChartChartTitleCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiChartChartTitleCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		ChartTitleDialog dialog = new ChartTitleDialog();
		dialog.setArguments(param);
		// The "dialog" tag is the same one the other chart commands use.
		dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		return CommandResult.success();
	}
}
