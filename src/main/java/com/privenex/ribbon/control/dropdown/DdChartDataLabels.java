/*
 * Builds a ribbon dropdown for choosing where chart data labels go, with a separate group of
 * toggle buttons for each chart family. doLayoutDropDown creates every group's buttons in one
 * shared box and tags each button's view with the ordinal of a CHART_DATA_LABEL_TYPE constant.
 * updateDropDownState reads the current chart's properties from the listener. It hides every
 * group, then re-shows only the buttons named in the sub-type list, within the group whose type
 * matches, and selects the button whose ordinal equals the reported value. A click closes the
 * dropdown and sends that button's ordinal back to the listener, so buttons and properties share
 * the same integer codes.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

import unnamed.ViewCommand;

/**
 * Every toggle button built here registers this instance as its click listener, so all label
 * choices go through onClick, whichever chart group the button belongs to.
 */
public class DdChartDataLabels extends RibbonDropDown implements View.OnClickListener {
    /**
     * The ordinals, not the names, are the codes exchanged with the listener: each is stored as a
     * view tag, sent in the click bundle under "type" and compared with the "value" property.
     * Counting runs HIDE=0, OUTSIDE=1, INSIDE=2, CENTER=3, AXES_SIDE=4, TOP=5, BOTTOM=6, LEFT=7,
     * RIGHT=8, BASE_FIT=9, SHOW=10. Inserting or reordering a constant shifts every later code on
     * both sides. BASE_FIT has no button in this dropdown.
     */
    public enum CHART_DATA_LABEL_TYPE {
        HIDE, OUTSIDE, INSIDE, CENTER, AXES_SIDE, TOP, BOTTOM, LEFT, RIGHT, BASE_FIT, SHOW
    }

    /**
     * One constant per chart family that has its own button group here; the scatter group also
     * serves bubble charts in updateDropDownState.
     */
    public enum CHART_TYPE {
        COLUMN, BAR, STOCK_RADAR_AREA, PIE, DOUGHNUT, LINE, SCATTER
    }

    /**
     * Column group of five buttons, built by createColumnChartDataLabels and refreshed by
     * updateColumnChartDataLabelsState. Like every button field below, these stay null until
     * doLayoutDropDown has run.
     */
    RibbonToggleButton mTbColumnChartDataLabelHide;
    RibbonToggleButton mTbColumnChartDataLabelOutside;
    RibbonToggleButton mTbColumnChartDataLabelInside;
    RibbonToggleButton mTbColumnChartDataLabelCenter;
    RibbonToggleButton mTbColumnChartDataLabelAxesSide;

    /**
     * Bar group, with the same five positions as the column group but with the horizontal icon
     * variants.
     */
    RibbonToggleButton mTbBarChartDataLabelHide;
    RibbonToggleButton mTbBarChartDataLabelOutside;
    RibbonToggleButton mTbBarChartDataLabelInside;
    RibbonToggleButton mTbBarChartDataLabelCenter;
    RibbonToggleButton mTbBarChartDataLabelAxesSide;

    /**
     * Shared by stock, radar and area charts, which offer only hide or show.
     */
    RibbonToggleButton mTbStockRadarAreaChartDataLabelHide;
    RibbonToggleButton mTbStockRadarAreaChartDataLabelShow;

    /**
     * Pie group of four positions; it has no axes-side choice.
     */
    RibbonToggleButton mTbPieChartDataLabelHide;
    RibbonToggleButton mTbPieChartDataLabelOutside;
    RibbonToggleButton mTbPieChartDataLabelInside;
    RibbonToggleButton mTbPieChartDataLabelCenter;

    /**
     * Doughnut charts get a single hide button and no placement choices.
     */
    RibbonToggleButton mTbDoughnutChartDataLabelHide;

    /**
     * Line group of six positions, using left, right, top and bottom instead of inside, outside or
     * axes-side.
     */
    RibbonToggleButton mTbLineChartDataLabelHide;
    RibbonToggleButton mTbLineChartDataLabelCenter;
    RibbonToggleButton mTbLineChartDataLabelLeft;
    RibbonToggleButton mTbLineChartDataLabelRight;
    RibbonToggleButton mTbLineChartDataLabelTop;
    RibbonToggleButton mTbLineChartDataLabelBottom;

