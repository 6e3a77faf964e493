/*
 * Turns a save-as request into a call to the Docs app. The source URI comes from SaveAsFileState,
 * and a create-empty-file intent is aimed at the Docs package derived from the agent's package
 * name. The intent's data and MIME type come from the stored file name or from the URI's last
 * segment. When the request did not come from Docs, it first checks that Docs is installed and
 * otherwise asks the agent to install it and stops. The result from Docs is stored in
 * SaveAsFileState and returned to the caller with a "key_new_file" extra added.
 */
package com.zalrenex.maas360.android.secureeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import unnamed.AgentPackages;
import unnamed.DocsAppChecker;
import unnamed.FileNameUtils;
import unnamed.Logger;
import unnamed.SaveAsFileState;
import unnamed.SdkClient;
import unnamed.SdkNotActivatedException;
import com.zalrenex.maas360.android.secureeditor.R;

/**
 * This class represents the save as activity
 */
public class SaveAsActivity extends BaseEditorActivity {

    public static final String TAG = SaveAsActivity.class.getSimpleName();

    /**
     * Cleared by promptDocsInstall when Docs is missing and read right after the call in onCreate
     * to stop the flow.
     */
    public boolean docsAvailable = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result ends this activity. On success the
        // returned URI is stored, and a copy of the returned intent gets "key_new_file" built from
        // the fixed path prefix plus the saved file name. Any other outcome passes the result code
        // on with no data.
        if (resultCode == RESULT_OK && data != null) {
            SaveAsFileState.setSavedFileUri(data.getData());

            //Modify intent for saving
            Intent intent = new Intent(data);
            intent.putExtra("key_new_file", "/storage/dummy/file/path/" + SaveAsFileState.getFileName());
            setResult(RESULT_OK, intent);
        } else {
            setResult(resultCode, null);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_as_activty);
        Uri uri = SaveAsFileState.getFileUri();
        Intent intent = new Intent("com.zalrenex.maas360.docstore_CREATE_EMPTY_FILE_IN_DOCSTORE");
        // Lets the receiving app read the content URI passed as the intent data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean calledByDocs = getIntent().getBooleanExtra("called_by_docs", false);
        boolean flowAllowed = true;
        try {
            // Requests that come from Docs skip the install check, since Docs is already there.
            if (!calledByDocs) {
                promptDocsInstall();
                flowAllowed = docsAvailable;
            }
            if (flowAllowed && uri != null) {
                // getInstance(false) can throw SdkNotActivatedException, which is caught below and
                // closes the activity.
                intent.setPackage(AgentPackages.getDocsPackageName(SdkClient.getInstance(false).getAgentPackageName()));
            } else {
                Logger.warn(TAG, "Docs not installed or file uri is null");
                finish();
                return;
            }
        } catch (SdkNotActivatedException e) {
            // SDK is not activated
            Logger.error(TAG, e, "SDK not activated");
            finish();
            return;
        }

        String filePath = null;
        // A stored file name takes precedence over the URI's last path segment. MimeTypeMap
        // returns null for an unknown extension, which leaves the intent's type unset.
        if (SaveAsFileState.hasFileName()) {
            filePath = SaveAsFileState.getFileName();
        } else {
            filePath = uri.getLastPathSegment();
        }

        // When neither source gives a name, the intent is started without data or type.
        if (filePath != null) {
            String sourceFileExtn = FileNameUtils.getExtension(filePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sourceFileExtn);
            intent.setDataAndType(uri, mimeType);
            intent.putExtra("called_by_docs", getIntent().getBooleanExtra("called_by_docs", false));
        }

        try {
            // If no activity can handle the intent, the exception is logged and the caller
            // receives RESULT_CANCELED.
            startActivityForResult(intent, 109);
        } catch (Exception e) {
            Logger.logException(TAG, e);
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Checks if Maas360 docs is available, if not prompts the user.
     *
     * @throws SdkNotActivatedException
     */
    public final void promptDocsInstall() throws SdkNotActivatedException {
        // When Docs is missing, the agent's install screen is started in a new task with app
        // identifier 1. The result is pre-set to RESULT_CANCELED, and docsAvailable is cleared so
        // onCreate finishes instead of launching Docs.
        if (!DocsAppChecker.isDocsInstalled()) {
            Logger.debug(TAG, "Maas360Docs is not installed. Will Prompt");

            Intent maasAppsIntent = new Intent("com.zalrenex.maas360.INSTALL_FIRST_PARTY_APP");

            String packageName = SdkClient.getInstance(false).getAgentPackageName();
            maasAppsIntent.setPackage(packageName);

            maasAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            maasAppsIntent.putExtra("INSTALL_ACTIVITY_APP_IDENTIFIER", 1);
            startActivity(maasAppsIntent);
            setResult(RESULT_CANCELED, null);
            docsAvailable = false;
        }
    }
}
