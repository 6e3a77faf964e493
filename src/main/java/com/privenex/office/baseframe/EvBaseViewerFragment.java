package com.privenex.office.baseframe;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.polariswidget.ribbon.DocumentRibbon;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import unnamed.DocumentRegistry;
import unnamed.EventCallback;
import unnamed.ViewListener;

/**
 * The document screen over the engine: it lays out the surface (main_viewer), opens the launcher's
 * file through the engine once the surface has its size, and shows the page the engine draws into the
 * surface's bitmap. Closing the screen closes the document in the engine.
 */
public abstract class EvBaseViewerFragment extends DocumentFragment
        implements EventCallback, ViewListener, OfficeRootFrameLayout.OnDispatchTouchEventListener {

    protected View mView;
    protected EvBaseView mSurfaceView;
    protected DocumentRibbon mRibbon;
    protected final Handler mDocHandler = new Handler(Looper.getMainLooper());
    // the engine's editor listener: the document functions (DocViewFunction) once a screen makes them
    protected EditorObjectListener mDocFunction;
    private boolean viewMode = true;
    // the engine was asked to open the file
    private boolean opened;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_viewer, container, false);
        ((OfficeRootFrameLayout) view).setOnDispatchTouchEvent(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateBase();
        onCreateExtension();
        setEngineListener();
        mSurfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right > left && bottom > top) {
                    v.removeOnLayoutChangeListener(this);
                    onSurfaceReady(right - left, bottom - top);
                }
            }
        });
    }

    /** Finds the surface; the screens add their parts in onCreateBaseExt. */
    public void onCreateBase() {
        mView = mSurfaceView = (EvBaseView) findViewById(R.id.EvBaseView);
        mRibbon = DocumentRibbon.create(requireContext(), findViewById(R.id.ribbonPanel), this, getClass().getSimpleName());
        onCreateBaseExt();
    }

    public void onCreateBaseExt() {
    }

    /** The screen's parts around the document (action bar, menus), made after the surface. */
    public void onCreateExtension() {
    }

    public void setEngineListener() {
        EngineBase.getInstance().setViewListener(this, this, mDocFunction);
    }

    public void setEngineClearListener() {
        EngineBase.getInstance().releaseEngineListeners();
    }

    /** After a command the ribbon shows again what can run and the values now. */
    @Override
    public void onCommand(String id, Bundle args) {
        super.onCommand(id, args);
        if (mRibbon != null)
            mRibbon.updateState();
    }

    /** The surface has its size: the engine opens the document at that size. */
    public void onSurfaceReady(int width, int height) {
        opened = true;
        DocumentRegistry.getInstance().add(this);
        Configuration config = getResources().getConfiguration();
        int landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        EngineBase.getInstance().open(launchParams.fileName, width, height, 0, Utils.getLocaleType(config), landscape,
                requireContext().getCacheDir().getPath(), null, FeatureConfig.hasSecureFileObject(), 0);
    }

    public EvBaseView getScreenView() {
        return mSurfaceView;
    }

    @Override
    public boolean isViewMode() {
        return viewMode;
    }

    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config, boolean isSingleBitmap) {
        return mSurfaceView.getBitmap(width, height, config);
    }

    @Override
    public void onDrawBitmap(int guiEvent, int param1, int param2, int param3, int[] data) {
        mSurfaceView.drawBitmap();
    }

    /** The engine has loaded the document and drawn its first page. */
    @Override
    public void OnLoadComplete(int bFirst) {
        onSyncEngineBitmap();
    }

    /** Shows what the engine has drawn. */
    public void onSyncEngineBitmap() {
        mSurfaceView.drawBitmap();
    }

    /** The engine's strings are the app's string resources. */
    @Override
    public String onGetResStringID(int id) {
        try {
            return getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Any touch on the screen is a user interaction the host wants to know of. */
    @Override
    public void onDispatchTouchEvent(MotionEvent event) {
        FeatureConfig.notifyUserInteraction();
    }

    @Override
    public void onDestroy() {
        if (opened) {
            EngineBase.getInstance().close();
            EngineBase.getInstance().DeleteOpenedFileList(launchParams.fileName);
            DocumentRegistry.getInstance().remove(this);
        }
        super.onDestroy();
    }
}
