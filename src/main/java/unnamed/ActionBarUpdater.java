package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.branovex.R;

/**
 * The base of the document action bar: its toolbar in the app bar, the menu controller that fills
 * the toolbar's menu, the listener (the document screen) it reports to, the title, the document mode
 * and the orientation. The screen sends it what changed as DocCommands (update), which the action
 * bar handles in onCommand.
 */
public abstract class ActionBarUpdater {
    /** The document screen: told of the action bar's events by code (2 title button, 3 edit mode...). */
    public interface ActionBarListener {
        void onActionBarEvent(int event, Object... args);
    }

    protected final Context context;
    protected ToolbarMenuController menuController;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ActionBarListener listener;
    private String title;
    private int documentMode;
    private boolean landscape;

    public ActionBarUpdater(Context context) {
        this.context = context;
    }

    public abstract void onCommand(DocCommand cmd, Object... args);

    /** What the screen tells the action bar. */
    public void update(DocCommand cmd, Object... args) {
        onCommand(cmd, args);
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public Toolbar toolbar() {
        return toolbar;
    }

    public Menu menu() {
        return toolbar == null ? null : toolbar.getMenu();
    }

    public void setMenuController(ToolbarMenuController menuController) {
        this.menuController = menuController;
    }

    public ToolbarMenuController menuController() {
        return menuController;
    }

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }

    public ActionBarListener listener() {
        return listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    /** The document's mode: its AppType value (4 common, 2 sheet, 3 slide, 5 PDF, 9 image). */
    public void setDocumentMode(int documentMode) {
        this.documentMode = documentMode;
    }

    public int mode() {
        return documentMode;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /** The title's menu button, shown selected in view mode. */
    public View actionButton() {
        return appBarLayout == null ? null : appBarLayout.findViewById(R.id.main_title_Icon);
    }

    /** Whether the document may be edited now; the sheet and slide bars add their document's rules. */
    public boolean canEdit(boolean isDisplayWarning) {
        return true;
    }

    /** The app bar takes the action-bar colour of the document's kind. */
    public void applyTheme(Context context, AppTypeResolver.AppType appType) {
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(context.getColor(AppTypeResolver.getActionBarColor(appType)));
        }
    }

    /** The menu's overflow list takes the document screens' popup theme. */
    public void applyMenuTheme(Context context, Menu menu) {
        if (toolbar != null && menu != null) {
            toolbar.setPopupTheme(R.style.DocumentMenuPopupTheme);
        }
    }
}
