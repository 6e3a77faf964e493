package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.dialog.PhDialogManager;
import com.privenex.util.Utils;

/**
 * Base of the editor's own screens (slide show, PDF presentation, sheet functions).
 */
public class BaseActivity extends AppCompatActivity {
    private int localeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeType = Utils.getLocaleType(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int type = Utils.getLocaleType(newConfig);
        if (type != localeType) {
            localeType = type;
            updateTexts(type);
        }
    }

    /** The app's language changed (the engine's language type): the screen sets its texts again. */
    public void updateTexts(int localeType) {
    }

    /** Shows a message dialog of the given type; the arguments are the ones its kind reads. */
    public void showDialog(DialogType type, Object... args) {
        PhDialogManager.showDialog(getSupportFragmentManager(), type, args);
    }

    /** A result a dialog hands the screen as an activity result would come (30: the password). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onResult(requestCode, resultCode, data);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
