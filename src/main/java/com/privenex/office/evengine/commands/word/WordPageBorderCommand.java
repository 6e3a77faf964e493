/*
 * Translates between a page-border dialog's Bundle and the engine's border record, obtained with
 * getWordBorder(2). fetch reads the record and reports one line style, thickness and colour taken
 * from the top side, plus the space of every side. fire reads the same record, writes one style,
 * thickness and colour onto all four sides, and hands it back through setWordBorder. Thickness
 * travels as a string in the Bundle and as an integer width prefix in the engine. The two width
 * helpers convert between them, and their scale depends on the engine's document type.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.CMLog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordPageBorderCommand
extends BaseCommand
{
    private final EngineBase engine;
    
    /**
     * The preset strings serve both as fetch output and as case labels in
     * convertWidthValueToWidthPrefix, so they must stay compile-time constants. Incoming text must
     * match them exactly: "1.0" or "0.50" gives prefix 0, not 8 or 4.
     */
    private final String BORDER_PRESET_THICKNESS_25 = "0.25";
    private final String BORDER_PRESET_THICKNESS_50 = "0.5";
    private final String BORDER_PRESET_THICKNESS_75 = "0.75";
    private final String BORDER_PRESET_THICKNESS_100 = "1";
    private final String BORDER_PRESET_THICKNESS_150 = "1.5";
    private final String BORDER_PRESET_THICKNESS_225 = "2.25";
    private final String BORDER_PRESET_THICKNESS_300 = "3";
    private final String BORDER_PRESET_THICKNESS_450 = "4.5";
    private final String BORDER_PRESET_THICKNESS_600 = "6";

    public WordPageBorderCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    /**
     * Maps an engine width prefix to the thickness string. For type 27 the prefix is divided by
     * 100 and printed by Float.toString, so 150 gives "1.5" and 100 gives "1.0". For other types
     * only the nine presets are known, and each prefix is eight times its value, so 12 gives
     * "1.5". Any other prefix, such as 10, returns null.
     */
    private String convertWidthPrefixToWidthValue(int _widthPrefix)
    {
        String widthValue = null;
        
        // document type 27 stores the width directly in hundredths
        if(engine.getDocType() == 27) {
            try {
                widthValue = Float.toString(_widthPrefix / 100.0f);
            } catch(NumberFormatException exception) {
                CMLog.trace(exception.getStackTrace());
            }
            return widthValue;
        }
        
        switch(_widthPrefix)
        {
        case 2:
            widthValue = BORDER_PRESET_THICKNESS_25;
            break;
        case 4:
            widthValue = BORDER_PRESET_THICKNESS_50;
            break;
        case 6:
            widthValue = BORDER_PRESET_THICKNESS_75;
            break;
        case 8:
            widthValue = BORDER_PRESET_THICKNESS_100;
            break;
        case 12:
            widthValue = BORDER_PRESET_THICKNESS_150;
            break;
        case 18:
            widthValue = BORDER_PRESET_THICKNESS_225;
            break;
        case 24:
            widthValue = BORDER_PRESET_THICKNESS_300;
            break;
        case 36:
            widthValue = BORDER_PRESET_THICKNESS_450;
            break;
        case 48:
            widthValue = BORDER_PRESET_THICKNESS_600;
            break;
        }
        return widthValue;
    }
    
    /**
     * Inverse of convertWidthPrefixToWidthValue. For type 27 the string is parsed, multiplied by
     * 100 and truncated toward zero, so "1.5" gives 150; an unparsable string leaves 0. Otherwise
     * the string must equal a preset exactly, and anything else gives 0. A null string gives 0 on
     * both paths.
     */
    private int convertWidthValueToWidthPrefix(String _widthValue)
    {
        int widthPrefix = 0;
        if(_widthValue == null) {
            return widthPrefix;
        }
        
        // document type 27 stores the width directly in hundredths
        if(engine.getDocType() == 27) {
            try {
                widthPrefix = (int) (Float.parseFloat(_widthValue) * 100.0f);
            } catch(NumberFormatException exception) {
                CMLog.trace(exception.getStackTrace());
            }
            return widthPrefix;
        }
        
        switch(_widthValue)
        {
        case BORDER_PRESET_THICKNESS_25:
            widthPrefix = 2;
            break;
        case BORDER_PRESET_THICKNESS_50:
            widthPrefix = 4;
            break;
        case BORDER_PRESET_THICKNESS_75:
            widthPrefix = 6;
            break;
        case BORDER_PRESET_THICKNESS_100:
            widthPrefix = 8;
            break;
        case BORDER_PRESET_THICKNESS_150:
            widthPrefix = 12;
            break;
        case BORDER_PRESET_THICKNESS_225:
            widthPrefix = 18;
            break;
        case BORDER_PRESET_THICKNESS_300:
            widthPrefix = 24;
            break;
        case BORDER_PRESET_THICKNESS_450:
            widthPrefix = 36;
            break;
        case BORDER_PRESET_THICKNESS_600:
            widthPrefix = 48;
            break;
        }
        return widthPrefix;
    }
    
    /**
     * Accepts line styles 1, 3 and 6 through 23. fetch reports any other stored style, such as 0,
     * 2, 4 or 5, as 1.
     */
    private boolean isLineStyleValue(int _lineStyle)
    {
        boolean result = true;
        
        switch(_lineStyle)
        {
        case 1:
        case 3:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
            result = true;
            break;
        default:
            result = false;
            break;
        }
        
        return result;
    }
        
    /**
     * Memo targets get the disabled state without the header/footer state being consulted. For
     * other targets the engine's header/footer record decides: with no record the base result is
     * returned, and a type of 1 or 2 gives the disabled state.
     */
    @Override
    public CommandResult canUse(int _eventType, CommandTarget _target)
    {
        boolean useable = false;
        switch(_target)
        {
        case eObjCtrMemo:
        case eObjCtrMemoTextCaret:
        case eObjCtrMemoTextSelect:
            useable = true;
            break;
        default:
            {
                EV.HEADER_FOOTER_EDIT editHeaderFooter = engine.getHeaderFooterEdit();
                if(editHeaderFooter==null) {
                    return super.canUse(_eventType, _target);
                }
                useable = editHeaderFooter.eHeaderFooterType == 1 || editHeaderFooter.eHeaderFooterType == 2;
            }
            break;
        }
        
        if(useable) {    
            return CommandResult.withState(UseState.DISABLED.ordinal());
        }
        
        return super.canUse(_eventType, _target);
    }

    @Override
    public CommandResult fetch(Bundle _outBundle)
    {
        // Selector 2 matches the nSelector that fire writes back, so both methods work on the same
        // border record.
        EV.WORDBORDER borderInfo = engine.getWordBorder(2);
        
        if(borderInfo == null) {
            return CommandResult.empty();
        }

        {
            // Only the top side supplies style, thickness and colour, because fire always writes
            // the same three values to all four sides. A record whose sides differ is therefore
            // shown as its top side.
            _outBundle.putInt("sub-type", borderInfo.nBorderType);
            int lineStyle = isLineStyleValue(borderInfo.stTopBorder.nLineStyle) == true
                ? borderInfo.stTopBorder.nLineStyle
                    : 1;
                _outBundle.putInt("word-border-line-style", lineStyle);
                // Stores null when the prefix has no preset and the document type is not 27.
                _outBundle.putString("thickness", convertWidthPrefixToWidthValue(borderInfo.stTopBorder.nWidthPrefix));
                _outBundle.putInt("color", borderInfo.stTopBorder.nColor);
                
                
                _outBundle.putInt("margin-top", borderInfo.stTopBorder.nSpace);
                
                _outBundle.putInt("margin-left", borderInfo.stLeftBorder.nSpace);
                
                _outBundle.putInt("margin-bottom", borderInfo.stBottomBorder.nSpace);
                
                _outBundle.putInt("margin-right", borderInfo.stRightBorder.nSpace);
                
        }
        
        return CommandResult.of(_outBundle);
    }

    @Override
    public CommandResult fire(Bundle _inBundle)
    {
        // Returns empty when the engine has no border record.
        EV.WORDBORDER borderInfo = engine.getWordBorder(2);
        if(borderInfo == null) {
            return CommandResult.empty();
        }
        
        // The record returned by the engine is edited in place, so any field not assigned below
        // keeps the value the engine gave.
        borderInfo.nSelector = 2;
        borderInfo.nBorderType = _inBundle.getInt("sub-type");
        
        // A missing style or colour key reads as 0, and an absent or unrecognised thickness
        // converts to 0. These values are written to the sides as given.
        int lineStyle = _inBundle.getInt("word-border-line-style");
        int thickness = convertWidthValueToWidthPrefix(_inBundle.getString("thickness"));
        int color = _inBundle.getInt("color");
        
        // Every side gets bExist true, so firing always turns on all four borders. Only nSpace
        // differs per side; it comes from that side's own margin key, with 0 as the default.
        borderInfo.stTopBorder.bExist = true;
        borderInfo.stTopBorder.nLineStyle = lineStyle;
        borderInfo.stTopBorder.nWidthPrefix = thickness;
        borderInfo.stTopBorder.nColor = color;
        borderInfo.stTopBorder.nSpace = _inBundle.getInt("margin-top", 0);
        
        borderInfo.stLeftBorder.bExist = true;
        borderInfo.stLeftBorder.nLineStyle = lineStyle;
        borderInfo.stLeftBorder.nWidthPrefix = thickness;
        borderInfo.stLeftBorder.nColor = color;
        borderInfo.stLeftBorder.nSpace = _inBundle.getInt("margin-left", 0);
        
        borderInfo.stBottomBorder.bExist = true;
        borderInfo.stBottomBorder.nLineStyle = lineStyle;
        borderInfo.stBottomBorder.nWidthPrefix = thickness;
        borderInfo.stBottomBorder.nColor = color;
        borderInfo.stBottomBorder.nSpace = _inBundle.getInt("margin-bottom", 0);
        
        borderInfo.stRightBorder.bExist = true;
        borderInfo.stRightBorder.nLineStyle = lineStyle;
        borderInfo.stRightBorder.nWidthPrefix = thickness;
        borderInfo.stRightBorder.nColor = color;
        borderInfo.stRightBorder.nSpace = _inBundle.getInt("margin-right", 0);

        // nOffsetFrom is set to 1 only for a nonzero border type; with type 0 it keeps the value
        // the engine returned.
        if (borderInfo.nBorderType != 0)
            borderInfo.nOffsetFrom = 1;
        
        engine.setWordBorder(borderInfo);

        return CommandResult.success();
    }
}
