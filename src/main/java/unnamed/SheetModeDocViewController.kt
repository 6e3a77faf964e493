/*
 * Adapts the shared document action bar for spreadsheet viewing. Setup applies the sheet theme
 * after the base setup, and edit permission is checked against several flags of the document info
 * before the edit-mode UI is shown. A single optional SheetToolHandler is shared state:
 * changeTtsMode creates one for a tool mode or dismisses it on mode 0, and onMenuItemClick
 * forwards view-mode and home clicks to it while it exists, dropping it after a home click. Undo
 * and redo availability are read from bits of the shared page controller's timestamp.
 */
package unnamed

import android.content.Context
import android.view.MenuItem

import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView

import com.privenex.branovex.R
import com.privenex.porting.FeatureConfig

/**
 *  sheet view mode actionbar controller
 *
 */
class SheetModeDocViewController(context: Context) : DocActionBar(context) {

    /**
     * The active sheet tool, or null when none is open; it is set by changeTtsMode and cleared on
     * mode 0 or after a home click.
     */
    private var sheetHandler: SheetToolHandler? = null

    override fun setup(
        view: AppBarLayout,
        navigationView: NavigationView,
        mainDrawerLayout: DrawerLayout,
        supportActionbar: ActionBarHost,
        docViewInfo: DocViewInfo,
        docViewFunction: DocViewFunction,
        listener: ActionBarUpdater.ActionBarListener
    ) {
        super.setup(
            view,
            navigationView,
            mainDrawerLayout,
            supportActionbar,
            docViewInfo,
            docViewFunction,
            listener
        )

        applyTheme(
            context,
            AppTypeResolver.AppType.eSheet
        )
    }

    override fun onMenuItemClick(menuItem: MenuItem) {
        when (menuItem.itemId) {
            // With no active tool, the view-mode home item is ignored rather than passed to the
            // base class.
            R.id.thinUI_viewModeHome -> if (sheetHandler != null) sheetHandler!!.handleMenuItem(menuItem)
            // Home first lets the active tool handle the click and then drops the tool, so the
            // next home click reaches the base class.
            android.R.id.home -> if (sheetHandler != null) {
                sheetHandler!!.handleMenuItem(menuItem)
                sheetHandler = null
            } else super.onMenuItemClick(menuItem)
            else -> super.onMenuItemClick(menuItem)
        }
    }

    override fun canEdit(isDisplayWarning: Boolean): Boolean {
        // Checks run in order: the block flag (skipped when FeatureConfig always allows), then
        // lock or restriction, then a pending edit warning when isDisplayWarning is true, and
        // finally the disabled flag; any hit returns false. The casts require the info object to
        // implement DocViewExtInfo and DocEditInfo.
        if (!FeatureConfig.isAlwaysAllowed() && (getDocViewInfo() as DocViewExtInfo).isEditBlocked())
            return false

        return if ((getDocViewInfo() as DocViewExtInfo).isEditLocked()
            || (getDocViewInfo() as DocViewExtInfo).isEditRestricted()
        ) false else if (getDocViewInfo() != null && getDocViewInfo()!!.needsEditWarning() && isDisplayWarning) false else !(getDocViewInfo() as DocEditInfo).isEditDisabled()
    }

    override fun setEditModeUi(isEditMode: Boolean) {
        var isEditMode = isEditMode

        // When undo/redo is disabled on the menu controller, the call returns without changing the
        // UI at all.
        if (menuController != null && !menuController!!.areUndoRedoEnabled())
            return

        // The requested mode doubles as isDisplayWarning, so a document with a pending warning
        // refuses edit mode; for example, setEditModeUi(true) removes the undo/redo items and
        // passes false to the base class.
        if (!canEdit(isEditMode)) {
            if (menuController != null)
                menuController!!.removeUndoRedoItems()

            isEditMode = false
        }

        super.setEditModeUi(isEditMode)
    }

    override fun onCommand(cmd: DocCommand, vararg args: Any?) {
        when (cmd) {
            // The first argument must be an Int, which is passed on as the mode.
            DocCommand.CHANGE_ACTIONBAR -> changeTtsMode(args[0] as Int)
            else -> super.onCommand(cmd, *args)
        }
    }

    // 0 closes the active sheet tool; 3, 4 and 5 open a tool for the matching scope
    override fun changeTtsMode(mode: Int) {
        when (mode) {
            0 -> if (sheetHandler != null) {
                sheetHandler!!.dismiss()
                sheetHandler = null
            }
            3 -> sheetHandler = SheetToolHandler(
                context,
                menuController,
                SheetActionScope.SHEET_RESIZE_TABLE,
                mDocViewFunction
            )
            4 -> sheetHandler = SheetToolHandler(
                context,
                menuController,
                SheetActionScope.SHEET_CHART_DATA_RANGE,
                mDocViewFunction
            )
            5 -> sheetHandler = SheetToolHandler(
                context,
                menuController,
                SheetActionScope.CF_SCOPE_CHANGE,
                mDocViewFunction
            )
            else -> super.changeTtsMode(mode)
        }
    }

    override fun hasUndo(): Boolean {
        // Bit 0x1 of the timestamp marks undo and bit 0x2 marks redo; for example, timestamp 3
        // enables both, while 2 enables only redo.
        return (PageControllerBase.getInstance().timestamp and 0x0001L) == 0x0001L
    }
    override fun hasRedo():Boolean {
        return (PageControllerBase.getInstance().timestamp and 0x0002L) == 0x0002L
    }
}
