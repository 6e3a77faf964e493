/*
 * Ties each tool item to a kind of document and a row number in that kind's table; the constructor
 * stores the pair and the two getters return it unchanged. Rows count from 0 separately for each
 * kind: the WORD items take 0 to 33 and the OBJECT items 0 to 11. So WORD_HOME_FONT1 and
 * SHAPE_DOC1 both hold row 0, but in different tables.
 */
package unnamed;

/**
 * A tool item that carries the state of one or more commands (WordToolMap): the table of its kind and
 * its row there (CommandStateController.resolveState).
 */
public enum WordToolItem {
    /**
     * The number in a constant's name skips values (FONT3, then FONT5) but the rows do not: within
     * a kind, the row is the item's position with no gaps.
     */
    WORD_HOME_FONT1(DocKind.WORD, 0),
    WORD_HOME_FONT2(DocKind.WORD, 1),
    WORD_HOME_FONT3(DocKind.WORD, 2),
    WORD_HOME_FONT5(DocKind.WORD, 3),
    WORD_HOME_FONT6(DocKind.WORD, 4),
    WORD_HOME_PARAGRAPH1(DocKind.WORD, 5),
    WORD_HOME_PARAGRAPH2(DocKind.WORD, 6),
    WORD_HOME_PARAGRAPH4(DocKind.WORD, 7),
    WORD_HOME_PARAGRAPH6(DocKind.WORD, 8),
    WORD_HOME_STYLE1(DocKind.WORD, 9),
    WORD_HOME_EDIT1(DocKind.WORD, 10),
    WORD_INSERT_PAGE1(DocKind.WORD, 11),
    WORD_INSERT_LIBRARY1(DocKind.WORD, 12),
    WORD_INSERT_LINK1(DocKind.WORD, 13),
    WORD_INSERT_LINK2(DocKind.WORD, 14),
    WORD_REVIEW_MEMO1(DocKind.WORD, 15),
    WORD_REFERENCE_FOOTNOTE1(DocKind.WORD, 16),
    WORD_REFERENCE_ENDNOTE1(DocKind.WORD, 17),
    WORD_INSERT_HEADER1(DocKind.WORD, 18),
    WORD_INSERT_HEADER2(DocKind.WORD, 19),
    WORD_INSERT_TEXT1(DocKind.WORD, 20),
    WORD_INSERT_SYMBOL1(DocKind.WORD, 21),
    WORD_DESIGN_BACKGROUND1(DocKind.WORD, 22),
    WORD_DESIGN_BACKGROUND2(DocKind.WORD, 23),
    WORD_LAYOUT_SETUP1(DocKind.WORD, 24),
    WORD_LAYOUT_SETUP2(DocKind.WORD, 25),
    WORD_LAYOUT_SETUP3(DocKind.WORD, 26),
    WORD_LAYOUT_SETUP4(DocKind.WORD, 27),
    WORD_LAYOUT_ALIGNMENT1(DocKind.WORD, 28),
    WORD_LAYOUT_ALIGNMENT2(DocKind.WORD, 29),
    WORD_LAYOUT_ALIGNMENT3(DocKind.WORD, 30),
    WORD_LAYOUT_ALIGNMENT5(DocKind.WORD, 31),
    WORD_LAYOUT_ALIGNMENT8(DocKind.WORD, 32),
    /**
     * This item is placed after the layout items and takes row 33, the last WORD row, apart from
     * its namesake at row 15.
     */
    WORD_REVIEW_MEMO2(DocKind.WORD, 33),
    /**
     * OBJECT rows start again from 0, and the SHAPE and IMAGE items share one sequence, so
     * IMAGE_DOC1 gets row 11.
     */
    SHAPE_DOC1(DocKind.OBJECT, 0),
    SHAPE_DOC2(DocKind.OBJECT, 1),
    SHAPE_DOC6(DocKind.OBJECT, 2),
    SHAPE_DOC7(DocKind.OBJECT, 3),
    SHAPE_DOC8(DocKind.OBJECT, 4),
    SHAPE_DOC9(DocKind.OBJECT, 5),
    SHAPE_DOC11(DocKind.OBJECT, 6),
    SHAPE_DOC13(DocKind.OBJECT, 7),
    SHAPE_DOC14(DocKind.OBJECT, 8),
    SHAPE_DOC16(DocKind.OBJECT, 9),
    SHAPE_DOC18(DocKind.OBJECT, 10),
    IMAGE_DOC1(DocKind.OBJECT, 11);

    /**
     * No item declared here uses SLIDE or SHEET.
     */
    public enum DocKind { WORD, SLIDE, SHEET, OBJECT }

    private final DocKind docKind;
    private final int index;

    WordToolItem(DocKind docKind, int index) {
        this.docKind = docKind;
        this.index = index;
    }

    public DocKind getDocKind() {
        return docKind;
    }

    public int getIndex() {
        return index;
    }
}
