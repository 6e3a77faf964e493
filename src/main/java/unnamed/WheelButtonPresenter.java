package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hands the key events of a wheel button's parts to the button itself.
 */
public class WheelButtonPresenter {
    /** The wheel button: it decides per part whether a key is consumed. */
    public interface Listener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    private final View.OnKeyListener keyListener;

    public WheelButtonPresenter(Listener listener) {
        keyListener = listener::onKey;
    }

    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }
}
