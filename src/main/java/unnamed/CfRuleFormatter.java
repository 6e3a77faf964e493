/*
 * Turns a conditional-formatting rule record (EV.SHEET_EDIT_C_F) into two kinds of output: a small
 * visual preview drawn into a row view, and a localized one-line text description. Both static
 * entry points branch on the rule's integer eRuleType, and each branch reads only the property
 * group of the record that its type selects, so that group must be non-null. Colors in the record
 * are in BGR order and go through Utils.BGRtoRGB before they reach any drawable or text color. The
 * static methods reach the helper methods through the shared instance field. The date-period key
 * helper's index order must stay aligned with a resource array built in getRuleDescription.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.evengine.EV;
import com.privenex.branovex.R;
import com.privenex.util.Utils;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Holds the preview and description logic; it keeps no mutable fields, so every call depends only
 * on its arguments and the record it is given.
 */
public final class CfRuleFormatter {
    /**
     * Single instance through which the static methods call the non-static helpers isNumeric,
     * getIconSetResources and getDateRangeKey.
     */
    public static final CfRuleFormatter instance = new CfRuleFormatter();

    /**
     * Configures one preview row so that exactly one of four preview forms shows. Rule type 4
     * shows a color-scale gradient, 8 a data-bar swatch, 12 an icon strip, and every other type a
     * sample text styled with the rule's border, fill and text colors. Every branch sets the
     * visibility of all four children, so a view reused for a different rule type drops its
     * previous form instead of showing two at once.
     */
    public static final void applyRulePreview(View view, EV.SHEET_EDIT_C_F info) {
        GradientDrawable gradiantDrawable;
        GradientDrawable gradiantDrawable2;
        // Null arguments fail here with a Kotlin null-check exception naming the parameter, before
        // any view is touched.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(info, "info");
        // The row root must be a RelativeLayout or the cast throws ClassCastException. All four
        // children found by id beneath it must exist, because every branch calls setVisibility on
        // each one and a missing id would give a null.
        RelativeLayout vRateray = (RelativeLayout) view;
        LinearLayout llIconSet = (LinearLayout) vRateray.findViewById(R.id.ll_rule_type_icon);
        View vGradient = vRateray.findViewById(R.id.v_rule_type_gradient);
        View vSolid = vRateray.findViewById(R.id.v_rule_type_solid);
        TextView tvText = (TextView) vRateray.findViewById(R.id.v_rule_type_text);
        // Only this outer switch decides which preview form shows; the inner switch in the default
        // branch decides nothing but the colors of the text form.
        switch (info.eRuleType) {
            // Every type other than 4, 8 and 12 lands here, including types with no color group of
            // their own.
            default:
                // Hidden previews take no space in the layout.
                llIconSet.setVisibility(View.GONE);
                vGradient.setVisibility(View.GONE);
                vSolid.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                // Colors start at 0 so that a type not listed in the inner switch, such as 0 or
                // 19, still passes a defined value through the conversion instead of reading any
                // property group.
                int borderColor = 0;
                int fillColor = 0;
                int textColor = 0;
                // Picks the property group that holds this type's highlight colors. One shared
                // contains/compare group serves ten types (2, 3, 5, 6, 7, 10, 13, 14, 15 and 16).
                // The average, duplicate/unique, expression and top-N types each have their own
                // group.
                switch (info.eRuleType) {
                    case 1:
                        borderColor = info.aboveAverageProperty.nBorderColor;
                        fillColor = info.aboveAverageProperty.nFillColor;
                        textColor = info.aboveAverageProperty.nTextColor;
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 10:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        borderColor = info.containFormatOptionProperty.nBorderColor;
                        fillColor = info.containFormatOptionProperty.nFillColor;
                        textColor = info.containFormatOptionProperty.nTextColor;
                        break;
                    case 9:
                    case 18:
                        borderColor = info.dupUniqueProperty.nBorderColor;
                        fillColor = info.dupUniqueProperty.nFillColor;
                        textColor = info.dupUniqueProperty.nTextColor;
                        break;
                    case 11:
                        borderColor = info.expressionProperty.nBorderColor;
                        fillColor = info.expressionProperty.nFillColor;
                        textColor = info.expressionProperty.nTextColor;
                        break;
                    case 17:
                        borderColor = info.top10Property.nBorderColor;
                        fillColor = info.top10Property.nFillColor;
                        textColor = info.top10Property.nTextColor;
                        break;
                }
                // The record stores colors as BGR, and Android color ints are ARGB, so each color
                // is converted once here before any drawable or text color uses it.
                int textColorRGB = Utils.BGRtoRGB(textColor);
                int fillColorRGB = Utils.BGRtoRGB(fillColor);
                int borderColorRGB = Utils.BGRtoRGB(borderColor);
                // Both gradient stops are the same fill color, which gives a flat fill while
                // keeping a GradientDrawable so that a stroke can be added to the same background.
                gradiantDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{fillColorRGB, fillColorRGB});
                // Shape 0 is GradientDrawable.RECTANGLE, so the sample text sits in a plain box.
                gradiantDrawable.setShape(0);
                // A 2-pixel stroke in the converted border color outlines the box; the data-bar
                // branch uses the same width.
                gradiantDrawable.setStroke(2, borderColorRGB);
                tvText.setBackground(gradiantDrawable);
                tvText.setTextColor(textColorRGB);
                // The text is a fixed sample string from resources, so the preview shows the
                // rule's styling only, never the rule's own values.
                tvText.setText(R.string.sheet_conditional_rule_text_example);
                return;
            case 4:
                llIconSet.setVisibility(View.GONE);
                vGradient.setVisibility(View.VISIBLE);
                vSolid.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                // Color-scale stops come from the custom color-scale attributes of the cell-value
                // group, converted from BGR like every other color.
                int minColor = info.cellValueBaseProperty.colorScaleCustomAttr.nMinColor;
                int midColor = info.cellValueBaseProperty.colorScaleCustomAttr.nMidColor;
                int maxColor = info.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor;
                int minColorRGB = Utils.BGRtoRGB(minColor);
                int midColorRGB = Utils.BGRtoRGB(midColor);
                int maxColorRGB = Utils.BGRtoRGB(maxColor);
                // A nonzero midpoint type gives a three-stop gradient with the middle color placed
                // between min and max. With 0, the gradient runs straight from min to max and
                // nMidColor has no effect on the preview.
                if (info.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType != 0) {
                    gradiantDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{minColorRGB, midColorRGB, maxColorRGB});
                } else {
                    gradiantDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{minColorRGB, maxColorRGB});
                }
                // Unlike the text and data-bar previews, the color-scale swatch is drawn without a
                // stroke.
                gradiantDrawable2.setShape(0);
                vGradient.setBackground(gradiantDrawable2);
                return;
            case 8:
                llIconSet.setVisibility(View.GONE);
                vGradient.setVisibility(View.GONE);
                vSolid.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
                // bGradiant decides whether the swatch fades or is flat; only the positive fill
                // and border colors are drawn into it.
                boolean gradiant = info.cellValueBaseProperty.databarCustomAttr.bGradiant;
                int borderColor2 = info.cellValueBaseProperty.databarCustomAttr.nBorderColor;
                int fillColor2 = info.cellValueBaseProperty.databarCustomAttr.nFillColor;
                int negativeBorderColor = info.cellValueBaseProperty.databarCustomAttr.nNegativeBorderColor;
                int negativeFillColor = info.cellValueBaseProperty.databarCustomAttr.nNegativeFillColor;
                int borderColorRGB2 = Utils.BGRtoRGB(borderColor2);
                int negativeBorderColorRGB = Utils.BGRtoRGB(negativeBorderColor);
                int fillColorRGB2 = Utils.BGRtoRGB(fillColor2);
                int negativeFillColorRGB = Utils.BGRtoRGB(negativeFillColor);
                if (gradiant) {
                    // Gradient bars fade from the fill color at the left to -1 at the right. In
                    // Android's ARGB packing, a color int with all bits set is opaque white.
                    gradiantDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{fillColorRGB2, -1});
                } else {
                    // Both stops are the same fill color, giving a flat bar just as the text
                    // preview's background does.
                    gradiantDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{fillColorRGB2, fillColorRGB2});
                }
                gradiantDrawable.setShape(0);
                // The same 2-pixel outline as the text preview, drawn in the data bar's own
                // converted border color.
                gradiantDrawable.setStroke(2, borderColorRGB2);
                vSolid.setBackground(gradiantDrawable);
                return;
            case 12:
                llIconSet.setVisibility(View.VISIBLE);
                vGradient.setVisibility(View.GONE);
                vSolid.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                // The five icon slots in fixed left-to-right order. getIconSetResources always
                // returns exactly five entries, so index i lines up across both arrays and the
                // loop below cannot run past either one.
                View[] icons = {llIconSet.findViewById(R.id.v_rule_type_icon1), llIconSet.findViewById(R.id.v_rule_type_icon2), llIconSet.findViewById(R.id.v_rule_type_icon3), llIconSet.findViewById(R.id.v_rule_type_icon4), llIconSet.findViewById(R.id.v_rule_type_icon5)};
                // Called through the shared instance because this method is static and the lookup
                // is not.
                int[] iconRes = instance.getIconSetResources(info.cellValueBaseProperty.iconsetCustomAttr.nIconType);
                int i = 0;
                while (i < 5) {
                    // -1 marks a slot the set does not use. Clearing that slot's background,
                    // instead of skipping it, stops an icon left by an earlier call on the same
                    // view from lingering. For type 513, for example, slots 0 to 2 get arrow icons
                    // and slots 3 and 4 are cleared.
                    if (iconRes[i] != -1) {
                        icons[i].setBackgroundResource(iconRes[i]);
                    } else {
                        icons[i].setBackground(null);
                    }
                    i++;
                }
                return;
        }
    }

    // Matches an optionally negative integer or decimal number.
    public final boolean isNumeric(String str) {
        // The pattern is compiled again on every call and must match the whole string. "-3.5", "0"
        // and "42" pass, while "3.", ".5", "+1", "1e3", " 7" and "" all fail.
        return new Regex("^(?:(?:\\-{1})?\\d+(?:\\.{1}\\d+)?)$").matches(str);
    }

    /**
     * Maps an icon-set type code to five drawable ids in slot order, padding with -1 where the set
     * has fewer icons. Three-icon sets (513 to 520, 530, 531) fill slots 0 to 2. Four-icon sets
     * (521 to 525) fill slots 0 to 3. Five-icon sets (526 to 529, 532) fill all five. A new array
     * is built on each call.
     */
    public final int[] getIconSetResources(int nIconType) {
        int[] resources;
        // Some sets share drawables. 525 repeats the three traffic icons of 519 and adds
        // traffic_04. 529 is 523's four rate icons with rate_01 in front. 526 and 527 are the full
        // five-step versions of the colored and gray arrows.
        switch (nIconType) {
            case 513:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_color_01, R.drawable.p7_rb_ico_sheet_arrow_color_03, R.drawable.p7_rb_ico_sheet_arrow_color_05, -1, -1};
                break;
            case 514:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_gray_01, R.drawable.p7_rb_ico_sheet_arrow_gray_03, R.drawable.p7_rb_ico_sheet_arrow_gray_05, -1, -1};
                break;
            case 515:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_flag_01, R.drawable.p7_rb_ico_sheet_flag_02, R.drawable.p7_rb_ico_sheet_flag_03, -1, -1};
                break;
            case 516:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_sign_01, R.drawable.p7_rb_ico_sheet_sign_02, R.drawable.p7_rb_ico_sheet_sign_03, -1, -1};
                break;
            case 517:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_symbol_01, R.drawable.p7_rb_ico_sheet_symbol_02, R.drawable.p7_rb_ico_sheet_symbol_03, -1, -1};
                break;
            case 518:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_symbol_04, R.drawable.p7_rb_ico_sheet_symbol_05, R.drawable.p7_rb_ico_sheet_symbol_06, -1, -1};
                break;
            case 519:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_traffic_01, R.drawable.p7_rb_ico_sheet_traffic_02, R.drawable.p7_rb_ico_sheet_traffic_03, -1, -1};
                break;
            case 520:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_traffic_05, R.drawable.p7_rb_ico_sheet_traffic_06, R.drawable.p7_rb_ico_sheet_traffic_07, -1, -1};
                break;
            case 521:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_color_01, R.drawable.p7_rb_ico_sheet_arrow_color_02, R.drawable.p7_rb_ico_sheet_arrow_color_04, R.drawable.p7_rb_ico_sheet_arrow_color_05, -1};
                break;
            case 522:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_gray_01, R.drawable.p7_rb_ico_sheet_arrow_gray_02, R.drawable.p7_rb_ico_sheet_arrow_gray_04, R.drawable.p7_rb_ico_sheet_arrow_gray_05, -1};
                break;
            case 523:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_rate_02, R.drawable.p7_rb_ico_sheet_rate_03, R.drawable.p7_rb_ico_sheet_rate_04, R.drawable.p7_rb_ico_sheet_rate_05, -1};
                break;
            case 524:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_circle_01, R.drawable.p7_rb_ico_sheet_circle_02, R.drawable.p7_rb_ico_sheet_circle_03, R.drawable.p7_rb_ico_sheet_circle_04, -1};
                break;
            case 525:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_traffic_01, R.drawable.p7_rb_ico_sheet_traffic_02, R.drawable.p7_rb_ico_sheet_traffic_03, R.drawable.p7_rb_ico_sheet_traffic_04, -1};
                break;
            case 526:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_color_01, R.drawable.p7_rb_ico_sheet_arrow_color_02, R.drawable.p7_rb_ico_sheet_arrow_color_03, R.drawable.p7_rb_ico_sheet_arrow_color_04, R.drawable.p7_rb_ico_sheet_arrow_color_05};
                break;
            case 527:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_arrow_gray_01, R.drawable.p7_rb_ico_sheet_arrow_gray_02, R.drawable.p7_rb_ico_sheet_arrow_gray_03, R.drawable.p7_rb_ico_sheet_arrow_gray_04, R.drawable.p7_rb_ico_sheet_arrow_gray_05};
                break;
            case 528:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_quarter_01, R.drawable.p7_rb_ico_sheet_quarter_02, R.drawable.p7_rb_ico_sheet_quarter_03, R.drawable.p7_rb_ico_sheet_quarter_04, R.drawable.p7_rb_ico_sheet_quarter_05};
                break;
            case 529:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_rate_01, R.drawable.p7_rb_ico_sheet_rate_02, R.drawable.p7_rb_ico_sheet_rate_03, R.drawable.p7_rb_ico_sheet_rate_04, R.drawable.p7_rb_ico_sheet_rate_05};
                break;
            case 530:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_triangle_01, R.drawable.p7_rb_ico_sheet_triangle_02, R.drawable.p7_rb_ico_sheet_triangle_03, -1, -1};
                break;
            case 531:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_star_01, R.drawable.p7_rb_ico_sheet_star_02, R.drawable.p7_rb_ico_sheet_star_03, -1, -1};
                break;
            case 532:
                resources = new int[]{R.drawable.p7_rb_ico_sheet_box_01, R.drawable.p7_rb_ico_sheet_box_02, R.drawable.p7_rb_ico_sheet_box_03, R.drawable.p7_rb_ico_sheet_box_04, R.drawable.p7_rb_ico_sheet_box_05};
                break;
            default:
                // Any unknown code gets five -1 entries rather than a shorter or null array. This
                // keeps the length at five for the caller's fixed loop and makes applyRulePreview
                // clear every slot.
                resources = new int[]{-1, -1, -1, -1, -1};
                break;
        }
        return resources;
    }

    // Index 0 falls through to "yesterday", matching the order of the date resources.
    public final String getDateRangeKey(int dateRangeOption) {
        // Returns the time-period key for an index from 1 to 9; every other input, including
        // negatives and values of 10 or more, also yields "yesterday". getRuleDescription compares
        // these keys with the period stored in a rule using exact, case-sensitive equality, so
        // their spelling here must match that stored text character for character.
        switch (dateRangeOption) {
            case 1:
                return "today";
            case 2:
                return "tomorrow";
            case 3:
                return "last7Days";
            case 4:
                return "lastWeek";
            case 5:
                return "thisWeek";
            case 6:
                return "nextWeek";
            case 7:
                return "lastMonth";
            case 8:
                return "thisMonth";
            case 9:
                return "nextMonth";
            default:
                return "yesterday";
        }
    }

    /**
     * Builds a localized one-line summary of a rule. It returns null when the type has no branch,
     * such as 0, 2 or 10, and when a comparison or text rule carries an operator code not handled
     * below. It also returns null when a date rule's stored period matches none of the ten keys,
     * so callers must handle null. Most branches format a resource pattern with the rule's own
     * values.
     */
    public static final String getRuleDescription(Context context, EV.SHEET_EDIT_C_F info) {
        String strFirst;
        String strLast;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(info, "info");
        switch (info.eRuleType) {
            case 1:
                // The standard-deviation wording applies only for 1 to 3 deviations. A value of 0,
                // or any other value, falls through to the wording chosen by the above and equal
                // flags.
                int stDev = info.aboveAverageProperty.nStdDev;
                if (1 <= stDev && stDev < 4) {
                    // The chosen resource is a format pattern filled with nStdDev. For example,
                    // bAboveAverage true with nStdDev 2 formats the above-average pattern with the
                    // number 2.
                    int formatRes = info.aboveAverageProperty.bAboveAverage ? R.string.sheet_conditional_formatting_manage_rules_above_average : R.string.sheet_conditional_formatting_manage_rules_below_average;
                    String string = context.getString(formatRes);
                    Intrinsics.checkNotNullExpressionValue(string, "if (info.aboveAveragePro…nage_rules_below_average)");
                    StringCompanionObject stringFormatter = StringCompanionObject.INSTANCE;
                    Object[] objArr = {Integer.valueOf(info.aboveAverageProperty.nStdDev)};
                    // String.format uses the default locale when it renders the Integer argument.
                    String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    return format;
                }
                int ruleRes = 0;
                // The two flags give four combinations and four resources. For example,
                // bAboveAverage false with bEqualAverage true selects the below-or-equal-average
                // string.
                if (info.aboveAverageProperty.bAboveAverage && info.aboveAverageProperty.bEqualAverage) {
                    ruleRes = R.string.sheet_conditional_formatting_manage_rules_above_equal_average;
                } else if (info.aboveAverageProperty.bAboveAverage) {
                    ruleRes = R.string.sheet_conditional_formatting_manage_rules_above_not_equal_average;
                } else if (info.aboveAverageProperty.bEqualAverage) {
                    ruleRes = R.string.sheet_conditional_formatting_manage_rules_below_equal_average;
                } else {
                    ruleRes = R.string.sheet_conditional_formatting_manage_rules_below_not_equal_average;
                }
                return context.getString(ruleRes);
            case 4:
                // Types whose description does not depend on any rule parameter return a fixed
                // localized string.
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_color_scale);
            case 5:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_contains_blank);
            case 6:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_contains_error);
            case 8:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_data_bar);
            case 9:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_duplicate_value);
            case 12:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_icon_set);
            case 13:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_not_contains_blank);
            case 14:
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_not_contains_error);
            case 17:
                // bBottom only chooses the leading label; the rank is appended as a plain number,
                // without any formatting through a resource pattern.
                if (info.top10Property.bBottom) {
                    strFirst = context.getString(R.string.sheet_conditional_formatting_manage_rules_bottom);
                } else {
                    strFirst = context.getString(R.string.sheet_conditional_formatting_manage_rules_top);
                }
                // Rank 10 with bPercent true yields the top or bottom label followed by " 10%".
                // With bPercent false the result ends at " 10".
                strLast = strFirst + " " + info.top10Property.nRank;
                if (info.top10Property.bPercent) {
                    strLast = strLast + "%";
                }
                return strLast;
            default:
                // Reached by any type without its own case, including 0, 2, 10 and values above
                // 18.
                return null;
            case 3:
                // Cell-value comparison. Each operand is normalized before it is placed in the
                // operator's format pattern: a leading "=" is removed, then non-numeric text is
                // quoted.
                String strFormula1 = info.containFormatOptionProperty.szCFRuleFormula1;
                String strFormula2 = info.containFormatOptionProperty.szCFRuleFormula2;
                // Both formulas must be non-null, even for operators that use only the first one,
                // or these Kotlin checks throw before any formatting happens.
                Intrinsics.checkNotNullExpressionValue(strFormula1, "strFormula1");
                // indexOf returning 0 is a starts-with test. Only one leading "=" is removed, so
                // "==5" becomes "=5"; an empty formula has no "=" and stays empty.
                if (StringsKt.indexOf(strFormula1, "=", 0, false) == 0) {
                    strFormula1 = strFormula1.substring(1);
                    Intrinsics.checkNotNullExpressionValue(strFormula1, "this as java.lang.String).substring(startIndex)");
                }
                Intrinsics.checkNotNullExpressionValue(strFormula2, "strFormula2");
                if (StringsKt.indexOf(strFormula2, "=", 0, false) == 0) {
                    strFormula2 = strFormula2.substring(1);
                    Intrinsics.checkNotNullExpressionValue(strFormula2, "this as java.lang.String).substring(startIndex)");
                }
                Intrinsics.checkNotNullExpressionValue(strFormula1, "strFormula1");
                // A non-numeric operand that does not already begin with a double quote is wrapped
                // in quotes. "=abc" ends as abc inside quotes, while "=12" ends as 12. An empty
                // formula becomes just two quote characters, because isNumeric rejects "".
                if (!instance.isNumeric(strFormula1)) {
                    Intrinsics.checkNotNullExpressionValue(strFormula1, "strFormula1");
                    // Only the first character is checked, so an operand that starts with a quote
                    // is left as is even if it does not end with one.
                    if (StringsKt.indexOf(strFormula1, "\"", 0, false) != 0) {
                        strFormula1 = "\"" + strFormula1 + "\"";
                    }
                }
                Intrinsics.checkNotNullExpressionValue(strFormula2, "strFormula2");
                if (!instance.isNumeric(strFormula2)) {
                    Intrinsics.checkNotNullExpressionValue(strFormula2, "strFormula2");
                    if (StringsKt.indexOf(strFormula2, "\"", 0, false) != 0) {
                        strFormula2 = "\"" + strFormula2 + "\"";
                    }
                }
                // Between and not-between fill both operands, first then second; the equality and
                // ordering operators use only the first. Any other code returns null, including
                // 257, 259, 260 and 267, which only the text branch below handles.
                switch (info.containFormatOptionProperty.nOperatorType) {
                    case 258:
                        StringCompanionObject stringFormatter2 = StringCompanionObject.INSTANCE;
                        String string2 = context.getString(R.string.sheet_conditional_formatting_manage_rules_between);
                        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…ing_manage_rules_between)");
                        Object[] objArr2 = {strFormula1, strFormula2};
                        String format2 = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
                        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                        return format2;
                    case 261:
                        StringCompanionObject stringFormatter3 = StringCompanionObject.INSTANCE;
                        String string3 = context.getString(R.string.sheet_conditional_formatting_manage_rules_equal);
                        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…tting_manage_rules_equal)");
                        Object[] objArr3 = {strFormula1};
                        String format3 = String.format(string3, Arrays.copyOf(objArr3, objArr3.length));
                        Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
                        return format3;
                    case 262:
                        StringCompanionObject stringFormatter4 = StringCompanionObject.INSTANCE;
                        String string4 = context.getString(R.string.sheet_conditional_formatting_manage_rules_greater_than);
                        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.stri…anage_rules_greater_than)");
                        Object[] objArr4 = {strFormula1};
                        String format4 = String.format(string4, Arrays.copyOf(objArr4, objArr4.length));
                        Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                        return format4;
                    case 263:
                        StringCompanionObject stringFormatter5 = StringCompanionObject.INSTANCE;
                        String string5 = context.getString(R.string.sheet_conditional_formatting_manage_rules_greater_than_or_equal);
                        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.stri…es_greater_than_or_equal)");
                        Object[] objArr5 = {strFormula1};
                        String format5 = String.format(string5, Arrays.copyOf(objArr5, objArr5.length));
                        Intrinsics.checkNotNullExpressionValue(format5, "format(format, *args)");
                        return format5;
                    case 264:
                        StringCompanionObject stringFormatter6 = StringCompanionObject.INSTANCE;
                        String string6 = context.getString(R.string.sheet_conditional_formatting_manage_rules_less_than);
                        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.stri…g_manage_rules_less_than)");
                        Object[] objArr6 = {strFormula1};
                        String format6 = String.format(string6, Arrays.copyOf(objArr6, objArr6.length));
                        Intrinsics.checkNotNullExpressionValue(format6, "format(format, *args)");
                        return format6;
                    case 265:
                        StringCompanionObject stringFormatter7 = StringCompanionObject.INSTANCE;
                        String string7 = context.getString(R.string.sheet_conditional_formatting_manage_rules_less_than_or_equal);
                        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.stri…rules_less_than_or_equal)");
                        Object[] objArr7 = {strFormula1};
                        String format7 = String.format(string7, Arrays.copyOf(objArr7, objArr7.length));
                        Intrinsics.checkNotNullExpressionValue(format7, "format(format, *args)");
                        return format7;
                    case 266:
                        StringCompanionObject stringFormatter8 = StringCompanionObject.INSTANCE;
                        String string8 = context.getString(R.string.sheet_conditional_formatting_manage_rules_not_between);
                        Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.stri…manage_rules_not_between)");
                        Object[] objArr8 = {strFormula1, strFormula2};
                        String format8 = String.format(string8, Arrays.copyOf(objArr8, objArr8.length));
                        Intrinsics.checkNotNullExpressionValue(format8, "format(format, *args)");
                        return format8;
                    case 268:
                        StringCompanionObject stringFormatter10 = StringCompanionObject.INSTANCE;
                        String string10 = context.getString(R.string.sheet_conditional_formatting_manage_rules_not_equal);
                        Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.stri…g_manage_rules_not_equal)");
                        Object[] objArr10 = {strFormula1};
                        String format10 = String.format(string10, Arrays.copyOf(objArr10, objArr10.length));
                        Intrinsics.checkNotNullExpressionValue(format10, "format(format, *args)");
                        return format10;
                    default:
                        return null;
                }
            case 7:
            case 15:
                // Text-match rules pass the first formula as stored, without the "=" stripping or
                // quoting applied to comparisons. A null formula here reaches String.format, which
                // renders it as "null".
                String strFormula = info.containFormatOptionProperty.szCFRuleFormula1;
                // Each of the four handled codes formats its own pattern with the single text
                // operand; any other operator code returns null.
                switch (info.containFormatOptionProperty.nOperatorType) {
                    case 257:
                        StringCompanionObject stringFormatter11 = StringCompanionObject.INSTANCE;
                        String string11 = context.getString(R.string.sheet_conditional_formatting_manage_rules_begin_with);
                        Intrinsics.checkNotNullExpressionValue(string11, "context.getString(R.stri…_manage_rules_begin_with)");
                        Object[] objArr11 = {strFormula};
                        String format11 = String.format(string11, Arrays.copyOf(objArr11, objArr11.length));
                        Intrinsics.checkNotNullExpressionValue(format11, "format(format, *args)");
                        return format11;
                    case 259:
                        StringCompanionObject stringFormatter12 = StringCompanionObject.INSTANCE;
                        String string12 = context.getString(R.string.sheet_conditional_formatting_manage_rules_contains_text);
                        Intrinsics.checkNotNullExpressionValue(string12, "context.getString(R.stri…nage_rules_contains_text)");
                        Object[] objArr12 = {strFormula};
                        String format12 = String.format(string12, Arrays.copyOf(objArr12, objArr12.length));
                        Intrinsics.checkNotNullExpressionValue(format12, "format(format, *args)");
                        return format12;
                    case 260:
                        StringCompanionObject stringFormatter13 = StringCompanionObject.INSTANCE;
                        String string13 = context.getString(R.string.sheet_conditional_formatting_manage_rules_end_with);
                        Intrinsics.checkNotNullExpressionValue(string13, "context.getString(R.stri…ng_manage_rules_end_with)");
                        Object[] objArr13 = {strFormula};
                        String format13 = String.format(string13, Arrays.copyOf(objArr13, objArr13.length));
                        Intrinsics.checkNotNullExpressionValue(format13, "format(format, *args)");
                        return format13;
                    case 267:
                        StringCompanionObject stringFormatter14 = StringCompanionObject.INSTANCE;
                        String string14 = context.getString(R.string.sheet_conditional_formatting_manage_rules_not_contains_text);
                        Intrinsics.checkNotNullExpressionValue(string14, "context.getString(R.stri…_rules_not_contains_text)");
                        Object[] objArr14 = {strFormula};
                        String format14 = String.format(string14, Arrays.copyOf(objArr14, objArr14.length));
                        Intrinsics.checkNotNullExpressionValue(format14, "format(format, *args)");
                        return format14;
                    default:
                        return null;
                }
            case 11:
                StringCompanionObject stringFormatter15 = StringCompanionObject.INSTANCE;
                String string15 = context.getString(R.string.sheet_conditional_formatting_manage_rules_expression);
                Intrinsics.checkNotNullExpressionValue(string15, "context.getString(R.stri…_manage_rules_expression)");
                // The expression is inserted as stored, without any normalization.
                Object[] objArr15 = {info.expressionProperty.szCFRuleExpression};
                String format15 = String.format(string15, Arrays.copyOf(objArr15, objArr15.length));
                Intrinsics.checkNotNullExpressionValue(format15, "format(format, *args)");
                return format15;
            case 16:
                // The stored period text is matched against the keys from getDateRangeKey, not
                // parsed in any other way.
                String dateDescription = info.containFormatOptionProperty.szCFRuleTimePeriod;
                // Resource order must match getDateRangeKey's indices. Position 0 is yesterday, 1
                // is today, 2 is tomorrow and so on up to 9, next month; reordering either side
                // silently shows the wrong period.
                int[] dateRangeResource = {R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_yesterday, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_today, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_tomorrow, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_seven_days, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_week, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_this_week, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_next_week, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_month, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_this_month, R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_next_month};
                int index = 0;
                // Linear search over all ten keys. A stored period of "lastWeek" matches at index
                // 4 and returns the last-week string, while an unknown or differently cased period
                // falls through to null. A null stored period makes compareTo throw a
                // NullPointerException.
                while (index < 10) {
                    if (instance.getDateRangeKey(index).compareTo(dateDescription) == 0) {
                        return context.getString(dateRangeResource[index]);
                    }
                    index++;
                }
                return null;
            case 18:
                // Unique-value rules share the duplicate/unique color group in the preview but
                // have their own fixed description here.
                return context.getString(R.string.sheet_conditional_formatting_manage_rules_unique_value);
        }
    }
}
