/*
 * Floating menu for table editing with four side buttons and a center button that flips between
 * insert and delete modes. In insert mode each side adds a column or row on that side. In delete
 * mode left and right delete the row, top and bottom delete the column, and the right and bottom
 * buttons are hidden. Screen-view table guides show only in delete mode. The popup closes three
 * seconds after it is shown or last refreshed, and after any edit.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.branovex.R;

public class TableMenuPopup extends PopupWindow implements View.OnClickListener {
	public enum  TableAction { INSERT_TOP, INSERT_BOTTOM, INSERT_LEFT, INSERT_RIGHT, DELETE_ROW, DELETE_COLUMN };
	
	public final Context context;
	public final Handler handler = new Handler();
	/**
	 * Created lazily and reused, so removeCallbacks can cancel the one pending dismissal.
	 */
	public Runnable hideRunnable = null;

	public EvBaseView screenView;
	
	/**
	 * True shows insert actions and false shows delete actions; only the center button flips it.
	 */
	public boolean insertMode;
	
	public ImageButton leftButton;
	public ImageButton topButton;
	public ImageButton rightButton;
	public ImageButton bottomButton;
	public ImageButton centerButton;

	public TableMenuPopup(EvBaseViewerFragment base) {
		super(base.getActivity());		
		
		this.context = base.getContext();
		this.screenView = base.getScreenView();
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.touch_table_menu, null);	
		setContentView(layout);
		
		// Starts in insert mode with guides off, which matches what updateButtons would set.
		// Button images still come from the layout until refresh runs.
		insertMode = true;
		screenView.setTableGuides(false);
		
		// views
		leftButton = (ImageButton)layout.findViewById(R.id.left);
		topButton = (ImageButton)layout.findViewById(R.id.top);
		rightButton = (ImageButton)layout.findViewById(R.id.right);
		bottomButton = (ImageButton)layout.findViewById(R.id.bottom);
		centerButton = (ImageButton)layout.findViewById(R.id.center);
		
		leftButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);

		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(null);
	}
	
	public void refresh() {
		refreshMenu();
	}
	
	// First argument: 2 inserts, 1 deletes; second argument: the side or the row/column
	public void applyTableAction(TableAction action) {
		// Maps each action to DocumentSettings.editTable. Insert uses side codes left 0, right 1,
		// top 2 and bottom 3; delete uses row 0 and column 1. For example, INSERT_BOTTOM becomes
		// editTable(2, 3).
		switch (action) {
		case DELETE_COLUMN:
			DocumentSettings.getInstance().editTable(1, 1);
			break;
		case DELETE_ROW:
			DocumentSettings.getInstance().editTable(1, 0);
			break;
		case INSERT_RIGHT:
			DocumentSettings.getInstance().editTable(2, 1);
			break;
		case INSERT_BOTTOM:
			DocumentSettings.getInstance().editTable(2, 3);
			break;
		case INSERT_TOP:
			DocumentSettings.getInstance().editTable(2, 2);
			break;
		case INSERT_LEFT:
			DocumentSettings.getInstance().editTable(2, 0);
			break;
		}
		dismiss();
	}
	
	/**
	 * Each call restarts the 3000 ms timer. Removing the callback first keeps at most one
	 * dismissal pending, so a refresh 2.5 s after showing moves the close to 5.5 s.
	 */
	public final void scheduleAutoDismiss() {
		if (hideRunnable == null) { 
			hideRunnable = new Runnable() {
				public void run() { dismiss(); }
			};
		}
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 3000L);
	}
	
	public void updateButtons() {
		screenView.setTableGuides(!insertMode);
		
		leftButton.setImageResource(insertMode? R.drawable.p7_touch_table_insert_column_left_selector : R.drawable.p7_touch_table_delete_cell_row_selector);
		topButton.setImageResource(insertMode? R.drawable.p7_touch_table_insert_column_top_selector : R.drawable.p7_touch_table_delete_cell_column_selector);

        leftButton.setContentDescription(context.getString(insertMode? R.string.ribbon_table_insert_column_left : R.string.ribbon_table_delete_row));
        topButton.setContentDescription(context.getString(insertMode? R.string.ribbon_table_insert_row_up : R.string.ribbon_table_delete_column));

		// INVISIBLE rather than GONE keeps their space, so the remaining buttons stay in place in
		// delete mode.
		rightButton.setVisibility(insertMode? View.VISIBLE : View.INVISIBLE);
		bottomButton.setVisibility(insertMode? View.VISIBLE : View.INVISIBLE);
		
		centerButton.setImageResource(insertMode? R.drawable.p7_touch_table_center_minus_selector : R.drawable.p7_touch_table_center_plus_selector);
		centerButton.setContentDescription(context.getString(insertMode? R.string.ribbon_table_delete : R.string.dm_table_insert));
		
	}

	/**
	 * Reapplies the mode to the buttons, lets PopupWindow.update apply the change, and restarts
	 * the auto-dismiss timer.
	 */
	public final void refreshMenu() {
		updateButtons();
		update();
		scheduleAutoDismiss();
	}
	
	@Override
	public void dismiss() {		
		screenView.setTableGuides(false);
		super.dismiss();
		// Removing the runnable stops a pending timer from calling dismiss again later.
		if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);
	}
	
	@Override
	public void onClick(View v) {
		TableAction action = null;
		int id = v.getId();
		// Side buttons pick an action by mode. The center button only toggles the mode and redraws
		// without editing, and unknown ids are ignored, so action is never null when applied.
		if (id == R.id.left) {
			action = insertMode? TableAction.INSERT_LEFT : TableAction.DELETE_ROW;
		} else if (id == R.id.right) {
			action = insertMode? TableAction.INSERT_RIGHT : TableAction.DELETE_ROW;
		} else if (id == R.id.top) {
			action = insertMode? TableAction.INSERT_TOP : TableAction.DELETE_COLUMN;
		} else if (id == R.id.bottom) {
			action = insertMode? TableAction.INSERT_BOTTOM : TableAction.DELETE_COLUMN;
		} else if (id == R.id.center) {
			insertMode = !insertMode;
			refreshMenu();
			return;
		} else {
			return;
		}
		applyTableAction(action);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		View contentView = getContentView();
		// MeasureSpec.UNSPECIFIED is 0, which as a full spec means size 0 with no constraint, so
		// the content reports its natural size.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		// Centers the popup on (x, y): a 120 by 80 content view shown at (300, 400) is placed at
		// (240, 360).
		super.showAtLocation(parent, gravity, x - width/2, y - height/2);
		scheduleAutoDismiss();
	}
}
