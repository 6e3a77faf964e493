/*
 * Sends the engine a one-rule list whose rule spans the current selection and whose edit option
 * comes from the bundle's "sheet-condition-rule-clear" value: "entire_sheet" gives 3 and
 * "selected-cells" gives 4. Any other value, including a missing key, leaves nEditOption as
 * EVInfoFactory supplied it. No rule type or formatting attributes are set, so only the range and
 * the option are filled in.
 */
package com.privenex.office.evengine.commands.sheet;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class CellConditionalFormattingCommand extends BaseCommand
{

	private EngineBase engine;

	public CellConditionalFormattingCommand(EngineBase engine)
	{
		this.engine = engine;
	}

	@Override
	public CommandResult fire(Bundle bundle)
	{
		EV.SHEET_EDIT_CFS_INFO cfRuleListInfo = EVInfoFactory.getSheetEditCfsInfo();

		if (cfRuleListInfo == null) return CommandResult.failure();

		cfRuleListInfo.nCfListSize = 1;

		String clearOption = bundle.getString("sheet-condition-rule-clear");
		// equals is called on the literal, so a null option compares false and falls through
		// without throwing.
		if ("entire_sheet".equals(clearOption))
		{
			cfRuleListInfo.nEditOption = 3;
		}
		else if ("selected-cells".equals(clearOption))
		{
			cfRuleListInfo.nEditOption = 4;
		}

		EV.SHEET_EDIT_C_F sheetEditCF = EVInfoFactory.getSheetEditCf();

		if (sheetEditCF == null) return CommandResult.failure();

		EV.SHEET_CELL_INFO sheetCellInfo = engine.getCellInfo();

		if (sheetCellInfo == null) return CommandResult.failure();

		// The eight-field copy of the selection runs only after both factory objects and the cell
		// info are confirmed non-null.
		sheetEditCF.tCFtargetRuleRange.nRow1 = sheetCellInfo.tSelectedRange.nRow1;
		sheetEditCF.tCFtargetRuleRange.nCol1 = sheetCellInfo.tSelectedRange.nCol1;
		sheetEditCF.tCFtargetRuleRange.nRow2 = sheetCellInfo.tSelectedRange.nRow2;
		sheetEditCF.tCFtargetRuleRange.nCol2 = sheetCellInfo.tSelectedRange.nCol2;
		sheetEditCF.tCFtargetRuleRange.nLeft = sheetCellInfo.tSelectedRange.nLeft;
		sheetEditCF.tCFtargetRuleRange.nTop = sheetCellInfo.tSelectedRange.nTop;
		sheetEditCF.tCFtargetRuleRange.nRight = sheetCellInfo.tSelectedRange.nRight;
		sheetEditCF.tCFtargetRuleRange.nBottom = sheetCellInfo.tSelectedRange.nBottom;

		// The single-element list matches nCfListSize of 1.
		cfRuleListInfo.pCFList = new EV.SHEET_EDIT_C_F[] { sheetEditCF };

		engine.setSheetEditCF(cfRuleListInfo);

		return CommandResult.success();
	}
}
