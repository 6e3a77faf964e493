/*
 * Applies an icon-set conditional-formatting rule to the current selection. fire reads "type" from
 * the bundle, and setSheetEditCF builds one rule with rule type 12. That rule is aimed at the
 * selected range and given a set of percentile-style threshold values. The result is sent in a
 * one-element list through engine.setSheetEditCF. Either factory call or the cell-info lookup
 * returning null makes the command fail.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBridge;

import unnamed.CommandResult;
import unnamed.EngineCommand;

public class CellConditionalFormattingIconSetCommand extends EngineCommand {

    /**
     * An icon set with n icons has n-1 evenly spaced cut points. For three arrows, 100/3 rounds to
     * the cut points 33 and 67; four lights use steps of 25 and five circles use steps of 20.
     */
    private final String[] THREE_WAY_ARROW_CF_RULE_VALUE = {"33", "67"};
    private final String[] FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE = {"25", "50", "75"};
    private final String[] FIVE_TYPE_CIRCLE_CF_RULE_VALUE = {"20", "40", "60", "80"};

    private EngineBridge engine;

    public CellConditionalFormattingIconSetCommand(EngineBridge engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        EV.SHEET_EDIT_CFS_INFO sheetEditCfsInfo = EVInfoFactory.getSheetEditCfsInfo();
        if (sheetEditCfsInfo == null) {
            return CommandResult.fail();
        }

        // The one-rule count matches the single-element pCFList built below.
        sheetEditCfsInfo.nCfListSize = 1;
        sheetEditCfsInfo.nEditOption = 1;

        final String type = bundle.getString("type");
        EV.SHEET_EDIT_C_F sheetEditCF = setSheetEditCF(type);
        if (sheetEditCF == null) {
            return CommandResult.fail();
        }

        sheetEditCfsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{sheetEditCF};
        engine.setSheetEditCF(sheetEditCfsInfo);

        return CommandResult.success();
    }

    /**
     * Returns null if the factory or engine.getCellInfo yields null, and fire turns that into a
     * failure.
     */
    private EV.SHEET_EDIT_C_F setSheetEditCF(final String type) {
        EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();
        if (sheetEditCF == null) {
            return null;
        }
        EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();
        if (sheetCellInfo == null) {
            return null;
        }
        // Copies all eight fields of the selected range so the rule covers exactly the current
        // selection.
        sheetEditCF.tCFtargetRuleRange.nRow1 = sheetCellInfo.tSelectedRange.nRow1;
        sheetEditCF.tCFtargetRuleRange.nCol1 = sheetCellInfo.tSelectedRange.nCol1;
        sheetEditCF.tCFtargetRuleRange.nRow2 = sheetCellInfo.tSelectedRange.nRow2;
        sheetEditCF.tCFtargetRuleRange.nCol2 = sheetCellInfo.tSelectedRange.nCol2;
        sheetEditCF.tCFtargetRuleRange.nLeft = sheetCellInfo.tSelectedRange.nLeft;
        sheetEditCF.tCFtargetRuleRange.nTop = sheetCellInfo.tSelectedRange.nTop;
        sheetEditCF.tCFtargetRuleRange.nRight = sheetCellInfo.tSelectedRange.nRight;
        sheetEditCF.tCFtargetRuleRange.nBottom = sheetCellInfo.tSelectedRange.nBottom;

        // The first two threshold types and bShowValue are set for every icon set, and each case
        // adds only the extra thresholds its icon count needs.
        sheetEditCF.eRuleType = 12;
        EV.CFVO_ICONSET_CUSTOM iconsetCustom = sheetEditCF.cellValueBaseProperty.iconsetCustomAttr;
        iconsetCustom.bShowValue = true;
        iconsetCustom.nCfvoType1 = 5;
        iconsetCustom.nCfvoType2 = 5;

        // The bIconsetGteN flag that is set matches the number of thresholds used: 2 for three
        // arrows, 3 for four lights, 4 for five circles. An unrecognised type still returns a rule
        // with no nIconType assigned here, and a null type throws NullPointerException.
        switch (type) {
            case "icon-set-3-way-arrow":
                iconsetCustom.nIconType = 513;

                iconsetCustom.bIconsetGte2 = true;
                iconsetCustom.szCFRuleValue1 = THREE_WAY_ARROW_CF_RULE_VALUE[0];
                iconsetCustom.szCFRuleValue2 = THREE_WAY_ARROW_CF_RULE_VALUE[1];
                break;

            case "icon-set-4-traffic-light":
                iconsetCustom.nIconType = 525;

                iconsetCustom.bIconsetGte3 = true;
                iconsetCustom.nCfvoType3 = 5;
                iconsetCustom.szCFRuleValue1 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[0];
                iconsetCustom.szCFRuleValue2 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[1];
                iconsetCustom.szCFRuleValue3 = FOUR_TRAFFIC_LIGHT_CF_RULE_VALUE[2];
                break;

            // Five icons need four thresholds, so the third and fourth threshold types are set
            // here as well.
            case "icon-set-5-type-circle":
                iconsetCustom.nIconType = 528;

                iconsetCustom.bIconsetGte4 = true;
                iconsetCustom.nCfvoType3 = 5;
                iconsetCustom.nCfvoType4 = 5;
                iconsetCustom.szCFRuleValue1 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[0];
                iconsetCustom.szCFRuleValue2 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[1];
                iconsetCustom.szCFRuleValue3 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[2];
                iconsetCustom.szCFRuleValue4 = FIVE_TYPE_CIRCLE_CF_RULE_VALUE[3];
                break;
        }

        return sheetEditCF;
    }
}
