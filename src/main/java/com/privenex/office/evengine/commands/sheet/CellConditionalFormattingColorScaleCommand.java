/*
 * Builds one color-scale conditional-formatting rule over the sheet's current selection and hands
 * it to the engine. fire takes a list container from EVInfoFactory, sets it to hold one rule with
 * edit option 1, and asks setSheetEditCF for that rule. setSheetEditCF takes a rule object from
 * the same factory, copies the selected range from engine.getCellInfo(), sets fixed rule and
 * threshold codes, then picks the min, max and optional middle colors from the bundle's "type"
 * string. If either factory object or the cell info is null, the command returns failure before
 * the engine is called.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellConditionalFormattingColorScaleCommand extends BaseCommand
{

	/**
	 * Engine that supplies the current selection and receives the finished rule list; the
	 * constructor sets it once.
	 */
	private EngineBase engine;

	// Custom Color
	private final int GREEN = Color.parseColor("#FF7BBE63");
	/**
	 * Each instance parses these colors once into Android color ints, as Color.parseColor returns
	 * them; the presets below assign them to the min, mid and max slots.
	 */
	private final int YELLOW = Color.parseColor("#FF9CEEFF");
	private final int RED = Color.parseColor("#FF6B69F8");
	private final int WHITE = Color.parseColor("#FFFFFFFF");
	private final int BLUE = Color.parseColor("#FFC68B5A");

	/**
	 * Middle threshold text, used only by the three-color presets, which also set nCfvoMidType to
	 * 6; two-color presets leave szCFRuleValueMid as the factory supplied it.
	 */
	private final String CF_RULE_VALUE_MID = "50";

	public CellConditionalFormattingColorScaleCommand(EngineBase engine)
	{
		this.engine = engine;
	}

	/**
	 * Returns a fully filled rule for the named preset, or null when the factory gives no rule
	 * object or the engine has no cell info; fire treats null as failure.
	 */
	private EV.SHEET_EDIT_C_F setSheetEditCF(String name)
	{
		EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();

		if (sheetEditCF == null) return null;

		EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();

		if (sheetCellInfo == null) return null;

		// Copies all eight bounds of the selection, both the row and column indexes and the nLeft,
		// nTop, nRight and nBottom fields, so the rule covers the cells selected at the moment the
		// command fires.
		sheetEditCF.tCFtargetRuleRange.nRow1 = sheetCellInfo.tSelectedRange.nRow1;
		sheetEditCF.tCFtargetRuleRange.nCol1 = sheetCellInfo.tSelectedRange.nCol1;
		sheetEditCF.tCFtargetRuleRange.nRow2 = sheetCellInfo.tSelectedRange.nRow2;
		sheetEditCF.tCFtargetRuleRange.nCol2 = sheetCellInfo.tSelectedRange.nCol2;
		sheetEditCF.tCFtargetRuleRange.nLeft = sheetCellInfo.tSelectedRange.nLeft;
		sheetEditCF.tCFtargetRuleRange.nTop = sheetCellInfo.tSelectedRange.nTop;
		sheetEditCF.tCFtargetRuleRange.nRight = sheetCellInfo.tSelectedRange.nRight;
		sheetEditCF.tCFtargetRuleRange.nBottom = sheetCellInfo.tSelectedRange.nBottom;
		// Rule type 4, min type 3 and max type 2 are fixed engine codes, set for every preset and
		// for an unmatched name as well.
		sheetEditCF.eRuleType = 4;

		sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMaxType = 2;
		sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMinType = 3;

		// A null name makes this String switch throw NullPointerException, so a bundle lacking
		// "type" never reaches the null return or failure path.
		switch (name)
		{
		// Two-color presets set mid type 0 and only the min and max colors, with the min color
		// named first; for example, "color-scale-green-yellow" puts GREEN at the minimum and
		// YELLOW at the maximum.
		case "color-scale-green-yellow":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = YELLOW;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
			break;
		case "color-scale-yellow-green":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = YELLOW;
			break;
		case "color-scale-green-white":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
			break;
		// Three-color presets set mid type 6, a middle color and the "50" threshold;
		// "color-scale-green-yellow-red" gives GREEN at the minimum, YELLOW in the middle and RED
		// at the maximum.
		case "color-scale-green-yellow-red":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = YELLOW;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		case "color-scale-red-yellow-green":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = YELLOW;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		case "color-scale-white-green":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = WHITE;
			break;
		case "color-scale-white-red":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = WHITE;
			break;
		case "color-scale-red-white":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 0;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
			break;
		case "color-scale-green-white-red":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		case "color-scale-red-white-green":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		case "color-scale-blue-white-red":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = BLUE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		case "color-scale-red-white-blue":
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = BLUE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
			sheetEditCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
			break;
		// An unmatched name leaves the colors and mid type as the factory supplied them, but the
		// rule is still returned and applied with the range and codes set above.
		default:
			break;
		}

		return sheetEditCF;
	}

	@Override
	public CommandResult fire(Bundle bundle)
	{
		// A new container describing the rules to send; it is filled here with a count of one and
		// edit option 1.
		EV.SHEET_EDIT_CFS_INFO sheetEditCFSInfo = EVInfoFactory.getSheetEditCfsInfo();

		if (sheetEditCFSInfo == null) return CommandResult.failure();

		sheetEditCFSInfo.nCfListSize = 1;
		sheetEditCFSInfo.nEditOption = 1;

		EV.SHEET_EDIT_C_F sheetEditCF = setSheetEditCF(bundle.getString("type"));
		if (sheetEditCF == null) return CommandResult.failure();

		// The one-element array matches nCfListSize set above, so the two must be changed together
		// if more rules are sent.
		sheetEditCFSInfo.pCFList = new EV.SHEET_EDIT_C_F[] { sheetEditCF };

		// The whole container goes to the engine in one call, and success is returned once that
		// call completes.
		engine.setSheetEditCF(sheetEditCFSInfo);

		return CommandResult.success();
	}
}
