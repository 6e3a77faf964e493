/*
 * Inserts a slide through ISlideManage operation 1 at the current page, using the master and
 * layout indices from the Bundle. It fails only when the engine returns no config.
 */
package com.privenex.office.evengine.commands.slide;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideNewCommand extends BaseCommand {

	private EngineBase engine;

	public SlideNewCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fire(Bundle command) {
		// When the keys are absent, the layout index defaults to 2 and the master index to 0.
		int nLayoutIndex = command.getInt("slide-layout-index-list", 2);
		int nMasterLayoutIndex = command.getInt("slide-master-layout-index-list", 0);

		EV.CONFIG_INFO nConfigInfo = engine.getConfig();
		if(nConfigInfo == null) {
			return CommandResult.fail();
	    }

		EV.PPTSLIDE_PAGE_LIST nPageList = EVInfoFactory.getPptSlidePageList();
		engine.ISlideManage(1, nConfigInfo.nCurPage, 0, nMasterLayoutIndex, nLayoutIndex, nPageList);

		return CommandResult.success();
	}

}
