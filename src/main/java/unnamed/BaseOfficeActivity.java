package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

/**
 * A document screen: its layout holds the document fragment in R.id.fragment. Back goes to the host
 * first, then to a page shown over the document, then to the fragment; closing tells whoever started
 * the screen that editing is done.
 */
public abstract class BaseOfficeActivity extends AppCompatActivity {

    public BaseOfficeActivity() {
    }

    public BaseOfficeActivity(int layoutId) {
        super(layoutId);
    }

    public DocumentFragment getDocumentFragment() {
        return (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public void onBackPressed() {
        if (FeatureConfig.handleBackKey()) {
            return;
        }
        DocumentFragment fragment = getDocumentFragment();
        // a page over the document (the phone's document information) closes first
        if (fragment != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** The host's own service stands in for the clipboard: the secure editor's keeps its copy/paste policy. */
    @Override
    public Object getSystemService(String name) {
        if (Context.CLIPBOARD_SERVICE.equals(name) && FeatureConfig.hasCustomService()) {
            return InterfaceManager.getInstance().getSdkInterface().mICustomService.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
