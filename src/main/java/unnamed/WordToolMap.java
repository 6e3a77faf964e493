/*
 * Maps view commands to the toolbar items whose state they drive, and chooses which commands to
 * disable for the current document. initStates builds the many-to-one stateMap, and several
 * sub-commands share a single toolbar item. Some keys are combined with the shape document type
 * through joinKey, so the same command can lead to a different item in that context. initActions
 * rebuilds disabledCommands from the engine's document type and, for one type, its compatibility
 * mode version. Both methods replace the collection they fill, so calling either one again starts
 * from scratch.
 */
package unnamed;

import com.privenex.office.evengine.EngineBase;

import java.util.HashMap;
import java.util.HashSet;

public class WordToolMap extends CommandStateController {
    public WordToolMap( ToolContext context, DocViewInfo info ) {
        super( context, info );
    }

    /**
     * Replaces stateMap on every call, so entries from an earlier run do not carry over.
     */
    @Override
    public void initStates() {
        // toolbar group HOME
        stateMap = new HashMap<>();
        // Variants of one command lead to a single item. For example, HOME_FONT3_1 through
        // HOME_FONT3_4 all resolve to WORD_HOME_FONT3, so a state change from any of them updates
        // the same toolbar item.
        stateMap.put( ViewCommand.HOME_FONT1, WordToolItem.WORD_HOME_FONT1 );
        stateMap.put( ViewCommand.HOME_FONT2_1, WordToolItem.WORD_HOME_FONT2 );
        stateMap.put( ViewCommand.HOME_FONT3_1, WordToolItem.WORD_HOME_FONT3 );
        stateMap.put( ViewCommand.HOME_FONT3_2, WordToolItem.WORD_HOME_FONT3 );
        stateMap.put( ViewCommand.HOME_FONT6, WordToolItem.WORD_HOME_FONT6 );
        stateMap.put( ViewCommand.HOME_FONT5_1, WordToolItem.WORD_HOME_FONT5 );
        stateMap.put( ViewCommand.HOME_FONT5_2, WordToolItem.WORD_HOME_FONT5 );
        stateMap.put( ViewCommand.HOME_FONT5_3, WordToolItem.WORD_HOME_FONT5 );
        stateMap.put( ViewCommand.HOME_FONT3_3, WordToolItem.WORD_HOME_FONT3 );
        stateMap.put( ViewCommand.HOME_FONT2_2, WordToolItem.WORD_HOME_FONT2 );
        stateMap.put( ViewCommand.HOME_FONT3_4, WordToolItem.WORD_HOME_FONT3 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH1_1, WordToolItem.WORD_HOME_PARAGRAPH1 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH1_2, WordToolItem.WORD_HOME_PARAGRAPH1 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH1_3, WordToolItem.WORD_HOME_PARAGRAPH1 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH2, WordToolItem.WORD_HOME_PARAGRAPH2 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH6, WordToolItem.WORD_HOME_PARAGRAPH6 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH1_4, WordToolItem.WORD_HOME_PARAGRAPH1 );
        stateMap.put( ViewCommand.HOME_PARAGRAPH4, WordToolItem.WORD_HOME_PARAGRAPH4 );
        stateMap.put( ViewCommand.HOME_STYLE1, WordToolItem.WORD_HOME_STYLE1 );
        stateMap.put( ViewCommand.HOME_EDIT1_1, WordToolItem.WORD_HOME_EDIT1 );
        stateMap.put( ViewCommand.HOME_EDIT1_2, WordToolItem.WORD_HOME_EDIT1 );
        stateMap.put( ViewCommand.HOME_EDIT1_3, WordToolItem.WORD_HOME_EDIT1 );

        // toolbar group INSERT
        stateMap.put( ViewCommand.INSERT_PAGE1_1, WordToolItem.WORD_INSERT_PAGE1 );
        stateMap.put( ViewCommand.INSERT_PAGE1_2, WordToolItem.WORD_INSERT_PAGE1 );
        stateMap.put( ViewCommand.INSERT_LIBRARY1_1, WordToolItem.WORD_INSERT_LIBRARY1 );
        stateMap.put( ViewCommand.INSERT_LIBRARY1_2, WordToolItem.WORD_INSERT_LIBRARY1 );
        stateMap.put( ViewCommand.INSERT_LIBRARY1_3, WordToolItem.WORD_INSERT_LIBRARY1 );
        stateMap.put( ViewCommand.INSERT_LIBRARY1_4, WordToolItem.WORD_INSERT_LIBRARY1 );
        stateMap.put( ViewCommand.INSERT_LIBRARY1_5, WordToolItem.WORD_INSERT_LIBRARY1 );
        stateMap.put( ViewCommand.INSERT_LINK1, WordToolItem.WORD_INSERT_LINK1 );
        stateMap.put( ViewCommand.INSERT_LINK2, WordToolItem.WORD_INSERT_LINK2 );

        stateMap.put( ViewCommand.REVIEW_MEMO1, WordToolItem.WORD_REVIEW_MEMO1 );
        stateMap.put( ViewCommand.REFERENCE_FOOTNOTE1, WordToolItem.WORD_REFERENCE_FOOTNOTE1 );
        stateMap.put( ViewCommand.REFERENCE_ENDNOTE1, WordToolItem.WORD_REFERENCE_ENDNOTE1 );
        stateMap.put( ViewCommand.INSERT_HEADER1_1, WordToolItem.WORD_INSERT_HEADER1 );
        stateMap.put( ViewCommand.INSERT_HEADER1_2, WordToolItem.WORD_INSERT_HEADER1 );
        stateMap.put( ViewCommand.INSERT_HEADER2, WordToolItem.WORD_INSERT_HEADER2 );
        stateMap.put( ViewCommand.INSERT_TEXT1_1, WordToolItem.WORD_INSERT_TEXT1 );
        stateMap.put( ViewCommand.INSERT_TEXT1_2, WordToolItem.WORD_INSERT_TEXT1 );
        stateMap.put( ViewCommand.INSERT_SYMBOL1, WordToolItem.WORD_INSERT_SYMBOL1 );
        stateMap.put( ViewCommand.DESIGN_BACKGROUND1_1, WordToolItem.WORD_DESIGN_BACKGROUND1 );
        stateMap.put( ViewCommand.DESIGN_BACKGROUND1_2, WordToolItem.WORD_DESIGN_BACKGROUND1 );
        stateMap.put( ViewCommand.DESIGN_BACKGROUND2_1, WordToolItem.WORD_DESIGN_BACKGROUND2 );
        stateMap.put( ViewCommand.DESIGN_BACKGROUND2_2, WordToolItem.WORD_DESIGN_BACKGROUND2 );
        // LAYOUT_SETUP1_1 through LAYOUT_SETUP1_4 share WORD_LAYOUT_SETUP1, while LAYOUT_SETUP2 to
        // LAYOUT_SETUP4 each keep their own item.
        stateMap.put( ViewCommand.LAYOUT_SETUP1_1, WordToolItem.WORD_LAYOUT_SETUP1 );
        stateMap.put( ViewCommand.LAYOUT_SETUP1_2, WordToolItem.WORD_LAYOUT_SETUP1 );
        stateMap.put( ViewCommand.LAYOUT_SETUP1_3, WordToolItem.WORD_LAYOUT_SETUP1 );
        stateMap.put( ViewCommand.LAYOUT_SETUP2, WordToolItem.WORD_LAYOUT_SETUP2 );
        stateMap.put( ViewCommand.LAYOUT_SETUP3, WordToolItem.WORD_LAYOUT_SETUP3 );
        stateMap.put( ViewCommand.LAYOUT_SETUP4, WordToolItem.WORD_LAYOUT_SETUP4 );
        stateMap.put( ViewCommand.LAYOUT_SETUP1_4, WordToolItem.WORD_LAYOUT_SETUP1 );
        stateMap.put( ViewCommand.LAYOUT_ALIGNMENT1, WordToolItem.WORD_LAYOUT_ALIGNMENT1 );
        stateMap.put( ViewCommand.LAYOUT_ALIGNMENT2, WordToolItem.WORD_LAYOUT_ALIGNMENT2 );
        stateMap.put( ViewCommand.LAYOUT_ALIGNMENT3, WordToolItem.WORD_LAYOUT_ALIGNMENT3 );
        stateMap.put( ViewCommand.LAYOUT_ALIGNMENT5, WordToolItem.WORD_LAYOUT_ALIGNMENT5 );
        stateMap.put( ViewCommand.LAYOUT_ALIGNMENT8, WordToolItem.WORD_LAYOUT_ALIGNMENT8 );
        stateMap.put( ViewCommand.REVIEW_MEMO1, WordToolItem.WORD_REVIEW_MEMO1 );
        stateMap.put( ViewCommand.REVIEW_MEMO2_1, WordToolItem.WORD_REVIEW_MEMO2 );
        stateMap.put( ViewCommand.REVIEW_MEMO2_2, WordToolItem.WORD_REVIEW_MEMO2 );
        stateMap.put( ViewCommand.REVIEW_MEMO2_3, WordToolItem.WORD_REVIEW_MEMO2 );

        // The enum name prefixes the keys below through joinKey. A plain command key such as
        // LAYOUT_ALIGNMENT1 keeps its word item, while the shape-combined key leads to SHAPE_DOC16
        // instead.
        final String docType = DocumentType.SHAPE.name();
        stateMap.put( joinKey( docType, ViewCommand.LAYOUT_ALIGNMENT1 ),  WordToolItem.SHAPE_DOC16 );
        stateMap.put( joinKey( docType, ViewCommand.SHAPE_DOC1 ),         WordToolItem.SHAPE_DOC1 );
        stateMap.put( joinKey( docType, ViewCommand.LAYOUT_ALIGNMENT3 ),  WordToolItem.SHAPE_DOC2 );
        stateMap.put( joinKey( docType, ViewCommand.LAYOUT_ALIGNMENT5 ),  WordToolItem.SHAPE_DOC6 );
        stateMap.put( joinKey( docType, ViewCommand.SHAPE_DOC7 ),         WordToolItem.SHAPE_DOC7 );
        stateMap.put( joinKey( docType, ViewCommand.LAYOUT_ALIGNMENT8 ),  WordToolItem.SHAPE_DOC8 );
        // These shape commands are stored under their plain keys, with no document-type prefix.
        stateMap.put( ViewCommand.SHAPE_DOC18_1,                          WordToolItem.SHAPE_DOC18 );
        stateMap.put( ViewCommand.SHAPE_DOC18_2,                          WordToolItem.SHAPE_DOC18 );
        stateMap.put( ViewCommand.SHAPE_DOC9,                             WordToolItem.SHAPE_DOC9 );
        stateMap.put( ViewCommand.SHAPE_DOC18_3,                          WordToolItem.SHAPE_DOC18 );
        stateMap.put( ViewCommand.SHAPE_DOC13,                            WordToolItem.SHAPE_DOC13 );
        stateMap.put( ViewCommand.SHAPE_DOC11,                            WordToolItem.SHAPE_DOC11 );
        // SHAPE_DOC14 can be reached two ways: from the shape-combined LAYOUT_SETUP4 key and from
        // its own plain command key.
        stateMap.put( joinKey( docType, ViewCommand.LAYOUT_SETUP4 ),      WordToolItem.SHAPE_DOC14 );
        stateMap.put( ViewCommand.SHAPE_DOC14,                            WordToolItem.SHAPE_DOC14 );
        stateMap.put( ViewCommand.SHAPE_DOC18_4,                          WordToolItem.SHAPE_DOC18 );
        stateMap.put( ViewCommand.IMAGE_DOC1,                             WordToolItem.IMAGE_DOC1 );
    }

