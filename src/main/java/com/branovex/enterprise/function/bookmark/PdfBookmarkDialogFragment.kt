/*
 * Shows the PDF's table-of-contents bookmarks in a dialog and lets the user open, rename, delete
 * and reorder them. The tree is read from the engine one level at a time into PdfBookmarkNode
 * objects. It is then handed to a BookmarkAdapter on a MultiLevelRecyclerView, which calls back
 * through PdfBookmarkListener for selection, renaming, deletion and rebuilding. Editing is offered
 * only when save-as, custom dialogs and write access are all available; then a SwipeActionCallback
 * is attached and the menu button toggles between swipe and drag mode. Renaming uses a separate
 * alert dialog whose text and colours are refreshed on locale and theme changes.
 */
package com.branovex.enterprise.function.bookmark

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.privenex.common.nested.MultiLevelRecyclerView
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import unnamed.BookmarkAdapter
import unnamed.KeyboardUtil
import unnamed.PdfBookmarkListener
import unnamed.PdfBookmarkNode
import unnamed.SwipeActionCallback

class PdfBookmarkDialogFragment: BaseDialogFragment(), PdfBookmarkListener, View.OnTouchListener {

    /**
     * Engine handle used for every bookmark query and command in this class, fetched once when the
     * fragment is constructed.
     */
    private val mEvInterface: EngineBase = EngineBase.getInterface()
    private var mNoResult: TextView? = null
    private var mRecyclerView: MultiLevelRecyclerView? = null
    /**
     * Stays null unless the editing condition in onPDFBookmarkCount holds, so every mCallback?.
     * call in this class is then a no-op.
     */
    private var mCallback: SwipeActionCallback? = null
    var mRenameDialog: AlertDialog? = null  // 이름 변경 팝업창 (done 버튼 활성화 및 언어/테마 변경 반영에 사용)

    override fun getDialogFragmentLayout(): Int {
        return R.layout.pdf_bookmark_dialog_fragment
    }

    override fun getTitle(): Int {
        return R.string.ribbon_bookmark
    }

