/*
 * Runs text-to-speech mode for the toolbar and keeps its two speech menu items in step with
 * playback. The constructor sets the toolbar to mode 5 with a title chosen by the action scope,
 * picks the menu items, routes Bluetooth headset keys to togglePlayPause, then calls startTts.
 * startTts lazily creates the TtsPlayer and picks its read mode from the caret. Text then arrives
 * through onEvent and speak, while menu clicks or headset keys pause and resume it. close shuts
 * the player down, notifies the TtsCallbacks listener and returns the toolbar to mode 1; release
 * only shuts the player down.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import android.widget.Toast;

import com.privenex.branovex.R;

import kotlin.jvm.internal.Intrinsics;

public final class TtsMenuController implements BTKeyEventListener.OnBTKeyListener {
    public final ToolbarMenuController toolbar;
    public final SheetActionScope actionBarType;
    public final Context context;
    public final TtsCallbacks listener;
    public final View.OnKeyListener keyListener;
    public final com.privenex.office.evengine.EngineBase evInterface;

    /**
     * Visible while speaking: selecting id 82 or 86 pauses, so togglePlayPause reads this item's
     * visibility as the speaking state. pauseMenuItem always shows the opposite state.
     */
    public MenuItem playMenuItem;
    public MenuItem pauseMenuItem;

    /**
     * Null until startTts creates it, and null again after close or release; every use checks for
     * null.
     */
    public TtsPlayer ttsEngine;
    /**
     * Set by initMenu before startTts reads it; true only for the MORE_TTS scope.
     */
    public boolean readFromHere;

    /**
     * Static helpers let the anonymous TtsPlayer listener reach close and the context.
     */
    public static final void closeTts(TtsMenuController ttsMenuController) {
        ttsMenuController.close();
    }

    public static final Context contextOf(TtsMenuController ttsMenuController) {
        return ttsMenuController.context;
    }

    public TtsMenuController(Context mContext, ToolbarMenuController toolbar, SheetActionScope mActionBarType, TtsCallbacks listener, Boolean useAltMenu) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mActionBarType, "mActionBarType");
        this.context = mContext;
        this.toolbar = toolbar;
        this.actionBarType = mActionBarType;
        this.listener = listener;
        // The returned listener calls onBTKey on this object; it is installed on the toolbar
        // further down.
        View.OnKeyListener bTKeyOnKeyListener = new BTKeyEventListener().getBTKeyOnKeyListener(this);
        Intrinsics.checkNotNullExpressionValue(bTKeyOnKeyListener, "BTKeyEventListener().getBTKeyOnKeyListener(this)");
        this.keyListener = bTKeyOnKeyListener;

        com.privenex.office.evengine.EngineBase engine = com.privenex.office.evengine.EngineBase.getInterface();
        Intrinsics.checkNotNullExpressionValue(engine, "getInterface()");
        this.evInterface = engine;

        // Must run before startTts, since it sets readFromHere.
        this.initMenu();
        // A null useAltMenu counts as false and selects items 82 and 83.
        if (Intrinsics.areEqual(useAltMenu, Boolean.TRUE)) {
            this.playMenuItem = toolbar != null ? toolbar.findMenuItem(86) : null;
            this.pauseMenuItem = toolbar != null ? toolbar.findMenuItem(87) : null;
        } else {
            this.playMenuItem = toolbar != null ? toolbar.findMenuItem(82) : null;
            this.pauseMenuItem = toolbar != null ? toolbar.findMenuItem(83) : null;
        }
        // Hidden until speech starts; speak makes it visible.
        MenuItem menuItem = this.playMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        if (toolbar != null) {
            toolbar.setOnKeyListener(this.keyListener);
        }
        this.startTts(this.readFromHere);
    }

    /**
     * Scopes other than TTS and MORE_TTS get only the mode change and leave readFromHere as it
     * was, which is false at construction.
     */
    public final void initMenu() {
        ToolbarMenuController toolbarMenuController = this.toolbar;
        if (toolbarMenuController != null) {
            toolbarMenuController.changeMode(this.context, 5);
        }
        SheetActionScope sheetActionScope = this.actionBarType;
        if (sheetActionScope == SheetActionScope.TTS) {
            ToolbarMenuController toolbarMenuController2 = this.toolbar;
            if (toolbarMenuController2 != null) {
                toolbarMenuController2.setMarqueeTitle(R.string.ribbon_tts_read_all);
            }
            this.readFromHere = false;
            return;
        }
        if (sheetActionScope == SheetActionScope.MORE_TTS) {
            ToolbarMenuController toolbarMenuController3 = this.toolbar;
            if (toolbarMenuController3 != null) {
                toolbarMenuController3.setMarqueeTitle(R.string.ribbon_tts_read_from_here);
            }
            this.readFromHere = true;
        }
    }

    /**
     * A player is created only once, and view mode 1 is forced only then; later calls only redo
     * the read-mode and caret steps.
     */
    public final void startTts(boolean fromCurrent) {
        if (this.ttsEngine == null) {
            TtsPlayer engine = TtsPlayer.create(this.context);
            this.ttsEngine = engine;
            if (engine != null) {
                // Engine-missing and failure callbacks show a toast and then close. A finished
                // read only shows a toast and leaves the mode open, and termination closes without
                // a toast.
                engine.setListener(new TtsPlayer.Listener() {
                    @Override
                    public void onEngineNotFound() {
                        ToastHelper.showToast(TtsMenuController.contextOf(TtsMenuController.this), R.string.te_tts_not_found_tts_engine, Toast.LENGTH_LONG);
                        TtsMenuController.closeTts(TtsMenuController.this);
                    }

                    @Override
                    public void onReadDone() {
                        ToastHelper.showToast(TtsMenuController.contextOf(TtsMenuController.this), R.string.te_tts_read_done);
                    }

                    @Override
                    public void onTerminate() {
                        TtsMenuController.closeTts(TtsMenuController.this);
                    }

                    @Override
                    public void onFailure() {
                        ToastHelper.showToast(TtsMenuController.contextOf(TtsMenuController.this), R.string.toastpopup_fail_texttospeech);
                        TtsMenuController.closeTts(TtsMenuController.this);
                    }
                });
            }
            if (this.evInterface.getViewOption() != 1) {
                this.evInterface.setViewMode(1);
            }
        }

        // Read mode is 1 for a full read. Reading from the caret gives 3 when bCaret is 2 and 2
        // otherwise, so MORE_TTS with bCaret 2 yields 3.
        int state = this.evInterface.getCaretInfo().bCaret;
        if (fromCurrent) {
            TtsPlayer engine2 = this.ttsEngine;
            if (state == 2) {
                if (engine2 != null) {
                    engine2.setReadMode(3);
                }
            } else if (engine2 != null) {
                engine2.setReadMode(2);
            }
        } else {
            TtsPlayer engine3 = this.ttsEngine;
            if (engine3 != null) {
                engine3.setReadMode(1);
            }
        }
        // caretMove(4, 0) runs in every case except reading from the caret with bCaret 2, where
        // the current position is kept.
        if (!fromCurrent || state != 2) {
            this.evInterface.caretMove(4, 0);
        }
    }

    /**
     * Leaves the listener and the toolbar untouched, unlike close.
     */
    public final void release() {
        TtsPlayer engine = this.ttsEngine;
        if (engine != null) {
            engine.shutdown();
        }
        this.ttsEngine = null;
    }

    public final void setMenuVisibility(boolean isSpeaking) {
        MenuItem menuItem = this.playMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(isSpeaking);
        }
        MenuItem menuItem2 = this.pauseMenuItem;
        if (menuItem2 != null) {
            menuItem2.setVisible(!isSpeaking);
        }
    }

    /**
     * Acts only while the listener reports ActionMode.TTS; with no listener it does nothing.
     */
    public final void pause() {
        TtsCallbacks listener = this.listener;
        if ((listener != null ? listener.getCurrentMode() : null) != ActionMode.TTS) {
            return;
        }
        this.setMenuVisibility(false);
        TtsPlayer engine = this.ttsEngine;
        if (engine != null) {
            engine.pause();
        }
    }

    public final void resume() {
        TtsCallbacks listener = this.listener;
        if ((listener != null ? listener.getCurrentMode() : null) != ActionMode.TTS) {
            return;
        }
        TtsPlayer engine = this.ttsEngine;
        if (engine == null) {
            return;
        }
        engine.resume();
        // Visibility follows the player's actual state after resume, so a resume that does not
        // start playback keeps the paused layout.
        TtsPlayer engine2 = this.ttsEngine;
        if (engine2 != null && engine2.isPlaying(true)) {
            this.setMenuVisibility(true);
        } else {
            this.setMenuVisibility(false);
        }
    }

    public final void stopSpeaking() {
        this.setMenuVisibility(false);
        TtsPlayer engine = this.ttsEngine;
        if (engine != null) {
            engine.stop();
        }
    }

    public final void finishSpeaking() {
        this.setMenuVisibility(false);
        TtsPlayer engine = this.ttsEngine;
        if (engine != null) {
            engine.finish();
        }
    }

    /**
     * Headset presses pause when the speaking item is showing and resume otherwise.
     */
    public final void togglePlayPause() {
        MenuItem menuItem = this.playMenuItem;
        if (menuItem != null && menuItem.isVisible()) {
            this.pause();
        } else {
            this.resume();
        }
    }

    public final void dismissToolbar() {
        ToolbarMenuController toolbarMenuController = this.toolbar;
        if (toolbarMenuController != null) {
            toolbarMenuController.changeMode(this.context, 1);
        }
    }

    /**
     * Ids come in pairs for the two menu sets chosen in the constructor: 81/85 stop, 82/86 pause,
     * 83/87 resume and 84/88 finish. Other ids are ignored.
     */
    public final void onMenuItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case 81:
            case 85:
                this.stopSpeaking();
                return;
            case 82:
            case 86:
                // The explicit visibility call applies even when pause returns early because the
                // mode is not TTS; the same holds for resume below.
                this.pause();
                this.setMenuVisibility(false);
                return;
            case 83:
            case 87:
                this.resume();
                this.setMenuVisibility(true);
                return;
            case 84:
            case 88:
                this.finishSpeaking();
                return;
            default:
                return;
        }
    }

    /**
     * Calling it again after the player is gone still notifies the listener and resets the
     * toolbar.
     */
    public final void close() {
        TtsPlayer engine = this.ttsEngine;
        if (engine != null) {
            engine.shutdown();
            this.ttsEngine = null;
        }
        TtsCallbacks listener = this.listener;
        if (listener != null) {
            listener.onClose();
        }
        this.dismissToolbar();
    }

    /**
     * A null command is ignored. SPEAK_TEXT_SPEECH_STRING needs a String in data[0], or the cast
     * or the index throws.
     */
    public final void onEvent(DocCommand command, Object... data) {
        Intrinsics.checkNotNullParameter(data, "aArgs");
        if (command != null) {
            switch (command) {
                case SPEAK_TEXT_SPEECH_STRING:
                    this.speak((String) data[0]);
                    return;
                case END_TEXT_SPEECH:
                    this.close();
                    return;
                case EXIT_TTS:
                    this.release();
                    return;
            }
        }
    }

    /**
     * A null string ends TTS mode through close. Text that arrives when no player exists is
     * dropped.
     */
    public final void speak(String text) {
        if (text == null) {
            this.close();
        } else {
            TtsPlayer engine = this.ttsEngine;
            if (engine != null) {
                engine.speak(text);
                this.setMenuVisibility(true);
            }
        }
    }

    @Override
    public boolean onBTKey(View view, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        // Only key-down of the headset hook is consumed; everything else passes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (KeyEvent.KEYCODE_HEADSETHOOK != keyCode) {
            return false;
        }
        this.togglePlayPause();
        return true;
    }

    /**
     * getCurrentMode gates pause and resume, and close calls onClose.
     */
    public interface TtsCallbacks {
        ActionMode getCurrentMode();
        void onClose();
    }
}
