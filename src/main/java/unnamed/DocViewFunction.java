/*
 * Connects one document screen to the shared document engine. It creates or reuses the engine's
 * interface handle, opens the file once the drawing surface reports its size, and turns engine
 * callbacks into fragment events, dialogs and toasts. Commands, action-bar menu ids and activity
 * results arrive through onEvent, handleCommand and onActionBarEvent, and are passed on to the
 * save, share, extra-action and editor controllers held here. Open failures are sorted by engine
 * state code into password prompts, reopen attempts or exit dialogs, and password answers come
 * back as request code 30 to reopen the file. Save completion arrives in onNameChanged, which may
 * copy the saved file into a user-chosen document tree before telling the save controller, a
 * waiting handler and an SDK callback. release() must come last, since many handlers use activity,
 * surfaceView and the controllers directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.common.progress.ProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.PointArrayNotifier;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polariswidget.ribbon.DocumentRibbon;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.ILoadFail;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.function.fileinfo.FileInfoDialogFragment;
import com.branovex.enterprise.function.password.PasswordDialog;
import com.branovex.enterprise.function.share.ShareDialog;
import com.branovex.enterprise.function.user.UserNameDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Arrays;

/**
 * Receives engine callbacks both as an editor-object listener and as an engine-event listener.
 * Every callback works on the fields set in the constructor, so one instance serves a single
 * fragment and its document.
 */
public class DocViewFunction implements EditorObjectListener, EngineEventListener {

    /**
     * Handler on the constructing thread's looper. Reopen attempts are posted here so they run
     * after the current engine callback or dialog click has returned.
     */
    public final Handler mainHandler = new Handler();
    // Controller
    public ExtraActionHandler extraHandler;
    public ActionBarUpdater actionBarUpdater;
    public PointArrayNotifier pointArrayHandler;
    public SaveController saveController;
    public ShareController shareController;


    /**
     * Created in createControllers and set to null by release. Every method here except release
     * checks it for null before use.
     */
    public EditorController editor;
    /**
     * Set only by the two multi-instance save events. onNameChanged sends it message 1 when the
     * save ends and then clears it, and release() removes any messages still queued on it.
     */
    public Handler saveHandler;

    // condition
    public boolean writeEncrypted = false;
    public DocumentFragment fragment;
    public Activity activity;
    public EvBaseView surfaceView;
    public DocViewInfo docInfo;
    public DocumentFragment.OnRectChangeListener pageListener;
    // 0: edit mode, 1: view mode
    public int editMode;
    /**
     * Shared singleton. While it reports a save in progress, onNameChanged only ends that save and
     * skips the normal save notifications.
     */
    public SaveStateManager autoSaveManager;

    /**
     * Order matters: the fragment must already have its activity, screen view and doc info, and
     * the engine handle is made before the controllers. The starting mode comes from the feature
     * config, and openDocument can still force view mode later.
     */
    public DocViewFunction(DocumentFragment caller) {
        fragment = caller;
        activity = caller.getActivity();
        surfaceView = fragment.getScreenView();
        docInfo = fragment.getDocInfo();

        if (FeatureConfig.opensEditMode()) {
            editMode = 0;
        } else {
            editMode = 1;
        }

        // Starts the load timing that onOpenDocumentWithSize and onOpenPasswordResult later mark
        // with markOpen.
        surfaceView.getFPS().markStart(System.currentTimeMillis());
        ensureEngineHandle();
        createControllers();

        autoSaveManager = SaveStateManager.getInstance();
    }

    // ===================================================================================================================
    // Initialize
    // ===================================================================================================================

    public void ensureEngineHandle() {
        // A handle of 0 means the engine has none. One is then made and kept on the engine
        // singleton for later instances until deleteEngineHandle sets it back to 0.
        if (EngineBase.getInstance().getInterfaceHandle() == 0) {
            EngineBase.getInstance().setInterfaceHandle(EngineBase.getInstance().newInterfaceHandle());
        }
    }

    /**
     * Only the editor and the save controller are made here. The share and extra handlers are
     * created later, on demand, by menu and result events.
     */
    public void createControllers() {
        editor = new EditorController(activity, docInfo);
        saveController = new DocSaver(fragment);
    }

    // ===================================================================================================================
    // Set
    // ===================================================================================================================

    public void setPageListener(DocumentFragment.OnRectChangeListener listener) {
        pageListener = listener;
    }

    /**
     * Rejects null, because onModeChanged and updateEncryptedActionBar call the updater directly.
     */
    public void setActionBarUpdater(ActionBarUpdater actionBarUpdate) {
        if (actionBarUpdate == null) {
            throw new IllegalArgumentException();
        }
        actionBarUpdater = actionBarUpdate;
    }

    /**
     * Rejects null, because onPointsChanged passes every point array straight to this handler.
     */
    public void setPointArrayHandler(PointArrayNotifier handler) {
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        pointArrayHandler = handler;
    }

