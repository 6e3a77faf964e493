/*
 * Reads the theme's Material calendar style once and turns it into ready-made drawing styles:
 * seven CalendarDayStyle objects for ordinary, invalid, selected and today days and for ordinary,
 * selected and today years, plus a Paint filled with the range color. Every value is set in the
 * constructor and is final afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class CalendarStyles {

  public final CalendarDayStyle dayStyle;
  public final CalendarDayStyle dayInvalidStyle;
  public final CalendarDayStyle daySelectedStyle;
  public final CalendarDayStyle dayTodayStyle;

  public final CalendarDayStyle yearStyle;
  public final CalendarDayStyle yearSelectedStyle;
  public final CalendarDayStyle yearTodayStyle;

  public final Paint rangePaint;

  public CalendarStyles(Context context) {
    // resolveOrThrow fails when the theme does not define materialCalendarStyle, so a
    // CalendarStyles can only be built from a Context whose theme sets it.
    TypedArray calendarStyle =
        context.obtainStyledAttributes(
            MaterialAttributes.resolveOrThrow(
                context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()),
            R.styleable.MaterialCalendar);
    // Each style attribute falls back to resource id 0 when absent, and that id is passed to
    // CalendarDayStyle.create unchanged.
    dayStyle = CalendarDayStyle.create(
        context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
    dayInvalidStyle =
        CalendarDayStyle.create(
            context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
    daySelectedStyle =
        CalendarDayStyle.create(
            context,
            calendarStyle.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
    dayTodayStyle =
        CalendarDayStyle.create(
            context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));

    // The color is read here, before the recycle call at the end, because a TypedArray cannot be
    // read once it has been recycled.
    ColorStateList rangeFillColor = MaterialResources.getColorStateList(
            context, calendarStyle, R.styleable.MaterialCalendar_rangeFillColor);

    yearStyle =
        CalendarDayStyle.create(
            context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
    yearSelectedStyle =
        CalendarDayStyle.create(
            context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
    yearTodayStyle =
        CalendarDayStyle.create(
            context, calendarStyle.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));

    rangePaint = new Paint();
    // Only the default color of the state list is used, so any state-specific range colors have no
    // effect.
    rangePaint.setColor(rangeFillColor.getDefaultColor());

    calendarStyle.recycle();
  }
}
