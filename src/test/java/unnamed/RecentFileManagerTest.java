/*
 * Tests that a file is recorded in the Room recent-files table only while
 * FeatureConfig.userConfigEnabled is false. One path goes through the slide show's save-as result
 * and checks name, thumbnail and directory flag; the other calls RecentFileManager directly and
 * checks that a repeated add leaves one row. Both share the global flag and the database
 * singleton, which teardown resets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.database.Cursor;

import com.privenex.branovex.R;
import com.privenex.common.room.OfficeRoomDataBase;
import com.privenex.common.room.recent.HomeRecentDBEntity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.slide.SlideShowTest;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A saved file is recorded in the recent-files table of OfficeRoomDataBase, as SlideShowActivity records it. */
@RunWith(RobolectricTestRunner.class)
public class RecentFileManagerTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FeatureConfig.userConfigEnabled = true;
        if (OfficeRoomDataBase.getInstance() != null) OfficeRoomDataBase.getInstance().close();
        // Closing and clearing the singleton makes the next test open a fresh database instead of
        // seeing this test's rows.
        OfficeRoomDataBase.setInstance(null);
    }

    @Test
    public void aSlideShowSavedUnderANewNameIsARecentFileWithItsThumbnail() throws Exception {
        EngineBase.initialize(ctx);
        EngineBase.getInstance().initEngine(ctx, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());
        String path = SlideShowTest.makeDeck(ctx, "talk.ppsx", 2);
        SlideShowActivity show = Screens.launch(SlideShowActivity.class, path).get();
        // Runs the main-thread work queued by the launch, so the activity is ready before the save
        // result arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // without a host's user config, the save screen answers with a new file (request 12): the engine saves
        // there, the file is recorded
        FeatureConfig.userConfigEnabled = false;
        String saved = new File(AppPaths.documentsPath, "talk copy.pptx").getPath();
        show.onResult(12, Activity.RESULT_OK, new Intent().putExtra("key_new_file", saved));
        // Lets main-thread work started by the result run before the file and the row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(saved).exists());
        HomeRecentDBEntity row = OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao().getByPath(saved);
        assertEquals("talk copy.pptx", row.fileName);
        assertEquals(R.drawable.p7_home_thumbnail_dummybg_slide, row.thumbnailDrawableId);
        // isDirectory is stored as the string "false", not a boolean.
        assertEquals("false", row.isDirectory);
    }

    @Test
    public void aFileIsRecordedOnceAndOnlyWithoutAHostConfig() throws Exception {
        File saved = new File(ctx.getFilesDir(), "Saved deck.pptx");
        // createNewFile returns false if the file is already there, so a leftover file fails the
        // test here.
        assertEquals(true, saved.createNewFile());
        RecentDao dao = OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao();

        // with a host's user config in force nothing is recorded
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        // The flag has not been switched off yet in this test, so this first add must leave no
        // row.
        assertNull(dao.getByPath(saved.getPath()));

        FeatureConfig.userConfigEnabled = false;
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        assertEquals("Saved deck.pptx", dao.getByPath(saved.getPath()).fileName);
        // Raw SQL counts every row, since getByPath returns a single entity and would hide a
        // duplicate from the repeated add.
        try (Cursor c = OfficeRoomDataBase.getInstance().query("SELECT count(*) FROM RecentFiles", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }
}
