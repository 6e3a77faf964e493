package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

import java.io.File;

/**
 * Wipes what the editor keeps on the device when the agent asks: the document being edited, the
 * files and cache; when the SDK was deactivated, also the stored preferences.
 */
public class WipeDataTask extends AsyncTask<Boolean, Void, Void> {
    @Override
    protected Void doInBackground(Boolean... params) {
        Context context = MaaS360SecureEditorApplication.getInstance();
        EditorSession.cleanup();
        for (File dir : new File[]{context.getFilesDir(), context.getCacheDir()}) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File f : children) {
                    EditorSession.deleteTree(f);
                }
            }
        }
        if (params.length > 0 && params[0]) {
            context.getSharedPreferences("AndroidEditor.Main", Context.MODE_PRIVATE).edit().clear().commit();
        }
        return null;
    }
}
