/*
 * Drives the slide thumbnail panels: a horizontal RecyclerView strip in portrait and a vertical
 * list in landscape, both bound to one shared adapter. Thumbnails are drawn through the engine:
 * renderThumbnail asks it to draw one page at paperWidth by paperHeight, onSlideBitmapDrawn either
 * refreshes the drawn item or records pendingPage for another request, and renderBitmap supplies a
 * bitmap sized for the adapter. Slide edits from the item menu, drag, undo and redo change the
 * adapter, and the menu and drag paths also send commands to SlideEditor or EngineBase using
 * 1-based page numbers. One popupWindow field holds either the item menu or the master popup, and
 * anchorX and anchorY feed computePopupPosition. setupWithFunction must run first to attach the
 * function, create the adapter and build both panels; initialize then sizes the paper and fills
 * the list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.privenex.document.slide.PPTMainFragment
import com.privenex.office.evengine.EVInfoFactory
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.porting.FeatureConfig
import com.privenex.util.CMLog
import java.util.ArrayList

/**
 * Thumbnail panel controller for PPT (slide) mode.
 *
 * Manages the portrait thumbnail strip and the landscape thumbnail list, the
 * per-slide popup menu and the slide master popup.
 */
class SlideThumbnailManager : ThumbnailManagerBase(), View.OnClickListener {

    /**
     * Assigned only in initLandPanel and initPortPanel; setAddButtonsEnabled,
     * setAddButtonsVisibility and applyTheme touch both buttons, so both panels must be built
     * before those calls.
     */
    private lateinit var addSlideBtnLand: ImageButton
    private lateinit var addSlideBtnPort: ImageButton

    /**
     * Pixel size passed to the engine for every thumbnail render; set by updatePaperSize for the
     * current orientation and 0 until then.
     */
    private var paperWidth: Int = 0
    private var paperHeight: Int = 0

    /**
     * Holds at most one popup, either the item menu or the master popup; the dismiss listeners
     * reset it to null, and showItemPopup refuses to open while it is set.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Window coordinates that computePopupPosition places popups against; written by showItemPopup
     * from the tapped thumbnail or by captureButtonLocation from the add button.
     */
    private var anchorX: Int = 0
    private var anchorY: Int = 0
    /**
     * Becomes true in enablePaste after a cut or copy and is never reset in this class; while
     * false, showItemPopup hides the paste entry.
     */
    private var canPaste: Boolean = false

    /** Page awaiting bitmap refresh. Set in onSlideBitmapDrawn, consumed in renderThumbnail. */
    private var pendingPage: Int = 0

