/*
 * Decides whether an editor command is enabled, disabled or unknown for the current selection.
 * getCommandState returns NOT_FOUND when stateMap is null. Otherwise it runs isCommandAllowed, a
 * chain of per-command rules that read docContext, editState and the EngineBase singleton. Only if
 * those rules pass does it call resolveState, which finds the command's item in stateMap and reads
 * a value from one of four static state tables. Subclasses supply the states and actions through
 * initStates and initActions, which refresh calls in that order. The type helpers group
 * CommandTarget values either by constant or by ordinal.
 */
package unnamed;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import java.util.HashMap;
import java.util.HashSet;

public abstract class CommandStateController {

    /**
     * Maps a command id, or a key with a category prefix built by joinKey (for example "SHAPE_"
     * plus the id), to the item whose doc kind and index choose a table row. It is not set by the
     * constructor, so getCommandState answers NOT_FOUND until a subclass assigns it.
     */
    public HashMap<String, WordToolItem> stateMap;
    public ToolContext docContext;
    public DocViewInfo editState;

    /**
     * Only isDisabledCommand reads this set, and it treats null as an empty set.
     */
    public HashSet<String> disabledCommands;

    /**
     * The rules in isCommandAllowed can only turn a command off. A command they reject is DISABLED
     * even when its table entry would enable it.
     */
    public CommandState getCommandState(String commandId) {
        if(stateMap == null)
            return CommandState.NOT_FOUND;
        if (!isCommandAllowed(commandId))
            return CommandState.DISABLED;
        // The selection's object count is passed as the third argument, and resolveState compares
        // it with table values above 1.
        return resolveState(commandId, docContext.getObjectType(), docContext.getObjectCount());
    }

    /**
     * Looks up the item first under the category-prefixed key and then under the bare id, so an
     * entry specific to shapes or videos overrides the general one. The table value is then
     * decoded: -1 gives NOT_FOUND, 0 gives DISABLED and 1 gives ENABLED. A larger value n enables
     * the command only when n is at most displayMode. For example, a value of 3 gives DISABLED
     * with displayMode 2 and ENABLED with displayMode 3.
     */
    public CommandState resolveState(String commandId, CommandTarget objectType, int displayMode) {
        DocumentType objectCategory = classifyObjectType(objectType);
        WordToolItem item = null;
        // Types classified as NONE skip the prefixed lookup and go straight to the bare id.
        if(objectCategory != DocumentType.NONE) {
            item = stateMap.get(joinKey(objectCategory.name(), commandId));
        }
        if(item == null) {
            item = stateMap.get(commandId);
        }
        if(item == null)
            return CommandState.NOT_FOUND;

        // Stays -1 when the item's doc kind matches none of the four cases, and that then becomes
        // NOT_FOUND.
        int stateResult = -1;
        switch (item.getDocKind()) {
            case WORD:
                // Each table is indexed by the item's row and the object type's ordinal, so the
                // table columns must follow the declaration order of CommandTarget.
                stateResult = WordCommandStates.table[item.getIndex()][objectType.ordinal()];
                break;
            case SLIDE:
                stateResult = SlideCommandStates.table[item.getIndex()][objectType.ordinal()];
                break;
            case SHEET:
                stateResult = SheetCommandStates.table[item.getIndex()][objectType.ordinal()];
                break;
            case OBJECT:
                stateResult = ObjectCommandStates.table[item.getIndex()][objectType.ordinal()];
                break;
        }

        if (stateResult != -1) {
            if (stateResult != 0) {
                return (stateResult == 1 || stateResult <= displayMode) ? CommandState.ENABLED : CommandState.DISABLED;
            } else {
                return CommandState.DISABLED;
            }
        } else {
            return CommandState.NOT_FOUND;
        }
    }

    /**
     * Works apart from getCommandState and looks only at disabledCommands: every id not in the
     * set, including every id when the set is null, is reported ENABLED.
     */
    public CommandState isDisabledCommand(String commandId) {
        return (disabledCommands != null && disabledCommands.contains(commandId)) ? CommandState.DISABLED : CommandState.ENABLED;
    }

