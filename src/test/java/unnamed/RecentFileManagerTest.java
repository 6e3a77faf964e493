package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.privenex.branovex.R;
import com.privenex.common.room.OfficeRoomDataBase;
import com.privenex.common.room.recent.HomeRecentDBEntity;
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
        OfficeRoomDataBase.setInstance(null);
    }

    @Test
    public void savedFileIsRecordedOnceWithItsThumbnail() throws Exception {
        File saved = new File(ctx.getFilesDir(), "Saved deck.pptx");
        assertEquals(true, saved.createNewFile());
        RecentDao dao = OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao();

        // with a host's user config in force nothing is recorded
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        assertNull(dao.getByPath(saved.getPath()));

        FeatureConfig.userConfigEnabled = false;
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        RecentFileManager.getInstance().addRecentFile(ctx, saved.getPath());
        HomeRecentDBEntity row = dao.getByPath(saved.getPath());
        assertEquals("Saved deck.pptx", row.fileName);
        assertEquals(R.drawable.p7_home_thumbnail_dummybg_slide, row.thumbnailDrawableId);
        assertEquals("false", row.isDirectory);
        try (Cursor c = OfficeRoomDataBase.getInstance().query("SELECT count(*) FROM RecentFiles", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }
}
