package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;

/**
 * The text side of the document screen: the word being searched, the text the engine last cut or
 * copied (put on the screen's clipboard when the host lets text be copied in the editor: the host's
 * own clipboard while its policy keeps copies in the app), the touches under way, and whether the
 * engine can redo.
 */
public class EditorController {
    private Activity activity;
    private final DocViewInfo docInfo;
    private String keyword;
    private String text;
    private boolean active = true;
    private int pointers;

    public EditorController(Activity activity, DocViewInfo docInfo) {
        this.activity = activity;
        this.docInfo = docInfo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** The search word, else the text last cut or copied. */
    public String getText() {
        return keyword != null ? keyword : text;
    }

    /** The screen is in front and the document open. */
    public boolean isActive() {
        return active && activity != null && !docInfo.isDocClosed();
    }

    public boolean canRedo() {
        EV.BWP_OP_INFO info = EngineBase.getInstance().getBwpOpInfo();
        return info != null && (info.nStatusOP & 2) == 2;
    }

    /** A touch is under way. */
    public boolean isBusy() {
        return pointers > 0;
    }

    public void onResume() {
        active = true;
    }

    public void onDetached() {
        active = false;
    }

    public void release() {
        activity = null;
    }

    /** Counts the pointers down (event 0 down, 1 up, 3 cancel); the gesture handlers take the touch itself. */
    public boolean handleGesture(int eventType, int numOfPointers) {
        pointers = eventType == 1 || eventType == 3 ? 0 : numOfPointers;
        return false;
    }

    public void onClipboardChanged(int type, int start, int end, String text, String extra) {
        this.text = text;
        if (activity != null && text != null && FeatureConfig.canCopyPasteToInternal()) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(docInfo.getDocTitle(), text));
        }
    }
}
