/*
 * Opens the table cell split dialog and feeds its answer back to the document fragment as if it
 * were an activity result. fire shows the dialog, then registers a listener on the parent fragment
 * manager for the table_cell_split key. When the dialog posts that result, row and column are
 * copied into an Intent and delivered with request code 25 and result code -1, which is
 * Activity.RESULT_OK.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.branovex.enterprise.function.table.TableCellSplitDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import androidx.fragment.app.FragmentResultListener;
import unnamed.UseState;

public class UiTableCellSplitCommand extends BaseCommand {
    private final DocumentFragment fragment;

    public UiTableCellSplitCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult canUse(int type, CommandTarget target) {
        UseState state = UseState.DISABLED;
        switch(type) {
            // Types 1, 2, 4, 27, 131 and 135 report NOT_FOUND; any other type leaves the command
            // disabled.
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                state = UseState.NOT_FOUND; //상태자체가 없다. 따라서 이 메뉴자체의 상태가 없는 것이 더 맞지 않을까..
                break;
            default: break;
        }

        return CommandResult.withState(state.ordinal());
    }

    @Override
    public CommandResult fire(Bundle args) {
        TableCellSplitDialog d = new TableCellSplitDialog();
        d.setArguments(args);
        d.show(fragment.getParentFragmentManager(), "dialog");
        FragmentResultListener listener = (s, bundle) -> {
            if (s.equals("table_cell_split")) {
                Intent result = new Intent();
                result.putExtra("row", bundle.getString("row"));
                result.putExtra("column", bundle.getString("column"));
                fragment.onActivityResult(25, -1, result);
            }
        };
        // Because the listener is tied to the fragment's lifecycle, it is only called while that
        // fragment is at least started, and registering again for the same key replaces the
        // earlier listener.
        fragment.getParentFragmentManager().setFragmentResultListener("table_cell_split", fragment, listener);
        return CommandResult.ok();
    }
}
