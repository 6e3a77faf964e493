package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.privenex.branovex.R;
import com.privenex.office.evengine.EngineBase;

/** The inline menu's actions that leave the editor: a message, a call or a contact for a number, the marked text shared. */
public final class InlineActionManager {
    private static final InlineActionManager instance = new InlineActionManager();

    public static InlineActionManager getInstance() {
        return instance;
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

    /** No app on the device takes the action: the user is told so. */
    private void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(context, R.string.toast_not_installed);
        }
    }
}
