/*
 * Lets the user pick a template for a new word, sheet or slide document and returns the choice to
 * the caller as an activity result. The content type from the launching intent selects both the
 * theme and the template set, and types the grid does not handle return at once with only the
 * folder and type. A grid backed by TemplateAdapter calls onTemplateSelected, which copies the
 * chosen asset into the storage root and puts that path in the result. When the office-resume
 * feature is on, a timer watches the document registry and reports resume and pause changes to the
 * SDK.
 */
package com.privenex.office.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.AppPaths;
import unnamed.AppTypeResolver;
import unnamed.BaseThemeActivity;
import unnamed.DocumentRegistry;
import unnamed.FileOutput;
import unnamed.LocalFile;

public final class TemplateActivity extends BaseThemeActivity implements TemplateAdapter.ItemListener {

    /*
     * CONSTANT
     */
    public static final String KEY_CURRENT_FILE = "key_current_file";
    public static final String KEY_CONTENT_TYPE = "key_content_type";
    public static final String KEY_TEMPLATE_FILE = "key_template_file";
    public static final String KEY_CURRENT_FOLDER = "key_current_folder";
    public static final String KEY_CONTENT_NAME = "key_content_name";

    public static final Companion Companion = new Companion();

    /*
     * UI
     */
    public RecyclerView recyclerView;
    public TemplateAdapter adapter;
    public GridLayoutManager layoutManager;

    /*
     * FIELD
     */
    public String currentFile;
    /**
     * Read from the intent in onCreate; only 4, 5 and 6 go on to the template grid, and 4 gets the
     * word templates through the adapter's default case.
     */
    public int contentType;
    public TimerTask refreshTask;
    private Timer refreshTimer;
    /**
     * Flipped by the polling task: set to true after a pause is reported and to false after a
     * resume is posted; starts false.
     */
    public boolean inForeground;

    /*
     * CLASS
     */
    public TemplateActivity() {

    }

