package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base that tells its subclass when the day/night theme or the orientation changes (the
 * activity handles those configuration changes itself, see the manifest's configChanges).
 */
public class BaseThemeActivity extends AppCompatActivity {
    private int nightMode;
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        nightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        orientation = config.orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (newNightMode != nightMode) {
            int oldNightMode = nightMode;
            nightMode = newNightMode;
            onThemeChanged(oldNightMode);
        }
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            onOrientationChanged(orientation);
        }
    }

    /** @param oldChangeTheme the night-mode bits (Configuration.UI_MODE_NIGHT_*) before the change */
    public void onThemeChanged(int oldChangeTheme) {
    }

    public void onOrientationChanged(int newOrientation) {
    }
}
