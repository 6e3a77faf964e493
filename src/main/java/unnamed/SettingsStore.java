/*
 * Settings read and written as typed values in one private preferences file named after the
 * package, looked up through the given context on every call. Each write opens an editor and ends
 * with apply(), which updates the in-memory values at once and writes the file in the background.
 * A single shared instance is used through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The user's settings, kept in the app's default shared preferences. */
public class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public void remove(Context context, String key) {
        // Removing an absent key changes nothing.
        prefs(context).edit().remove(key).apply();
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Writes all the pairs at once. */
    public void putStringMap(Context context, Map<String, String> values) {
        // One editor for all pairs, so a single apply stores them together; an empty map stores
        // nothing.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> e : values.entrySet())
            editor.putString(e.getKey(), e.getValue());
        editor.apply();
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored under another type makes this throw ClassCastException instead of returning
     * def.
     */
    public int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
