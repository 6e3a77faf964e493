package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * A document screen as OfficeLauncher.openDocument starts it (behind the licence gate), with a document made for
 * the test, and the taps a user gives its ribbon.
 */
public class DocumentScreen {
    public final Activity activity;
    int mark;

    /** Opens the document file (made with some bytes) in the screen. */
    public DocumentScreen(Class<? extends Activity> screen, String file) throws IOException {
        this(screen, file, "document".getBytes());
    }

    /** Opens the document file, made with these bytes, in the screen. */
    public DocumentScreen(Class<? extends Activity> screen, String file, byte[] bytes) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        // one document at a time: the one a former screen (this test's or an earlier one's) left open closes
        EngineBase.getInstance().close();
        CommandDispatcher.getInstance().clear();
        File doc = new File(context.getFilesDir(), file);
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(bytes);
        }
        activity = Screens.launch(screen, doc.getPath()).get();
        idle();
        mark = EvNative.getCallLog().size();
    }

    public void idle() {
        // past the drop-downs' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    View root() {
        return activity.getWindow().getDecorView();
    }

    /** The topmost view labelled text, where drop-down pages lie over the ribbon; null if none shows. */
    public View find(String text) {
        return find(root(), text);
    }

    public static View find(View v, String text) {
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

    /** The control labelled text: the clickable view around the label. */
    public View control(String text) {
        View label = find(text);
        assertNotNull("no " + text, label);
        while (!label.isClickable())
            label = (View) label.getParent();
        return label;
    }

    public void tap(String text) {
        tap(control(text));
    }

    /** A finger's tap: it reaches only a shown, enabled control. */
    public void tap(View control) {
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is off", control.isEnabled());
        control.performClick();
        idle();
    }

    /** The title's ribbon button, which shows or hides the ribbon panel. */
    public View ribbonButton() {
        return activity.findViewById(com.privenex.branovex.R.id.main_title_Icon);
    }

    /** A photo taken with the ribbon's Take Picture (the camera's answer) goes in, selected; the title button shows the ribbon again. */
    public void takePicture() {
        tap("Take Picture");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        idle();
        tap(ribbonButton());
    }

    /** A full-screen dialog closed by its toolbar's back button. */
    void close(Fragment dialog) {
        Toolbar bar = dialog.requireView().findViewById(com.privenex.branovex.R.id.dialog_fragment_toolbar);
        View back = null;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon())
                back = bar.getChildAt(i);
        assertNotNull("no back button", back);
        tap(back);
    }

    /** A tap on the action bar's item id: only while it shows and is on. */
    public void menu(int id) {
        Menu menu = ((Toolbar) activity.findViewById(com.privenex.branovex.R.id.main_toolbar)).getMenu();
        MenuItem item = menu.findItem(id);
        assertTrue("no item " + id + " shown and on", item != null && item.isVisible() && item.isEnabled());
        menu.performIdentifierAction(id, 0);
        idle();
    }

    /** The action bar's Go to page, the page number typed and OK. */
    public void goToPage(int page) {
        menu(150);
        Dialog move = ((DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) move.findViewById(com.privenex.branovex.R.id.move_edit_text)).setText(String.valueOf(page));
        tap(((AlertDialog) move).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The control under the title text (the ribbon's spin, palette or grid; a drop-down page's row). */
    View under(String title) {
        View label = find(title);
        assertNotNull("no " + title, label);
        View row = (View) label.getParent();
        ViewGroup controls = (ViewGroup) row.getParent();
        return controls.getChildAt(controls.indexOfChild(row) + 1);
    }

    /** The engine calls since the screen opened (or since the last call of this) hold each text. */
    public void assertEngineCalled(String... texts) {
        List<String> log = EvNative.getCallLog();
        String calls = String.join("\n", log.subList(mark, log.size()));
        mark = log.size();
        for (String text : texts)
            assertTrue("no " + text + " in\n" + calls, calls.contains(text));
    }
}
