/*
 * Lists the sheet's conditional-formatting rules from the engine and lets the user swipe a row or
 * drag rows to change their order. The rules are cloned into a SheetCfRuleAdapter, so changes stay
 * local until the dialog closes. The dialog can close by dismissing it or by picking a rule.
 * Either way, dismiss writes the adapter's current list back to the engine. A SwipeActionCallback
 * attached through an ItemTouchHelper handles row gestures. The menu button switches between swipe
 * mode and drag mode, and every adapter change reaches this class through CfRuleListListener.
 */
package com.branovex.enterprise.function.cf

import com.privenex.office.evengine.EVInfoFactory
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.util.CMLog
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import unnamed.CfRuleListListener
import unnamed.SheetCfRuleAdapter
import unnamed.SwipeActionCallback

class SheetCFRuleManagerDialogFragment : BaseDialogFragment(), CfRuleListListener {

    override fun getTitle() = R.string.sheet_conditional_formatting_manage_rules

    private val mEvInterface = EngineBase.getInterface()

    private var mRecyclerView: RecyclerView? = null

    private var mNoResult: TextView? = null

    private var mSelectedItemPosition = 0

    private var mCallback: SwipeActionCallback? = null


    /**
     * Runs once the view is created, so the done button's visibility matches the rule count loaded
     * into the adapter.
     */
    private fun checkCfRuleList() {
        mRecyclerView?.adapter?.run {
            setDoneButtonVisible((mRecyclerView?.adapter as SheetCfRuleAdapter).getItems().size)
        }

    }

    /**
     * Replaces the engine's whole rule list with the adapter's items in their current order. Any
     * removals or reorderings made in the dialog take effect here.
     */
    private fun onApply() {
        (mRecyclerView?.adapter as SheetCfRuleAdapter?)?.let {
            val list = it.getItems()
            val listInfo = EVInfoFactory.getSheetEditCfsInfo()

            listInfo.clear()
            listInfo.nCfListSize = list.size
            listInfo.nEditOption = 2
            listInfo.bDisplayRuleInfoByWholeSheet = false
            // The array is sized from the adapter's count, so an empty adapter sends an empty
            // list.
            listInfo.pCFList = arrayOfNulls(listInfo.nCfListSize)
            for (i in 0 until listInfo.nCfListSize)
                listInfo.pCFList[i] = list[i]
            mEvInterface.setSheetEditCF(listInfo)
        }
    }

    /**
     * Closes any row left swiped open and blocks swiping before the adapter enters drag mode, so
     * the two gestures never mix.
     */
    private fun onDragMode() {
        mCallback?.apply {
            mRecyclerView?.let {
                resetSwipedItem(it)
            }
            disableSwipe()
        }

        (mRecyclerView?.adapter as SheetCfRuleAdapter?)?.startDragMode()
    }

    private fun onSwipeMode() {
        mCallback?.apply {
            enableSwipe()
        }
        (mRecyclerView?.adapter as SheetCfRuleAdapter?)?.startSwipeMode()
    }

    /**
     * Applies after the dialog closes, so every way of closing writes the list back, even with no
     * changes.
     */
    override fun dismiss() {
        super.dismiss()
        onApply()
    }

    override fun getDialogFragmentLayout(): Int = R.layout.sheet_cf_rule_list_dialog_fragment