    @Override
    public void onTemplateSelected(String templatePath, int index) {
        // An index of -1, or an activity that is already finishing, leaves everything unchanged.
        if (index != -1 && !isFinishing()) {
            InputStream fileInput = null;
            FileOutput fileOutput = null;
            try {
                Intent returnIntent = new Intent();
                // The check is case-sensitive. A path containing "Blank" (the synthetic first
                // entry such as "word/en/Blank") copies nothing, so the result carries no
                // KEY_TEMPLATE_FILE, only folder, type and name.
                if (!StringsKt.contains(templatePath, "Blank", false)) {
                    LocalFile destinationPath = new LocalFile(FileUtils.makeDirectory(AppPaths.Storage.getRootPath()));
                    // The extension is the text after the last dot, e.g. "slide/en/New Slide.pptx"
                    // gives "pptx", so the temp file in the storage root ends in ".pptx".
                    String extension = CollectionsKt.last(StringsKt.split(templatePath, new String[]{"."}, false, 0));
                    LocalFile localDesPath = new LocalFile(File.createTempFile("template", "." + extension, destinationPath).getAbsolutePath());
                    fileInput = getResources().getAssets().open(templatePath);
                    fileOutput = new FileOutput(localDesPath);
                    byte[] buf = new byte[1024];
                    // Copies the asset in 1024-byte chunks until read returns zero or -1.
                    while (true) {
                        int len = fileInput.read(buf);
                        if (len <= 0) {
                            break;
                        }
                        fileOutput.write(buf, 0, len);
                    }

                    String str;
                    // The final name reuses the current file's name when currentFile is an
                    // existing file, and otherwise the template's last path segment, e.g. "New
                    // Slide.pptx".
                    LocalFile folderPath = new LocalFile(currentFile);
                    if (folderPath.isFile()) {
                        str = folderPath.getName();
                    } else {
                        str = CollectionsKt.last(StringsKt.split(templatePath, new String[]{"/"}, false, 0));
                    }
                    LocalFile nexFile = new LocalFile(destinationPath, str);
                    // An existing file with that name is deleted first so the rename can take its
                    // place; a failed delete is only logged.
                    if (nexFile.exists() && !nexFile.delete()) {
                        CMLog.e("TemplateActivity", "Failed to delete [" + nexFile + "].");
                    }
                    // If the rename fails, the temp file's path is returned instead, so the caller
                    // still gets a copy.
                    if (localDesPath.renameTo(nexFile)) {
                        returnIntent.putExtra(KEY_TEMPLATE_FILE, nexFile.getAbsolutePath());
                    } else {
                        returnIntent.putExtra(KEY_TEMPLATE_FILE, localDesPath.getAbsolutePath());
                        CMLog.e("TemplateActivity", "Failed to renameTo [" + nexFile + "].");
                    }
                }
                returnIntent.putExtra(KEY_CURRENT_FOLDER, currentFile);
                returnIntent.putExtra(KEY_CONTENT_TYPE, contentType);
                // The content name is the last path segment, e.g. "Blank" for "word/en/Blank".
                returnIntent.putExtra(KEY_CONTENT_NAME, CollectionsKt.last(StringsKt.split(templatePath, new String[]{"/"}, false, 0)));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
            } finally {
                // Both streams are closed whether or not the copy succeeded; an error while
                // closing is rethrown unchecked through sneakyThrow.
                try {
                    if (fileInput != null) {
                        fileInput.close();
                    }
                    if (fileOutput != null) {
                        fileOutput.close();
                    }
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
    }

    @Override
    public void onThemeChanged(int oldChangeTheme) {
        super.onThemeChanged(oldChangeTheme);
        // Resets the title and rebinds every item, so the visible views are redrawn under the new
        // theme.
        setTitle(R.string.fm_title_template);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);
        // Re-reads the template_column resource so the column count follows the resource values
        // for the current configuration.
        if (layoutManager != null)
            layoutManager.setSpanCount(getResources().getInteger(R.integer.template_column));
    }

    /*******************************************************************************************************************
     * BASE METHOD
     *******************************************************************************************************************/
    @Override
    public void onBackPressed() {
        // When this FeatureConfig check holds, backing out still reports RESULT_OK, with no data.
        if (FeatureConfig.isDefaultBrandOrAirWatch()) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       /*
        * APP TYPE
        */
        contentType = getIntent().getIntExtra(KEY_CONTENT_TYPE, 0);
        // 5: slide, 6: sheet, otherwise word
        switch (contentType) {
            default:
                AppTypeResolver.applyTheme(this, AppTypeResolver.AppType.eCOMMON);
                break;
            case 6:
                AppTypeResolver.applyTheme(this, AppTypeResolver.AppType.eSheet);
                break;
            case 5:
                AppTypeResolver.applyTheme(this, AppTypeResolver.AppType.eSlide);
                break;
        }

        // The theme chosen above is applied before the parent onCreate, so the activity is created
        // with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_template);

        /*
         * 만들 타입 확인
         */
        currentFile = getIntent().getStringExtra(KEY_CURRENT_FILE);
        // When true, the grid is skipped and the first template is opened directly (see below).
        boolean zeroPPT = getIntent().getBooleanExtra("zero_byte_ppt_document", false);

        // Any type other than 4, 5 or 6 skips template selection, and the result holds only the
        // folder and the type.
        if (contentType != 4
                && contentType != 6
                && contentType != 5) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(KEY_CURRENT_FOLDER, currentFile);
            returnIntent.putExtra(KEY_CONTENT_TYPE, contentType);
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        }

       /*
        * INSTANCE
        */
        if (FeatureConfig.hasOfficeResume()) {
            // The polling timer started here is cancelled in onDestroy.
            startPolling();
        }

        /*
         * CLASS
         */
        recyclerView = findViewById(R.id.recycler_view);

        /*
         * TOOLBAR
         */
        setTitle(R.string.fm_title_template);

        /*
         * ACTION BAR
         */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adapter = new TemplateAdapter(this, contentType, this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
        }
        layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.template_column));
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        /* Not display template UI, open the first template directly when template UI is not used or for a zero-byte PPT document. */
        if (!FeatureConfig.usesTemplateNewDocument() || zeroPPT) {
            // open blank first
            TemplateAdapter templateAdapter = adapter;
            String path;
            // Only the first entry is used. For word and sheet it is the Blank entry, which copies
            // nothing; for slides it is "New Slide.pptx" when that asset exists.
            // onTemplateSelected then finishes the activity.
            if (templateAdapter != null && (path = templateAdapter.getTemplatePath(0)) != null) {
                onTemplateSelected(path, 0);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }

    @Override
    public void onDestroy() {
        // The task is cancelled only while the feature is on, but any timer that was created is
        // cancelled, which stops further runs.
        if (FeatureConfig.hasOfficeResume() && refreshTask != null) {
            refreshTask.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (adapter != null) {
            // The adapter's lists are emptied and its reference dropped before the parent
            // teardown.
            adapter.clear();
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (FeatureConfig.isDefaultBrandOrAirWatch()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startPolling() {
        // A second call does nothing once the task exists. The task first runs after 500 ms and
        // then every 1000 ms on the timer's own thread.
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Each change is reported once. With one or more documents and the flag true,
                    // a resume is posted to the UI thread and the flag cleared; with none and the
                    // flag false, a pause is reported from the timer thread and the flag set. E.g.
                    // a count of 0 gives a pause and the flag becomes true; a later count of 1
                    // gives a resume and the flag becomes false; further ticks with documents open
                    // return early.
                    if (DocumentRegistry.getInstance().getCount() >= 1) {
                        if (!inForeground) {
                            return;
                        }
                        runOnUiThread(() -> {
                            // The feature flag is checked again when the posted work runs.
                            if (FeatureConfig.hasOfficeResume()) {
                                InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficeResume();
                            }
                        });
                        inForeground = false;
                    } else if (!inForeground) {
                        if (FeatureConfig.hasOfficeResume()) {
                            InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficePause();
                        }
                        inForeground = true;
                    }
                }
            };
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 500, 1000L);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
