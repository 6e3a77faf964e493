/*
 * Drives document screens under Robolectric as a user would, by tapping ribbon controls and
 * answering the activities they start. It then checks the effects: the soft keyboard shown, a
 * dialog shown, an activity started or withheld, or text in EvNative's call log. There are two
 * ways to open a screen. open() launches through Screens and records a log mark. openScreen()
 * builds a DocumentScreen and puts its activity in the shared screen field, which answer() and
 * shown() read. The class's own assertEngineCalled only sees calls logged after the mark, and it
 * moves the mark on, so each check covers just the steps since the previous one.
 */
package com.privenex.office.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.branovex.enterprise.function.hyperlink.HyperlinkUrlDialogFragment;
import com.branovex.enterprise.function.size.SizeRotateObjectDialog;
import com.privenex.branovex.R;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.DocumentHelpersTest;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.DocumentScreen;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.BaseOfficeActivity;
import unnamed.FloatingPopup;

/** The screen (Ui) commands, from a document screen's ribbon: each does its job. */
@RunWith(RobolectricTestRunner.class)
public class UiCommandsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The activity under test, set by open() or openScreen(); answer(), shown() and the camera
     * test read it.
     */
    BaseOfficeActivity screen;
    /**
     * Index into the call log where the next own assertEngineCalled starts looking; only open()
     * sets it.
     */
    int mark;

    /**
     * Starts the engine, writes a small file, launches the screen on it with OfficeLauncher's
     * extras, and marks the log.
     */
    void open(Class<? extends BaseOfficeActivity> type, String name) throws IOException {
        Screens.startEngine();
        File doc = new File(context.getFilesDir(), name);
        Files.write(doc.toPath(), "document".getBytes());
        screen = Screens.launch(type, doc.getPath()).get();
        // Idling first lets work posted during startup run, so its engine calls fall before the
        // mark and no later check counts them.
        shadowOf(Looper.getMainLooper()).idle();
        mark = EvNative.getCallLog().size();
    }

    void assertEngineCalled(String text) {
        List<String> log = EvNative.getCallLog();
        // Joins only the entries since the mark, so a match may come from any call the last steps
        // made. For example, mark 10 with 14 entries checks entries 10 to 13.
        String calls = String.join("\n", log.subList(mark, log.size()));
        // Advancing the mark means the next check ignores these calls.
        mark = log.size();
        assertTrue("no " + text + " in\n" + calls, calls.contains(text));
    }

    /** Answers the activity the screen started for a result. */
    void answer(Intent data) {
        ShadowActivity shadow = shadowOf(screen);
        // Takes the intent the screen started for a result; this is null, and the next line
        // throws, if no activity was started.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Delivers RESULT_OK with the given data to the screen's onActivityResult path; the looper
        // is then idled so work posted from there runs before the asserts.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restorePolicies() {
        // InterfaceManager's instance keeps this flag across tests, so the camera test's false
        // would otherwise carry into later tests.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera = true;
    }

    /** The screen, opened as OfficeLauncher opens it, for the taps a user gives its ribbon. */
    DocumentScreen openScreen(Class<? extends BaseOfficeActivity> type, String name) throws IOException {
        DocumentScreen document = new DocumentScreen(type, name);
        // Stored so answer() and shown() can reach the activity; mark is left unchanged, so these
        // screens are checked through DocumentScreen's own assertEngineCalled.
        screen = (BaseOfficeActivity) document.activity;
        return document;
    }

    /** A tap on the ribbon's button labelled so; the title's button shows the panel a screen command closed. */
    static void tapRibbon(DocumentScreen document, String label) {
        // A missing label means the panel is hidden, as it is after a command closed it, so the
        // title's ribbon button is tapped first to bring it back.
        if (document.find(label) == null)
            document.tap(document.ribbonButton());
        document.tap(label);
    }

    @Test
    public void screenCommandsDoTheirJob() throws Exception {
        DocumentScreen word = openScreen(WordActivity.class, "report.docx");
        tapRibbon(word, "Keyboard");
        // Keyboard's effect is seen in the shadow InputMethodManager, not in the engine log.
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        tapRibbon(word, "Spell Check");
        word.assertEngineCalled("ISpellCheckScreen(true)");

        // a picture chosen for the page's background, then in place of the selected one
        File picture = new File(context.getCacheDir(), "chosen.png");
        // Three arbitrary bytes are enough here: the test only hands this file's Uri back as the
        // picker's result.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        tapRibbon(word, "Picture Design");
        // Answers the picker that Picture Design started with the file's Uri.
        answer(new Intent().setData(Uri.fromFile(picture)));
        // The trailing space keeps a longer number from matching the field's text.
        word.assertEngineCalled("nFillSelector=3 ");
        // Picture Design closed the panel, so the ribbon button is tapped to show it again.
        word.tap(word.ribbonButton());
        word.takePicture();
        tapRibbon(word, "Change Picture");
        answer(new Intent().setData(Uri.fromFile(picture)));
        // the picture's copy goes in, in the selected one's place (a_bReplace)
        word.assertEngineCalled("IImageInsert(", "null, 0, 0, true, false, ");

        DocumentScreen slide = openScreen(PPTActivity.class, "slides.pptx");
        // the guides shown at first: off, then on again
        tapRibbon(slide, "Smart Guides");
        slide.assertEngineCalled("bShow=false ");
        tapRibbon(slide, "Smart Guides");
        slide.assertEngineCalled("bShow=true ");
    }

    @Test
    public void theCameraStaysClosedWhenThePolicyRestrictsIt() throws Exception {
        DocumentScreen word = openScreen(WordActivity.class, "report.docx");
        // The policy is turned off after the screen has opened, so it is read when the command
        // runs, not at launch.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera = false;
        tapRibbon(word, "Take Picture");
        // No activity was started for a result, so no camera was asked for.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** The dialog of the class the screen shows, or null. */
    Fragment shown(Class<?> dialog) {
        // Searches only the activity's own fragment manager, not child managers, and returns the
        // first instance, so a subclass of the class also matches.
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments())
            if (dialog.isInstance(f))
                return f;
        return null;
    }

    @Test
    public void aHyperlinkInTheDocumentOpensFromTheInlineMenuOrTheDialogMakesOne() throws Exception {
        tapRibbon(openScreen(WordActivity.class, "report.docx"), "Hyperlink");
        assertNotNull(shown(HyperlinkUrlDialogFragment.class));

        // a .docx whose first word links to a web page: a long press on it shows Open link, which opens the page
        java.io.ByteArrayOutputStream docx = new java.io.ByteArrayOutputStream();
        // The package is built in memory: the body's hyperlink names rId7, and the relationships
        // entry maps rId7 to the external URL.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(docx)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write("<w:body><w:p><w:hyperlink r:id=\"rId7\"><w:r><w:t>site</w:t></w:r></w:hyperlink></w:p></w:body>".getBytes());
            zip.putNextEntry(new java.util.zip.ZipEntry("word/_rels/document.xml.rels"));
            zip.write("<Relationship Id=\"rId7\" Target=\"https://example.com\" TargetMode=\"External\"/>".getBytes());
        }
        screen = (BaseOfficeActivity) new DocumentScreen(WordActivity.class, "links.docx", docx.toByteArray()).activity;
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        // Registers an app for viewing the link, so the package manager can resolve it when Open
        // link asks.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        // Long-presses the page at (20, 30), over the linked first word, then picks the inline
        // menu's RUN_HYPERLINK item labelled Open link.
        DocumentHelpersTest.tapInline(DocumentHelpersTest.longPress((EvBaseViewerFragment) screen.getDocumentFragment(), 20, 30),
                FloatingPopup.InlineCommand.RUN_HYPERLINK, "Open link");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started activity is a chooser; the VIEW intent it wraps sits in EXTRA_INTENT and
        // carries the link as its data.
        assertEquals(Uri.parse("https://example.com"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    /**
     * The en-rUS locale fixes the number format, so the size fields read 8.5 and 4.8 with a point.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "en-rUS", shadows = com.branovex.enterprise.function.DialogTestBase.FocusedInput.class)
    public void videoSizeOpensAtTheVideosSizeAndTheEngineTakesTheOneTyped() throws Exception {
        // a host that lets videos from the web in; the video inserted from the ribbon, as a user does
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo = true;
        // Uses open(), not openScreen(), so the mark is set for the assertEngineCalled at the end.
        open(PPTActivity.class, "slides.pptx");
        android.view.View window = screen.getWindow().getDecorView();
        java.util.function.Consumer<android.view.View> tap = control -> {
            // Fails on a hidden or disabled control instead of letting performClick run on it
            // anyway.
            assertTrue(control.isShown() && control.isEnabled());
            control.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        };
        // the ribbon's control labelled so: the clickable view around its label
        java.util.function.Function<String, android.view.View> labelled = text -> {
            java.util.ArrayList<android.view.View> labels = new java.util.ArrayList<>();
            // Matches views whose text contains the label, ignoring case; the first one found is
            // used, and get(0) throws if there is none.
            window.findViewsWithText(labels, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            android.view.View control = labels.get(0);
            // Climbs from the label to its nearest clickable ancestor; this relies on such an
            // ancestor existing.
            while (!control.isClickable())
                control = (android.view.View) control.getParent();
            return control;
        };
        tap.accept(labelled.apply("Online Video"));
        android.app.AlertDialog online = (android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) shown(
                com.branovex.enterprise.function.onlinevideo.InsertOnlineVideoDialog.class)).getDialog();
        ((android.widget.EditText) online.findViewById(R.id.insert_online_video_edit_text)).setText("https://example.com/talk.mp4");
        // Accepting the dialog inserts the video at the typed address.
        tap.accept(online.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // the title's button shows the ribbon again; Video Size opens at the video's size (320 x 180 dots at 96 dpi)
        tap.accept(screen.findViewById(R.id.main_title_Icon));
        tap.accept(labelled.apply("Video Size"));
        SizeRotateObjectDialog dialog = (SizeRotateObjectDialog) shown(SizeRotateObjectDialog.class);
        android.widget.EditText width = dialog.getMView().findViewById(R.id.size_width_edit_text);
        // Following the comment above, 320 dots at 96 dpi come to about 8.47, which shows as 8.5;
        // likewise 180 dots come to about 4.76, shown as 4.8.
        assertEquals("8.5", width.getText().toString());
        assertEquals("4.8", ((android.widget.EditText) dialog.getMView().findViewById(R.id.size_height_edit_text)).getText().toString());
        width.requestFocus();
        width.setText("10.0");
        tap.accept(((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The typed 10.0 and the untouched 4.8 reach the engine as 100 and 48, each ten times the
        // value shown.
        assertEngineCalled("ISetObjResize(100, 48, false)");
        // Turns the online-video policy off again, so later tests do not inherit it.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo = false;
    }
}
