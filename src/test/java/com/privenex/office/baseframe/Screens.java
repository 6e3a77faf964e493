package com.privenex.office.baseframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.porting.FeatureConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.DocumentRegistry;

/** The engine and a document screen started as OfficeLauncher starts them, for the tests. */
public final class Screens {
    private Screens() {
    }

    /** Starts the engine as OfficeLauncher.onCreate does, with no document open; returns the engine log's size. */
    public static int startEngine() {
        Context context = RuntimeEnvironment.getApplication();
        EngineBase.initialize(context);
        EngineBase.getInstance().initEngine(context, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());
        DocumentRegistry.getInstance().clear();
        return EvNative.getCallLog().size();
    }

    /** The intent OfficeLauncher.openDocument starts this screen with for the file at path (INTCMD -1). */
    public static Intent intent(Class<? extends Activity> screen, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (path.endsWith(".pps") || path.endsWith(".ppsx")) {
            intent.putExtra("key_pps_file", true).putExtra("key_pps_file_path", path);
        }
        return intent.putExtra("INTCMD", -1).putExtra("key_filename", path)
                .putExtra("key_new_file", (String) null).putExtra("key_auto_save_test", 0);
    }

    /** Starts this screen with that intent (set up, not yet idled). */
    public static <T extends Activity> ActivityController<T> launch(Class<T> screen, String path) {
        return Robolectric.buildActivity(screen, intent(screen, path)).setup();
    }

    /** A Word package (.docx) whose document body holds this XML. */
    public static byte[] wordDocument(String body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body>" + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
