/*
 * Key handling for a viewer fragment on top of KeyEventHandler. A key down is ignored in TTS, FIND
 * and PAGE_MOVE modes, is offered next to the base class, and only if still unhandled is mapped by
 * its modifiers. With Shift alone or no modifier, F5 and the page keys are handled. Any
 * combination that includes Ctrl or Alt handles Up and Enter, which either talk to the engine or
 * move focus to the action bar. A key up without Shift or Ctrl ends an active selection, and an
 * Alt release moves focus to the action bar.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;

public class ViewerKeyHandler extends KeyEventHandler {
	public ViewerKeyHandler(ViewerViewBase h, EvBaseViewerFragment baseVF, View view) {
		super(h, baseVF, view, baseVF);

		this.viewerFragment = baseVF;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// These modes report the key as unhandled without consulting the base handler.
		switch(viewerFragment.getActionMode()){
			case TTS:
			case FIND:
				return result;
			case PAGE_MOVE:
				return result;
		}

		result = super.handleKeyDown(keyCode, event);
		if (result) {
			return result;
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int nState = event.getMetaState();
			// Starts from the event's meta state and sets the Ctrl and Shift on-bits when those
			// keys are down. Only the engine.sendKey call for Up uses this value.
			int nNewState = nState;

			if (event.isCtrlPressed())
				nNewState |= KeyEvent.META_CTRL_ON;
			if (event.isShiftPressed())
				nNewState |= KeyEvent.META_SHIFT_ON;

			if (!event.isAltPressed() && event.isShiftPressed() && !event.isCtrlPressed()) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_F5:
						// Shift+F5 and plain F5 both post the same message code 48 together with
						// the event.
						msgHandler.onActivityMsgProc( 48, 0, 0, 0, 0, event);
						result = true;
						break;

					default:
						break;
				}
			} else if (!event.isAltPressed() && !event.isShiftPressed() && !event.isCtrlPressed())
			{
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:

						if (viewerFragment instanceof SheetEditorFragment) {
							// On a sheet editor, a long press of Up from device 0 is left
							// unhandled. On any other fragment, plain Up is never handled here.
							if (event.getDeviceId() == 0 && event.isLongPress())
								break;
							PageControllerBase.getInstance().navigate(PageControllerBase.PageMove.PREV, 0);
							result = true;
							break;
						}

						break;

					case KeyEvent.KEYCODE_DPAD_DOWN:
						if (viewerFragment instanceof SheetEditorFragment) {
							PageControllerBase.getInstance().navigate(PageControllerBase.PageMove.NEXT, 0);
							result = true;
						}
						break;

					// The page keys navigate on every fragment type, unlike the arrow keys above.
					case KeyEvent.KEYCODE_PAGE_UP:
						PageControllerBase.getInstance().navigate(PageControllerBase.PageMove.PREV, 0);
						result = true;
						break;
					case KeyEvent.KEYCODE_PAGE_DOWN:
						PageControllerBase.getInstance().navigate(PageControllerBase.PageMove.NEXT, 0);
						result = true;
						break;

					case KeyEvent.KEYCODE_F5:
						msgHandler.onActivityMsgProc( 48, 0, 0, 0, 0, event);
						result = true;
						break;

					default:
						break;
				}

			} else {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
						// The checks run in order: a long press from device 0 first, then the
						// top-of-first-page check, then the doc-type-3 pass-through, then the
						// caret-at-start check. Only when none applies is the key sent to the
						// engine.
						if (event.getDeviceId() == 0 && event.isLongPress()) {
							viewerFragment.getMainActionBar().update(DocCommand.SET_ACTIONBAR_FOCUS,
									true);
							result = true;
							break;
						}

						// At a vertical scroll position of 0 or less on page 1, with no caret and
						// no object, focus leaves both the view and the engine and goes to the
						// action bar.
						if (engine.getScrollInfoEditor().nCurPosY <= 0
								&& engine.getCaretInfo().bCaret == 0
								&& engine.getObjectType() == 0
								&& engine.getConfig().nCurPage == 1) {

							targetView.requestLayout();
							targetView.clearFocus();
							engine.releaseFocus();
							viewerFragment.getMainActionBar().update(DocCommand.SET_ACTIONBAR_FOCUS,
									true);
							result = true;
							break;
						}

						// For doc type 3 with no caret and no object, the key is left unhandled
						// rather than sent to the engine.
						if (viewerFragment.getDocInfo().getDocType() == 3) {
							if (engine.getCaretInfo().bCaret == 0
									&& engine.getObjectType() == 0)
								break;
						}

						EV.CARET_POS caretPos;
						EV.CARET_INFO caretInfo;
						caretPos = engine.getCaretPos();
						caretInfo = engine.getCaretInfo();
						if (caretPos.nColPos == 0 && caretPos.nParaPos == 0
								&& engine.getConfig().nCurPage == 1 && caretInfo.bCaret == 1
								&& caretInfo.nFrameType != 5) {
							targetView.clearFocus();
							viewerFragment.getMainActionBar().update(DocCommand.SET_ACTIONBAR_FOCUS,
									true);
							result = true;
							break;
						}
						engine.sendKey(0, nNewState);
						refreshView(true, true);
						result = true;
						break;

					case KeyEvent.KEYCODE_ENTER:
						// In CROP mode the fragment must implement SheetBaseListener, or the cast
						// throws ClassCastException.
						if (viewerFragment.getActionMode() == ActionMode.CROP) {
							((SheetBaseListener) viewerFragment).setEndCropMode();
						}
						else {
							engine.sendKeyAction(0, 10, 0, 0);
							refreshView(true, true);
						}
						result = true;
						break;

					default:
						break;
				}
			}
		}

		return result;
	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		// Runs for every key up, before the Alt check, so an active selection returns to NORMAL on
		// any release made without Shift or Ctrl held.
		if(selectionTracker.isActive()){
			if( !(event.isShiftPressed() || event.isCtrlPressed()) ){
				viewerFragment.setActionMode(ActionMode.NORMAL);
			}
		}

		// A left or right Alt release without Meta hides the keyboard, moves focus to the action
		// bar and consumes the event.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT)
				&& !event.isMetaPressed()) {
			targetView.clearFocus();
			KeyboardUtil.hideKeyboard(viewerFragment.getApplicationContext(), targetView.getWindowToken());
			viewerFragment.getMainActionBar().update(DocCommand.SET_ACTIONBAR_FOCUS, true);
			return true;
		}

		return super.handleKeyUp(keyCode, event);
	}

	public EvBaseViewerFragment viewerFragment;
}