    /**
     * Adds command-specific limits on top of the state tables. A branch returns false when the
     * selection, caret, sheet or lock state rules the command out. Commands without a branch, and
     * branches that fall through, reach the final true. The GROUP, UNGROUP/REGROUP,
     * CHARACTER_WIDTH, BRING_FORWARD, DUPLICATE and DISTRIBUTE branches, and FLIP in edit state 2,
     * return their own result.
     */
    public boolean isCommandAllowed(String commandId) {
        if (commandId.equals(CommandNames.SHAPE_STYLE) || commandId.equals(CommandNames.SHAPE_FILL) || commandId.equals(CommandNames.SHAPE_OUTLINE) || commandId.equals(CommandNames.SHAPE_EFFECT)) {
            CommandTarget objectType = docContext.getObjectType();

            switch (objectType) {
                case eObjCtrGroup:
                case eObjCtrImage:
                case eObjCtrFLine:
                    return false;
                default:
                    break;
            }
        } else if (commandId.equals(CommandNames.TEXT_BOLD)) {
            if (docContext.isLocked()) {
                return false;
            }
        } else if (commandId.equals(CommandNames.HYPERLINK)) {
            int etEditState = this.editState.getDocType();
            // The hyperlink rule depends on the caret type the engine reports. With caret type 0
            // in edit state 3, an object must be selected. With caret type 2, the engine's marking
            // info is fetched, and a hyperlink-exist value of 2 blocks the command.
            int nCaretType = EngineBase.getInstance().getCaretInfo().bCaret;
            if(nCaretType == 0) {
                if(etEditState == 3) {
                    if(!docContext.isObjectSelected())  return false;
                }
            }
            else if(nCaretType == 2) {
                EV.CARET_MARKING_INFO hlf = new EV.CARET_MARKING_INFO();
                EngineBase.getInstance().getCaretMarkingInfo(hlf);
                if(hlf.eHyperLinkExist == 2)    return false;
            }

            // Whatever the caret type, more than one selected object blocks the command. In edit
            // state 2, a protected current sheet or a sheet multi-selection count above 1 also
            // blocks it.
            if(docContext.getObjectCount() > 1)
            {
                return false;
            }
            else if(etEditState == 2)
            {
                EV.SHEET_INFO objectProp = new EV.SHEET_INFO();
                EngineBase.getInstance().getSheetInfo(objectProp, EngineBase.getInstance().getCurrentSheetIndex());
                if(objectProp.bProtectSheet == 1)
                {
                    return false;
                }
                else if(EngineBase.getInstance().getSheetMultiSelectionCount() > 1)
                {
                    return false;
                }
            }
        } else if (commandId.equals(CommandNames.INSERT_SHAPE)) {
            int etEditState = this.editState.getDocType();

            // The two memo text types are excluded only in edit state 10; every other edit state
            // allows the insert here.
            if(etEditState == 10) {
                CommandTarget objectProp = docContext.getObjectType();

                switch (objectProp) {
                    case eObjCtrMemoTextCaret:
                    case eObjCtrMemoTextSelect:
                        return false;
                    default:
                        break;
                }
            }
        } else if (commandId.equals(CommandNames.GRAPHIC_TOOL)) {
            int bCaret = EngineBase.getInstance().getCaretInfo().bCaret;
            // The object-count test applies only to caret types other than 0, 1 and 7. With those
            // three caret types the command passes this check even when nothing is selected.
            if(bCaret != 1 && bCaret != 7 && bCaret != 0 && docContext.getObjectCount() < 1)
            {
                return false;
            }

            int etEditState = this.editState.getDocType();
            // In edit states 1, 6 and 10, each listed object type rejects the graphic tool; any
            // other type falls through to true.
            if(etEditState == 1 || etEditState == 6 || etEditState == 10)
            {
                CommandTarget objectType = docContext.getObjectType();

                switch (objectType) {
                    case eObjCtrImage:
                    case eObjCtrGroup:
                    case eObjCtrGroupInlineText:
                    case eObjCtrChart:
                    case eObjCtrChartInlineText:
                    case eObjCtrChartTextCaret:
                    case eObjCtrChartTextSelect:
                    case eObjCtrHWPChart:
                    case eObjCtrHWPChartInlineText:
                    case eObjCtrParagraphStrip:
                    case eObjCtrParagraphStripInline:
                    case eObjCtrTableHorizontalLine:
                    case eObjCtrHWPTableSelect:
                    case eObjCtrTableCell:
                    case eObjCtrTemplate:
                    case eObjCtrHWPEquationInline:
                    case eObjCtrHWPEquation:
                    case eObjCtrSmtArtGroup:
                    case eObjCtrSmtArtGroupInlineText:
                    case eObjCtrImageInlineText:
                        return false;
                    default:
                        break;
                }
            }
        } else if (commandId.equals(CommandNames.FLIP)) {
            CommandTarget objectType = docContext.getObjectType();

            int etEditState = this.editState.getDocType();
            // Edit state 2 accepts only the types isTextBoxType matches. Edit states 1, 6 and 10
            // reject an empty selection, non-memo types while memo mode is on, equation types,
            // isHWPChartType types, plain lines, InfraPen and the horizontal table line. Any other
            // edit state passes.
            switch (etEditState)
            {
                case 2:
                    return isTextBoxType(objectType);
                case 1:
                case 6:
                case 10:
                    {
                        if (objectType == CommandTarget.eObjCtrEmpty)
                        {
                            return false;
                        }

                        if (this.editState.isMemoMode())
                        {
                            if (isMemoType(objectType) == false)
                            {
                                return false;
                            }
                        }

                        if (isEquationType(objectType) ||
			                    isHWPChartType(objectType) ||
			                    CommandTarget.eObjCtrTableHorizontalLine == objectType ||
			                    CommandTarget.eObjCtrLine == objectType ||
			                    CommandTarget.eObjCtrInfraPen == objectType)
                        {
                            return false;
                        }
                    }
                    break;
            }
        } else if (commandId.equals(CommandNames.SHAPE_PROPERTY)) {
            CommandTarget objectType = docContext.getObjectType();

            if (objectType == CommandTarget.eObjCtrTableHorizontalLine)
                return false;
        } else if (commandId.equals(CommandNames.ROTATE_LEFT) || commandId.equals(CommandNames.ROTATE_RIGHT)) {
            if (docContext.isLocked()) {
                return false;
            }
        } else if (commandId.equals(CommandNames.GROUP)) {
            CommandTarget objectType = docContext.getObjectType();

            // Group types, including smart-art groups because canSmartArt is true, cannot be
            // grouped again. In word, HWP and slide documents, a type matched by
            // isDrawingObjectType overrides that, and docContext.isGroupable() then decides.
            boolean canGroup = !isGroupType(objectType, true);

            boolean etEditState = (this.editState.isWordDocument() || this.editState.isHwpDocument() || this.editState.isSlideDocument());
            if (etEditState && isDrawingObjectType(objectType)) {
                canGroup = true;
                if (!docContext.isGroupable()) {
                    canGroup = false;
                }
            }

            return canGroup;
        } else if (commandId.equals(CommandNames.UNGROUP) || commandId.equals(CommandNames.REGROUP))
        {
            CommandTarget objectType = docContext.getObjectType();

            // Needs a group type that the context reports as a group selection, not mixed with
            // other objects and not made of several groups.
            return isGroupType(objectType, true) && docContext.isGroupSelected() && !docContext.isMixedSelection() && !docContext.isMultiGroupSelection();
        } else if (commandId.equals(CommandNames.CHARACTER_WIDTH)) {
            CommandTarget objectType = docContext.getObjectType();

            // A frame type of 2 in the caret info blocks the command, as do pictures, memo types,
            // drop caps and the horizontal table line.
            int nFrameType = EngineBase.getInstance().getCaretInfo().nFrameType;

            if (CommandTarget.eObjCtrTableHorizontalLine == objectType ||
                    isPictureType(objectType) ||
                    isMemoType(objectType) ||
                    nFrameType == 2 ||
                    objectType == CommandTarget.eObjCtrDropCap ||
                    objectType == CommandTarget.eObjCtrDropCapTextCaret) {
                return false;
            }

            return true;
        } else if (commandId.equals(CommandNames.TEXT_BOX_VERTICAL))
        {
            if (!docContext.hasTextFrame())
                return false;
        } else if (commandId.equals(CommandNames.TEXT_BOX_DIRECTION))
        {
            CommandTarget objectType = docContext.getObjectType();

            // The outer test needs a text box, frame type, text frame or chart. Only text frames
            // and charts are also blocked while the engine's editor mode is 1 or 2.
            if (docContext.hasTextBox() || isFrameType(objectType) || docContext.hasTextFrame() || isChartType(objectType)) {
                if (docContext.hasTextFrame() || isChartType(objectType)) {
                    int sVimState = EngineBase.getInstance().getEditorMode();
                    if (sVimState == 2 || sVimState == 1)
                        return false;
                }
            } else {
                return false;
            }
        } else if (commandId.equals(CommandNames.ORDER) || commandId.equals(CommandNames.BRING_TO_FRONT)
                || commandId.equals(CommandNames.SEND_TO_BACK))
        {
            CommandTarget objectType = docContext.getObjectType();
            // The order commands need an unlocked text frame, text box, frame type or chart. In a
            // sheet document the engine must also report at least two objects.
            if (docContext.hasTextFrame() || docContext.hasTextBox() || isFrameType(objectType) || isChartType(objectType)) {
                if (docContext.isLocked()) {
                    return false;
                }

                if (this.editState.isSheetDocument()) {
                    int nCount = EngineBase.getInstance().getObjectCount();

                    if (nCount < 2)
                        return false;
                }
            } else {
                return false;
            }
        } else if (commandId.equals(CommandNames.BRING_FORWARD))
        {
            CommandTarget objectType = docContext.getObjectType();
            // Starts from the lock state and can only be narrowed. Edit state 3 rejects frame
            // types that are not group types, and edit state 2 needs at least two objects. For
            // example, one unlocked object in edit state 2 returns false.
            boolean canRemove = !docContext.isLocked();

            int etEditState = this.editState.getDocType();
            if (etEditState == 3) {
                canRemove = (isFrameType(objectType) && !isGroupType(objectType, true)) ? false : canRemove;
            } else if (etEditState == 2) {
                int nCount = docContext.getObjectCount();
                canRemove = (nCount >= 2) ? canRemove : false;
            }

            return canRemove;
        } else if (commandId.equals(CommandNames.SEND_BACKWARD))
        {
            // Needs at least three selected objects, so a selection of two returns false.
            if (docContext.getObjectCount() < 3)
                return false;
        } else if (commandId.equals(CommandNames.SHAPE_FORMAT) || commandId.equals(CommandNames.SHAPE_SIZE))
        {
            CommandTarget objectType = docContext.getObjectType();
            int nCount = docContext.getObjectCount();
            // Format and size need exactly one selected object that is neither a frame type nor a
            // memo. The align branch below differs only in also accepting zero objects.
            if ((nCount > 1) || (nCount == 0) || isFrameType(objectType) || (objectType == CommandTarget.eObjCtrMemo))
                return false;
        } else if (commandId.equals(CommandNames.SHAPE_ALIGN))
        {
            CommandTarget objectType = docContext.getObjectType();
            int nCount = docContext.getObjectCount();
            if ((nCount > 1) || isFrameType(objectType) || (objectType == CommandTarget.eObjCtrMemo))
                return false;
        } else if (commandId.equals(CommandNames.DUPLICATE))
        {
            // Builds a new CommandGate and resets it, then sets the count from docContext and the
            // focused type from the engine before asking isAllowed.
            CommandGate objectCheck = new CommandGate();
            objectCheck.reset();
            objectCheck.count = docContext.getObjectCount();
            objectCheck.focusedType = EngineBase.getInstance().getObjectType();
            return objectCheck.isAllowed();
        } else if (commandId.equals(CommandNames.DISTRIBUTE)) {
            return docContext.canDistribute();
        }

        return true;
    }

