/*
 * Adapts the shared document action bar for slide viewing. Setup applies the slide theme after the
 * base setup, and the edit-mode UI is gated by a single disabled flag of the document info.
 */
package unnamed

import android.content.Context

import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView

/**
 *  slide view mode actionbar controller
 *
 */
class SlideModeDocViewController(context: Context) : DocActionBar(context) {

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
            AppTypeResolver.AppType.eSlide
        )

    }

    override fun canEdit(isDisplayWarning: Boolean): Boolean {
        // Unlike the sheet variant, isDisplayWarning is ignored: the result depends only on the
        // disabled flag, and the info object must implement DocEditInfo.
        return !(getDocViewInfo() as DocEditInfo).isEditDisabled()
    }

    override fun setEditModeUi(isEditMode: Boolean) {
        var isEditMode = isEditMode

        // Disabled undo/redo on the menu controller leaves the UI untouched.
        if (menuController != null && !menuController!!.areUndoRedoEnabled())
            return

        // A disabled document strips the undo/redo items and forces the base class into view mode
        // even when edit mode was requested.
        if (!canEdit(isEditMode)) {
            if (menuController != null)
                menuController!!.removeUndoRedoItems()

            isEditMode = false
        }

        super.setEditModeUi(isEditMode)
    }

}
