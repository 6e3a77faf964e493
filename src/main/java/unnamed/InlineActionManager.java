package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.privenex.branovex.R;
import com.privenex.office.evengine.EngineBase;

import java.util.Locale;

/**
 * Hands text of the document to another app: a web search of it (the device's web search) or a look-up
 * in the encyclopedia of the user's language; opens a document a hyperlink names; a message, a call or a
 * contact for a number, the marked text shared (the inline menu). Without an app to take it, the user is told.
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

    public void sendMessage(Context context, String number) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public void dial(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void saveContact(Context context, String number) {
        start(context, new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number));
    }

    /** Shares the text marked in the document. */
    public void shareText(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, EngineBase.getInstance().getMarkString());
        start(context, Intent.createChooser(send, null));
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
