/*
 * Reads and sets the page background fill as none, a solid color, a two-stop gradient or a
 * picture. fetch turns the engine's SHAPE_FILL into Bundle keys. fire loads the current fill,
 * edits it in place according to the requested type, and sends it to ISetPageColor.
 * getGradientData builds the gradient fields and accepts four direction names, the same four that
 * fetch produces. Selector values pair up as 0 none, 1 color, 2 gradient and 3 image.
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

/**
 * word page background command
 */

public class WordPageBackgroundCommand extends BaseCommand {
    private final EngineBase engine;

    public WordPageBackgroundCommand(EngineBase engine) {
        this.engine = engine;
    }

    /**
     * Writes a linear two-stop gradient into the given fill and returns it, or returns null when
     * the direction is missing or unknown. The selector and blur fields are set before the
     * direction check, so on a null result the fill is already partly changed, and fire then fails
     * without sending it.
     */
    private EV.SHAPE_FILL getGradientData(Bundle bundle, EV.SHAPE_FILL shapeFill) {
        int nDir;

        shapeFill.nFillSelector = 2;

        shapeFill.stGradientFill.nGBlur = 255;
        shapeFill.stGradientFill.nGBlurCenter = 50;

        String type = bundle.getString("direction");
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        switch (type) {
            case "gradient-dir-horizontal-in":
                nDir = 14;
                break;
            case "gradient-dir-horizontal-out":
                nDir = 15;
                break;
            case "gradient-dir-bottom":
                nDir = 1;
                break;
            case "gradient-dir-top":
                nDir = 2;
                break;
            default:
                return null;
        }

        // Example: "gradient-dir-top" gives direction 2; stop 0 at location 0 takes begin-color,
        // and stop 1 at location 100 takes end-color.
        shapeFill.stGradientFill.nGradientDirection = nDir;
        shapeFill.stGradientFill.nGradientType = 1;
        shapeFill.stGradientFill.nGradientStopNumbers = 2;

        shapeFill.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;

        // A missing color key reads as 0 through getInt.
        shapeFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = bundle.getInt("begin-color");
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = bundle.getInt("end-color");

        return shapeFill;
    }

    @Override
    public CommandResult canUse(int i, CommandTarget commandTarget) {
        UseState state;
        switch (commandTarget) {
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
        EV.SHAPE_FILL fill = engine.getPageFill();
        if (fill == null) {
            return CommandResult.failure();
        }

        // Results go into the caller's Bundle rather than a new one. Selector -1 is reported like
        // 0, as none, and a selector not listed here adds no type key.
        switch (fill.nFillSelector) {
            case -1:
            case 0:
                bundle.putString("type", "none");
                break;
            case 1:
                bundle.putString("type", "color");
                // Colors are stored as long and narrowed to int for the Bundle, matching the int
                // that fire reads with getInt.
                bundle.putInt("color", (int) fill.nSolidColor.nColor);
                break;
            case 2:
                bundle.putString("type", "gradient");

                // An unrecognised direction code adds no "direction" key, but both colors are
                // still reported.
                switch (fill.stGradientFill.nGradientDirection) {
                    case 14:
                        bundle.putString("direction", "gradient-dir-horizontal-in");
                        break;
                    case 15:
                        bundle.putString("direction", "gradient-dir-horizontal-out");
                        break;
                    case 1:
                        bundle.putString("direction", "gradient-dir-bottom");
                        break;
                    case 2:
                        bundle.putString("direction", "gradient-dir-top");
                        break;
                }

                bundle.putInt("begin-color", (int) fill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor);
                bundle.putInt("end-color", (int) fill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor);
                break;
            case 3:
                bundle.putString("type", "image");
                break;
        }
        return CommandResult.ofBundle(bundle);
    }

    @Override
    public CommandResult fire(Bundle bundle) {
        EV.SHAPE_FILL fill = engine.getPageFill();
        if (fill == null) {
            return CommandResult.failure();
        }

        String s = bundle.getString("type");
        if (TextUtils.isEmpty(s)) {
            return CommandResult.failure();
        }

        switch (s) {
            // Clearing also resets the solid color and the theme palette index to 0.
            case "none":
                fill.nFillSelector = 0;
                fill.nSolidColor.nColor = 0L;
                fill.nSolidColor.nThemePaletteIndex = 0;
                break;
            case "color":
                fill.nFillSelector = 1;
                fill.nSolidColor.nColor = bundle.getInt("color");
                fill.nSolidColor.nThemePaletteIndex = 0;
                break;
            case "gradient":
                fill = getGradientData(bundle, fill);
                if (fill == null) {
                    return CommandResult.failure();
                }
                break;
            case "image": {
                // Image uses texture selector 1 with the file path from "path"; a missing key
                // leaves that path null.
                fill.nFillSelector = 3;
                fill.stPictureFill.stPictureTextureDetail.nPictureTextureSelector = 1;
                fill.stPictureFill.stPictureTextureDetail.szPictureFilePath = bundle.getString("path");
                break;
            }
            default:
                return CommandResult.failure();
        }

        // The fill object read from the engine is sent back, so fields the chosen type does not
        // touch keep their current values.
        engine.ISetPageColor(fill);
        return CommandResult.success();
    }
}
