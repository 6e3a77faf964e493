package unnamed;

import android.content.Context;

import com.microsoft.aad.adal.DefaultTokenCacheStore;

/** ADAL's token cache, which can forget every user who signed in: their tokens and the picker's list. */
public class AdalUserRemover extends DefaultTokenCacheStore {
    public final transient Context context;

    public AdalUserRemover(Context context) {
        super(context);
        this.context = context;
    }

    public void remove() {
        removeAll();
        TokenManager.getInstance(context).removeSignedUsers();
    }
}
