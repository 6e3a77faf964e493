package unnamed;

import android.os.Environment;

import com.privenex.sdk.InterfaceManager;

/** The folders the editor works in. The app's own are set at start by OfficeLauncher or OfficeView. */
public class AppPaths {
    // the app's own roots; a document outside them is copied into the user's tree after saving (Android Q and later)
    public static String internalRootPath;
    public static String internalFileRootPath;
    public static String externalFileRootPath;
    public static String providerRootPath;
    /** The engine's own folder (ends in "/"). */
    public static String internalPath;
    /** The app's external files folder (ends in "/"). */
    public static String externalPath;
    /** The folder shared with other apps through the file provider. */
    public static String providerPath;

    // the shared storage folders: a path in one of them is written in place on Android Q and later
    public static final String downloadPath = publicPath(Environment.DIRECTORY_DOWNLOADS);
    public static final String documentsPath = publicPath(Environment.DIRECTORY_DOCUMENTS);
    public static final String musicPath = publicPath(Environment.DIRECTORY_MUSIC);
    public static final String picturePath = publicPath(Environment.DIRECTORY_PICTURES);

    private static String publicPath(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getPath();
    }

    /** Where a document outside the shared folders is saved or exported on Android Q and later, under the app's roots. */
    public static class SaveDir {
        public static String getSaveDir() {
            return externalFileRootPath + Environment.DIRECTORY_DOWNLOADS;
        }
    }

    public static class Storage {
        /** Where new documents are made before they get their name. */
        public static String getRootPath() {
            return internalPath;
        }

        /** The first folder of the file browser when the host names none. */
        public static String getDefaultRootPath() {
            return internalFileRootPath + "/";
        }

        /** The host's save folder (null when it names none). */
        public static String getUserSaveRootPath() {
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath;
        }
    }

    /** The top of the file browser: the host's folder, or the default root. */
    public static class BrowserRoot {
        public static String getPath() {
            String root = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath;
            return root != null ? root : Storage.getDefaultRootPath();
        }
    }
}
