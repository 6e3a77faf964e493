/*
 * Builds one conditional-formatting rule for the current cell selection and hands it to the
 * engine. The rule can be a value comparison, a text match, a date period, or a duplicate/unique
 * rule. fire reads "type", "sub-type" and "value" from the bundle and routes to one of three
 * builders. Each builder starts from setSelectedCellRange, which creates a rule already aimed at
 * the selection, and then applies the shared highlight colours. The finished rule is wrapped in a
 * one-element list inside a fresh container and sent with engine.setSheetEditCF.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBridge;

import unnamed.CommandResult;
import unnamed.EngineCommand;

public class CellConditionalFormattingHighlightRulesCommand extends EngineCommand {

    /**
     * The three colours are shared by all three builders. They are parsed from #AARRGGBB strings,
     * and the border string has zero alpha, so the border is transparent.
     */
    private final int BORDER_COLOR = Color.parseColor("#00000000");
    private final int FILL_COLOR = Color.parseColor("#FFCEC7FF");
    private final int TEXT_COLOR = Color.parseColor("#FF06009C");

    private EngineBridge engine;

    public CellConditionalFormattingHighlightRulesCommand(EngineBridge engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        // Each call gets a new container from the factory. If the factory returns null, nothing is
        // sent to the engine and the command fails.
        EV.SHEET_EDIT_CFS_INFO sheetEditCfsInfo = EVInfoFactory.getSheetEditCfsInfo();
        if(sheetEditCfsInfo == null) {
            return CommandResult.fail();
        }

        // nCfListSize must match the length of the one-element pCFList assigned below.
        sheetEditCfsInfo.nCfListSize = 1;
        sheetEditCfsInfo.nEditOption = 1;

        // Only setHighlightRules reads "value", and only setDateOccurring and setDuplicateValue
        // read "sub-type". A key the chosen branch does not use may be absent.
        final String type = bundle.getString("type");
        final String subType = bundle.getString("sub-type");
        final String[] value = bundle.getStringArray("value");

        EV.SHEET_EDIT_C_F sheetEditCF = null;

        // A null type throws NullPointerException in the string switch. An unrecognised type
        // leaves sheetEditCF null, which turns into a failed result.
        switch (type) {
            case "greater-than":
            case "less-than":
            case "between":
            case "equal-to":
            case "contain-text":
                sheetEditCF = setHighlightRules(type, value);
                break;

            case "date-occurring":
                sheetEditCF = setDateOccurring(subType);
                break;

            case "duplicate-value":
                sheetEditCF = setDuplicateValue(subType);
                break;
        }
        if(sheetEditCF == null) {
            return CommandResult.fail();
        }

        // The rule is wrapped and sent only after every null check has passed, so the engine never
        // receives a partly built list.
        sheetEditCfsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{ sheetEditCF };
        engine.setSheetEditCF(sheetEditCfsInfo);
        return CommandResult.success();
    }

    /**
     * Returns null only when setSelectedCellRange does. The colours go into
     * containFormatOptionProperty, the same block the date-occurring builder uses.
     */
    private EV.SHEET_EDIT_C_F setHighlightRules(final String type, final String[] formulas) {
        EV.SHEET_EDIT_C_F sheetEditCF = setSelectedCellRange();
        if(sheetEditCF == null) {
            return null;
        }
        sheetEditCF.containFormatOptionProperty.nBorderColor = BORDER_COLOR;
        sheetEditCF.containFormatOptionProperty.nFillColor = FILL_COLOR;
        sheetEditCF.containFormatOptionProperty.nTextColor = TEXT_COLOR;

        // The four comparisons share rule type 3 and differ only in nOperatorType. Text matching
        // uses rule type 7 instead.
        switch (type) {
            case "greater-than":
                sheetEditCF.eRuleType = 3;
                sheetEditCF.containFormatOptionProperty.nOperatorType = 262;
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula1 = formulas[0];
                break;

            case "less-than":
                sheetEditCF.eRuleType = 3;
                sheetEditCF.containFormatOptionProperty.nOperatorType = 264;
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula1 = formulas[0];
                break;

            // This is the only case that reads two formulas. A value array with fewer than two
            // entries throws ArrayIndexOutOfBoundsException, and a null array throws
            // NullPointerException in every case of this switch.
            case "between":
                sheetEditCF.eRuleType = 3;
                sheetEditCF.containFormatOptionProperty.nOperatorType = 258;
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula1 = formulas[0];
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula2 = formulas[1];
                break;

            case "equal-to":
                sheetEditCF.eRuleType = 3;
                sheetEditCF.containFormatOptionProperty.nOperatorType = 261;
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula1 = formulas[0];
                break;

            case "contain-text":
                sheetEditCF.eRuleType = 7;
                sheetEditCF.containFormatOptionProperty.nOperatorType = 259;
                sheetEditCF.containFormatOptionProperty.szCFRuleFormula1 = formulas[0];
                break;
        }

        return sheetEditCF;
    }

    /**
     * Turns the hyphenated sub-type into the camel-case period string stored in
     * szCFRuleTimePeriod. For example, "seven-days" becomes "last7Days" and "this-week" becomes
     * "thisWeek".
     */
    private EV.SHEET_EDIT_C_F setDateOccurring(final String subType) {
        EV.SHEET_EDIT_C_F sheetEditCF = setSelectedCellRange();
        if(sheetEditCF == null) {
            return null;
        }
        sheetEditCF.eRuleType = 16;
        sheetEditCF.containFormatOptionProperty.nBorderColor = BORDER_COLOR;
        sheetEditCF.containFormatOptionProperty.nFillColor = FILL_COLOR;
        sheetEditCF.containFormatOptionProperty.nTextColor = TEXT_COLOR;

        // A sub-type not listed here leaves szCFRuleTimePeriod as the factory set it, and the rule
        // is still returned. A null sub-type throws NullPointerException.
        switch (subType) {
            case "yesterday":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "yesterday";
                break;

            case "today":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "today";
                break;

            case "tomorrow":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "tomorrow";
                break;

            case "seven-days":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "last7Days";
                break;

            case "this-week":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "thisWeek";
                break;

            case "last-week":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "lastWeek";
                break;

            case "next-week":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "nextWeek";
                break;

            case "this-month":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "thisMonth";
                break;

            case "last-month":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "lastMonth";
                break;

            case "next-month":
                sheetEditCF.containFormatOptionProperty.szCFRuleTimePeriod = "nextMonth";
                break;
        }

        return sheetEditCF;
    }

    /**
     * The colours go into dupUniqueProperty rather than containFormatOptionProperty. Only
     * eRuleType tells "unique" (18) apart from "duplicate" (9), and any other sub-type leaves
     * eRuleType unassigned here.
     */
    private EV.SHEET_EDIT_C_F setDuplicateValue(final String subType) {
        EV.SHEET_EDIT_C_F sheetEditCF = setSelectedCellRange();
        if(sheetEditCF == null) {
            return null;
        }
        sheetEditCF.dupUniqueProperty.nBorderColor = BORDER_COLOR;
        sheetEditCF.dupUniqueProperty.nFillColor = FILL_COLOR;
        sheetEditCF.dupUniqueProperty.nTextColor = TEXT_COLOR;

        switch (subType) {
            case "unique":
                sheetEditCF.eRuleType = 18;
                break;

            case "duplicate":
                sheetEditCF.eRuleType = 9;
                break;
        }

        return sheetEditCF;
    }

    /**
     * Gets a fresh rule from the factory and targets it at the engine's current selection. It
     * returns null if either the factory or engine.getCellInfo returns null. All eight range
     * fields are copied, both the row/column corners and the nLeft/nTop/nRight/nBottom values.
     */
    private EV.SHEET_EDIT_C_F setSelectedCellRange() {
        EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();
        if(sheetEditCF == null) {
            return null;
        }
        EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();
        if(sheetCellInfo == null) {
            return null;
        }
        sheetEditCF.tCFtargetRuleRange.nRow1 = sheetCellInfo.tSelectedRange.nRow1;
        sheetEditCF.tCFtargetRuleRange.nCol1 = sheetCellInfo.tSelectedRange.nCol1;
        sheetEditCF.tCFtargetRuleRange.nRow2 = sheetCellInfo.tSelectedRange.nRow2;
        sheetEditCF.tCFtargetRuleRange.nCol2 = sheetCellInfo.tSelectedRange.nCol2;
        sheetEditCF.tCFtargetRuleRange.nLeft = sheetCellInfo.tSelectedRange.nLeft;
        sheetEditCF.tCFtargetRuleRange.nTop = sheetCellInfo.tSelectedRange.nTop;
        sheetEditCF.tCFtargetRuleRange.nRight = sheetCellInfo.tSelectedRange.nRight;
        sheetEditCF.tCFtargetRuleRange.nBottom = sheetCellInfo.tSelectedRange.nBottom;

        return sheetEditCF;
    }
}
