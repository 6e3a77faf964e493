/*
 * Specializes DocActionBar for the document drawer screen. It adds a handler message after the
 * menu is built, a common theme after setup, a gate on edit-mode changes and handling for a
 * TTS-mode command.
 */
package unnamed

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView

class DocumentDrawerDelegate(context: Context) : DocActionBar(context) {
    override fun createMenu(menu: Menu, inflater: MenuInflater) {
        super.createMenu(menu, inflater)
        // Message 1 is sent only if a handler exists, and only after the base class has built the
        // menu.
        getHandler()?.sendEmptyMessage(1)
    }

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
        // The theme is applied after the base setup, so it works on views that setup has already
        // attached.
        applyTheme(context, AppTypeResolver.AppType.eCOMMON)
    }

    override fun onMenuItemClick(menuItem: MenuItem) {
        when (menuItem.itemId) {
        }
        super.onMenuItemClick(menuItem)
    }

    override fun setEditModeUi(editMode: Boolean) {
        val controller = menuController()
        // When a menu controller exists and reports undo/redo disabled, the whole change is
        // skipped, including the base call and event 17.
        if (controller != null && !controller.areUndoRedoEnabled())
            return
        super.setEditModeUi(editMode)
        listener()?.onActionBarEvent(17)
    }

    override fun onCommand(cmd: DocCommand, vararg args: Any?) {
        when (cmd) {
            DocCommand.CHANGE_ACTIONBAR -> {
                // args[0] must be an Int; a missing or non-Int argument throws.
                val mode = args[0] as Int
                changeTtsMode(mode)
            }
            else -> super.onCommand(cmd, *args)
        }
    }

    override fun changeTtsMode(mode: Int) {
        // A pending back event is handled through onBackPressed before the base class switches the
        // mode.
        if (consumeBackEvent()) {
            onBackPressed()
        }
        super.changeTtsMode(mode)
    }
}
