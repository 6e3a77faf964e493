/*
 * Applies a top/bottom or above/below-average conditional-formatting rule to the current
 * selection. fire reads "type" and an optional "value", and setRules routes them to the top/bottom
 * or average builder. Each builder starts from setSelectedCellRange and writes the fixed highlight
 * colours into its own property block. The single resulting rule is wrapped in a one-element list
 * and sent through engine.setSheetEditCF. A null from any factory call, from the cell-info lookup,
 * or from an unrecognised type makes fire return a failure.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBridge;

import unnamed.CommandResult;
import unnamed.EngineCommand;

public class CellConditionalFormattingTopBottomRulesCommand extends EngineCommand {

    /**
     * These parse to the same colour values the highlight-rules command uses, so both kinds of
     * rule look alike. The border colour has zero alpha, so the border is transparent.
     */
    private final int BORDER_COLOR = Color.parseColor("#00000000");
    private final int FILL_COLOR = Color.parseColor("#FFCEC7FF");
    private final int TEXT_COLOR = Color.parseColor("#FF06009C");

    private EngineBridge engine;

    public CellConditionalFormattingTopBottomRulesCommand(EngineBridge engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        EV.SHEET_EDIT_CFS_INFO sheetEditCfsInfo = EVInfoFactory.getSheetEditCfsInfo();
        if (sheetEditCfsInfo == null) {
            return CommandResult.fail();
        }

        sheetEditCfsInfo.nCfListSize = 1;
        sheetEditCfsInfo.nEditOption = 1;

        final String type = bundle.getString("type");
        // When the "value" key is present, only the first array element is used. When the key is
        // absent, value is the empty string, which only the average rules can accept because they
        // ignore it.
        final String value = bundle.containsKey("value") ? bundle.getStringArray("value")[0] : "";

        EV.SHEET_EDIT_C_F sheetEditCF = setRules(type, value);
        if (sheetEditCF == null) {
            return CommandResult.fail();
        }

        sheetEditCfsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{sheetEditCF};
        engine.setSheetEditCF(sheetEditCfsInfo);

        return CommandResult.success();
    }

    /**
     * Returns null for an unrecognised type, which fire reports as a failure. A null type throws
     * NullPointerException.
     */
    private EV.SHEET_EDIT_C_F setRules(final String type, final String value) {
        EV.SHEET_EDIT_C_F sheetEditCF = null;

        switch (type) {
            case "above-average":
            case "below-average":
                sheetEditCF = setAverageRules(type, value);
                break;

            case "top-ten-items":
            case "top-ten-percent":
            case "bottom-ten-items":
            case "bottom-ten-percent":
                sheetEditCF = setTopBottomRules(type, value);
                break;
        }

        return sheetEditCF;
    }

    /**
     * All four variants use rule type 17 and are told apart only by the bBottom and bPercent
     * flags. For example, "bottom-ten-percent" with value "10" gives nRank 10, bBottom true and
     * bPercent true.
     */
    private EV.SHEET_EDIT_C_F setTopBottomRules(final String type, final String value) {
        EV.SHEET_EDIT_C_F sheetEditCF = setSelectedCellRange();
        if (sheetEditCF == null) {
            return null;
        }
        sheetEditCF.top10Property.nBorderColor = BORDER_COLOR;
        sheetEditCF.top10Property.nFillColor = FILL_COLOR;
        sheetEditCF.top10Property.nTextColor = TEXT_COLOR;

        switch (type) {
            case "top-ten-items":
                sheetEditCF.eRuleType = 17;
                // Integer.parseInt throws NumberFormatException for a non-numeric value, including
                // the empty string fire substitutes when "value" is missing.
                sheetEditCF.top10Property.nRank = Integer.parseInt(value);
                sheetEditCF.top10Property.bBottom = false;
                sheetEditCF.top10Property.bPercent = false;
                break;

            case "top-ten-percent":
                sheetEditCF.eRuleType = 17;
                sheetEditCF.top10Property.nRank = Integer.parseInt(value);
                sheetEditCF.top10Property.bBottom = false;
                sheetEditCF.top10Property.bPercent = true;
                break;

            case "bottom-ten-items":
                sheetEditCF.eRuleType = 17;
                sheetEditCF.top10Property.nRank = Integer.parseInt(value);
                sheetEditCF.top10Property.bBottom = true;
                sheetEditCF.top10Property.bPercent = false;
                break;

            case "bottom-ten-percent":
                sheetEditCF.eRuleType = 17;
                sheetEditCF.top10Property.nRank = Integer.parseInt(value);
                sheetEditCF.top10Property.bBottom = true;
                sheetEditCF.top10Property.bPercent = true;
                break;
        }

        return sheetEditCF;
    }

    /**
     * The value argument is not read here. Both cases use rule type 1 with nStdDev 0 and
     * bEqualAverage false, so only bAboveAverage separates above from below.
     */
    private EV.SHEET_EDIT_C_F setAverageRules(final String type, final String value) {
        EV.SHEET_EDIT_C_F sheetEditCF = setSelectedCellRange();
        if (sheetEditCF == null) {
            return null;
        }
        sheetEditCF.aboveAverageProperty.nBorderColor = BORDER_COLOR;
        sheetEditCF.aboveAverageProperty.nFillColor = FILL_COLOR;
        sheetEditCF.aboveAverageProperty.nTextColor = TEXT_COLOR;

        switch (type) {
            case "above-average":
                sheetEditCF.eRuleType = 1;
                sheetEditCF.aboveAverageProperty.nStdDev = 0;
                sheetEditCF.aboveAverageProperty.bAboveAverage = true;
                sheetEditCF.aboveAverageProperty.bEqualAverage = false;
                break;

            case "below-average":
                sheetEditCF.eRuleType = 1;
                sheetEditCF.aboveAverageProperty.nStdDev = 0;
                sheetEditCF.aboveAverageProperty.bAboveAverage = false;
                sheetEditCF.aboveAverageProperty.bEqualAverage = false;
                break;
        }

        return sheetEditCF;
    }

    /**
     * Returns null if the factory or engine.getCellInfo returns null. Otherwise it returns a rule
     * whose target range is an eight-field copy of the current selection.
     */
    private EV.SHEET_EDIT_C_F setSelectedCellRange() {
        EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();
        if (sheetEditCF == null) {
            return null;
        }
        EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();
        if (sheetCellInfo == null) {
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
