/*
 * Keeps one shared instance that records opened paths in the recent-files table of the Room
 * database. It either inserts a new row with a thumbnail background resource or refreshes the time
 * of an existing row. The resource is chosen from the file type code, or from the extension when
 * the path is empty.
 */
package unnamed;

import android.content.Context;

import com.privenex.common.room.OfficeRoomDataBase;
import com.privenex.common.room.recent.HomeRecentDBEntity;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.FileUtils;

public class RecentFileManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static RecentFileManager sInstance;

    public static RecentFileManager getInstance() {
        if (sInstance == null) {
            synchronized (RecentFileManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null)
                    sInstance = new RecentFileManager();
            }
        }
        return sInstance;
    }

    public void addRecentFile(Context ctx, String path) {
        // Recording happens only when isUserConfigDisabled returns true; otherwise the call
        // returns without touching the database.
        if(!FeatureConfig.isUserConfigDisabled()) {
            return;
        }
        HomeRecentDBEntity existsEntity = OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao().getByPath(path);
        // A new path gets a fresh row with the current time. An existing row is passed to update
        // with the current time.
        if (existsEntity == null) {
            LocalFile localFile = new LocalFile(path);
            int resId = getThumbnailResId(localFile);
            HomeRecentDBEntity recentFileEntity = new HomeRecentDBEntity();
            recentFileEntity.setName(localFile.getName());
            recentFileEntity.setPath(localFile.getPath());
            recentFileEntity.setModifiedTime(System.currentTimeMillis());
            recentFileEntity.setThumbnailResId(resId);
            // The directory flag is stored as the string "true", and this code leaves it unset for
            // files.
            if (localFile.isDirectory()) recentFileEntity.setDirectory("true");
            OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao().insert(recentFileEntity);
        } else {
            existsEntity.setModifiedTime(System.currentTimeMillis());
            OfficeRoomDataBase.Companion.getInstance(ctx).getRecentDao().update(existsEntity);
        }
    }

    public final int getThumbnailResId(LocalFile localFile) {
        String extension = FileUtils.getFileExt(localFile.getPath());
        int resId = 0;
        // A non-empty path chooses by type code: 2 and 5 share the slide background, 3 and 6 the
        // sheet one, 8 the text one, and any other code the word/pdf one.
        if (!localFile.getPath().equals("")) {
            switch (FileUtils.getTypeByFileName(localFile.getName())) {
                case 2:
                case 5:
                    resId = R.drawable.p7_home_thumbnail_dummybg_slide;
                    break;
                case 3:
                case 6:
                    resId = R.drawable.p7_home_thumbnail_dummybg_sheet;
                    break;
                case 8:
                    resId = R.drawable.p7_home_thumbnail_dummybg_txt;
                    break;
                default:
                    resId = R.drawable.p7_home_thumbnail_dummybg_wordpdf;
                    break;
            }
        } else {
            // This switch is reached only for an empty path; any extension other than the three
            // listed leaves the result at 0.
            switch (extension) {
                case "docx":
                    resId = R.drawable.browser_template_bg_word_04;
                    break;
                case "xlsx":
                    resId = R.drawable.browser_template_bg_sheet_03;
                    break;
                case "pptx":
                    resId = R.drawable.browser_template_bg_slide_06;
                    break;
            }
        }
        return resId;
    }
}
