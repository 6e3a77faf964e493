package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

/** A document screen's view with its hardware keys: they go to the screen's key handler (ViewerKeyHandler). */
public class ViewerViewBase implements View.OnKeyListener {
    private final ViewerKeyHandler keyHandler;

    public ViewerViewBase(EvBaseViewerFragment fragment, View view) {
        keyHandler = new ViewerKeyHandler(this, fragment, view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_UP ? keyHandler.handleKeyUp(keyCode, event)
                : keyHandler.handleKeyDown(keyCode, event);
    }
}