    /**
     * Scatter group, also used for bubble charts, with the same six positions as the line group.
     */
    RibbonToggleButton mTbScatterBubbleChartDataLabelHide;
    RibbonToggleButton mTbScatterBubbleChartDataLabelCenter;
    RibbonToggleButton mTbScatterBubbleChartDataLabelLeft;
    RibbonToggleButton mTbScatterBubbleChartDataLabelRight;
    RibbonToggleButton mTbScatterBubbleChartDataLabelTop;
    RibbonToggleButton mTbScatterBubbleChartDataLabelBottom;

    /**
     * Passes no style to the superclass; createInstance uses the styled constructor instead.
     */
    public DdChartDataLabels() {
    }

    /**
     * Hands the style straight to RibbonDropDown; createInstance calls this constructor.
     */
    public DdChartDataLabels(RibbonControlStyle rbCtrlStyle) {
        super(rbCtrlStyle);
    }

    /**
     * Builds the five bar buttons in the order Hide, Center, Inside, AxesSide, Outside. Each one
     * follows the same steps: create with PANEL style, set icon and label, register this as click
     * listener, build the control inside the box's view, tag the view with its label type's
     * ordinal, then add it to the box. The tag is set on the view obtained after
     * createRibbonControl has been called.
     */
    private void createBarChartDataLabels(RibbonPanelBox box) {
        mTbBarChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_none);
        mTbBarChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbBarChartDataLabelHide.setOnClickListener(this);
        mTbBarChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        // onClick reads this Integer tag back and sends it; for Hide the code is 0.
        mTbBarChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelHide);

        mTbBarChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_center);
        mTbBarChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbBarChartDataLabelCenter.setOnClickListener(this);
        mTbBarChartDataLabelCenter.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelCenter);

        mTbBarChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_top);
        mTbBarChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbBarChartDataLabelInside.setOnClickListener(this);
        mTbBarChartDataLabelInside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelInside);

        // AxesSide is tagged 4 and uses the horizontal bottom icon.
        mTbBarChartDataLabelAxesSide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelAxesSide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_bottom);
        mTbBarChartDataLabelAxesSide.setTextResource(R.string.ribbon_chart_data_labels_axes_side);
        mTbBarChartDataLabelAxesSide.setOnClickListener(this);
        mTbBarChartDataLabelAxesSide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelAxesSide.getView().setTag(CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelAxesSide);

        // Outside is tagged 1; its position last in this group follows the order of the calls.
        mTbBarChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_above);
        mTbBarChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbBarChartDataLabelOutside.setOnClickListener(this);
        mTbBarChartDataLabelOutside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelOutside);
    }

    /**
     * Same construction sequence and order as the bar group, but with the vertical icon variants.
     * The vertical above icon used for Outside is also the dropdown's own icon in
     * initIconResource.
     */
    private void createColumnChartDataLabels(RibbonPanelBox box) {
        mTbColumnChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_none);
        mTbColumnChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbColumnChartDataLabelHide.setOnClickListener(this);
        mTbColumnChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbColumnChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelHide);

        mTbColumnChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_center);
        mTbColumnChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbColumnChartDataLabelCenter.setOnClickListener(this);
        mTbColumnChartDataLabelCenter.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbColumnChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelCenter);

        // Inside is tagged 2 and uses the vertical top icon.
        mTbColumnChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_top);
        mTbColumnChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbColumnChartDataLabelInside.setOnClickListener(this);
        mTbColumnChartDataLabelInside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbColumnChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelInside);

        mTbColumnChartDataLabelAxesSide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelAxesSide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_bottom);
        mTbColumnChartDataLabelAxesSide.setTextResource(R.string.ribbon_chart_data_labels_axes_side);
        mTbColumnChartDataLabelAxesSide.setOnClickListener(this);
        mTbColumnChartDataLabelAxesSide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbColumnChartDataLabelAxesSide.getView().setTag(CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelAxesSide);

        mTbColumnChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_above);
        mTbColumnChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbColumnChartDataLabelOutside.setOnClickListener(this);
        mTbColumnChartDataLabelOutside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbColumnChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelOutside);
    }

    /**
     * Creates only a Hide button, tagged 0; it shares the circle none icon with the pie group's
     * Hide button.
     */
    private void createDoughnutChartDataLabels(RibbonPanelBox box) {
        mTbDoughnutChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbDoughnutChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_none);
        mTbDoughnutChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbDoughnutChartDataLabelHide.setOnClickListener(this);
        mTbDoughnutChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbDoughnutChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbDoughnutChartDataLabelHide);
    }

    /**
     * Factory that forwards the style to the styled constructor.
     */
    public static DdChartDataLabels createInstance(RibbonControlStyle rbCtrlStyle) {
        return new DdChartDataLabels(rbCtrlStyle);
    }

    /**
     * Builds six line buttons in the order Hide, Center, Left, Right, Top, Bottom, tagged 0, 3, 7,
     * 8, 5 and 6. updateLineChartDataLabelsState compares against the same codes.
     */
    private void createLineChartDataLabels(RibbonPanelBox box) {
        mTbLineChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_none);
        mTbLineChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbLineChartDataLabelHide.setOnClickListener(this);
        mTbLineChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelHide);

        mTbLineChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_center);
        mTbLineChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbLineChartDataLabelCenter.setOnClickListener(this);
        mTbLineChartDataLabelCenter.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelCenter);

        mTbLineChartDataLabelLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelLeft.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_left);
        mTbLineChartDataLabelLeft.setTextResource(R.string.ribbon_chart_data_labels_left);
        mTbLineChartDataLabelLeft.setOnClickListener(this);
        mTbLineChartDataLabelLeft.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelLeft.getView().setTag(CHART_DATA_LABEL_TYPE.LEFT.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelLeft);

        mTbLineChartDataLabelRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelRight.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_right);
        mTbLineChartDataLabelRight.setTextResource(R.string.ribbon_chart_data_labels_right);
        mTbLineChartDataLabelRight.setOnClickListener(this);
        mTbLineChartDataLabelRight.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelRight.getView().setTag(CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelRight);

        mTbLineChartDataLabelTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelTop.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_top);
        mTbLineChartDataLabelTop.setTextResource(R.string.ribbon_chart_data_labels_top);
        mTbLineChartDataLabelTop.setOnClickListener(this);
        mTbLineChartDataLabelTop.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelTop.getView().setTag(CHART_DATA_LABEL_TYPE.TOP.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelTop);

        mTbLineChartDataLabelBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelBottom.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_bottom);
        mTbLineChartDataLabelBottom.setTextResource(R.string.ribbon_chart_data_labels_bottom);
        mTbLineChartDataLabelBottom.setOnClickListener(this);
        mTbLineChartDataLabelBottom.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelBottom.getView().setTag(CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelBottom);
    }

    /**
     * Builds four pie buttons in the order Hide, Center, Inside, Outside, tagged 0, 3, 2 and 1,
     * using the circle icon variants.
     */
    private void createPieChartDataLabels(RibbonPanelBox box) {
        mTbPieChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_none);
        mTbPieChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbPieChartDataLabelHide.setOnClickListener(this);
        mTbPieChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelHide);

        mTbPieChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_center);
        mTbPieChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbPieChartDataLabelCenter.setOnClickListener(this);
        mTbPieChartDataLabelCenter.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelCenter);

        mTbPieChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_inner);
        mTbPieChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbPieChartDataLabelInside.setOnClickListener(this);
        mTbPieChartDataLabelInside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelInside);

        mTbPieChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_outer);
        mTbPieChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbPieChartDataLabelOutside.setOnClickListener(this);
        mTbPieChartDataLabelOutside.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelOutside);
    }

    /**
     * Mirrors the line group: six buttons, Hide, Center, Left, Right, Top, Bottom, with the same
     * tags but dot icons.
     */
    private void createScatterBubbleChartDataLabels(RibbonPanelBox box) {
        mTbScatterBubbleChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_none);
        mTbScatterBubbleChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbScatterBubbleChartDataLabelHide.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelHide);

        mTbScatterBubbleChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_center);
        mTbScatterBubbleChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbScatterBubbleChartDataLabelCenter.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelCenter.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelCenter);

        mTbScatterBubbleChartDataLabelLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelLeft.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_left);
        mTbScatterBubbleChartDataLabelLeft.setTextResource(R.string.ribbon_chart_data_labels_left);
        mTbScatterBubbleChartDataLabelLeft.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelLeft.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelLeft.getView().setTag(CHART_DATA_LABEL_TYPE.LEFT.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelLeft);

        mTbScatterBubbleChartDataLabelRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelRight.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_right);
        mTbScatterBubbleChartDataLabelRight.setTextResource(R.string.ribbon_chart_data_labels_right);
        mTbScatterBubbleChartDataLabelRight.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelRight.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelRight.getView().setTag(CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelRight);

        mTbScatterBubbleChartDataLabelTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelTop.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_top);
        mTbScatterBubbleChartDataLabelTop.setTextResource(R.string.ribbon_chart_data_labels_top);
        mTbScatterBubbleChartDataLabelTop.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelTop.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelTop.getView().setTag(CHART_DATA_LABEL_TYPE.TOP.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelTop);

        mTbScatterBubbleChartDataLabelBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelBottom.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_bottom);
        mTbScatterBubbleChartDataLabelBottom.setTextResource(R.string.ribbon_chart_data_labels_bottom);
        mTbScatterBubbleChartDataLabelBottom.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelBottom.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelBottom.getView().setTag(CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelBottom);
    }

    /**
     * Builds the two buttons for stock, radar and area charts. They reuse the column group's
     * vertical none and center icons, and Show carries its own label.
     */
    private void createStockRadarAreaChartDataLabels(RibbonPanelBox box) {
        mTbStockRadarAreaChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStockRadarAreaChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_none);
        mTbStockRadarAreaChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbStockRadarAreaChartDataLabelHide.setOnClickListener(this);
        mTbStockRadarAreaChartDataLabelHide.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        mTbStockRadarAreaChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbStockRadarAreaChartDataLabelHide);

        mTbStockRadarAreaChartDataLabelShow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStockRadarAreaChartDataLabelShow.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_center);
        mTbStockRadarAreaChartDataLabelShow.setTextResource(R.string.ribbon_chart_data_labels_show);
        mTbStockRadarAreaChartDataLabelShow.setOnClickListener(this);
        mTbStockRadarAreaChartDataLabelShow.createRibbonControl(mContext,
                (ViewGroup) box.getBoxView(), null);
        // SHOW is ordinal 10, the highest code any button in this dropdown sends.
        mTbStockRadarAreaChartDataLabelShow.getView().setTag(CHART_DATA_LABEL_TYPE.SHOW.ordinal());
        box.addRibbonControl(mTbStockRadarAreaChartDataLabelShow);
    }

    /**
     * Resets all five bar buttons to GONE first, so they stay hidden when the chart is not a bar
     * chart, or when its sub-type list leaves an entry out. Without the reset, buttons revealed
     * for an earlier chart would remain shown. When isBar is false nothing else changes, including
     * each button's selected state.
     */
    private void updateBarChartDataLabelsState(boolean isBar, ArrayList<String> subType,
                                               int selectValue) {
        mTbBarChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelAxesSide.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelOutside.getView().setVisibility(View.GONE);

        if (isBar) {
            for (String type : subType) {
                // Unrecognised strings match no case and are skipped, and a duplicate just sets
                // VISIBLE again. A null entry would throw NullPointerException, as Java's string
                // switch does on null.
                switch (type) {
                    case "hide":
                        mTbBarChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbBarChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbBarChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbBarChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "axes-side":
                        mTbBarChartDataLabelAxesSide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Selection is set on all five buttons, so at most one is selected; for example,
            // selectValue 4 selects only AxesSide. A button can end up selected while hidden if
            // selectValue names it but subType did not.
            mTbBarChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbBarChartDataLabelCenter.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbBarChartDataLabelInside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbBarChartDataLabelAxesSide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
            mTbBarChartDataLabelOutside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Same contract as the bar update: hide all five, reveal those named in subType, then select
     * the one whose ordinal equals selectValue.
     */
    private void updateColumnChartDataLabelsState(boolean isColumn, ArrayList<String> subType,
                                                  int selectValue) {
        mTbColumnChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelAxesSide.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelOutside.getView().setVisibility(View.GONE);

        if (isColumn) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbColumnChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbColumnChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbColumnChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbColumnChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    // The sub-type string uses a hyphen, "axes-side", and does not match the enum
                    // constant's spelling.
                    case "axes-side":
                        mTbColumnChartDataLabelAxesSide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbColumnChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbColumnChartDataLabelCenter.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbColumnChartDataLabelInside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbColumnChartDataLabelAxesSide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
            mTbColumnChartDataLabelOutside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Here the Hide button's visibility comes straight from isDoughnut instead of being reset to
     * GONE. For a doughnut chart it is therefore shown even when "hide" is absent from subType,
     * and the loop can only repeat that.
     */
    private void updateDoughnutChartDataLabelsState(boolean isDoughnut, ArrayList<String> subType,
                                                    int selectValue) {
        mTbDoughnutChartDataLabelHide.getView().setVisibility(isDoughnut ? View.VISIBLE : View.GONE);

        if (isDoughnut) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbDoughnutChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Selected only when selectValue is 0, the HIDE ordinal.
            mTbDoughnutChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        }
    }

    /**
     * Recognises "hide", "center", "left", "right", "top" and "bottom". For example, sub-type
     * ["hide","outside"] on a line chart reveals only Hide, because "outside" has no case here.
     */
    private void updateLineChartDataLabelsState(boolean isLine, ArrayList<String> subType,
                                                int selectValue) {
        mTbLineChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelLeft.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelRight.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelTop.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelBottom.getView().setVisibility(View.GONE);

        if (isLine) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbLineChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbLineChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "left":
                        mTbLineChartDataLabelLeft.getView().setVisibility(View.VISIBLE);
                        break;
                    case "right":
                        mTbLineChartDataLabelRight.getView().setVisibility(View.VISIBLE);
                        break;
                    case "top":
                        mTbLineChartDataLabelTop.getView().setVisibility(View.VISIBLE);
                        break;
                    case "bottom":
                        mTbLineChartDataLabelBottom.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbLineChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbLineChartDataLabelCenter.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbLineChartDataLabelLeft.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.LEFT.ordinal());
            mTbLineChartDataLabelRight.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
            mTbLineChartDataLabelTop.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.TOP.ordinal());
            mTbLineChartDataLabelBottom.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        }
    }

    /**
     * Recognises "hide", "center", "inside" and "outside". A value of 4 (AXES_SIDE) selects none
     * of the four pie buttons.
     */
    private void updatePieChartDataLabelsState(boolean isPie, ArrayList<String> subType,
                                               int selectValue) {
        mTbPieChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelOutside.getView().setVisibility(View.GONE);

        if (isPie) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbPieChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbPieChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbPieChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbPieChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbPieChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbPieChartDataLabelCenter.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbPieChartDataLabelInside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbPieChartDataLabelOutside.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Same strings and codes as the line update, applied to the scatter group. updateDropDownState
     * passes true here for both scatter and bubble charts.
     */
    private void updateScatterBubbleChartDataLabelsState(boolean isScatterBubble,
                                                         ArrayList<String> subType,
                                                         int selectValue) {
        mTbScatterBubbleChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelLeft.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelRight.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelTop.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelBottom.getView().setVisibility(View.GONE);

        if (isScatterBubble) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbScatterBubbleChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbScatterBubbleChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "left":
                        mTbScatterBubbleChartDataLabelLeft.getView().setVisibility(View.VISIBLE);
                        break;
                    case "right":
                        mTbScatterBubbleChartDataLabelRight.getView().setVisibility(View.VISIBLE);
                        break;
                    case "top":
                        mTbScatterBubbleChartDataLabelTop.getView().setVisibility(View.VISIBLE);
                        break;
                    case "bottom":
                        mTbScatterBubbleChartDataLabelBottom.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbScatterBubbleChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbScatterBubbleChartDataLabelCenter.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbScatterBubbleChartDataLabelLeft.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.LEFT.ordinal());
            mTbScatterBubbleChartDataLabelRight.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
            mTbScatterBubbleChartDataLabelTop.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.TOP.ordinal());
            mTbScatterBubbleChartDataLabelBottom.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        }
    }

    /**
     * isStock is true for stock, radar or area charts, as decided in updateDropDownState. Only
     * "hide" and "show" are recognised, so every placement string is skipped.
     */
    private void updateStockRadarAreaChartDataLabelsState(boolean isStock, ArrayList<String> subType,
                                                          int selectValue) {
        mTbStockRadarAreaChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbStockRadarAreaChartDataLabelShow.getView().setVisibility(View.GONE);

        if (isStock) {
            for (String type : subType) {
                switch (type) {
                    case "hide":
                        mTbStockRadarAreaChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    // "show" has no counterpart in the other groups; its selection code is 10, not
                    // 3 like Center.
                    case "show":
                        mTbStockRadarAreaChartDataLabelShow.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbStockRadarAreaChartDataLabelHide.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbStockRadarAreaChartDataLabelShow.getView().setSelected(selectValue
                    == CHART_DATA_LABEL_TYPE.SHOW.ordinal());
        }
    }

    @Override
    public void doLayoutDropDown(RibbonPanelBox box) {
        createColumnChartDataLabels(box);
        createBarChartDataLabels(box);
        createStockRadarAreaChartDataLabels(box);
        createLineChartDataLabels(box);
        createPieChartDataLabels(box);
        createDoughnutChartDataLabels(box);
        createScatterBubbleChartDataLabels(box);
    }

    @Override
    public String initCommand() {
        // Command identifier for this dropdown, taken from ViewCommand.
        return ViewCommand.CHART_DATA_LABELS;
    }

    @Override
    public int initDropDownWidth() {
        // Fixed width reported to the base class for the dropdown.
        return 280;
    }

    @Override
    public int initIconResource() {
        // Reuses the column group's vertical above image as the dropdown's own icon.
        return R.drawable.ribbon_big_ico_chart_idx_vert_above;
    }

    @Override
    public RibbonControlStyle initRibbonControlStyle() {
        // Chooses BAR style when the inherited mIsRibbonBar flag is set, PANEL otherwise.
        if (this.mIsRibbonBar)
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    public int initTextResource() {
        return R.string.ribbon_chart_data_labels;
    }

    @Override
    public void onClick(View view) {
        // The dropdown is dismissed before the command is sent, so the listener's handling runs
        // only after dismissDropDown has been called.
        dismissDropDown(mContainerDialogTag);

        // Each button's tag holds the ordinal of its CHART_DATA_LABEL_TYPE.
        Bundle bundle = new Bundle();
        // The cast unboxes the Integer tag; a click on the line group's Left button sends type 7.
        // In this class, every view that registers this listener was tagged in a create method.
        bundle.putInt("type", (int) view.getTag());
        // Sends the code under this dropdown's command; the listener decides how to apply it to
        // the chart.
        this.mListener.onCommand(this.mCommand, bundle);
    }

    @Override
    public void onPanelControlClick(View view) {
        // Panel clicks open the dropdown through pushDropDown with the clicked view.
        pushDropDown(view);
    }

    @Override
    public void onRibbonControlClick(View view) {
        // Ribbon clicks take the same path as panel clicks.
        pushDropDown(view);
    }

    @Override
    public void updateDropDownState() {
        // A null bundle returns at once, leaving every button's visibility and selection as it
        // was.
        Bundle bundle = this.mListener.getProperties(mCommand);
        if (bundle == null) return;

        // A missing or empty "type" also returns early, before any group is hidden.
        String typeChart = bundle.getString("type", "");
        if (TextUtils.isEmpty(typeChart)) return;

        // An empty or missing sub-type list returns early as well; continuing would hide every
        // group and reveal nothing.
        ArrayList<String> subType = bundle.getStringArrayList("sub-type");
        if (subType == null || subType.isEmpty()) return;

        // A missing "value" defaults to 0, the HIDE ordinal, so the active group's Hide button is
        // selected.
        int value = bundle.getInt("value", 0);

        // All seven updates run every time, each with its own type test, so each group first hides
        // itself and only the matching one reappears. The tests ignore case. For example, type
        // "Radar", sub-type ["hide","show"] and value 10 leave only the stock/radar/area buttons
        // visible, with Show selected. A type that no test recognises hides every button.
        updateColumnChartDataLabelsState(typeChart.equalsIgnoreCase("column"),
                subType, value);
        updateBarChartDataLabelsState(typeChart.equalsIgnoreCase("bar"),
                subType, value);
        updateStockRadarAreaChartDataLabelsState(typeChart.equalsIgnoreCase("stock")
                || typeChart.equalsIgnoreCase("radar")
                || typeChart.equalsIgnoreCase("area"), subType, value);
        updatePieChartDataLabelsState(typeChart.equalsIgnoreCase("pie"),
                subType, value);
        updateDoughnutChartDataLabelsState(typeChart.equalsIgnoreCase("doughnut"),
                subType, value);
        updateLineChartDataLabelsState(typeChart.equalsIgnoreCase("line"),
                subType, value);
        // Scatter and bubble charts share one group.
        updateScatterBubbleChartDataLabelsState(typeChart.equalsIgnoreCase("scatter") ||
                        typeChart.equalsIgnoreCase("bubble"),
                subType, value);
    }
}
