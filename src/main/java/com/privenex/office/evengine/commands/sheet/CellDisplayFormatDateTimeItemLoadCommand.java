/*
 * Loads the date or time format codes for a locale and keeps them for later reads. fire must run
 * first to fill mItems, and fetch returns whatever list fire last left there.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatDateTimeItemLoadCommand extends BaseCommand {

	private EngineBase editor;
	/**
	 * Null until the first successful fire, so a fetch before that puts a null list in its result.
	 */
	private ArrayList<String> mItems;

	public CellDisplayFormatDateTimeItemLoadCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		Bundle result = new Bundle();
		result.putStringArrayList("cell-display-format-date-time-item-list", mItems);
		return CommandResult.withData(result);
	}

	@Override
    public CommandResult fire(Bundle args) {
		int type = args.getInt("type");
		int locale = args.getInt("locale");

		if (mItems != null && !mItems.isEmpty()) {
			mItems.clear();
		}
		
		// type 4 loads date codes and 5 loads time codes, the same numbers the date and time
		// commands write as format codes. Any other type fails after the old list was already
		// cleared, so a later fetch returns an empty list.
		if (type == 4) {
			mItems = new ArrayList<String>(Arrays.asList(editor.getSheetDateFormatCodeList(locale, 0)));
		} else if (type == 5) {
			mItems = new ArrayList<String>(Arrays.asList(editor.getSheetTimeFormatCodeList(locale)));
		} else {
			return CommandResult.failed();
		}

		return CommandResult.success();
	}
	

}
