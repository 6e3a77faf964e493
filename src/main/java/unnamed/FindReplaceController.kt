/*
 * Runs a find/replace panel for a document view. The constructor wires the query field, the
 * engine's result callbacks and the settings popup; later calls open the panel, run searches and
 * tear it down. Queries go from the edit text or toolbar items to
 * AppSettings.getInstance().search, which reports back through the FindResultListener set here.
 * That listener re-enables the toolbar items and may send event 35 to the action-bar listener, or
 * event 34 during progress. Toggling a popup row updates settingItems and the matching option in
 * the shared AppSettings singleton. showFindPanel must run before the toolbar item fields are set;
 * until then, enabling or disabling them does nothing.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView


import com.privenex.document.baseframe.DocumentFragment
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.PhBaseDialog

/**
 * 检索/替换 浮层控制器。
 *
 * 负责创建并配置检索选项弹窗（PopupWindow）、管理检索请求调度、
 * 以及将检索生命周期事件转发给 ActionBarListener。
 */
@SuppressLint("ClickableViewAccessibility", "InflateParams")
open class FindReplaceController(
    var context: Context,
    var container: ConstraintLayout,
    var menuController: ToolbarMenuController?,
    var settingItems: ArrayList<ActionItem>,
    val documentInfo: DocViewInfo?,
    private val findListener: DocViewFunction?,
    var eventListener: ActionBarUpdater.ActionBarListener?,
) : DocumentFragment.OnRectChangeListener {

    // -------------------------------------------------------------------------
    // UI components
    // -------------------------------------------------------------------------

    /** 检索选项弹窗根 View（由 LayoutInflater 填充） */
    private val optionView: View = (
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ).inflate(R.layout.search_case_window, null)

    /** 选项 ListView（展示 FindSettingAdapter） */
    private val optionList: ListView = optionView.findViewById(R.id.list_search_option)!!

    /** 选项区域顶部标题栏 */
    private var titleView: TextView? = optionView.findViewById(R.id.list_search_title)

    /** 标题与选项列表之间的分割线 */
    private var dividerView: View? = optionView.findViewById(R.id.list_search_divider)

    /** "切换替换模式"按钮（底部）；仅在非替换模式且文档类型不为 5 时显示 */
    var optionButton: TextView? = optionView.findViewById(R.id.list_search_option_button)
        private set

    /**
     * Background root of the popup content; only applyThemeColors touches it.
     */
    private var optionLayout: ConstraintLayout? = optionView.findViewById(R.id.ListSearchOptionLayout)

    /** 检索关键词输入框 */
    var findEditText: ClearEditText? = null
        private set

    /** 检索选项弹窗；在 createOptionPopup() 中创建 */
    var optionPopup: PopupWindow? = null
        private set

    // -------------------------------------------------------------------------
    // Search state
    // -------------------------------------------------------------------------

    /** 全局检索设置单例，负责持有匹配方式、范围、方向等状态 */
    var findManager: AppSettings

    /** 当前是否为替换模式 */
    var replaceMode: Boolean = false

    /** 当前检索方向 */
    open var searchForward: Boolean = false

    /** 检索选项弹窗是否处于显示状态（切换菜单与弹窗关闭时更新） */
    var optionVisible: Boolean = false

    /**
     * The find item that the panel disables while it is open. showFindPanel picks it by mode (id
     * 33 in replace mode, 34 otherwise), and it is null until then.
     */
    private var findMenuItem: MenuItem? = null

    /**
     * The replace item, picked the same way (35 in replace mode, 36 otherwise). It stays null
     * until showFindPanel runs.
     */
    private var replaceMenuItem: MenuItem? = null

    /** 不含选项按钮时的弹窗高度（px） */
    private var collapsedHeight = 0

    /** 含选项按钮时的弹窗高度（px） */
    private var expandedHeight = 0

    // -------------------------------------------------------------------------
    // Delays
    // -------------------------------------------------------------------------

    /** 收起键盘后延迟执行检索的时长（毫秒） */
    private val hideDelayMillis = 500L

    /** 检索进行中回调后，延迟检查检索状态的时长（毫秒） */
    private var searchDelayMillis = 800L

    // -------------------------------------------------------------------------
    // Listeners
    // -------------------------------------------------------------------------

    /** 弹窗被关闭时回调 */
    private val dismissListener = OptionDismissListener()

    /** 触摸弹窗内容视图时关闭弹窗 */
    private val touchListener = View.OnTouchListener { _, _ -> dismissOptionPopup() }

    /**
     * Assigned in init. A click on the bottom button dismisses the popup and then calls
     * resetFindState.
     */
    private var optionButtonListener: View.OnClickListener

    /**
     * Sent along with event 34, so cancelling that dialog re-enables the toolbar items and also
     * stops the running search.
     */
    private var dialogCancelListener: PhBaseDialog.CancelListener

    // -------------------------------------------------------------------------
    // Init
    // -------------------------------------------------------------------------

    init {
        menuController?.setupFindReplace(context)

        // ---- Find EditText ----
        findEditText = container.findViewById(R.id.find_edit)
        findEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The toolbar items stay enabled only while the query is non-empty. For example,
            // clearing the field to "" disables both.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findEditText?.text != null) {
                    val query = findEditText?.getText().toString()
                    setMenuItemsEnabled(query.isNotEmpty())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The keyboard's search action runs executeSearch with forward = false. Returning false
        // leaves the action unconsumed, so the edit text's default handling still runs.
        findEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideFindKeyboard()
                // For protected documents or doc type 5, the search waits hideDelayMillis (500 ms)
                // after the keyboard is hidden; otherwise it runs at once. documentInfo must be a
                // non-null DocViewExtInfo here, or the cast throws.
                if (!(documentInfo as DocViewExtInfo).isProtected && documentInfo!!.getDocType() != 5) {
                    executeSearch(false)
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ executeSearch(false) }, hideDelayMillis)
                }
            }
            false
        }

        // ---- Find result listener ----
        findManager = AppSettings.getInstance()
        // Every callback except onSearchProgress re-enables the toolbar items. Every callback
        // except onSearchFailed and onSearchProgress always sends event 35.
        findManager.setResultListener(object : AppSettings.FindResultListener {
            override fun onSearchFailed() {
                val info = documentInfo
                // Only a locked document gets the failure toast and the closed event. Otherwise a
                // failure just re-enables the toolbar items.
                if (info != null && info.isLocked) {
                    ToastHelper.showToast(context, R.string.dm_result_search_fail)
                    notifyFindClosed()
                }
                setMenuItemsEnabled(true)
            }

            override fun onSearchEnd() {
                ToastHelper.showToast(context, R.string.dm_result_search_end)
                notifyFindClosed()
                setMenuItemsEnabled(true)
            }

            override fun onSearchCancelled() {
                notifyFindClosed()
                setMenuItemsEnabled(true)
            }

            override fun onSearchStopped() {
                notifyFindClosed()
                setMenuItemsEnabled(true)
            }

            override fun onSearchProgress() {
                // 延迟后再检查检索状态
                val handler = Handler(Looper.getMainLooper())
                // The check runs searchDelayMillis (800 ms) later on the main thread rather than
                // at once. If a result exists by then, event 34 is sent with the cancel listener.
                handler.postDelayed({
                    if (AppSettings.getInstance().hasFindResult()) {
                        notifyCancelRequested()
                    }
                }, searchDelayMillis)
            }

            override fun onSearchError() {
                ToastHelper.showToast(context, R.string.dm_result_search_fail)
                notifyFindClosed()
                setMenuItemsEnabled(true)
            }
        })

        // ---- Option button: switch between find / replace mode ----
        optionButtonListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // The id check limits this handler to the bottom option button.
                if (v.id == R.id.list_search_option_button) {
                    optionPopup?.dismiss()
                    resetFindState()
                }
            }
        }
        optionButton?.setOnClickListener(optionButtonListener)

        // ---- Setup option popup ----
        setupOptionPopup()

        // ---- Dialog cancel listener ----
        dialogCancelListener = object : PhBaseDialog.CancelListener {
            override fun onCancel(dialog: DialogInterface) {
                enableMenuItems()
                setMenuItemsEnabled(true)
            }
        }
    }

    /**
     * Only the left edge of the rectangle reaches the engine, as the find scope; top, right and
     * bottom are ignored.
     */
    override fun onRectChanged(left: Int, top: Int, right: Int, bottom: Int) {
        findManager.setFindScope(left)
    }

    /**
     * Teardown runs in this order: dismiss the popup, hide the container, clear the query and
     * keyboard, send event 35 only if a result exists, clear highlights and search state, then
     * switch the toolbar to mode 1. Clearing the text also fires the TextWatcher, which disables
     * the toolbar items.
     */
    open fun closeFindPanel() {
        dismissOptionPopup()
        container.visibility = View.GONE
        findEditText?.let {
            it.setText("")
            it.clearFocus()
            hideFindKeyboard()
        }
        if (AppSettings.getInstance().hasFindResult()) {
            notifyFindClosed()
        }
        AppSettings.getInstance().clearHighlight()
        AppSettings.getInstance().resetSearch()
        menuController?.changeMode(context, 1)
    }

    /** 收起键盘 */
    private fun hideFindKeyboard() {
        // Hides only when the edit text is the current input-method target, so the call does
        // nothing if another view owns the keyboard.
        if (findEditText != null && findEditText!!.isInputMethodTarget) {
            KeyboardUtil.hideKeyboard(context, findEditText?.getWindowToken())
        }
    }

    val isOptionMenuActive: Boolean
        /** 工具栏模式是否为 2、3 或 4 */
        get() {
            // A null view mode, as when there is no menu controller, counts as inactive.
            val mode = menuController?.getViewMode()
            return mode != null && mode == 2
                    || mode != null && mode == 3
                    || mode != null && mode == 4
        }

    /** 初始化选项弹窗（设置检索页监听、构建 ListView、弹窗、监听器） */
    fun setupOptionPopup() {
        // Registers this controller for rect changes first. The measured list height ([1]) then
        // sizes the popup, and listeners are attached last because attachPopupListeners needs
        // optionPopup to exist.
        findListener?.setPageListener(this)
        val widthHeight = setupOptionList()
        createOptionPopup(widthHeight[1])
        attachPopupListeners()
    }

    /** 清除弹窗引用 */
    open fun clearOptionPopup() {
        // After this, dismissOptionPopup returns false and updatePopupHeight skips resizing until
        // createOptionPopup runs again.
        optionPopup = null
        findListener?.setPageListener(null)
    }

    /** 刷新选项弹窗颜色 */
    fun applyThemeColors() {
        // Re-reads every color from resources on each call; the adapter refresh then redraws the
        // rows with the current colors.
        optionLayout?.setBackgroundColor(context.getColor(R.color.common_popover_bg))
        titleView?.setTextColor(context.getColor(R.color.common_popover_title_text))
        dividerView?.setBackgroundColor(context.getColor(R.color.divider_background_color))
        optionButton?.setTextColor(context.getColorStateList(R.color.actionbar_menu_text_color))
        (optionList.getAdapter() as FindSettingAdapter).notifyDataSetChanged()
    }

    fun showKeyboard() {
        // Focus is requested first so the keyboard that opens next targets this field.
        findEditText?.requestFocus()
        KeyboardUtil.showKeyboard(findEditText)
    }

    /** 根据替换模式/文档类型切换选项按钮（替换模式隐藏） */
    private fun updatePopupHeight() {
        // Doc type 5 is handled like replace mode: both hide the divider and button and use
        // collapsedHeight. Visibility changes even when no popup exists; only the height update
        // needs one.
        if (replaceMode || documentInfo != null && documentInfo.getDocType() == 5) {
            dividerView?.visibility = View.GONE
            optionButton?.visibility = View.GONE
            if (optionPopup == null) return
            optionPopup!!.height = collapsedHeight
        } else {
            dividerView?.visibility = View.VISIBLE
            optionButton?.visibility = View.VISIBLE
            if (optionPopup == null) return
            optionPopup!!.height = expandedHeight
        }
    }

    /** 配置弹窗内容区 View 的触摸 / 焦点 / 消失行为 */
    private fun attachPopupListeners() {
        // 触摸弹窗内容视图时关闭弹窗
        optionView.setOnTouchListener(touchListener)

        // With focusable and outside-touchable set, a tap outside the popup or the back key
        // dismisses it, and the dismissal reaches dismissListener.
        optionPopup?.isFocusable = true
        optionPopup?.isTouchable = true
        optionPopup?.isOutsideTouchable = true
        optionPopup?.setOnDismissListener(dismissListener)
    }

    inner class OptionDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            // The flag is cleared on a later main-loop pass, not inside onDismiss. If the toolbar
            // toggle already set it to false, nothing is posted.
            if (optionVisible) {
                val handler = Handler(Looper.getMainLooper())
                handler.post { optionVisible = false }
            }
        }
    }

    /** 向 eventListener 发送事件 34，附带对话框取消监听 */
    fun notifyCancelRequested() {
        if (eventListener != null) {
            eventListener!!.onActionBarEvent(34, dialogCancelListener)
        }
    }

    /** 向 eventListener 发送事件 35 */
    fun notifyFindClosed() {
        if (eventListener != null) {
            eventListener!!.onActionBarEvent(35)
        }
    }

    /** 重新启用检索按钮并停止检索 */
    open fun enableMenuItems() {
        // Unlike setMenuItemsEnabled, this also stops the engine's current search.
        findMenuItem?.isEnabled = true
        replaceMenuItem?.isEnabled = true
        AppSettings.getInstance().stopSearch()
    }

    /** 创建 PopupWindow 并设置初始尺寸 */
    fun createOptionPopup(listHeight: Int) {
        // Heights come from the layout params, and a missing params object counts as 0. Example:
        // list 300, title 40, button 48 and add 16 give collapsedHeight 340 and expandedHeight
        // 404.
        val titleHeight = if (titleView?.layoutParams != null) titleView!!.layoutParams.height else 0
        val optionBtnHeight =
            if (optionButton?.layoutParams != null) optionButton!!.layoutParams.height else 0
        val addItemHeight = context.resources.getDimensionPixelSize(R.dimen.find_menu_add_height)
        val popupWidth = context.resources.getDimensionPixelSize(R.dimen.find_menu_width)

        collapsedHeight = listHeight + titleHeight
        expandedHeight = listHeight + optionBtnHeight + titleHeight + addItemHeight

        // Created at collapsed height; updatePopupHeight then picks the real height for the
        // current mode.
        optionPopup = PopupWindow(optionView, popupWidth, collapsedHeight)
        updatePopupHeight()
        optionPopup?.elevation = 20f
    }

    /** 处理工具栏菜单项点击 */
    open fun onMenuItemSelected(menuItem: MenuItem, isChecked: Boolean) {
        // Ids 33 and 34 search with forward = true, and 35 and 36 with forward = false. Each hides
        // the keyboard first and waits hideDelayMillis for protected or type-5 documents. Id 39
        // flips optionVisible and shows the popup only when the flag turns on.
        when (menuItem.itemId) {
            33, 34 -> {
                hideFindKeyboard()
                if (!(documentInfo as DocViewExtInfo).isProtected &&
                    documentInfo!!.getDocType() != 5) {
                    executeSearch(true)
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ executeSearch(true) }, hideDelayMillis)
                }
            }

            35, 36 -> {
                hideFindKeyboard()
                if (!(documentInfo as DocViewExtInfo).isProtected &&
                    documentInfo!!.getDocType() != 5) {
                    executeSearch(false)
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ executeSearch(false) }, hideDelayMillis)
                }
            }

            39 -> {
                if (optionVisible) {
                    optionVisible = false
                } else {
                    optionVisible = true
                    showOptionPopup(container)
                }
            }
        }
    }

    /** 将弹窗锚定到工具栏按钮下方 */
    fun showPopupAsDropDown(anchor: View) {
        // Shifts the popup horizontally by the find_menu_max_right_move_size dimension; update
        // applies the new position to an already showing window.
        val xOff = context.resources.getDimensionPixelSize(R.dimen.find_menu_max_right_move_size)
        optionPopup?.showAsDropDown(anchor, xOff, 0)
        optionPopup?.update()
    }

    /**
     * 测量所有选项行的高度，并将合计高度（含分割线）设置为 ListView 的高度。
     */
    fun measureListHeight(view: ListView?) {
        // Builds each row through the adapter with no recycled view, measures it at most as wide
        // as the list, and sums the heights plus one divider per gap. Example: 3 rows of 50 px
        // with a 2 px divider give 154. setupOptionList removes the divider first, so there the
        // gaps add 0. With no adapter, the list keeps its layout height.
        val adapter = view?.adapter
        if (view == null || adapter == null) return

        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
        var totalHeight = 0
        for (i in 0 until adapter.count) {
            val child = adapter.getView(i, null, view)
            child.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            totalHeight += child.measuredHeight
        }
        totalHeight += view.dividerHeight * (adapter.count - 1)

        // Writes the sum into the existing layout params; setupOptionList reads it back as the
        // list height.
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.height = totalHeight
        view.setLayoutParams(layoutParams)
        view.requestLayout()
    }

    /** 根据替换模式与文档类型设置检索关键词的文字颜色（文档类型 5 时按非替换模式处理） */
    fun updateEditTextColor(editText: ClearEditText?) {
        val useReplaceColor = if (documentInfo != null && documentInfo.getDocType() == 5) {
            false
        } else {
            replaceMode
        }
        editText?.setTextColor(useReplaceColor)
    }

    /** 处理外部传入的命令 */
    open fun onCommand(command: DocCommand, vararg args: Any?) {
        when (command) {
            // A right-menu click shows the popup only if it exists and is not already showing, and
            // it always hides the keyboard.
            DocCommand.CLICK_RIGHT_MENU -> {
                if (optionPopup != null && !optionPopup!!.isShowing) {
                    showOptionPopup(container)
                }
                hideFindKeyboard()
            }

            else -> {}
        }
    }

    /** 执行检索/替换 */
    fun executeSearch(forward: Boolean) {
        // The popup is dismissed even when the query is empty. The search runs only for a
        // non-empty query.
        dismissOptionPopup()
        if (findEditText?.getText() != null) {
            val query = findEditText?.getText().toString()
            if (TextUtils.isEmpty(query)) return
            // Only the query and direction are passed here; the match options are those
            // toggleSettingItem last stored in AppSettings.
            AppSettings.getInstance().search(query, forward)
        }
    }

    /**
     * 展示检索面板，并在文档类型为 2 时启用第 4、5 个选项。
     *
     * @param replace 替换模式
     * @param forward 检索方向
     */
    fun showFindPanelForMode(replace: Boolean, forward: Boolean) {
        showFindPanel(replace, forward)
        // showFindPanel already switched the toolbar to mode 2, so this call repeats it.
        menuController?.changeMode(context, 2)

        if (documentInfo != null && documentInfo.getDocType() == 2) {
            // These are positions in settingItems, so the list must hold at least five items when
            // the doc type is 2.
            settingItems[3].isEnabled = true
            settingItems[4].isEnabled = true
        }
    }

    /**
     * 点击 ListView 某项时，根据行类型（CHECKABLE）切换对应状态。
     *
     * @param position 点击行的位置
     */
    fun toggleSettingItem(position: Int) {
        // Non-checkable rows are ignored. A plain row flips between SELECTED and FALSE. Grouped
        // rows are forced back to SELECTED with their neighbours cleared, so tapping a selected
        // direction or replace option again keeps it selected.
        if (!settingItems[position].isCheckable) return

        val selected: Boolean
        if (settingItems[position].state === FindSettingAdapter.CheckState.SELECTED) {
            settingItems[position].state = FindSettingAdapter.CheckState.FALSE
            selected = false
        } else {
            settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
            selected = true
        }

        // Ids 2053–2054 form a two-row group and 2055–2057 a three-row group. Each group must sit
        // in adjacent positions in this order, because neighbours are reached by position offsets.
        // Example: tapping 2056 at position 6 sets replace option 1, selects it and clears
        // positions 5 and 7.
        when (settingItems[position].getId()) {
            2049 -> AppSettings.getInstance().setMatchCase(selected)
            // Both 2050 and 2051 drive the same whole-word setting.
            2050, 2051 -> AppSettings.getInstance().setWholeWord(
                selected
            )
            2052 -> AppSettings.getInstance().setUseRegex(selected)
            2053 -> {
                AppSettings.getInstance().setSearchDirection(1)
                settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
                settingItems[position + 1].state = FindSettingAdapter.CheckState.FALSE
            }
            2054 -> {
                AppSettings.getInstance().setSearchDirection(0)
                settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
                settingItems[position - 1].state = FindSettingAdapter.CheckState.FALSE
            }
            2055 -> {
                AppSettings.getInstance().setReplaceOption(0)
                settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
                settingItems[position + 1].state = FindSettingAdapter.CheckState.FALSE
                settingItems[position + 2].state = FindSettingAdapter.CheckState.FALSE
            }
            2056 -> {
                AppSettings.getInstance().setReplaceOption(1)
                settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
                settingItems[position - 1].state = FindSettingAdapter.CheckState.FALSE
                settingItems[position + 1].state = FindSettingAdapter.CheckState.FALSE
            }
            2057 -> {
                AppSettings.getInstance().setReplaceOption(2)
                settingItems[position].state = FindSettingAdapter.CheckState.SELECTED
                settingItems[position - 1].state = FindSettingAdapter.CheckState.FALSE
                settingItems[position - 2].state = FindSettingAdapter.CheckState.FALSE
            }
        }
    }

    /** 更新弹窗高度后显示（替换模式或文档类型 5 时不展示选项按钮区域） */
    fun showOptionPopup(anchor: View) {
        updatePopupHeight()
        showPopupAsDropDown(anchor)
    }

    /** 启用/禁用工具栏检索与替换按钮 */
    open fun setMenuItemsEnabled(enabled: Boolean) {
        findMenuItem?.isEnabled = enabled
        replaceMenuItem?.isEnabled = enabled
    }

    /**
     * 关闭选项弹窗。
     *
     * @return true=已调用关闭；false=弹窗尚未创建
     */
    fun dismissOptionPopup(): Boolean {
        if (optionPopup != null) {
            optionPopup!!.dismiss()
            return true
        }
        return false
    }

    /**
     * 展示检索/替换面板（含键盘弹出、文字颜色切换），并禁用对应的工具栏按钮。
     */
    open fun showFindPanel(replace: Boolean, forward: Boolean) {
        // Mode and direction are stored before anything reads them; updateEditTextColor uses
        // replaceMode. Both chosen toolbar items start disabled until the query text changes.
        replaceMode = replace
        searchForward = forward

        menuController?.changeMode(context, 2)
        updateEditTextColor(findEditText)
        container.visibility = View.VISIBLE
        showKeyboard()

        if (replaceMode) {
            findMenuItem = menuController?.findMenuItem(33)
            replaceMenuItem = menuController?.findMenuItem(35)
        } else {
            findMenuItem = menuController?.findMenuItem(34)
            replaceMenuItem = menuController?.findMenuItem(36)
        }
        findMenuItem?.isEnabled = false
        replaceMenuItem?.isEnabled = false

        // 选项弹窗底部的按钮文字
        optionButton?.setText(R.string.dm_replace_mode)
    }

    /**
     * 配置选项 ListView 并测量其尺寸。
     *
     * @return int 数组：[0]=ListView 宽度，[1]=ListView 高度（px）
     */
    fun setupOptionList(): IntArray {
        // Event 33 hands the list and settingItems to the action-bar listener before measuring. If
        // the list still has no adapter afterwards, measureListHeight leaves its height unchanged.
        eventListener?.onActionBarEvent(
            33,
            optionList,
            settingItems
        )
        optionList.divider = null
        optionList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Row state changes first; the adapter refresh is posted, so it runs after the
                // click handling returns.
                Utils.setCheckBoxAccessibility(view)
                toggleSettingItem(position)
                view.post {
                    (optionList.getAdapter() as FindSettingAdapter).notifyDataSetChanged()
                }
            }
        })
        if (optionList.layoutParams != null) {
            // Width is forced to WRAP_CONTENT, so the returned [0] is that constant rather than
            // pixels. setupOptionPopup uses only the height ([1]).
            optionList.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        measureListHeight(optionList)
        val width = if (optionList.layoutParams != null) optionList.layoutParams.width else 0
        return intArrayOf(
            width,
            if (optionList.layoutParams != null)
                optionList.layoutParams.height
            else
                0
        )
    }

    /** Back to find mode with an empty field. */
    open fun resetPanel() {
        // Setting empty text fires the TextWatcher, which disables the toolbar items.
        findEditText?.setText("")
    }

    /** The engine's counts of a find or replace; the replace panel keeps them. */
    open fun onUpdateCounts(found: Int, limit: Int, remain: Int, replace: Int) {
    }

    /** 本类中未实现，调用即抛出异常。 */
    open fun resetFindState() {
        throw NullPointerException()
    }
}
