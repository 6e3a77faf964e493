/*
 * Exposes three header/footer layout flags as Bundle booleans: a different first page, different
 * odd and even pages, and showing document text. fetch copies them from the option the engine
 * returns for page 0. fire loads the same option, overwrites only the flags whose keys are
 * present, and writes the option back.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordHeaderFooterOptionCommand extends BaseCommand {
    private EngineBase engine;

    public WordHeaderFooterOptionCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle keyValueMap) {
        EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption(0);
        if (option == null)
            return CommandResult.failure();

        Bundle bundle = new Bundle();
        bundle.putBoolean("diff-first-page", option.bOptionDifferentFirstPage);
        bundle.putBoolean("diff-odd-even-page", option.bOptionDifferentOddEvenPage);
        bundle.putBoolean("show-document-text", option.bOptionShowDocumentText);

        return CommandResult.ofBundle(bundle);
    }

    @Override
    public CommandResult fire(Bundle keyValueMap) {
        EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption(0);
        if (option == null)
            return CommandResult.failure();

        // A key absent from the Bundle leaves the engine's current value as it is, so a caller can
        // change a single flag.
        if (keyValueMap.containsKey("diff-first-page"))
            option.bOptionDifferentFirstPage = keyValueMap
                    .getBoolean("diff-first-page");

        if (keyValueMap.containsKey("diff-odd-even-page"))
            option.bOptionDifferentOddEvenPage = keyValueMap
                    .getBoolean("diff-odd-even-page");

        if (keyValueMap.containsKey("show-document-text"))
            option.bOptionShowDocumentText = keyValueMap
                    .getBoolean("show-document-text");

        // The target page is reset to 0 before saving, which matches the page 0 the option was
        // read from.
        option.nTargetPageNum = 0;
        engine.setHeaderFooterOption(option);
        return CommandResult.success();
    }
}