    override fun initView() {
        // The false argument is also passed to selectCfRule in onSelected.
        val listInfo = mEvInterface.getSheetEditCf(false)
        val item = listInfo.pCFList

        mNoResult?.let {
            it.visibility = if (item.isEmpty()) View.VISIBLE else View.GONE
        }
        // With no rules the method stops here, so the done button's text and enabled state are
        // never set.
        if (item.isEmpty()) return
        // The list is filled only if onCreateView has already attached the adapter.
        if (mRecyclerView?.adapter != null) {
            val list = ArrayList<EV.SHEET_EDIT_C_F>()
            list.clear()
            try {
                for (item in listInfo.pCFList) {
                    // Clones each rule, so adapter edits do not touch the engine's objects until
                    // onApply.
                    list.add(item.clone())
                }

                (mRecyclerView?.adapter as SheetCfRuleAdapter?)?.replaceItems(list)

                mRecyclerView?.let {
                    // Posted to run after the RecyclerView lays out the new items, when the
                    // adapter can report a swipe distance.
                    mRecyclerView?.post {
                        mCallback?.apply {
                            setMaxSwipeDistance((mRecyclerView?.adapter as SheetCfRuleAdapter).getMaxSwipeDistance())
                        }
                    }
                }
            } catch (e: CloneNotSupportedException) {
                CMLog.trace(e.stackTrace)
            }
        }

        setDoneButtonText(R.string.item_change_order)
        // Reordering needs at least two rules, so a single rule leaves the button disabled.
        setDoneButtonEnable(listInfo.pCFList.size > 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        mNoResult = getMView()?.findViewById(R.id.sheet_cf_rule_list_no_text_view)
        mRecyclerView = getMView()?.findViewById(R.id.sheet_cf_rule_list_recycler_view)

        val adapter = SheetCfRuleAdapter(this)

        mRecyclerView?.adapter = adapter
        // Any touch on the list first closes a previously swiped row. Returning false lets the
        // RecyclerView still handle the touch.
        mRecyclerView?.setOnTouchListener { _, _ ->
            mCallback?.apply {
                mRecyclerView?.let { resetPreviousItem(it) }
            }
            false
        }

        // Created after the adapter, because the callback needs it. It must be non-null before the
        // ItemTouchHelper is built on the next line.
        mCallback = SwipeActionCallback(R.id.sheet_cf_rule_main, adapter)

        ItemTouchHelper(mCallback!!).run {
            this.attachToRecyclerView(mRecyclerView)
        }

        return getMView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLocaleChanged(mode: Int) {
        super.onLocaleChanged(mode)
        mNoResult?.setText(R.string.sheet_conditional_formatting_manage_rules_no_rules)
        mRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The button reads "Cancel" only while in drag mode, so matching its title tells which
        // mode to leave. Cancel goes back to swipe mode, and any other title enters drag mode.
        if (item?.title == resources?.getString(R.string.cm_btn_cancel)) {
            setDoneButtonText(R.string.item_change_order)
            setTitle(R.string.sheet_conditional_formatting_manage_rules)
            onSwipeMode()
        } else {
            setDoneButtonText(R.string.cm_btn_cancel)
            setTitle(R.string.sheet_cf_rule_item_change_order)
            onDragMode()
        }
        return true
    }

    /**
     * Called by the adapter after its list changes. An emptied list shows the no-rules text.
     */
    override fun onModified(items: ArrayList<EV.SHEET_EDIT_C_F>) {
        mCallback?.let {
            mRecyclerView?.let { rv ->
                mCallback?.resetSwipedItem(rv)
            }
        }
        mNoResult?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        setDoneButtonVisible(items.size)
    }

    override fun onSelected(position: Int, id: String?) {
        mCallback?.let {
            mRecyclerView?.let { rv ->
                mCallback?.resetSwipedItem(rv)
            }
        }

        // An empty id is passed to the engine as null.
        if (TextUtils.isEmpty(id)) {
            mEvInterface.selectCfRule(false, null)
        } else {
            mEvInterface.selectCfRule(false, id)
        }

        mSelectedItemPosition = position
        Bundle().apply {
            putInt("selected_position", mSelectedItemPosition)
            parentFragmentManager.setFragmentResult("sheet_cell_rules", this)
        }

        // Closing here also runs onApply, so the engine receives the adapter's list after the
        // chosen rule is selected.
        dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.let { mNoResult?.setTextColor(it.getColor(R.color.bookmark_sub_text_color)) }
        mNoResult?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p7_ico_nocontents, 0, 0)
        mRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkCfRuleList()
    }
}
