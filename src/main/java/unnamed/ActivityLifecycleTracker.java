/*
 * Records the app's activities in creation order, plus the one currently resumed, once this object
 * is registered for Application lifecycle callbacks. Activities are appended on creation and
 * removed on destruction. resumed is set on resume and cleared on pause only when the pausing
 * activity is still the one held.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the editor's live activities in the order they were created. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final List<Activity> activities = new ArrayList<>();
    public Activity resumed;

    public void clear() {
        // Only forgets the references; the activities themselves are not finished.
        activities.clear();
        resumed = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared first, so pausing an activity that is no longer the resumed one keeps the newer
        // value.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
