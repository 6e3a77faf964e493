/*
 * Reuses TextBoxCommand unchanged, so orientation still comes from the bundle's "type" value
 * rather than from this subclass.
 */
package com.privenex.office.evengine.commands.common;

import com.privenex.office.evengine.EngineBase;

public class VerticalTextBoxCommand extends TextBoxCommand
{
    public VerticalTextBoxCommand(EngineBase engine)
    {
        super(engine);
    }
}
