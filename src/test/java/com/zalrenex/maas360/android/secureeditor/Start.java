/*
 * Runs the app under Robolectric from the command line, in JUnit form. An ACTION_VIEW starts
 * SecureEditorActivity for the chosen file, then an activation broadcast or OfficeAPI.OpenDocument
 * moves it on, and followStartedActivities builds each activity the last one started, up to six.
 * Each action goes through step, which catches any throwable, so the run still reaches the
 * printout and the PNG. After each step, show prints the current screen, its fragments and visible
 * texts, any new toast, a dialog owned by that screen and the engine call log. The field last
 * carries the current activity between these methods, and NATIVE graphics mode makes drawing
 * produce real pixels.
 */
package com.zalrenex.maas360.android.secureeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privenex.branovex.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * The program's start, run in Robolectric as the Android host (the host's part only; not a test).
 * Run it with the README's start commands:
 *   -Dfile=PATH [-Dmime=TYPE] [-Dstart=agent|office [-Dkey=TEXT]] [-Dagent.*=...]
 * "agent" (the default) starts the app as the device-management agent would, with an ACTION_VIEW
 * intent for the file, and goes on behind the activation gate with the SDK_ACTIVATION_ACTION
 * broadcast; "office" starts behind the licence gates, with OfficeAPI.OpenDocument; with -Dkey the host's
 * configuration holds that licence key (as processIntent sets it) and the device is online, so the launcher
 * checks the licence with the licence server stand-in.
 * It prints what each screen shows, the engine stand-in's log and where the run stopped, and saves
 * a PNG of the last window under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The activity each step acts on and show reports on; each newly built activity replaces it.
     */
    Activity last;
    /**
     * Count of toasts already printed, so show reports each toast only once.
     */
    int toasts;

    @Test
    public void run() throws Exception {
        File file = new File(System.getProperty("file", "target/start/sample.docx")).getAbsoluteFile();
        // A missing file is created empty, along with its parent directories, so the default path
        // works without setup.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // -Dmime, when given, overrides the type looked up from the file's extension.
        String mime = System.getProperty("mime", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        System.out.println("== start: " + System.getProperty("start", "agent") + ", file " + file + ", type " + mime);
        // AsyncTask work runs inline, so its results are posted before each step's idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the device's free storage (Robolectric reports none): 64 MiB, enough for the launcher's check
        ShadowStatFs.registerStats("/", 32768, 16384, 16384);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The lambda stores into the field, because a lambda cannot assign a local variable.
        step("SecureEditorActivity started by the agent", () -> last = Robolectric.buildActivity(SecureEditorActivity.class, view).setup().get());
        // Any -Dstart value other than "office", or none at all, takes the activation broadcast
        // path.
        if ("office".equals(System.getProperty("start"))) {
            if (System.getProperty("key") != null) {
                SdkInterface host = new SdkInterface();
                // The key goes into the host's user configuration, which is registered with
                // OfficeAPI before the document is opened.
                host.mIUserConfig.strLicenseKey = System.getProperty("key");
                OfficeAPI.registerSdkInterface(host);
                // The active network is given the internet capability, so the device counts as
                // online.
                ConnectivityManager cm = (ConnectivityManager) last.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
                shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
            }
            step("OfficeAPI.OpenDocument", () -> OfficeAPI.OpenDocument(last, file.getPath(), 100));
        } else {
            step("SDK_ACTIVATION_ACTION broadcast", () -> last.sendBroadcast(
                    new Intent("SDK_ACTIVATION_ACTION").setPackage(last.getPackageName())));
        }
        followStartedActivities();
        savePng();
    }

    void followStartedActivities() {
        // The walk ends after six hops, when the current activity started nothing, or when a
        // started class cannot be loaded. The limit of six bounds a chain of activities that keep
        // starting each other.
        for (int hop = 0; hop < 6 && last != null; hop++) {
            Intent next = shadowOf(last).getNextStartedActivity();
            if (next == null) {
                return;
            }
            // An implicit intent has no component; the null name then makes Class.forName throw,
            // which lands in the catch and ends the walk.
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity, and
                // loading a class can throw a LinkageError; either one stops the walk with a
                // message.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (Exception | LinkageError e) {
                System.out.println("== stopped: the started activity " + name + " is not in the build (" + e + ")");
                return;
            }
            step(name + " started", () -> {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next);
                // last is set before setup, so if setup throws, show still reports the activity
                // that failed instead of the one before it.
                last = c.get();
                c.setup();
            });
        }
    }

    /**
     * The looper is idled only when the action returns normally; show runs either way.
     */
    void step(String what, Runnable r) {
        System.out.println("== " + what);
        try {
            r.run();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            // Walks the cause chain to the innermost cause, stopping at a cause that is its own
            // cause. For example, a RuntimeException wrapping a LinkageError prints the
            // LinkageError.
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) root = root.getCause();
            System.out.println("== stopped: " + root);
            int shown = 0;
            for (StackTraceElement e : t.getStackTrace()) {
                // Frames come from the outer throwable, not the root, and only those in the
                // matched packages are printed. Because shown counts only matching frames, at most
                // six appear.
                if (e.getClassName().matches("(com\\.zalrenex|com\\.privenex|com\\.branovex|unnamed)\\..*") && shown++ < 6) {
                    System.out.println("   at " + e);
                }
            }
        }
        show();
    }

    void show() {
        if (last == null) return;
        // The title and the finishing flag show whether the screen is still up after the step.
        System.out.println("   screen: " + last.getClass().getName() + (last.isFinishing() ? " (finishing)" : "")
                + ", title: " + last.getTitle());
        // Only a FragmentActivity has a support fragment manager, so other activities list no
        // fragments.
        if (last instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) last).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment: " + f.getClass().getName());
            }
        }
        texts(last.getWindow().getDecorView(), "   text: ");
        // Only the latest toast's text is printed, even when a step showed several.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A dialog is printed only when it is showing and its context leads back to the current
        // activity.
        Dialog d = shownDialog();
        if (d != null) {
            System.out.println("   dialog:");
            texts(d.getWindow().getDecorView(), "     ");
        }
        printEngineLog();
    }

    /** The latest dialog, when it is showing on the last screen. */
    Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // A dialog's context may wrap the activity, for example in a theme wrapper. Unwrapping
        // stops at the first Activity, because an Activity is itself a ContextWrapper.
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // Compared by identity, so a dialog left over from an earlier screen is not reported as
        // this one's.
        return c == last ? d : null;
    }

    static void texts(View v, String prefix) {
        // A view that is not VISIBLE hides its whole subtree, so the walk skips it together with
        // its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses are printed too; empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(prefix + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), prefix);
        }
    }

    /** The engine stand-in's call log, when the engine is in the build. */
    static void printEngineLog() {
        try {
            // The class is looked up by name and its static getCallLog is called through
            // reflection, so this file has no compile-time dependency on it. Any lookup or call
            // failure just skips the log.
            Method log = Class.forName("com.privenex.office.evengine.EvNative").getMethod("getCallLog");
            for (Object line : (Iterable<?>) log.invoke(null)) System.out.println("   engine: " + line);
        } catch (ReflectiveOperationException | LinkageError e) {
            // no engine in the build yet
        }
    }

    void savePng() throws Exception {
        if (last == null) return;
        View root = last.getWindow().getDecorView();
        Dialog d = shownDialog();
        // A showing dialog of the current screen is drawn in place of the activity's window.
        if (d != null) root = d.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that was never laid out gives a
        // 1×1 image instead of an exception.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/start/window.png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream s = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        System.out.println("== window saved: " + out);
    }
}
