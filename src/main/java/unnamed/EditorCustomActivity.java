package unnamed;

import android.app.Application;
import android.content.Intent;

import com.privenex.sdk.IUserCustomActivity;
import com.zalrenex.maas360.android.secureeditor.SaveAsActivity;

/** The secure editor's own screens for the office editor: Save As goes through the docs app. */
public class EditorCustomActivity implements IUserCustomActivity {
    public final Application application;
    public final boolean calledByDocs;

    public EditorCustomActivity(Application application, boolean calledByDocs) {
        this.application = application;
        this.calledByDocs = calledByDocs;
    }

    @Override
    public Intent getCustomActivity(CUSTOM_TYPE type) {
        if (type == CUSTOM_TYPE.SAVEAS) {
            return new Intent(application, SaveAsActivity.class).putExtra("called_by_docs", calledByDocs);
        }
        return null;
    }
}