    public void setSearchKeyword(String keyword) {
        if (editor != null) editor.setKeyword(keyword);
    }

    /**
     * Keeps the flag in docInfo and in this object in step. onStateChanged reads the field to
     * decide whether stored passwords are cleared.
     */
    public void setWriteEncrypted(boolean isWriteEncrypted) {
        docInfo.setWriteEncrypted(isWriteEncrypted);
        writeEncrypted = isWriteEncrypted;
    }

    // ===================================================================================================================
    // Get
    // ===================================================================================================================

    public long getEngineHandle() {
        return EngineBase.getInstance().getInterfaceHandle();
    }

    public String getEditorString() {
        if (editor == null) {
            return null;
        }

        return editor.getText();
    }

    public int getTrackChangeMode() {
        if (activity == null) {
            return 0;
        }

        // Returns 0 when there is no activity or when the key has never been stored.
        int nTrackChangeMode = SettingsStore.getInstance().getInt(activity, "key_word_track_change_mode", 0);
        return nTrackChangeMode;
    }

    public boolean isEditorActive() {
        return editor != null && editor.isActive();
    }

    public boolean canRedo() {
        return editor == null ? false : editor.canRedo();
    }

    public boolean isEditorBusy() {
        return editor != null && editor.isBusy();
    }

    public boolean isWriteEncrypted() {
        return writeEncrypted;
    }

    /**
     * True only while a share controller exists and reports that it is sharing. A share controller
     * is created only by menu id 5.
     */
    public boolean isShareReady() {
        return shareController != null && shareController.isSharing();
    }

    /**
     * True when the file path is a directory. Otherwise it is true only when a temp path exists
     * and is a directory; a null temp path gives false without checking the disk.
     */
    public boolean isDirectoryDocument() {
        return FileUtils.isDirectory(docInfo.getFilePath()) ? true : (docInfo.getTempPath() == null ? false : FileUtils.isDirectory(docInfo.getTempPath()));
    }

    public boolean isViewMode() {
        return editMode == 1;
    }

    /**
     * References are cleared first, then the editor is released. A pending extra handler is run
     * once more with no arguments before it is dropped, and queued save messages are removed so
     * that no save result reaches this released object.
     */
    public void release() {
        activity = null;
        surfaceView = null;
        actionBarUpdater = null;
        shareController = null;
        saveController = null;
        editor.release();
        editor = null;
        if (extraHandler != null) {
            extraHandler.handle();
            extraHandler = null;
        }

        if(saveHandler != null) {
            saveHandler.removeCallbacksAndMessages(null);
        }
    }


    //# Document Command
    //####################################################################################

    public void onDocumentCommand(DOC_COMMAND doc_command, Object... args) {
        handleCommand(doc_command, args);
    }

