package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.branovex.enterprise.function.filebrowser.SaveAsEditDialogFragment;
import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;

/**
 * Saves the document through the engine: in place, or as a new file the host's save-as screen
 * (request 12) or the editor's save-as dialog ("save_as" result) names under key_new_file. When the
 * engine has saved, the title follows a save-as, a share waiting for the save goes on, and a save
 * asked for on leaving closes the screen.
 */
public class DocSaver implements SaveController {
    private final DocumentFragment fragment;
    // the path of the save under way
    private String savingPath;

    public DocSaver(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    private String filePath() {
        DocViewInfo info = fragment.getDocInfo();
        return info.hasSavePath() ? info.getSavePath() : info.getFilePath();
    }

    @Override
    public void handleEvent(DocumentEvent event) {
        switch (event) {
            case ON_SAVE:
            case ON_SAVE_MULTI_INSTANCE:
                if (!FeatureConfig.hasSaveActivity() && FileUtils.isSavableDirectory(filePath())) {
                    save(filePath(), 0);
                } else {
                    startCustomSave(IUserCustomActivity.CUSTOM_TYPE.SAVE);
                }
                break;
            case ON_SAVE_ENCRYPTION:
                // 8: the engine encrypts the file it writes
                save(filePath(), 8);
                break;
            case ON_SAVE_AS:
                fragment.getParentFragmentManager().setFragmentResultListener("save_as", fragment,
                        (key, result) -> save(result.getString("key_new_file"), 0));
                if (FeatureConfig.hasSaveAsActivity()) {
                    startCustomSave(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
                } else {
                    showSaveAsDialog();
                }
                break;
            default:
                break;
        }
    }

    /** The host's own save screen, which answers request 12 with the file to save to. */
    private void startCustomSave(IUserCustomActivity.CUSTOM_TYPE type) {
        IUserCustomActivity custom = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity;
        Intent intent = custom == null ? null : custom.getCustomActivity(type);
        if (intent == null) {
            return;
        }
        intent.putExtra("doc-ext-type", fragment.getDocInfo().getDocExtType());
        intent.putExtra("key_current_file", filePath());
        // lower 16 bits: the file type, upper: the save option (0)
        intent.putExtra("key_content_mode", FileUtils.getTypeByFileName(filePath()));
        fragment.startActivityForResult(intent, 12);
    }

    /** The editor's own save-as dialog, when the host has no save-as screen: it takes the same extras. */
    private void showSaveAsDialog() {
        Bundle args = new Bundle();
        args.putInt("doc-type", fragment.getDocInfo().getDocType());
        args.putInt("doc-ext-type", fragment.getDocInfo().getDocExtType());
        args.putString("key_current_file", filePath());
        args.putInt("key_content_mode", FileUtils.getTypeByFileName(filePath()));
        SaveAsEditDialogFragment dialog = new SaveAsEditDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragment.getParentFragmentManager(), "dialog");
    }

    @Override
    public void handleCommand(DOC_COMMAND command, Object... args) {
        Object arg = args.length > 0 ? args[0] : null;
        switch (command) {
            case DOC_SAVE:
                save(arg instanceof String ? (String) arg : filePath(), 0);
                break;
            case DOC_SAVE_AS:
                if (arg instanceof Intent) {
                    save(((Intent) arg).getStringExtra("key_new_file"), 0);
                } else if (arg instanceof Bundle) {
                    save(((Bundle) arg).getString("key_new_file"), 0);
                } else if (arg instanceof String) {
                    save((String) arg, 0);
                }
                break;
            default:
                break;
        }
    }

    private void save(String path, int option) {
        if (path == null) {
            return;
        }
        savingPath = path;
        EngineBase.getInstance().saveDocument(path, option);
    }

    @Override
    public void onSaved(ShareController shareController, int state) {
        if (state != 1) {
            ToastHelper.showToast(fragment.getContext(), R.string.dm_save_failed);
            return;
        }
        DocViewInfo info = fragment.getDocInfo();
        if (savingPath != null && !savingPath.equals(filePath())) {
            info.setSavePath(savingPath);
            fragment.onActivityEvent(DocumentEvent.ON_ACTIONBAR_TITLE_RENAME, 0, 0, 0, 0);
        }
        savingPath = null;
        ToastHelper.showToast(fragment.getContext(), R.string.dm_saved);
        if (shareController != null && shareController.isSharing()) {
            shareController.getHandler().sendEmptyMessage(ShareController.MSG_SAVED);
        }
        if (fragment.isSaveAndFinish()) {
            fragment.finish();
        }
    }
}
