/*
 * Holds only compile-time String constants, so each id can serve as a case label in a switch over
 * an incoming command id, and a match is made on the whole text. Engine ids are P plus the engine
 * package segment (common, image, object, pdf, sheet, slide, word) and the class name. Ui ids are
 * UI plus a class name. Every other id is a bare word equal to its constant's name. Two constants
 * with the same text are one id to any comparison.
 */
package unnamed;

/**
 * The ids of the document screen's commands, as the ribbon, menus and dialogs send them to the
 * fragment's onCommand. An engine command's id is its class name (CommandDispatcher builds it from
 * that name), a Ui command's the name of its com.privenex.office.commands class. The ids no command
 * class backs are plain names the screen and the state tables compare.
 */
public final class ViewCommand {
    /**
     * A literal, so P joined with another literal is still a constant expression and every id
     * built from it can be a switch label. Changing it moves every engine id at once, and each id
     * must still equal the class name the dispatcher produces.
     */
    private static final String P = "com.privenex.office.evengine.commands.";
    /**
     * Lacks the evengine segment, so a Ui id never equals an engine id even where the simple class
     * names would match.
     */
    private static final String UI = "com.privenex.office.commands.";

    /**
     * Private, so the class is never instantiated and only its constants are used.
     */
    private ViewCommand() {
    }

    // common
    public static final String STYLE_THUMBNAIL_LOAD = P + "common.StyleThumbnailLoadCommand";
    /**
     * What must agree with the class is the id text, not the constant's name: INSERT_SYMBOL1
     * resolves to common.SymbolCommand.
     */
    public static final String INSERT_SYMBOL1 = P + "common.SymbolCommand";
    /**
     * Pairs with INSERT_TEXT1_2: the two constant names differ only in the suffix, yet they are
     * separate ids for TextBoxCommand and VerticalTextBoxCommand.
     */
    public static final String INSERT_TEXT1_1 = P + "common.TextBoxCommand";
    /**
     * Points at TextStyleCommand; the HOME_FONT and HOME_PARAGRAPH ids further down are bare words
     * and go through no engine class name.
     */
    public static final String HOME_STYLE1 = P + "common.TextStyleCommand";
    public static final String INSERT_TEXT1_2 = P + "common.VerticalTextBoxCommand";
    /**
     * One of the few common-package ids whose constant name follows its class name.
     */
    public static final String VIEW_FIT = P + "common.ViewFitCommand";

    // image
    public static final String IMAGE_ARTISTIC_EFFECTS = P + "image.ImageArtisticEffectsCommand";
    /**
     * Every id in this group starts with P plus image.; a prefix test on that string picks up all
     * seven.
     */
    public static final String IMAGE_BRIGHTNESS_AND_CONTRAST = P + "image.ImageBrightnessAndContrastCommand";
    public static final String IMAGE_CROP = P + "image.ImageCropCommand";
    public static final String IMAGE_EFFECT = P + "image.ImageEffectCommand";
    public static final String IMAGE_POSITION = P + "image.ImagePositionCommand";
    public static final String IMAGE_RESET = P + "image.ImageResetCommand";
    /**
     * Last of the image group; the wrapping id for images is not in this package.
     */
    public static final String IMAGE_STYLE = P + "image.ImageStyleCommand";

    // object
    public static final String CHART_TEXT_WRAPPING = P + "object.ChartTextWrappingCommand";
    /**
     * Sits under object., not image., so a test on the image. prefix misses it, as it does
     * CHART_TEXT_WRAPPING above.
     */
    public static final String IMAGE_TEXT_WRAPPING = P + "object.ImageTextWrappingCommand";
    public static final String OBJECT_ALIGN = P + "object.ObjectAlignCommand";
    public static final String OBJECT_BORDER_COLOR = P + "object.ObjectBorderColorCommand";
    /**
     * Shares the object. prefix with grouping, alignment and removal, so all of these reach the
     * engine through the same package path.
     */
    public static final String OBJECT_DISTRIBUTE = P + "object.ObjectDistributeCommand";
    public static final String OBJECT_GROUP = P + "object.ObjectGroupCommand";
    /**
     * Each object id differs from the others only after object., so the part following that
     * segment tells them apart.
     */
    public static final String OBJECT_MULTI_SELECTION = P + "object.ObjectMultiSelectionCommand";
    public static final String OBJECT_POSITION = P + "object.ObjectPositionCommand";
    public static final String OBJECT_REMOVE = P + "object.ObjectRemoveCommand";
    /**
     * Ends the object group.
     */
    public static final String OBJECT_ROTATE = P + "object.ObjectRotateCommand";

