package unnamed;

/**
 * Told by the document view's gesture and key handlers what happened (a message code and its values),
 * for the screen to react: 3 a touch down, 5 and 12 a size change, 14 a double tap while a popup waits,
 * 48 F5, 65 a hyperlink tapped (its address), 70-74 sheet size, a stylus motion, a stylus hover, a long press.
 */
public interface GestureCallback {
    boolean onActivityMsgProc(int msg, int param1, int param2, int param3, int param4, Object obj);
}
