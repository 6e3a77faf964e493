/*
 * Enumerates three event kinds: action bar, activity, activity result.
 */
package unnamed;

public enum ActivityEventType {
    ACTIONBAR_EVENT,
    ACTIVITY_EVENT,
    ACTIVITY_RESULT
}
