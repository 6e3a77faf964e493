/*
 * Gives one PDF shape drop-down its settings key and label from a shape name fixed at
 * construction; every shape shares the PDF_SHAPE command.
 */
package com.privenex.ribbon.control.dropdown;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import unnamed.ViewCommand;

/** The drop-down of one PDF shape annotation: line, arrow, pencil, rectangle, oval or textbox. */
public class DdPDFShape extends DdPDFShapeAnnotation {
    /**
     * The shape name is also the annotation settings key, so each shape keeps its own settings.
     */
    private final String mShape;

    public DdPDFShape(RibbonControlStyle style, String shape) {
        super(style);
        mShape = shape;
    }

    public static DdPDFShape createInstance(RibbonControlStyle style, String shape) {
        return new DdPDFShape(style, shape);
    }

    @Override
    public String getAnnotationSettingKey() { return mShape; }

    @Override
    public String initCommand() { return ViewCommand.PDF_SHAPE; }

    @Override
    public int initTextResource() {
        switch (mShape) {
            case "line": return R.string.ribbon_pdf_shape_line;
            case "arrow": return R.string.ribbon_pdf_shape_arrow;
            case "pencil": return R.string.ribbon_pdf_shape_pencil;
            case "rectangle": return R.string.ribbon_pdf_shape_rectangle;
            case "oval": return R.string.ribbon_pdf_shape_oval;
            // Any name other than the five above falls through to the textbox label.
            default: return R.string.ribbon_pdf_shape_textbox;
        }
    }
}
