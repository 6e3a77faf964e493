package com.privenex.ribbon.control.dropdown;

import static org.junit.Assert.assertArrayEquals;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The recent colours of a colour drop-down: most recent first, eight at most, kept across a locale change. */
@RunWith(RobolectricTestRunner.class)
public class RecentColorsTest {
    final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void theRecentColoursKeepTheLastEightMostRecentFirst() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DdRecentColorDropDown colors = new DdRecentColorDropDown(RibbonControlStyle.PANEL);
        colors.createRibbonControl(activity, new FrameLayout(activity), null);
        // stored under an Arabic locale, whose digits differ, and read under another
        Locale.setDefault(new Locale("ar"));
        for (int color = 1; color <= 9; color++)
            colors.addRecentColorList(color, "recent-border-color-list");
        colors.addRecentColorList(5, "recent-border-color-list");
        Locale.setDefault(Locale.ENGLISH);
        assertArrayEquals(new int[] { 5, 9, 8, 7, 6, 4, 3, 2 }, colors.getRecentColorList("recent-border-color-list"));
    }
}
