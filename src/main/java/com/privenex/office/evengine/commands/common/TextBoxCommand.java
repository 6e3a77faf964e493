/*
 * Inserts a horizontal or vertical text box through the engine and reports whether the command is
 * available for the current document.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class TextBoxCommand extends BaseCommand
{
    private EngineBase engine;

    public TextBoxCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int item, CommandTarget target)
    {
        // The result carries the UseState ordinal: DISABLED when the document type and edit-status
        // tests below all fail, otherwise NOT_FOUND; item and target are not consulted.
        final int docType = engine.getDocType();

        // Disabled unless the document type is 10 or 19 or the object flags have the high bit set
        final UseState useState = docType != 10
                && docType != 19
                && (engine.getEditStatus() & ~0x7fffffffL) != -2147483648L
                ? UseState.DISABLED
                : UseState.NOT_FOUND;

        return CommandResult.fromState(useState.ordinal());
    }

    @Override
    public CommandResult fire(Bundle bundle)
    {
        final int docType = bundle.getInt("doc-type");
        final String type = bundle.getString("type");
        if (TextUtils.isEmpty(type))
        {
            return CommandResult.failure();
        }

        // Both cases pass true as the second argument and differ only in the first, which is true
        // for vertical; any other type fails without calling the engine.
        switch (type)
        {
            case "horizontal":
                engine.insertTextBox(false, true);
                break;
            case "vertical":
                engine.insertTextBox(true, true);
                break;
            default:
                return CommandResult.failure();
        }

        return CommandResult.success();
    }
}