    /**
     * Allows vertical drags only and no swipes; after the drop it sends the engine command 5 with
     * slideCount + 1, clears the drag view, schedules a 250 ms refresh and redraws the selection.
     */
    inner class LandDragCallback(adapter: BaseThumbnailAdapter) :
        DragCallbackBase(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0, adapter as SlideThumbnailAdapter) {

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // The engine command is sent only when dragging is enabled, but the view reset,
            // refresh and selection update below always run.
            if (isEnabledForDrag) {
                val pptslidePageList = EVInfoFactory.getPptSlidePageList()
                EngineBase.getInstance().ISlideManage(
                    5, this@SlideThumbnailManager.adapter.slideCount + 1, 7, 0, 0, pptslidePageList
                )
            }

            super.clearView(recyclerView, viewHolder)
            scheduleRefresh(250L)
            refreshSelection()
        }
    }

    /**
     * Same drop handling as LandDragCallback, but the portrait strip allows only horizontal drags.
     */
    inner class PortDragCallback(adapter: BaseThumbnailAdapter) :
        DragCallbackBase(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0, adapter as SlideThumbnailAdapter) {

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (isEnabledForDrag) {
                val pptslidePageList = EVInfoFactory.getPptSlidePageList()
                EngineBase.getInstance().ISlideManage(
                    5, this@SlideThumbnailManager.adapter.slideCount + 1, 7, 0, 0, pptslidePageList
                )
            }

            super.clearView(recyclerView, viewHolder)
            scheduleRefresh(250L)
            refreshSelection()
        }
    }

    /**
     * One listener serves all seven menu entries; onItemMenuClicked tells them apart by view id.
     */
    private val menuClickListener = View.OnClickListener { onItemMenuClicked(it) }

    /**
     * A tap on the already current thumbnail opens its menu, unless the document is password
     * protected or in view mode; a tap on any other thumbnail selects it, moves the viewer there
     * and resets slide animation state.
     */
    private val thumbnailSelectListener = object : ThumbnailClickListener {
        override fun onSelect(itemView: View, slideIndex: Int) {
            (function as SlideThumbnailFunction).checkSlideNoteOnThumbnailSelect()

            if (currentIndex == slideIndex) {
                if ((function as SlideThumbnailFunction).isPassWord || function.isViewMode) {
                    return
                }
                showItemPopup(itemView, slideIndex)
            } else {
                selectSlideIndex(slideIndex)
                refreshSelection()
                // Adapter positions are 0-based while the viewer takes 1-based pages, so position
                // 2 navigates to page 3.
                ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.SETPAGE, slideIndex + 1)
                (function as SlideThumbnailFunction).getSlideAnimationManager()?.resetState()

                // Any open find dialog is closed once the selection moves to another slide.
                FindHelper.onDialogDismissed(function.activity)
            }
        }
    }

    private fun onItemMenuClicked(clickedView: View) {
        // The index is read once, before removeSlide and refreshSelection can move currentIndex.
        val index = currentIndex
        // Adapter positions are 0-based and SlideEditor pages are 1-based, hence index + 1
        // throughout; every branch except layout ends with dismissPopup.
        when (clickedView.id) {
            R.id.slide_manage_popup_cut -> {
                // The thumbnail leaves the list first, then the editor copies the page to the
                // clipboard and removes it, and enablePaste makes the paste entry visible the next
                // time the menu opens.
                removeSlide(index)
                refreshSelection()
                SlideEditor.getInstance().run { copySlide(index + 1); removeSlide(index + 1) }
                enablePaste()
            }
            R.id.slide_manage_popup_copy -> {
                SlideEditor.getInstance().copySlide(index + 1)
                enablePaste()
            }
            R.id.slide_manage_popup_paste -> {
                // For index 2 the editor pastes at page 3 and a blank placeholder is inserted at
                // adapter position 3, right after the current thumbnail.
                SlideEditor.getInstance().pasteSlide(index + 1)
                adapter.insertItem(index + 1, SlideThumbnailItem(false))
                (function as SlideThumbnailFunction).checkSlideNoteOnPaste()
            }
            R.id.slide_manage_popup_delete -> {
                removeSlide(index)
                refreshSelection()
                SlideEditor.getInstance().removeSlide(index + 1)
            }
            R.id.slide_manage_popup_duplication -> {
                // changeCurrentPage sends the engine command for the current page; the placeholder
                // inserted after it is filled by the refresh scheduled below.
                changeCurrentPage()
                adapter.insertItem(index + 1, SlideThumbnailItem(false))
                scheduleRefresh(0L)
            }
            R.id.slide_manage_popup_hide -> {
                // removeItem calls the adapter's toggleSlide, and the isHidden value read
                // afterwards is sent as "on" with the 1-based "slide-page", so index 0 sends
                // slide-page 1.
                removeItem(index)
                refreshSelection()
                val item = getItem(index) as SlideThumbnailItem
                val slideHidden = item.isHidden
                val args = Bundle().apply {
                    putInt("slide-page", index + 1)
                    putBoolean("on", slideHidden)
                }

                function.onCommand(CommandNames.SlideShowHideCurrentPage, args)

                scheduleRefresh(0L)
            }
            R.id.slide_manage_popup_layout -> {
                (function as SlideThumbnailFunction).createThumbnailPopup(false)
                // Returns before dismissPopup, so the item menu is not dismissed by this entry.
                return
            }
            else -> {}
        }

        dismissPopup()
    }

    /** Sets the popup reference to null when the popup window is dismissed. */
    private fun clearPopup() {
        // Set as the dismiss listener in createPopupWindow so that showItemPopup can open a new
        // menu afterwards.
        popupWindow = null
    }

    /** Requests a layout pass on the portrait thumbnail panel root. */
    private fun requestPortRootLayout() {
        portRoot.requestLayout()
    }

    /** Requests a layout pass on the landscape thumbnail panel root. */
    private fun requestLandRootLayout() {
        landRoot.requestLayout()
    }

    /** Resets the master manager and clears the popup reference once the master layout popup is dismissed. */
    private fun dismissMasterPopup(master: SlideMasterThumbnailManager) {
        // Set as the dismiss listener in showMasterPopup; besides clearing the popup reference, it
        // clears the master manager's listener.
        master.clearListener()
        popupWindow = null
    }

    /** Recalculates [paperWidth] and [paperHeight] from dimens based on current orientation. */
    fun updatePaperSize(context: Context) {
        // Dimension resources come back in pixels; call again after an orientation change so later
        // renders use the matching size.
        if (isLandscape) {
            paperWidth = context.resources.getDimensionPixelSize(R.dimen.thumbnail_paper_land_width)
            paperHeight = context.resources.getDimensionPixelSize(R.dimen.thumbnail_paper_land_height)
        } else {
            paperWidth = context.resources.getDimensionPixelSize(R.dimen.thumbnail_paper_port_width)
            paperHeight = context.resources.getDimensionPixelSize(R.dimen.thumbnail_paper_port_height)
        }
    }

    /** Inflates and configures the portrait thumbnail panel with a horizontal RecyclerView. */
    fun initPortPanel(inflater: LayoutInflater) {
        // Inflated without a parent and attached to portRoot further down, after the recycler is
        // configured.
        setPortPanel(inflater.inflate(R.layout.slide_thumbnail_panel_port, null))
        portRecycler = portPanel.findViewById(R.id.slide_thumbnail_recycler_port)
        portRoot = function.findViewById(R.id.slide_thumbnail_panel_root) as LinearLayout

        val layoutManager = LinearLayoutManager(function.applicationContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        portRecycler.layoutManager = layoutManager
        portRecycler.adapter = adapter
        portRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Refreshing only once scrolling stops draws the newly visible thumbnails without
                // rendering during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh(0L)
                }
            }
        })

        portRoot.addView(portPanel)

        // Enables drag to reorder; the drop is sent to the engine in PortDragCallback.clearView.
        ItemTouchHelper(PortDragCallback(adapter)).attachToRecyclerView(portRecycler)

        addSlideBtnPort = function.findViewById(R.id.slide_thumbnail_add_btn_port) as ImageButton
        // Clicks are handled in onClick, which opens the thumbnail popup.
        addSlideBtnPort.setOnClickListener(this)
    }

    fun moveSlide(source: Int, target: Int) {
        (adapter as SlideThumbnailAdapter).moveItem(source, target)
    }

    fun setAddButtonsEnabled(enabled: Boolean) {
        addSlideBtnPort.isEnabled = enabled
        addSlideBtnLand.isEnabled = enabled
    }

    fun insertSlide(index: Int) {
        // Inserts a blank placeholder and makes it the current item; its bitmap is drawn by a
        // later refresh.
        adapter.run { insertItem(index, SlideThumbnailItem(false)); notifyCurrent(index) }
    }

    /**
     * Called when a slide thumbnail bitmap has been drawn; otherwise remembers the
     * page so that renderThumbnail requests it again.
     */
    fun onSlideBitmapDrawn(nFrontPage: Int, mode: Int) {
        // With mode 1 the pending page is cleared and the item for nFrontPage is refreshed, so
        // page 4 notifies position 3, and page 0 is only logged; any other mode stores nFrontPage
        // for the next renderThumbnail. A refresh is scheduled in both cases.
        if (mode == 1) {
            pendingPage = 0
            if (nFrontPage != 0) adapter.notifyItemChanged(nFrontPage - 1)
            if (nFrontPage == 0) {
                CMLog.d("SlideThumbnailManager", "onPptDrawSlidesBitmap: ISlideObjStartEx() Event canceled (make thumbnail fail)")
            }
        } else {
            pendingPage = nFrontPage
        }
        scheduleRefresh(0L)
    }

    fun refreshPanel(isVisible: Boolean) {
        setPanelVisibility(isVisible)
    }

    /**
     * True when the engine reports a non-zero show effect type for the 1-based pageNo; onUndoRedo
     * passes this result to setItemHidden.
     */
    fun hasSlideTransition(pageNo: Int): Boolean = EngineBase.getInstance().getSlideShowEffect(pageNo).nEffectType != 0;

    /** Applies the panel and add-button borders for the given orientation. */
    fun setPanelBorder(orientation: Int) {
        // Only the panel and add button of the given orientation receive borders; the other pair
        // keeps its current background.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landPanel.setBackgroundResource(R.drawable.thumbnail_panel_border)
            addSlideBtnLand.setBackgroundResource(R.drawable.slide_manage_btn_border)
        } else {
            portPanel.setBackgroundResource(R.drawable.thumbnail_panel_border)
            addSlideBtnPort.setBackgroundResource(R.drawable.slide_manage_btn_border)
        }
    }

    fun removeSlide(index: Int) {
        adapter.removeAt(index)
    }

    fun removeItem(index: Int) {
        (adapter as SlideThumbnailAdapter).toggleSlide(index)
    }

    fun setAddButtonsVisibility(visibility: Int) {
        addSlideBtnPort.visibility = visibility
        addSlideBtnLand.visibility = visibility
    }

    override fun renderThumbnail() {
        // Nothing is rendered while the crop action is active.
        if (function.actionMode == ActionMode.CROP) {
            return
        }

        // A stored pendingPage takes priority over the engine's current page; with pendingPage 0
        // and current page 5, page 5 is drawn, and with both 0 nothing is requested.
        var pageNo = pendingPage
        if (pageNo == 0) {
            pageNo = engineCurrentPage
        }
        if (pageNo == 0) {
            return
        }

        val retCode = EngineBase.getInstance().startSlideObjEx(paperWidth, paperHeight, PPTMainFragment.THUMBNAIL_QUALITY, pageNo)
        // When the engine returns -262 the same request is tried again after 200 ms.
        if (retCode == -262) {
            CMLog.d("SlideThumbnailManager", "kPoErrEventETC : $retCode")
            scheduleRefresh(200L)
        }
    }

    fun appendSlide() {
        // Places the placeholder at position slideCount + 1 in the adapter.
        adapter.insertItem(adapter.slideCount + 1, SlideThumbnailItem(false))
    }

    fun isToggleShown(): Boolean = landArrow.visibility == View.VISIBLE

    fun populateItems() {
        // The item layout must be chosen before any items are inserted so each item uses the
        // layout for the current orientation.
        if (isLandscape) {
            adapter.setItemLayout(R.layout.thumbnail_item_paper_land)
        } else {
            adapter.setItemLayout(R.layout.thumbnail_item_paper_port)
        }

        val totalPages = EngineBase.getInstance().config.nTotalPages

        // One blank placeholder per engine page; bitmaps are filled in by the refresh that
        // scrollToCurrentPage schedules.
        for (i in 0 until totalPages) {
            adapter.insertItem(i, SlideThumbnailItem(false))
        }

        scrollToCurrentPage()
    }

    fun changeCurrentPage() {
        val index = currentIndex
        val pptslidePageList = EVInfoFactory.getPptSlidePageList()
        // Sends engine command 0 for the current 1-based page, then points the viewer at the same
        // page.
        EngineBase.getInstance().ISlideManage(0, index + 1, 7, 0, 0, pptslidePageList)
        ViewerNavigator.getInstance().navigate(ViewerNavigator.NavigationDirection.SETPAGE, currentIndex + 1)
        scheduleRefresh(0L)
    }

    fun dismissPopup(): Boolean {
        // Returns true only when a popup was showing and has been dismissed, which also clears
        // popupWindow through its dismiss listener.
        val shown = popupWindow?.isShowing == true
        if (shown) {
            popupWindow?.dismiss()
        }
        return shown
    }

    fun updateOrientation() {
        // A page direction of 1 switches the panels to vertical page layout.
        val isVerticalDirection = EngineBase.getInstance().pptPaperInfo.nPageDirection == 1

        setPageDirectionVertical(isVerticalDirection)

        (adapter as SlideThumbnailAdapter).selectionMode = isLandscape
    }

    fun getPaperHeight(): Int = paperHeight

    fun getPaperWidth(): Int = paperWidth

    fun hideLandRoot() {
        landRoot.visibility = View.GONE
    }

    fun hidePortRoot() {
        portRoot.visibility = View.GONE
    }

    fun initialize() {
        // Paper size and theme are applied before populateItems, because populateItems schedules
        // the first render, which uses paperWidth and paperHeight.
        val context = function.applicationContext
        updateOrientation()
        updatePaperSize(context)
        applyThemeResources(context)
        populateItems()
    }

    fun requestLayoutsIfVisible() {
        if (portRoot.visibility == View.VISIBLE) {
            // Posting runs the layout request after the current message, once the root has been
            // laid out.
            portRoot.post { requestPortRootLayout() }
        }
        if (landRoot.visibility == View.VISIBLE) {
            landRoot.post { requestLandRootLayout() }
        }
    }

    fun applyTheme() {
        val context = function.applicationContext

        landPanel.background = AppCompatResources.getDrawable(context, R.drawable.thumbnail_panel_border)
        addSlideBtnLand.background = AppCompatResources.getDrawable(context, R.drawable.slide_manage_btn_border)
        addSlideBtnLand.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.slide_add_btn))

        portPanel.background = AppCompatResources.getDrawable(context, R.drawable.thumbnail_panel_border)
        addSlideBtnPort.background = AppCompatResources.getDrawable(context, R.drawable.slide_manage_btn_border)
        addSlideBtnPort.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.slide_add_btn))

        refreshSelection()

        // Popup views are restyled only while a popup exists, and the nullable lookups skip views
        // missing from whichever popup is open.
        if (popupWindow != null) {
            popupWindow?.contentView?.let { view ->
                view.findViewById<ScrollView>(R.id.slide_master_popup_scroll)?.setBackgroundColor(context.getColor(R.color.common_popover_bg))
            }
            popupWindow?.contentView?.let { view ->
                view.findViewById<TextView>(R.id.slide_master_title)?.setTextColor(context.getColor(R.color.common_popover_title_text))
            }
            popupWindow?.contentView?.findViewById<ConstraintLayout>(R.id.slide_manage_popup_inline_layout)?.apply {
                background = AppCompatResources.getDrawable(context, R.drawable.inline_round_shape)
            }

            applyMenuItemStyle(R.id.slide_manage_popup_cut, context)
            applyMenuItemStyle(R.id.slide_manage_popup_copy, context)
            applyMenuItemStyle(R.id.slide_manage_popup_delete, context)
            applyMenuItemStyle(R.id.slide_manage_popup_duplication, context)
            applyMenuItemStyle(R.id.slide_manage_popup_hide, context)
            applyMenuItemStyle(R.id.slide_manage_popup_paste, context)
            applyMenuItemStyle(R.id.slide_manage_popup_layout, context)
        }
    }

    fun onPageChanged() {
        // currentIndex is 0-based and nCurPage is 1-based; with currentIndex 2 and nCurPage 4,
        // position 3 is selected.
        val viewerIndex = currentIndex + 1
        val pageNo = EngineBase.getInstance().config.nCurPage

        if (viewerIndex != pageNo || EngineBase.getInstance().isPageModified(pageNo)) {
            selectSlideIndex(pageNo - 1)
            refreshSelection()

            // A refresh is scheduled only when an update is pending or the page is modified, so
            // plain navigation just moves the selection.
            if (hasPendingUpdate() || EngineBase.getInstance().isPageModified(pageNo)) {
                scheduleRefresh(250L)
            }
        }
    }

    fun scrollToCurrentPage() {
        // Marks the engine's current page as the current adapter item, so page 1 marks position 0.
        adapter.notifyCurrent(EngineBase.getInstance().config.nCurPage - 1)
        scheduleRefresh(250L)
        hasPendingUpdate()
    }

    fun updateAddButtonState() {
        // The add button is disabled while the find action is active and enabled otherwise; only
        // the button for the current orientation, and only when visible, is changed.
        val notFindMode = function.actionMode != ActionMode.FIND
        if (function.applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (addSlideBtnPort.visibility != View.VISIBLE) return
            addSlideBtnPort.isEnabled = notFindMode
        } else {
            if (addSlideBtnLand.visibility != View.VISIBLE) return
            addSlideBtnLand.isEnabled = notFindMode
        }
    }

    fun onOrientationChanged() {
        // Orientations other than portrait and landscape leave both panels untouched and only
        // schedule the refresh.
        when (function.applicationContext.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                showPortPanel()
                setPanelPosition(0)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                showLandPanel()
                setPanelPosition(0)
            }
        }

        scheduleRefresh(0L)
    }

    fun enablePaste() { canPaste = true }

    /** Stores the window position of the add-slide button of the current orientation as popup anchor. */
    fun captureButtonLocation() {
        // Called before the master popup is opened from an add button, so the popup is placed
        // against that button instead of a thumbnail.
        val isLandscape = function.applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val button: View = if (isLandscape) addSlideBtnLand else addSlideBtnPort
        val location = IntArray(2)
        button.getLocationInWindow(location)
        anchorX = location[0]
        anchorY = location[1]
    }

    /** Shows the landscape panel with its animation. */
    fun showLandPanel() {
        landRoot.startAnimation(landShowAnimation)
        landRoot.visibility = View.VISIBLE
        updateAddButtonState()
        setPanelVisibility(true)
        // Both panels share landArrow; the landscape panel sets it to 270 degrees and the portrait
        // panel to 180.
        landArrow.rotation = 270.0f
    }

    /** Shows the portrait panel with its animation. */
    fun showPortPanel() {
        portRoot.startAnimation(portShowAnimation)
        portRoot.visibility = View.VISIBLE
        updateAddButtonState()
        setPanelVisibility(true)
        landArrow.rotation = 180.0f
    }

    /**
     * Reuses the adapter's bitmap when its size matches (recycling it otherwise),
     * creates one if needed, then hands it to updateThumbnail.
     */
    fun renderBitmap(
        isHide: Boolean,
        page: Int,
        width: Int,
        height: Int,
        isLandscape: Boolean,
    ): Bitmap? {
        // page is 1-based. If the stored bitmap is 100x75 and the request is 100x75 it is reused;
        // if the request is 120x90 the old bitmap is recycled and a new one is created.
        if (width == 0 || height == 0) return null

        val index = page - 1
        val currentBitmap = adapter.getThumbnailBitmap(index)
        val reusableBitmap = if (currentBitmap == null || (currentBitmap.width == width && currentBitmap.height == height)) {
            currentBitmap
        } else {
            currentBitmap.recycle()
            null
        }
        val drawBitmap = reusableBitmap ?: Bitmap.createBitmap(width, height, BitmapConfigs.config)
        (adapter as SlideThumbnailAdapter).updateThumbnail(index, isHide, drawBitmap, isLandscape)

        return drawBitmap
    }

    /** Creates a non-focusable popup window that clears its reference when dismissed. */
    @SuppressLint("ClickableViewAccessibility")
    fun createPopupWindow(view: View, width: Int, height: Int): PopupWindow {
        return PopupWindow(view, width, height).apply {
            // Unlike the master popup, the item menu is not focusable; touches outside it dismiss
            // it.
            isFocusable = false
            isOutsideTouchable = true
            setOnDismissListener { clearPopup() }
        }
    }

    /** Converts the target index to an engine page by document type and sends the command. */
    fun moveSlideToPage(fromIndex: Int, toIndex: Int) {
        // With docType 11, toIndex 3 becomes engine page 4; any other type gives 5.
        val engineToPage = if (EngineBase.getInstance().docType == 11) toIndex + 1 else toIndex + 2
        val pptslidePageList = EVInfoFactory.getPptSlidePageList()
        EngineBase.getInstance().ISlideManage(
            1, currentIndex + 1, 0, fromIndex, engineToPage, pptslidePageList
        )
        scheduleRefresh(0L)
        dismissPopup()
    }

    /** Applies text color and selector background to a popup menu item. */
    fun applyMenuItemStyle(viewId: Int, context: Context) {
        // Both lookups go through the popup's content view and do nothing when the id is absent or
        // no popup is open.
        popupWindow?.contentView?.findViewById<TextView>(viewId)?.setTextColor(context.getColor(R.color.common_inline_text))
        popupWindow?.contentView?.findViewById<TextView>(viewId)?.background = AppCompatResources.getDrawable(context, R.drawable.inline_menu_selector)
    }

    /**
     * Check slide selectable or not at that moment.
     */
    override fun isSelectable(itemInfo: ThumbnailItem, index: Int): Boolean {
        // Restricted items are selectable only while the engine reports the page as modified; all
        // other items are always selectable.
        return if (itemInfo.isRestricted()) EngineBase.getInstance().isPageModified(index) else true
    }

    fun setItemHidden(index: Int, isHide: Boolean) {
        (adapter as SlideThumbnailAdapter).setSlideVisible(index, isHide)
    }

    fun setupWithFunction(function: SlideThumbnailFunction, inflater: LayoutInflater) {
        // Must run before anything else here: it attaches the function, and both panels need the
        // adapter created below.
        super.attachFunction(function)

        adapter = SlideThumbnailAdapter(this.function as SlideThumbnailFunction)
        adapter.setSelectListener(thumbnailSelectListener)
        initLandPanel(inflater)
        initPortPanel(inflater)
    }

    /** Inflates and configures the landscape thumbnail panel with a vertical RecyclerView. */
    fun initLandPanel(inflater: LayoutInflater) {
        // Inflated without a parent and attached to landRoot once the recycler is set up.
        inflater.inflate(R.layout.slide_thumbnail_panel_land, null).also { setLandPanel(it) }
        landRecycler = landPanel.findViewById<RecyclerView>(R.id.slide_thumbnail_recycler_land)
        landRoot = function.findViewById(R.id.docViewLayoutLeft) as RelativeLayout

        landRecycler.layoutManager = LinearLayoutManager(function.applicationContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        landRecycler.adapter = adapter
        landRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh(0L)
                }
            }
        })

        landRoot.addView(landPanel)

        // Enables vertical drag to reorder; the drop is sent to the engine in
        // LandDragCallback.clearView.
        ItemTouchHelper(LandDragCallback(adapter)).attachToRecyclerView(landRecycler)

        addSlideBtnLand = function.findViewById(R.id.slide_thumbnail_add_btn_land) as ImageButton
        addSlideBtnLand.setOnClickListener(this)
    }

    /** Shows the slide menu popup for the selected thumbnail next to [itemView]. */
    fun showItemPopup(itemView: View, index: Int) {
        // Only one popup at a time; a second tap while one is open does nothing.
        if (popupWindow != null) return

        val onScreen = IntArray(2)
        itemView.getLocationInWindow(onScreen)
        anchorX = onScreen[0]
        anchorY = onScreen[1]

        val inflater = function.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popup = inflater.inflate(R.layout.slide_manage_inline, null)

        val item = getItem(index) as SlideThumbnailItem
        // For a hidden slide the hide entry is relabeled so that it undoes the hide.
        if (item.isHidden) {
            popup.requireViewById<TextView>(R.id.slide_manage_popup_hide).setText(R.string.popup_str_slide_hide_cancel)
        }

        // With a single slide, cut and delete are hidden so the last slide cannot be removed from
        // the menu.
        if (adapter.itemCount == 1) {
            popup.requireViewById<View>(R.id.slide_manage_popup_cut).visibility = View.GONE
            popup.requireViewById<View>(R.id.slide_manage_popup_delete).visibility = View.GONE
        }

        if (!canPaste) {
            popup.requireViewById<View>(R.id.slide_manage_popup_paste).visibility = View.GONE
        }

        // Measured without limits, then clamped to the display width: a 1200 px menu on a 1080 px
        // display becomes 1080 px wide.
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        var windowWidth = popup.measuredWidth
        val displayMetrics = function.applicationContext.resources.displayMetrics
        val maxWidth = displayMetrics.widthPixels

        if (windowWidth >= maxWidth) {
            windowWidth = maxWidth
        }

        popupWindow = createPopupWindow(popup, windowWidth, popup.measuredHeight)

        val popupPos = IntArray(2)
        computePopupPosition(popupPos, itemView, windowWidth, popup.measuredHeight)
        popupWindow?.showAtLocation(itemView, Gravity.START or Gravity.TOP, popupPos[0], popupPos[1])

        // Listeners are attached after the popup is shown; the layout entry leads to
        // createThumbnailPopup in onItemMenuClicked.
        popup.requireViewById<View>(R.id.slide_manage_popup_cut).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_copy).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_delete).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_duplication).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_hide).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_layout).setOnClickListener(menuClickListener)
        popup.requireViewById<View>(R.id.slide_manage_popup_paste).setOnClickListener(menuClickListener)
    }

    /**
     * Creates the slide master popup, limiting its height when there are more than
     * nine entries, and shows it next to the visible thumbnail panel.
     */
    fun showMasterPopup(
        masterViews: ArrayList<MasterThumbnail>,
        layoutPopupView: View,
        master: SlideMasterThumbnailManager,
    ) {
        val context = function.applicationContext

        // More than nine masters get a fixed height from resources, otherwise the popup wraps its
        // content; the same height is used for positioning below.
        val dropDownHeight = if (masterViews.size > 9) {
            context.resources.getDimensionPixelSize(R.dimen.slide_thumbnail_layout_popup_height)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        popupWindow = PopupWindow(layoutPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, dropDownHeight).apply {
            setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
            isOutsideTouchable = true
            // Unlike the item menu, this popup is focusable; touches outside it dismiss it.
            isFocusable = true
            setOnDismissListener { dismissMasterPopup(master) }
        }

        layoutPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        var windowWidth = layoutPopupView.measuredWidth
        val displayMetrics = context.resources.displayMetrics
        val maxWidth = displayMetrics.widthPixels
        if (windowWidth >= maxWidth) {
            windowWidth = maxWidth
        }

        val popupPos = IntArray(2)
        if (function.applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the popup is placed beside the landscape panel; in portrait it is
            // placed above the strip.
            computePopupPosition(popupPos, landPanel, windowWidth, if (masterViews.size > 9) dropDownHeight else layoutPopupView.measuredHeight)
            popupWindow?.showAtLocation(landPanel, Gravity.START or Gravity.TOP, popupPos[0], popupPos[1])
        } else {
            if (masterViews.size > 9) {
                computePopupPosition(popupPos, portPanel, windowWidth, dropDownHeight)
            } else {
                computePopupPosition(popupPos, portPanel, windowWidth, layoutPopupView.measuredHeight)
            }
            popupWindow?.showAtLocation(portPanel, Gravity.START or Gravity.TOP, popupPos[0], popupPos[1])
        }
    }

    fun onUndoRedo(bUndo: Boolean, nAction: Int, nPage1: Int, nPage2: Int) {

        CMLog.d("PreOnUndoOrRedo", " PreOnUndoOrRedo :  bUndo - $bUndo nAction - $nAction nPage1 : $nPage1 nPage2 : $nPage2")

        // Engine page numbers are 1-based, so nPage1 - 1 is the adapter position; action 1 also
        // selects the page in SlideEditor, and unlisted actions only refresh the selection.
        when (nAction) {
            1 -> {
                insertSlide(nPage1 - 1)
                hasPendingUpdate()
                scheduleRefresh(0L)
                SlideEditor.getInstance().selectSlide(nPage1)
            }
            2 -> {
                removeSlide(nPage1 - 1)
            }
            3 -> {
                val fromAdapterPos = nPage1 - 1
                val toAdapterPos = nPage2 - 1
                moveSlide(fromAdapterPos, toAdapterPos)
            }
            6 -> {
                removeItem(nPage1 - 1)
            }
            12 -> {
                // The hidden flag comes from hasSlideTransition for the 1-based page.
                setItemHidden(nPage1 - 1, hasSlideTransition(nPage1))
            }
        }

        refreshSelection()
    }

    fun showSlideMasterMenu(add: Boolean, masterThumbnail: SlideMasterThumbnailManager) {
        val context = function.applicationContext
        val activity = function.activity
        // Any find dialog and open popup are closed first, even when the checks below stop the
        // menu from opening.
        FindHelper.onDialogDismissed(activity)

        dismissPopup()

        when (EngineBase.getInstance().docType) {
            // Only document types 20 and 11 continue; all others return here.
            20, 11 -> {}
            else -> return
        }

        if ((function as SlideThumbnailFunction).isPassWord) {
            Toast.makeText(
                context,
                context.getString(R.string.pn_protect_document_information),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The menu opens only when this FeatureConfig check returns true.
        if (!FeatureConfig.isAirWatchOffice()) {
            return
        }

        // With no master thumbnails yet, their size is updated and a render is scheduled before
        // the views are built.
        if (!masterThumbnail.hasMasters()) {
            masterThumbnail.updateThumbnailSize()
            masterThumbnail.scheduleRefresh(0L)
        }

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutPopupView = inflater.inflate(R.layout.slide_master_popup_view, null)

        val layoutParent = layoutPopupView.findViewById<LinearLayout>(R.id.slide_master_popup_attach)
        val masterViews = masterThumbnail.createMasterViews(inflater, layoutParent, add)

        // When not opened from an add button, the anchor stays where the last item popup or button
        // capture left it.
        if (add) {
            captureButtonLocation()
        }

        showMasterPopup(masterViews, layoutPopupView, masterThumbnail)
    }

    /**
     * Calculates the popup position from the stored anchor: above it for the portrait
     * strip, beside it for the landscape list.
     */
    fun computePopupPosition(popupPos: IntArray, panelView: View?, width: Int, height: Int) {
        // With a null panel, popupPos keeps whatever values the caller passed in.
        if (panelView == null) return

        val context = function.applicationContext

        // Ensure popup stays on screen
        val onScreen = intArrayOf(anchorX, anchorY)
        val point = Point()
        val windowManager = function.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)
        val screenWidth = point.x

        val popupMargin = context.resources.getDimensionPixelSize(R.dimen.slide_thumbnail_layout_popup_margin)

        // Portrait places the popup above the anchor and shifts it left to stay on screen: anchor
        // (900, 1500), width 300, height 200, margin 10 on a 1080 px screen gives x 780 and y
        // 1290.
        if (portRecycler.isShown) {
            popupPos[0] = onScreen[0]
            popupPos[1] = onScreen[1] - height - popupMargin
            if (popupPos[0] + width > screenWidth) {
                popupPos[0] = screenWidth - width
            }
        } else if (landRecycler.isShown) {
            val screenPosition = IntArray(2)
            landRecycler.getLocationOnScreen(screenPosition)
            val panelTop = screenPosition[1]
            val panelBottom = panelTop + landRecycler.height
            popupPos[0] = onScreen[0] + panelView.width + popupMargin
            popupPos[1] = onScreen[1]
            if (popupPos[1] + height > panelBottom) {
                popupPos[1] = panelBottom - height
            } else if (onScreen[1] < panelTop) {
                popupPos[1] = panelTop
            }
        }
    }

    /** Converts the page to an engine page by document type and sends the command. */
    fun applySlideOperation(operation: Int, page: Int) {
        // Uses the same docType conversion as moveSlideToPage: page 3 becomes 4 for docType 11 and
        // 5 otherwise.
        val engineSlideNo = if (EngineBase.getInstance().docType == 11) page + 1 else page + 2
        val pptslidePageList = EVInfoFactory.getPptSlidePageList()
        EngineBase.getInstance().ISlideManage(6, currentIndex + 1, 0, operation, engineSlideNo, pptslidePageList)
        dismissPopup()
    }

    override fun onClick(view: View) {
        // Both add buttons open the thumbnail popup with true; the item menu's layout entry passes
        // false.
        when (view.id) {
            R.id.slide_thumbnail_add_btn_land, R.id.slide_thumbnail_add_btn_port -> {
                (function as SlideThumbnailFunction).createThumbnailPopup(true)
            }
        }
    }
}
