/*
 * Drives the slide screen through the DialogTestBase helpers. open loads a presentation, and tap
 * and ribbon reach its controls. shown returns the dialog fragment a control raised. calls returns
 * the logged engine calls and empties the log. Each test edits a dialog's views directly and then
 * checks the command text the dialog sent, so the substrings asserted here fix both the order of
 * the fields and their formatting. The memo author is set on the shared SDK user config and
 * cleared after every test.
 */
package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.hyperlink.SlideHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.memo.SlideMemoDialogFragment;
import com.branovex.enterprise.function.table.SlideQuickTableDialog;
import com.privenex.branovex.R;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A presentation's memos, quick tables and frames, from the slide screen's controls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogTestBase.FocusedInput.class)
public class SlideDialogsTest extends DialogTestBase {
    @After
    public void noAuthor() {
        // The author lives on the SDK singleton's user config, so it is reset here; otherwise a
        // later test would start with this test's author already set.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = null;
    }


    @Test
    public void addAndEditAMemo() throws Exception {
        open("plan.pptx", new byte[] { 'P', 'K' });
        // the agent's user writes the memos
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ana";
        // With the author set just above, the new memo's dialog shows that name in its author
        // field.
        tap("New Memo");
        SlideMemoDialogFragment memo = shown(SlideMemoDialogFragment.class);
        assertEquals("Ana", ((android.widget.TextView) memo.getMView().findViewById(R.id.memo_author)).getText().toString());
        // Empties the call log, so the checks below see only what the text edit sends.
        calls();

        ((EditText) memo.getMView().findViewById(R.id.memo_content_text)).setText("Check the figures");
        // Setting the text alone sends the memo, with no button press: memo 1 on page 1, shown,
        // with no parent (-1) and at position 0, 0.
        assertTrue(calls().contains("IMemoCommand(3, MEMO_CMD_DATA{bShow=true nMemoId=1 nParentId=-1 nXPos=0 nYPos=0 page_num=1 strMemo=Check the figures"));

        // The memo button adds one reply row under the memo. Its text field reuses the memo
        // content id, so it is looked up inside that row rather than in the whole view.
        press(memo.getMView().findViewById(R.id.memo_btn));
        LinearLayout replies = memo.getMView().findViewById(R.id.memo_layout);
        assertEquals(1, replies.getChildCount());
        EditText reply = replies.getChildAt(0).findViewById(R.id.memo_content_text);
        reply.setText("Done");
        String calls = calls();
        // The reply goes out as a memo of its own, with id 2 and command 17, not as another edit
        // of memo 1.
        assertTrue(calls, calls.contains("IMemoCommand(17, "));
        assertTrue(calls, calls.contains("nMemoId=2 ") && calls.contains("strMemo=Done"));
    }

    @Test
    public void insertALinkToASlide() throws Exception {
        open("plan.pptx", new byte[] { 'P', 'K' });
        // three slides
        tap("New Slide");
        tap("New Slide");
        // The place list holds more than the slides: seven rows for three slides, with Slide 2 at
        // row 5.
        tap("Link to Slide");
        SlideHyperlinkBookmarkDialogFragment dialog = shown(SlideHyperlinkBookmarkDialogFragment.class);
        RecyclerView places = dialog.getMView().findViewById(R.id.hyperlink_recycler_view);
        assertEquals(7, places.getAdapter().getItemCount());
        View second = row(places, 5);
        assertEquals("Slide 2", text(second, R.id.common_select_list_name));
        press(second);
        done(dialog.getMView());
        // the slide (9) numbered 2, under the label of the place chosen
        assertTrue(calls().contains("szHyperText=Slide 2 nLinkType=9 nPage=2 "));
    }

    @Test
    public void aQuickTableNeedsAYearFrom1900To2200AndAMonth() throws Exception {
        open("plan.pptx", new byte[] { 'P', 'K' });
        tap("Table");
        tap("Quick Tables");
        // the first calendar
        for (View cell : activity.getWindow().getDecorView().getTouchables())
            if ("5000".contentEquals(String.valueOf(cell.getContentDescription())))
                press(cell);
        SlideQuickTableDialog dialog = shown(SlideQuickTableDialog.class);
        EditText year = dialog.getMView().findViewById(R.id.slide_quick_table_year_edit_text);
        EditText month = dialog.getMView().findViewById(R.id.slide_quick_table_month_edit_text);
        View ok = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // The year bound is inclusive at the top: 1899 turns OK off, while 2200 turns it on.
        year.requestFocus();
        year.setText("1899");
        assertFalse(ok.isEnabled());
        year.setText("2200");
        assertTrue(ok.isEnabled());
        month.requestFocus();
        // 13 is past the last month and an empty month counts as missing, so both keep OK off even
        // with a valid year.
        month.setText("13");
        assertFalse(ok.isEnabled());
        month.setText("");
        assertFalse(ok.isEnabled());
        // a year out of range keeps OK off when the month is edited
        year.requestFocus();
        year.setText("1899");
        month.requestFocus();
        // 5 is a valid month, so OK staying off shows the check rereads the year as well, not only
        // the field just edited.
        month.setText("5");
        assertFalse(ok.isEnabled());
    }

    @Test
    public void distributeFrames() throws Exception {
        open("plan.pptx", new byte[] { 'P', 'K' });
        // three pictures selected together
        tap("Multi-Select");
        takePhoto(40, 30);
        takePhoto(40, 30);
        takePhoto(40, 30);
        ribbon();
        tap("Distribute");
        SlideFrameDistributeDialogFragment dialog = shown(SlideFrameDistributeDialogFragment.class);
        View grid = dialog.getView().findViewById(R.id.slide_frame_distribute_draw_view);
        // The draw view is laid out by hand at 300 by 300, so the touches below land on known
        // 100-pixel cells.
        grid.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        // 3 x 3 cells of 100: three columns, two rows
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 150, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 150, 0));
        idle();
        done(dialog.getView());
        assertTrue(calls().contains("IFrameDistribute(2, 3, "));
    }
}
