package unnamed;

import android.graphics.Bitmap;

import com.privenex.porting.FeatureConfig;

/** What this build is: its brand, and the bitmap configs of the page and thumbnail bitmaps. */
public class BitmapConfigs {
    public static final FeatureConfig.Brand brand = FeatureConfig.Brand.IBM_MAAS360_OFFICE;
    /** Pages and other screen bitmaps. */
    public static final Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public static final Bitmap.Config THUMBNAIL_CONFIG = Bitmap.Config.ARGB_8888;
}
