/*
 * Adds a replace field and replace actions to the find controller and switches between find and
 * replace layouts. resetFindState flips replaceMode2, and updateViewMode then picks a
 * menu-controller mode from that flag, searchForward and whether the device is a phone. Typing in
 * the replace field runs updateMenuState through textWatcher, so navigation items follow the find
 * keyword. Replace actions are posted to the main looper, and AppSettings reports back through the
 * callback set in init, which re-enables the menu items.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.Toolbar
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.util.CMLog
import com.privenex.util.Utils
import unnamed.ActionBarUpdater.ActionBarListener
import unnamed.FindSettingAdapter.CheckState

// 찾기/바꾸기 모드
class FindReplacePanel(
    context: Context,
    private val toolbar: Toolbar?,
    findReplaceEditLayout: ConstraintLayout,
    menuController: ToolbarMenuController?,
    rightMenuItemArr: ArrayList<ActionItem>,
    documentInfo: DocViewInfo?,
    findListener: DocViewFunction?,
    eventListener: ActionBarListener?
) : FindReplaceController(
        context,
        findReplaceEditLayout,
        menuController,
        rightMenuItemArr,
        documentInfo,
        findListener,
        eventListener
    ) {
    /**
     * True while the replace layout is shown; only resetFindState flips it, and resetPanel clears
     * it.
     */
    private var replaceMode2: Boolean = false
    private var replaceEdit: ClearEditText? = null
    /**
     * These items are looked up once in init and may stay null, which is why every use goes
     * through a safe call.
     */
    private var replaceItem: MenuItem? = null
    private var replaceAllItem: MenuItem? = null
    private var undoItem: MenuItem? = null
    private var redoItem: MenuItem? = null
    private var findNextItem: MenuItem? = null
    private var findPrevItem: MenuItem? = null

    // reuslt info
    private var replaceCount: Int = 0

    /**
     * Each call flips between find and replace. The option button then shows the label of the
     * other mode, so in replace mode it shows the find-mode string.
     */
    override fun resetFindState() {
        replaceMode2 = !replaceMode2
        updateViewMode()
        updateMenuState()

        optionButton?.setText(
            if (replaceMode2) R.string.dm_find_mode else R.string.dm_replace_mode
        )
    }

    /** The bar in replace mode (it may be in find mode). */
    fun showReplaceMode() {
        // It toggles only from find mode, so a second call keeps replace mode instead of switching
        // back.
        if (!replaceMode2) {
            resetFindState()
        }
    }

    fun updateViewMode() {
        var mode: Int
        var isNeedFocus: Boolean? = null

        // When searchForward is set or the device is not a phone, the mode is 4 for replace and 2
        // for find, with the toolbar hidden. On a phone otherwise, replace uses 3 with the toolbar
        // shown and find uses 2. Example: phone, searchForward false, replaceMode2 true gives mode
        // 3 and a visible toolbar.
        if (searchForward || Utils.isPhone(context) == false) {
            mode = if (replaceMode2) 4 else 2
            hideToolbar()
        } else {
            if (replaceMode2) {
                mode = 3
                showToolbar()
            } else {
                mode = 2
                hideToolbar()
            }
        }

        // checking focus
        isNeedFocus = replaceEdit != null && replaceEdit!!.isFocused

        // Focus is read before changeMode so the replace field can get focus and the keyboard back
        // afterwards; otherwise the base showKeyboard is used.
        menuController?.changeMode(context, mode)

        // updating focus
        if (isNeedFocus) {
            replaceEdit?.requestFocus()
            KeyboardUtil.showKeyboard(replaceEdit)
        } else {
            showKeyboard()
        }

        val docInfo = documentInfo
        // In document mode 2, replace mode selects setting item 2 and disables and unchecks items
        // 3 and 4. Going back to find mode re-enables 3 and 4 but leaves them unchecked.
        // settingItems needs at least five entries or this throws.
        if (docInfo != null && docInfo.getMode() == 2) {
            if (replaceMode2) {
                settingItems!![2].state = CheckState.SELECTED
                settingItems!![3].setEnabled(false)
                settingItems!![3].state = CheckState.FALSE
                settingItems!![4].setEnabled(false)
                settingItems!![4].state = CheckState.FALSE
            } else {
                settingItems!![3].setEnabled(true)
                settingItems!![4].setEnabled(true)
            }
        }
    }

    /**
     * The two replace items are enabled before the base class enables its own items.
     */
    override fun enableMenuItems() {
        replaceItem?.let { it.isEnabled = true }
        replaceAllItem?.let { it.isEnabled = true }
        super.enableMenuItems()
    }

    override fun setMenuItemsEnabled(enabled: Boolean) {
        if (replaceMode2) {
            // In replace mode, navigation items are first recomputed from the fields, and then the
            // explicit enabled value is applied to the replace items.
            updateMenuState()
        }
        replaceItem?.let { it.isEnabled = enabled }
        replaceAllItem?.let { it.isEnabled = enabled }
        super.setMenuItemsEnabled(enabled)
    }

    override fun resetPanel() {
        // Returns to find mode without calling updateViewMode: it hides the toolbar and empties
        // the replace field before the base reset.
        replaceMode2 = false
        hideToolbar()
        replaceEdit?.setText("")
        super.resetPanel()
    }

    /**
     * Only onTextChanged acts: every edit re-evaluates the menu state.
     */
    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            updateMenuState()
        }
    }

    /**
     * Navigation items depend only on the find keyword. The replacement text decides whether the
     * toolbar (when searchForward) or the replace toolbar can take focus. Example: keyword "abc"
     * with an empty replacement enables the four items and makes the toolbar not focusable.
     */
    private fun updateMenuState() {
        val keyword = findEditText?.text.toString()
        val replacement = replaceEdit?.text.toString()

        val hasKeyword = TextUtils.isEmpty(keyword) == false
        val hasReplacement = TextUtils.isEmpty(replacement) == false

        findNextItem?.let { it.isEnabled = hasKeyword }
        undoItem?.let { it.isEnabled = hasKeyword }
        findPrevItem?.let { it.isEnabled = hasKeyword }
        redoItem?.let { it.isEnabled = hasKeyword }

        if (searchForward) {
            menuController?.setToolbarFocusable(hasReplacement)
        } else {
            menuController?.setReplaceToolbarFocusable(hasReplacement)
        }
    }

    fun isToolbarVisible(): Boolean {
        return toolbar?.visibility == View.VISIBLE
    }

    fun showToolbar() {
        // Returns early when the toolbar is already visible, so repeated calls leave it untouched.
        if (isToolbarVisible()) {
            return
        }

        toolbar?.visibility = View.VISIBLE
    }

    private fun hideToolbar() {
        if (isToolbarVisible()) {
            toolbar?.visibility = View.GONE
        }
    }

    override fun onMenuItemSelected(item: MenuItem, sidemenu: Boolean) {
        // Ids 37 and 38 hide the keyboard and post a single replace (action 1) or a replace-all
        // (action 2). Id 39 toggles the option popup. Any other id goes to the base class.
        when (item.itemId) {
            37 -> {
                hideKeyboard()
                postReplaceAction(1)
            }

            38 -> {
                hideKeyboard()
                postReplaceAction(2)
            }

            39 -> {
                hideKeyboard()

                // When the flag is already set, the call only clears it and returns without
                // showing anything.
                if (optionVisible) {
                    optionVisible = false
                    return
                }
                optionVisible = true

                // The popup anchors to the toolbar when it is visible and otherwise to container,
                // which must then be non-null.
                val anchor: ViewGroup? = if (isToolbarVisible()) toolbar else container!!
                anchor?.let {
                    showOptionPopup(it)
                }
            }

            else -> {
                super.onMenuItemSelected(item, sidemenu)
            }
        }
    }

    override fun onCommand(cmd: DocCommand, vararg args: Any?) {
        when (cmd) {
            DocCommand.CLICK_RIGHT_MENU -> {
                // The popup is reopened on the toolbar only when it exists, is not showing and the
                // toolbar is visible; otherwise the base class handles the command.
                if (optionPopup != null && !optionPopup!!.isShowing && isToolbarVisible()) {
                    toolbar?.let { showOptionPopup(it) }
                } else {
                    super.onCommand(cmd, *args)
                }
            }

            else -> {
                super.onCommand(cmd, *args)
            }
        }
    }

    private fun postReplaceAction(replaceAction: Int) {
        // The delay is 250 ms when the input method window reports a positive visible height. It
        // is 0 otherwise, including when the reflective call fails, which is only logged.
        var delayMillis: Long = 0
        try {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The method is looked up by reflection, so a failed lookup or invocation ends in the
            // catch below.
            val method = InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
            // delay while the input method window is still visible
            delayMillis = if (method.invoke(inputMethodManager) as Int > 0) 250 else 0
        } catch (e: Exception) {
            CMLog.trace(e.stackTrace)
        }

        // Both field texts are read when the runnable runs, not when it is posted, so edits made
        // during the delay are included.
        Handler(Looper.getMainLooper()).postDelayed({
            val findText = findEditText?.editableText.toString()
            val replaceText = replaceEdit?.editableText.toString()

            // Action 0 searches, 1 replaces one match, and 2 calls notifyCancelRequested and then
            // replaces all; any other value does nothing.
            when (replaceAction) {
                0 -> { // find
                    AppSettings.getInstance().search(findText, false)
                }

                1 -> { // replace
                    AppSettings.getInstance().replace(findText, replaceText, false)
                }

                2 -> { // ReplaceAll
                    notifyCancelRequested()
                    AppSettings.getInstance().replace(findText, replaceText, true)
                }
            }
        }, delayMillis)
    }

    /**
     * Hides the keyboard for whichever field has focus, if either does, and then always sends
     * event 19 to the listener.
     */
    private fun hideKeyboard() {
        if (findEditText?.isFocused == true) {
            KeyboardUtil.hideKeyboard(context, findEditText?.windowToken)
        } else if (replaceEdit?.isFocused == true) {
            KeyboardUtil.hideKeyboard(context, replaceEdit?.windowToken)
        }
        eventListener?.onActionBarEvent(19)
    }

    /**
     * Once the base panel is shown, all six items start disabled until typing or a callback
     * enables them again.
     */
    override fun showFindPanel(enabled: Boolean, isShowKeyboard: Boolean) {
        super.showFindPanel(enabled, isShowKeyboard)

        // color
        updateEditTextColor(replaceEdit)

        // enabled
        replaceItem?.let { it.isEnabled = false }
        replaceAllItem?.let { it.isEnabled = false }
        undoItem?.let { it.isEnabled = false }
        redoItem?.let { it.isEnabled = false }
        findNextItem?.let { it.isEnabled = false }
        findPrevItem?.let { it.isEnabled = false }
    }

    /**
     * Only refreshes the colour of both fields; focus itself is not changed here.
     */
    fun clearEditFocus() {
        // color
        updateEditTextColor(findEditText)
        updateEditTextColor(replaceEdit)
    }

    /**
     * Besides the base cleanup, this hides the toolbar and removes the replace group from the menu
     * controller.
     */
    override fun clearOptionPopup() {
        super.clearOptionPopup()

        hideToolbar()
        menuController?.removeReplaceGroup()
    }

    /**
     * init runs after the property initializers above, so textWatcher already exists when it is
     * attached. container must be non-null here.
     */
    init {
        replaceMode = false

        this.menuController?.addReplaceItems(context)

        replaceEdit = container!!.findViewById(R.id.replace_edit)
        replaceEdit?.addTextChangedListener(textWatcher)

        // Replace, replace-all, undo and redo come from the toolbar's menu, while the two
        // navigation items come from menuController; ids 37 and 38 are looked up in both.
        replaceItem = toolbar?.menu?.findItem(34)
        replaceAllItem = toolbar?.menu?.findItem(36)

        undoItem = toolbar?.menu?.findItem(37)
        redoItem = toolbar?.menu?.findItem(38)

        findNextItem = this.menuController?.findMenuItem(37)
        findPrevItem = this.menuController?.findMenuItem(38)

        findManager = AppSettings.getInstance()
        // Each callback calls notifyFindClosed and re-enables the menu. The exception is a single
        // replace in document mode 2, which posts a find instead.
        findManager.setCallback(object : AppSettings.Callback {
            override fun onReplaced() {
                notifyFindClosed()

                val docInfo = this@FindReplacePanel.documentInfo
                if (docInfo != null && docInfo.getMode() == 2) {
                    postReplaceAction(0)
                } else {
                    setMenuItemsEnabled(true)
                }
            }

            // replaceCount holds the value last stored by onUpdateCounts, so the toast shows the
            // most recently reported replace count.
            override fun onReplaceAllDone() {
                notifyFindClosed()
                //show Result
                ToastHelper.showToast(
                    context,
                    String.format(
                        context.getString(R.string.dm_result_allreplace),
                        replaceCount
                    )
                )
                setMenuItemsEnabled(true)
            }

            override fun onLimitExceeded() {
                ToastHelper.showToast(context, R.string.dm_replaceall_exceed_limit)
                notifyFindClosed()
                setMenuItemsEnabled(true)
            }
        })
    }

    /**
     * The replace count is stored first so onReplaceAllDone can show it. found and replace are
     * then also passed to findManager.
     */
    override fun onUpdateCounts(found: Int, limit: Int, remain: Int, replace: Int) {
        replaceCount = replace
        super.onUpdateCounts(found, limit, remain, replace)

        findManager.setReplaceCounts(found, replace)
    }

    /**
     * Setting the direction re-runs updateViewMode only while the option menu is active, so the
     * layout follows the new value at once.
     */
    override var searchForward: Boolean
        get() = super.searchForward
        set(forward) {
            super.searchForward = forward

            if (isOptionMenuActive) {
                updateViewMode()
            }
        }
}
