package com.privenex.office.baseframe;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.function.calculator.CalculatorDialogFragment;
import com.branovex.enterprise.function.move.MoveDialog;
import com.branovex.enterprise.function.onlinesearch.OnlineSearchDialog;
import com.branovex.enterprise.function.onlinevideo.InsertOnlineVideoDialog;
import com.branovex.enterprise.function.saveasimage.SaveAsImageDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.branovex.R;
import com.privenex.branovex.common.RulerView;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.commands.UiFingerDrawingCommand;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.commands.UiTTSCommand;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EditorObjectListener;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.PointArrayNotifier;
import com.privenex.office.ole.OleActivity;
import com.privenex.office.ole.OleSheetActivity;
import com.privenex.polariswidget.ribbon.DocumentRibbon;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserCustomDialog;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.util.List;

import unnamed.ActionBarHost;
import unnamed.ActionBarUpdater;
import unnamed.ActionMode;
import unnamed.ActionItem;
import unnamed.ActivityEventType;
import unnamed.DOC_COMMAND;
import unnamed.DocActionBar;
import unnamed.DocCommand;
import unnamed.DocViewFunction;
import unnamed.DocumentDrawerDelegate;
import unnamed.DocumentEvent;
import unnamed.DocumentRegistry;
import unnamed.DocumentViewExtension;
import unnamed.EventCallback;
import unnamed.FileDialogResults;
import unnamed.FindSettingAdapter;
import unnamed.FloatingPopup;
import unnamed.GalleryInsertCommand;
import unnamed.GestureCallback;
import unnamed.InlineMenuPopup;
import unnamed.PrintDocumentAdapterImpl;
import unnamed.SheetBaseListener;
import unnamed.SheetModeDocViewController;
import unnamed.SlideModeDocViewController;
import unnamed.ToastHelper;
import unnamed.TtsMenuController;
import unnamed.UiObserverEvents;
import unnamed.ViewCommand;
import unnamed.ViewListener;

/**
 * The document screen over the engine: it lays out the surface (main_viewer), opens the launcher's
 * file through the engine once the surface has its size, and shows the page the engine draws into the
 * surface's bitmap. Closing the screen closes the document in the engine.
 */
