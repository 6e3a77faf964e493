package com.privenex.office.evengine.commands.word;

import com.privenex.office.evengine.EVInfoFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

/**
 * Page layout command. fetch reports orientation, size, margin preset, margins in centimetres,
 * columns and section mode. fire changes only the fields that differ from the current paper info.
 */
public class WordPageLayoutOptionCommand
extends BaseCommand
{
    /**
     * Returned by the string-to-engine converters for a null, empty or unknown string. In fire, a
     * field whose value is NONE is left unchanged.
     */
    private final int NONE = -1;
    private EngineBase engine;

    public WordPageLayoutOptionCommand(EngineBase engine)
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
        
        Bundle bundle = new Bundle();
        {
            // Unknown engine values come back as "none", which the fire converters map to NONE.
            // Sending a fetched bundle back therefore leaves those fields unchanged.
            bundle.putString("word-page-orientation", getCommandValueToPageOrientation(paperInfo.nPageDirection));
            bundle.putString("word-page-size", getCommandValueToPageSize(paperInfo.nPaperSize));
            bundle.putString("word-page-margin", getCommandValueToPageMargin(paperInfo.ePaperMargin));
            // Margins are stored in twips and reported in centimetres.
            bundle.putFloat("margin-top", CommandDispatcher.twipsToCm(paperInfo.nTop));
            bundle.putFloat("margin-bottom", CommandDispatcher.twipsToCm(paperInfo.nBottom));
            bundle.putFloat("margin-left", CommandDispatcher.twipsToCm(paperInfo.nLeft));
            bundle.putFloat("margin-right", CommandDispatcher.twipsToCm(paperInfo.nRight));
            // The column string comes from the count nColNum, so counts above 3 read as "custom".
            bundle.putString("word-page-column", getEngineValueToPageColumnNumber(paperInfo.nColNum));
            bundle.putBoolean("page-column-line-between", paperInfo.eColumnLineStyle != 0);
            bundle.putInt("page-column-count", paperInfo.nColNum);
            // Reports whether section mode is 1. fire reads a different key,
            // "word-page-layout-apply-to", as a string.
            bundle.putBoolean("word-page-layout-apply-to-section", engine.getSectionDocumentInfo() == 1);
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
        
        int pageOrientation = getEngineValueToPageOrientation(_inBundle.getString("word-page-orientation"));
        int pageSize = getEngineValueToPageSize(_inBundle.getString("word-page-size"));
        int pageMargin = getEngineValueToPageMargin(_inBundle.getString("word-page-margin"));
        int pageColumn = getEngineValueToPageColumn(_inBundle.getString("word-page-column"));
        int columnCount = _inBundle.getInt("page-column-count");
        // A missing or unknown apply-to string gives NONE (-1), which is still written to
        // ePaperApply below.
        int applyTo = getEngineValueToApplyTo(_inBundle.getString("word-page-layout-apply-to"));
        
        // paperMask collects only the bits changed in this call and is passed to setPaperInfo.
        // Changing orientation and size, for example, gives 4 | 1 = 5. The same bits are OR-ed
        // into nPaperMask, which keeps any bits it already held.
        int paperMask = 0;
        
        // Orientation
        if(pageOrientation != NONE && pageOrientation != paperInfo.nPageDirection) {
            paperInfo.nPageDirection = pageOrientation;
            paperMask |= 4;
            paperInfo.nPaperMask |= 4;
        }
        
        // PaperSize
        if(pageSize != NONE && pageSize != paperInfo.nPaperSize) {
            paperInfo.nPaperSize = pageSize;
            paperMask |= 1;
            paperInfo.nPaperMask |= 1;
        }
        
        // PageMargin
        if(pageMargin != NONE && pageMargin != paperInfo.ePaperMargin) {
            paperInfo.ePaperMargin = pageMargin;
            paperMask |= 2;
            paperInfo.nPaperMask |= 2;
        }
        
        // pageTop, pageBottom, PageLeft, pageRight
        if(pageMargin == 0) {
            int top = CommandDispatcher.cmToTwips(_inBundle.getFloat("margin-top"));
            int bottom = CommandDispatcher.cmToTwips(_inBundle.getFloat("margin-bottom"));
            int left = CommandDispatcher.cmToTwips(_inBundle.getFloat("margin-left"));
            int right = CommandDispatcher.cmToTwips(_inBundle.getFloat("margin-right"));
            
            if(top != paperInfo.nTop || bottom != paperInfo.nBottom || left != paperInfo.nLeft || right != paperInfo.nRight) {
                paperMask |= 2;
                paperInfo.nPaperMask |= 2;
            }
            
            paperInfo.nTop = top;
            paperInfo.nBottom = bottom;
            paperInfo.nLeft = left;
            paperInfo.nRight = right;
        }
        
        // ColumnType, ColumnCount
        if(pageColumn != NONE && (pageColumn != paperInfo.eColumnType || pageColumn == 5) && columnCount != paperInfo.nColNum) {
            paperInfo.eColumnType = pageColumn;
            paperInfo.nColNum = columnCount;
            paperMask |= 8;
            paperInfo.nPaperMask |= 0x108;
        }
        
        // eColumnLineStyle
        if(_inBundle.getBoolean("page-column-line-between")) {
            if(paperInfo.eColumnLineStyle != 1) {
                paperMask |= 0x108;
                paperInfo.nPaperMask |= 0x108;
                paperInfo.eColumnLineStyle = 1;
            }
        } else {
            if(paperInfo.eColumnLineStyle != 0) {
                paperMask |= 0x108;
                paperInfo.nPaperMask |= 0x108;
                paperInfo.eColumnLineStyle = 0;
            }
        }
        
        // Set unconditionally, even when nothing changed and paperMask stays 0.
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = applyTo;
        
        engine.setPaperInfo(paperMask, paperInfo);
        
        return CommandResult.success();
    }
    
    /**
     * @brief 레이아웃 적용 범위를 설정하기 위한 커맨드 인자를 엔진에서 대응하는 값으로 변환한다<br>
     *        커맨드 인자 String to EV int
     * @param _commandValue 레이아웃 적용 범위에 대한 커맨드 설정값
     * @return 커맨드 설정값에 대응하는 엔진 설정값
     */
    private int getEngineValueToApplyTo(String _commandValue)
    {
        if(TextUtils.isEmpty(_commandValue)) {
            return NONE;
        }
       
        int engineValue = NONE;
        switch(_commandValue)
        {
        case "this-section":
            engineValue = 1;
            break;
        
        case "this-point-forward":
            engineValue = 2;
            break;
            
        case "whole-document":
            engineValue = 3;
            break;
        }
        
        return engineValue;
    }
    
    /**
     * @brief 단의 수 커맨드 인자를 엔진에서 대응하는 값으로 변환한다<br>
     *        커맨드 인자 String to EV int
     * @param _commandValue 단의 수에 대한 커맨드 설정값
     * @return 커맨드 설정값에 대응하는 엔진 설정값
     */
    private int getEngineValueToPageColumn(String _commandValue)
    {
        if(TextUtils.isEmpty(_commandValue)) {
            return NONE;
        }
        
        int engineValue = NONE;
        // These are column types (0, 1, 2, 5), not counts; the count travels separately in
        // "page-column-count".
        switch(_commandValue)
        {
        case "column-one":
            engineValue = 0;
            break;
            
        case "column-two":
            engineValue = 1;
            break;
            
        case "column-three":
            engineValue = 2;
            break;
            
        case "custom":
            engineValue = 5;
            break;
        }
        
        return engineValue;
    }

    /**
     * @brief 페이지 여백을 설정하기 위한 커맨드 인자를 엔진에서 대응하는 값으로 변환한다<br>
     *        커맨드 인자 String to EV int
     * @param _commandValue 페이지 여백에 대한 커맨드 설정값
     * @return 커맨드 설정값에 대응하는 엔진 설정값
     */
    private int getEngineValueToPageMargin(String _commandValue)
    {
        if(TextUtils.isEmpty(_commandValue)) {
            return NONE;
        }
        
        int engineValue = NONE;
        // "custom" maps to 0, the value that makes fire read the four explicit margins.
        switch(_commandValue)
        {
        case "narrow":
            engineValue = 2;
            break;
            
        case "basic":
            engineValue = 1;
            break;
            
        case "wide":
            engineValue = 4;
            break;
            
        case "custom":
            engineValue = 0;
            break;
        }
        
        return engineValue;
    }

    /**
     * @brief 페이지 크기를 설정하기 위한 커맨드 인자를 엔진에서 대응하는 값으로 변환한다<br>
     *        커맨드 인자 String to EV int
     * @param _commandValue 페이지 크기에 대한 커맨드 설정값
     * @return 커맨드 설정값에 대응하는 엔진 설정값
     */
    private int getEngineValueToPageSize(String _commandValue)
    {
        if(TextUtils.isEmpty(_commandValue)) {
            return NONE;
        }
        
        int engineValue = NONE;
        // Keep these codes in step with getCommandValueToPageSize so that a fetched value maps
        // back to the same code.
        switch(_commandValue)
        {
        case "a3":
            engineValue = 13;
            break;
            
        case "a4":
            engineValue = 14;
            break;
            
        case "a5":
            engineValue = 15;
            break;
            
        case "letter":
            engineValue = 35;
            break;
        }
        
        return engineValue;
    }

    /**
     * @brief 페이지 방향을 설정하기 위한 커맨드 인자를 엔진에서 대응하는 값으로 변환한다<br>
     *        커맨드 인자 String to EV int
     * @param _commandValue 페이지 방향에 대한 커맨드 설정값
     * @return 커맨드 설정값에 대응하는 엔진 설정값
     */
    private int getEngineValueToPageOrientation(String _commandValue)
    {
        if(TextUtils.isEmpty(_commandValue)) {
            return NONE;
        }
       
        int engineValue = NONE;
        switch(_commandValue)
        {
        case "portrait":
            engineValue = 0;
            break;
        case "landscape":
            engineValue = 1;
            break;
        }
        
        return engineValue;
    }
    
    
    /**
     * @brief 페이지 방향을 설정하기 위한 엔진 인자를 커맨드에서 대응하는 값으로 변환한다<br>
     *        엔진 인자 EV int to String
     * @param _engineValue 페이지 방향에 대한 엔진 설정값
     * @return 엔진 설정값에 대응하는 커맨드 설정값
     */
    private String getCommandValueToPageOrientation(int _engineValue)
    {
        switch(_engineValue)
        {
        case 0:
            return "portrait";
            
        case 1:
            return "landscape";
            
        default:
            return "none";
        }
    }
    
    /**
     * @brief 페이지 크기를 설정하기 위한 엔진 인자를 커맨드에서 대응하는 값으로 변환한다<br>
     *        엔진 인자 EV int to String
     * @param _engineValue 페이지 크기에 대한 엔진 설정값
     * @return 엔진 설정값에 대응하는 커맨드 설정값
     */
    private String getCommandValueToPageSize(int _engineValue)
    {
        switch(_engineValue)
        {
        case 13:
            return "a3";
            
        case 14:
            return "a4";
            
        case 15:
            return "a5";
            
        case 35:
            return "letter";
            
        default:
            return "none";
            
        }
    }
    
    /**
     * @brief 페이지 여백을 설정하기 위한 엔진 인자를 커맨드에서 대응하는 값으로 변환한다<br>
     *        엔진 인자 EV int to String
     * @param _engineValue 페이지 여백에 대한 엔진 설정값
     * @return 엔진 설정값에 대응하는 커맨드 설정값
     */
    private String getCommandValueToPageMargin(int _engineValue)
    {
        switch(_engineValue)
        {
        case 2:
            return "narrow";
            
        case 1:
            return "basic";
            
        case 4:
            return "wide";
            
        case 0:
            return "custom";
            
        default:
            return "none";
        }
    }
    
    /**
     * @brief 단의 종류를 설정하기 위한 엔진 인자를 커맨드에서 대응하는 값으로 변환한다<br>
     *        엔진 인자 EV int to String
     * @param _engineValue 단의 종류에 대한 엔진 설정값
     * @return 엔진 설정값에 대응하는 커맨드 설정값
     */
    private String getCommandValueToPageColumn(int _engineValue)
    {
        switch(_engineValue)
        {
        case 0:
            return "column-one";
            
        case 1:
            return "column-two";
            
        case 2:
            return "column-three";
            
        default:
            return "custom";
        }
    }
    
    /**
     * @brief 단의 수를 설정하기 위한 엔진 인자를 커맨드에서 대응하는 값으로 변환한다<br>
     *        엔진 인자 EV int to String
     * @param _engineValue 단의 수에 대한 엔진 설정값
     * @return 엔진 설정값에 대응하는 커맨드 설정값
     */
    private String getEngineValueToPageColumnNumber(int _engineValue)
    {
        switch(_engineValue)
        {
        case 1:
            return "column-one";
            
        case 2:
            return "column-two";
            
        case 3:
            return "column-three";
            
         default:
             return "custom";
         }
    }

    
    
}
