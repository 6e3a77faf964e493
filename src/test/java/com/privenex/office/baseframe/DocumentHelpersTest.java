/*
 * Robolectric tests that open document screens through Screens and drive them as a user would,
 * with taps on ribbon controls and toolbar items, raw touch and key events, and popup and dialog
 * buttons, then check what reached the engine. The engine is observed mainly through EvNative's
 * call log, matched by line prefix, and through EngineBase state such as the marked string or a
 * page's text. Toasts, popup windows, dialogs and Robolectric shadows show the rest. Before each
 * test an SdkInterface is installed, the singleton find options are reset and the engine is
 * started, and the log's offset at that moment is kept so that log() shows only this test's calls.
 * Most helpers end by idling the main looper, so posted work has run before the next assertion.
 */
package com.privenex.office.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.branovex.enterprise.dialog.BaseAlertDialogFragment;
import com.branovex.enterprise.function.move.MoveDialog;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.privenex.branovex.R;
import com.privenex.branovex.common.RulerView;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BaseOfficeActivity;
import unnamed.FloatingPopup;
import unnamed.InlineMenuPopup;

/**
 * The document screen's helpers: find and replace, read aloud, touch and keys, the inline and table
 * menus, the formula bar, the gallery, the Word command states, the ruler and the slide video; on
 * screens started as OfficeLauncher.openDocument starts them (behind the licence gate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class DocumentHelpersTest {
    /**
     * The application Robolectric built for this test; document and picture files are written
     * under its files directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index into EvNative's call log where this test's engine calls begin, as returned by
     * Screens.startEngine in startEngine.
     */
    private int logStart;

    /**
     * Runs before each test: the SDK interface is installed first and the engine is started last,
     * after the find options are reset.
     */
    @Before
    public void startEngine() {
        // A new SdkInterface is set on the InterfaceManager singleton for every test, before any
        // screen is opened.
        InterfaceManager.getInstance().setSdkInterface(new SdkInterface());
        // the find bar's options as at the first start (they outlive a screen)
        AppSettings.getInstance().setMatchCase(false);
        AppSettings.getInstance().setWholeWord(false);
        // Keeping this offset means calls left in the log by earlier tests are never matched by
        // logged.
        logStart = Screens.startEngine();
    }

    /**
     * Writes the text's bytes, in the platform's default charset, to a file of that name in the
     * files directory, replacing any earlier file, and returns its path.
     */
    private String makeFile(String name, String text) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file.getPath();
    }

    /** The intent OfficeLauncher.openDocument gives a document screen. */
    private EvBaseViewerFragment open(Class<? extends BaseOfficeActivity> screen, String path) {
        // Launch builds the screen for the path and get returns the live activity; the idle lets
        // its posted loading run before the fragment is read.
        BaseOfficeActivity activity = Screens.launch(screen, path).get();
        idle();
        // The cast throws ClassCastException if the screen's document fragment is not an
        // EvBaseViewerFragment.
        return (EvBaseViewerFragment) activity.getDocumentFragment();
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every task due in that span, so delayed
     * work posted by a tap, such as popups, toasts and engine callbacks, has happened by the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A view of the engine's call log from logStart to its current end; each line is a call name
     * followed by its arguments, as the prefixes in the tests show.
     */
    private List<String> log() {
        List<String> log = EvNative.getCallLog();
        return log.subList(logStart, log.size());
    }

    /**
     * True if any call since this test started begins with the prefix. Assertions end a prefix at
     * a comma where later arguments vary, so "ISetReplace(one, 1, 0, 0, six, 0, " fixes the first
     * six arguments and leaves the rest free.
     */
    private boolean logged(String prefix) {
        for (String line : log()) {
            if (line.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Reads the main toolbar's menu through the AppCompat Toolbar; the cast fails if
     * R.id.main_toolbar is another kind of view.
     */
    private static Menu toolbarMenu(Activity screen) {
        return ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.main_toolbar)).getMenu();
    }

    /**
     * Builds a touch event with one finger pointer for each (x, y) pair in xy, with ids counting
     * up from 0. So event(t, ACTION_MOVE, 200, 600, 950, 600) has two pointers, and a trailing odd
     * value is dropped by the integer division.
     */
    private static MotionEvent event(long downTime, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        // The event time is now while downTime is shared by the whole gesture; meta and button
        // state, device, edge flags, source and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Sends a down and an up at the same place with one downTime, then idles so the gesture's
     * handlers, including delayed ones, run.
     */
    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y));
        idle();
    }

    /** The photo picker answers with a picture the app can read (to the screen made again meanwhile, if given). */
    private void pickPicture(EvBaseViewerFragment screen, ActivityController<?> remade) throws IOException {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.provider.action.PICK_IMAGES").setType("image/*"), picker);
        // Maps png to image/png so the picked file's type can be found from its extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        tapControl(screen.requireActivity(), "Picture");
        // The intent the app started for a result; receiveResult below uses it to match the answer
        // to that request.
        Intent asked = shadowOf(screen.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals("the chooser over the photo picker", Intent.ACTION_CHOOSER, asked.getAction());
        Uri picture = Uri.fromFile(new File(makeFile("photo.png", "picture")));
        // When a controller is given, the activity is destroyed and made again before the result
        // arrives, and the result is delivered to the new instance.
        Activity back = remade == null ? screen.requireActivity() : (Activity) remade.recreate().get();
        shadowOf(back).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /**
     * With both find options off since startEngine, the search call carries false, false; "annual"
     * is not in the text, so the failure toast becomes the latest toast.
     */
    @Test
    public void findsAWordInTheDocumentAndSaysWhenItIsNotThere() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "the quarterly report"));
        tapControl(word.requireActivity(), "Find");
        EditText find = word.requireActivity().findViewById(R.id.find_edit);
        View bar = word.requireActivity().findViewById(R.id.main_toolbar);
        find.setText("quarterly");
        tapItem(bar, 36);
        assertTrue(logged("ISearchStart(quarterly, false, false"));
        // The engine marks the match it finds, and getMarkString returns that marked text.
        assertEquals("the word found is marked", "quarterly", EngineBase.getInstance().getMarkString());

        find.setText("annual");
        tapItem(bar, 36);
        assertEquals(context.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Trace: the text holds "quarterly" only in lower case. So "Quarter" fails once case must
     * match, and "quarter" fails once only whole words count. Clicking both options again turns
     * them off, and "quarter" is then found inside "quarterly".
     */
    @Test
    public void theFindOptionsChosenGoWithTheSearch() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "the quarterly report"));
        tapControl(word.requireActivity(), "Find");
        Activity screen = word.requireActivity();
        View bar = screen.findViewById(R.id.main_toolbar);
        ((EditText) screen.findViewById(R.id.find_edit)).setText("Quarter");
        // The option list stays open and is returned so the same rows can be clicked again further
        // down.
        ListView options = matchCaseAndWholeWords(bar);
        tapItem(bar, 36);
        assertTrue(logged("ISearchStart(Quarter, true, true, "));
        assertEquals("no word in that case", context.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.find_edit)).setText("quarter");
        tapItem(bar, 36);
        assertEquals("nor as a whole word", context.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());

        // Each click toggles a row, so these two clicks undo the two made in
        // matchCaseAndWholeWords.
        options.performItemClick(options.getChildAt(0), 0, 0);
        options.performItemClick(options.getChildAt(1), 1, 1);
        tapItem(bar, 36);
        assertTrue("off again", logged("ISearchStart(quarter, false, false, "));
        assertEquals("quarter", EngineBase.getInstance().getMarkString());
    }

    /** The bar's options: match case and whole words only turned on. */
    private static ListView matchCaseAndWholeWords(View bar) {
        // Opens the options popup from the bar; the list is read from the latest popup window the
        // application shows, so this popup must be the one opened last.
        tapItem(bar, 39);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_search_option);
        // match case, whole words only, wildcards
        options.performItemClick(options.getChildAt(0), 0, 0);
        options.performItemClick(options.getChildAt(1), 1, 1);
        return options;
    }

    /**
     * Trace on "one two one two One stone one": the single replace changes one lower-case "one".
     * Two remain that match in case as whole words, because "One" differs in case and "stone" is
     * not a whole word, so replace all with both options on reports 2.
     */
    @Test
    public void replacesOnceAndAll() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("memo.docx", "one two one two One stone one"));
        tapControl(word.requireActivity(), "Replace");
        Activity screen = word.requireActivity();
        View bar = screen.findViewById(R.id.main_toolbar);
        ((EditText) screen.findViewById(R.id.find_edit)).setText("one");
        ((EditText) screen.findViewById(R.id.replace_edit)).setText("six");
        tapItem(bar, 37);
        assertTrue(logged("ISetReplace(one, 1, 0, 0, six, 0, "));

        matchCaseAndWholeWords(bar);
        tapItem(bar, 38);
        assertTrue(logged("ISetReplace(one, 1, 1, 1, six, 1, "));
        assertEquals("the two left in that case, as words", context.getString(R.string.dm_result_allreplace, 2),
                ShadowToast.getTextOfLatestToast());
    }

    /** Taps the shown, enabled control labelled text (a ribbon button). */
    private static void tapControl(Activity screen, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // string, ignoring case. The filter then keeps only shown views whose text equals it
        // exactly, and the cast assumes each match is a TextView.
        ArrayList<View> labels = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        labels.removeIf(label -> !label.isShown() || !text.contentEquals(((TextView) label).getText()));
        assertFalse("no " + text, labels.isEmpty());
        View control = labels.get(0);
        // A label often sits inside a clickable parent, so the walk climbs until it reaches the
        // view that takes the click.
        while (!control.isClickable())
            control = (View) control.getParent();
        tap(control);
    }

    /** Taps the shown, enabled item of this id on the toolbar. */
    private static void tapItem(View toolbar, int id) {
        View item = toolbar.findViewById(id);
        // A missing item fails the test instead of being skipped.
        assertNotNull("no item " + id, item);
        tap(item);
    }

    /** A finger's tap: it reaches only a shown, enabled control. */
    private static void tap(View control) {
        // performClick runs the click listener without a real touch, so this check of shown and
        // enabled stands in for what a finger could reach.
        assertTrue(control + " shown and enabled", control.isShown() && control.isEnabled());
        control.performClick();
        idle();
    }

    /** The dialog of the class the screen shows. */
    private static <T extends DialogFragment> T shown(Activity screen, Class<T> dialog) {
        // Searches only the activity's top-level fragments and returns the first instance of the
        // class; child fragments are not looked at.
        for (Fragment f : ((BaseOfficeActivity) screen).getSupportFragmentManager().getFragments())
            if (dialog.isInstance(f))
                return dialog.cast(f);
        throw new AssertionError("no " + dialog.getSimpleName());
    }

    /** Types the text in the field of the dialog and taps its OK. */
    private static void answer(DialogFragment dialog, int field, String text) {
        ((EditText) dialog.getDialog().findViewById(field)).setText(text);
        // The positive button goes through tap, so an OK that is hidden or disabled fails the
        // test.
        tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Trace on the narrow screen: the first replace turns the first "one" into "six". Replace all
     * with match case and whole words then changes only the last "one" and leaves "One" and
     * "oneness", which gives the asserted page text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFindOptionsSwitchToReplaceAndTheReplaceBarReplaces() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("memo.docx", "one two One oneness one"));
        Activity screen = word.requireActivity();
        View bar = screen.findViewById(R.id.main_toolbar);
        tapItem(bar, 9);
        ((EditText) screen.findViewById(R.id.find_edit)).setText("one");
        // The idle lets the bar react to the typed text before the options are opened.
        idle();
        tapItem(bar, 39);
        TextView replaceMode = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_search_option_button);
        assertTrue(replaceMode.isShown() && replaceMode.isEnabled());
        replaceMode.performClick();
        idle();
        ((EditText) screen.findViewById(R.id.replace_edit)).setText("six");
        idle();
        // Once in replace mode, its commands are tapped on the separate replace toolbar, not the
        // main one.
        View replaceBar = screen.findViewById(R.id.replace_toolbar);
        tapItem(replaceBar, 37);
        assertTrue(logged("ISetReplace(one, 1, 0, 0, six, 0, "));
        // the options, chosen while replacing, go with the replace
        matchCaseAndWholeWords(replaceBar);
        tapItem(replaceBar, 38);
        assertEquals("six two One oneness six", EngineBase.getInstance().getPageText(0));
    }

    /**
     * Screens.wordDocument builds the document from two runs. The second keeps its leading space
     * through xml:space="preserve", which is why the spoken text reads "once upon a time" with a
     * single space.
     */
    @Test
    public void readsTheDocumentAloudPausesPlaysAndStops() throws IOException {
        File story = new File(context.getFilesDir(), "story.docx");
        java.nio.file.Files.write(story.toPath(), Screens.wordDocument("<w:p><w:r><w:t>once upon</w:t></w:r>"
                + "<w:r><w:t xml:space=\"preserve\"> a time</w:t></w:r></w:p>"));
        EvBaseViewerFragment word = open(WordActivity.class, story.getPath());
        View bar = word.requireActivity().findViewById(R.id.main_toolbar);
        tapControl(word.requireActivity(), "Read Aloud");
        // The most recent TextToSpeech made in the process, taken as the one the Read Aloud tap
        // created.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // until the engine's text is being spoken
        for (int i = 0; i < 100 && speech.getLastSpokenText() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("its text, not its markup", "once upon a time\n", speech.getLastSpokenText());

        // The bar's items are looked up by id again after each tap; a null from findViewById shows
        // that an item was taken off the bar.
        tapItem(bar, 82);
        assertTrue("paused", speech.isStopped());
        assertFalse("the reading stays open, paused", speech.isShutdown());
        assertNull("pause is gone, play shows", bar.findViewById(82));
        tapItem(bar, 83);
        assertNotNull("reading on, pause shows again", bar.findViewById(82));
        tapItem(bar, 81);
        assertTrue(speech.isStopped());
    }

    /**
     * The single tap reaches the engine with the view's own coordinates, 100 and 200, unchanged,
     * for both its down and its up.
     */
    @Test
    public void aTapAndAPinchReachTheEngineWithTheirPlaces() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "text"));
        View view = word.getScreenView();
        tap(view, 100, 200);
        assertTrue("down", logged("ISendTouchEvent(0, 100, 200, "));
        assertTrue("up", logged("ISendTouchEvent(2, 100, 200, "));

        // two fingers moving apart: 500 to 750 pixels apart zooms 100 % to 150 %, about their middle
        long down = SystemClock.uptimeMillis();
        // Pointer 0 stays at (200, 600) while pointer 1 goes down at x 600 and then moves to 700
        // and 950, so the spread is 400, then 500, then 750. From 500 to 750 the ratio is 1.5,
        // giving scale 150, and the middle is (200 + 950) / 2 = 575.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 200, 600));
        // The action packs the pointer index into the bits above ACTION_POINTER_INDEX_SHIFT, so
        // this event marks index 1 going down.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 600, 600, 600));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 200, 600, 700, 600));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 200, 600, 950, 600));
        // Each condition is checked against every line since the test began, so the zoom call and
        // the two values may come from different lines.
        assertTrue(logged("ISetZoom(0, SET_ZOOM{") && log().stream().anyMatch(l -> l.contains("nScale=150 ") && l.contains("nZoomCenterX=575 ")));
    }

    /**
     * A down and an up, 100 ms of looper time, then a second tap at the same point: the gap is
     * inside the platform's double-tap timeout. The engine marks the word under (120, 300).
     */
    @Test
    public void aDoubleTapInTheEditorMarksTheWordThere() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "hello world"));
        View view = word.getScreenView();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 120, 300));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 120, 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view, 120, 300);
        assertTrue(logged("ISendTouchEvent(3, 120, 300, "));
        assertEquals("hello", EngineBase.getInstance().getMarkString());
    }

    /**
     * Each row gives a key code, its meta state and the expected call prefix; the arrow keys carry
     * no meta state, and the letters carry Ctrl.
     */
    @Test
    public void keysMoveTheCaretAndCopyCutPasteUndoRedoAndSelectAll() throws IOException {
        View view = open(WordActivity.class, makeFile("report.docx", "hello world")).getScreenView();
        Object[][] keys = {
                { KeyEvent.KEYCODE_DPAD_RIGHT, 0, "ICaretMove(1, 0, 0)" },
                { KeyEvent.KEYCODE_DPAD_UP, 0, "ICaretMove(2, 0, 0)" },
                { KeyEvent.KEYCODE_C, KeyEvent.META_CTRL_ON, "IEditDocument(1, 0, null, " },
                { KeyEvent.KEYCODE_X, KeyEvent.META_CTRL_ON, "IEditDocument(0, 0, null, " },
                { KeyEvent.KEYCODE_V, KeyEvent.META_CTRL_ON, "IEditDocument(2, 0, null, " },
                { KeyEvent.KEYCODE_Z, KeyEvent.META_CTRL_ON, "IRedoUndo(1)" },
                { KeyEvent.KEYCODE_Y, KeyEvent.META_CTRL_ON, "IRedoUndo(2)" },
                { KeyEvent.KEYCODE_A, KeyEvent.META_CTRL_ON, "ISelectAll()" },
        };
        for (Object[] key : keys) {
            long now = SystemClock.uptimeMillis();
            // dispatchKeyEvent must return true, meaning the view handled the key. Each prefix is
            // searched in the whole log so far, not only in the calls this key caused.
            assertTrue("taken: " + key[2], view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, (int) key[0], 0, (int) key[1])));
            assertTrue(key[2].toString(), logged(key[2].toString()));
        }
    }

    /**
     * Trace on "world" with the caret at its start: "Dear" is committed, S types "DearS", DEL
     * erases the S, ENTER breaks the line, and FORWARD_DEL erases the "w" after the caret, leaving
     * "Dear\norld".
     */
    @Test
    public void theKeyboardAndKeysTypeIntoTheDocument() throws IOException {
        File file = new File(context.getFilesDir(), "letter.docx");
        Files.write(file.toPath(), Screens.wordDocument("<w:p><w:r><w:t>world</w:t></w:r></w:p>"));
        Activity screen = open(WordActivity.class, file.getPath()).requireActivity();
        tapControl(screen, "Keyboard");
        // the soft keyboard commits its text to the focused view's input connection, its Enter and erase keys are keys
        screen.getWindow().getDecorView().findFocus().onCreateInputConnection(new EditorInfo()).commitText("Dear", 1);
        // Only key-down events are sent, and they go through the activity's dispatch so they reach
        // the focused view.
        for (int key : new int[] { KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_FORWARD_DEL })
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        // The page text is trimmed so a trailing break does not affect the comparison.
        assertEquals("Dear\norld", EngineBase.getInstance().getPageText(1).trim());
    }

    @Test
    public void pageDownInAViewerMovesToTheNextPage() throws IOException {
        EvBaseViewerFragment rtf = open(RtfActivity.class, makeFile("memo.rtf", "text"));
        // The key is sent straight to the screen view, not through the activity.
        rtf.getScreenView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        assertTrue(logged("IMovePage(2, 0)"));
    }

    /** A long press at (x, y) of the view: the inline menu for it, showing. */
    public static InlineMenuPopup longPress(EvBaseViewerFragment screen, float x, float y) {
        View view = screen.getScreenView();
        long down = SystemClock.uptimeMillis();
        // The idle between down and up lets the platform's long-press timeout fire while the
        // finger is still down, so the up ends a long press, not a tap.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
        idle();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y));
        idle();
        // The menu is read from the fragment, not from the application's popup windows, and it
        // must already be showing after the up.
        InlineMenuPopup menu = screen.getInlineMenu();
        assertTrue("the menu over the word marked", menu.isShowing());
        return menu;
    }

    /** Taps the inline menu's button of the command, labelled so. */
    public static void tapInline(InlineMenuPopup menu, FloatingPopup.InlineCommand command, String label) {
        // Every button is scanned and the last one whose tag is the command wins; tags are
        // compared by identity, which holds for enum constants.
        View button = null;
        for (int i = 0; i < menu.buttonLayout.getChildCount(); i++) {
            if (menu.buttonLayout.getChildAt(i).getTag() == command) {
                button = menu.buttonLayout.getChildAt(i);
            }
        }
        assertNotNull("no " + label, button);
        // The label check confirms that the button found is the one a user would read as that
        // command.
        assertEquals(label, ((TextView) button).getText().toString());
        assertTrue(label + " shown and enabled", button.isShown() && button.isEnabled());
        button.performClick();
        idle();
    }

    @Test
    public void aLongPressShowsTheInlineMenuWhoseCopyAndSpellingReachTheEngine() throws IOException {
        // a host with no clipboard of its own: the copy goes to the system's
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "hello world"));
        // The copy is checked twice: the engine's copy call is logged, and the system clipboard
        // holds the marked word "hello".
        tapInline(longPress(word, 120, 300), FloatingPopup.InlineCommand.COPY, "Copy");
        assertTrue(logged("IEditDocument(1, 0, null, "));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tapInline(longPress(word, 120, 300), FloatingPopup.InlineCommand.SPELL_CHECK, "Spelling");
        assertTrue(logged("ISpellCheckScreen(true)"));
    }

    @Test
    public void theTableMenuInsertsARow() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "text"));
        // a table made through the ribbon's Insert Table and its dialog: the caret is in it
        tapControl(word.requireActivity(), "Insert Table");
        // The dialog is found among the activity's fragments, and its done item is tapped on the
        // dialog's own toolbar.
        tapItem(shown(word.requireActivity(), InsertTableDialogFragment.class).getMView().findViewById(R.id.dialog_fragment_toolbar), R.id.menu_done);
        // A tap inside the new table brings up the table menu, taken as the latest popup window
        // the application shows.
        tap(word.getScreenView(), 150, 250);
        PopupWindow tableMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tableMenu.isShowing());
        // The same tap also closes the menu, which the last assertion checks.
        tapItem(tableMenu.getContentView(), R.id.bottom);
        assertTrue(logged("IInsertTableRowCol(3, 1)"));
        assertFalse(tableMenu.isShowing());
    }

    @Test
    public void theFormulaBarHintsAFunctionWhileTyping() throws IOException {
        EvBaseViewerFragment sheet = open(SheetActivity.class, makeFile("budget.xlsx", "1,2"));
        // The fragment is cast to SheetEditorFragment further down to reach its formula bar's
        // popup.
        EditText function = sheet.requireActivity().findViewById(R.id.sheet_function_edit_def);
        // The field takes focus before the text is set, and the idle lets the hint's posted work
        // run.
        function.requestFocus();
        function.setText("=SU");
        idle();
        PopupWindow hint = ((SheetEditorFragment) sheet).formulaBar.popup;
        assertTrue(hint.isShowing());
        assertTrue(((TextView) hint.getContentView()).getText().toString().contains("SUM("));
    }

    @Test
    public void aTapInTheFormulaBarMovesTheEnginesCaretThereButTypingDoesNot() throws IOException {
        EvBaseViewerFragment sheet = open(SheetActivity.class, makeFile("budget.xlsx", "1,2"));
        EditText function = sheet.requireActivity().findViewById(R.id.sheet_function_edit_def);
        function.requestFocus();
        function.setText("=SUM(A1:A2)");
        function.setSelection(11);
        idle();
        assertFalse(log().stream().anyMatch(l -> l.startsWith("ISetEditSelection(")));
        long down = SystemClock.uptimeMillis();
        // The tap is at x 1 and half the field's height, on its left edge, so the caret lands
        // before the first character and the engine is told 0, 0.
        float y = function.getHeight() / 2f;
        function.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, y));
        function.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, y));
        idle();
        assertEquals(0, function.getSelectionStart());
        assertTrue(log().toString(), logged("ISetEditSelection(0, 0, false)"));
    }

    @Test
    public void insertsAPictureFromTheGallery() throws IOException {
        // The insert is logged with picked.png under the cache directory, not with the picture's
        // own path in the files directory.
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "text"));
        pickPicture(word, null);
        assertTrue(logged("IImageInsert(" + new File(context.getCacheDir(), "picked.png").getPath() + ", null, 0, 0, false, true"));
    }

    @Test
    public void insertsThePictureWhenTheScreenWasMadeAgainMeanwhile() throws IOException {
        // The controller is kept so that pickPicture can make the screen again before the result
        // comes back.
        ActivityController<WordActivity> word = Screens.launch(WordActivity.class, makeFile("report.docx", "text"));
        idle();
        pickPicture((EvBaseViewerFragment) word.get().getDocumentFragment(), word);
        assertTrue(logged("IImageInsert(" + new File(context.getCacheDir(), "picked.png").getPath() + ", null, 0, 0, false, true"));
    }

    /** A Word document open, its ruler shown. */
    private EvBaseViewerFragment wordWithRuler() throws IOException {
        EvBaseViewerFragment word = open(WordActivity.class, makeFile("report.docx", "text"));
        tapControl(word.requireActivity(), "Ruler");
        return word;
    }

    @Test
    public void theRulerSetsTheLeftIndent() throws IOException {
        EvBaseViewerFragment word = wordWithRuler();
        RulerView ruler = word.requireActivity().findViewById(R.id.ruler_view);
        assertTrue(ruler.isShown());
        // The drag starts at ruler.leftIndentX, two pixels above the ruler's bottom edge, and
        // moves 100 pixels to the right before the up.
        int x = ruler.leftIndentX;
        int y = ruler.getHeight() - 2;
        long down = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
        ruler.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x + 100, y));
        ruler.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x + 100, y));
        // The paragraph call is matched by its mask field only, not by the new indent's value.
        assertTrue(log().stream().anyMatch(l -> l.startsWith("ISetParaAttribute(PARAATT_INFO{") && l.contains("a_MaskAtt=64 ")));
    }

    @Test
    public void theRulerFollowsTheIndentOfTheParagraphTheCaretMovesTo() throws IOException {
        EvBaseViewerFragment word = wordWithRuler();
        RulerView ruler = word.requireActivity().findViewById(R.id.ruler_view);
        int unindented = ruler.leftIndentX;
        // the first page's paragraph is indented on the left (the engine's document); Go To page 1 draws it again
        EV.PARAATT_INFO indented = EngineBase.getInstance().getParaAttInfo();
        indented.a_LeftMargineValue = 100;
        EngineBase.getInstance().setParaAttribute(indented);
        Activity screen = word.requireActivity();
        // Go to page, in the action bar's overflow
        assertTrue(toolbarMenu(screen).findItem(150).isVisible());
        assertTrue(toolbarMenu(screen).performIdentifierAction(150, 0));
        idle();
        answer(shown(screen, MoveDialog.class), R.id.move_edit_text, "1");
        // The message shows both x values if the check fails; the new x only has to be larger, not
        // equal to a set value.
        assertTrue(unindented + " -> " + ruler.leftIndentX, ruler.leftIndentX > unindented);
    }

    @Test
    public void aSlideVideoPlays() throws IOException {
        EvBaseViewerFragment slides = open(PPTActivity.class, makeFile("talk.pptx", "slides"));
        // the slide holds a video, selected (the engine's document: the app inserts a video only from an address,
        // which its player does not play), and the ribbon's Play Video plays it
        String video = makeFile("clip.mp4", "video");
        // The local path given to mediaInsert must come back unchanged as the player's video path.
        EngineBase.getInstance().mediaInsert(null, null, 0, 0, false, video, false, false);
        idle();
        tapControl(slides.requireActivity(), "Play Video");
        VideoView player = find((ViewGroup) slides.requireView(), VideoView.class);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(video, shadow.getVideoPath());
        // The prepared callback gets a MediaPlayer that reports 320 by 180.
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 320;
            }

            @Override
            public int getVideoHeight() {
                return 180;
            }
        });
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // the player takes the video's own 16:9 inside the frame the engine gives the video
        ViewGroup.LayoutParams frame = ((View) player.getParent()).getLayoutParams(), size = player.getLayoutParams();
        // Worked example: a frame 640 wide gives a player 640 by 360, since 640 * 180 / 320 = 360.
        // A frame filled by height, 400 high, gives a width of 400 * 320 / 180 = 711 by integer
        // division.
        assertTrue(frame.width + "x" + frame.height + " " + size.width + "x" + size.height, size.width == frame.width
                ? size.height == frame.width * 180 / 320 : size.height == frame.height && size.width == frame.height * 320 / 180);
    }

    @Test
    public void aSlideClipWithoutPictureEndsTheLoadingWithItsError() throws IOException {
        EvBaseViewerFragment slides = open(PPTActivity.class, makeFile("talk.pptx", "slides"));
        EngineBase.getInstance().mediaInsert(null, null, 0, 0, false, makeFile("sound.mp4", "sound"), false, false);
        idle();
        tapControl(slides.requireActivity(), "Play Video");
        // the clip has no video track: the player reports no size
        shadowOf(find((ViewGroup) slides.requireView(), VideoView.class)).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        // After the error no ProgressDialog may still be showing, and shown throws unless an alert
        // dialog fragment is among the activity's fragments.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        shown(slides.requireActivity(), BaseAlertDialogFragment.class);
    }

    /**
     * Depth-first search in child order: each child is tested before its own children, the first
     * instance of the type is returned, and null means the tree holds none.
     */
    private static <T extends View> T find(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
