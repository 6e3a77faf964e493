/*
 * Checks through Paint.hasGlyph whether the paint's font can render the given text. It also holds
 * a per-thread slot for a pair of Rects.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.util.Pair;

public final class TextGlyphs {

    /**
     * Each thread's slot starts empty (null) until that thread sets it.
     */
    public static final ThreadLocal<Pair<Rect, Rect>> rectPairCache = new ThreadLocal<>();

    public static boolean hasGlyph(Paint paint, String text) {
        return GlyphApi.hasGlyph(paint, text);
    }

    public static class GlyphApi {
        public static boolean hasGlyph(Paint paint, String text) {
            return paint.hasGlyph(text);
        }
    }
}
