package com.privenex.office.commands;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privenex.branovex.R;
import com.privenex.branovex.common.RulerView;
import com.privenex.document.baseframe.DocumentFragment;

import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.ChartCellData;
import unnamed.CommandNames;
import unnamed.KeyboardUtil;

import unnamed.ViewCommand;

/**
 * What the document screen does for its (Ui) commands: the results they hand to the fragment's onUiCommandResult,
 * and the answers of the dialogs and pickers they open, which reach its onActivityResult (request code, extras).
 */
public final class ScreenCommands {
    private static final int TAKE_PICTURE = 40, REPLACE_PICTURE = 41, BACKGROUND_PICTURE = 42;

    private ScreenCommands() {
    }

    /**
     * The drop-downs' commands that no engine command backs and the screen carries out; false for any other id.
     * Header and footer: a template (one or three columns), editing, or removal; header/footer editing on or off;
     * an inline PDF annotation's pen, applied to the annotation selected; tracked changes rejected (the current one,
     * going on to the next, or all); a paragraph's line spacing and its space before and after; the chart's data
     * label position (a DdChartDataLabels.CHART_DATA_LABEL_TYPE ordinal), the chart's other label settings kept; the
     * eraser pen.
     */
    public static boolean onCommand(String id, Bundle args) {
        EngineBase engine = EngineBase.getInstance();
        int headerFooter = CommandNames.WORD_HEADER.equals(id) ? 1 : CommandNames.WORD_FOOTER.equals(id) ? 2 : 0;
        if (headerFooter != 0) {
            switch (args.getString("type", "")) {
                case "column-one": engine.setHeaderFooterTemplate(headerFooter, 0, 1); break;
                case "column-three": engine.setHeaderFooterTemplate(headerFooter, 0, 3); break;
                case "edit": engine.setHeaderFooterEdit(engine.getConfig().nCurPage, headerFooter, 0); break;
                case "remove": engine.setHeaderFooterEdit(0, headerFooter, 1); break;
                default: break;
            }
        } else if (CommandNames.WORD_HEADER_FOOTER_EDIT.equals(id)) {
            engine.setWordHeaderFooterEditable(args.getBoolean("on"));
        } else if (ViewCommand.PDF_ANNOT_INLINE_APPLY.equals(id)) {
            CommandDispatcher.getInstance().fire(ViewCommand.PDF_MODIFY, args);
        } else if (ViewCommand.REJECT_TRACK_CHANGE.equals(id) || ViewCommand.REJECT_TRACK_CHANGE_CURRENT_NEXT.equals(id)) {
            // apply mode 1 rejects the current change, 3 all of them; move 1 goes on to the next
            boolean all = "reject-all".equals(args.getString("type"));
            engine.setRevisionState(all ? 3 : 1, !all && ViewCommand.REJECT_TRACK_CHANGE_CURRENT_NEXT.equals(id) ? 1 : 0);
        } else if (ViewCommand.PARA_SPACE.equals(id) || ViewCommand.PARA_MARGIN.equals(id)) {
            engine.setParaAttribute(paragraph(id, args));
        } else if (ViewCommand.CHART_DATA_LABELS.equals(id)) {
            EV.CHART_DATALABEL label = engine.getChartDataLabelInfo();
            engine.IChartDataLabelModify(label.nFlag, args.getInt("type"), label.bEnableNumFmt, label.nDecPlaces,
                    label.nNegativeType, label.nShowOption, label.nSeperatePos);
        } else if (ViewCommand.PEN_MODE.equals(id)) {
            // DdPenErase's eraser: pen mode 10 draws nothing and takes strokes away
            engine.setPenMode(10, true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The paragraph attributes a spacing choice sets, under their mask bits (the ruler's indents use 32, 64 and 128):
     * 256 the line spacing (kind 0 multiple, in lines; 1 at least, 2 exactly, in points), 512 the space before
     * ("top"), 1024 the space after ("bottom"), in points.
     */
    private static EV.PARAATT_INFO paragraph(String id, Bundle args) {
        EV.PARAATT_INFO info = EngineBase.getInstance().getParaAttInfo();
        info.a_Undo = 1;
        if (ViewCommand.PARA_SPACE.equals(id)) {
            String type = args.getString("type", "");
            info.a_MaskAtt = 256;
            info.a_LineSpace = type.equals("at-least") ? 1 : type.equals("fix") ? 2 : 0;
            info.a_LineSpaceValue = type.equals("multiple") ? args.getDouble("double-value") : args.getInt("value");
        } else if ("top".equals(args.getString("type"))) {
            info.a_MaskAtt = 512;
            info.a_ParaTopValue = args.getInt("value");
        } else {
            info.a_MaskAtt = 1024;
            info.a_ParaBottomValue = args.getInt("value");
        }
        return info;
    }

    /**
     * The current values of the drop-downs' commands that the screen carries out: the paragraph's line spacing
     * (its kind, whole points or lines) and its space before and after, as DdParaSpaceOption reads them; empty for
     * any other id.
     */
    public static Bundle fetch(String id) {
        Bundle properties = new Bundle();
        if (ViewCommand.PARA_SPACE.equals(id) || ViewCommand.PARA_MARGIN.equals(id)) {
            EV.PARAATT_INFO info = EngineBase.getInstance().getParaAttInfo();
            properties.putString("type", info.a_LineSpace == 1 ? "at-least" : info.a_LineSpace == 2 ? "fix" : "multiple");
            properties.putInt("value", (int) info.a_LineSpaceValue);
            properties.putDouble("double-value", info.a_LineSpaceValue);
            properties.putInt("margin-top", info.a_ParaTopValue);
            properties.putInt("margin-bottom", info.a_ParaBottomValue);
        }
        return properties;
    }

    /** A screen command's result under its key (its class name). */
    public static void onUiCommandResult(DocumentFragment fragment, String key, Bundle args) {
        EngineBase engine = EngineBase.getInstance();
        if (ViewCommand.SOFT_KEYBOARD.equals(key)) {
            View view = fragment.getView();
            if (args.getBoolean("on", true))
                KeyboardUtil.showKeyboard(view);
            else if (view != null)
                KeyboardUtil.hideKeyboard(fragment.getContext(), view.getWindowToken());
        } else if (UiViewRulerCommand.class.getName().equals(key)) {
            RulerView ruler = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.ruler_view);
            if (ruler != null) {
                if (ruler.rulerParent == null)
                    ruler.bindViews(fragment.getView());
                if (args.getBoolean("on"))
                    ruler.showRuler();
                else
                    ruler.hideRuler();
            }
        } else if (UiDocumentCommand.class.getName().equals(key)) {
            // the document's own menu (save, share, print, information...) in the screen's drawer
            DrawerLayout drawer = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.main_drawer);
            if (drawer != null)
                drawer.openDrawer(GravityCompat.START, false);
        } else if (UiSpellCheckCommand.class.getName().equals(key)) {
            engine.spellCheckScreen(args.getBoolean("on", true));
        } else if (UiSlideViewSmartGuideCommand.class.getName().equals(key)) {
            engine.setGuides(args.getBoolean("on"));
        } else if (UiTakePictureCommand.class.getName().equals(key)) {
            if (FeatureConfig.usesCamera())
                fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        } else if (UiImageReplaceCommand.class.getName().equals(key) || UiWordDesignPictureCommand.class.getName().equals(key)) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                    UiImageReplaceCommand.class.getName().equals(key) ? REPLACE_PICTURE : BACKGROUND_PICTURE);
        }
    }