    // pdf
    public static final String PEN_ERASE = P + "pdf.PdfDeleteCommand";
    /**
     * PEN_ERASE, just above, is this group's delete command: its constant name does not follow its
     * class name, unlike the rest of the pdf ids.
     */
    public static final String PDF_HIGHLIGHT = P + "pdf.PdfHighlightCommand";
    public static final String PDF_LASSO = P + "pdf.PdfLassoCommand";
    public static final String PDF_MODIFY = P + "pdf.PdfModifyCommand";
    public static final String PDF_PANNING = P + "pdf.PdfPanningCommand";
    /**
     * Keep this apart from the bare PEN_MODE id below: that one has no package and never equals
     * this one.
     */
    public static final String PDF_PEN = P + "pdf.PdfPenCommand";
    public static final String PDF_SHAPE = P + "pdf.PdfShapeCommand";
    public static final String PDF_SHOW_ANNOTATION = P + "pdf.PdfShowAnnotationCommand";
    public static final String PDF_STICKER_NOTE = P + "pdf.PdfStickerNoteCommand";
    /**
     * The class is spelled Strikeout with a lower-case o, and the id must keep that spelling to
     * match it, even though the constant is STRIKE_OUT.
     */
    public static final String PDF_STRIKE_OUT = P + "pdf.PdfStrikeoutCommand";
    public static final String PDF_UNDERLINE = P + "pdf.PdfUnderlineCommand";
    /**
     * This id and PDF_VIEW_READ_MODE are the two viewing ids in the pdf group.
     */
    public static final String PDF_VIEW_CONTINUOUS = P + "pdf.PdfViewContinuousCommand";
    public static final String PDF_VIEW_READ_MODE = P + "pdf.PdfViewReadModeCommand";

