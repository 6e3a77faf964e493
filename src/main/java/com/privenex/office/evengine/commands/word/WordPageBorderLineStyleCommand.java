/*
 * Keeps a line style in memory for a dialog. fire stores the Bundle's "word-border-line-style"
 * value (0 when absent) without calling the engine. fetch returns the last stored value, which is
 * 1 before any fire.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordPageBorderLineStyleCommand
extends BaseCommand
{
    private EngineBase engine;
    private int mLineStyle = 1;

    public WordPageBorderLineStyleCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle outBundle)
    {
        outBundle.putInt("word-border-line-style", mLineStyle);
        return CommandResult.of(outBundle);
    }

    @Override
    public CommandResult fire(Bundle inBundle)
    {
        mLineStyle = inBundle.getInt("word-border-line-style");
        return CommandResult.empty();
    }
}
