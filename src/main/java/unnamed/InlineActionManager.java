package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privenex.branovex.R;

import java.util.Locale;

/**
 * Hands text of the document to another app: a web search of it (the device's web search) or a look-up
 * in the encyclopedia of the user's language; opens a document a hyperlink names. Without an app to take it,
 * the user is told.
 */
public class InlineActionManager {
    private static final InlineActionManager INSTANCE = new InlineActionManager();

    public static InlineActionManager getInstance() {
        return INSTANCE;
    }

    public void openPrimarySearch(Context context, String text) {
        start(context, new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text));
    }

    public void openSecondarySearch(Context context, String text) {
        Uri page = Uri.parse("https://" + Locale.getDefault().getLanguage() + ".wikipedia.org/w/index.php?search=" + Uri.encode(text));
        start(context, new Intent(Intent.ACTION_VIEW, page));
    }

    /** A hyperlink to a document: opened in this app's own (secure) editor. */
    public void openInternalLink(Activity activity, String link) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(activity.getPackageName()));
    }

    /** A hyperlink to a document another app opens. */
    public void openExternalLink(Activity activity, String link) {
        start(activity, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), null));
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(context, R.string.fm_err_unknown);
        }
    }
}
