/*
 * Tests the spreadsheet function picker by building SheetFunctionSubActivity for a category, given
 * as the type extra, and clicking rows in its list. A pick finishes the screen with RESULT_OK and
 * the title in a bundle under EXTRA_INTENT. That pick then shows up first in a recent category
 * built afterwards. Search is checked against the list size and the empty text's visibility.
 */
package com.branovex.enterprise.function.sheetfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The function picker: a category opens its functions, a pick comes back to the screen that opened
 * the picker and is kept among the recent functions.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetFunctionScreensTest {

    private static void layOut(View view) {
        // RecyclerView creates child rows only after measure and layout, so the list is given a
        // fixed 1000 by 4000 size; rows past that height would not exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    private static View rowOf(RecyclerView list, int textId, String text) {
        layOut(list);
        // Only laid-out children are searched, so a row outside the laid-out area ends in the
        // AssertionError below even if the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text))
                return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static SheetFunctionSubActivity category(int type) {
        // setup() takes the activity through create, start and resume, so its list is filled
        // before the test reads it.
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(SheetFunctionSubActivity.class, intent).setup().get();
    }

    /** Picks the function in the category's list and returns what the screen hands back. */
    private static String pick(SheetFunctionSubActivity sub, String title) {
        RecyclerView list = sub.findViewById(R.id.sheet_function_sub_recycler_view);
        rowOf(list, R.id.sheet_function_sub_title_text_view, title).performClick();
        ShadowActivity shadow = shadowOf(sub);
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries a bundle under Intent.EXTRA_INTENT, and the picked name is
        // that bundle's title string.
        return shadow.getResultIntent().getBundleExtra(Intent.EXTRA_INTENT).getString("title");
    }

    @Test
    public void theRecentFunctionsListTheLastPickFirst() {
        assertEquals("ROUND", pick(category(3), "ROUND"));

        // the recent functions list the last pick first, then the ones kept from the start
        SheetFunctionSubActivity recent = category(1);
        RecyclerView list = recent.findViewById(R.id.sheet_function_sub_recycler_view);
        layOut(list);
        assertEquals("ROUND", ((TextView) list.getChildAt(0).findViewById(R.id.sheet_function_sub_title_text_view)).getText());
        assertEquals("ROUND(number,num_digits)",
                ((TextView) list.getChildAt(0).findViewById(R.id.sheet_function_sub_def_text_view)).getText());
        assertEquals(5, list.getAdapter().getItemCount());
        // Picking from the recent list works as in any category and returns SUM.
        assertEquals("SUM", pick(recent, "SUM"));
    }

    @Test
    public void searchMatchesTheStartOfATitle() {
        SheetFunctionSubActivity all = category(0);
        EditText search = all.findViewById(R.id.sheet_function_sub_search_edit_text);
        RecyclerView list = all.findViewById(R.id.sheet_function_sub_recycler_view);
        TextView empty = all.findViewById(R.id.sheet_function_sub_empty_text_view);
        search.setText("co");
        layOut(list);
        // "co" finds six titles and hides the empty text. "UNT" starts no title, so the list
        // empties and the empty text shows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        search.setText("UNT");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