    public final boolean isEquationType(CommandTarget objectType) {
        switch (objectType) {
            case eObjCtrEquation:
            case eObjCtrEquationInline:
            case eObjCtrEquationTextCaret:
            case eObjCtrEquationTextSelect:
                return true;
            default:
                break;
        }
        return false;
    }

    public final boolean isHWPChartType(CommandTarget objectType) {
        switch (objectType) {
            case eObjCtrHWPChart:
            case eObjCtrHWPChartInlineText:
                return true;
            default:
                break;
        }

        return false;
    }

    public final boolean isMemoType(CommandTarget objectType) {
        switch (objectType) {
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                return true;
            default:
                break;
        }

        return false;
    }

    public final boolean isChartType(CommandTarget objectType) {
        switch (objectType) {
            case eObjCtrChart:
            case eObjCtrChartInlineText:
            case eObjCtrChartTextCaret:
            case eObjCtrChartTextSelect:
            case eObjCtrHWPChart:
            case eObjCtrHWPChartInlineText:
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * canSmartArt decides whether the two smart-art group types count as groups; every caller in
     * this class passes true.
     */
    public final boolean isGroupType(CommandTarget objectType, boolean canSmartArt) {
        switch (objectType) {
            case eObjCtrGroup:
            case eObjCtrGroupInlineText:
                return true;
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
                return canSmartArt;
            default:
                return false;
        }
    }

    // The following checks match object types by their ordinal position.
    public final boolean isDrawingObjectType(CommandTarget objectType) {
        // The ordinals listed here are exactly the SHAPE ordinals of classifyObjectType without 47
        // to 54, so any reordering of CommandTarget changes what both methods match.
        switch (objectType.ordinal()) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 30:
            case 31:
            case 43:
            case 44:
            case 45:
            case 46:
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * The returned name becomes the key prefix in resolveState. A SHAPE type with command id X is
     * therefore looked up as SHAPE_X before X, and a NONE type only as X.
     */
    public DocumentType classifyObjectType(CommandTarget objectType) {
        switch (objectType.ordinal()) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 30:
            case 31:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                return DocumentType.SHAPE;
            case 28:
            case 29:
                return DocumentType.VIDEO;
            default:
                break;
        }

        return DocumentType.NONE;
    }

    /**
     * Joins the two parts with an underscore; for example, "SHAPE" and "BOLD" give "SHAPE_BOLD".
     */
    public String joinKey(String n1, String n2) {
        StringBuilder sb = new StringBuilder();
        sb.append(n1);
        sb.append("_");
        sb.append(n2);
        return sb.toString();
    }

    public final boolean isPictureType(CommandTarget objectType) {
        // Ordinals 6 to 9 are also matched by isTextBoxType, so those four types count both as
        // pictures and as text-box types.
        switch (objectType.ordinal()) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 67:
                return true;
            default:
                break;
        }

        return false;
    }

    public final boolean isTextBoxType(CommandTarget objectType) {
        switch (objectType.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            default:
                break;
        }

        return false;
    }

    public final boolean isFrameType(CommandTarget objectType) {
        // Ordinals 49 to 54 are the end of the SHAPE range in classifyObjectType, so frame types
        // also get the SHAPE_ key prefix.
        switch (objectType.ordinal()) {
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Stores only the two collaborators; stateMap and disabledCommands stay null here.
     */
    public CommandStateController(ToolContext context, DocViewInfo bridge) {
        docContext = context;
        editState = bridge;
    }

    public abstract void initStates();

    public abstract void initActions();

    /**
     * Rebuilds the states first and the actions second, always in that order.
     */
    public void refresh() {
        initStates();
        initActions();
    }
}
