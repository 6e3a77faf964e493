/*
 * Drives the engine singleton directly, with no screen. setUp initializes it and runs initEngine
 * with the arguments the screens use. Each test takes a mark in EvNative's call log before the
 * step under test and looks only at calls logged after it. The tests cover the start-up calls,
 * saving an opened file to another path, the timer handler, and the licence check on a stopped
 * engine.
 */
package com.privenex.office.evengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppPaths;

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

    /**
     * Returns a live view of the log from the mark onward.
     */
    private List<String> callsSince(int mark) {
        List<String> log = EvNative.getCallLog();
        return log.subList(mark, log.size());
    }

    /**
     * Matches by prefix, so an expected call may omit its trailing arguments.
     */
    private static boolean has(List<String> calls, String prefix) {
        for (String c : calls)
            if (c.startsWith(prefix))
                return true;
        return false;
    }

    @Test
    public void startingTheEngineGivesItAHandleItsTempFolderTheBrandAndTheDisplaySize() {
        // Finalizing first makes the next initEngine do its full start-up again, after the mark.
        engine.finalizeEngine();
        int mark = EvNative.getCallLog().size();
        // as OfficeLauncher does before it starts a screen
        engine.initEngine(context, true, 19, 32);

        List<String> calls = callsSince(mark);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        assertTrue(calls.toString(), has(calls, "ISetInterfaceHandle(" + engine.getInterfaceHandle() + ")"));
        assertTrue(has(calls, "setTempFolder(" + new File(context.getCacheDir(), "engine").getPath() + "/"));
        // The third initEngine argument, 19, is passed on unchanged.
        assertTrue(has(calls, "ISetInitOption(19)"));
        // The display's width and height in pixels are the first two arguments; the rest are not
        // checked.
        assertTrue(has(calls, "IInitialize(" + display.widthPixels + ", " + display.heightPixels + ", "));
        assertTrue(engine.isInitialized());
    }

    @Test
    public void savingWritesTheOpenedFileIntoTheAppFolder() throws Exception {
        // The external root is pointed at the cache folder for the save path to resolve against.
        AppPaths.externalFileRootPath = context.getCacheDir() + "/";
        File doc = new File(context.getCacheDir(), "sheet.xlsx");
        Files.write(doc.toPath(), new byte[] { 1, 2, 3 });
        engine.open(doc.getPath(), 100, 140, 0, 1, 0, context.getCacheDir().getPath(), null, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Saves to a path outside the shared folders, which per the comment below ends up in the
        // save directory.
        engine.saveDocument("/outside/sheet-copy.xlsx", 0);

        // on Android Q and later a path outside the shared folders is saved under the app's own folder
        File copy = new File(AppPaths.SaveDir.getSaveDir(), "sheet-copy.xlsx");
        assertEquals(2, engine.getDocType());
        // The copy holds the original file's three bytes.
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void theRepeatHandlerRunsTheTimerOnlyWhileRunning() {
        EngineBridge bridge = (EngineBridge) engine;
        int mark = EvNative.getCallLog().size();
        bridge.onTimerStart();
        // Runs posted tasks one at a time until three ITimer calls appear; the cap of 50 keeps the
        // loop finite if the timer never fires.
        for (int i = 0; i < 50 && callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count() < 3; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(bridge.handler.isRunTimer);
        assertEquals(3, callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count());

        // After the stop, idling runs anything still queued; the count must stay at 3, so no
        // further tick reached the engine.
        bridge.onTimerStop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, callsSince(mark).stream().filter(c -> c.startsWith("ITimer")).count());
    }

    @Test
    public void theEngineLicenceCheckRefusesAndLeavesNoTemporaryEngine() {
        engine.finalizeEngine();
        // A zero handle, with the engine finalized, means no engine exists before the check.
        engine.setInterfaceHandle(0);

        int result = engine.checkLicense(context.getCacheDir().getPath());

        assertEquals(EvNative.LICENSE_REFUSED, result);
        // Whatever engine the check needed is gone afterwards, and the handle is back to zero.
        assertFalse(engine.isInitialized());
        assertEquals(0, engine.getInterfaceHandle());
    }
}
