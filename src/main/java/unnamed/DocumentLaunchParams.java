/*
 * Carries the values a document screen is launched with: the file URI and names, the OLE flag, and
 * the command, template and auto-save test values. Builder fills one instance through chained
 * setters, and fromActivity reads those values from the activity's launch intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DocumentLaunchParams {
    public Uri fileUri;
    public String fileName;
    public String newFileName;
    public int autoSaveTest;
    public Context context;
    public boolean isOle;
    public int command;
    public int pptTemplate;


    /**
     * Builder class for DocumentLaunchParams
     */
    public static class Builder {

        public DocumentLaunchParams params;

        public Builder(Context context) {
            params = new DocumentLaunchParams();
            params.context = context;
        }

        public Builder setFileUri(Uri fileUri) {
            params.fileUri = fileUri;
            return this;
        }

        public Builder setFileName(String fileName) {
            params.fileName = fileName;
            return this;
        }

        public Builder setAutoSaveTest(int autoSaveTest) {
            params.autoSaveTest = autoSaveTest;
            return this;
        }

        public Builder setOle(boolean isOle) {
            params.isOle = isOle;
            return this;
        }

        public Builder setCommand(int command) {
            params.command = command;
            return this;
        }

        public Builder setPptTemplate(int pptTemplate) {
            params.pptTemplate = pptTemplate;
            return this;
        }

        public Builder setNewFileName(String newFileName) {
            params.newFileName = newFileName;
            return this;
        }

        /**
         * Returns the same instance the builder keeps writing to, so setters called after build
         * still change the returned object.
         */
        public DocumentLaunchParams build() {
            return params;
        }

        /**
         * Ignores this builder's own params and starts a fresh Builder on the activity. The intent
         * must carry an extras bundle, because getExtras() is dereferenced directly. A missing
         * auto-save, command or template extra defaults to -1, a missing OLE flag to false, and
         * missing names and URI to null.
         */
        public DocumentLaunchParams fromActivity(Activity activity) {
            Intent intent = activity.getIntent();
            return new Builder(activity)
                    .setFileName(intent.getExtras().getString("key_filename"))
                    .setFileUri((Uri) intent.getExtras().getParcelable("key_fileURI"))
                    .setAutoSaveTest(intent.getIntExtra("key_auto_save_test", -1))
                    .setOle(intent.getExtras().getBoolean("key_is_ole"))
                    .setCommand(intent.getExtras().getInt("INTCMD", -1))
                    .setPptTemplate(intent.getIntExtra("key_ppt_template", -1))
                    .setNewFileName(intent.getStringExtra("key_new_file"))
                    .build();
        }

    }

}