    // sheet
    public static final String CELL_CONDITIONAL_FORMATTING_COLOR_SCALE = P + "sheet.CellConditionalFormattingColorScaleCommand";
    /**
     * The conditional-formatting ids all start with this id's text. A startsWith test on it also
     * matches the color-scale, data-bar, highlight, icon-set and top-bottom variants.
     */
    public static final String CELL_CONDITIONAL_FORMATTING = P + "sheet.CellConditionalFormattingCommand";
    public static final String CELL_CONDITIONAL_FORMATTING_DATA_BAR = P + "sheet.CellConditionalFormattingDataBarCommand";
    public static final String CELL_CONDITIONAL_FORMATTING_HIGHLIGHT_RULES = P + "sheet.CellConditionalFormattingHighlightRulesCommand";
    public static final String CELL_CONDITIONAL_FORMATTING_ICON_SET = P + "sheet.CellConditionalFormattingIconSetCommand";
    public static final String CELL_CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES = P + "sheet.CellConditionalFormattingTopBottomRulesCommand";
    public static final String CELL_DISPLAY_FORMAT_ACCOUNTING = P + "sheet.CellDisplayFormatAccountingCommand";
    /**
     * CELL_DISPLAY_FORMAT is likewise a prefix of every CELL_DISPLAY_FORMAT variant, including
     * CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LOAD, so only an exact comparison tells them apart.
     */
    public static final String CELL_DISPLAY_FORMAT = P + "sheet.CellDisplayFormatCommand";
    public static final String CELL_DISPLAY_FORMAT_CURRENCY = P + "sheet.CellDisplayFormatCurrencyCommand";
    public static final String CELL_DISPLAY_FORMAT_DATE = P + "sheet.CellDisplayFormatDateCommand";
    /**
     * Shares the CellDisplayFormatDate prefix with the date id, so a prefix match on the date
     * class catches this one too.
     */
    public static final String CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LOAD = P + "sheet.CellDisplayFormatDateTimeItemLoadCommand";
    public static final String CELL_DISPLAY_FORMAT_FRACTION = P + "sheet.CellDisplayFormatFractionCommand";
    public static final String CELL_DISPLAY_FORMAT_NUMBER = P + "sheet.CellDisplayFormatNumberCommand";
    public static final String CELL_DISPLAY_FORMAT_PERCENTAGE = P + "sheet.CellDisplayFormatPercentageCommand";
    public static final String CELL_DISPLAY_FORMAT_SCIENTIFIC = P + "sheet.CellDisplayFormatScientificCommand";
    public static final String CELL_DISPLAY_FORMAT_TIME = P + "sheet.CellDisplayFormatTimeCommand";
    /**
     * CellStyleCommand is the one cell id here outside both the CellConditionalFormatting and
     * CellDisplayFormat families.
     */
    public static final String CELL_STYLE = P + "sheet.CellStyleCommand";
    public static final String SHEET_ALIGNMENT = P + "sheet.SheetAlignmentCommand";
    public static final String SHEET_AUTO_SUM = P + "sheet.SheetAutoSumCommand";
    public static final String SHEET_CALCULATE_NOW = P + "sheet.SheetCalculateNowCommand";
    public static final String SHEET_CELL_DELETE_COLUMN = P + "sheet.SheetCellDeleteColumnCommand";
    public static final String SHEET_CELL_DELETE_ROW = P + "sheet.SheetCellDeleteRowCommand";
    public static final String SHEET_CELL_FORMAT_AUTO_SIZE_COLUMNS = P + "sheet.SheetCellFormatAutoSizeColumnsCommand";
    public static final String SHEET_CELL_FORMAT_AUTO_SIZE_ROWS = P + "sheet.SheetCellFormatAutoSizeRowsCommand";
    /**
     * The constant puts FIND first, while the class name is SheetCommentFindNext; only the text,
     * which follows the class, decides a match.
     */
    public static final String FIND_NEXT_SHEET_COMMENT = P + "sheet.SheetCommentFindNextCommand";
    public static final String FIND_PREV_SHEET_COMMENT = P + "sheet.SheetCommentFindPrevCommand";
    /**
     * Same text as EDIT_SHEET_THREADED_COMMENT on the next line, so a comparison can't tell the
     * two apart, and a switch cannot list both as case labels.
     */
    public static final String GET_SHEET_THREADED_COMMENT = P + "sheet.SheetThreadedCommentCommand";
    public static final String EDIT_SHEET_THREADED_COMMENT = P + "sheet.SheetThreadedCommentCommand";
    /**
     * Deleting a whole comment and deleting a reply are separate classes and so separate ids.
     */
    public static final String DELETE_SHEET_THREADED_COMMENT = P + "sheet.SheetThreadedCommentDeleteCommand";
    /**
     * Adding a reply has its own class; editing or reading a comment goes through the shared id
     * above.
     */
    public static final String ADD_SHEET_THREADED_COMMENT_REPLY = P + "sheet.SheetThreadedCommentReplyCommand";
    public static final String DELETE_SHEET_THREADED_COMMENT_REPLY = P + "sheet.SheetThreadedCommentReplyDeleteCommand";

    // slide
    public static final String SLIDE_LAYOUT_THUMBNAIL_LOAD = P + "slide.SlideLayoutThumbnailLoadCommand";
    /**
     * The memo ids split insert, manage, move and reply into four classes with a common SlideMemo
     * prefix.
     */
    public static final String SLIDE_MEMO_INSERT = P + "slide.SlideMemoInsertCommand";
    public static final String SLIDE_MEMO_MANAGER = P + "slide.SlideMemoManagerCommand";
    public static final String SLIDE_MEMO_MOVE = P + "slide.SlideMemoMoveCommand";
    public static final String SLIDE_MEMO_REPLY = P + "slide.SlideMemoReplyCommand";
    public static final String SLIDE_NEW = P + "slide.SlideNewCommand";
    /**
     * SLIDE_NUMBERING is a prefix of SLIDE_NUMBERING_START_AT, so only an exact match separates
     * them. WORD_NUMBERING and WORD_NUMBERING_START_AT below are the same case.
     */
    public static final String SLIDE_NUMBERING = P + "slide.SlideNumberingCommand";
    public static final String SLIDE_NUMBERING_START_AT = P + "slide.SlideNumberingStartAtCommand";
    /**
     * Object locks here are a slide command; ToolContext.isLocked reads the lock state from
     * CommandDispatcher instead.
     */
    public static final String SLIDE_OBJECT_LOCKS = P + "slide.SlideObjectLocksCommand";
    public static final String SLIDE_ONE_PAGE = P + "slide.SlideOnePageCommand";
    /**
     * Last of the slide group.
     */
    public static final String SLIDE_SHOW_HIDE_CURRENT_PAGE = P + "slide.SlideShowHideCurrentPageCommand";

