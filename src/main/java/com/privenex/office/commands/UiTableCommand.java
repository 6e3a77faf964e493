/*
 * Shows the insert-table dialog and returns the chosen table size to the document fragment. fetch
 * asks the engine whether the current text can be converted to a table. fire registers a listener
 * for the insert_table result before the dialog appears, so the answer is caught. It then forwards
 * row, column and the replace flag as an Intent with request code 5 and RESULT_OK.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import androidx.fragment.app.FragmentResultListener;

public class UiTableCommand extends BaseCommand {
    private DocumentFragment fragment;

    public UiTableCommand(DocumentFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public CommandResult fetch(Bundle args) {
    	Bundle result = new Bundle();
    	result.putBoolean("text_to_table", EngineBase.getInstance().canTextToTable());
        return CommandResult.withBundle(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
    	InsertTableDialogFragment d = new InsertTableDialogFragment();
        d.setArguments(args);
        FragmentResultListener listener = (s, bundle) -> {
            if (s.equals("insert_table")) {
                Intent result = new Intent();
                result.putExtra("row", bundle.getInt("row"));
                result.putExtra("column", bundle.getInt("column"));
                result.putExtra("replace", bundle.getBoolean("replace"));
                fragment.onActivityResult(5, -1, result);
            }
        };
        fragment.getParentFragmentManager().setFragmentResultListener("insert_table", fragment, listener);

    	// Tablets get a floating dialog; on other devices the dialog is added over the activity's
    	// content view with a back-stack entry, so pressing Back removes it.
    	if(Utils.isTablet(fragment.getApplicationContext())) {
    		d.show(fragment.getParentFragmentManager(), "dialog");
    	} else {
            FragmentTransaction ft = fragment.getParentFragmentManager().beginTransaction();
            ft.setTransition(4097); // 애니메이션 트랜지션
            ft.add(android.R.id.content, d).addToBackStack(null).commit();
    	}
    	return CommandResult.ok();
    }
}
