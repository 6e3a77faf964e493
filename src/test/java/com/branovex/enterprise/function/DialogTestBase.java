package com.branovex.enterprise.function;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.DocumentScreen;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.BaseOfficeActivity;

/**
 * A document screen as OfficeLauncher.openDocument starts it (behind the licence gate) on a file made
 * here; the dialogs opened from it as its controls do; what the engine was asked since.
 */
public abstract class DialogTestBase {
    /** The field with focus is the one the keyboard types into (the dialogs check which one changed by it). */
    @Implements(InputMethodManager.class)
    public static class FocusedInput extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive(View view) {
            return view.hasFocus();
        }
    }

    protected static final String UI = "com.privenex.office.commands.";
    private ActivityController<? extends BaseOfficeActivity> controller;
    protected BaseOfficeActivity activity;
    protected DocumentFragment screen;
    private int mark;

    /** Opens a file of this name (and these bytes) in its document screen: Word, slide or PDF by its extension. */
    protected void open(String name, byte[] bytes) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        CommandDispatcher.getInstance().clear();
        File doc = new File(context.getFilesDir(), name);
        Files.write(doc.toPath(), bytes);
        Class<? extends BaseOfficeActivity> type = name.endsWith(".pdf") ? PdfActivity.class
                : name.endsWith(".pptx") ? PPTActivity.class : WordActivity.class;
        Intent intent = Screens.intent(type, doc.getPath()).putExtra("INTCMD", 0);
        controller = Robolectric.buildActivity(type, intent).setup();
        // past the drop-downs' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = controller.get();
        screen = activity.getDocumentFragment();
        mark = EvNative.getCallLog().size();
    }

    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the control labelled text under root (the clickable view around the topmost label), as a finger: it shows and is enabled. */
    protected static void tap(View root, String text) {
        View control = DocumentScreen.find(root, text);
        assertNotNull("no " + text, control);
        while (!control.isClickable())
            control = (View) control.getParent();
        press(control);
    }

    protected void tap(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** A finger's tap on the control: it reaches only a shown, enabled one (past the drop-downs' double-tap guard). */
    protected static void press(View control) {
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is off", control.isEnabled());
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The ribbon panel, where a screen command closed it, shown again (with the state now) by the title's ribbon button. */
    protected void ribbon() {
        if (!activity.findViewById(R.id.ribbonPanel).isShown())
            press(activity.findViewById(R.id.main_title_Icon));
    }

    /** Take Picture on the ribbon, and the camera's photo of this size (in dots): it goes in selected. */
    protected void takePhoto(int width, int height) {
        ribbon();
        tap("Take Picture");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The dialog of this class the screen shows now (the last opened). */
    protected <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> fragments = screen.getParentFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)))
                return type.cast(fragments.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Presses OK on an alert-style dialog. */
    protected static void ok(DialogFragment dialog) {
        press(((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The done button of a dialog's toolbar tapped. */
    protected static void done(View dialogView) {
        Toolbar toolbar = dialogView.findViewById(R.id.dialog_fragment_toolbar);
        View button = toolbar.findViewById(R.id.menu_done);
        assertNotNull("done shows", button);
        press(button);
    }

    /** The back arrow of a dialog's toolbar tapped: the dialog closes. */
    protected static void back(View dialogView) {
        Toolbar toolbar = dialogView.findViewById(R.id.dialog_fragment_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                press(toolbar.getChildAt(i));
    }

    /** The engine calls made since the document opened (or since the last call of this). */
    protected String calls() {
        List<String> log = EvNative.getCallLog();
        String calls = String.join("\n", log.subList(mark, log.size()));
        mark = log.size();
        return calls;
    }

    /** The row of a list at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
