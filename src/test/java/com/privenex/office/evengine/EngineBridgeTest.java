package com.privenex.office.evengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppPaths;
import unnamed.EventCallback;
import unnamed.ViewListener;

/** The engine as the screens start and use it: EngineBase.initialize/initEngine, then the bridge's calls. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
    Context context;
    EngineBase engine;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        EngineBase.initialize(context);
        engine = EngineBase.getInstance();
        engine.initEngine(context, true, 19, 32);
    }

    private List<String> callsSince(int mark) {
        List<String> log = EvNative.getCallLog();
        return log.subList(mark, log.size());
    }

    private static boolean has(List<String> calls, String prefix) {
        for (String c : calls)
            if (c.startsWith(prefix))
                return true;
        return false;
    }

    @Test
    public void startingTheEngineGivesItAHandleItsTempFolderTheBrandAndTheDisplaySize() {
        engine.finalizeEngine();
        int mark = EvNative.getCallLog().size();
        // as OfficeLauncher does before it starts a screen
        engine.initEngine(context, true, 19, 32);

        List<String> calls = callsSince(mark);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        assertTrue(calls.toString(), has(calls, "ISetInterfaceHandle(" + engine.getInterfaceHandle() + ")"));
        assertTrue(has(calls, "setTempFolder(" + new File(context.getCacheDir(), "engine").getPath() + "/"));
        assertTrue(has(calls, "ISetInitOption(19)"));
        assertTrue(has(calls, "IInitialize(" + display.widthPixels + ", " + display.heightPixels + ", "));
        assertTrue(engine.isInitialized());
    }

    @Test
    public void openLoadsTheFileOnTheTimerAndDrawsItsPage() throws Exception {
        File doc = new File(context.getCacheDir(), "letter.docx");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("hello".getBytes());
        }
        Bitmap page = Bitmap.createBitmap(100, 140, Bitmap.Config.ARGB_8888);
        int[] loaded = new int[1];
        ViewListener screen = new ViewListener() {
            @Override
            public String onGetResStringID(int id) {
                return "";
            }

            @Override
            public void OnLoadComplete(int first) {
                loaded[0]++;
            }
        };
        EventCallback draw = new EventCallback() {
            @Override
            public Bitmap getBitmap(int width, int height, Bitmap.Config config, boolean single) {
                return page;
            }

            @Override
            public void onDrawBitmap(int event, int p1, int p2, int p3, int[] data) {
            }
        };
        engine.setViewListener(screen, draw, null);
        int mark = EvNative.getCallLog().size();

        engine.open(doc.getPath(), 100, 140, 0, 1, 0, context.getCacheDir().getPath(), null, false, 0);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> calls = callsSince(mark);
        assertTrue(calls.toString(), has(calls, "IOpen(" + doc.getPath() + ", 100, 140"));
        assertTrue(has(calls, "ITimer("));
        assertEquals(1, loaded[0]);
        assertEquals(1, engine.getDocType());
        assertEquals(1, engine.getConfig().nTotalPages);
        assertFalse(engine.canOpenFile(doc.getPath()));
        assertEquals(Color.WHITE, page.getPixel(50, 70));
        assertNotEquals(Color.WHITE, page.getPixel(0, 70));
    }

    @Test
    public void savingWritesTheOpenedFileIntoTheAppFolder() throws Exception {
        AppPaths.externalFileRootPath = context.getCacheDir() + "/";
        File doc = new File(context.getCacheDir(), "sheet.xlsx");
        Files.write(doc.toPath(), new byte[] { 1, 2, 3 });
        engine.open(doc.getPath(), 100, 140, 0, 1, 0, context.getCacheDir().getPath(), null, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        engine.saveDocument("/outside/sheet-copy.xlsx", 0);

        // on Android Q and later a path outside the shared folders is saved under the app's own folder
        File copy = new File(AppPaths.SaveDir.getSaveDir(), "sheet-copy.xlsx");
        assertEquals(2, engine.getDocType());
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void whatASetCallStoresTheMatchingGetReturns() {
        EV.OBJECT_LOCKS locks = new EV.OBJECT_LOCKS();
        locks.bNoMove = true;
        locks.bNoRot = true;
        engine.setObjectLocks(locks);

        EV.OBJECT_LOCKS read = engine.getObjectLocks();

        assertTrue(read.bNoMove);
        assertTrue(read.bNoRot);
        assertFalse(read.bNoResize);
    }

    @Test
    public void theRepeatHandlerRunsTheTimerOnlyWhileRunning() {
        EngineBridge bridge = (EngineBridge) engine;
        int mark = EvNative.getCallLog().size();
        bridge.onTimerStart();
        for (int i = 0; i < 50 && callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count() < 3; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(bridge.handler.isRunTimer);
        assertEquals(3, callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count());

        bridge.onTimerStop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count());
    }

    @Test
    public void theEngineLicenceCheckRefusesAndLeavesNoTemporaryEngine() {
        engine.finalizeEngine();
        engine.setInterfaceHandle(0);

        int result = engine.checkLicense(context.getCacheDir().getPath());

        assertEquals(EvNative.LICENSE_REFUSED, result);
        assertFalse(engine.isInitialized());
        assertEquals(0, engine.getInterfaceHandle());
    }
}
