package com.privenex.office.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BaseOfficeActivity;
import unnamed.DocumentRegistry;

/** The screen (Ui) commands, fired from a document screen's ribbon as a tap sends them: each does its job. */
@RunWith(RobolectricTestRunner.class)
public class UiCommandsTest {
    static final String UI = "com.privenex.office.commands.";
    final Context context = RuntimeEnvironment.getApplication();
    BaseOfficeActivity screen;
    int mark;

    void open(Class<? extends BaseOfficeActivity> type, String name) throws IOException {
        EngineBase.initialize(context);
        EngineBase.getInstance().initEngine(context, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());
        DocumentRegistry.getInstance().clear();
        File doc = new File(context.getFilesDir(), name);
        Files.write(doc.toPath(), "document".getBytes());
        Intent intent = new Intent(context, type).putExtra("INTCMD", -1).putExtra("key_filename", doc.getPath());
        screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        mark = EvNative.getCallLog().size();
    }

    void fire(String command, Object... kv) {
        Bundle args = new Bundle();
        for (int i = 0; i < kv.length; i += 2)
            args.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
        screen.getDocumentFragment().onCommand(UI + command, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertEngineCalled(String text) {
        List<String> log = EvNative.getCallLog();
        String calls = String.join("\n", log.subList(mark, log.size()));
        mark = log.size();
        assertTrue("no " + text + " in\n" + calls, calls.contains(text));
    }

    /** Answers the activity the screen started for a result. */
    void answer(Intent data) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void allowCamera() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera = true;
    }

    @Test
    public void screenCommandsDoTheirJob() throws Exception {
        open(WordActivity.class, "report.docx");
        fire("UiSoftKeyboard");
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        fire("UiSpellCheckCommand");
        assertEngineCalled("ISpellCheckScreen(true)");
        fire("UiFingerDrawingCommand", "on", true);
        assertEngineCalled("ISetPenMode(1, true)");

        fire("UiTakePictureCommand");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).peekNextStartedActivityForResult().intent.getAction());
        answer(new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEngineCalled("IImageInsert(");

        File picture = new File(context.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        fire("UiWordDesignPictureCommand");
        answer(new Intent().setData(Uri.fromFile(picture)));
        assertEngineCalled("nFillSelector=3 ");
        fire("UiImageReplaceCommand");
        answer(new Intent().setData(Uri.fromFile(picture)));
        assertEngineCalled("IImageInsert(");

        open(PPTActivity.class, "slides.pptx");
        fire("UiSlideViewSmartGuideCommand", "on", true);
        assertEngineCalled("bShow=true ");
        fire("UiSlideShowTransitionPreviewCommand");
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.privenex.document.slide.SlideShowActivity", show.getComponent().getClassName());
        assertTrue(show.getStringExtra("PPT_FILEPATH").endsWith("slides.pptx"));
        assertTrue(show.getBooleanExtra("TRANSITION_PREVIEW", false));
    }

    @Test
    public void theCameraStaysClosedWhenThePolicyRestrictsIt() throws Exception {
        open(WordActivity.class, "report.docx");
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera = false;
        fire("UiTakePictureCommand");
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void insertTableOpensItsDialogAndInsertsTheTableChosen() throws Exception {
        open(WordActivity.class, "report.docx");
        fire("UiTableCommand");
        InsertTableDialogFragment dialog = null;
        for (androidx.fragment.app.Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments())
            if (f instanceof InsertTableDialogFragment)
                dialog = (InsertTableDialogFragment) f;
        assertNotNull("the dialog shows", dialog);
        Bundle chosen = new Bundle();
        chosen.putInt("row", 3);
        chosen.putInt("column", 4);
        dialog.getParentFragmentManager().setFragmentResult("insert_table", chosen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEngineCalled("ICreateTable(3, 4, ");
    }
}
