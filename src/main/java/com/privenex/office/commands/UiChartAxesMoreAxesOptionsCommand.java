/*
 * Opens the chart axis options dialog with the caller's bundle as its arguments, and registers no
 * result listener.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.chart.ChartOtherAxisOptionDialogFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class UiChartAxesMoreAxesOptionsCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiChartAxesMoreAxesOptionsCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		ChartOtherAxisOptionDialogFragment dialog = new ChartOtherAxisOptionDialogFragment();
		dialog.setArguments(param);
		// Tablets get a floating dialog. Otherwise the dialog is added over android.R.id.content
		// with an open transition and a back-stack entry, so Back removes it.
		if (Utils.isTablet(documentFragment.getApplicationContext())) {
			dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		} else {
			FragmentTransaction transaction = documentFragment.getParentFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
		}
		// Success means only that the dialog was shown or queued, because commit() runs the
		// transaction later.
		return CommandResult.success();
	}
}
