package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;

/**
 * A document screen: its layout holds the document fragment in R.id.fragment. Back goes to the host
 * first, then to the fragment; closing tells whoever started the screen that editing is done.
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
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
