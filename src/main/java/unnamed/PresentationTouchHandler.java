/*
 * Turns gestures on the presentation view into pointer drawing or engine touch events, and opens
 * hyperlinks on a confirmed single tap. The constructor builds a SlideGestureDetector with this
 * object as its callback and installs it as the view's touch listener, so every callback below
 * comes from that detector. The mode field picks the route: 2 sends down, scroll and up events to
 * the pointer view, and any other value sends them to the engine as a down, move, up sequence.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.document.pdf.PdfPresentationActivity;
import com.privenex.document.slide.SlideGestureDetector;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

/**
 * Handles touch events in the slide show view and draws the pointer on the slide.
 */
public class PresentationTouchHandler implements SlideGestureDetector.GestureCallback {
	public PdfPresentationActivity activity;
	// 2 sends touches to the pointer view, other modes send them to the engine
	public int mode = 0;
	public PointerDrawView pointerView;
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public PresentationTouchHandler(PdfPresentationActivity activity, View eventView, PointerDrawView pointerView){
		SlideGestureDetector gestureDetector = new SlideGestureDetector(activity, this, false);
		this.pointerView = pointerView;
		eventView.setOnTouchListener(gestureDetector);
		this.activity = activity;
	}
	
    /**
     * Shows a not-installed toast when nothing resolves the intent. Otherwise it starts the intent
     * through a system chooser, or directly when Utils reports a managed profile, and turns an
     * ActivityNotFoundException into an error toast.
     */
    public final void startExternalIntent(Intent intent) {		
		if ( IntentHelper.canResolve(activity.getApplicationContext(), intent) == false) {
			ToastHelper.showToast(activity, R.string.toast_not_installed);
		} else {
			Intent chooser = Intent.createChooser(intent, null);
			Intent realIntent = Utils.isManagedProfile(activity) ? intent : chooser;
			try {
				activity.startActivity(realIntent);
			} catch (ActivityNotFoundException exception) {
				CMLog.trace(exception.getStackTrace());
				ToastHelper.showToast(activity, R.string.fm_err_unknown);
			}
		}
    }
	
	/**
	 * Action code 0 starts a touch for the engine. Coordinates are truncated to int and the event
	 * time is cast to 32 bits.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		if (this.mode == 2) {
			pointerView.handleTouch(event);
		}
		else {
			int pressure = Utils.getPressure(event, -1);
			com.privenex.office.evengine.EngineBase.getInterface().sendTouchEvent(0, (int)event.getX(), (int)event.getY(), 1, (int)event.getEventTime(), pressure);
			// Mode 9 also switches the activity to slide mode 1, after the event has been sent.
			if (mode == 9) {
				activity.setSlideMode(1);
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Each early return below leaves the pending flag set; it is cleared only after a link has
		// been handed off, opened or rejected with a toast.
		if(activity.isHyperLinkPending() == false)
			return false;

		String infoUrl = activity.getHyperLinkUrl();

		if ( TextUtils.isEmpty(infoUrl) == true) {
			return false;
		}
		if (!FeatureConfig.allowsHyperlink()) {
			return false;
		}
		if (FeatureConfig.hasHyperLink()) {
			InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo(infoUrl);
		} else {
			// Scheme checks run on a lowercased copy, so a capitalized HTTPS still matches. Under
			// the AirWatch setting, any string containing :// is opened as a view intent.
			String lowerUrl = infoUrl.toLowerCase();
			final boolean startsWithHttp = lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://");
			final boolean isSecureAndContainsScheme = FeatureConfig.isAirWatchSecure() && lowerUrl.contains("://");
			if (startsWithHttp || isSecureAndContainsScheme) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(infoUrl));
				startExternalIntent(intent);
			} else if (infoUrl.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(infoUrl));
				startExternalIntent(intent);
			} else {
				ToastHelper.showToast(activity, R.string.dm_incorrect_hyperlink);
			}
		}
		activity.setHyperLinkPending(false);
		return false;
	}
	
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Only e2, the current event, is used; the engine receives action code 1 as a move to its
		// position.
		if (mode == 2) { pointerView.handleTouch(e2); return false; }

		int pressure = Utils.getPressure(e2, -1);	
		com.privenex.office.evengine.EngineBase.getInterface().sendTouchEvent(1, (int)e2.getX(), (int)e2.getY(), 1, (int)e2.getEventTime(), pressure);
						
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Action code 2 ends the touch. Eraser state is refreshed after every lift, in either mode.
	 */
	@Override
	public boolean onUp(MotionEvent event) {
		if (mode == 2) {
			pointerView.handleTouch(event);
		}
		else {
			int pressure = Utils.getPressure(event, -1);

			com.privenex.office.evengine.EngineBase.getInterface().sendTouchEvent(2, (int)event.getX(), (int)event.getY(), 2, (int)event.getEventTime(), pressure);
		}
		activity.updateEraserState();
		
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

}
