package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentRibbonTest {
    static final String UI = "com.privenex.office.commands.", WORD = "com.privenex.office.evengine.commands.word.";

    /** The host's side: records what the controls send and answers their questions. */
    static class Host implements CommandListener {
        final List<String> commands = new ArrayList<>();
        final List<Bundle> args = new ArrayList<>();
        final Map<String, Bundle> properties = new HashMap<>();
        final List<String> disabled = new ArrayList<>();

        @Override public void onCommand(String command, Bundle b) { commands.add(command); args.add(b); }
        @Override public boolean getEnabled(String command) { return !disabled.contains(command); }
        @Override public Bundle getProperties(String command) { return properties.get(command); }
    }

    AppCompatActivity activity;
    Host host = new Host();
    ViewGroup controls;
    DocumentRibbon ribbon;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.ribbon_panel);
        View panel = activity.findViewById(R.id.ribbonPanel);
        controls = panel.findViewById(R.id.ribbonPanelControls);
        host.disabled.add(UI + "UiSpellCheckCommand");
        Bundle on = new Bundle();
        on.putBoolean("on", true);
        host.properties.put(UI + "UiFingerDrawingCommand", on);
        ribbon = DocumentRibbon.create(activity, panel, host, R.array.ribbon_word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the ribbon labelled text (for a spin, palette or grid: the row under its title). */
    View row(String text) {
        for (int i = 0; i < controls.getChildCount(); i++) {
            TextView label = find(controls.getChildAt(i), text);
            if (label != null)
                return label.getId() == R.id.ribbonSubTitleFirst ? controls.getChildAt(i + 1) : controls.getChildAt(i);
        }
        throw new AssertionError("no control " + text);
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }

    void assertSent(String command, String key, Object value) {
        assertEquals(command, host.commands.get(host.commands.size() - 1));
        Bundle b = host.args.get(host.args.size() - 1);
        assertEquals(value, key == null ? b.size() : b.get(key));
    }

    @Test
    public void eachControlKindSendsItsCommandWithTheBundleItBuilds() {
        row("Find").performClick();
        assertSent(UI + "UiFindCommand", null, 0);
        row("Two Columns").performClick();
        assertSent(WORD + "WordPageColumnCommand", "type", "column-two");
        row("Ruler").performClick();
        assertSent(UI + "UiViewRulerCommand", "on", true);
        row("Link to Previous").performClick();
        assertSent(WORD + "WordHeaderFooterLinkToPreviousCommand", "on", true);
        View spin = row("Start At");
        spin.findViewById(R.id.ribbonSpinIncrease).performClick();
        assertSent(WORD + "WordNumberingStartAtCommand", "start-number", 2);
        GridView palette = row("Page Color").findViewById(R.id.ribbonColorPaletteGrid);
        palette.performItemClick(palette.getAdapter().getView(3, null, palette), 3, 3);
        assertSent(WORD + "WordPageBackgroundCommand", "color", 0xFFFF0000);
        assertEquals("color", host.args.get(host.args.size() - 1).getString("type"));
        RecyclerView grid = (RecyclerView) row("Picture Styles");
        grid.getChildAt(2).performClick();
        assertSent("com.privenex.office.evengine.commands.image.ImageStyleCommand", "type", 3);
    }

    @Test
    public void controlsShowWhetherTheirCommandCanRunAndItsState() {
        assertFalse(row("Spell Check").isEnabled());
        assertTrue(row("Find").isEnabled());
        assertTrue(row("Draw").isSelected());
        assertFalse(row("Ruler").isSelected());
        // a toggle asks for the state it does not have
        row("Draw").performClick();
        assertSent(UI + "UiFingerDrawingCommand", "on", false);
    }

    @Test
    public void aUiButtonClosesThePanelAfterItsCommand() {
        View panel = activity.findViewById(R.id.ribbonPanel);
        row("New Page").performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        row("Insert Table").performClick();
        assertSent(UI + "UiTableCommand", null, 0);
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(ribbon);
    }
}
