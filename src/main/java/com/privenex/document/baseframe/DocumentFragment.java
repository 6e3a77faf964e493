package com.privenex.document.baseframe;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branovex.enterprise.dialog.DialogType;
import com.branovex.enterprise.dialog.PhDialogManager;
import com.branovex.enterprise.function.DocumentDialogs;
import com.privenex.common.progress.ProgressType;
import com.privenex.office.commands.ScreenCommands;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSubMode;
import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandState;
import unnamed.CommandStateController;
import unnamed.CommandTarget;
import unnamed.DocCommand;
import unnamed.DocumentEvent;
import unnamed.DocViewInfo;
import unnamed.DocumentLaunchParams;
import unnamed.PhDocViewExtInfo;
import unnamed.ToolContext;
import unnamed.UseState;
import unnamed.WordToolMap;

/**
 * The fragment of a document screen, the hub of the screen: it reads what the launcher asked for
 * (DocumentLaunchParams), takes the commands of the ribbon, menus and dialogs (onCommand) and the
 * document's events (onActivityEvent).
 */
public abstract class DocumentFragment extends ActivityFragment implements CommandListener {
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
    // the command-state tables, for the commands with no rule of their own
    private CommandStateController commandStates;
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

    /** Opens the screen's find bar, to find (DocCommand.FIND) or to replace (REPLACE). */
    public abstract void changeFindReplaceToolbar(DocCommand command);

    /** An action-bar event (4 the online video, 5 share, 6 information, 7 user name...) with its arguments. */
    public abstract void onActionBarEvent(int event, Object... args);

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
     * ON_INSERT_BLANK_GALLERY picks a picture from the gallery (the event of that name).
     */
    public void onCommand(String id, Bundle args) {
        if (DocumentDialogs.onCommand(this, id, args))
            return;
        if (DocumentEvent.ON_INSERT_BLANK_GALLERY.name().equals(id)) {
            // a picture (or a video, where the document takes one) from the gallery, added to the document
            onActivityEvent(DocumentEvent.ON_INSERT_BLANK_GALLERY, 0, 1, 0, 0);
            return;
        }
        // the commands that work on the selected object read its type
        if (args != null && !args.containsKey("object-type"))
            args.putInt("object-type", EngineBase.getInstance().getObjectType());
        if (id == null || !id.startsWith(UI_COMMAND_PREFIX)) {
            if (!ScreenCommands.onCommand(id, args))
                CommandDispatcher.getInstance().fire(id, args);
            return;
        }
        BaseCommand command = getUiCommand(id);
        if (command != null)
            command.fire(args);
    }

    /** The screen command of this id, built once with this fragment; null if the id names none. */
    private BaseCommand getUiCommand(String id) {
        BaseCommand command = uiCommands.get(id);
        if (command == null) {
            try {
                command = (BaseCommand) Class.forName(id).getConstructor(DocumentFragment.class).newInstance(this);
            } catch (ReflectiveOperationException | ClassCastException e) {
                CMLog.e(TAG, "[onCommand] " + id + ": " + e);
                return null;
            }
            uiCommands.put(id, command);
        }
        return command;
    }

    /**
     * Whether the command can run on the selection now: its own rule (canUse) decides; a command with no rule of
     * its own is as the command-state tables have it for the selected object (WordToolMap).
     */
    @Override
    public boolean getEnabled(String id) {
        if (commandStates == null) {
            commandStates = new WordToolMap(new ToolContext(), docInfo);
            commandStates.refresh();
        }
        int mode = EngineBase.getInstance().getObjectType();
        CommandTarget target = commandStates.docContext.getObjectType();
        BaseCommand command = id != null && id.startsWith(UI_COMMAND_PREFIX) ? getUiCommand(id) : null;
        CommandResult use = command != null ? command.canUse(mode, target) : CommandDispatcher.getInstance().canUse(id, mode, target);
        if (use.getState() == UseState.NOT_FOUND.ordinal())
            return id == null || commandStates.getCommandState(id) != CommandState.DISABLED;
        return use.getState() != UseState.DISABLED.ordinal();
    }

    /** The command's current values (its fetch), with the document's type under "doc-type". */
    @Override
    public Bundle getProperties(String id) {
        BaseCommand command = id != null && id.startsWith(UI_COMMAND_PREFIX) ? getUiCommand(id) : null;
        CommandResult fetched = command != null ? command.fetch(new Bundle())
                : CommandDispatcher.getInstance().fetch(id, new Bundle());
        Bundle properties = fetched.getBundle() != null ? fetched.getBundle() : ScreenCommands.fetch(id);
        if (!properties.containsKey("doc-type"))
            properties.putInt("doc-type", EngineBase.getInstance().getDocType());
        return properties;
    }

    /** The text the selection holds (a sheet's cell text), for a hyperlink made of it. */
    public String getCellText() {
        return EngineBase.getInstance().getMarkString();
    }

    /** The host's clipboard text (OfficeView.setClipboardData): the editor's clipboard holds it, for a paste. */
    public void setClipBoardData(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** A screen command's dialog answered (the request codes the Ui commands give). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null)
            ScreenCommands.onActivityResult(this, requestCode, data);
    }

    /** Shows a message dialog of the type, with the arguments its kind reads (style type, message...). */
    public void onDialog(DialogType type, Object... args) {
        PhDialogManager.showDialog(getParentFragmentManager(), type, args);
    }

    /** What a screen command did, under its key (its class name), for the screen to show. */
    public void onUiCommandResult(String key, Bundle args) {
        ScreenCommands.onUiCommandResult(this, key, args);
    }

    /** A document event (open, save, page move...); the screens react to those they care about. */
    public void onActivityEvent(DocumentEvent event, int param, int param2, int x, int y, Object... args) {
    }
}
