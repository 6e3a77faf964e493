/*
 * Fills the editor's floating inline menu from the engine's current operation status bits and
 * caret state. buildMenu drives the work: the add helpers each append the commands whose status
 * bit or editor condition is met, and several of them share canPaste. Clicks pass through
 * onItemClick, which leaves action mode for almost every command and then hands the command to
 * InlineMenuController.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;

public class EditorContextMenuHelper extends InlineMenuController {
    /**
     * Holds the same object as the viewFragment passed in, cast so that editor calls such as
     * hasClipboardData and onCommand are available. The constructor therefore needs an
     * EvBaseEditorFragment.
     */
    public EvBaseEditorFragment editorFragment;

    public EditorContextMenuHelper(EvBaseViewerFragment viewFragment, View frameLayoutEditor) {
        super(viewFragment, frameLayoutEditor);
        this.editorFragment = (EvBaseEditorFragment) viewFragment;
    }

    /**
     * Select all needs bit 0x400 of statusOP set and bit 0x1 of statusOPEx clear, and frame types
     * 2, 4 and 25 get SELECT_ALL_TEXT instead of SELECT_ALL. Example: statusOP 0x800400,
     * statusOPEx 0 and frame type 4 add SELECT_ALL_TEXT and CUT, and no PASTE, since neither paste
     * bit is set.
     */
    public final void addEditActions(int statusOP, int statusOPEx, int frameType) {
        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
            switch (frameType) {
                case 2:
                case 4:
                case 25:
                    addItem(FloatingPopup.InlineCommand.SELECT_ALL_TEXT);
                    break;
                default:
                    addItem(FloatingPopup.InlineCommand.SELECT_ALL);
                    break;
            }
        }
        if ((statusOP & 0x800000) != 0) {
            addItem(FloatingPopup.InlineCommand.CUT);
        }
        if ((statusOP & 0x400000) != 0) {
            addItem(FloatingPopup.InlineCommand.COPY);
        }
        if (canPaste(statusOP)) {
            addItem(FloatingPopup.InlineCommand.PASTE);
        }
    }

    public final void addMemoActions(int statusOP) {
        // INSERT_MEMO needs the memo lock off and bit 0x40000 set. EDIT_MEMO depends only on
        // MemoController having a selected memo, so it can appear even when insertion is blocked.
        if (!isMemoLocked()) {
            if ((statusOP & 0x40000) == 0x40000) {
                addItem(FloatingPopup.InlineCommand.INSERT_MEMO);
            }
        }
        if (MemoController.getInstance().hasSelectedMemo()) {
            addItem(FloatingPopup.InlineCommand.EDIT_MEMO);
        }
    }

    /**
     * Differs from addEditActions in two ways: read-only mode suppresses select all, and the frame
     * type is ignored, so only SELECT_ALL is used. Cut, copy and paste are checked the same way
     * and are not affected by read-only mode.
     */
    public final void addBasicEditActions(int statusOP, int statusOPEx) {
        if (!isReadOnly()) {
            if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                addItem(FloatingPopup.InlineCommand.SELECT_ALL);
            }
        }
        if ((statusOP & 0x800000) != 0) {
            addItem(FloatingPopup.InlineCommand.CUT);
        }
        if ((statusOP & 0x400000) != 0) {
            addItem(FloatingPopup.InlineCommand.COPY);
        }
        if (canPaste(statusOP)) {
            addItem(FloatingPopup.InlineCommand.PASTE);
        }
    }

    public final void addFormatActions(int statusOP) {
        // CELL_MARK depends on bit 0x20 of the engine's table selection value, not on statusOP.
        if ((EngineBase.getInstance().getTableCntInSelection() & 0x20) != 0) {
            addItem(FloatingPopup.InlineCommand.CELL_MARK);
        }
        if ((statusOP & 0x8000) == 0x8000) {
            addItem(FloatingPopup.InlineCommand.FORMAT_COPY);
        }
        if ((statusOP & 0x10000) == 0x10000) {
            addItem(FloatingPopup.InlineCommand.FORMAT_PASTE);
        }
        if ((statusOP & 0x8000) == 0x8000) {
            // FORMAT_DELETE shares bit 0x8000 with FORMAT_COPY and is also held back for a
            // protected document. getDocInfo must return a DocViewExtInfo here, or the cast
            // throws.
            if (!((DocViewExtInfo) editorFragment.getDocInfo()).isProtected()) {
                addItem(FloatingPopup.InlineCommand.FORMAT_DELETE);
            }
        }
    }

    public final boolean canPaste(int statusOP) {
        // Either path allows paste: bit 0x200 with clipboard data in the editor fragment, or
        // external copy and paste enabled in FeatureConfig with bit 0x1000000. A null
        // editorFragment blocks only the first path.
        return ((statusOP & 0x200) != 0 && editorFragment != null && editorFragment.hasClipboardData())
                || (com.privenex.porting.FeatureConfig.canCopyPasteToExternal() && (statusOP & 0x1000000) != 0);
    }

    public final void addSpellCheckAction() {
        if (editorFragment == null) {
            return;
        }

        if (editorFragment.getInlineMenuEnable(FloatingPopup.InlineCommand.SPELL_CHECK)) {
            addItem(FloatingPopup.InlineCommand.SPELL_CHECK);
        }
    }

    /**
     * Acts only in action mode, where it sends CLOSE_ACTION_MODE with an empty Bundle before
     * setting the mode to NORMAL.
     */
    public final void exitActionMode() {
        if (isInActionMode()) {
            editorFragment.onCommand(ViewCommand.CLOSE_ACTION_MODE, new Bundle());
            editorFragment.setActionMode(ActionMode.NORMAL);
        }
    }

    @Override
    public void onItemClick(FloatingPopup.InlineCommand command) {
        // SAVE_AS_IMAGE is the one command handled without leaving action mode.
        if (command != FloatingPopup.InlineCommand.SAVE_AS_IMAGE) {
            exitActionMode();
        }

        if (command == FloatingPopup.InlineCommand.CUT) {
            // The op info is fetched fresh at click time. If the cut bit 0x800000 is clear a toast
            // is shown, but the command still goes on to the base class.
            EV.BWP_OP_INFO bwpOpInfo = EngineBase.getInstance().getBwpOpInfo();
            if (bwpOpInfo != null) {
                if ((bwpOpInfo.nStatusOP & 0x800000) == 0) {
                    ToastHelper.showToast(context, R.string.word_cannot_cut);
                }
            }
        }
        super.onItemClick(command);
    }

    @Override
    public void buildMenu() {
        // Builds the menu in two stages from a fresh engine snapshot: the caret-mode switch adds
        // edit commands, then the popup-type switch adds format, memo, spell-check, common and
        // object items. show then gets the popup type, which the first stage may have changed. If
        // either op info or caret info is null, the method returns before anything is shown.
        if (useDefaultMenu()) {
            super.buildMenu();
            return;
        }

        final EV.BWP_OP_INFO bwpOpInfo = EngineBase.getInstance().getBwpOpInfo();
        if (bwpOpInfo == null) {
            return;
        }

        final EV.CARET_INFO caretInfo = EngineBase.getInstance().getCaretInfo();
        if (caretInfo == null) {
            return;
        }

        final int caretMode = bwpOpInfo.nCaretMode;
        final int statusOP = bwpOpInfo.nStatusOP;
        final int statusOPEx = bwpOpInfo.nStatusOPEx;
        // Not final, because caret mode 6 can rewrite it before the second switch and show read
        // it.
        int popupType = editorView.getPopupType();

        switch (caretMode) {
            case 1:
                addEditActions(statusOP, statusOPEx, caretInfo.nFrameType);
                break;
            case 2:
                addBasicEditActions(statusOP, statusOPEx);
                break;
            case 4:
                if ((statusOP & 0x800000) != 0) {
                    addItem(FloatingPopup.InlineCommand.CUT);
                }
                if ((statusOP & 0x400000) != 0) {
                    addItem(FloatingPopup.InlineCommand.COPY);
                }
                // DELETE is added in this mode whatever the status bits are.
                addItem(FloatingPopup.InlineCommand.DELETE);
                break;
            case 6:
                // Popup type 2 gets all of its items from the second switch.
                if (popupType == 2) {
                    break;
                }
                if (caretInfo.bCaret == 1) {
                    // Frame types 2, 4 and 25 fall through after the select-all check and so also
                    // reach the PASTE check. PASTE here depends only on clipboard data, not on
                    // canPaste.
                    switch (caretInfo.nFrameType) {
                        case 2:
                        case 4:
                        case 25:
                            if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                                addItem(FloatingPopup.InlineCommand.SELECT_ALL_TEXT);
                            }
                            // fall through
                        default:
                            if (editorFragment != null && editorFragment.hasClipboardData()) {
                                addItem(FloatingPopup.InlineCommand.PASTE);
                            }
                            break;
                    }
                    // With a visible caret the menu continues as a plain text popup
                    popupType = 0;
                    break;
                }

                // Reached only when bCaret is not 1, so popupType still holds its engine value
                // here.
                switch (popupType) {
                    case 0:
                        addEditActions(statusOP, statusOPEx, caretInfo.nFrameType);
                        addItem(FloatingPopup.InlineCommand.DELETE);
                        break;
                    case 14:
                        addItem(FloatingPopup.InlineCommand.DELETE);
                        break;
                    case 19:
                        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                            addItem(FloatingPopup.InlineCommand.SELECT_ALL);
                        }
                        // Popup type 19 adds CUT and COPY without checking the status bits.
                        addItem(FloatingPopup.InlineCommand.CUT);
                        addItem(FloatingPopup.InlineCommand.COPY);
                        if (canPaste(statusOP)) {
                            addItem(FloatingPopup.InlineCommand.PASTE);
                        }
                        addItem(FloatingPopup.InlineCommand.DELETE);
                        break;
                    case 113:
                        if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                            addItem(FloatingPopup.InlineCommand.SELECT_ALL);
                        }
                        // Popup type 113 gates CUT and COPY on the editor view rather than on the
                        // status bits.
                        if (editorView.canCopy()) {
                            addItem(FloatingPopup.InlineCommand.CUT);
                            addItem(FloatingPopup.InlineCommand.COPY);
                        }
                        if (canPaste(statusOP)) {
                            addItem(FloatingPopup.InlineCommand.PASTE);
                        }
                        addItem(FloatingPopup.InlineCommand.DELETE);
                        break;
                    // These popup types add no edit items in this stage.
                    case 194:
                    case 768:
                    case 769:
                    case 770:
                        break;
                    default:
                        switch (caretInfo.nFrameType) {
                            case 2:
                            case 4:
                            case 25:
                                if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                                    addItem(FloatingPopup.InlineCommand.SELECT_ALL_TEXT);
                                }
                                break;
                            default:
                                if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                                    addItem(FloatingPopup.InlineCommand.SELECT_ALL);
                                }
                                break;
                        }

                        if ((statusOP & 0x800000) != 0) {
                            addItem(FloatingPopup.InlineCommand.CUT);
                        }
                        if ((statusOP & 0x400000) != 0) {
                            addItem(FloatingPopup.InlineCommand.COPY);
                        }
                        // Both branches end with DELETE, so it is always last here, with PASTE
                        // just before it when canPaste is true.
                        if (canPaste(statusOP)) {
                            addItem(FloatingPopup.InlineCommand.PASTE);
                            addItem(FloatingPopup.InlineCommand.DELETE);
                            break;
                        }
                        addItem(FloatingPopup.InlineCommand.DELETE);
                        break;
                }
                break;
            default:
                break;
        }

        switch (popupType) {
            case 0:
                addFormatActions(statusOP);
                // Frame type 25 skips the memo and spell-check items.
                if (caretInfo.nFrameType != 25) {
                    addMemoActions(statusOP);
                    addSpellCheckAction();
                }
                addCommonItems();
                break;

            case 1:
                // nTxttype is scoped to the whole switch block, so case 2 below assigns it without
                // declaring it again.
                int nTxttype = EngineBase.getInstance().getTableCntInSelection();
                // Bit 0x20 of the table selection value gates all three items.
                if ((nTxttype & 0x20) != 0) {
                    addItem(FloatingPopup.InlineCommand.INSERT);
                    addItem(FloatingPopup.InlineCommand.SPLIT);
                    addMemoActions(statusOP);
                }
                break;

            case 2:
                if ((statusOP & 0x400) != 0 && (statusOPEx & 1) != 1) {
                    addItem(FloatingPopup.InlineCommand.SELECT_ALL);
                }
                if ((statusOP & 0x800000) != 0) {
                    addItem(FloatingPopup.InlineCommand.CUT);
                }
                if ((statusOP & 0x400000) != 0) {
                    addItem(FloatingPopup.InlineCommand.COPY);
                }
                if (editorFragment != null && editorFragment.hasClipboardData()) {
                    addItem(FloatingPopup.InlineCommand.PASTE);
                }
                addItem(FloatingPopup.InlineCommand.DELETE);
                addItem(FloatingPopup.InlineCommand.INSERT);
                nTxttype = EngineBase.getInstance().getTableCntInSelection();
                // Bit 0x100 selects MERGE and otherwise SPLIT, so exactly one of the two is added.
                if ((nTxttype & 0x100) != 0) {
                    addItem(FloatingPopup.InlineCommand.MERGE);
                } else {
                    addItem(FloatingPopup.InlineCommand.SPLIT);
                }
                addMemoActions(statusOP);
                break;

            case 3:
                // In read-only mode only the object items and the spell-check item remain.
                if (!isReadOnly()) {
                    addFormatActions(statusOP);
                    addMemoActions(statusOP);
                    addCommonItems();
                }
                addObjectItems();
                addSpellCheckAction();
                break;

            case 4:
            case 8:
            case 113:
                addMemoActions(statusOP);
                break;

            case 5:
                addItem(FloatingPopup.InlineCommand.INSERT_MEMO);
                addCommonItems();
                addItem(FloatingPopup.InlineCommand.IMAGE_SHARE);
                break;

            case 6:
            case 7:
            case 9:
            case 18:
            case 96:
            case 196:
                addMemoActions(statusOP);
                addCommonItems();
                break;

            case 10:
                addCommonItems();
                addMemoActions(statusOP);
                break;

            case 211:
                if (!isReadOnly()) {
                    addFormatActions(statusOP);
                    addCommonItems();
                }
                addSpellCheckAction();
                break;

            default:
                break;
        }

        // Called even when the switches added nothing, as with caret mode 6, a hidden caret and
        // popup type 194.
        show(popupType);
    }

}
