/*
 * Applies one of three preset page margins (narrow, basic or wide) and reports the current preset
 * under the "type" key. fetch reads the engine's paper info and maps ePaperMargin 2, 1 and 4 to
 * those names. fire maps the names back, sets the margin field with mask 2 and calls setPaperInfo.
 * canUse disables the command while a header or footer of type 1 or 2 is being edited, and
 * otherwise defers to the base class.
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

public class WordPageMarginCommand
extends BaseCommand
{
    private EngineBase engine;
    
    public WordPageMarginCommand(EngineBase engine)
    {
        this.engine = engine;
    }
    
    @Override
    public CommandResult canUse(int _eventType, CommandTarget _target)
    {
        EV.HEADER_FOOTER_EDIT editHeaderFooter = engine.getHeaderFooterEdit();
        if(editHeaderFooter!=null && (editHeaderFooter.eHeaderFooterType == 1 || editHeaderFooter.eHeaderFooterType == 2)) {
            return CommandResult.withState(UseState.DISABLED.ordinal());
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
       
        // Results go into a new Bundle rather than into _outBundle.
        Bundle bundle = new Bundle();
        {
            switch(paperInfo.ePaperMargin)
            {
            case 2:
                bundle.putString("type", "narrow");
                break;
                
            case 1:
                bundle.putString("type", "basic");
                break;
                
            case 4:
                bundle.putString("type", "wide");
                break;
                
            // Any other margin value, including the custom value 0, leaves "type" out of the
            // Bundle, and a result is still returned with it.
            default:
                break;
            }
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
        
        // The record is not filled from the engine before the margin is set, so it carries only
        // what EVInfoFactory.getPaperInfo supplies plus the fields set here.
        EV.PAPER_INFO paperInfo = EVInfoFactory.getPaperInfo();
        if(paperInfo == null) {
            return CommandResult.empty();
        }

        switch(type)
        {
        case "narrow":
            paperInfo.ePaperMargin = 2;
            break;
            
        case "basic":
            paperInfo.ePaperMargin = 1;
            break;
            
        case "wide":
            paperInfo.ePaperMargin = 4;
            break;
            
        // "custom" and any other unmatched string return empty without calling the engine.
        default:
            return CommandResult.empty();
        }

        // Bit 2 is both the record's nPaperMask and the mask argument, and the margin is applied
        // with ePaperApply 3.
        paperInfo.nPaperMask =  (2);
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = 3;
        engine.setPaperInfo(2, paperInfo);
        
        return CommandResult.success();
    }
}
