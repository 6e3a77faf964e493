package unnamed;

import android.graphics.Bitmap;

/** Hands the engine bitmaps for slide master and layout thumbnails, and is told when one is drawn. */
public interface PptDrawListener {
    Bitmap OnPptGetMasterLayoutBitmap(boolean isBackground, int width, int height, int masterIndex, int layoutIndex,
            int layoutType);

    void OnPptDrawMasterLayoutBitmap(int masterIndex, int layoutIndex);
}
