/*
 * Reads the chart's raw data from the engine into a flat list of cells. It adds that list, with
 * the row and column counts, to the caller's bundle and opens the chart data dialog on it. When
 * the dialog sets a result under "chart_data", the listener wraps it in an intent for the document
 * fragment.
 */
package com.privenex.office.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.chart.ChartDataDialogFragment;

import java.util.ArrayList;

import unnamed.BaseCommand;
import unnamed.ChartCellData;
import unnamed.CommandResult;
import androidx.fragment.app.FragmentResultListener;

/**
 * Opens the chart data dialog on the chart's data and forwards its result to the fragment under request code 24.
 */
public class UiChartEditDataCommand extends BaseCommand {

	private DocumentFragment documentFragment;

	public UiChartEditDataCommand(DocumentFragment frag) {
		this.documentFragment = frag;
	}

	@Override
	public CommandResult fire(Bundle param) {
		ChartDataDialogFragment dialog = new ChartDataDialogFragment();
		// the chart's data sheet as the engine has it, row by row
		EV.CHART_RAW_DATA_SIZE size = EngineBase.getInstance().getChartRawDataSize();
		ArrayList<ChartCellData> cells = new ArrayList<>();
		// The row count comes from size.nRow, but each row's column count comes from its own
		// array, so the list can differ from nRow × nCol. For 3 rows of 4 values it holds 12
		// cells, (0,0) to (2,3). Zero rows give an empty list.
		for (int row = 0; row < size.nRow; row++) {
			String[] values = EngineBase.getInstance().getChartRawData(0, row).szData;
			for (int column = 0; column < values.length; column++)
				cells.add(new ChartCellData(row, column, values[column]));
		}
		// These writes change the caller's bundle, which therefore must not be null.
		param.putInt("chart-data-row-size", size.nRow);
		param.putInt("chart-data-column-size", size.nCol);
		param.putParcelableArrayList("chart-data-list", cells);
		dialog.setArguments(param);
		FragmentResultListener listener = (String key, Bundle bundle) -> {
			if (key.equals("chart_data")) {
				Intent intent = new Intent();
				// The edit flag is copied out on its own, and the full result bundle goes under
				// "chart-data".
				intent.putExtra("chart_data_edit", bundle.getBoolean("chart_data_edit"));
				intent.putExtra("chart-data", bundle);
				documentFragment.onActivityResult(24, Activity.RESULT_OK, intent);
			}
		};
		documentFragment.getParentFragmentManager().setFragmentResultListener("chart_data", documentFragment, listener);
		if (Utils.isTablet(documentFragment.getApplicationContext())) {
			dialog.show(documentFragment.getParentFragmentManager(), "dialog");
		} else {
			FragmentTransaction transaction = documentFragment.getParentFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
		}
		return CommandResult.success();
	}
}
