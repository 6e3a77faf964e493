/*
 * Builds one data-bar conditional-formatting rule over the current selection and passes it to the
 * engine, following the same path as the color-scale command. fire prepares a one-rule container
 * with edit option 1, setSheetEditCF fills the rule, and a null factory object or missing cell
 * info returns failure. Every preset shares fixed settings: no border, bRTL false, value shown,
 * min and max types 3 and 2, and fixed negative-bar colors. The bundle's "type" string picks only
 * the fill color and whether bGradiant is set.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellConditionalFormattingDataBarCommand extends BaseCommand
{
	/**
	 * Engine that supplies the current selection and receives the rule list; the constructor sets
	 * it once.
	 */
	private EngineBase engine;

	// Custom Color
	private final int NEGATIVE_AXIS_COLOR = Color.parseColor("#FF000000");
	/**
	 * The three negative colors are identical for every preset, and both bSameAsPositive flags are
	 * set false alongside them.
	 */
	private final int NEGATIVE_BORDER_COLOR = Color.parseColor("#FFFF0000");
	private final int NEGATIVE_FILL_COLOR = Color.parseColor("#FFFF0000");

	/**
	 * GRADIENT_BLUE_FILL_COLOR is used only by the gradient blue preset and BLUE_FILL_COLOR only
	 * by the solid one; every other fill color serves both the solid and the gradient variant.
	 */
	private final int GRADIENT_BLUE_FILL_COLOR = Color.parseColor("#FFC68E63");
	private final int BLUE_FILL_COLOR = Color.parseColor("#FFC68F64");
	private final int GREEN_FILL_COLOR = Color.parseColor("#FF84C363");
	private final int RED_FILL_COLOR = Color.parseColor("#FF5A54FF");
	private final int ORANGE_FILL_COLOR = Color.parseColor("#FF29B6FF");
	private final int LIGHT_BLUE_FILL_COLOR = Color.parseColor("#FFEF8A00");
	private final int PURPLE_FILL_COLOR = Color.parseColor("#FF7A00D6");

	public CellConditionalFormattingDataBarCommand(EngineBase engine)
	{
		this.engine = engine;
	}

	/**
	 * Returns the filled rule, or null when the factory yields no rule object or the engine
	 * returns no cell info; fire turns null into failure.
	 */
	private EV.SHEET_EDIT_C_F setSheetEditCF(String name)
	{
		EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();

		if (sheetEditCF == null) return null;

		EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();

		if (sheetCellInfo == null) return null;

		// Copies all eight selection bounds so the bars cover the cells selected when the command
		// fires.
		sheetEditCF.tCFtargetRuleRange.nRow1 = sheetCellInfo.tSelectedRange.nRow1;
		sheetEditCF.tCFtargetRuleRange.nCol1 = sheetCellInfo.tSelectedRange.nCol1;
		sheetEditCF.tCFtargetRuleRange.nRow2 = sheetCellInfo.tSelectedRange.nRow2;
		sheetEditCF.tCFtargetRuleRange.nCol2 = sheetCellInfo.tSelectedRange.nCol2;
		sheetEditCF.tCFtargetRuleRange.nLeft = sheetCellInfo.tSelectedRange.nLeft;
		sheetEditCF.tCFtargetRuleRange.nTop = sheetCellInfo.tSelectedRange.nTop;
		sheetEditCF.tCFtargetRuleRange.nRight = sheetCellInfo.tSelectedRange.nRight;
		sheetEditCF.tCFtargetRuleRange.nBottom = sheetCellInfo.tSelectedRange.nBottom;
		// Rule type code 8 is fixed for every preset here; the color-scale command uses 4 instead.
		sheetEditCF.eRuleType = 8;

		// These shared attributes are written before the switch, so they apply even when the name
		// matches no preset.
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.bDrawBorder = false;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.bRTL = false;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.bShowValue = true;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.nCfvoMaxType = 2;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.nCfvoMinType = 3;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.bSameAsPositiveBorder = false;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.bSameAsPositiveFill = false;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.nNegativeAxisColor = NEGATIVE_AXIS_COLOR;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.nNegativeBorderColor = NEGATIVE_BORDER_COLOR;
		sheetEditCF.cellValueBaseProperty.databarCustomAttr.nNegativeFillColor = NEGATIVE_FILL_COLOR;

		// A null name makes this String switch throw NullPointerException.
		switch (name)
		{
		// Solid presets set bGradiant false; for example, "data-bar-green" uses GREEN_FILL_COLOR
		// with bGradiant false, while "data-bar-gradient-green" uses the same color with bGradiant
		// true.
		case "data-bar-blue":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = BLUE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		case "data-bar-green":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GREEN_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		case "data-bar-red":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = RED_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		case "data-bar-orange":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = ORANGE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		case "data-bar-light-blue":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = LIGHT_BLUE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		case "data-bar-purple":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = PURPLE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
			break;
		// Gradient presets set bGradiant true, and only this blue variant uses a color of its own.
		case "data-bar-gradient-blue":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GRADIENT_BLUE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		case "data-bar-gradient-green":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GREEN_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		case "data-bar-gradient-red":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = RED_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		case "data-bar-gradient-orange":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = ORANGE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		case "data-bar-gradient-light-blue":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = LIGHT_BLUE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		case "data-bar-gradient-purple":
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.nFillColor = PURPLE_FILL_COLOR;
			sheetEditCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
			break;
		// An unknown name leaves nFillColor and bGradiant at the factory values, yet the shared
		// settings still apply and fire still reports success.
		default:
			break;
		}

		return sheetEditCF;
	}

	@Override
	public CommandResult fire(Bundle bundle)
	{
		EV.SHEET_EDIT_CFS_INFO sheetEditCFSInfo = EVInfoFactory.getSheetEditCfsInfo();

		if (sheetEditCFSInfo == null) return CommandResult.failure();

		// Count 1 and edit option 1 describe a single rule; the count must match the array length
		// set below.
		sheetEditCFSInfo.nCfListSize = 1;
		sheetEditCFSInfo.nEditOption = 1;

		EV.SHEET_EDIT_C_F sheetEditCF = setSheetEditCF(bundle.getString("type"));
		if (sheetEditCF == null) return CommandResult.failure();

		sheetEditCFSInfo.pCFList = new EV.SHEET_EDIT_C_F[] { sheetEditCF };

		// The container, with its one-element list, is handed to the engine, and success follows
		// once the call returns.
		engine.setSheetEditCF(sheetEditCFSInfo);

		return CommandResult.success();
	}
}
