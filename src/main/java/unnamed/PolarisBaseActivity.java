package unnamed;

/**
 * Base of a screen that leaves the whole editor when a fatal message dialog closes.
 */
public class PolarisBaseActivity extends BaseActivity {
    /** Closes this screen and the editor's screens below it in the task. */
    public void exitApp() {
        finishAffinity();
    }
}
