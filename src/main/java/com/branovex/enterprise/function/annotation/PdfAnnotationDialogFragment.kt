/*
 * Shows the document's PDF annotations as a list and returns the one the user picks. onStart
 * registers the fragment as the engine's annotation listener and posts a count request to the main
 * thread. OnPDFAnnotationCount then toggles the empty-state text, builds a placeholder list of
 * that size, has the engine fill each item, and hands the list to the adapter. Swipe actions are
 * attached only in editor mode 1 when the build is not read-only, and a touch on the list closes a
 * row left open by an earlier swipe. Selecting an item publishes its type, page, index and bounds
 * as a fragment result and dismisses the dialog.
 */
package com.branovex.enterprise.function.annotation

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase
import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import unnamed.PdfAnnotListener
import unnamed.PdfAnnotationCountListener
import unnamed.PdfAnnotationListAdapter
import unnamed.SwipeActionCallback

class PdfAnnotationDialogFragment : BaseDialogFragment(),
    PdfAnnotationCountListener,
    PdfAnnotListener,
    View.OnTouchListener {
    /**
     * Engine interface used to register the listener, request the count and fill each list item.
     */
    internal val mEvInterface = EngineBase.getInterface()
    private var mRecyclerView: RecyclerView? = null
    private var mNoResult: TextView? = null
    /**
     * Stays null unless initView enabled swipe actions, so every use goes through a safe call.
     */
    private var mCallback: SwipeActionCallback? = null

    override fun getTitle(): Int = R.string.ribbon_pdf_annotation_list
    override fun getDialogFragmentLayout(): Int = R.layout.pdf_annotation_list_dialog_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mNoResult = mView?.findViewById(R.id.pdf_annotation_list_no_text_view)
        mRecyclerView = mView?.findViewById(R.id.pdf_annotation_list_recycler_view)
        return mView
    }

    /**
     * ItemTouchHelper is attached only when the engine reports editor mode 1 and editing is not
     * disabled; otherwise rows can only be selected. The done item is hidden because picking a row
     * closes the dialog itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val adapter = PdfAnnotationListAdapter(this)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.setOnTouchListener(this)
        if (mEvInterface.getEditorMode() == 1 && !FeatureConfig.isReadOnly()) {
            mCallback = SwipeActionCallback(R.id.annot_main, null)
            ItemTouchHelper(mCallback!!).attachToRecyclerView(mRecyclerView)
        }
        mMenuItemDone?.isVisible = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        mCallback?.resetPreviousItem(mRecyclerView)
        return false
    }

    fun onUpdateAnnotationList(count: Int) {}
    override fun onStart() {
        super.onStart()
        mEvInterface.setPdfAnnotListener(this)
        // The count request is deferred to a later main-thread message, so it runs after onStart
        // has finished and the listener is registered.
        Handler(Looper.getMainLooper()).post {
            mEvInterface.getPdfAnnotationCount()
        }
    }

    override fun onStop() {
        // Unregistering before the superclass stops keeps the engine from calling into this
        // fragment while it is not visible.
        mEvInterface.setPdfAnnotListener(null)
        super.onStop()
    }

    /**
     * Only the empty case is handled: when the last annotation is removed the no-result text
     * appears, and a non-zero count leaves the view unchanged.
     */
    override fun onDeleteAfter(count: Int) {
        if (count == 0) {
            mNoResult?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.let {
            val colorText = it.getColor(R.color.bookmark_sub_text_color)
            mNoResult?.setTextColor(colorText)
        }
        val resId = R.drawable.p7_ico_nocontents_annotation
        mNoResult?.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        mRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun OnPDFAnnotationCount(nCount: Int): Int {
        // A negative count goes straight back without touching the UI. For example, 0 shows the
        // empty text and sets an empty list, while 3 hides it and creates three blank items for
        // the engine to fill.
        if (nCount < 0) return nCount
        mNoResult?.visibility = if (nCount == 0) View.VISIBLE else View.GONE
        val list = PdfAnnotationItemList(nCount, fragment = this)
        // Let the engine fill each placeholder item with its annotation data
        for (item in list) {
            mEvInterface.getPdfAnnotationListItem(list.indexOf(item), item)
        }
        val recyclerView = mRecyclerView
        // If the view is gone or has no adapter, the filled list is dropped and only the count is
        // returned.
        val adapter = recyclerView?.adapter ?: return nCount
        (adapter as PdfAnnotationListAdapter).setItems(list)
        // The max swipe distance is read in a posted runnable, after the RecyclerView has handled
        // the new items.
        recyclerView.post {
            mCallback?.setMaxSwipeDistance((mRecyclerView?.adapter as PdfAnnotationListAdapter).getMaxSwipeDistance())
        }
        return nCount
    }

    override fun onLocaleChanged(localeType: Int) {
        // Rebinds rows and reloads the empty-state string so both use the new locale's resources.
        super.onLocaleChanged(localeType)
        mRecyclerView?.adapter?.notifyDataSetChanged()
        mNoResult?.setText(R.string.pdf_annotation_list_no_annotations)
    }

    override fun onSelected(item: EV.PDF_ANNOT_ITEM, index: Int) {
        // Closes any open swipe row first, then sends the item's position data to the parent under
        // the pdf_annotation_list key; the receiver must read these same keys.
        mCallback?.resetSwipedItem(mRecyclerView)
        parentFragmentManager.setFragmentResult("pdf_annotation_list", Bundle().apply {
            putInt("pdf_annotation_type", item.nType)
            putInt("pdf_annotation_page", item.nPageNum)
            putInt("pdf_annotation_index", item.nIndex)
            putFloat("pdf_annotation_left", item.left)
            putFloat("pdf_annotation_top", item.top)
            putFloat("pdf_annotation_right", item.right)
            putFloat("pdf_annotation_bottom", item.bottom)
        })
        dismiss()
    }
}
