/*
 * Robolectric tests of small Android helpers: view traversal, putting a binder into a bundle,
 * insets bounds, the inherited synchronous result of an activity-result contract, a round-rect
 * card background, Material calendar styles, and font loading from a provider that does not exist.
 * Each test builds its own objects on the shared application context. In the card test an
 * anonymous CardDrawable records setShadowPadding into an array and reads compat padding from a
 * one-element array, so the test can observe padding and switch compat padding off midway.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.sequences.SequencesKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidxLeafTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewHelpersActOnViews() {
        FrameLayout root = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        TextView leaf = new TextView(context);
        TextView last = new TextView(context);
        inner.addView(leaf);
        root.addView(inner);
        root.addView(last);
        // allViews walks depth first with the parent first: root, then inner and its leaf, before
        // the later sibling last.
        List<View> order = SequencesKt.toList(ViewHierarchyKtKt.allViews(root));
        assertEquals(List.of(root, inner, leaf, last), order);

        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleUtils.putBinder(bundle, "b", binder);
        assertSame(binder, bundle.getBinder("b"));
        // The lower bound of the created bounds equals the first Insets argument.
        assertEquals(Insets.of(1, 2, 3, 4),
                InsetsBoundsFactory.createBounds(Insets.of(1, 2, 3, 4), Insets.of(5, 6, 7, 8)).getLowerBound());

        ActivityResultContract<String, String> contract = new ActivityResultContract<String, String>() {
            @Override
            public Intent createIntent(Context c, String input) {
                return new Intent(input);
            }

            @Override
            public String parseResult(int resultCode, Intent intent) {
                return intent.getAction();
            }
        };
        // Only createIntent and parseResult are overridden, so these calls use the inherited
        // getSynchronousResult: null for a real context, NullPointerException for a null one.
        assertNull(contract.getSynchronousResult(context, null));
        assertThrows(NullPointerException.class, () -> contract.getSynchronousResult(null, "x"));
    }

    @Test
    public void cardBackgroundShapesTheCardAndItsShadowPadding() {
        FrameLayout view = new FrameLayout(context);
        RoundRectDrawable background = new RoundRectDrawable(ColorStateList.valueOf(Color.WHITE), 0);
        // padding receives the four setShadowPadding arguments; compat is a one-element array so
        // the anonymous class sees the later change to false.
        int[] padding = new int[4];
        boolean[] compat = {true};
        CardDrawable card = new CardDrawable() {
            @Override
            public Drawable getCardBackground() {
                return background;
            }

            @Override
            public boolean getUseCompatPadding() {
                return compat[0];
            }

            @Override
            public boolean getPreventCornerOverlap() {
                return true;
            }

            @Override
            public View getCardView() {
                return view;
            }

            @Override
            public void setShadowPadding(int left, int top, int right, int bottom) {
                padding[0] = left;
                padding[1] = top;
                padding[2] = right;
                padding[3] = bottom;
            }
        };
        RoundRectCardBackground impl = new RoundRectCardBackground();
        impl.setRadius(card, 8);
        // The minimum width is twice the radius: 2 × 8 = 16.
        assertEquals(16, impl.getMinWidth(card), 0);
        // With compat padding on, setting the maximum elevation pushes new shadow padding through
        // setShadowPadding.
        impl.setMaxElevation(card, 4);
        // 4 + (1 - cos 45) * 8 = 6.34 across, 6 + 2.34 = 8.34 down, both rounded up
        assertArrayEquals(new int[] {7, 9, 7, 9}, padding);
        // The elevation is applied to the card's view.
        impl.setElevation(card, 3);
        assertEquals(3, view.getElevation(), 0);
        impl.setBackgroundColor(card, ColorStateList.valueOf(Color.RED));
        assertEquals(Color.RED, impl.getBackgroundColor(card).getDefaultColor());
        // With compat padding off, updateSize reports zero padding on every side.
        compat[0] = false;
        impl.updateSize(card);
        assertArrayEquals(new int[4], padding);
    }

    @Test
    public void calendarStylesComeFromTheMaterialTheme() {
        // CalendarStyles reads theme attributes, so the context must carry a Material Components
        // theme.
        Context themed = new android.view.ContextThemeWrapper(context,
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CalendarStyles styles = new CalendarStyles(themed);
        assertEquals(3, styles.dayStyle.insets.left);
        assertEquals(1, styles.dayStyle.strokeWidth);
        assertEquals(0, styles.daySelectedStyle.strokeWidth);
        int primary = ContextCompat.getColor(themed, com.google.android.material.R.color.design_default_color_primary);
        // The selected day's background follows the theme's primary colour, and the range paint
        // uses the default colour of mtrl_calendar_selected_range.
        assertEquals(primary, styles.daySelectedStyle.backgroundColor.getDefaultColor());
        assertEquals(ContextCompat.getColorStateList(themed, com.google.android.material.R.color.mtrl_calendar_selected_range)
                .getDefaultColor(), styles.rangePaint.getColor());
    }

    @Test
    public void fontRequestsForAMissingProviderFailAndShareOneLoad() throws Exception {
        // An authority and package that do not exist, so every fetch fails.
        FontRequest request = new FontRequest("no.such.fonts", "no.such.package", "Serif", Collections.emptyList());
        List<FontLoader.FontResult> results = new ArrayList<>();
        // Both a timeout of -1 and one of 5000 ms return null and report status -1 to the
        // callback.
        assertNull(FontLoader.fetchFontBlocking(context, request, results::add, Typeface.NORMAL, -1));
        assertNull(FontLoader.fetchFontBlocking(context, request, results::add, Typeface.NORMAL, 5000));
        assertEquals(-1, results.get(0).statusCode);
        assertEquals(-1, results.get(1).statusCode);

        List<Runnable> queued = new ArrayList<>();
        results.clear();
        // Two async fetches of the same request and style queue just one runnable; running it and
        // idling the main looper then reaches both callbacks, so results holds two entries.
        FontLoader.fetchFontAsync(context, request, Typeface.BOLD, queued::add, results::add);
        FontLoader.fetchFontAsync(context, request, Typeface.BOLD, queued::add, results::add);
        assertEquals(1, queued.size());
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(-1, results.get(1).statusCode);

        // Expected codes: an empty font list gives 1; fonts with codes 0, 2 and -5 give 2; a lone
        // font with -5 gives -3; a family status of 1 with null fonts gives -2.
        assertEquals(1, FontLoader.getResultCode(new FontFamilyResult(0, new FontInfo[0])));
        assertEquals(2, FontLoader.getResultCode(new FontFamilyResult(0, new FontInfo[] {font(0), font(2), font(-5)})));
        assertEquals(-3, FontLoader.getResultCode(new FontFamilyResult(0, new FontInfo[] {font(-5)})));
        assertEquals(-2, FontLoader.getResultCode(new FontFamilyResult(1, null)));
    }

    /**
     * A FontInfo with an empty Uri, weight 400, not italic, and the given per-font result code.
     */
    private static FontInfo font(int resultCode) {
        return new FontInfo(android.net.Uri.EMPTY, 0, 400, false, resultCode);
    }
}
