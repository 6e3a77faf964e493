package unnamed;

import android.content.Context;
import android.view.MenuItem;

import com.privenex.office.evengine.EngineBase;

/**
 * A sheet tool on the action bar (resize a table, pick a chart's data range, change a conditional
 * format's range): the toolbar shows the tool's bar (modes 6, 7, 8) until home or the bar's done
 * item ends the tool, which the engine then applies.
 */
public class SheetToolHandler {
    private final Context context;
    private final ToolbarMenuController menuController;
    private final SheetActionScope scope;

    public SheetToolHandler(Context context, ToolbarMenuController menuController, SheetActionScope scope,
                            DocViewFunction docViewFunction) {
        this.context = context;
        this.menuController = menuController;
        this.scope = scope;
        if (menuController != null) {
            menuController.changeMode(context, scope == SheetActionScope.SHEET_RESIZE_TABLE ? 6
                    : scope == SheetActionScope.SHEET_CHART_DATA_RANGE ? 7 : 8);
        }
    }

    /** Home or the bar's done item: the tool ends and the engine applies the range. */
    public void handleMenuItem(MenuItem item) {
        if (scope == SheetActionScope.SHEET_CHART_DATA_RANGE) {
            EngineBase.getInstance().endChartDataRange();
        }
        dismiss();
    }

    /** Back to the main bar. */
    public void dismiss() {
        if (menuController != null) {
            menuController.changeMode(context, ToolbarMenuController.MODE_WP);
        }
    }
}