    /** A dialog's or picker's answer: requestCode is the one its command gave. */
    public static void onActivityResult(DocumentFragment fragment, int requestCode, Intent data) {
        EngineBase engine = EngineBase.getInstance();
        switch (requestCode) {
            case 5: // UiTableCommand: a new table, or the selected text made one
                if (data.getBooleanExtra("replace", false)) {
                    EV.TEXT_TO_TABLE table = new EV.TEXT_TO_TABLE();
                    table.nRow = data.getIntExtra("row", 0);
                    table.nColumn = data.getIntExtra("column", 0);
                    engine.textToTable(table);
                } else {
                    engine.ICreateTable(data.getIntExtra("row", 0), data.getIntExtra("column", 0), 0, 0, false);
                }
                break;
            case 8: // UiBookmarkCommand: go to the bookmark chosen
                engine.editBookmark(data.getIntExtra("bookmark_mode", 1), data.getStringExtra("bookmark_name"));
                break;
            case 24: // UiChartEditDataCommand: the cells edited (Done), in the order typed, into the chart's data
                ArrayList<ChartCellData> cells = data.getBundleExtra("chart-data").getParcelableArrayList("chart-data-list");
                if (data.getBooleanExtra("chart_data_edit", false) && cells != null)
                    for (ChartCellData cell : cells) {
                        EV.CHART_BWP_SET_VALUE value = new EV.CHART_BWP_SET_VALUE();
                        value.nRow = cell.mRow;
                        value.nCol = cell.mColumn;
                        value.szValue = cell.mData;
                        engine.setChartBwpValueEx(value);
                    }
                break;
            case 25: // UiTableCellSplitCommand: split the cell into rows x columns (1: separate)
                engine.ICellMergeSeparate(1, Integer.parseInt(data.getStringExtra("row")),
                        Integer.parseInt(data.getStringExtra("column")));
                break;
            case 27: // UiObjectSizeRotateCommand, UiVideoSizeCommand: the object's size and angle
                if (data.getBooleanExtra("resize_set", false))
                    engine.setObjResize(data.getIntExtra("width", 0), data.getIntExtra("height", 0));
                if (data.getBooleanExtra("angle_set", false)) {
                    Bundle rotate = new Bundle();
                    rotate.putString("type", "rotate-angle");
                    rotate.putInt("value", data.getIntExtra("angle", 0));
                    CommandDispatcher.getInstance().fire(ViewCommand.OBJECT_ROTATE, rotate);
                }
                break;
            case 76: // UiCellConditionalFormattingCommand: the rule and its values, to the rule's command
                Bundle rule = data.getBundleExtra("result");
                String type = rule.getString("type", "");
                CommandDispatcher.getInstance().fire(type.startsWith("top-") || type.startsWith("bottom-") || type.endsWith("-average")
                        ? ViewCommand.CELL_CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES
                        : ViewCommand.CELL_CONDITIONAL_FORMATTING_HIGHLIGHT_RULES, rule);
                break;
            case TAKE_PICTURE: // the camera's photo goes into the document
                File photo = save(fragment, data);
                if (photo != null)
                    engine.imageInsert(photo.getPath(), null, 0, 0, false, false, 0, 0, null);
                break;
            case REPLACE_PICTURE: // the picture picked takes the selected one's place
                File picked = save(fragment, data);
                if (picked != null)
                    engine.imageInsert(picked.getPath(), null, 0, 0, true, false, 0, 0, null);
                break;
            case BACKGROUND_PICTURE: // the picture picked is the page's background
                File background = save(fragment, data);
                if (background != null) {
                    Bundle fill = new Bundle();
                    fill.putString("type", "image");
                    fill.putString("path", background.getPath());
                    CommandDispatcher.getInstance().fire(ViewCommand.DESIGN_BACKGROUND1_1, fill);
                }
                break;
            default:
                break;
        }
    }

    /** The picture of a camera's or picker's answer (its "data" bitmap, or the content picked) as a file. */
    private static File save(DocumentFragment fragment, Intent data) {
        File file = new File(fragment.requireContext().getCacheDir(), "picture.png");
        Bitmap bitmap = data.getParcelableExtra("data");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException | RuntimeException e) {
            CMLog.e("ScreenCommands", "[save] " + e);
            return null;
        }
    }
}
