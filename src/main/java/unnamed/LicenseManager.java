package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The editor's licence key and the status of its last online check. */
public class LicenseManager {
    /** The licence was granted by the licence server. */
    public static final int STATUS_LICENSED = 2;
    public static final LicenseManager INSTANCE = new LicenseManager();

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("office_license", Context.MODE_PRIVATE);
    }

    public int getLicenseStatus(Context context) {
        return prefs(context).getInt("status", 0);
    }

    public void setLicenseStatus(Context context, int status) {
        prefs(context).edit().putInt("status", status).apply();
    }

    /** A new key must be checked online again. */
    public void registerLicenseKey(Context context, String key) {
        if (!String.valueOf(key).equals(prefs(context).getString("key", null))) {
            prefs(context).edit().putString("key", key).putInt("status", 0).apply();
        }
    }
}
