/*
 * Reads and writes the currency number format of the current selection. fetch reads the engine's
 * format info and turns the numeric currency code into a string key. fire turns the same keys back
 * into codes in a fresh sheet format and passes it to setSheetFormat. Both sides use format code
 * 2, so a value written by fire reads back with on set to true.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatCurrencyCommand extends BaseCommand {

	private final EngineBase editor;
	
	public CellDisplayFormatCurrencyCommand(EngineBase editor) {
		this.editor = editor;
	}

	@Override
	public CommandResult fetch(Bundle args) {
		EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();
		if (infoFormat == null) {
            return CommandResult.failed();
        }

        Bundle result = new Bundle();
		// Decimal places and the negative style pass through as plain ints under the same keys
		// fire reads, so a fetched result can be edited and fed straight back to fire.
		result.putInt("cell-display-format-decimal-places", infoFormat.wDecimalPlaces);

		String type;
        switch (infoFormat.wCurrency) {
            // A currency code outside the listed cases yields an empty type string rather than
            // null. The default case sits first, but each case breaks, so the order of cases does
            // not change the mapping.
            default:
                type = "";
                break;
            case 0:
                type = "currency-none";
                break;
            case 2:
                type = "currency-krw";
                break;
            case 3:
                type = "currency-usd";
                break;
            case 5:
                type = "currency-eur";
                break;
            case 4:
                type = "currency-gbp";
                break;
            case 6:
                type = "currency-eur-r";
                break;
            case 7:
                type = "currency-jpy";
                break;
                case 8:
                    type = "currency-cny";
                    break;
        }

        result.putString("type", type);
		result.putInt("cell-display-format-negative-integers", infoFormat.wNegative);
		// on is true only for format code 2, the same code fire writes.
		result.putBoolean("on", infoFormat.wFormat == 2);

		return CommandResult.withData(result);
	}

	@Override
    public CommandResult fire(Bundle args) {
    	EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
    	if (infoFormat == null) {
    		return CommandResult.failed();
    	}

    	infoFormat.nFormat = 2;
    	infoFormat.nDecimalPlaces = args.getInt("cell-display-format-decimal-places");
    	
		// args must carry a type string, because a missing key gives null and switching on a null
		// String throws NullPointerException. An unknown key falls to default and leaves nCurrency
		// as getSheetFormat supplied it, while nFormat is still set to 2.
		String type = args.getString("type");
		switch (type) {
			case "currency-eur": {
				infoFormat.nCurrency = 5;
				break;
			}
			case "currency-eur-r": {
				infoFormat.nCurrency = 6;
				break;
			}
			case "currency-gbp": {
				infoFormat.nCurrency = 4;
				break;
			}
			case "currency-krw": {
				infoFormat.nCurrency = 2;
				break;
			}
			case "currency-usd": {
				infoFormat.nCurrency = 3;
				break;
			}
			case "currency-jpy": {
                infoFormat.nCurrency = 7;
                break;
            }
			case "currency-cny": {
                infoFormat.nCurrency = 8;
                break;
            }
			case "currency-none": {
				infoFormat.nCurrency = 0;
				break;
			}
            default:
                break;
		}

		infoFormat.nNegative = args.getInt("cell-display-format-negative-integers");
		infoFormat.bUndo = 1;

		editor.setSheetFormat(infoFormat);

		final Bundle executeResult = new Bundle();
		// The caller's skip_ribbon_update flag is echoed back, defaulting to false when absent.
		executeResult.putBoolean("skip_ribbon_update", args.getBoolean("skip_ribbon_update"));
		
		return CommandResult.of(true, executeResult);
	}
}
