/*
 * Shows an embedded document read-only: it reports view mode, never asks to save, offers no inline
 * menu and hides the ribbon panel. The engine is initialized before the viewer layout is inflated.
 * The fragment and its view function are registered as engine listeners. After each engine bitmap
 * sync, view mode is set again, and back navigation simply finishes.
 */
package com.privenex.office.ole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import unnamed.DocActionBar;
import unnamed.DocViewFunction;
import unnamed.EventCallback;
import unnamed.InlineMenuPopup;
import unnamed.ViewListener;

public class OleViewerFragment extends EvBaseViewerFragment {

    @Override
    public boolean isViewMode() {
        return true;
    }

    @Override
    public boolean shouldSave() {
        return false;
    }

    @Override
    public void onCreateBase() {
        // mView and mSurfaceView both refer to the same EvBaseView.
        mView = mSurfaceView = (EvBaseView) findViewById(R.id.EvBaseView);
        // no ribbon here: its panel leaves the page the room
        findViewById(R.id.ribbonPanel).setVisibility(View.GONE);
        onCreateBaseExt();
        // the gestures come with the action bar (setMainActionBar), as every screen's do
        mDocFunction = mDocViewFunction = new DocViewFunction(this);
    }

    @Override
    public void onCreateExtension() {
        setMainActionBar(new DocActionBar(requireContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // If the parent setup throws InitException, the trace is logged and the screen finishes,
        // so the action bar icons are never refreshed.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (DocumentFragment.InitException e) {
            CMLog.trace(e.getStackTrace());
            finish();
            return;
        }

        if (getMainActionBar() != null)
            getMainActionBar().refreshActionBarIcons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EngineBase.initialize(getApplicationContext());

        View view = inflater.inflate(R.layout.main_viewer, container, false);

        // The root must be an OfficeRootFrameLayout because touch dispatch is routed through it to
        // this fragment; any other root fails at once.
        if (!(view instanceof OfficeRootFrameLayout))
            throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");

        ((OfficeRootFrameLayout) view).setOnDispatchTouchEvent(this);

        // On tablets the drawer is locked closed, so it cannot be opened by a swipe.
        if (Utils.isTablet(getApplicationContext())) {
            DrawerLayout drawer = (DrawerLayout) view.findViewById(R.id.main_drawer);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        return view;
    }

    @Override
    public void onSyncEngineBitmap() {
        super.onSyncEngineBitmap();
        // Posted to the document handler, so setViewMode runs after the parent sync has returned.
        mDocHandler.post(new Runnable() {
            @Override
            public void run() {
                setViewMode(true);
            }
        });
    }

    @Override
    public InlineMenuPopup getInlineMenu() {
        return null;
    }

    @Override
    public void setEngineClearListener() {
        // Passing nulls detaches everything from the engine singleton. setEngineListener registers
        // them again: the fragment as view listener and event callback, and mDocFunction as
        // editor-object listener.
        EngineBase.getInstance().setViewListener((ViewListener) null, (EventCallback) null, (EditorObjectListener) null);
    }

    @Override
    public void setEngineListener() {
        EngineBase.getInstance().setViewListener(this, this, mDocFunction);
    }

    @Override
    public void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the parent back handling.
        finish();
    }
}
