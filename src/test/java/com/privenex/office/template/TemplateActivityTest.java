package com.privenex.office.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.document.slide.PPTActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

import unnamed.AppPaths;

/** A new Word, Sheet and Slide document from the template picker, started as the launcher starts it (INTCMD 1). */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // what the launcher sets up before it opens the picker
        AppPaths.internalPath = ctx.getDir("docsuite", Context.MODE_PRIVATE) + "/";
        EngineBase.initialize(ctx);
    }

    /** Opens the picker for a new file of that name and taps the item at index; returns the picker's result. */
    private Intent choose(String newFile, int contentType, int index) {
        return pick(new Intent(ctx, TemplateActivity.class).putExtra("key_content_type", contentType)
                .putExtra("key_current_file", newFile).putExtra("zero_byte_ppt_document", false), index);
    }

    /** Opens the picker as its starter started it and taps the item at index; returns the picker's result. */
    public static Intent pick(Intent start, int index) {
        TemplateActivity picker = Robolectric.buildActivity(TemplateActivity.class, start).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** The template file is a copy of the asset, and the type's screen opens it in the engine. */
    private void assertOpens(Intent result, String asset, Class<? extends Activity> screen) throws Exception {
        String file = result.getStringExtra("key_template_file");
        try (InputStream in = ctx.getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(file).toPath()));
        }
        Intent open = new Intent(ctx, screen).putExtra("key_filename", file).putExtra("INTCMD", 2);
        Robolectric.buildActivity(screen, open).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EvNative.getCallLog().toString(), EvNative.getCallLog().stream().anyMatch(c -> c.startsWith("IOpen(" + file + ",")));
    }

    @Test
    public void aNewSlideShowStartsFromTheNewSlideTemplate() throws Exception {
        // (a Word document's blank and templates: OfficeLauncherTest; a book's template: OfficeViewTest)
        // a new slide show's first item is no blank but "New Slide.pptx"
        assertOpens(choose(AppPaths.internalPath + "Deck.pptx", 5, 0), "slide/en/New Slide.pptx", PPTActivity.class);
    }

    @Test
    public void koreanSlidesStartFromTheKoreanNewSlide() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREAN);
            TemplateAdapter slides = new TemplateAdapter(ctx, 5, null);
            assertEquals("slide/ko/New Slide.pptx", slides.getTemplatePath(0));
            assertEquals(R.drawable.browser_template_bg_slide_01, (int) slides.drawableResourceIds.get(0));
            assertEquals(slides.templateNames.size(), slides.getItemCount());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