    /**
     * Save events go to the save controller. The multi-instance events first store the caller's
     * Handler so that onNameChanged can signal it when the save ends.
     */
    public void onActivityEvent(DocumentEvent docEvent, Object... args) {
        switch (docEvent) {
            case ON_SAVE:
            case ON_SAVE_AS:
                // ON_SAVE and ON_SAVE_AS reset any share state and then fall through, with no
                // break, into the ON_SAVE_ENCRYPTION branch. All three events therefore reach
                // handleEvent.
                if(shareController != null) {
                    shareController.reset();
                }
            case ON_SAVE_ENCRYPTION:
                saveController.handleEvent(docEvent);
                break;
            case ON_SAVE_MULTI_INSTANCE:
                // args[0] must be a Handler; any other value throws ClassCastException here.
                saveHandler = (Handler) args[0];
                saveController.handleEvent(docEvent);
                break;
            case ON_SAVE_AS_RESULT_MULTI_INSTANCE:
                // Here args[0] is the save-as data that is passed on and args[1] is the Handler,
                // for example (intent, handler).
                saveHandler = (Handler) args[1];
                saveController.handleCommand(DOC_COMMAND.DOC_SAVE_AS, args[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the path, extension type and doc type to the info screen. On tablets it shows as a
     * dialog. On other devices it is added over the whole content view and put on the back stack,
     * so Back closes it.
     */
    public void showDocumentInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("key_current_file", docInfo.getFilePath());
        bundle.putInt("doc-ext-type", docInfo.getDocExtType());
        bundle.putInt("doc-type", docInfo.getDocType());

        FileInfoDialogFragment infoDlg = new FileInfoDialogFragment();
        infoDlg.setArguments(bundle);
        if(Utils.isTablet(fragment.getApplicationContext())) {
            infoDlg.show(fragment.getParentFragmentManager(), "dialog");
        } else {
            FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, infoDlg).addToBackStack(null).commit();
        }
    }

    public void showUserNameDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("doc-ext-type", docInfo.getDocExtType());
        bundle.putInt("doc-type", docInfo.getDocType());
        UserNameDialog userNameDialog = new UserNameDialog();
        userNameDialog.setArguments(bundle);
        userNameDialog.show(fragment.getParentFragmentManager(), null);
    }

    /**
     * Handles the engine-handle, info, mode and save commands; any other command is ignored.
     * DOC_SAVE and DOC_SAVE_AS pass the varargs array on unchanged.
     */
    public void handleCommand(DOC_COMMAND docCommand, Object... args) {
        switch (docCommand) {
            case UPDATE_ENGINE_HANDLE:
                onUpdateEngineHandle();
                break;
            case DELETE_ENGINE_HANDLE:
                deleteEngineHandle();
                break;
            case DOC_HELP:
                showDocumentInfo();
                break;

            // View mode is 1 and edit mode is 0, as in editMode. openDocument may still turn an
            // edit request into view mode.
            case CHANGE_VIEW_MODE:
                openDocument(1);
                break;
            case CHANGE_EDIT_MODE:
                openDocument(0);
                break;
            case DOC_SAVE:
                saveController.handleCommand(docCommand, args);
                break;
            case DOC_SAVE_AS:
                saveController.handleCommand(docCommand, args);
                break;
            default:
                break;
        }
    }

    // ===================================================================================================================
    // Editor
    // ===================================================================================================================

    public void onResumeEditor() {
        if (editor != null) {
            editor.onResume();
        }
    }

    public void notifyEditorDetached() {
        if (editor != null) {
            editor.onDetached();
        }
    }

    // ===================================================================================================================
    // Engine
    // ===================================================================================================================

    public final void onUpdateEngineHandle() {
        // Re-applies the current handle to the engine only when one exists, but always refreshes
        // the fragment's gestures when a fragment is attached.
        long handle = getEngineHandle();
        if (handle != 0) {
            EngineBase.getInstance().applyInterfaceHandle(handle);
        }
        if (fragment != null) {
            fragment.onUpdateGesture();
        }
    }

    /**
     * Setting the handle back to 0 lets ensureEngineHandle create a fresh one later.
     */
    public final void deleteEngineHandle() {
        if (getEngineHandle() == 0) {
            return;
        }

        EngineBase.getInstance().deleteInterfaceHandle(getEngineHandle());
        EngineBase.getInstance().setInterfaceHandle(0);
    }

    /**
     * Example: CHANGE_EDIT_MODE passes 0, but a build without editing, or a format the fragment
     * cannot edit, stores 1. The screen mode is set from the current orientation before the engine
     * changes mode at the view's bitmap size.
     */
    public void openDocument(int nEditMode) {
        editMode = nEditMode;
        // formats without edit support stay in view mode
        if (!FeatureConfig.isEditable() || !fragment.isEditSupportFormat()) {
            editMode = 1;
        }

        Utils.setScreenMode(activity.getWindow(), activity.getResources().getConfiguration().orientation);
        EngineBase.getInstance().IChangeViewMode(editMode, surfaceView.getBitmapWidth(),
                surfaceView.getBitmapHeight(), 1, 1, 1);
    }

    /**
     * Orientation goes to the engine as 1 for landscape and 0 otherwise. Import option 4 asks for
     * rendering up to the current page, and 0 is a normal open.
     */
    @TargetApi(29)
    public void onOpenDocumentWithSize(int width, int height, boolean isupToCurrentPageRender) {
        int nOrientation = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                1 : 0;
        int nLangType = Utils.getLocaleType(activity.getResources().getConfiguration());
        int nImportOption = isupToCurrentPageRender ? 4 : 0;
        surfaceView.getFPS().markOpen(System.currentTimeMillis());

        // With scoped storage and no legacy storage, the engine is told which content URI belongs
        // to the file path, when there is one.
        if(Utils.isAboveQWithNonStorageLegacy()){
            if(docInfo.getContentUri() != null) EngineBase.getInstance().setUriPath(docInfo.getContentUri().toString(), docInfo.getFilePath());
        }

        // a blank new document (INTCMD 1): the engine makes it, to be saved at the new file's path
        if (docInfo.getOpenType() == 1) {
            EngineBase.getInstance().newDocument(docInfo.getFilePath(), width, height, nImportOption, 0, nLangType, nOrientation, docInfo.getTempPath(), docInfo.getOpenExtra(), false, 0, 0, 0);
            return;
        }
        // Only a real open uses the stored track-change mode and writes the IOpen timing trace;
        // the new-document path returns before both.
        int nTrackChangeMode = getTrackChangeMode();
        EngineBase.getInstance().open(docInfo.getFilePath(), width, height, nImportOption, nLangType, nOrientation, docInfo.getTempPath(), docInfo.getOpenExtra(), FeatureConfig.hasSecureFileObject(), nTrackChangeMode);
        CMLog.endTimeTrace("IOpen", fragment.getStartTime());
    }

    /**
     * Returns false when no editor exists. Otherwise it returns the editor's answer for this
     * gesture type and pointer count.
     */
    public boolean dispatchGesture(int nEventType, int numOfPointers) {
        return editor == null ? false : editor.handleGesture(nEventType, numOfPointers);
    }

    // ===================================================================================================================
    // ActionBar
    // ===================================================================================================================

    public void onActionBarEvent(int menuId, Object... args) {
        // Menu ids not listed here do nothing.
        switch (menuId) {
            case 2:
                // the title's ribbon button: the ribbon panel shows again, or hides to leave the page the screen
                DocumentRibbon ribbon = ((EvBaseViewerFragment) fragment).getRibbon();
                if (ribbon == null) {
                    // a screen without a ribbon (the OLE viewer)
                    break;
                } else if (ribbon.isPanelShown()) {
                    ribbon.hideRibbonPanel();
                } else {
                    ribbon.showRibbonPanel();
                }
                break;

            case 4:
                // Each press makes a new extra handler, replacing any earlier one, and passes the
                // menu arguments to it.
                extraHandler = new ExtraHandler(fragment);
                extraHandler.handle(args);
                break;

            case 5:
                // The share controller must exist before the dialog shows, because onShareResult
                // posts the chosen option to its handler. The result listener is tied to the
                // fragment's lifecycle under the key share.
                shareController = new ShareController(fragment);
                Bundle bundle = new Bundle();
                bundle.putInt("doc-type", docInfo.getDocType());
                bundle.putInt("doc-ext-type", docInfo.getDocExtType());
                bundle.putBoolean("view_mode", isViewMode());
                ShareDialog dialog = new ShareDialog();
                dialog.setArguments(bundle);
                FragmentResultListener listener = this::onShareResult;
                fragment.getParentFragmentManager().setFragmentResultListener("share", fragment, listener);
                dialog.show(fragment.getParentFragmentManager(), null);
                break;

            case 6:
                showDocumentInfo();
                break;

            case 7:
                showUserNameDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onOpenComplete() {
        // Like the close and total-load callbacks below, this only forwards an event with zero
        // arguments, and does nothing once no fragment is attached.
        if (fragment != null) {
            fragment.onActivityEvent(DocumentEvent.ON_OPEN_COMPLETE, 0, 0, 0, 0);
        }
    }

    @Override
    public void onLoadStopped() {
        // Stops the open progress at once, then waits 100 ms before handleOpenFailure chooses the
        // failure dialog.
        fragment.onStopProgress(ProgressType.OPEN);
        new Handler().postDelayed(this::handleOpenFailure, 100);
    }

    @Override
    public void onCloseDoc() {
        if (fragment != null) {
            fragment.onActivityEvent(DocumentEvent.ON_CLOSE_DOC, 0, 0, 0, 0);
        }
    }

    @Override
    public void onTotalLoadComplete() {
        if (fragment != null) {
            fragment.onActivityEvent(DocumentEvent.ON_TOTAL_LOAD_COMPLETE, 0, 0, 0, 0);
        }
    }

    @Override
    public void onLayerChanged(int nLayerID) {
        if(fragment == null) {
            return;
        }

        // Only these two layer ids become read-only events; any other id is ignored.
        switch (nLayerID) {
            case -10000008:
                fragment.onActivityEvent(DocumentEvent.ON_RTL_TABLE_READ_ONLY, 0, 0, 0, 0);
                break;
            case -10000002:
                fragment.onActivityEvent(DocumentEvent.ON_BROKEN_FILE_READ_ONLY, 0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void onSurfaceReady(int width, int height) {
        CMLog.d("PhDocViewFunction", "[onSurfaceReady] width : " + width + ", height : " + height);
        // The engine starts only when the fragment is resumed, or absent, and the document has not
        // been closed. Otherwise the state is logged and the open progress is stopped.
        DocumentFragment caller = fragment;
        if (caller == null || caller.isResumed()) {
            DocViewInfo info = docInfo;
            if (info == null || !info.isDocClosed()) {
                EngineBase.getInstance().initialize(width, height, 200);
                Resources resources = activity.getResources();
                // Properties are read after initialize, changed, and then written back. The page
                // edge width is 0 and the colours come from resources.
                EV.PROPERTIES properties = EngineBase.getInstance().getProperties();
                properties.byPageEdgeWidth = 0;
                properties.dwBgColor = resources.getColor(R.color.doc_bg_color, null);
                properties.dwEdgeColor = resources.getColor(R.color.black, null);
                properties.dwOutlineColor = resources.getColor(R.color.black, null);
                // Documents with extension type 15 get 20 thumbnail pages; every other type gets
                // 100.
                properties.nMakeThumbnailPages = fragment.getDocInfo().getDocExtType() == 15 ? 20 : 100;
                // When sheet recalculation is off in the feature config, import option 16 is set;
                // otherwise the engine's value is left as it is.
                if (!FeatureConfig.usesReCalculationInSheet()) {
                    properties.nImportRecalculationOption = 16;
                }
                EngineBase.getInstance().setProperties(properties);
                // A failed initialize ends in an exit dialog instead of an open.
                if (!EngineBase.getInstance().isInitialized()) {
                    fragment.onDialog(DialogType.ERROR_EXIT, docInfo.getDocType(), R.string.dm_file_open_err);
                    return;
                }
                onOpenDocumentWithSize(width, height, false);
                return;
            }
        }
        CMLog.e("PhDocViewFunction",
                "[onSurfaceReady] isResumed : " + fragment.isResumed() + ", isDocClosed : " + docInfo.isDocClosed());
        fragment.onStopProgress(ProgressType.OPEN);
    }

    @Override
    public void onModeChanged(int editorMode) {
        // Only modes 3 and 4 change the action bar, to its password state; other modes are
        // ignored.
        if (editorMode == 3 || editorMode == 4) {
            actionBarUpdater.update(DocCommand.UPDATE_ACTIONBAR_PASSWORD);
        }
    }

    @Override
    public void onPositionChanged(int x, int y, int page) {
        // A page value of 6 also shows a loading toast. Every call sets GUI callback 11 and
        // forwards the position and page to the fragment.
        if (page == 6) {
            ToastHelper.showToast(activity, R.string.dm_progress_loading);
        }
        surfaceView.setGuiCallback(11);
        fragment.onActivityEvent(DocumentEvent.ON_PAGE_MOVE, x, y, page, 0);
    }

    @Override
    public void onRectChanged(int nRectLeft, int nRectRight, int nRectTop, int nRectBottom) {
        // With no page listener the rectangle is dropped and the sub mode stays as it is.
        if (pageListener != null) {
            pageListener.onRectChanged(nRectLeft, nRectRight, nRectTop, nRectBottom);
            fragment.setActionSubMode(ActionSubMode.NORMAL);
        }
    }

    /** The engine replaced text in countAdded places: the find bar takes the count, and the replace is done. */
    @Override
    public void onTextChanged(int textMin, int textMax, int countAdded, String strAdded, String strRemoved, int textColor) {
        // Only a find/replace controller acting as page listener receives the counts. The
        // replace-done signal to AppSettings is sent in every case.
        if (pageListener instanceof FindReplaceController) {
            ((FindReplaceController) pageListener).onUpdateCounts(countAdded, 0, 0, countAdded);
        }
        AppSettings.getInstance().onReplaceDone();
    }

    @Override
    public void onClipboardChanged(int type, int start, int end, String text, String extra, int action) {
        // 0: cut, 1: copy, 2: paste
        if (action == 0) {
            // Cut and copy toasts appear only when Utils.isAboveT() is false. Paste always shows a
            // toast and returns before the editor is told; cut, copy and any other action value
            // reach the editor.
            if (!Utils.isAboveT()) {
                ToastHelper.showToast(activity, R.string.toast_cut_completed);
            }
        } else if (action == 1) {
            if (!Utils.isAboveT()) {
                ToastHelper.showToast(activity, R.string.toast_copy_completed);
            }
        } else if (action == 2) {
            ToastHelper.showToast(activity, R.string.paste_has_done);
            return;
        }
        if (editor != null) {
            editor.onClipboardChanged(type, start, end, text, extra);
        }
    }

    @Override
    public void onSelectionChanged(int type) {
        if (fragment != null) {
            fragment.onActivityEvent(DocumentEvent.ON_INITIALIZED, type, 0, 0, 0);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Every state reported here marks the open as failed before it is sorted.
        if(docInfo != null) {
            docInfo.setOpenFailed(true);
        }

        // -38 for doc type 2 leaves the open progress running, because it starts a second open
        // instead of failing.
        if (state != -38 || docInfo.getDocType() != 2) {
            if(fragment != null) {
                fragment.onStopProgress(ProgressType.OPEN);
            }
        }

        // password related failures
        if (state == -5 || state == -22 || state == -39 || state == -40) {
            // When the secure-file SDK is present, it is told of the password error first.
            if (FeatureConfig.hasSecureFile()) {
                InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("password");
            }

            // For an auto-save document, a line is appended to AutoSaveLOG.txt next to the file
            // and the activity is asked to finish. The method does not return here, so the
            // password steps below still run.
            if (docInfo.isAutoSaveDoc()) {
                // Example: /a/b/doc.docx splits into path /a/b and docName /doc.docx, keeping the
                // leading slash.
                int position = docInfo.getFilePath().lastIndexOf('/');
                String path = docInfo.getFilePath().substring(0, position);
                String docName = docInfo.getFilePath().substring(position);
                Writer autoSaveLOGWriter = null;
                try {
                    autoSaveLOGWriter = new FileWriter(path + "/AutoSaveLOG.txt", true);
                    autoSaveLOGWriter.append("[AutoSave][")
                            .append(docName)
                            .append("]")
                            .append("[Can't save document type]")
                            .append("\n");
                } catch (IOException e) {
                    CMLog.trace(e.getStackTrace());
                } finally {
                    // Closing in finally releases the writer even when the append fails.
                    try {
                        if(autoSaveLOGWriter != null) {
                            autoSaveLOGWriter.close();
                        }
                    } catch (IOException e) {
                        CMLog.trace(e.getStackTrace());
                    }
                }
                activity.finish();
            }

            // State -5 marks the document as write-encrypted, which also keeps the stored
            // passwords below.
            if (state == -5) {
                setWriteEncrypted(true);
            }

            if (!writeEncrypted) {
                PasswordDialog.Companion.clearAll();
            }
            // Example: -40 sets both isWrite and isAuthFail; -22 sets only isAuthFail; -39 sets
            // only isWrite; -5 sets neither.
            boolean isWrite = (state == -39 || state == -40);
            boolean isAuthFail = (state == -22 || state == -40);
            // The load-fail SDK hears of a wrong password only for authentication failures.
            if(isAuthFail && FeatureConfig.hasLoadFail()) {
                InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(ILoadFail.LOAD_FAIL_TYPE.PASSWORD_DIFF);
            }

            showPasswordDialog(isWrite, isAuthFail);
            return;
        }

        // State -41 reopens with open type 3 and no passwords. The reopen is posted so that it
        // runs after this callback.
        if (state == -41) {
            if (FeatureConfig.hasSecureFile()) {
                InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("password");
            }
            mainHandler.post(this::reopenWithPassword);
            return;
        }

        // States not listed below keep the generic open error and load-fail type ETC.
        int messageId = R.string.dm_file_open_err;
        ILoadFail.LOAD_FAIL_TYPE loadFailType = ILoadFail.LOAD_FAIL_TYPE.ETC;
        switch (state) {
            case -50000:
            case -41001:
            case -272:
            case -265:
            case -41034:
            case -41033:
            case -41032:
            case -41031:
            case -3:
            case -2:
                messageId = R.string.dm_file_open_err_unsupport_file;
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
                break;
            // Asks whether to open read-only because of fonts. onReadOnlyFontChoice then picks the
            // reopen mode, and no exit dialog is shown.
            case -110:
                fragment.onDialog(DialogType.READ_ONLY_FONT,
                        (DialogInterface.OnClickListener) this::onReadOnlyFontChoice, docInfo.getDocType(),
                        Boolean.FALSE);
                return;
            case -33:
                messageId = R.string.po_already_open;
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.ALREADY_OPEN;
                break;
            case -25:
                messageId = R.string.po_unsupported_encryption;
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
                break;
            // Type NONE skips the load-fail SDK, so this message is always shown.
            case -7:
                messageId = R.string.dialog_msg_edit_protected_document;
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.NONE;
                break;
            case -38:
                // For doc type 2 the open progress was left running above, and a reopen up to the
                // current page is posted instead of an error.
                if (docInfo.getDocType() == 2) {
                    mainHandler.post(this::reopenUpToCurrentPage);
                    return;
                }
                messageId = R.string.dm_file_open_err_ext_missmatch_file;
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
                break;
            case 32:
            case -4:
            case -1:
            case 0:
                loadFailType = ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
                break;
            default:
                break;
        }

        // When the load-fail SDK is present, its return value decides whether the exit dialog
        // still appears.
        boolean isShow = true;
        if(FeatureConfig.hasLoadFail() && loadFailType != ILoadFail.LOAD_FAIL_TYPE.NONE) {
            isShow = InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(loadFailType);
        }

        if(isShow) {
            fragment.onDialog(DialogType.ERROR_EXIT, docInfo.getDocType(), messageId);
        }
    }

    public final void showPasswordDialog(boolean isWrite, boolean isAuthFail) {
        // The window is set not to resize or pan for the keyboard before the dialog shows. The
        // answer comes back under the key password to onPasswordResult.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        PasswordDialog passwordDialog;
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_write_encrypted_doc", isWrite);
        bundle.putBoolean("key_auth_fail", isAuthFail);
        bundle.putInt("doc-type", docInfo.getDocType());

        passwordDialog = new PasswordDialog();
        passwordDialog.setArguments(bundle);

        FragmentResultListener listener = this::onPasswordResult;
        fragment.getParentFragmentManager().setFragmentResultListener("password", fragment,  listener);
        passwordDialog.show(fragment.getParentFragmentManager(), "dialog");
    }

    /**
     * Uses open type 3 with null passwords. This is the same type onOpenPasswordResult uses for a
     * write-encrypted file with an empty write password.
     */
    private void reopenWithPassword() {
        EngineBase.getInstance()
                .openEx(docInfo.getFilePath(), null, null, 3, docInfo.getTempPath(),
                        false,false, FeatureConfig.hasSecureFileObject());
    }

    private void reopenUpToCurrentPage() {
        // Runs the normal open again at the view's bitmap size, this time with the
        // up-to-current-page import option.
        onOpenDocumentWithSize(surfaceView.getBitmapWidth(), surfaceView.getBitmapHeight(), true);
    }

    @Override
    public void onPointsChanged(EV.EDITOR_OBJECT_POINTARRAY object) {
        // setPointArrayHandler must have been called before the engine sends a point array.
        pointArrayHandler.postUpdate(object);
    }

    @Override
    @TargetApi(29)
    public void onNameChanged(int state, String path) {
        // The tree copy runs only under scoped storage, with a user browser root URI set, save
        // state 1 and a truncated document.
        if(Utils.isAboveQWithNonStorageLegacy() && InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri != null && state == 1 && docInfo.isTruncated()){
            CMLog.i("PhDocViewFunction", "[onSaveDoc] support Android 10");

            File f;
            // The path is chosen in this order: source path, then save path, then file path.
            if (docInfo.hasSourcePath()) {
                f = new LocalFile(docInfo.getSourcePath());
            } else if (docInfo.hasSavePath()) {
                f = new LocalFile(docInfo.getSavePath());
            } else {
                f = new LocalFile(docInfo.getFilePath());
            }

            String fName = f.getAbsolutePath();
            // files outside the app roots are copied into the user's browser tree
            if(!fName.startsWith(AppPaths.internalRootPath)
                && !fName.startsWith(AppPaths.internalFileRootPath)
                && !fName.startsWith(AppPaths.externalFileRootPath)
                && !fName.startsWith(AppPaths.providerRootPath)){
                // Example: /x/doc.docx, which lies outside the roots, maps to doc.docx in the save
                // directory, and that save-directory file is the one that gets copied.
                String fileName = f.getName();

                f = new LocalFile(AppPaths.SaveDir.getSaveDir(), fileName);

                CMLog.i("PhDocViewFunction", "[onSaveDoc] convert path : [" + fName + "] to " + f.getAbsolutePath());

                Uri rootUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;

                DocumentFile pickedDir = DocumentFile.fromTreeUri(activity.getApplicationContext(), rootUri);
                // An existing entry with the same name is deleted and then recreated with a MIME
                // type taken from the extension, so the copy goes to a fresh entry.
                DocumentFile newFileWrapper = pickedDir.findFile(f.getName());

                if(newFileWrapper != null && newFileWrapper.exists()){
                    newFileWrapper.delete();
                    newFileWrapper = null;
                }

                if(newFileWrapper == null) {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExt(fileName));
                    newFileWrapper = pickedDir.createFile(mimeType, f.getName());
                }

                InputStream is = null;
                OutputStream os = null;
                try {
                    is = new FileInputStream(f);
                    os = activity.getContentResolver().openOutputStream(newFileWrapper.getUri(), "w");
                    // android.os.FileUtils.copy needs API 29, which the @TargetApi(29) on this
                    // method marks. Any failure is only logged, and the save flow continues.
                    android.os.FileUtils.copy(is, os);
                } catch (Exception e) {
                    CMLog.trace(e.getStackTrace());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }

                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        CMLog.trace(e.getStackTrace());
                    }
                }
            }
        }

        // During an auto save only the save state is ended; the save controller, the waiting
        // handler and the SDK callback are not told.
        if (autoSaveManager.isSaving()) {
            autoSaveManager.finishSaving();
            return;
        }

        saveController.onSaved(shareController, state);
        // The waiting handler gets message 1 once and is then cleared, so a later save does not
        // signal it again.
        if (saveHandler != null) {
            saveHandler.sendEmptyMessage(1);
            saveHandler = null;
        }

        if (FeatureConfig.hasSaveCallBack()) {
            InterfaceManager.getInstance().getSdkInterface().mISaveCallBack.OnSave(docInfo.getFilePath(), fragment.isSaveAndFinish());
        }

        // After a successful save of an encrypted document with a pending password change, the
        // document counts as unencrypted and the action bar is refreshed on a later turn of the
        // loop.
        if (state == 1 && docInfo.isEncrypted() && PasswordDialog.Companion.isPending()) {
            docInfo.setEncrypted(false);
            new Handler().post(() -> updateEncryptedActionBar());
        }
    }

    // ===================================================================================================================
    // FontDialogEvent
    // ===================================================================================================================

    public final void onReadOnlyFontChoice(DialogInterface dialog, int which) {
        // Positive reopens read-only and negative reopens with write access; any other button does
        // nothing. The reopen is posted so that it runs after the dialog callback.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mainHandler.post(this::openWithReadOnly);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            mainHandler.post(this::openWithWriteAccess);
        }
    }

    private void openWithWriteAccess() {
        // The two reopens differ only in the two flags after the temp path: (false, true) here and
        // (true, false) in openWithReadOnly.
        EngineBase.getInstance().openEx(docInfo.getFilePath(), null, null, 0, this.docInfo.getTempPath(),
                false, true, FeatureConfig.hasSecureFileObject());
    }

    private void openWithReadOnly() {
        EngineBase.getInstance().openEx(docInfo.getFilePath(), null, null, 0, this.docInfo.getTempPath(),
                true, false, FeatureConfig.hasSecureFileObject());
    }

    // ===================================================================================================================
    // ActivityResult
    // ===================================================================================================================
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unknown request codes are ignored, and no branch checks the result code.
        switch (requestCode) {
            case 30:
                onOpenPasswordResult(data);
                break;

            // Request 12 passes the result data on to save-as.
            case 12:
                saveController.handleCommand(DOC_COMMAND.DOC_SAVE_AS, data);
                break;

            case 17:
                // the gallery's picture or video (GalleryInsertCommand)
                if (extraHandler == null) {
                    extraHandler = new GalleryInsertCommand(fragment);
                }
                extraHandler.handle(data);
                break;

            case 29:
                if (extraHandler == null) {
                    extraHandler = new ExtraHandler(fragment);
                }
                extraHandler.handle(data);
                break;
        }
    }

    /**
     * For a truncated document, the flag is cleared and the truncated-document error is shown.
     * Otherwise the error is low memory, and the search progress is stopped 2 seconds later. No
     * dialog is shown while the fragment is finishing.
     */
    private void handleOpenFailure() {
        if (docInfo.isTruncated()) {
            docInfo.setTruncated(false);
            if(!fragment.isFinishing()) {
                fragment.onDialog(DialogType.ERROR_EXIT, docInfo.getDocType(), R.string.dm_open_document_truncated);
            }
        } else {
            new Handler().postDelayed(this::stopSearchProgress, 2000);
            if(!fragment.isFinishing()) {
                fragment.onDialog(DialogType.ERROR_EXIT, docInfo.getDocType(), R.string.cm_not_enough_memory);
            }
        }
    }

    private void stopSearchProgress() {
        fragment.onStopProgress(ProgressType.SEARCH);
    }

    private void updateEncryptedActionBar() {
        actionBarUpdater.update(DocCommand.UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT);
    }

    public void onEvent(ActivityEventType eventType, Object... arg) {
        // arg[0] selects the target and the rest become args. Example: (ACTIVITY_RESULT, 30,
        // RESULT_OK, intent) becomes onActivityResult(30, RESULT_OK, intent). arg must not be
        // empty, because copyOfRange from index 1 throws on a zero-length array.
        Object[] args = Arrays.copyOfRange(arg, 1, arg.length, Object[].class);
        switch (eventType) {
            case ACTIVITY_EVENT:
                onActivityEvent((DocumentEvent) arg[0], args);
                break;
            case ACTIONBAR_EVENT:
                onActionBarEvent((int) arg[0], args);
                break;
            case ACTIVITY_RESULT:
                onActivityResult((int) arg[0], (int) args[0], (Intent) args[1]);
                break;
            default:
                break;
        }
    }

    public final void onOpenPasswordResult(Intent data) {
        // An open password of exit never reopens the file. It ends the activity unless the build
        // is the default brand or MDM.
        String openPassword = data.getStringExtra("key_open_password");
        String writePassword = data.getStringExtra("key_write_password");
        if (TextUtils.equals(openPassword, "exit")) {
            if (!FeatureConfig.isDefaultBrandOrMdm()) {
                activity.finish();
            }
            return;
        }

        boolean isWriteEncrypted = data.getBooleanExtra("key_write_encrypted_doc", false);
        // Example: a document that is not write-encrypted opens with type 1; a write-encrypted one
        // with password abc uses type 2; a write-encrypted one with an empty password uses type 3.
        int openType = 1;
        surfaceView.getFPS().markOpen(System.currentTimeMillis());

        if (isWriteEncrypted) {
            // an empty write password keeps the current one
            if (!TextUtils.isEmpty(writePassword)) {
                openType = 2;
            } else {
                openType = 3;
            }
        }
        EngineBase.getInstance().openEx(docInfo.getFilePath(), openPassword, writePassword, openType, docInfo.getTempPath(), false, false, FeatureConfig.hasSecureFileObject());
        CMLog.endTimeTrace("IOpen", fragment.getStartTime());
    }

    public final void onShareResult(String reqKey, Bundle result) {
        // Posts the chosen share option as arg1 to the share controller's handler, so the
        // controller made for menu id 5 must still exist.
        if(reqKey.equals("share")) {
            Message msg = shareController.getHandler().obtainMessage();
            msg.arg1 = result.getInt("share_option");
            shareController.getHandler().sendMessage(msg);
        }
    }

    public final void onPasswordResult(String reqKey, Bundle result) {
        // Rebuilds the dialog's bundle as an Intent and passes it to the fragment as request 30
        // with RESULT_OK. Request 30 is the code that this class's onActivityResult sends to
        // onOpenPasswordResult.
        if(reqKey.equals("password")) {
            Intent intent = new Intent();
            intent.putExtra("key_open_password", result.getString("key_open_password"));
            intent.putExtra("key_write_password", result.getString("key_write_password"));
            intent.putExtra("key_write_encrypted_doc", result.getBoolean("key_write_encrypted_doc"));
            fragment.onActivityResult(30, Activity.RESULT_OK, intent);
        }
    }
}
