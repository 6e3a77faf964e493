/*
 * Adds a sheet tab bar to the read-only OLE viewer. The bar is created and shown when a document
 * is new or has finished opening, and it is released when the fragment is destroyed. For certain
 * bitmap handles the drawing is also reset and the engine screen is resized.
 */
package com.privenex.office.ole;

import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

import unnamed.DocumentEvent;
import unnamed.SheetTabBar;

public class OleSheetViewerFragment extends OleViewerFragment {

    private SheetTabBar mSheetTabBar = null;

    /**
     * init
     */
    private void initSheetBar() {
        // The bar is built once; later new or open events only make the existing bar visible
        // again.
        if (mSheetTabBar == null) {
            mSheetTabBar = new SheetTabBar(this);
        }
        mSheetTabBar.setVisible(true);
    }

    @Override
    public void onActivityEvent(DocumentEvent event, int param, int param2, int x, int y, Object... args) {
        switch (event) {
            // These two events are consumed here and not passed to the parent; every other event
            // goes to the parent handler.
            case ON_NEW_DOCUMENT:
            case ON_OPEN_COMPLETE:
                initSheetBar();
                break;

            default:
                super.onActivityEvent(event, param, param2, x, y, args);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mSheetTabBar != null)
            mSheetTabBar.release();
        super.onDestroy();
    }

    @Override
    public void onDrawBitmap(int mHandle, int width, int height, int unused, int[] pixel) {
        // For handles 2, 3 and 261 the drawing is reset and the engine screen is set to the
        // surface size, with the status bar height added to the height. The resize is posted so it
        // runs after the view has been laid out. Every handle still ends in a draw.
        if ((mHandle == 2) || (mHandle == 3) || (mHandle == 261)) {
            mSurfaceView.resetDrawing();
            mSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    int statusBarHeight = Utils.getStatusBarHeight(getWindow());
                    EngineBase.getInstance().IChangeScreen(1, mSurfaceView.getWidth(), mSurfaceView.getHeight() + statusBarHeight, 0);
                }
            });
        }
        mSurfaceView.drawBitmap();
    }
}
