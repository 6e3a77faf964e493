package unnamed;

import android.graphics.Bitmap;

/** The engine's drawing callbacks: it asks for a bitmap to draw a page into, then says it has drawn. */
public interface EventCallback {
    Bitmap getBitmap(int width, int height, Bitmap.Config config, boolean isSingleBitmap);

    void onDrawBitmap(int guiEvent, int param1, int param2, int param3, int[] data);
}
