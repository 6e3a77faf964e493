/*
 * Opens a four-slide deck in PPTActivity and drives its slide list: a tap chooses a slide and
 * moves the page, a tap on the chosen slide while editing opens a popup menu whose items hide,
 * copy, paste, duplicate and delete, and a long press drags a slide to a new place. The second
 * test builds the layout picker's master views and asks for their thumbnails. Checks read
 * EvNative's call log from the index Screens.startEngine returned, the engine's config and the
 * list's adapter; idle and makeDeck come from SlideShowTest.
 */
package com.privenex.document.slide;

import static com.privenex.document.slide.SlideShowTest.idle;
import static com.privenex.document.slide.SlideShowTest.makeDeck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import unnamed.MasterThumbnail;
import unnamed.SlideThumbnailItem;
import unnamed.SlideThumbnailManager;
import unnamed.ThumbnailViewHolder;

/** The slide screen's slide list: choosing, moving and hiding slides, its menu, and the layout picker. */
@RunWith(RobolectricTestRunner.class)
public class SlideListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int logStart;
    private PPTMainFragment fragment;
    private SlideThumbnailManager list;

    @Before
    public void openDeck() throws IOException {
        // Index in EvNative's call log where this test's calls begin.
        logStart = Screens.startEngine();
        // Four slides, matching the adapter's count checked first.
        String path = makeDeck(context, "deck.pptx", 4);
        PPTActivity screen = Screens.launch(PPTActivity.class, path).get();
        idle();
        fragment = (PPTMainFragment) screen.getDocumentFragment();
        // The fragment's thumbnail manager, which both tests drive.
        list = fragment.thumbnails;
    }

    private boolean logged(String prefix) {
        List<String> log = EvNative.getCallLog();
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith(prefix))
                return true;
        return false;
    }

    private View thumbnail(int position) {
        // Works only for a position the recycler has laid out; the holder is null otherwise.
        RecyclerView.ViewHolder holder = list.portRecycler.findViewHolderForAdapterPosition(position);
        return ((ThumbnailViewHolder) holder).getThumbnailFrame();
    }

    /** Taps the selected slide's thumbnail, which opens its menu, and picks an item of it. */
    private void menu(int position, int item) {
        // The thumbnail at position must already be chosen, since the first tap on a slide only
        // chooses it.
        thumbnail(position).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once dispatched.
        event.recycle();
    }

    @Test
    public void theSlideListChoosesMovesAndHidesSlidesAndItsMenuActs() {
        assertEquals(View.VISIBLE, list.portRoot.getVisibility());
        assertEquals(4, list.adapter.getItemCount());

        // a tap chooses the slide and the page follows
        thumbnail(2).performClick();
        idle();
        // Positions start at 0 and pages at 1: position 2 moves the engine to page 3.
        assertTrue(logged("IMovePage(6, 3)"));
        assertEquals(3, EngineBase.getInstance().getConfig().nCurPage);
        assertEquals(2, list.adapter.selectedPage);

        // the menu is offered only while editing
        fragment.setViewMode(false);
        // Leaving view mode turns on editing, so the chosen slide's tap now opens the menu.
        menu(2, R.id.slide_manage_popup_hide);
        assertTrue(logged("ISetSlideHide(3, true)"));
        assertTrue(EngineBase.getInstance().isSlideHidden(3));
        assertTrue(((SlideThumbnailItem) list.getItem(2)).isHidden());
        // Tapping the hidden slide again offers its hide item relabelled as cancel.
        thumbnail(2).performClick();
        TextView hide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.slide_manage_popup_hide);
        assertEquals(context.getString(R.string.popup_str_slide_hide_cancel), hide.getText().toString());
        // Closes the menu without picking an item.
        list.dismissPopup();

        menu(2, R.id.slide_manage_popup_copy);
        assertTrue(logged("ISlideManage(7, "));
        menu(2, R.id.slide_manage_popup_paste);
        assertTrue(logged("ISlideManage(9, "));
        menu(2, R.id.slide_manage_popup_duplication);
        assertTrue(logged("ISlideManage(0, "));
        menu(2, R.id.slide_manage_popup_delete);
        assertTrue(logged("ISlideManage(2, "));
        // pasted, duplicated, deleted: the list and the engine count the same slides
        assertEquals(5, list.adapter.getItemCount());
        assertEquals(5, EngineBase.getInstance().getConfig().nTotalPages);

        // a long press drags the first slide past the second
        list.portRecycler.scrollToPosition(0);
        idle();
        View first = list.portRecycler.getLayoutManager().findViewByPosition(0);
        // past the next slide's far edge, within the strip (beyond it the strip would scroll)
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getHeight() / 2f, to = x + first.getWidth() + 8;
        Object moved = list.getItem(0);
        touch(list.portRecycler, MotionEvent.ACTION_DOWN, x, y);
        // Holds the finger for 800 ms so the press becomes a long press before it moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(list.portRecycler, MotionEvent.ACTION_MOVE, (x + to) / 2, y);
        touch(list.portRecycler, MotionEvent.ACTION_MOVE, to, y);
        idle();
        touch(list.portRecycler, MotionEvent.ACTION_UP, to, y);
        idle();
        // The move is expected to log ISlideManage with 5 as its first argument.
        assertTrue(logged("ISlideManage(5, "));
        // The item that was first is now second.
        assertEquals(moved, list.getItem(1));
    }

    @Test
    public void theLayoutPickerShowsEachMasterAndDrawsItsPages() {
        fragment.masters.updateThumbnailSize();
        LinearLayout grids = new LinearLayout(context);
        // Adds one view per master to grids; this deck has one, titled with the Office theme name.
        List<MasterThumbnail> shown = fragment.masters.createMasterViews(LayoutInflater.from(context), grids, true);
        assertEquals(1, grids.getChildCount());
        TextView title = grids.getChildAt(0).findViewById(R.id.slide_master_title);
        assertEquals(context.getString(R.string.string_slide_master_name_office_theme), title.getText().toString());
        assertTrue(logged("setSlideLayoutThumbnailListener(unnamed.SlideMasterThumbnailManager"));
        // A refresh is scheduled at once; idle runs it so the layout thumbnails are requested.
        fragment.masters.scheduleRefresh(0);
        idle();
        // Thumbnails are requested at the fragment's thumbnail width.
        assertTrue(logged("IGetPPTMasterPageInfo(0, " + fragment.getThumbnailWidth()));
        assertFalse("only layouts are offered for a slide", shown.contains(fragment.masters.getThumbnails().get(0)));
    }
}
