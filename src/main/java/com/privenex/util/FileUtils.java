package com.privenex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privenex.sdk.InterfaceManager;

import java.io.File;
import java.util.Locale;

import unnamed.AppPaths;

/** File-name and folder helpers. */
public class FileUtils {
    /**
     * Document types by extension: 1 doc, 2 ppt, 3 xls, 4 docx, 5 pptx, 6 xlsx, 7 pdf, 8 txt; 0 any other.
     * The index is the type.
     */
    private static final String[] TYPE_EXTENSIONS = { null, "doc", "ppt", "xls", "docx", "pptx", "xlsx", "pdf", "txt" };

    public static int getTypeByFileName(String fileName) {
        String ext = getFileExt(fileName);
        for (int type = 1; type < TYPE_EXTENSIONS.length; type++)
            if (TYPE_EXTENSIONS[type].equals(ext))
                return type;
        return 0;
    }

    /** The extension of a document type (getTypeByFileName), with or without the dot; null for an unknown type. */
    public static String getFileExtension(int type, boolean withDot) {
        if (type <= 0 || type >= TYPE_EXTENSIONS.length)
            return null;
        return withDot ? "." + TYPE_EXTENSIONS[type] : TYPE_EXTENSIONS[type];
    }

    /** The name after the last '/'. */
    public static String getFileName(String path) {
        if (path == null)
            return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of a path or name, lower case and without the dot; "" when it has none. */
    public static String getFileExt(String path) {
        String name = getFileName(path);
        if (name == null)
            return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileNameWithoutExt(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public static String getMimeTypeFromExtension(String ext) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isReadable(String path) {
        return path != null && new File(path).canRead();
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** The folder of the file exists and may be written into, so the document can be saved in place. */
    public static boolean isSavableDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        File dir = new File(filePath).getParentFile();
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    /** Free bytes on the volume of the path. */
    public static long getFreeSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** "12 B", "3.4 KB", "1.2 MB", "1.0 GB". */
    public static String getSizeString(long size) {
        if (size < 1024)
            return size + " B";
        String[] units = { "KB", "MB", "GB", "TB" };
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static boolean isGrantedStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Makes the folder and those above it; returns its path. */
    public static String makeDirectory(String path) {
        new File(path).mkdirs();
        return path;
    }

    /** The thumbnail folder of one document (key), under the host's thumbnail folder or the app's own. */
    public static String makeThumbnailDir(long key) {
        String root = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath;
        if (root == null)
            root = AppPaths.internalPath + "thumbnail";
        return makeDirectory(new File(root, String.valueOf(key)).getPath()) + "/";
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf. */
    public static void deleteDirectory(String path, boolean deleteSelf) {
        if (path == null)
            return;
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null)
            for (File child : children) {
                if (child.isDirectory())
                    deleteDirectory(child.getPath(), true);
                else
                    child.delete();
            }
        if (deleteSelf)
            dir.delete();
    }
}