public abstract class EvBaseViewerFragment extends DocumentFragment implements EventCallback, ViewListener,
        OfficeRootFrameLayout.OnDispatchTouchEventListener, ActionBarUpdater.ActionBarListener, GestureCallback,
        SheetBaseListener, TtsMenuController.TtsCallbacks {

    protected View mView;
    protected EvBaseView mSurfaceView;
    protected DocumentRibbon mRibbon;
    // the ribbon's refresh after commands; a screen closed since, or one without a ribbon (the OLE viewer), has none
    private final Runnable mRibbonUpdate = () -> {
        if (isAdded() && mRibbon != null)
            mRibbon.updateState();
    };
    protected final Handler mDocHandler = new Handler(Looper.getMainLooper());
    // the engine's editor listener: the document functions (DocViewFunction) once a screen makes them
    protected EditorObjectListener mDocFunction;
    protected DocViewFunction mDocViewFunction;
    protected DocActionBar mActionBar;
    // the view's touch, keys, inline and table menus
    protected DocumentViewExtension mExtension;
    private ActionMode actionMode = ActionMode.NORMAL;
    private final UiObserverEvents uiObserver = new UiObserverEvents();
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
        FileDialogResults.register(this);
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

    /**
     * The screen's parts around the document, made after the surface: the document functions (the
     * engine's editor listener) and the action bar of the document's kind with its menus and drawer.
     */
    public void onCreateExtension() {
        mDocViewFunction = new DocViewFunction(this);
        mDocFunction = mDocViewFunction;
        setMainActionBar(createActionBar(requireContext()));
    }

    /** The screen's action bar (its document type's; the OLE viewer's plain one), set up with the document functions, menus and drawer. */
    public void setMainActionBar(DocActionBar actionBar) {
        mActionBar = actionBar;
        mDocViewFunction.setPointArrayHandler((PointArrayNotifier) EngineBase.getInstance().getObjectPointsObservable());
        mDocViewFunction.setActionBarUpdater(mActionBar);
        // the word the launcher was asked to find in the document
        mDocViewFunction.setSearchKeyword(requireActivity().getIntent().getStringExtra("search-key"));

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.main_appbar);
        activity.setSupportActionBar((Toolbar) appBar.findViewById(R.id.main_toolbar));
        ActionBarHost host = new ActionBarHost() {
            @Override
            public void setNavigationIcon(int resId) {
                activity.getSupportActionBar().setHomeAsUpIndicator(resId);
            }

            @Override
            public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        };
        NavigationView navigation = (NavigationView) findViewById(R.id.main_navigation);
        navigation.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        mActionBar.setup(appBar, navigation, (DrawerLayout) findViewById(R.id.main_drawer), host, docInfo,
                mDocViewFunction, this);
        setHasOptionsMenu(true);
        mActionBar.setTtsListener(this);
        mExtension = new DocumentViewExtension();
        mExtension.create(this);
    }

    /** The sheet and slide screens have their own bars, Word-like documents the drawer's. */
    private DocActionBar createActionBar(Context context) {
        switch (docInfo.getDocType()) {
            case 2: case 16: case 19: case 20:
                return new SheetModeDocViewController(context);
            case 3: case 21: case 22:
                return new SlideModeDocViewController(context);
            case 1: case 6: case 7: case 8: case 10: case 17: case 18:
                return new DocumentDrawerDelegate(context);
            default:
                return new DocActionBar(context);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mActionBar.createMenu(menu, inflater);
        mActionBar.refreshActionBarIcons();
        // a menu made again (after the document loaded) takes the document's state; the title is set already
        if (docInfo.isLoadCompleted()) {
            mActionBar.refreshScreen(false);
        }
    }

    /**
     * Undo (1) and redo (2) go to the engine; the reading view (3, 4), the slide show from the first
     * slide (6, 7), go to a page or cell (150, 152), drawing (258, 260), the ink and the annotations
     * shown or hidden (259, 261) and the calculator (263) to what the screen has for them; the action
     * bar takes every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EngineBase engine = EngineBase.getInstance();
        Bundle args = new Bundle();
        switch (item.getItemId()) {
            case 1: case 2:
                engine.redoUndo(item.getItemId());
                mActionBar.update(DocCommand.UPDATE_ACTIONBAR_UNDO_REDO);
                break;
            case 3: case 4:
                args.putBoolean("on", !isReflowText());
                onCommand(ViewCommand.PDF_VIEW_READ_MODE, args);
                break;
            case 6: case 7:
                args.putInt("START_CURRENT_PAGE", 1);
                onCommand(UiSlideShowFromCurrentPageCommand.class.getName(), args);
                break;
            case 150: case 152:
                show(new MoveDialog(), args);
                break;
            case 258: case 260:
                toggle(UiFingerDrawingCommand.class.getName());
                break;
            case 259:
                engine.setInfraPenShow(!engine.isPenDrawFrameShow());
                break;
            case 261:
                toggle(ViewCommand.PDF_SHOW_ANNOTATION);
                break;
            case 263:
                CalculatorDialogFragment calculator = new CalculatorDialogFragment();
                // it floats over the document: nothing to restore when it closes
                calculator.setDismissListener(() -> { });
                show(calculator, args);
                break;
            default:
                break;
        }
        mActionBar.onMenuItemClick(item);
        return true;
    }

    /** The command of an on/off item, turned the other way. */
    private void toggle(String id) {
        Bundle args = new Bundle();
        args.putBoolean("on", !getProperties(id).getBoolean("on"));
        onCommand(id, args);
    }

    /** A dialog over the screen, with the document's type in its arguments. */
    protected void show(DialogFragment dialog, Bundle args) {
        args.putInt("doc-type", docInfo.getDocType());
        dialog.setArguments(args);
        dialog.show(getParentFragmentManager(), "dialog");
    }

    /** The drawer's document items: save, save as, export, send, user name, document information, print. */
    public boolean onDrawerItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1281:
                mDocViewFunction.onActivityEvent(DocumentEvent.ON_SAVE);
                break;
            case 1282:
                mDocViewFunction.onActivityEvent(DocumentEvent.ON_SAVE_AS);
                break;
            case 1283:
                onActionBarEvent(4, IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT);
                break;
            case 1284:
                onActionBarEvent(5);
                break;
            case 1286:
                onActionBarEvent(7);
                break;
            case 1287:
                onActionBarEvent(6);
                break;
            case 1288:
                print();
                break;
            default:
                break;
        }
        return mActionBar.onDrawerItemSelected(item);
    }

    /**
     * What the action bar tells: 3 the edit or view mode chosen, which the engine takes; 33 the find
     * options' list to fill; 4 with no host screen named, the online video command's dialog; the others
     * (share, information, user name, a host screen...) go to the document functions.
     */
    @Override
    public void onActionBarEvent(int event, Object... args) {
        if (event == 35) {
            // the find bar closed
            setActionMode(ActionMode.NORMAL);
        }
        if (event == 33) {
            // the find bar's options: their list shows its items
            @SuppressWarnings("unchecked")
            List<ActionItem> items = (List<ActionItem>) args[1];
            ((ListView) args[0]).setAdapter(new FindSettingAdapter(requireContext(), items));
            return;
        }
        if (event == 3) {
            boolean edit = (Boolean) args[0];
            if (edit == isViewMode()) {
                mDocViewFunction.onDocumentCommand(edit ? DOC_COMMAND.CHANGE_EDIT_MODE : DOC_COMMAND.CHANGE_VIEW_MODE);
                setViewMode(mDocViewFunction.isViewMode());
                refreshRibbon();
            }
            return;
        }
        if (event == 4 && args.length == 0) {
            // UiOnlineVideoCommand's: the address the dialog answers is inserted (FileDialogResults)
            show(new InsertOnlineVideoDialog(), new Bundle());
            return;
        }
        Object[] eventArgs = new Object[args.length + 1];
        eventArgs[0] = event;
        System.arraycopy(args, 0, eventArgs, 1, args.length);
        mDocViewFunction.onEvent(ActivityEventType.ACTIONBAR_EVENT, eventArgs);
    }

    @Override
    public void onActivityEvent(DocumentEvent event, int param, int param2, int x, int y, Object... args) {
        switch (event) {
            case ON_OPEN_COMPLETE:
                docInfo.setOpenFailed(false);
                docInfo.setLoadCompleted(true);
                mActionBar.update(DocCommand.CHANGE_SCREEN_FIRST);
                mActionBar.update(DocCommand.UPDATE_ACTIONBAR_UNDO_REDO);
                refreshRibbon();
                break;
            case ON_INITIALIZED: // the engine's caret or selection changed
                refreshRibbon();
                break;
            case ON_ACTIONBAR_TITLE_RENAME:
                mActionBar.update(DocCommand.UPDATE_ACTIONBAR_NAME, docInfo.getDocTitle());
                break;
            case ON_CLOSE_DOC:
                docInfo.setDocClosed(true);
                break;
            case ON_INSERT_BLANK_GALLERY:
                // a picture (param2: or a video) from the gallery, added or in the selected one's place (param)
                mDocViewFunction.extraHandler = new GalleryInsertCommand(this);
                mDocViewFunction.extraHandler.handle(param != 0, param2 != 0);
                break;
            // the engine opened the document read only: it is damaged, or it has right-to-left tables
            case ON_BROKEN_FILE_READ_ONLY:
                onDialog(DialogType.BROKEN_FILE_READ_ONLY, docInfo.getDocType());
                break;
            case ON_RTL_TABLE_READ_ONLY:
                onDialog(DialogType.RTL_TABLE_READ_ONLY, docInfo.getDocType());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDocViewFunction.onEvent(ActivityEventType.ACTIVITY_RESULT, requestCode, resultCode, data);
        refreshRibbon();
    }

    /**
     * Prints through the print framework, when the host's policy allows it: the host's own print
     * message comes first; a PDF that forbids printing says so.
     */
    public void print() {
        if (!FeatureConfig.isPrintAllowed()) {
            ToastHelper.showToast(getContext(), R.string.print_not_allowed);
            return;
        }
        if (docInfo.isPdf() && !EngineBase.getInstance().isPdfPrintAble()) {
            onDialog(DialogType.PDF_CANNOT_PRINTING, docInfo.getDocType());
            return;
        }
        IUserCustomDialog custom = InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog;
        Dialog dialog = custom == null ? null
                : custom.getCustomDialog(IUserCustomDialog.CUSTOM_DIALOG_TYPE.PRINT, requireActivity(), this::startPrint, () -> { });
        if (dialog != null) {
            dialog.show();
        } else {
            startPrint();
        }
    }

    private void startPrint() {
        String jobName = FileUtils.getFileNameWithoutExt(docInfo.getDocTitle());
        PrintManager printManager = (PrintManager) requireActivity().getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, new PrintDocumentAdapterImpl(jobName, requireActivity()), null);
        FeatureConfig.notifyPrint();
    }

    /** Back closes the drawer or the find bar first; a document with changes asks to save before closing. */
    @Override
    public void onBackPressed() {
        if (mActionBar.consumeBackEvent()) {
            mActionBar.onBackPressed();
        } else if (EngineBase.getInstance().isDocumentModified()) {
            onDialog(DialogType.SAVE, (DialogInterface.OnClickListener) this::onSaveChoice, docInfo.getDocType());
        } else {
            super.onBackPressed();
        }
    }

    private void onSaveChoice(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            saveAndFinish = true;
            mDocViewFunction.onActivityEvent(DocumentEvent.ON_SAVE);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            finish();
        }
    }

    public void setEngineListener() {
        EngineBase.getInstance().setViewListener(this, this, mDocFunction);
    }

    public void setEngineClearListener() {
        EngineBase.getInstance().releaseEngineListeners();
    }

    /** The ribbon's read-aloud opens the read-aloud bar; the other screen commands as every screen does them. */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
        if (UiTTSCommand.class.getName().equals(key)) {
            setActionMode(ActionMode.TTS);
            mActionBar.update(DocCommand.CHANGE_ACTIONBAR, 1);
        } else
            super.onUiCommandResult(key, args);
    }

    @Override
    public void onCommand(String id, Bundle args) {
        super.onCommand(id, args);
        if (ViewCommand.PDF_VIEW_READ_MODE.equals(id))
            mActionBar.update(DocCommand.CHANGE_READ_MODE);
        refreshRibbon();
    }

    /**
     * After the commands of this turn (the document opened, a dialog's or picker's answer, the caret or selection
     * moved) the ribbon shows again what can run and the values now.
     */
    private void refreshRibbon() {
        mDocHandler.removeCallbacks(mRibbonUpdate);
        mDocHandler.post(mRibbonUpdate);
    }

    public DocumentRibbon getRibbon() {
        return mRibbon;
    }

    /** The surface has its size: the document functions open the document at that size. */
    public void onSurfaceReady(int width, int height) {
        opened = true;
        DocumentRegistry.getInstance().add(this);
        mDocViewFunction.onSurfaceReady(width, height);
    }

    @Override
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
        // a change shows as a new drawing: undo and redo follow the engine
        mActionBar.update(DocCommand.UPDATE_ACTIONBAR_UNDO_REDO);
        mDocHandler.post(mExtension::onPageDrawn);
        // the ruler shows the indents of the paragraph the engine now has the caret in
        RulerView ruler = getView() == null ? null : getView().findViewById(R.id.ruler_view);
        if (ruler != null && ruler.isShown())
            ruler.updateFromEngine();
    }

    /** The engine has loaded the document and drawn its first page. */
    @Override
    public void OnLoadComplete(int bFirst) {
        onSyncEngineBitmap();
        mDocViewFunction.onOpenComplete();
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
    public void onResume() {
        super.onResume();
        if (mDocViewFunction != null) {
            mDocViewFunction.onResumeEditor();
        }
    }

    @Override
    public void onDetach() {
        if (mDocViewFunction != null) {
            mDocViewFunction.notifyEditorDetached();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (opened) {
            EngineBase.getInstance().close();
            EngineBase.getInstance().DeleteOpenedFileList(launchParams.fileName);
            DocumentRegistry.getInstance().remove(this);
        }
        if (mDocViewFunction != null) {
            mActionBar.release();
            mDocViewFunction.release();
            mExtension.release();
        }
        super.onDestroy();
    }

    // the view's helpers (DocumentViewExtension) ask the screen these

    public ActionMode getActionMode() {
        return actionMode;
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    /** Which popups show now. */
    public UiObserverEvents getUiObserver() {
        return uiObserver;
    }

    public DocActionBar getMainActionBar() {
        return mActionBar;
    }

    /** The find bar opens in find or replace mode (DocCommand.FIND, REPLACE). */
    @Override
    public void changeFindReplaceToolbar(DocCommand command) {
        setActionMode(ActionMode.FIND);
        mActionBar.update(command);
    }

    /** The inline menu over the selection. */
    public InlineMenuPopup getInlineMenu() {
        return mExtension.getInlineMenu();
    }

    /** Whether an inline item applies to the selection now: the link's where the engine marks a link. */
    public boolean getInlineMenuEnable(FloatingPopup.InlineCommand command) {
        switch (command) {
            case RUN_HYPERLINK:
            case EDIT_HYPERLINK:
                EV.CARET_MARKING_INFO marking = new EV.CARET_MARKING_INFO();
                EngineBase.getInstance().getCaretMarkingInfo(marking);
                return marking.eHyperLinkExist != 0;
            case SPELL_CHECK:
                return !isViewMode();
            default:
                return true;
        }
    }

    /** An inline menu item tapped: the engine does it on the selection (edit commands 0 cut, 1 copy, 2 paste, 3 delete). */
    public void onInlineMenuEvent(FloatingPopup.InlineCommand command) {
        EngineBase engine = EngineBase.getInstance();
        switch (command) {
            case CUT:
                engine.editDocument(0, 0, null, 0);
                break;
            case COPY:
                engine.editDocument(1, 0, null, 0);
                break;
            case PASTE:
                engine.editDocument(2, 0, null, 0);
                break;
            case DELETE:
                engine.editDocument(3, 0, null, 0);
                break;
            case SPELL_CHECK:
                engine.spellCheckScreen(true);
                break;
            case SELECT_ALL:
            case SELECT_ALL_TEXT:
                engine.selectAll();
                break;
            case FORMAT_COPY:
                engine.setFormCopyPaste(1, 0);
                break;
            case FORMAT_PASTE:
                engine.setFormCopyPaste(2, 0);
                break;
            case FORMAT_DELETE:
                engine.clearAllFormat();
                break;
            case MERGE:
                engine.ICellMergeSeparate(0, 0, 0);
                break;
            case SPLIT:
                // the rows and columns asked as the ribbon's Split Cells asks them
                onCommand(com.privenex.office.commands.UiTableCellSplitCommand.class.getName(), new Bundle());
                break;
            case INSERT:
                mExtension.showTableInsertList();
                break;
            case RUN_HYPERLINK:
                EV.HYPER_LINK_EDITOR link = engine.IGetHyperLinkInfo(false, 0, 0);
                if (link != null && link.bUse) {
                    onActivityMsgProc(65, 0, 0, 0, 0, link.szHyperLink);
                }
                break;
            case SAVE_AS_IMAGE:
                // the picture goes where FileDialogResults puts it
                show(new SaveAsImageDialog(), new Bundle());
                break;
            case ONLINE_SEARCH:
                Bundle search = new Bundle();
                search.putString("cell_text", getCellText());
                show(new OnlineSearchDialog(), search);
                break;
            default:
                CMLog.d("EvBaseViewerFragment", "[onInlineMenuEvent] " + command + " is not offered here");
                break;
        }
    }

    /** A PDF shown in its reading (reflow) view. */
    public boolean isReflowText() {
        return EngineBase.getInstance().getReflowMode() == 1;
    }

    /** A touch on this screen while another document is the engine's: the engine works on this one again. */
    public void checkAndSwitchEngine() {
        if (!isEngineOccupied()) {
            DocumentRegistry.getInstance().add(this);
            setEngineListener();
        }
    }

    /** The engine works on this screen's document. */
    public boolean isEngineOccupied() {
        return DocumentRegistry.getInstance().getCurrentFragment() == this;
    }

    /** Something was cut or copied that can be pasted. */
    public boolean hasClipboardData() {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip();
    }

    /** What the gesture and key handlers tell: 65 a link tapped or run, its address runs as a URL link (kind 2) through UiHyperLinkCommand. */
    @Override
    public boolean onActivityMsgProc(int msg, int param1, int param2, int param3, int param4, Object obj) {
        if (msg == 65) {
            Bundle run = new Bundle();
            run.putString("type", "run");
            run.putInt("hyperlink-link-type", 2);
            run.putString("hyperlink-url", (String) obj);
            onCommand(com.privenex.office.commands.UiHyperLinkCommand.class.getName(), run);
            return true;
        }
        return false;
    }

    /** An embedded object the user opened shows read-only in the OLE viewer (its own process), a sheet with its tabs. */
    @Override
    public void onOpenEmbeddedObject(String path) {
        int type = FileUtils.getTypeByFileName(path);
        Intent ole = new Intent(requireContext(), type == 3 || type == 6 ? OleSheetActivity.class : OleActivity.class);
        startActivity(ole.putExtra("key_filename", path).putExtra("key_is_ole", true).putExtra("INTCMD", 0));
    }

    /** The engine's text to read aloud goes to the reading in the action bar. */
    @Override
    public void onTextToSpeechString(String text) {
        mActionBar.update(DocCommand.SPEAK_TEXT_SPEECH_STRING, text);
    }

    @Override
    public ActionMode getCurrentMode() {
        return actionMode;
    }

    /** The reading aloud ended. */
    @Override
    public void onClose() {
        setActionMode(ActionMode.NORMAL);
    }

    /** Enter ends the picture crop: the engine applies it. */
    @Override
    public void setEndCropMode() {
        EngineBase.getInstance().setCroppingMode(0, 1);
        setActionMode(ActionMode.NORMAL);
    }
}
