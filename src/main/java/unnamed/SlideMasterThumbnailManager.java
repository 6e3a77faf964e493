/*
 * Builds a flat list of slide master and layout thumbnails, renders them one at a time through the
 * engine and shows them in one three-column grid per master. setFunction must run first because it
 * creates masterThumbnailAdapter, which most methods read. updateThumbnailSize fills the list, and
 * createMasterViews registers this object as the engine's listener and builds the grids.
 * drawNextPage asks the engine to render the entry at pageIndex, and OnPptGetMasterLayoutBitmap
 * supplies the target bitmap. Each draw notification refreshes the master's adapter and posts a
 * handler message that draws the next entry, so pages render in sequence.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;

public final class SlideMasterThumbnailManager implements PptDrawListener {
    /**
     * These are copied from the function in updateThumbnailSize, and drawNextPage does nothing
     * while either is 0.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;

    public SlideMasterFunction slideMasterFunction;
    public MasterThumbnailAdapter masterThumbnailAdapter;

    /**
     * Holds one adapter per master, indexed by master number; createMasterViews replaces slots in
     * place when it is run again.
     */
    public ArrayList<MasterThumbnailAdapter> masterAdapters = new ArrayList<>();

    /**
     * Cursor into the flat thumbnail list for the next draw; it advances only after a successful
     * draw.
     */
    public int pageIndex;
    public int refreshWhat;
    /**
     * Bound to the main looper, so drawNextPage runs on the UI thread. Messages whose what differs
     * from refreshWhat are ignored.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshWhat) {
                drawNextPage();
            }
        }
    };

    @SuppressLint("InflateParams")
    public final ArrayList<MasterThumbnail> createMasterViews(LayoutInflater inflater, LinearLayout linearLayout, boolean allowDelete) {
        // Registers before the grids are built so that draw callbacks from the engine reach this
        // object.
        EngineBase.getInstance().setSlideLayoutThumbnailListener(this);
        ArrayList<MasterThumbnail> masterThumbnails = new ArrayList<>();
        int masterCount = EngineBase.getInstance().getPPTMasterCount();
        Context context = slideMasterFunction.getApplicationContext();
        for (int i = 0; i < masterCount; i++) {
            // With a null root, the layout_ attributes of the inflated root are not applied until
            // addView.
            View view = inflater.inflate(R.layout.slide_master_view, null);
            RecyclerView recyclerView = view.findViewById(R.id.slide_master_recycler_view);
            TextView txtTitle = view.findViewById(R.id.slide_master_title);

            String masterName;
            // Master 0 gets the theme name; later masters get the design name plus their index, so
            // i = 2 reads as the design name followed by " 2".
            if (i == 0) {
                masterName = context.getString(R.string.string_slide_master_name_office_theme);
            } else {
                String customDesign = context.getString(R.string.string_slide_master_name_user_design);
                masterName = customDesign + " " + i;
            }
            txtTitle.setText(masterName);

            ArrayList<MasterThumbnail> thumbnails = new ArrayList<>();
            collectMasterThumbnails(i, thumbnails);

            // Each earlier iteration filled slots 0 to i-1, so the size is at least i and add(i)
            // appends.
            if (masterAdapters.size() > i) {
                masterAdapters.set(i,
                        new MasterThumbnailAdapter(slideMasterFunction, thumbnails, allowDelete));
            } else {
                masterAdapters.add(i,
                        new MasterThumbnailAdapter(slideMasterFunction, thumbnails, allowDelete));
            }
            recyclerView.setAdapter(masterAdapters.get(i));
            // Three columns, matching the span count given to the spacing decoration below.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            int spacingPx = context.getResources().getDimensionPixelSize(R.dimen.slide_master_spacing);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(3, spacingPx));
            linearLayout.addView(view);

            // The list of the last master built is returned
            masterThumbnails = thumbnails;
        }
        // Returns the last master's list, or an empty list when there are no masters.
        return masterThumbnails;
    }

    /**
     * When the editor mode equals 11, only the target master's non-layout entries are copied;
     * otherwise only its layout entries are copied.
     */
    public final void collectMasterThumbnails(int targetMaster, ArrayList<MasterThumbnail> targetList) {
        ArrayList<MasterThumbnail> thumbnails = masterThumbnailAdapter.getThumbnailList();
        boolean isMasterMode = EngineBase.getInstance().getEditorMode() == 11;
        if (isMasterMode) {
            for (MasterThumbnail thumbnail : thumbnails) {
                if (thumbnail.getMasterIndex() == targetMaster && !thumbnail.isLayout()) {
                    targetList.add(thumbnail);
                }
            }
        } else {
            for (MasterThumbnail thumbnail : thumbnails) {
                if (thumbnail.getMasterIndex() == targetMaster && thumbnail.isLayout()) {
                    targetList.add(thumbnail);
                }
            }
        }
    }

    /**
     * Adds the page number to the position of the master's first entry, which relies on that entry
     * being page 1 and the master's entries being contiguous, as updateThumbnailSize builds them.
     * For example, a master starting at position 4 with page 3 gives 6. Returns -1 when no entry
     * has that master.
     */
    public final int getThumbnailIndex(int masterItemPos, int masterPageNum) {
        for (MasterThumbnail thumbnail : masterThumbnailAdapter.getThumbnailList()) {
            if (thumbnail.getMasterIndex() == masterItemPos) {
                return thumbnail.getPosition() + masterPageNum - 1;
            }
        }
        return -1;
    }

    /**
     * An out-of-range index returns 0, which cannot be told apart from master 0.
     */
    public final int getMasterItemPosition(int thumbnailIndex) {
        int masterItemPosition = 0;

        try {
            masterItemPosition = this.masterThumbnailAdapter.getMasterIndex(thumbnailIndex);
        } catch (IndexOutOfBoundsException ignored) {
            // An index out of range yields 0
        }

        return masterItemPosition;
    }

    /**
     * Pages are numbered from 1 in updateThumbnailSize, so a result of 0 means the index was out
     * of range.
     */
    public final int getMasterPageNum(int thumbnailIndex) {
        int masterPageNum = 0;

        try {
            masterPageNum = this.masterThumbnailAdapter.getPageNum(thumbnailIndex);
        } catch (IndexOutOfBoundsException ignored) {
            // An index out of range yields 0
        }

        return masterPageNum;
    }

    /**
     * Replaces the adapter and with it the whole thumbnail list, so updateThumbnailSize must run
     * again afterwards.
     */
    public final void setFunction(SlideMasterFunction function) {
        slideMasterFunction = function;
        masterThumbnailAdapter = new MasterThumbnailAdapter(slideMasterFunction);
    }

    public final ArrayList<MasterThumbnail> getThumbnails() {
        return masterThumbnailAdapter.getThumbnailList();
    }

    /**
     * Rebuilds the list. Each entry's position comes from getTotalCount before it is added, so
     * positions run 0, 1, 2 as long as the adapter's count follows its list. For example, masters
     * with layout counts 3 and 1 give m0 page 1 master, m0 page 2 layout, m0 page 3 layout, then
     * m1 page 1 master.
     */
    public final void updateThumbnailSize() {
        thumbnailWidth = slideMasterFunction.getThumbnailWidth();
        thumbnailHeight = slideMasterFunction.getThumbnailHeight();
        this.getThumbnails().clear();
        int masterCount = EngineBase.getInstance().getPPTMasterCount();

        for(int i = 0; i < masterCount; ++i) {
            MasterThumbnail thumbnail = new MasterThumbnail(getTotalCount(), i, false);
            int layoutPageCount = 1;
            thumbnail.setPageNum(layoutPageCount);
            this.getThumbnails().add(thumbnail);
            // Pages 2 to subPageCount become layout entries, so a layout count of 0 or 1 still
            // leaves the single master entry.
            int subPageCount = EngineBase.getInstance().getPptLayoutCount(i);
            int j = 1;
            if (subPageCount > j) {
                do {
                    thumbnail = new MasterThumbnail(getTotalCount(), i, true);
                    ++j;
                    thumbnail.setPageNum(j);
                    this.getThumbnails().add(thumbnail);
                } while(subPageCount > j);
            }
        }

    }

    /**
     * True once createMasterViews has built at least one grid.
     */
    public final boolean hasMasters() {
        return masterAdapters.size() > 0;
    }

    public final void clearListener() {
        EngineBase.getInstance().setSlideLayoutThumbnailListener((PptDrawListener) null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyMasterAdapters() {
        for (MasterThumbnailAdapter adapter : masterAdapters) {
            adapter.notifyDataSetChanged();
        }

    }

    public final void scheduleRefresh(long delayMs) {
        this.refreshHandler.sendEmptyMessageDelayed(refreshWhat, delayMs);
    }

    /**
     * Does nothing past the end of the list or while the size is 0. Layout entries always count as
     * drawn (status 1). Master entries advance only when the engine returns a nonzero status;
     * otherwise the same index is retried on the next trigger.
     */
    public final void drawNextPage() {
        if (pageIndex >= getTotalCount()) {
            return;
        } else {
            if (thumbnailWidth != 0 && thumbnailHeight != 0) {
                int drawStatus;
                if (masterThumbnailAdapter.isLayoutItem(pageIndex)) {
                    EngineBase.getInstance().getPptLayoutPageInfo(getMasterItemPosition(pageIndex),
                            getMasterPageNum(pageIndex),
                            thumbnailWidth,
                            thumbnailHeight);
                    drawStatus = 1;
                } else {
                    drawStatus = EngineBase.getInstance().getPPTMasterPageInfo(getMasterItemPosition(pageIndex), thumbnailWidth, thumbnailHeight);
                }

                if (drawStatus != 0) {
                    ++pageIndex;
                }
            }

        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void OnPptDrawMasterLayoutBitmap(int masterIndex, int layoutIndex) {
        CMLog.d("SlideMasterThumbnailManager", "[onPptDrawMasterLayoutBitmap] masterIndex : " + masterIndex + ", pageNum : " + layoutIndex);
        if (masterAdapters.size() > masterIndex) {
            masterAdapters.get(masterIndex).notifyDataSetChanged();
        }

        scheduleRefresh(0L);
    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean isForeground, int width, int height, int masterIndex, int layoutIndex, int variationIndex) {
        if (width != 0 && height != 0) {
            int thumbnailIndex = getThumbnailIndex(masterIndex, layoutIndex);
            // The count check avoids reading past the end of the adapter's list.
            Bitmap existingBitmap = masterThumbnailAdapter.getItemCount() > thumbnailIndex ?
                    masterThumbnailAdapter.getBitmap(thumbnailIndex) : null;
            // A cached bitmap of the wrong size is recycled before it is replaced, so its memory
            // is freed.
            if (existingBitmap != null && (existingBitmap.getWidth() != width || existingBitmap.getHeight() != height)) {
                existingBitmap.recycle();
                existingBitmap = null;
            }
            Bitmap targetBitmap = existingBitmap != null ?
                    existingBitmap : Bitmap.createBitmap(width, height, BitmapConfigs.THUMBNAIL_CONFIG);
            masterThumbnailAdapter.setBitmap(thumbnailIndex, targetBitmap);
            return targetBitmap;
        } else {
            return null;
        }
    }

    public final int getTotalCount() {
        return masterThumbnailAdapter.getItemCount();
    }

    /**
     * Splits the spacing so that outer edges get none and each gap between columns totals spacing.
     * With 3 columns and spacing 12, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
     * column 2 gets 8 and 0. Every item ends up with 8 pixels of horizontal inset.
     */
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacing;

        public ItemSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
