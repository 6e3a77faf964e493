/*
 * Reads and writes the fraction number format, format code 7, of the current selection. fetch maps
 * the engine's fraction codes 0 to 8 onto string keys. fire maps the same keys back onto nFraction
 * in a fresh sheet format, together with the caller's locale, and passes it to setSheetFormat.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellDisplayFormatFractionCommand extends BaseCommand {

    private EngineBase editor;

    public CellDisplayFormatFractionCommand(EngineBase editor) {
        this.editor = editor;
    }

    @Override
    public CommandResult fetch(Bundle args) {
        EV.SHEET_FORMAT_INFO infoFormat = editor.getFormatInfo();
        if(infoFormat == null) {
            return CommandResult.failed();
        }

        Bundle result = new Bundle();
        // Starts empty, so a fraction code outside 0 to 8 reports an empty type rather than null.
        String fractionBy = "";

        // Codes 0 to 2 are the up-to-digit kinds. Codes 3 to 8 are the fixed denominators in the
        // order 2, 4, 8, 16, 10, 100; for example, code 6 gives fraction-by-16 and code 7 gives
        // fraction-by-10.
        switch (infoFormat.wFraction) {
            case 0:
                fractionBy = "fraction-up-to-1-digit";
                break;
            case 1:
                fractionBy = "fraction-up-to-2-digit";
                break;
            case 2:
                fractionBy = "fraction-up-to-3-digit";
                break;
            case 3:
                fractionBy = "fraction-by-2";
                break;
            case 4:
                fractionBy = "fraction-by-4";
                break;
            case 5:
                fractionBy = "fraction-by-8";
                break;
            case 6:
                fractionBy = "fraction-by-16";
                break;
            case 7:
                fractionBy = "fraction-by-10";
                break;
            case 8:
                fractionBy = "fraction-by-100";
                break;
        }

        result.putString("type", fractionBy);
        // on is true only for format code 7, the code fire writes.
        result.putBoolean("on", infoFormat.wFormat == 7);
        return CommandResult.withData(result);
    }

    @Override
    public CommandResult fire(Bundle args) {
        EV.SHEET_FORMAT infoFormat = EVInfoFactory.getSheetFormat();
        if(infoFormat == null) {
            return CommandResult.failed();
        }

        infoFormat.nFormat = 7;
        // A missing locale reads as 0 through Bundle.getInt.
        infoFormat.nLanguage = args.getInt("locale");

        String fraction = args.getString("type");
        // args must carry a type string, since switching on a null String throws
        // NullPointerException. An unknown key matches no case and leaves nFraction as
        // getSheetFormat supplied it, while nFormat is still set to 7.
        switch (fraction) {
            case "fraction-up-to-1-digit":
                infoFormat.nFraction = 0;
                break;
            case "fraction-up-to-2-digit":
                infoFormat.nFraction = 1;
                break;
            case "fraction-up-to-3-digit":
                infoFormat.nFraction = 2;
                break;
            case "fraction-by-2":
                infoFormat.nFraction = 3;
                break;
            case "fraction-by-4":
                infoFormat.nFraction = 4;
                break;
            case "fraction-by-8":
                infoFormat.nFraction = 5;
                break;
            case "fraction-by-16":
                infoFormat.nFraction = 6;
                break;
            case "fraction-by-10":
                infoFormat.nFraction = 7;
                break;
            case "fraction-by-100":
                infoFormat.nFraction = 8;
                break;
        }

        infoFormat.bUndo = 1;
        editor.setSheetFormat(infoFormat);
        return CommandResult.success();
    }
}
