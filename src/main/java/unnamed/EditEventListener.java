/*
 * Callback contract for editor events covering position, sheet, name and range changes and
 * dismissal, on top of EditorObjectListener.
 */
package unnamed;

import com.privenex.office.evengine.EditorObjectListener;

public interface EditEventListener extends EditorObjectListener {
	public void onPositionChanged(int type);
	public void onDismiss();
	public void onSheetChanged(int type);
	public void onNameChanged2(int type, String name);
	public void onRangeChanged(boolean valid, int a, int b, int textLength);
}
