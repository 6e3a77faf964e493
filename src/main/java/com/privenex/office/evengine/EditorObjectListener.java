/*
 * Receives editor object events. Reset, focus, commit, cancel and text-change callbacks have empty
 * defaults, so implementers may ignore them. The name, position, rectangle, point, selection,
 * state, layer and mode callbacks must be implemented.
 */
package com.privenex.office.evengine;

/**
 * @brief   Editor 객체에서 발생하는 Event를 수신하기 위한 Interface<br>
 */
public interface EditorObjectListener {
    default void onReset() {
    }
    default void onFocus() {
    }
    default void onCommit() {
    }
    default void onCancel() {
    }
    default void onTextChanged(int textMin, int textMax, int countAdded, String strAdded, String strRemoved, int textColor) {
    }
    void onNameChanged(int move, String stroke);
    void onPositionChanged(int type, int x, int y);
    void onRectChanged(int topX, int topY, int botX, int botY);
    void onPointsChanged(EV.EDITOR_OBJECT_POINTARRAY point);
    void onSelectionChanged(int selectionFlag);
    void onStateChanged(int state);
    void onLayerChanged(int order);
    void onModeChanged(int modify);
}
