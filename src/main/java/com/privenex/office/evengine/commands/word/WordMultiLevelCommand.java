/*
 * Maps multi-level list styles between string names and engine bullet codes. canUse disables the
 * command on memo targets. fetch reads the bullet item at the current depth and reports a style
 * only when that item's mode is 2. fire turns a style name back into a code from 0 to 3 and
 * applies it with mode 2 through IBulletNumbering. Names and codes pair one to one: none is 0,
 * digit 1, digit-dot 2 and digit-hyphen 3.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.UseState;

public class WordMultiLevelCommand extends BaseCommand {
    private final EngineBase engine;

    public WordMultiLevelCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int i, CommandTarget commandTarget) {
        UseState state;
        switch (commandTarget) {
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
            case eObjCtrMemo:
                state = UseState.DISABLED;
                break;
            default:
                state = UseState.NOT_FOUND;
                break;
        }
        return CommandResult.ofState(state.ordinal());
    }

    @Override
    public CommandResult fetch(Bundle bundle) {
        Bundle outBundle = new Bundle();
        EV.BULLET_TYPE bulletType = engine.getBulletType();
        // The current depth is used directly as an index, so nCurBulletDepth must be a valid index
        // into BulletItemInfo.
        EV.BULLET_TYPE.BULLETITEM_INFO info = bulletType.BulletItemInfo[bulletType.nCurBulletDepth];

        // bullet mode 2: multi-level outline
        if (info.nBulletMode == 2) {
            // Code 0 still reports "on", because the item is in multi-level mode even when its
            // type is none; any code above 3 reports off.
            switch (info.nBulletType) {
                case 0:
                    outBundle.putBoolean("on", true);
                    outBundle.putString("type", "none");
                    break;

                case 1:
                    outBundle.putBoolean("on", true);
                    outBundle.putString("type", "digit");
                    break;

                case 2:
                    outBundle.putBoolean("on", true);
                    outBundle.putString("type", "digit-dot");
                    break;

                case 3:
                    outBundle.putBoolean("on", true);
                    outBundle.putString("type", "digit-hyphen");
                    break;

                default:
                    outBundle.putBoolean("on", false);
                    outBundle.putString("type", "none");
                    break;
            }
        } else {
            outBundle.putBoolean("on", false);
            outBundle.putString("type", "none");
        }
        return CommandResult.ofBundle(outBundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        int nBulletType;
        // A null or empty type fails before the engine is called.
        String type = bundle.getString("type");

        if (TextUtils.isEmpty(type)) {
            return CommandResult.failure();
        }

        switch (type) {
            case "none":
                nBulletType = 0;
                break;
            case "digit":
                nBulletType = 1;
                break;
            case "digit-dot":
                nBulletType = 2;
                break;
            case "digit-hyphen":
                nBulletType = 3;
                break;
            default:
                return CommandResult.failure();
        }

        // The first argument, 2, is the mode value that fetch tests for, and the second is the
        // chosen style. The remaining five arguments are fixed and identical to those in the
        // numbering command.
        engine.IBulletNumbering(
                2,
                nBulletType,
                1,
                0,
                2,
                -16777216L,
                10000
        );
        return CommandResult.success();
    }
}
