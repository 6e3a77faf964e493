/*
 * Inserts one character: the bundle's "type" int, 0 when absent, goes to engine.charInsert as the
 * second argument with the others 0, and success is returned regardless of the engine's response.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SymbolCommand extends BaseCommand
{
    private EngineBase engine;

    public SymbolCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle bundle)
    {
        final int type = bundle.getInt("type");
        engine.charInsert(0, type, 0, 0);

        return CommandResult.success();
    }
}