    // word
    public static final String WORD_HEADER_FOOTER_CLOSE = P + "word.WordHeaderFooterCloseCommand";
    /**
     * WORD_HEADER_FOOTER_CLOSE is a prefix of neither neighbor, but all three header-footer ids
     * share the WordHeaderFooter class prefix.
     */
    public static final String WORD_HEADER_FOOTER_LINK_TO_PREVIOUS = P + "word.WordHeaderFooterLinkToPreviousCommand";
    public static final String WORD_HEADER_FOOTER_OPTION = P + "word.WordHeaderFooterOptionCommand";
    public static final String WORD_INSERT_CONTENTS_TABLE = P + "word.WordInsertContentsTableCommand";
    public static final String WORD_MULTI_LEVEL = P + "word.WordMultiLevelCommand";
    /**
     * INSERT_PAGE1_1 and INSERT_PAGE1_2 name WordNewPageCommand and WordPageDivideCommand: two
     * classes behind one constant-name stem.
     */
    public static final String INSERT_PAGE1_1 = P + "word.WordNewPageCommand";
    public static final String WORD_NUMBERING = P + "word.WordNumberingCommand";
    public static final String WORD_NUMBERING_START_AT = P + "word.WordNumberingStartAtCommand";
    /**
     * DESIGN_BACKGROUND1_1 and 1_2 are the page background and background picture; 2_1 and 2_2 are
     * the page border and its line style.
     */
    public static final String DESIGN_BACKGROUND1_1 = P + "word.WordPageBackgroundCommand";
    public static final String DESIGN_BACKGROUND1_2 = P + "word.WordPageBackgroundPictureCommand";
    public static final String DESIGN_BACKGROUND2_1 = P + "word.WordPageBorderCommand";
    public static final String DESIGN_BACKGROUND2_2 = P + "word.WordPageBorderLineStyleCommand";
    /**
     * WORD_PAGE_COLUMN is a prefix of WORD_PAGE_COLUMN_OPTION, so a startsWith test on it would
     * match both.
     */
    public static final String WORD_PAGE_COLUMN = P + "word.WordPageColumnCommand";
    public static final String WORD_PAGE_COLUMN_OPTION = P + "word.WordPageColumnOptionCommand";
    public static final String INSERT_PAGE1_2 = P + "word.WordPageDivideCommand";
    public static final String WORD_PAGE_LAYOUT_OPTION = P + "word.WordPageLayoutOptionCommand";
    /**
     * Ends the engine ids; every id above starts with P.
     */
    public static final String WORD_PAGE_MARGIN = P + "word.WordPageMarginCommand";

    // Ui commands
    public static final String SLIDE_VIDEO_BUTTON = UI + "UiSlideVideoPlayCommand";
    /**
     * The class name ends in UiSoftKeyboard with no Command suffix, and the id must carry it as it
     * is.
     */
    public static final String SOFT_KEYBOARD = UI + "UiSoftKeyboard";

