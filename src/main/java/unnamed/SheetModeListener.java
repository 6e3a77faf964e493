/*
 * Sheet listener that adds tab bar event delivery and three queries about the formula, function
 * and edit-field modes.
 */
package unnamed;

public interface SheetModeListener extends SheetBaseListener {
    // NOTE : 시트 공통 이벤트
    void onSheetTabBarEvent(SheetTabEvent event);

    boolean isFormulaSelection();
    boolean IsSheetFunctionMode();
    boolean IsSheetEditFieldMode();
}
