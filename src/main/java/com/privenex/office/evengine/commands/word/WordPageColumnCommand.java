/*
 * Sets a one-, two- or three-column page layout from a "type" string and reports the current
 * column count back as that string. fetch reads paper info from the engine and maps nColNum 1 to 3
 * to "column-one" through "column-three", and anything else to "custom". fire builds a paper
 * record, sets only the column count and sends it with setPaperInfo. canUse disables the command
 * while a header or footer of type 1 or 2 is being edited.
 */
package com.privenex.office.evengine.commands.word;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordPageColumnCommand
extends BaseCommand
{
    private EngineBase engine;
    
    public WordPageColumnCommand(EngineBase _engine)
    {
        engine = _engine;
    }

    
    @Override
    public CommandResult canUse(int _eventType, CommandTarget _target)
    {
        boolean useable = false;
        
        EV.HEADER_FOOTER_EDIT editHeaderFooter = engine.getHeaderFooterEdit();
        if(editHeaderFooter==null) {
            return super.canUse(_eventType, _target);
        }
        useable = editHeaderFooter.eHeaderFooterType == 1 || editHeaderFooter.eHeaderFooterType == 2;
        
        if(useable) {    
            CommandResult result = CommandResult.withState(UseState.DISABLED.ordinal());
            return result;
        }
        
        return super.canUse(_eventType, _target);
    }
    
    @Override
    public CommandResult fetch(Bundle _outBundle)
    {
        EV.PAPER_INFO paperInfo = EVInfoFactory.getPaperInfo();
        engine.getPaperInfo(paperInfo);
        
        if(paperInfo == null) {
            return CommandResult.empty();
        }
        
        // The result goes into a new Bundle, so the caller's _outBundle is left untouched.
        Bundle bundle = new Bundle();
        switch(paperInfo.nColNum)
        {
        case 1:
            bundle.putString("type", "column-one");
            break;
            
        case 2:
            bundle.putString("type", "column-two");
            break;
            
        case 3:
            bundle.putString("type", "column-three");
            break;
            
        default:
            bundle.putString("type", "custom");
            break;
        }

        return CommandResult.of(bundle);
    }

    @Override
    public CommandResult fire(Bundle _inBundle)
    {
        String type = _inBundle.getString("type");
        
        if(TextUtils.isEmpty(type)) {
            return CommandResult.empty();
        }
        
        // fire does not read the current paper info from the engine first. The record starts as
        // EVInfoFactory.getPaperInfo returns it, and only the column count and the fields below
        // are set.
        EV.PAPER_INFO paperInfo = EVInfoFactory.getPaperInfo();
        
        if(paperInfo == null) {
            return CommandResult.empty();
        }
        
        switch(type)
        {
        case "column-one":
            paperInfo.nColNum = 1;
            break;
            
        case "column-two":
            paperInfo.nColNum = 2;
            break;
            
        case "column-three":
            paperInfo.nColNum = 3;
            break;
            
        // fetch produces "custom", but fire does not accept it: "custom" and any other unmatched
        // string return empty before the engine is called.
        default:
            return CommandResult.empty();
        }
  
        // 264 is 0x108, which holds bits 8 and 256, while the mask argument passed to setPaperInfo
        // is 8 alone.
        paperInfo.nPaperMask =  264;
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = 3;
        engine.setPaperInfo(8, paperInfo);
        
        return CommandResult.success();
    }
}
