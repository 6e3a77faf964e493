package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Wraps system services the office editor asks for under the agent's policies. While copy/paste is
 * restricted, the clipboard handed to the editor keeps clips inside the app instead of the system
 * clipboard. Other services are not wrapped (null: the caller keeps the original).
 */
public class SecureServiceWrapper {
    public static final String TAG = "SecureServiceWrapper";
    /** The one in-app clipboard: what is copied stays there for the next request (a paste). */
    private static PrivateClipboard clipboard;

    public static Object wrap(Context context, Object service, ClipboardPolicy policy, String name) {
        if (!Context.CLIPBOARD_SERVICE.equals(name) || !(service instanceof ClipboardManager)
                || !policy.isCopyPasteRestricted()) {
            return null;
        }
        try {
            if (clipboard == null) clipboard = new PrivateClipboard(context, policy);
            return clipboard;
        } catch (Exception e) {
            Logger.logException(TAG, e, "Could not create the in-app clipboard");
            return null;
        }
    }

    /** Holds clips in the app while the policy restricts copy/paste. */
    public static class PrivateClipboard extends ClipboardManager {
        public final ClipboardPolicy policy;
        public ClipData clip;

        public PrivateClipboard(Context context, ClipboardPolicy policy) throws Exception {
            super(context, new Handler(Looper.getMainLooper()));
            this.policy = policy;
        }

        @Override
        public void setPrimaryClip(ClipData clip) {
            this.clip = clip;
        }

        @Override
        public ClipData getPrimaryClip() {
            return clip;
        }

        @Override
        public boolean hasPrimaryClip() {
            return clip != null;
        }

        @Override
        public void clearPrimaryClip() {
            clip = null;
        }

        @Override
        public CharSequence getText() {
            return clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        }

        @Override
        public void setText(CharSequence text) {
            clip = ClipData.newPlainText(null, text);
        }

        @Override
        public boolean hasText() {
            return getText() != null;
        }
    }
}
