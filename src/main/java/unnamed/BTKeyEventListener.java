package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Hands the keys of a headset or keyboard pressed on a view to a listener (the read-aloud bar). */
public class BTKeyEventListener {
    public interface OnBTKeyListener {
        boolean onBTKey(View view, int keyCode, KeyEvent event);
    }

    public View.OnKeyListener getBTKeyOnKeyListener(OnBTKeyListener listener) {
        return listener::onBTKey;
    }
}
