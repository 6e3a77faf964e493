/*
 * Translates single-level numbering styles between string names and engine bullet codes. canUse
 * disables the command for memo targets and returns NOT_FOUND otherwise. fetch reads the bullet
 * item at the current depth and names its style only when the mode is 1. fire maps a name back to
 * a code and applies it with mode 1 through IBulletNumbering, using the same fixed trailing
 * arguments as the multi-level command.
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

public class WordNumberingCommand extends BaseCommand {
    private final EngineBase engine;

    public WordNumberingCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult canUse(int toolbarId, CommandTarget target) {
        UseState state;
        switch (target) {
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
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
        // Reads the item for the current list level; nCurBulletDepth must be a valid index into
        // BulletItemInfo.
        EV.BULLET_TYPE.BULLETITEM_INFO info = bulletType.BulletItemInfo[bulletType.nCurBulletDepth];
        // Every branch assigns type and it is written once after the switch, so the result always
        // contains a "type" key.
        String type;

        // bullet mode 1: numbering
        if (info.nBulletMode == 1) {
            // Codes 1 to 8 each map to one name and set "on". Code 0 or any unlisted code reports
            // off with type none, which matches fire sending 0 for "none".
            switch (info.nBulletType) {
                case 1:
                    outBundle.putBoolean("on", true);
                    type = "digit-dot";
                    break;

                case 2:
                    outBundle.putBoolean("on", true);
                    type = "space-digit-dot";
                    break;

                case 3:
                    outBundle.putBoolean("on", true);
                    type = "circle-digit";
                    break;

                case 4:
                    outBundle.putBoolean("on", true);
                    type = "upper-roman";
                    break;

                case 5:
                    outBundle.putBoolean("on", true);
                    type = "korean-parenthesis";
                    break;

                case 6:
                    outBundle.putBoolean("on", true);
                    type = "chosung-parenthesis";
                    break;

                case 7:
                    outBundle.putBoolean("on", true);
                    type = "upper-alphabet";
                    break;

                case 8:
                    outBundle.putBoolean("on", true);
                    type = "lower-roman";
                    break;
                default:
                    outBundle.putBoolean("on", false);
                    type = "none";
                    break;
            }
        } else {
            outBundle.putBoolean("on", false);
            type = "none";
        }
        outBundle.putString("type", type);

        return CommandResult.ofBundle(outBundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        int nBulletType;
        String type = bundle.getString("type");

        // A null or empty type fails at once, without calling the engine.
        if (TextUtils.isEmpty(type)) {
            return CommandResult.failure();
        }

        // Example: "upper-roman" becomes 4, the same code that fetch turns back into
        // "upper-roman"; an unrecognised name fails.
        switch (type) {
            case "none":
                nBulletType = 0;
                break;
            case "digit-dot":
                nBulletType = 1;
                break;
            case "space-digit-dot":
                nBulletType = 2;
                break;
            case "circle-digit":
                nBulletType = 3;
                break;
            case "upper-roman":
                nBulletType = 4;
                break;
            case "korean-parenthesis":
                nBulletType = 5;
                break;
            case "chosung-parenthesis":
                nBulletType = 6;
                break;
            case "upper-alphabet":
                nBulletType = 7;
                break;
            case "lower-roman":
                nBulletType = 8;
                break;
            default:
                return CommandResult.failure();
        }

        // Mode 1 here is the value fetch checks for, so a style applied this way reads back as on.
        engine.IBulletNumbering(
                1,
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
