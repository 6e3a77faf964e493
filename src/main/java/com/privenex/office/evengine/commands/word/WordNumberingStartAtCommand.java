/*
 * Reports and sets the numbering start value. fetch copies the all-same-number-ID flag as "on" and
 * the current outline number as "start-number". fire passes the requested start to
 * setNumberingValue together with fixed flags.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordNumberingStartAtCommand extends BaseCommand {
    private EngineBase engine;

    public WordNumberingStartAtCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle bundle) {
        Bundle outBundle = new Bundle();
        EV.BULLET_TYPE bulletType = engine.getBulletType();

        outBundle.putBoolean("on", bulletType.bAllSameNumID);
        outBundle.putInt("start-number", bulletType.nCurOutlineNumer);

        return CommandResult.ofBundle(outBundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        // Without a "start-number" key, numbering starts at 1.
        int startAt = bundle.getInt("start-number", 1);

        engine.setNumberingValue(true, false, true, startAt);
        return CommandResult.success();
    }
}
