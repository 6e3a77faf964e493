/*
 * Reads and sets the accounting number format for the selection. fetch turns the engine's numeric
 * currency code into a "currency-…" string and reports the decimal places and whether the
 * accounting format is active. fire does the reverse: it maps the string back to the same code,
 * forces the accounting format, and sends the format to the engine. Both methods use the same
 * code-to-string pairs, so a value fetch returns can be passed straight back to fire.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBridge;

import unnamed.CommandResult;
import unnamed.EngineCommand;

public class CellDisplayFormatAccountingCommand extends EngineCommand {

    private final EngineBridge engine;

    public CellDisplayFormatAccountingCommand(EngineBridge engine) {
        this.engine = engine;
    }
    @Override
    public CommandResult fetch(Bundle bundle) {
        EV.SHEET_FORMAT_INFO sheetFormatInfo = engine.getFormatInfo();
        if(sheetFormatInfo == null) {
            return CommandResult.fail();
        }

        Bundle formatBundle = new Bundle();
        // Decimal places are passed through unchanged under the same key fire reads, so the two
        // methods round-trip.
        formatBundle.putInt("cell-display-format-decimal-places", sheetFormatInfo.wDecimalPlaces);

        String currencySymbol = "";

        // Codes not listed here, such as 1, leave the type as the empty string. For example, code
        // 3 gives "currency-usd", and fire maps "currency-usd" back to 3.
        switch (sheetFormatInfo.wAccounting) {
            case 0:
                currencySymbol = "currency-none";
                break;
            case 2:
                currencySymbol = "currency-krw";
                break;
            case 3:
                currencySymbol = "currency-usd";
                break;
            case 4:
                currencySymbol = "currency-gbp";
                break;
            case 5:
                currencySymbol = "currency-eur";
                break;
            case 6:
                currencySymbol = "currency-eur-r";
                break;
            case 7:
                currencySymbol = "currency-jpy";
                break;
            case 8:
                currencySymbol = "currency-cny";
                break;
        }

        formatBundle.putString("type", currencySymbol);
        // format 3 is the accounting format
        formatBundle.putBoolean("on", sheetFormatInfo.wFormat == 3);

        return CommandResult.successWithBundle(formatBundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        EV.SHEET_FORMAT sheetFormat = EVInfoFactory.getSheetFormat();
        if(sheetFormat == null) {
            return CommandResult.fail();
        }

        // Setting format 3 is what makes a later fetch report "on" as true.
        sheetFormat.nFormat = 3;
        // Bundle.getInt returns 0 when the key is missing, so a missing key produces zero decimal
        // places.
        sheetFormat.nDecimalPlaces = bundle.getInt("cell-display-format-decimal-places");

        String type = bundle.getString("type");
        // A null type throws NullPointerException. An unlisted string leaves nAccounting as the
        // factory set it, while the format and decimal places are still applied.
        switch (type) {
            case "currency-none":
                sheetFormat.nAccounting = 0;
                break;
            case "currency-krw":
                sheetFormat.nAccounting = 2;
                break;
            case "currency-usd":
                sheetFormat.nAccounting = 3;
                break;
            case "currency-gbp":
                sheetFormat.nAccounting = 4;
                break;
            case "currency-eur":
                sheetFormat.nAccounting = 5;
                break;
            case "currency-eur-r":
                sheetFormat.nAccounting = 6;
                break;
            case "currency-jpy":
                sheetFormat.nAccounting = 7;
                break;
            case "currency-cny":
                sheetFormat.nAccounting = 8;
                break;
        }

        sheetFormat.bUndo = 1;

        engine.setSheetFormat(sheetFormat);

        Bundle args = new Bundle();
        // Bundle.getBoolean returns false for a missing key, so the ribbon update runs unless the
        // caller asks to skip it.
        args.putBoolean("skip_ribbon_update", bundle.getBoolean("skip_ribbon_update"));
        return CommandResult.successWithRibbonUpdate(true, args);
    }
}
