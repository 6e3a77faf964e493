/*
 * Drives a document screen's toolbar. setup binds the app bar views, drawer and navigation view,
 * and createMenu must then install a ToolbarMenuController; most other methods go through
 * menuController() and do nothing while it is null. Menu taps arrive through onMenuItemClick and
 * onDrawerItemSelected, and screen events arrive through onCommand. These route to edit-mode
 * switches, the find/replace panel, the TTS controller, title updates and password handling.
 * Undo/redo refreshes and edit-mode resets reach the UI through a main-looper handler. The find
 * panel and TTS controller are built on demand and dropped by release.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.porting.FeatureConfig
import com.privenex.sdk.InterfaceManager
import com.privenex.util.CMLog
import com.privenex.util.Utils
import com.branovex.enterprise.function.password.PasswordDialog
import java.lang.ref.WeakReference

/**
 * Open, so subclasses can override setup, menu handling, the undo/redo checks and the edit-mode
 * UI. Shared state is read through toolbar(), listener(), title(), isLandscape() and
 * menuController(), which are not declared in this class.
 */
open class DocActionBar(context: Context) : ActionBarUpdater(context) {
    /**
     * Runs on the main looper and holds the bar only weakly, so a queued message does not keep it
     * alive. Messages that arrive after the bar is collected are dropped. What 1 turns edit mode
     * off and what 2 refreshes undo/redo.
     */
    private class MainHandler(outer: DocActionBar) : Handler(Looper.getMainLooper()) {
        private val outerRef = WeakReference(outer)

        override fun handleMessage(msg: Message) {
            val w = outerRef.get() ?: return
            when (msg.what) {
                1 -> w.setEditModeUi(false)
                2 -> w.updateUndoRedo()
            }
        }
    }

    var mMenuButton: ImageButton? = null
    var mDocViewInfo: DocViewInfo? = null
    private var mHandler: Handler? = null
    /**
     * Set by START_EDIT_MODE and read once by refreshScreen, which then resets it to false, so it
     * affects only the next refresh.
     */
    private var mIsEditMode = false
    protected var mDocViewFunction: DocViewFunction? = null
    private var mTitleLayout: ConstraintLayout? = null
    /**
     * One-shot flag set by markDrawerIgnored. The next consumeBackEvent clears it and returns
     * false without looking at the drawer.
     */
    private var m_IsIgnoreDrawer = false
    private var mTitle: TextView? = null
    private var mDivider: View? = null
    private var mDrawerLayout: DrawerLayout? = null
    private var mNavigationView: NavigationView? = null
    /**
     * True from UPDATE_ACTIONBAR_PASSWORD until UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT. While it
     * is true, refreshScreen does not turn edit mode on just because the build opens in edit mode.
     */
    private var isPasswordEnable = false
    /**
     * Built by showFindReplace on first use and nulled by release. While its option menu is active
     * it takes back presses, CLICK_RIGHT_MENU and items 33 to 39.
     */
    private var mFindReplaceBar: FindReplaceController? = null
    var mReplaceToolbar: Toolbar? = null
    /**
     * Replaced on each CHANGE_ACTIONBAR with read mode 1 or 2, and cleared by exitCurrentMode in
     * menu state 5 and by release.
     */
    private var mTtsControl: TtsMenuController? = null
    private var mTtsListener: TtsMenuController.TtsCallbacks? = null

