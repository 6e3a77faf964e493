package com.branovex.enterprise.function.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;
import com.privenex.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A toolbar dialog on BaseDialogFragment: its done item follows its content, and done hands back the result. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarDialogTest {
    /** A name entry as the function dialogs build theirs: done only with a name. */
    public static class NameDialog extends BaseDialogFragment {
        EditText name;

        @Override
        public int getDialogFragmentLayout() {
            return R.layout.dialog_fragment_toolbar_layout;
        }

        @Override
        public int getTitle() {
            return R.string.cm_btn_open;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
            name = new EditText(inflater.getContext());
            root.addView(name);
            return root;
        }

        @Override
        public void initView() {
            setDoneButtonEnable(false);
            name.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    setDoneButtonEnable(s.length() > 0);
                }
            });
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Bundle result = new Bundle();
            result.putString("name", name.getText().toString());
            getParentFragmentManager().setFragmentResult("name", result);
            dismiss();
            return true;
        }
    }

    @Test
    public void doneFollowsTheContentAndReturnsTheResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle[] received = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("name", activity, (key, bundle) -> received[0] = bundle);
        NameDialog dialog = new NameDialog();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = dialog.getMView().findViewById(R.id.dialog_fragment_toolbar);
        assertEquals(activity.getString(R.string.cm_btn_open), toolbar.getTitle());
        MenuItem done = toolbar.getMenu().findItem(R.id.menu_done);
        assertFalse(done.isEnabled());
        assertFalse(toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0));
        assertNull(received[0]);

        dialog.name.setText("Q3");
        assertTrue(done.isEnabled());
        dialog.name.setText("");
        assertFalse(done.isEnabled());
        dialog.name.setText("Q4");
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Q4", received[0].getString("name"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
