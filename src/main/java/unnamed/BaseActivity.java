package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.dialog.PhDialogManager;

/**
 * Base of the editor's own screens (slide show, PDF presentation, sheet functions).
 */
public class BaseActivity extends AppCompatActivity {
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
