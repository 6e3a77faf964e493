package com.branovex.enterprise.function;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A document open in the engine and a screen to show the dialogs on; what the engine was asked since. */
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

    protected AppCompatActivity activity;
    protected EngineBase engine;
    private int mark;

    /** Opens a file of this name (and these bytes) in the engine, as the document screen does. */
    protected void open(String name, byte[] bytes) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EngineBase.initialize(context);
        engine = EngineBase.getInstance();
        engine.initEngine(context, true, 19, 32);
        File doc = new File(context.getCacheDir(), name);
        Files.write(doc.toPath(), bytes);
        engine.open(doc.getPath(), 800, 1280, 0, 1, 0, context.getCacheDir().getPath(), null, false, 0);
        idle();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mark = EvNative.getCallLog().size();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the dialog with these arguments, as its command does. */
    protected <T extends DialogFragment> T show(T dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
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

    /** All views of a tree, for finding one by its text. */
    protected static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
