/*
 * Opens the size-and-rotate dialog for a selected video and returns the edited values to the
 * document fragment. canUse decides availability and resets mCanRotate, which fire later passes to
 * the dialog as can_rotate. fire remaps the object type, adds the engine's current shape width and
 * height to the caller's bundle, registers a listener for the size_rotate result, and then shows
 * the dialog. The listener copies the dialog's fields into an Intent and delivers it with request
 * code 27 and RESULT_OK.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.branovex.enterprise.function.size.SizeRotateObjectDialog;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import androidx.fragment.app.FragmentResultListener;
import unnamed.UseState;

public class UiVideoSizeCommand extends BaseCommand {
    private DocumentFragment fragment;
    /**
     * Only canUse writes this flag, and only ever to false, so the dialog is always told that
     * rotation is off.
     */
    private boolean  mCanRotate = false;

    public UiVideoSizeCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommandResult canUse(int type, CommandTarget target) {
        UseState state = UseState.DISABLED;
        // A locked object keeps the command disabled whatever the type; otherwise types 16 and 129
        // give NOT_FOUND and all other types stay disabled.
        if(!CommandDispatcher.isObjectLocked()) {
            switch (type) {
                case 16:
                case 129:
                    mCanRotate = false;
                    state = UseState.NOT_FOUND;
                    break;
                default:
                    break;
            }
        }

        return CommandResult.withState(state.ordinal());
    }

    @Override
    public CommandResult fire(Bundle args) {
        // Map the selected object type to the type the dialog expects
        int mType = 0;

        // Types 4, 9 and 113 pass through, 13 is folded into 5, and anything else becomes 0; for
        // example, object-type 13 reaches the dialog as 5.
        switch (args.getInt("object-type")) {
            case 4:
                mType = 4;
                break;
            case 5:
            case 13:
                mType = 5;
                break;
            case 9:
                mType = 9;
                break;
            case 113:
                mType = 113;
                break;
            default:
                mType = 0;
                break;
        }

        SizeRotateObjectDialog d = new SizeRotateObjectDialog();
        // the selected video's size (tenths of a centimetre) as the engine has it
        EV.SHAPE_SIZE size = EngineBase.getInstance().getShapeSize();
        args.putInt("width", size.nWidth);
        args.putInt("height", size.nHeight);
        args.putBoolean("can_rotate", mCanRotate);
        args.putInt("object-type", mType);
        d.setArguments(args);
        FragmentResultListener listener = (s, bundle) -> {
            if (s.equals("size_rotate")) {
                Intent result = new Intent();
                result.putExtra("resize_set", bundle.getBoolean("resize_set"));
                result.putExtra("angle_set", bundle.getBoolean("angle_set"));
                result.putExtra("height", bundle.getInt("height"));
                result.putExtra("width", bundle.getInt("width"));
                result.putExtra("lock-aspect-ratio", bundle.getBoolean("lock-aspect-ratio"));
                result.putExtra("type", bundle.getInt("type"));
                result.putExtra("angle", bundle.getInt("angle"));
                fragment.onActivityResult(27, -1, result);
            }
        };
        fragment.getParentFragmentManager().setFragmentResultListener("size_rotate", fragment, listener);
        d.show(fragment.getParentFragmentManager(), "dialog");

        return CommandResult.ok();
    }
}