    // ids no command class backs
    public static final String CHART_DATA_LABELS = "CHART_DATA_LABELS";
    /**
     * Bare ids contain no dot, so none can equal a package-qualified id above.
     */
    public static final String CLOSE_ACTION_MODE = "CLOSE_ACTION_MODE";
    /**
     * The DISABLED_COMMAND ids run from 1 to 12, and each value is its constant's name.
     */
    public static final String DISABLED_COMMAND_1 = "DISABLED_COMMAND_1";
    public static final String DISABLED_COMMAND_2 = "DISABLED_COMMAND_2";
    public static final String DISABLED_COMMAND_3 = "DISABLED_COMMAND_3";
    public static final String DISABLED_COMMAND_4 = "DISABLED_COMMAND_4";
    public static final String DISABLED_COMMAND_5 = "DISABLED_COMMAND_5";
    public static final String DISABLED_COMMAND_6 = "DISABLED_COMMAND_6";
    public static final String DISABLED_COMMAND_7 = "DISABLED_COMMAND_7";
    public static final String DISABLED_COMMAND_8 = "DISABLED_COMMAND_8";
    public static final String DISABLED_COMMAND_9 = "DISABLED_COMMAND_9";
    public static final String DISABLED_COMMAND_10 = "DISABLED_COMMAND_10";
    public static final String DISABLED_COMMAND_11 = "DISABLED_COMMAND_11";
    public static final String DISABLED_COMMAND_12 = "DISABLED_COMMAND_12";
    /**
     * Bare ids match by exact text, case included: HOME_EDIT1_1 and home_edit1_1 differ.
     */
    public static final String HOME_EDIT1_1 = "HOME_EDIT1_1";
    public static final String HOME_EDIT1_2 = "HOME_EDIT1_2";
    public static final String HOME_EDIT1_3 = "HOME_EDIT1_3";
    /**
     * HOME_FONT1 differs from the sub-numbered HOME_FONT ids that follow; each is an id of its
     * own, with no shared handling implied by the name.
     */
    public static final String HOME_FONT1 = "HOME_FONT1";
    public static final String HOME_FONT2_1 = "HOME_FONT2_1";
    public static final String HOME_FONT2_2 = "HOME_FONT2_2";
    public static final String HOME_FONT3_1 = "HOME_FONT3_1";
    public static final String HOME_FONT3_2 = "HOME_FONT3_2";
    public static final String HOME_FONT3_3 = "HOME_FONT3_3";
    public static final String HOME_FONT3_4 = "HOME_FONT3_4";
    public static final String HOME_FONT5_1 = "HOME_FONT5_1";
    public static final String HOME_FONT5_2 = "HOME_FONT5_2";
    public static final String HOME_FONT5_3 = "HOME_FONT5_3";
    public static final String HOME_FONT6 = "HOME_FONT6";
    /**
     * The paragraph ids, like every bare one, carry no package, so the state tables and the screen
     * compare them as plain words.
     */
    public static final String HOME_PARAGRAPH1_1 = "HOME_PARAGRAPH1_1";
    public static final String HOME_PARAGRAPH1_2 = "HOME_PARAGRAPH1_2";
    public static final String HOME_PARAGRAPH1_3 = "HOME_PARAGRAPH1_3";
    public static final String HOME_PARAGRAPH1_4 = "HOME_PARAGRAPH1_4";
    public static final String HOME_PARAGRAPH2 = "HOME_PARAGRAPH2";
    public static final String HOME_PARAGRAPH4 = "HOME_PARAGRAPH4";
    public static final String HOME_PARAGRAPH6 = "HOME_PARAGRAPH6";
    /**
     * IMAGE_DOC1 is a bare word, unrelated by text to the image. engine ids above.
     */
    public static final String IMAGE_DOC1 = "IMAGE_DOC1";
    public static final String INSERT_HEADER1_1 = "INSERT_HEADER1_1";
    public static final String INSERT_HEADER1_2 = "INSERT_HEADER1_2";
    public static final String INSERT_HEADER2 = "INSERT_HEADER2";
    public static final String INSERT_LIBRARY1_1 = "INSERT_LIBRARY1_1";
    public static final String INSERT_LIBRARY1_2 = "INSERT_LIBRARY1_2";
    public static final String INSERT_LIBRARY1_3 = "INSERT_LIBRARY1_3";
    public static final String INSERT_LIBRARY1_4 = "INSERT_LIBRARY1_4";
    public static final String INSERT_LIBRARY1_5 = "INSERT_LIBRARY1_5";
    /**
     * INSERT_LINK1 and INSERT_LINK2 are distinct ids despite the shared stem.
     */
    public static final String INSERT_LINK1 = "INSERT_LINK1";
    public static final String INSERT_LINK2 = "INSERT_LINK2";
    public static final String LAYOUT_ALIGNMENT1 = "LAYOUT_ALIGNMENT1";
    public static final String LAYOUT_ALIGNMENT2 = "LAYOUT_ALIGNMENT2";
    public static final String LAYOUT_ALIGNMENT3 = "LAYOUT_ALIGNMENT3";
    public static final String LAYOUT_ALIGNMENT5 = "LAYOUT_ALIGNMENT5";
    public static final String LAYOUT_ALIGNMENT8 = "LAYOUT_ALIGNMENT8";
    public static final String LAYOUT_SETUP1_1 = "LAYOUT_SETUP1_1";
    public static final String LAYOUT_SETUP1_2 = "LAYOUT_SETUP1_2";
    public static final String LAYOUT_SETUP1_3 = "LAYOUT_SETUP1_3";
    public static final String LAYOUT_SETUP1_4 = "LAYOUT_SETUP1_4";
    public static final String LAYOUT_SETUP2 = "LAYOUT_SETUP2";
    public static final String LAYOUT_SETUP3 = "LAYOUT_SETUP3";
    public static final String LAYOUT_SETUP4 = "LAYOUT_SETUP4";
    public static final String PARA_MARGIN = "PARA_MARGIN";
    public static final String PARA_SPACE = "PARA_SPACE";
    /**
     * PDF_ANNOT_INLINE_APPLY and PDF_ANNOT_INLINE_DONE are bare words, apart from the pdf. engine
     * ids.
     */
    public static final String PDF_ANNOT_INLINE_APPLY = "PDF_ANNOT_INLINE_APPLY";
    public static final String PDF_ANNOT_INLINE_DONE = "PDF_ANNOT_INLINE_DONE";
    public static final String PEN_MODE = "PEN_MODE";
    public static final String QUICK_TABLE = "QUICK_TABLE";
    public static final String REFERENCE_ENDNOTE1 = "REFERENCE_ENDNOTE1";
    public static final String REFERENCE_FOOTNOTE1 = "REFERENCE_FOOTNOTE1";
    /**
     * REJECT_TRACK_CHANGE is a prefix of the next id, so only an exact comparison separates the
     * two.
     */
    public static final String REJECT_TRACK_CHANGE = "REJECT_TRACK_CHANGE";
    public static final String REJECT_TRACK_CHANGE_CURRENT_NEXT = "REJECT_TRACK_CHANGE_CURRENT_NEXT";
    /**
     * REVIEW_MEMO1 and the REVIEW_MEMO2 ids are bare words; the slide memo classes above have
     * their own ids.
     */
    public static final String REVIEW_MEMO1 = "REVIEW_MEMO1";
    public static final String REVIEW_MEMO2_1 = "REVIEW_MEMO2_1";
    public static final String REVIEW_MEMO2_2 = "REVIEW_MEMO2_2";
    public static final String REVIEW_MEMO2_3 = "REVIEW_MEMO2_3";
    /**
     * The SHAPE_DOC ids, like all bare ids, are matched only as whole strings.
     */
    public static final String SHAPE_DOC1 = "SHAPE_DOC1";
    public static final String SHAPE_DOC7 = "SHAPE_DOC7";
    public static final String SHAPE_DOC9 = "SHAPE_DOC9";
    public static final String SHAPE_DOC11 = "SHAPE_DOC11";
    public static final String SHAPE_DOC13 = "SHAPE_DOC13";
    public static final String SHAPE_DOC14 = "SHAPE_DOC14";
    public static final String SHAPE_DOC18_1 = "SHAPE_DOC18_1";
    public static final String SHAPE_DOC18_2 = "SHAPE_DOC18_2";
    public static final String SHAPE_DOC18_3 = "SHAPE_DOC18_3";
    /**
     * Last of the sub-numbered SHAPE_DOC18 ids, which run from 1 to 4.
     */
    public static final String SHAPE_DOC18_4 = "SHAPE_DOC18_4";
}
