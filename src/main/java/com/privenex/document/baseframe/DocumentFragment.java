package com.privenex.document.baseframe;

import android.os.Bundle;

import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.dialog.PhDialogManager;
import com.privenex.common.progress.ProgressType;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSubMode;
import unnamed.BaseCommand;
import unnamed.CommandTarget;
import unnamed.DocumentEvent;
import unnamed.DocViewInfo;
import unnamed.DocumentLaunchParams;
import unnamed.PhDocViewExtInfo;
import unnamed.UseState;

/**
 * The fragment of a document screen, the hub of the screen: it reads what the launcher asked for
 * (DocumentLaunchParams), takes the commands of the ribbon, menus and dialogs (onCommand) and the
 * document's events (onActivityEvent).
 */
public abstract class DocumentFragment extends ActivityFragment {
    private static final String TAG = "DocumentFragment";
    // the package of the commands that work on the screen rather than on the engine
    private static final String UI_COMMAND_PREFIX = "com.privenex.office.commands.Ui";

    /** The screen cannot be set up (nothing to open); whoever catches it finishes the screen. */
    public static class InitException extends RuntimeException {
        public InitException(String message) {
            super(message);
        }
    }

    /** Told where the engine's current result (a find hit) lies on the screen. */
    public interface OnRectChangeListener {
        void onRectChanged(int left, int top, int right, int bottom);
    }

    protected DocumentLaunchParams launchParams;
    protected DocViewInfo docInfo;
    protected ActionSubMode actionSubMode = ActionSubMode.NORMAL;
    // the document is saved on the way out: the screen closes once the engine has saved it
    protected boolean saveAndFinish;
    // the screen's commands, built once each with this fragment
    private final Map<String, BaseCommand> uiCommands = new HashMap<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (requireActivity().getIntent().getStringExtra("key_filename") == null) {
            throw new InitException("no document to open");
        }
        launchParams = new DocumentLaunchParams.Builder(requireActivity()).fromActivity(requireActivity());
        docInfo = new PhDocViewExtInfo(requireContext(), launchParams);
    }

    /** What the screen knows of its document. */
    public DocViewInfo getDocInfo() {
        return docInfo;
    }

    /** The surface the engine draws the document into. */
    public abstract EvBaseView getScreenView();

    /** The screen can edit its document's format (the editor screens say so). */
    public boolean isEditSupportFormat() {
        return false;
    }

    /** The engine's handle changed: the screen's touch handling takes the new one. */
    public void onUpdateGesture() {
    }

    public void setActionSubMode(ActionSubMode actionSubMode) {
        this.actionSubMode = actionSubMode;
    }

    public boolean isSaveAndFinish() {
        return saveAndFinish;
    }

    /** A message dialog of the screen, with the arguments its kind reads (DialogType). */
    public void onDialog(DialogType type, Object... args) {
        PhDialogManager.showDialog(getParentFragmentManager(), type, args);
    }

    /** A long step has ended; the host hears when the open has. */
    public void onStopProgress(ProgressType type) {
        IProgressCallback progress = InterfaceManager.getInstance().getSdkInterface().mIProgressCallback;
        if (type == ProgressType.OPEN && progress != null) {
            progress.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, false);
        }
    }

    /** When the launcher started the open (CMLog.startTimeTrace), for the open's time trace. */
    public long getStartTime() {
        return requireActivity().getIntent().getLongExtra("key_open_start_time", 0);
    }

    /** The document is only shown (not edited). */
    public abstract boolean isViewMode();

    public boolean shouldSave() {
        return !isViewMode();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * A command from the ribbon, a menu or a dialog: the id is the command's class name. Engine
     * commands go to the CommandDispatcher; the screen's own (Ui...) are built with this fragment.
     */
    public void onCommand(String id, Bundle args) {
        if (id == null || !id.startsWith(UI_COMMAND_PREFIX)) {
            CommandDispatcher.getInstance().fire(id, args);
            return;
        }
        BaseCommand command = uiCommands.get(id);
        if (command == null) {
            try {
                command = (BaseCommand) Class.forName(id).getConstructor(DocumentFragment.class).newInstance(this);
            } catch (ReflectiveOperationException | ClassCastException e) {
                CMLog.e(TAG, "[onCommand] " + id + ": " + e);
                return;
            }
            uiCommands.put(id, command);
        }
        command.fire(args);
    }

    /** The current values of a control's or dialog's engine command (its fetch), or null. */
    public Bundle getProperties(String id) {
        return CommandDispatcher.getInstance().fetch(id, new Bundle()).getBundle();
    }

    /**
     * Whether a control's engine command can be used now: not when its own rule (canUse) refuses it,
     * asked with nothing selected (type 0, eObjCtrEmpty).
     */
    public boolean getEnabled(String id) {
        return CommandDispatcher.getInstance().canUse(id, 0, CommandTarget.eObjCtrEmpty).getState()
                != UseState.DISABLED.ordinal();
    }

    /** What a screen command did, under its key (its class name), for the screen to show. */
    public void onUiCommandResult(String key, Bundle args) {
    }

    /** A document event (open, save, page move...); the screens react to those they care about. */
    public void onActivityEvent(DocumentEvent event, int param, int param2, int x, int y, Object... args) {
    }
}
