package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polariswidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CommandNames;
import unnamed.ViewCommand;

/** Each drop-down of the ribbon opens its page and sends what is chosen there. */
@RunWith(RobolectricTestRunner.class)
public class RibbonDropDownTest {
    final DocumentRibbonTest.Host host = new DocumentRibbonTest.Host();
    AppCompatActivity activity;

    void open(int list) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.ribbon_panel);
        DocumentRibbon.create(activity, activity.findViewById(R.id.ribbonPanel), host, list);
        idle();
    }

    void idle() {
        // past the drop-downs' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the innermost view labelled text (the topmost one, where pages lie over the ribbon). */
    void tap(String text) {
        control(text).performClick();
        idle();
    }

    /** The control labelled text: the clickable view around the label. */
    View control(String text) {
        View label = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text, label);
        while (!label.isClickable())
            label = (View) label.getParent();
        return label;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
    }

    Bundle sent(String command) {
        int i = host.commands.lastIndexOf(command);
        assertTrue(command + " not sent: " + host.commands, i >= 0);
        return host.args.get(i);
    }

    static Bundle bundle(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else if (kv[i + 1] instanceof String) b.putString((String) kv[i], (String) kv[i + 1]);
            else b.putStringArrayList((String) kv[i], (ArrayList<String>) kv[i + 1]);
        }
        return b;
    }

    @Test
    public void wordDropDownsSendTheChoice() {
        host.properties.put(CommandNames.WORD_HEADER, bundle("doc-type", 1));
        host.properties.put(CommandNames.WORD_FOOTER, bundle("doc-type", 1));
        host.properties.put(ViewCommand.PARA_SPACE, bundle("type", "multiple", "doc-type", 1));
        host.properties.put(ViewCommand.CHART_DATA_LABELS, bundle("type", "pie",
                "sub-type", new ArrayList<>(Arrays.asList("hide", "inside", "outside")), "value", 2));
        host.disabled.add(ViewCommand.REJECT_TRACK_CHANGE_CURRENT_NEXT);
        open(R.array.ribbon_word);
        View panel = activity.findViewById(R.id.ribbonPanel);

        tap("Header");
        tap("Edit Header");
        assertEquals("edit", sent(CommandNames.WORD_HEADER).getString("type"));
        assertTrue(sent(CommandNames.WORD_HEADER_FOOTER_EDIT).getBoolean("on"));
        assertEquals(View.GONE, panel.getVisibility());

        panel.setVisibility(View.VISIBLE);
        tap("Footer");
        assertNotNull(find(activity.getWindow().getDecorView(), "Empty (3 columns)"));
        tap("Remove Footer");
        assertEquals("remove", sent(CommandNames.WORD_FOOTER).getString("type"));
        assertEquals(View.VISIBLE, panel.getVisibility());

        tap("Reject");
        assertFalse(control("Reject and Move to Next").isEnabled());
        tap("Reject All Changes");
        assertEquals("reject-all", sent(ViewCommand.REJECT_TRACK_CHANGE).getString("type"));

        tap("Paragraph");
        tap("Paragraph Spacing");
        assertNotNull("the page shows the line spacing in lines", find(activity.getWindow().getDecorView(), "Spacing (lines)"));
        tap("Exactly");
        assertEquals(12, sent(ViewCommand.PARA_SPACE).getInt("value"));
        assertEquals("fix", sent(ViewCommand.PARA_SPACE).getString("type"));

        tap("Chart");
        tap("Data Labels");
        assertNull("a column chart's positions are hidden", find(activity.getWindow().getDecorView(), "Inside Base"));
        tap("Inside End");
        assertEquals(2, sent(ViewCommand.CHART_DATA_LABELS).getInt("type"));

        tap("Caption");
        tap("Below Selected Item");
        tap("Above Selected Item");
        assertNotNull("the row shows the place chosen", find(activity.getWindow().getDecorView(), "Above Selected Item"));
    }

    @Test
    public void pdfDropDownsSendTheChoice() {
        open(R.array.ribbon_pdf);
        tap("Eraser");
        tap("Erase All");
        assertEquals("eraser-all", sent(ViewCommand.PEN_ERASE).getString("type"));
        tap("Eraser");
        tap("Eraser");
        assertEquals("eraser", sent(ViewCommand.PEN_MODE).getString("type"));

        // strike-out: the first tap turns it on in red; on, a tap opens its colours
        tap("Strikethrough");
        assertEquals(Color.RED, sent(ViewCommand.PDF_STRIKE_OUT).getInt("border-color"));
        View strikeOut = control("Strikethrough");
        strikeOut.setSelected(true);
        tap("Strikethrough");
        GridView colors = activity.getWindow().getDecorView().findViewById(R.id.ribbonColorPaletteGrid);
        colors.performItemClick(colors.getAdapter().getView(6, null, colors), 6, 6);
        idle();
        assertEquals(0xFF2196F3, sent(ViewCommand.PDF_STRIKE_OUT).getInt("border-color"));
        strikeOut.setSelected(true);
        tap("Strikethrough");
        GridView recent = activity.getWindow().getDecorView().findViewById(R.id.ribbonColorPaletteRecent);
        assertEquals("the colour chosen leads the recent colours", 0xFF2196F3, recent.getAdapter().getItem(0));

        // a shape: the first tap selects it, the second opens its pen; Apply sends what changed
        tap("Rectangle");
        tap("Rectangle");
        View spin = activity.getWindow().getDecorView().findViewById(R.id.ribbonSpinIncrease);
        spin.performClick();
        tap("Apply");
        Bundle shape = sent(ViewCommand.PDF_SHAPE);
        assertEquals("rectangle", shape.getString("pdf-shape"));
        assertEquals(4, shape.getInt("width"));
        assertFalse(shape.containsKey("border-color"));
    }

    @Test
    public void slideQuickTableSendsTheTableChosen() {
        host.properties.put(ViewCommand.QUICK_TABLE, bundle("doc-type", 3));
        open(R.array.ribbon_slide);
        tap("Table");
        tap("Quick Tables");
        Bundle thumbnails = sent(ViewCommand.STYLE_THUMBNAIL_LOAD);
        assertEquals("table-quick", thumbnails.getString("type"));
        assertEquals(3, thumbnails.getInt("doc-type"));
        assertEquals(Arrays.asList("5000", "5001"), thumbnails.getStringArrayList("style-thumbnail-index-list"));
        assertNotNull(find(activity.getWindow().getDecorView(), "Calendar 2"));
        View cell = null;
        for (View v : activity.getWindow().getDecorView().getTouchables())
            if ("5001".contentEquals(String.valueOf(v.getContentDescription())))
                cell = v;
        assertNotNull(cell);
        cell.performClick();
        assertEquals(5001, sent(ViewCommand.QUICK_TABLE).getInt("type"));
    }
}
