/*
 * Reads and sets whether the header or footer being edited is linked to the previous section.
 * canUse returns failure when the current page has no header/footer option, and enables the
 * command only at a section after the first in a document with more than one section. fetch and
 * fire both load the option for page 0 and the operation status, then choose the header or footer
 * flag from the status bits. Both fail when either engine query returns null or when neither bit
 * is set.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordHeaderFooterLinkToPreviousCommand extends BaseCommand {
    private EngineBase engine;

    public WordHeaderFooterLinkToPreviousCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int toolbarType, CommandTarget commandTarget) {
        // The page number comes from the engine config, so the section info and the option
        // describe the same page.
        int nPageNum = engine.getConfig().nCurPage;
        EV.SECTION_INFO sectionInfo = engine.getSectionInfo(nPageNum);
        EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption(nPageNum);

        if (option == null) {
            return CommandResult.failure();
        }

        // Example: in section 2 of 3 both tests pass and the state is ENABLED; in section 1, or in
        // a one-section document, it is DISABLED.
        if (sectionInfo.nTotalSectionNum > 1 && sectionInfo.nSectionNum > 1)
            return CommandResult.ofState(UseState.ENABLED.ordinal());
        else
            return CommandResult.ofState(UseState.DISABLED.ordinal());
    }

    @Override
    public CommandResult fetch(Bundle parametersString) {
        EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption(0);
        if (option == null)
            return CommandResult.failure();

        EV.BWP_OP_INFO bwpOpInfo = engine.getBwpOpInfo();
        if (bwpOpInfo == null)
            return CommandResult.failure();

        boolean isOn;
        // 0x4000000: editing the header, 0x8000000: editing the footer
        if ((bwpOpInfo.nStatusOP & 0x4000000) == 0x4000000) {
            isOn = option.bHeaderLinkedToPreviousSection;
        } else if ((bwpOpInfo.nStatusOP & 0x8000000) == 0x8000000) {
            isOn = option.bFooterLinkedToPreviousSection;
        } else {
            return CommandResult.failure();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("on", isOn);

        return CommandResult.ofBundle(bundle);
    }

    @Override
    public CommandResult fire(Bundle parametersString) {
        if (parametersString == null)
            return CommandResult.failure();

        // A missing "on" key defaults to false, which unlinks the current header or footer.
        boolean isLinkToPrevious = parametersString.getBoolean("on", false);

        EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption(0);
        if (option == null)
            return CommandResult.failure();

        EV.BWP_OP_INFO bwpOpInfo = engine.getBwpOpInfo();
        if (bwpOpInfo == null)
            return CommandResult.failure();

        // The header bit is tested first, so if both bits were set only the header flag would
        // change.
        if ((bwpOpInfo.nStatusOP & 0x4000000) == 0x4000000) {
            option.bHeaderLinkedToPreviousSection = isLinkToPrevious;
        } else if ((bwpOpInfo.nStatusOP & 0x8000000) == 0x8000000) {
            option.bFooterLinkedToPreviousSection = isLinkToPrevious;
        } else {
            return CommandResult.failure();
        }

        // The whole option object goes back to the engine, so its other fields keep the values the
        // engine returned.
        engine.setHeaderFooterOption(option);

        return CommandResult.success();
    }
}
