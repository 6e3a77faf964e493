package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.ViewCommand;

/**
 * What the dialogs the screen commands open answer, as the commands hand it to the document fragment's
 * onActivityResult (request code and extras), carried out in the engine.
 */
public final class CommandDialogResults {
    private CommandDialogResults() {
    }

    public static void apply(int requestCode, Intent data) {
        EngineBase engine = EngineBase.getInstance();
        switch (requestCode) {
            case 5: // UiTableCommand: a new table, or the selected text made one
                if (data.getBooleanExtra("replace", false)) {
                    EV.TEXT_TO_TABLE table = new EV.TEXT_TO_TABLE();
                    table.nRow = data.getIntExtra("row", 0);
                    table.nColumn = data.getIntExtra("column", 0);
                    engine.textToTable(table);
                } else {
                    engine.ICreateTable(data.getIntExtra("row", 0), data.getIntExtra("column", 0), 0, 0, false);
                }
                break;
            case 8: // UiBookmarkCommand: go to the bookmark chosen
                engine.editBookmark(data.getIntExtra("bookmark_mode", 1), data.getStringExtra("bookmark_name"));
                break;
            case 25: // UiTableCellSplitCommand: split the cell into rows x columns (1: separate)
                engine.ICellMergeSeparate(1, Integer.parseInt(data.getStringExtra("row")),
                        Integer.parseInt(data.getStringExtra("column")));
                break;
            case 27: // UiObjectSizeRotateCommand, UiVideoSizeCommand: the object's size and angle
                if (data.getBooleanExtra("resize_set", false))
                    engine.setObjResize(data.getIntExtra("width", 0), data.getIntExtra("height", 0));
                if (data.getBooleanExtra("angle_set", false)) {
                    Bundle rotate = new Bundle();
                    rotate.putString("type", "rotate-angle");
                    rotate.putInt("value", data.getIntExtra("angle", 0));
                    CommandDispatcher.getInstance().fire(ViewCommand.OBJECT_ROTATE, rotate);
                }
                break;
            default:
                break;
        }
    }
}