    @Override
    public void initActions() {
        // A new set on each call, so commands disabled for an earlier document type do not stay
        // disabled.
        disabledCommands = new HashSet<>();

        EngineBase engine = EngineBase.getInstance();
        // Only types 3 and 15 are handled; any other type leaves every command enabled.
        int docType = engine.getDocType();

        // Type 3 disables fifteen commands, including the shape commands SHAPE_DOC18_1,
        // SHAPE_DOC18_2 and SHAPE_DOC14 that initStates maps.
        if (docType == 3) {
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_1);

            disabledCommands.add(ViewCommand.DISABLED_COMMAND_2);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_3);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_4);

            disabledCommands.add(ViewCommand.DISABLED_COMMAND_8);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_5);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_6);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_7);
            disabledCommands.add(ViewCommand.SHAPE_DOC18_1);
            disabledCommands.add(ViewCommand.SHAPE_DOC18_2);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_9);
            disabledCommands.add(ViewCommand.SHAPE_DOC14);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_10);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_11);
            disabledCommands.add(ViewCommand.DISABLED_COMMAND_12);
        }
        else if (docType == 15) {
            // Only a compatibility version below 14 disables anything. It disables nine commands,
            // a subset of the type 3 list that leaves out SHAPE_DOC18_2, SHAPE_DOC14 and
            // DISABLED_COMMAND_1, 10, 11 and 12. Version 14 or above leaves the set empty.
            if (EngineBase.getInstance().getCompatibilityModeVersion() < 14) {
                disabledCommands.add(ViewCommand.SHAPE_DOC18_1);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_5);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_6);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_7);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_9);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_2);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_3);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_4);
                disabledCommands.add(ViewCommand.DISABLED_COMMAND_8);
            }
        }
    }
}
