/*
 * Tests SaveAsActivity as started from the intent EditorCustomActivity returns for the SAVEAS
 * custom activity, with the session document set to report.docx in setUp. When the docs app
 * package is installed, the activity asks that app for a new file through an activity-for-result.
 * On RESULT_OK it returns a new file path and keeps the created URI in SaveAsFileState. Without
 * that package, it asks the agent to install it and finishes cancelled.
 */
package com.zalrenex.maas360.android.secureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.privenex.sdk.IUserCustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import unnamed.EditorCustomActivity;
import unnamed.EditorSession;
import unnamed.SaveAsFileState;

@RunWith(RobolectricTestRunner.class)
public class SaveAsActivityTest {
    /**
     * A file URI in the cache directory; the file itself is never created.
     */
    Uri document;

    @Before
    public void setUp() {
        document = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.docx"));
        EditorSession.setDocument(document, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        // Clears any URI saved earlier, so the check on getFileUri sees only this test's result.
        SaveAsFileState.setSavedFileUri(null);
    }

    /** Save As as the office editor starts it through the custom-activity hook. */
    SaveAsActivity saveAs() {
        // The intent comes from the same hook the editor uses, so its extras are tested along with
        // the activity.
        Intent intent = new EditorCustomActivity(RuntimeEnvironment.getApplication(), false)
                .getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
        return Robolectric.buildActivity(SaveAsActivity.class, intent).setup().get();
    }

    @Test
    public void docsAppCreatesFileAndResultCarriesNewFile() {
        // A PackageInfo holding only a package name is enough for the shadow package manager to
        // list the app as installed.
        PackageInfo docs = new PackageInfo();
        docs.packageName = "com.zalrenex.maas360.android.docs";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(docs);
        SaveAsActivity activity = saveAs();
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.zalrenex.maas360.docstore_CREATE_EMPTY_FILE_IN_DOCSTORE", create.intent.getAction());
        assertEquals("com.zalrenex.maas360.android.docs", create.intent.getPackage());
        assertEquals(document, create.intent.getData());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", create.intent.getType());
        assertEquals(109, create.requestCode);

        Uri created = Uri.parse("content://docs/files/42");
        // Delivers the result to the activity's onActivityResult, as the docs app would return it.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(created));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned path ends in the session document's name, while the created content URI
        // goes to SaveAsFileState.
        assertEquals("/storage/dummy/file/path/report.docx", shadowOf(activity).getResultIntent().getStringExtra("key_new_file"));
        assertEquals(created, SaveAsFileState.getFileUri());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingDocsAppAsksAgentToInstallIt() {
        // No docs package is installed here, so the activity takes the install branch.
        SaveAsActivity activity = saveAs();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalrenex.maas360.INSTALL_FIRST_PARTY_APP", install.getAction());
        assertEquals("com.zalrenex.maas360.android", install.getPackage());
        assertEquals(1, install.getIntExtra("INSTALL_ACTIVITY_APP_IDENTIFIER", 0));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
