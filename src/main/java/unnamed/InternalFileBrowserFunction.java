package unnamed;

import android.app.Activity;

import com.privenex.branovex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder work of the save-as and export dialogs: lists a folder into their adapter and makes a new
 * folder. The list never leaves the browser root (AppPaths.BrowserRoot): ".." is offered only below it.
 */
public class InternalFileBrowserFunction {
    /**
     * Fills the adapter with the folder's rows: ".." (its path is the folder itself, the dialogs cut it to
     * the parent) when the folder is below the browser root, then its folders, then its files, by name;
     * hidden ones are left out. Returns whether there is a row to show.
     */
    public boolean loadFileList(Activity activity, String path, InternalFileBrowserAdapter adapter) {
        if (adapter == null || path == null) {
            return false;
        }
        List<FileInfoItem> rows = new ArrayList<>();
        String root = trimSlash(AppPaths.BrowserRoot.getPath());
        String folder = trimSlash(path);
        if (folder.startsWith(root + "/")) {
            rows.add(item(folder, "..", true));
        }
        File[] children = new File(folder).listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (!child.isHidden()) {
                    rows.add(item(child.getPath(), child.getName(), child.isDirectory()));
                }
            }
        }
        adapter.setItems(rows);
        return !rows.isEmpty();
    }

    /** Makes the folder name in path; a name already there, or a folder that can't be made, is told and refused. */
    public boolean createFolder(Activity activity, String name, String path) {
        File folder = new LocalFile(path, name);
        if (folder.exists()) {
            ToastHelper.showToast(activity, R.string.filemanager_file_exist_error_msg);
            return false;
        }
        if (!folder.mkdir()) {
            ToastHelper.showToast(activity, R.string.fm_err_unknown);
            return false;
        }
        return true;
    }

    private static FileInfoItem item(String path, String name, boolean isDirectory) {
        FileInfoItem item = new FileInfoItem();
        item.setPath(path);
        item.setName(name);
        item.isDirectory = isDirectory;
        return item;
    }

    private static String trimSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
