package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Device-management policies by code (51 gallery, 52 camera and media, 53 hyperlink, 54 print, 56 policy
 * switch, 57..59 policy strings, 61/62 copy and paste out/in, 63 feature flags, 64 voice input), set by the
 * host's policy calls. An unset code reads as 0, false or null.
 */
public class PolicyBase {
    private static final Map<Integer, Object> policies = new HashMap<>();

    public static synchronized void setPolicyValue(int code, Object value) {
        policies.put(code, value);
    }

    public static synchronized void clearPolicyValue(int code, Context context) {
        policies.remove(code);
    }

    public static synchronized boolean getPolicyFlag(int code) {
        return Boolean.TRUE.equals(policies.get(code));
    }

    public static synchronized int getPolicyInt(int code, Context context) {
        Object value = policies.get(code);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** A string, or the first of a string pair. */
    public static synchronized String getPolicyString(int code) {
        Object value = policies.get(code);
        if (value instanceof String[])
            return ((String[]) value).length > 0 ? ((String[]) value)[0] : null;
        return value instanceof String ? (String) value : null;
    }
}
