/*
 * Lets the user pick a picture from a gallery, or in document type 6 also a video, and inserts the
 * result into the document. onStart passes its arguments to launchGalleryIntent, which sets
 * replaceMode, builds a pick intent and starts it with request code 17. onResult later resolves
 * the returned item's MIME type, then either inserts a video or resolves a file path and inserts
 * an image.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public class GalleryInsertCommand extends DocumentCommand implements ExtraActionHandler {
    public final String tag = "PhInsertGallery";

    public GalleryInsertCommand(DocumentFragment documentFragment) {
        super(documentFragment);
    }

    @Override
    public void onResult(Intent intent) {
        String mimeType;
        String filePath;
        CMLog.d(tag, "[onResult] intent : " + (intent != null ? intent.getDataString() : "null"));
        if (intent == null) {
            CMLog.e(tag, "[onResult] intent == null");
            return;
        }

        // An empty MIME type ends processing with only a log entry and no toast.
        if (TextUtils.isEmpty(mimeType = MediaUtils.getMimeType(context, intent))) {
            CMLog.e(tag, "[onResult] mimeType is empty.");
            return;
        }

        // Videos are accepted only in document type 6; in other types a video result falls through
        // to the file-path and image path.
        if (documentType == 6 && mimeType.startsWith("video")) {
            insertVideo(intent, MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));
            return;
        }

        if (TextUtils.isEmpty(filePath = MediaUtils.getFilePath(context, intent, mimeType))) {
            CMLog.e(tag, "[onResult] filePath is empty.");
            ToastHelper.showToast(context, R.string.fm_err_unknown);
            return;
        }

        insertImage(filePath, Boolean.TRUE);
        if (FeatureConfig.isBlackBerry()) {
            fragment.onActivityEvent(DocumentEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);
        }
    }

    @SuppressLint("InlinedApi")
    public final void launchGalleryIntent(Object... args) {
        CMLog.d(tag, "[launchGalleryIntent]");
        String string;
        Intent chooser;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        // args must hold at least two Booleans: replace mode first, then whether videos may be
        // offered. An optional third value of true forces the insert-image title.
        replaceMode = (Boolean) args[0];
        boolean includeVideo = (Boolean) args[1];
        // Videos are offered only when inserting, not replacing, in document type 6 with the
        // media-gallery feature on.
        if (documentType == 6 && includeVideo && !replaceMode && FeatureConfig.usesMediaGallery()) {
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*,video/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
        }
        if (Utils.isPhotoPickerAvailable()) {
            // When the system photo picker exists, it replaces the intent built above. Clearing
            // the type removes the image-only filter, so videos can be picked under the same
            // conditions.
            intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.setType("image/*");
            if (documentType == 6 && includeVideo && !replaceMode && FeatureConfig.usesMediaGallery()) {
                intent.setType(null);
            }
        }

        if (!MediaUtils.canHandleIntent(context, intent)) {
            ToastHelper.showToast(context, R.string.toast_disable_picture_import);
            return;
        }
        string = context.getString(replaceMode ? R.string.dm_replace_picture : R.string.dm_insert_image);
        if (args.length == 3 && (Boolean) args[2]) {
            string = context.getString(R.string.dm_insert_image);
        }
        intent.putExtra("android.intent.extra.TITLE", string);
        chooser = Intent.createChooser(intent, string);
        // The chooser is used unless isDirectLaunch() says to start the picker intent itself.
        Intent launchIntent = !isDirectLaunch() ? chooser : intent;
        try {
            fragment.startActivityForResult(launchIntent, 17);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.showToast(context, R.string.toast_disable_picture_import);
        }
    }

    @Override
    public boolean onStart(Object... args) {
        CMLog.d(tag, "[onStart]");
        launchGalleryIntent(args);
        return true;
    }
}