    // =====================================================
    // 초기 설정
    // =====================================================
    open fun setup(
        view: AppBarLayout,
        navigationView: NavigationView,
        mainDrawerLayout: DrawerLayout,
        supportActionbar: ActionBarHost,
        docViewInfo: DocViewInfo,
        docViewFunction: DocViewFunction,
        listener: ActionBarListener
    ) {
        // The handler is created first. Before setup runs, getHandler returns null and
        // UPDATE_ACTIONBAR_UNDO_REDO is dropped.
        mHandler = MainHandler(this)
        setAppBarLayout(view)
        val toolbar = view.findViewById<Toolbar>(R.id.main_toolbar)
        setToolbar(toolbar)
        setListener(listener)
        // Only landscape is recorded here; portrait leaves the flag untouched. Later changes
        // arrive through onOrientationChanged.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape(true)
        }
        mDocViewInfo = docViewInfo
        mDocViewFunction = docViewFunction
        setDocumentMode(docViewInfo.getMode())
        setTitle(docViewInfo.getDocTitle())
        mTitleLayout = view.findViewById(R.id.main_title_layout)
        mTitle = mTitleLayout?.findViewById(R.id.main_title)
        mDivider = view.findViewById(R.id.actionbar_divider)
        mReplaceToolbar = view.findViewById(R.id.replace_toolbar)
        // Replace-toolbar items go through the same dispatcher as the main toolbar, and every
        // click is reported as consumed.
        mReplaceToolbar?.setOnMenuItemClickListener { onMenuItemClick(it); true }
        // mMenuButton, the title's ribbon button, is bound outside mode 9, on a phone too. Otherwise it
        // stays null and setupTabletTitle's button calls do nothing.
        if (mode() != 9) {
            mMenuButton = mTitleLayout?.findViewById(R.id.main_title_Icon)
        }
        // Tablets outside mode 9 get the back icon. Phones, and every device in mode 9, get the
        // menu icon.
        val iconRes = if (Utils.isTablet(context) && mode() != 9) {
            R.drawable.p7_ico_back
        } else {
            R.drawable.p7_ico_menu
        }
        supportActionbar.setNavigationIcon(iconRes)
        supportActionbar.setDisplayHomeAsUpEnabled(true)
        mDrawerLayout = mainDrawerLayout
        mNavigationView = navigationView
        applyTitleStyle()
    }

    /**
     * Takes any object and keeps it only if it implements TtsCallbacks; otherwise the previous
     * listener stays. Call it before changeTtsMode, because each TtsMenuController is given the
     * listener when it is built.
     */
    fun setTtsListener(activity: Any?) {
        if (activity is TtsMenuController.TtsCallbacks) {
            mTtsListener = activity
        }
    }

    // =====================================================
    // Menu Item 선택 처리
    // =====================================================

    open fun onMenuItemClick(menuItem: MenuItem) {
        // Dispatches on the raw item id. Ids 3 and 4 close the drawer and, on phones only, reapply
        // the reflow height. Ids 33 to 39 reach the find panel only while its option menu is
        // active, and ids 81 to 88 reach the TTS controller only if one exists.
        when (menuItem.itemId) {
            3,
            4 -> {
                closeDrawer()
                if (!Utils.isTablet(context)) {
                    updateDocumentInfo()
                }
            }

            8,
            9 -> showFindReplace()

            16 -> setEditModeUi(true)

            17 -> setEditModeUi(false)

            // The home/up button leaves the current menu state through exitCurrentMode.
            android.R.id.home -> exitCurrentMode()

            // the screen's own (EvBaseViewerFragment.onOptionsItemSelected): none is the host's
            1, 2, 6, 7, 150, 152, 258, 259, 260, 261, 263 -> {}

            33,
            34,
            35,
            36,
            37,
            38,
            39 -> {
                if (mFindReplaceBar?.isOptionMenuActive == true) {
                    mFindReplaceBar?.onMenuItemSelected(menuItem, mDocViewFunction?.isViewMode ?: false)
                }
            }

            81,
            82,
            83,
            84,
            85,
            86,
            87,
            88 -> {
                mTtsControl?.onMenuItemSelected(menuItem)
            }

            else -> {
                // Custom menu items are handled by the SDK host
                if (!hasMenuItem(4113)) {
                    return
                }
                // Unknown ids reach the SDK custom menu only when item 4113 is present. The item
                // is found by id and passed on by title; a missing item or title ends the call
                // silently.
                val userMenu = InterfaceManager.getInstance().sdkInterface.mIUserCustomMenu
                val title = menuController()?.findMenuItem(menuItem.itemId)?.title?.toString() ?: return
                userMenu.onClickMenu(context, title)
            }
        }
    }

    /**
     * Ids 1281 to 1288 only close the drawer. Any other id is passed by title to the SDK custom
     * menu if drawer item 4097 exists. The drawer is closed in every case, and the method always
     * returns true.
     */
    fun onDrawerItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            1281, 1282, 1283, 1284, 1285, 1286, 1287, 1288 -> {}
            else -> {
                // Custom drawer items are handled by the SDK host
                if (hasDrawerMenuItem(4097)) {
                    val userMenu = InterfaceManager.getInstance().sdkInterface.mIUserCustomMenu
                    val title = menuController()?.findItemIn(mNavigationView?.menu, menuItem.itemId)?.title
                    userMenu.onClickMenu(context, title as String)
                }
            }
        }
        closeDrawerIfOpen()
        return true
    }

    /**
     * Stores the title first, then sends the stored value back to the controller, so the
     * controller shows whatever setTitle kept.
     */
    fun setTitleText(title: String) {
        setTitle(title)
        menuController()?.setTitle(title())
    }

    private fun hasMenuItem(item: Int): Boolean {
        return menuController()?.hasItem(item) ?: false
    }

    fun hasDrawerMenuItem(item: Int): Boolean {
        return menuController()?.hasMenuItem(mNavigationView?.menu, item) ?: false
    }

    /**
     * Returns false when the document is blocked and checkBlocked is true. Otherwise only the
     * edit-blocked state decides, which requires mDocViewInfo to be a DocEditInfo.
     */
    open fun isActionAllowed(checkBlocked: Boolean): Boolean {
        if (mDocViewInfo?.isBlocked() == true && checkBlocked) {
            return false
        }
        return !(mDocViewInfo as DocEditInfo).isEditBlocked()
    }

    /**
     * Reloads the toolbar menu before resetting it against the drawer menu, in that order, then
     * sets the ribbon button's accessibility text. Each step is skipped when its target is null.
     */
    open fun updateMenuDescription(currentMode: Int) {
        if (menuController() != null) {
            menuController()!!.reloadMenu(context)
        }
        if (menuController() != null) {
            menuController()!!.resetMenu(context, mNavigationView?.menu)
        }
        if (mMenuButton != null) {
            mMenuButton!!.contentDescription = context.resources.getString(R.string.ribbon_menu_show_hide)
        }
    }

    /**
     * args are positional and unchecked. CHANGE_ACTIONBAR needs an Int, START_EDIT_MODE and
     * UPDATE_ACTIONBAR_EDIT_MODE_ENABLE need a Boolean, and UPDATE_ACTIONBAR_NAME needs a String
     * unless the build is read-only.
     */
    override fun onCommand(cmd: DocCommand, vararg args: Any?) {
        when (cmd) {
            DocCommand.CHANGE_ACTIONBAR -> changeTtsMode(args[0] as Int)
            DocCommand.UPDATE_ACTIONBAR_PASSWORD -> enablePasswordMode()
            // The undo/redo refresh is posted, not run inline, so it runs later on the main
            // looper.
            DocCommand.UPDATE_ACTIONBAR_UNDO_REDO -> mHandler?.sendEmptyMessage(2)
            // For example, with args[0] = "Report" in a read-only build, the title becomes the
            // read-only label, a space, then Report.
            DocCommand.UPDATE_ACTIONBAR_NAME ->
                setTitleText(
                    if (FeatureConfig.isReadOnly())
                        "${context.resources.getString(R.string.string_common_title_readonly)} ${args[0]}"
                    else args[0] as String
                )
            // Only stores the flag; it takes effect at the next refreshScreen.
            DocCommand.START_EDIT_MODE -> mIsEditMode = args[0] as Boolean
            DocCommand.CHANGE_SCREEN_FIRST -> refreshScreen(true)
            DocCommand.UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT -> lockPasswordMode()
            // When the find panel's options are active, the command goes to the panel. Otherwise
            // the overflow menu is opened if it is not already showing.
            DocCommand.CLICK_RIGHT_MENU -> {
                if (mFindReplaceBar?.isOptionMenuActive == true) {
                    mFindReplaceBar?.onCommand(cmd, *args)
                } else {
                    if (toolbar() != null && !toolbar()!!.isOverflowMenuShowing) {
                        toolbar()?.showOverflowMenu()
                    }
                }
            }
            DocCommand.SPEAK_TEXT_SPEECH_STRING,
            DocCommand.END_TEXT_SPEECH,
            DocCommand.EXIT_TTS -> {
                mTtsControl?.onEvent(cmd, *args)
            }

            DocCommand.FIND,
            DocCommand.REPLACE -> {
                showFindReplace()
                // showFindReplace always shows find first. Replace mode is switched on afterwards,
                // and only when the panel is a FindReplacePanel.
                if (cmd == DocCommand.REPLACE) {
                    (mFindReplaceBar as? FindReplacePanel)?.showReplaceMode()
                }
            }

            DocCommand.CHANGE_READ_MODE -> updateReadMode()

            DocCommand.UPDATE_ACTIONBAR_EDIT_MODE_ENABLE -> {
                menuController()?.setMenuItem16Enabled(args[0] as Boolean)
            }

            DocCommand.REMOVE_ACTIONBAR_CHANGE_MODE -> {
                menuController()?.removeUndoRedoItems()
            }
            // the keys move from the document to the action bar
            DocCommand.SET_ACTIONBAR_FOCUS -> toolbar()?.requestFocus()
            else -> {}
        }
    }

    /**
     * Read modes 1 and 2 build a new controller with TTS or MORE_TTS scope. Any other value
     * returns and keeps the current controller. In mode 5 viewMode is always false; otherwise it
     * follows isViewMode, or false when mDocViewFunction is null.
     */
    open fun changeTtsMode(readMode: Int) {
        val viewMode = if (mode() != 5) mDocViewFunction?.isViewMode ?: false else false
        mTtsControl = if (readMode == 1) {
            TtsMenuController(context, menuController(), SheetActionScope.TTS, mTtsListener, viewMode)
        } else if (readMode == 2) {
            TtsMenuController(
                context,
                menuController(),
                SheetActionScope.MORE_TTS,
                mTtsListener,
                viewMode
            )
        } else {
            return
        }
    }

    /**
     * Picks edit mode from three sources. A read-only build, or a read-only document on the first
     * call, forces it off and removes undo/redo. Otherwise a build that opens in edit mode turns
     * it on unless a password is pending. Otherwise the stored START_EDIT_MODE flag is used, and
     * that flag is consumed afterwards.
     */
    fun refreshScreen(first: Boolean) {
        var editMode = mIsEditMode
        if (FeatureConfig.isReadOnly() || (isReadOnly && first)) {
            menuController()?.removeUndoRedoItems()
            // Only on the first call does the title get the read-only prefix. setTitleText then
            // sends that prefixed title to the controller.
            if (first) {
                setTitle(context.resources.getString(R.string.string_common_title_readonly) + " " + title())
                setTitleText(title())
            }
            editMode = false
        } else if (FeatureConfig.opensEditMode() && !isPasswordEnable) {
            editMode = true
        }
        setEditModeUi(editMode)
        mIsEditMode = false

        // In this build, a document that may not be saved keeps item 16 disabled. This is applied
        // after the edit-mode UI above, so it wins.
        if (FeatureConfig.isVeradocs()) {
            if (mDocViewInfo?.isSaveAllowed == false) {
                menuController()?.setMenuItem16Enabled(false)
            }
        }
    }

    /**
     * Returns early with no controller, and also when isPdf() is true or mDocViewInfo is null,
     * since != false covers both cases. Otherwise the engine's redo and undo bits enable the two
     * items.
     */
    fun updateUndoRedo() {
        if (menuController() == null || mDocViewInfo?.isPdf() != false) return
        menuController()?.setItem2Enabled(hasRedo())
        menuController()?.setItem1Enabled(hasUndo())
    }

    private fun closeDrawer() {
        mDrawerLayout?.closeDrawer(GravityCompat.START)
    }

    /**
     * Menu state 1 refreshes the drawer menu and opens the drawer. State 5 dismisses the TTS
     * toolbar and drops its controller. Any other state does nothing.
     */
    fun exitCurrentMode() {
        when (getMenuState()) {
            1 -> updateMenuAndCloseDrawer()
            5 -> {
                mTtsControl?.dismissToolbar()
                mTtsControl = null
            }
        }
    }

    /**
     * Returns 0 when no controller exists, which exitCurrentMode treats as a no-op.
     */
    fun getMenuState(): Int {
        return menuController()?.getViewMode() ?: 0
    }

    fun getHandler(): Handler? {
        return mHandler
    }

    fun getDocViewInfo(): DocViewInfo? {
        return mDocViewInfo
    }

    /**
     * Passes false when mDocViewInfo is null.
     */
    fun updateDocumentInfo() {
        menuController()?.applyReflowHeight(context, mDocViewInfo?.isReflowEnabled() == true)
    }

    private fun updateReadMode() {
        val isReflow = mDocViewInfo?.isReflowEnabled() == true

        menuController()?.setTitleBarReflow(context, isReflow)
    }

    /**
     * Refreshes the drawer menu's state, then opens the drawer.
     */
    private fun updateMenuAndCloseDrawer() {
        menuController()?.updateLeftMenuState(context, mNavigationView?.menu)
        mDrawerLayout?.openDrawer(GravityCompat.START)
    }

    /**
     * Returns false only when the find options were active and the panel was closed. Otherwise an
     * open drawer is closed, and true is still returned.
     */
    fun onBackPressed(): Boolean {
        if (mFindReplaceBar?.isOptionMenuActive == true) {
            mFindReplaceBar?.closeFindPanel()
            return false
        }
        if (isDrawerOpen()) {
            closeDrawerIfOpen()
        }
        return true
    }

    /**
     * Nothing happens for PDF documents or while mDocViewInfo is null.
     */
    fun closeDrawerIfOpen() {
        if (mDocViewInfo != null && !mDocViewInfo!!.isPdf()) {
            if (mDrawerLayout != null) {
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
        }
    }

    /**
     * Right after markDrawerIgnored, the first call returns false regardless. Otherwise it returns
     * true when the find options are active or the drawer is open.
     */
    fun consumeBackEvent(): Boolean {
        if (m_IsIgnoreDrawer) {
            m_IsIgnoreDrawer = false
            return false
        }
        var result = isDrawerOpen()
        if (mFindReplaceBar?.isOptionMenuActive == true) {
            return true
        }
        return result
    }

    fun isDrawerOpen(): Boolean {
        return if (mDrawerLayout != null) {
            mDrawerLayout!!.isDrawerOpen(GravityCompat.START)
        } else false
    }

    /**
     * Reports the controller's undo/redo enabled state, or false without a controller.
     */
    fun isEncryptedMode(): Boolean {
        return if (menuController() != null) {
            menuController()!!.areUndoRedoEnabled()
        } else {
            false
        }
    }


    fun setEditEnabled(enabled: Boolean) {
        menuController()?.setMenuItem16Enabled(enabled)
    }

    /** A touch on the document ends the find: the find bar closes. */
    fun closeFindReplace() {
        mFindReplaceBar?.closeFindPanel()
    }

    /**
     * On the first call this inflates the stub inside the toolbar, finds the inflated layout and
     * builds the panel with the right-hand items. A ViewStub inflates only once, so the panel must
     * stay set until release. Every call then shows the panel for the current view mode and
     * orientation.
     */
    fun showFindReplace() {
        closeDrawer()
        if (mFindReplaceBar == null) {
            val rightItems = menuController()?.buildRightMenuItems(context) ?: ArrayList()
            val replacePanel = toolbar()?.findViewById<ViewStub>(R.id.find_replace_input_view)
            replacePanel?.inflate()
            val content = (toolbar()
                ?.findViewById<View>(R.id.find_replace_input_layout)) as ConstraintLayout
            mFindReplaceBar = FindReplacePanel(
                context,
                mReplaceToolbar,
                content,
                menuController(),
                rightItems,
                mDocViewInfo,
                mDocViewFunction,
                listener()
            )
            // A new panel gets showFindPanel here and then showFindPanelForMode below.
            mDocViewFunction?.let { mFindReplaceBar?.showFindPanel(it.isViewMode, isLandscape()) }
        }
        if (mFindReplaceBar != null) {
            mDocViewFunction?.let { mFindReplaceBar?.showFindPanelForMode(it.isViewMode, isLandscape()) }
        }
    }

    /**
     * Marks a password as pending and removes undo/redo from the menu.
     */
    fun enablePasswordMode() {
        isPasswordEnable = true
        menuController()?.removeUndoRedoItems()
    }

    /**
     * Clears the pending flag, reloads the menu, and reruns refreshScreen without the first-call
     * title change.
     */
    private fun lockPasswordMode() {
        isPasswordEnable = false
        menuController()?.reloadMenu(context)
        refreshScreen(false)
    }


    /**
     * Ignored until createMenu has set a controller, so the landscape flag is not updated before
     * then. The find panel's searchForward follows landscape.
     */
    open fun onOrientationChanged(newOrientation: Int) {
        if (menuController() == null) return
        setLandscape(newOrientation == Configuration.ORIENTATION_LANDSCAPE)
        menuController()?.setTitleState(context, isLandscape(), title())
        mFindReplaceBar?.searchForward = isLandscape()
    }

    /**
     * Undo is bit value 1 of nStatusOP. For example, status 3 gives undo and redo, status 2 only
     * redo. Null op info means no undo.
     */
    open fun hasUndo(): Boolean {
        val info = EngineBase.getInstance().getBwpOpInfo() ?: return false
        return (info.nStatusOP and 1) == 1
    }

    /**
     * Redo is bit value 2. Null op info means no redo.
     */
    open fun hasRedo(): Boolean {
        val info = EngineBase.getInstance().getBwpOpInfo() ?: return false
        return (info.nStatusOP and 2) == 2
    }

    /**
     * The listener is told first, even without a controller. The action button is selected in view
     * mode (editmode false), and the menu's light mode follows editmode.
     */
    open fun setEditModeUi(editmode: Boolean) {
        listener()?.onActionBarEvent(3, editmode)
        if (menuController() == null) return
        actionButton()?.isSelected = !editmode
        menuController()?.setLightMode(editmode)
    }

    companion object {}

    /**
     * Tints the view-mode icons (ids 8, 16, 6, 3) with enabled and disabled colours. Id 3 uses the
     * mobile-view icon on phones and the read icon elsewhere.
     */
    private fun applyReadIcons() {
        // Row order matters: a ColorStateList uses the first row whose states match, so enabled is
        // checked before not-enabled.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
            context.getColor(R.color.actionbar_item_view),
            context.getColor(R.color.actionbar_item_view_disable)
        )
        val tint = ColorStateList(states, colors)
        setMenuItemTintedIcon(8, R.drawable.p7_ico_search_gray, tint)
        setMenuItemTintedIcon(16, R.drawable.p7_ico_edit, tint)
        setMenuItemTintedIcon(6, R.drawable.p7_ico_slideshow_gray, tint)
        val mobileRes = if (Utils.isPhone(context)) R.drawable.p7_ico_mobileview_gray else R.drawable.p7_ico_read_gray
        setMenuItemTintedIcon(3, mobileRes, tint)
    }
    /**
     * Same as applyReadIcons, but for the edit-mode ids 9, 17 and 7 with the edit colours.
     */
    private fun applyEditIcons() {
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
            context.getColor(R.color.actionbar_item_edit),
            context.getColor(R.color.actionbar_item_edit_disable)
        )
        val tint = ColorStateList(states, colors)
        setMenuItemTintedIcon(9, R.drawable.p7_ico_search, tint)
        setMenuItemTintedIcon(17, R.drawable.p7_ico_view, tint)
        setMenuItemTintedIcon(7, R.drawable.p7_ico_slideshow, tint)
    }

    /**
     * Skips ids that the menu lacks. The drawable is tinted before it is set on the item.
     */
    private fun setMenuItemTintedIcon(menuItem: Int, res: Int, tint: ColorStateList) {
        if (menuController()?.hasItem(menuItem) != true) return
        ResourcesCompat.getDrawable(context.resources, res, null)?.let {
            DrawableCompat.setTintList(it, tint)
            menuController()?.findMenuItem(menuItem)?.setIcon(it)
        }
    }

    fun isOptionsEnabled(): Boolean {
        return if (menuController() != null) {
            menuController()!!.isOptionsVisible()
        } else {
            false
        }
    }

    /**
     * Protect status 0 with an existing but unwritable file counts as read-only, except on the
     * emulator. Otherwise the extension decides. If password editing is allowed for it, the
     * document is read-only until the password is verified. If not, it is read-only when bit 4 or
     * 0x20 is set: 0x24 or 0x20 gives true, 0x01 false.
     */
    private val isReadOnly: Boolean
        get() {
            val property = EngineBase.getInstance().getBwpProtectStatus()
            if (property == 0) {
                val file = LocalFile(mDocViewInfo?.getFilePath())
                if (file.exists() && !file.canWrite()) {
                    return !FeatureConfig.isEmulator()
                }
            }
            var pwdType: String? = null
            if (mDocViewInfo?.getFilePath() != null) {
                // Takes everything after the last dot. For example, "a.b.docx" gives "docx". A
                // path with no dot gives 0 here, so the whole path is used.
                val extpos = mDocViewInfo?.getFilePath()?.lastIndexOf(".")!! + 1
                if (mDocViewInfo?.getFilePath() != null) pwdType = mDocViewInfo?.getFilePath()?.substring(extpos)
            }
            return if (FeatureConfig.canEditWithPassword(pwdType)) {
                !PasswordDialog.isPasswordVerified()
            } else {
                (property and 4) == 4 || (property and 0x20) == 0x20
            }
        }

    /**
     * Sets the icon, then recolours the whole title with one span from 0 to its length. Ids
     * missing from the menu are skipped.
     */
    fun setMenuItemIcon(menuId: Int, iconRes: Int) {
        if (menuController() != null && menuController()?.hasItem(menuId) == true) {
            menuController()?.findMenuItem(menuId)
                ?.setIcon(iconRes)
            val item = menuController()?.findMenuItem(menuId)
            val itemTitle = SpannableString(item?.title.toString())
            itemTitle.setSpan(
                ForegroundColorSpan(
                    context.resources.getColor(
                        R.color.bookmark_edit_text,
                        null
                    )
                ), 0, itemTitle.length, 0
            )
            item?.title = itemTitle
        }
    }

    /**
     * Clears the find panel's popup before dropping the panel, and drops the TTS controller too.
     */
    fun release() {
        mFindReplaceBar?.clearOptionPopup()
        mFindReplaceBar = null
        mTtsControl = null
    }

    /**
     * Builds the controller from views bound in setup, so setup must run first. Most other methods
     * do nothing until this has run. Overflow icons are shown through MenuBuilder, and any failure
     * there is only logged.
     */
    @SuppressLint("RestrictedApi")
    open fun createMenu(menu: Menu, inflater: MenuInflater) {
        if (menu is MenuBuilder) {
            try {
                (menu as MenuBuilder).setOptionalIconsVisible(true)
            } catch (e: Exception) {
                CMLog.trace(e.stackTrace)
            }
        }
        val controller = ToolbarMenuController(
            context,
            toolbar(),
            mReplaceToolbar,
            mTitleLayout,
            mDocViewInfo
        )
        setMenuController(controller)
        menuController()?.resetMenu(context, mNavigationView?.menu)
    }

    /**
     * Selected items take the view colour and other enabled items the edit colour, because the
     * selected row is matched first.
     */
    private fun applyViewToolbarTint() {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            context.getColor(R.color.actionbar_item_view),
            context.getColor(R.color.actionbar_item_edit)
        )
        val tint = ColorStateList(states, colors)
        toolbar()?.overflowIcon?.setTintList(tint)
        mDivider?.setBackgroundColor(
            context.resources.getColor(
                R.color.actionbar_divider,
                null
            )
        )
    }

    /**
     * On tablets the title gets a 40-pixel start margin; this requires ConstraintLayout params.
     * The ribbon button's arrow is a copied, mutated drawable, so tinting it leaves other uses of
     * the resource unchanged. A click sends event 2 to the listener.
     */
    private fun setupTabletTitle() {
        if (Utils.isTablet(context)) {
            val params = mTitle?.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = 40
            mTitle?.layoutParams = params
        }
        mMenuButton?.visibility = View.VISIBLE
        val downIcon =
            ResourcesCompat.getDrawable(context.resources, R.drawable.p7_ico_line_arrow_down, null)!!.constantState!!.newDrawable().mutate()
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            context.getColor(R.color.actionbar_item_view),
            context.getColor(R.color.actionbar_item_edit)
        )
        downIcon.setTintList(ColorStateList(states, colors))
        mMenuButton?.setImageDrawable(downIcon)
        mMenuButton?.setOnClickListener {
            listener()?.onActionBarEvent(2)
        }

    }

    /**
     * Sets the drawer background, and item text colours for the enabled and disabled states.
     */
    private fun applyNavigationTint() {
        mNavigationView?.setBackgroundColor(
            context.resources.getColor(
                R.color.common_popover_bg,
                null
            )
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            context.getColor(R.color.bookmark_edit_text),
            context.getColor(R.color.bookmark_edit_text_disabled)
        )
        val tint = ColorStateList(states, colors)
        mNavigationView?.setItemTextColor(tint)
    }

    /**
     * On phones the title layout is also made visible.
     */
    private fun applyTitleStyle() {
        mTitle?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
        if (Utils.isPhone(context)) {
            mTitleLayout?.setVisibility(View.VISIBLE)
        }
    }


    /**
     * One-shot: the next consumeBackEvent consumes it.
     */
    fun markDrawerIgnored() {
        m_IsIgnoreDrawer = true
    }

    fun clearActionBar() {
        if (menuController() != null) {
            menuController()?.resetTitle()
        }
    }

    fun updateMenuItems() {
        menuController()?.updateLeftMenuState(context, mNavigationView?.menu)
    }

    /**
     * Order: navigation tint, then theme and toolbar icons, then ribbon icons, and the find
     * panel's icons last.
     */
    fun refreshActionBarIcons() {
        applyNavigationTint()
        updateActionBar()
        applyRibbonIcons()
        applyReplaceBarIcons()
    }

    /**
     * The theme is applied first, then the per-item icons and tints, then the tablet title and
     * ribbon button.
     */
    fun updateActionBar() {
        applyMenuTheme(context, menu())
        menuController()?.applyTheme(context)
        applyReadIcons()
        applyEditIcons()
        applyViewToolbarTint()
        setupTabletTitle()
    }

    /**
     * Does nothing until the find panel exists, and requires it to be a FindReplacePanel. Items
     * 33, 35 and 39 get the gray view tint; 34 and 36 get the edit tint.
     */
    private fun applyReplaceBarIcons() {
        if (mFindReplaceBar != null) {
            mFindReplaceBar?.let {
                (it as FindReplacePanel).clearEditFocus()
                it.applyThemeColors()
            }
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            var colors = intArrayOf(
                context.getColor(R.color.actionbar_item_view),
                context.getColor(R.color.actionbar_item_view_disable)
            )
            val grayTint = ColorStateList(states, colors)

            setMenuItemTintedIcon(33, R.drawable.p7_ico_line_arrow_left_gray, grayTint)
            setMenuItemTintedIcon(35, R.drawable.p7_ico_line_arrow_right_gray, grayTint)
            setMenuItemTintedIcon(39, R.drawable.p7_ico_setting_gray, grayTint)

            colors = intArrayOf(
                context.getColor(R.color.actionbar_item_edit),
                context.getColor(R.color.actionbar_item_edit_disable)
            )
            val greenTint = ColorStateList(states, colors)

            setMenuItemTintedIcon(34, R.drawable.p7_ico_line_arrow_left, greenTint)
            setMenuItemTintedIcon(36, R.drawable.p7_ico_line_arrow_right, greenTint)
        }
    }

    /**
     * setMenuItemIcon skips ids that the menu lacks, so only the ribbon items that are present
     * change.
     */
    private fun applyRibbonIcons() {
        setMenuItemIcon(258, R.drawable.ribbon_big_ico_draw)
        setMenuItemIcon(259, R.drawable.ribbon_big_ico_showink)
        setMenuItemIcon(260, R.drawable.ribbon_big_ico_draw)
        setMenuItemIcon(261, R.drawable.ribbon_big_ico_pdf_annotationview)
        setMenuItemIcon(263, R.drawable.ribbon_big_ico_calculate_now)
        setMenuItemIcon(264, R.drawable.ribbon_big_ico_screenshot)
        setMenuItemIcon(149, R.drawable.ribbon_big_ico_slidenote)
        setMenuItemIcon(150, R.drawable.ribbon_big_ico_movepage)
        setMenuItemIcon(151, R.drawable.ribbon_big_ico_freeze)
        setMenuItemIcon(152, R.drawable.ribbon_big_ico_gotocell)

    }

}
