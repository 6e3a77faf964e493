package unnamed;

import android.graphics.Bitmap;

/** Receives the style gallery's preview thumbnails as the engine draws them. */
public interface StyleThumbnailListener {
    void onDrawPreviewThumbnail(int x, int y, int width, int height, Bitmap.Config config, int stride, byte[] pixels);

    String onGetCellStyleText(int index);
}
