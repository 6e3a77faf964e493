package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.privenex.office.evengine.EngineBase;

/**
 * The thumbnail panel of a document screen: a strip under the page in portrait (portRoot) and a list
 * beside it in landscape (landRoot), over one adapter. It keeps the selected page (currentIndex) and
 * asks for the thumbnails to draw (renderThumbnail) after a delay.
 */
public abstract class ThumbnailManagerBase {
    public BaseThumbnailAdapter adapter;
    public SlideThumbnailFunction function;
    /** The selected page's position. */
    public int currentIndex;
    public ViewGroup portRoot;
    public ViewGroup landRoot;
    public View portPanel;
    public View landPanel;
    public RecyclerView portRecycler;
    public RecyclerView landRecycler;
    /** The landscape list's toggle, turned to where the list opens. */
    public View landArrow;
    public Animation landShowAnimation;
    public Animation portShowAnimation;
    public boolean isLandscape;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable render = this::renderThumbnail;

    public void attachFunction(SlideThumbnailFunction function) {
        this.function = function;
        isLandscape = function.getApplicationContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setPortPanel(View panel) {
        portPanel = panel;
    }

    public void setLandPanel(View panel) {
        landPanel = panel;
        landArrow = panel.findViewById(R.id.slide_thumbnail_land_arrow);
    }

    /** The page the engine shows. */
    public int getEngineCurrentPage() {
        return EngineBase.getInstance().getConfig().nCurPage;
    }

    public void scheduleRefresh(long delayMs) {
        handler.removeCallbacks(render);
        handler.postDelayed(render, delayMs);
    }

    /** Marks the selected page in the list and brings it into view. */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshSelection() {
        adapter.selectedPage = currentIndex;
        adapter.notifyDataSetChanged();
        setPanelPosition(currentIndex);
    }

    /** Selects the page at this position, when it can be chosen now (isSelectable). */
    public void selectSlideIndex(int index) {
        if (index < 0 || index >= adapter.getItemCount() || !isSelectable(getItem(index), index + 1))
            return;
        currentIndex = index;
        adapter.setCurrentPage(index);
    }

    public ThumbnailItem getItem(int index) {
        return adapter.items.get(index);
    }

    /** Shows the panel of the screen's orientation, or hides both. */
    public void setPanelVisibility(boolean visible) {
        portRoot.setVisibility(visible && !isLandscape ? View.VISIBLE : View.GONE);
        landRoot.setVisibility(visible && isLandscape ? View.VISIBLE : View.GONE);
    }

    public void setPanelPosition(int position) {
        RecyclerView shown = isLandscape ? landRecycler : portRecycler;
        if (shown != null && position >= 0 && position < adapter.getItemCount())
            shown.scrollToPosition(position);
    }

    /** Some page has no thumbnail drawn yet. */
    public boolean hasPendingUpdate() {
        for (ThumbnailItem item : adapter.items)
            if (item.getContent() == null)
                return true;
        return false;
    }

    /** The document's pages stand upright (portrait) or lie (landscape). */
    public void setPageDirectionVertical(boolean vertical) {
        adapter.pageType = vertical ? BaseThumbnailAdapter.PageType.PAGE_PORT : BaseThumbnailAdapter.PageType.PAGE_LAND;
    }

    /** The panels slide in from their edge: the strip from below, the list from the left. */
    public void applyThemeResources(Context context) {
        adapter.context = context;
        portShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        landShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        portShowAnimation.setDuration(200);
        landShowAnimation.setDuration(200);
    }

    /** Asks the engine for the next thumbnail to draw. */
    public abstract void renderThumbnail();

    /** The page (from 1) may be chosen now. */
    public abstract boolean isSelectable(ThumbnailItem item, int page);
}
