/*
 * A ribbon drop-down for strike-out PDF text annotations, built on DdPDFTextAnnotation. It
 * supplies only the specifics: red as the default color, the strikethrough icon, the
 * PDF_STRIKE_OUT command, the "strike-out" type string and the single strike-out label.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import unnamed.ViewCommand;

public class DdPDFStrikeOut extends DdPDFTextAnnotation {

    public DdPDFStrikeOut() {

    }

    public DdPDFStrikeOut(RibbonControlStyle nRibbonControlStyle) { super(nRibbonControlStyle); }

	/**
	 * Factory that passes the given control style to the constructor.
	 */
	public static DdPDFStrikeOut createInstance(RibbonControlStyle nRibbonControlStyle)
	{
		DdPDFStrikeOut dropDown = new DdPDFStrikeOut(nRibbonControlStyle);

		return dropDown;
	}

    @Override
    public int initDefaultTextAnnotationColor() { return Color.RED; }

    @Override
    public int initIconResource() {
        return R.drawable.ribbon_big_ico_pdf_strikethrough;
    }

    @Override
    public String initCommand() {
        return ViewCommand.PDF_STRIKE_OUT;
    }

    @Override
    public String getTextAnnotationType() { return "strike-out"; }

    @Override
    public int initTextResource() {
        return R.string.ribbon_font_strike_out_single;
    }
}
