/*
 * Reads and writes the column count and the line-between-columns flag through the engine's paper
 * info. fetch reports eColumnLineStyle as a boolean and nColNum as the count. fire reads the
 * current paper info, derives the column type from the count, sets equal widths and the line
 * style, and writes the record back with mask 264.
 */
package com.privenex.office.evengine.commands.word;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class WordPageColumnOptionCommand
extends BaseCommand
{
    private EngineBase engine;

    public WordPageColumnOptionCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    @Override
    public CommandResult fetch(Bundle _outBundle)
    {
        EV.PAPER_INFO paperInfo = EVInfoFactory.getPaperInfo();
        engine.getPaperInfo(paperInfo);
        
        if(paperInfo == null) {
            return CommandResult.empty();
        }
       
        Bundle bundle = new Bundle();
        {
            bundle.putBoolean("page-column-line-between", paperInfo.eColumnLineStyle != 0);
            bundle.putInt("page-column-count", paperInfo.nColNum);
        }
        
        return CommandResult.of(bundle);
    }

    @Override
    public CommandResult fire(Bundle _inBundle)
    {
        EV.PAPER_INFO paperInfo = EVInfoFactory.getPaperInfo();
        engine.getPaperInfo(paperInfo);
        
        if(paperInfo == null) {
            return CommandResult.empty();
        }

        int column = _inBundle.getInt("page-column-count");
        {
            // The count picks the column type: 1, 2 and 3 become 0, 1 and 2. Any other count, such
            // as 4 or the 0 read from a missing key, becomes 5. nColNum keeps the raw count either
            // way.
            switch (column) {
            case 1:
                paperInfo.eColumnType = 0;
                break;
            case 2:
                paperInfo.eColumnType = 1;
                break;
            case 3:
                paperInfo.eColumnType = 2;
                break;
            default:
                paperInfo.eColumnType = 5;
                break;
            }
            paperInfo.bEqualWidth = true;
            paperInfo.nColNum = column;
            
            // true stores line style 1; false or a missing key stores 0.
            boolean betzero = _inBundle.getBoolean("page-column-line-between");
            if(betzero) {
                paperInfo.eColumnLineStyle = 1;
            } else {
                paperInfo.eColumnLineStyle = 0;
            }
        }
        
        paperInfo.nPaperMask =  264;
        paperInfo.eMenuType = 3;
        paperInfo.ePaperApply = 3;
        
        // The same value 264 (0x108) goes into both nPaperMask and the mask argument.
        engine.setPaperInfo(264, paperInfo);
        
        return CommandResult.success();
    }
}