    override fun initView() {
        // Index 0 asks for the number of top-level bookmarks, which decides between showing the
        // empty text and building the list.
        onPDFBookmarkCount(mEvInterface.getPdfTocCount(0))

        // threeMenu 생성 조건: ISaveAsActivity, CustomDialog 가 있고, 읽기전용이 아닐 경우
        if (FeatureConfig.hasSaveAsActivity() && FeatureConfig.hasCustomDialog() && !FeatureConfig.isReadOnly()) {
            setDoneButtonText(R.string.item_change_order)
        } else {
            setDoneButtonVisible(0)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLocaleChanged(nLocale: Int) {
        super.onLocaleChanged(nLocale)
        // Strings are reapplied from resources so the empty text, the rows and any open rename
        // dialog follow the new language without being recreated.
        mNoResult?.setText(R.string.dm_no_bookmark)
        mRecyclerView?.adapter?.notifyDataSetChanged()

        if (null != mRenameDialog) {
            mRenameDialog?.setTitle(R.string.dm_rename)
            mRenameDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setText(R.string.cm_btn_cancel)
            mRenameDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setText(R.string.cm_btn_done)
        }
    }

    // main layout 등록
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The lookups use mView after the super call rather than inflating again; both fields stay
        // null if mView is null.
        val root = mView
        mNoResult = root?.findViewById<TextView>(R.id.pdf_bookmark_no_text_view)
        mRecyclerView = root?.findViewById<MultiLevelRecyclerView>(R.id.pdf_bookmark_recycler_view)

        return mView
    }

    override fun onGetEngineBookmarkList(): MutableList<PdfBookmarkNode> {
        // Rebuilds the whole list from the root; because an adapter is attached by now, items it
        // still reports as expanded are reopened.
        return setNode(0, 0)
    }

    override fun onMenuItemClick(menu: MenuItem?): Boolean {
        // The button text doubles as the mode flag: showing done means drag mode is active, so
        // pressing it returns to swipe mode, and any other title enters drag mode. The click is
        // always reported as handled.
        if (menu?.title == resources.getString(R.string.cm_btn_done)) {
            this.setDoneButtonText(R.string.item_change_order)
            this.setTitle(R.string.ribbon_bookmark)
            onSwipeMode()
        } else {
            this.setDoneButtonText(R.string.cm_btn_done)
            this.setTitle(R.string.pdf_bookmark_change_order)
            onDragMode()
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onPDFBookmarkCount(size: Int) {
        run localBookmarkPage@{
            mNoResult?.visibility = if (size <= 0) View.VISIBLE else View.GONE

            // A zero or negative count hides the done button and skips building the adapter, so
            // the RecyclerView is left without one.
            if (size <= 0) {
                setDoneButtonVisible(size)
                return@localBookmarkPage
            }

            // No adapter is attached yet on this first build, so setNode expands nothing and only
            // top-level nodes are listed.
            val list = setNode(0, 0)
            val adapter = BookmarkAdapter(mRecyclerView, list, this@PdfBookmarkDialogFragment)
            mRecyclerView?.adapter = adapter
            mRecyclerView?.setToggleItemOnClick(false)
            mRecyclerView?.setOnTouchListener(this@PdfBookmarkDialogFragment)    // swipe 된 item 을 초기화하기 위해 onTouchListener 설정

            // threeMenu 생성 조건: ISaveAsActivity, CustomDialog 가 있고, 읽기전용이 아닐 경우
            if (FeatureConfig.hasSaveAsActivity() && FeatureConfig.hasCustomDialog() && !FeatureConfig.isReadOnly()) {
                // Swipe and drag gestures are attached only under the same editing condition as
                // the done button in initView.
                mCallback = SwipeActionCallback(R.id.bookmark_main, adapter)
                ItemTouchHelper(mCallback!!).attachToRecyclerView(mRecyclerView)
            }

            // RecyclerView Adapter 내 아이템들을 다 그린 이후에 swipe 거리 값을 mCallback 에 전달한다.
            mRecyclerView?.post { mCallback?.setMaxSwipeDistance(adapter.getSwipeDistance()) }
        }
    }

    // index 의 자식 북마크들로 node 목록을 만든다.
    private fun setNode(index: Long, lvl: Int): MutableList<PdfBookmarkNode> {
        // Returns one level's nodes in engine order, each carrying its full subtree. Example: root
        // A is expanded, its child B is expanded, and B has child C. The level-1 call marks B
        // expanded but does not list it. At level 0, A is added and addExpandItem([B]) yields B
        // and then C, giving A, B, C.
        val nodeList = arrayListOf<PdfBookmarkNode>()
        val size = mEvInterface.getPdfTocCount(index)
        // Read once per level. The same adapter answers containsBookmark during the whole recursion.
        val adapter = mRecyclerView?.adapter as BookmarkAdapter?

        for (i in 0 until size) {
            val item = mEvInterface.getPdfTocList(index, i)
            val node = PdfBookmarkNode(lvl)
            node.setTitle(item.szTitle)
            node.bookmarkItem = item

            // node 의 자식이 있다면 해당 자식 node 를 그리기 위해서 기억시켜 놓는다.
            if (item.HasKids) {
                // item.item is passed as the parent index, so the engine returns this bookmark's
                // children.
                node.setChildren(setNode(item.item, lvl + 1))
            }

            nodeList.add(node)

            // 펼쳐진 item 이면서 자식이 있는 root 목차에 대해서만 펼쳐진 하위 목차를 추가한다.
            if (true == adapter?.containsBookmark(item) && item.HasKids) {
                node.setExpanded(true)
                if (node.getLevel() == 0)
                    // The cast requires getChildren to return a mutable list of PdfBookmarkNode.
                    nodeList.addAll(addExpandItem(node.getChildren() as MutableList<PdfBookmarkNode>))
            }
        }

        return nodeList
    }

    // 이전에 펼쳐진 적 있는 목차들을 재귀적으로 처리
    private fun addExpandItem(expandList: MutableList<PdfBookmarkNode>): MutableList<PdfBookmarkNode> {
        // Flattens depth first, so each node is followed by all its visible descendants before the
        // next sibling; a node that is not expanded contributes only itself.
        val list = arrayListOf<PdfBookmarkNode>()

        for (node in expandList) {
            list.add(node)

            if (true == node.isExpanded()) {
                val subList = node.getChildren() as MutableList<PdfBookmarkNode>
                val newTreeList = addExpandItem(subList)
                list.addAll(newTreeList)
            }
        }

        return list
    }

    // 터치 시 이전에 swipe 된 item 을 초기화한다.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        mRecyclerView?.let { mCallback?.resetPreviousItem(it) }
        // Returning false leaves the event to the RecyclerView, so scrolling and clicks still work
        // after the reset.
        return false
    }

    // 폰에서는 북마크를 선택하면 bookmarkDialogFragment 를 닫는다.
    override fun onSelect() {
        // On other devices the dialog stays open and the swiped row is left as it is.
        if (Utils.isPhone(activity)) {
            mRecyclerView?.let { mCallback?.resetSwipedItem(it) }
            dismiss()
        }
    }

    override fun onRename(pos: Int, item: EV.PDF_BOOKMARK_LIST_ITEM?) {
        mRecyclerView?.let { mCallback?.resetSwipedItem(it) }

        // Inflated with a null parent because the view goes into the alert dialog, not into this
        // fragment's layout.
        val view = View.inflate(activity, R.layout.dialog_pdf_bookmark_rename, null)
        val editText = view.findViewById<ClearEditText>(R.id.edit_text)!!

        editText.setText(item?.szTitle)
        editText.requestFocus()

        // 이름 변경의  done 버튼을 enable/disable 하기 위해 사용
        val textWatcher = RenameTextWatcher(editText, this)
        // Attached after setText, so only edits made by the user run the blank check.
        editText.addTextChangedListener(textWatcher)

        val alertDialogBuilder = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Pdf)
        alertDialogBuilder.setTitle(resources.getString(R.string.dm_rename))
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ribbon_control_positive_button))
        { _, _ ->
            KeyboardUtil.hideKeyboard(context, editText.windowToken)
            // The title is written into the item first so the engine command and the adapter row
            // use the same text; with no item, 0 is sent as the index.
            item?.szTitle = editText.text.toString()
            mEvInterface.pdfBookmarkCmd(3, item?.item ?: 0, item, 0)

            val adapter = mRecyclerView?.adapter as BookmarkAdapter?
            adapter?.renameItem(pos, item?.szTitle)
        }
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.ribbon_control_negative_button))
        { _, _ -> KeyboardUtil.hideKeyboard(context, editText.windowToken) }
        // Removing the watcher on dismissal stops the closed dialog's field from reaching into
        // mRenameDialog.
        alertDialogBuilder.setOnDismissListener {
            editText.removeTextChangedListener(textWatcher)
        }
        // Not cancelable, so the dialog closes only through its two buttons, and each of them
        // hides the keyboard.
        alertDialogBuilder.setCancelable(false)

        // Kept in a field so the locale and theme handlers and RenameTextWatcher can reach the
        // open dialog.
        mRenameDialog = alertDialogBuilder.create()
        mRenameDialog?.show()
    }

    private fun onDragMode() {
        // Order matters: any open swipe is closed and swiping is disabled before the adapter
        // enters drag mode.
        mRecyclerView?.let { mCallback?.resetSwipedItem(it) }   // swipe 됐던 부분을 다시 원복하기 위해
        mCallback?.disableSwipe()   // swipe 시키지 않기 위해

        val adapter = mRecyclerView?.adapter as BookmarkAdapter?
        adapter?.startDragMode()
    }

    private fun onSwipeMode() {
        mCallback?.enableSwipe() // swipe 시키기 위해

        val adapter = mRecyclerView?.adapter as BookmarkAdapter?
        adapter?.startSwipeMode()
    }

    override fun onDelete(item: EV.PDF_BOOKMARK_LIST_ITEM?) {
        mRecyclerView?.let { mCallback?.resetSwipedItem(it) }
        // Only the engine command is sent here; the empty case is handled separately in
        // onDeleteAfter.
        mEvInterface.pdfBookmarkCmd(5, item?.item ?: 0, null, 0)
    }

    override fun onDeleteAfter(size: Int) {
        // Only reaching zero matters: the empty text appears and the done button is hidden with
        // the same 0 that onPDFBookmarkCount uses.
        if (size == 0) {
            mNoResult?.visibility = View.VISIBLE
            setDoneButtonVisible(size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()

        // Colours are read again from resources so the empty text, the rows and the rename dialog
        // pick up the new UI mode.
        context?.let { mNoResult?.setTextColor(it.getColor(R.color.internal_file_browser_empty_text_color)) }
        mNoResult?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p7_ico_nocontents_bookmark, 0, 0)
        mRecyclerView?.adapter?.notifyDataSetChanged()

        if (null != mRenameDialog) {
            context?.let { mRenameDialog?.window?.decorView?.setBackgroundColor(it.getColor(R.color.alert_dialog_theme_bg)) }

            // The alert title view belongs to the platform, so its id is looked up by name; the
            // cast to TextView requires both the context and that view to be present.
            val alertTitleId = context?.resources?.getIdentifier("android:id/alertTitle", null, null)
            val alertTitle = alertTitleId?.let { mRenameDialog?.findViewById<TextView>(it) } as TextView
            context?.let { alertTitle.setTextColor(it.getColor(R.color.alert_dialog_theme_text_color)) }

            val editText = mRenameDialog?.findViewById<ClearEditText>(R.id.edit_text)
            context?.let { editText?.setTextColor(it.getColor(R.color.alert_dialog_theme_text_color)) }
            context?.let { editText?.setHintTextColor(it.getColor(R.color.fm_dialog_edit_hint_text)) }
            editText?.applyUiMode()
        }
    }
}
