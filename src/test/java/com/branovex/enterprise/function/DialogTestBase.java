package com.branovex.enterprise.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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
    protected EngineBase engine;
    private int mark;

    /** Opens a file of this name (and these bytes) in its document screen: Word, slide or PDF by its extension. */
    protected void open(String name, byte[] bytes) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        engine = EngineBase.getInstance();
        CommandDispatcher.getInstance().clear();
        File doc = new File(context.getFilesDir(), name);
        Files.write(doc.toPath(), bytes);
        Class<? extends BaseOfficeActivity> type = name.endsWith(".pdf") ? PdfActivity.class
                : name.endsWith(".pptx") ? PPTActivity.class : WordActivity.class;
        Intent intent = Screens.intent(type, doc.getPath()).putExtra("INTCMD", 0);
        controller = Robolectric.buildActivity(type, intent).setup();
        idle();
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

    /** A control of the screen sends the command with these arguments. */
    protected void fire(String id, Bundle args) {
        screen.onCommand(id, args);
        idle();
    }

    /** Taps the control labelled text on the screen (the clickable view around the topmost label), as a finger: it shows and is enabled. */
    protected static void tap(View root, String text) {
        ArrayList<View> labels = new ArrayList<>();
        root.findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        View control = labels.get(labels.size() - 1);
        while (!control.isClickable())
            control = (View) control.getParent();
        assertTrue(text, control.isShown() && control.isEnabled());
        control.performClick();
        idle();
    }

    protected void tap(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The dialog of this class the screen shows now (the last opened). */
    protected <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> fragments = screen.getParentFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)))
                return type.cast(fragments.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Shows the dialog over the screen with these arguments, as its opener does. */
    protected <T extends DialogFragment> T show(T dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.show(screen.getParentFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    /** Presses OK on an alert-style dialog. */
    protected static void ok(DialogFragment dialog) {
        ((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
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

    protected static Bundle args(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer)
                b.putInt((String) kv[i], (Integer) v);
            else if (v instanceof Boolean)
                b.putBoolean((String) kv[i], (Boolean) v);
            else
                b.putString((String) kv[i], (String) v);
        }
        return b;
    }
}
