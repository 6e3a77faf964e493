/*
 * Inserts a page break or a blank page at the caret through setPageBreakEvent, choosing the break
 * style from the "type" string. canUse disables the command for one caret and frame combination
 * and while a header or footer of type 1 or 2 is being edited.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordPageDivideCommand
extends BaseCommand
{
    protected EngineBase engine;
    
    public WordPageDivideCommand(EngineBase _engine)
    {
        engine = _engine;
    }
    
    @Override
    public CommandResult canUse(int _eventType, CommandTarget _target)
    {
        boolean useable = false;
        
        // Caret info is requested only for event type 0; for any other event the header/footer
        // check alone decides.
        EV.CARET_INFO caretInfo = null;
        if(_eventType == 0)
            caretInfo = engine.getCaretInfo();

        // When the caret test passes, the header/footer record is not consulted. Otherwise a null
        // record falls through to the base result.
        if(caretInfo!=null && caretInfo.bCaret == 4 && caretInfo.nFrameType == 1) {
            useable = true;
        } else {
            EV.HEADER_FOOTER_EDIT editHeaderFooter = engine.getHeaderFooterEdit();
            if(editHeaderFooter!=null) {
                useable = editHeaderFooter.eHeaderFooterType == 1 || editHeaderFooter.eHeaderFooterType == 2;
            }
        }

        if(useable) {    
            CommandResult result = CommandResult.withState(UseState.DISABLED.ordinal());
            return result;
        }
        
        return super.canUse(_eventType, _target);
    }
    
    @Override
    public CommandResult fire(Bundle _inBundle)
    {
        String param = _inBundle.getString("type");
        
        if(TextUtils.isEmpty(param)) {
            return CommandResult.empty();
        }

        // Matching ignores case, so "Page-Break" gives style 1 and "blank-page" gives 8. Any other
        // non-empty string returns empty without calling the engine.
        int nBreakStyle = 0;
        if(param.equalsIgnoreCase("blank-page")) {
            nBreakStyle = 8;
        } else if(param.equalsIgnoreCase("page-break")) {
            nBreakStyle = 1;
        } else {
            return CommandResult.empty();
        }
        
        engine.setPageBreakEvent(nBreakStyle);
        
        return CommandResult.success();
    }
}
