/*
 * Holds command-name constants only. The literal ones are compile-time constants, so Java copies
 * their values into every class that uses them, and changing a value means rebuilding those
 * classes too; the three aliases carry whatever ViewCommand holds.
 */
package unnamed;

/**
 * More command ids, as the dialogs, ribbon dropdowns and the state rules of CommandStateController
 * name them. Those an engine command backs are that command's ViewCommand id; the others are plain
 * names compared by the screen and the state rules.
 */
public final class CommandNames {
    /**
     * This constructor is private and empty, so the class is never instantiated and its members
     * are reached statically.
     */
    private CommandNames() {
    }

    public static final String SLIDE_MEMO = ViewCommand.SLIDE_MEMO_MANAGER;
    /**
     * Reuses the reply command's id, so a check against MEMO_AUTHOR is the same as a check against
     * ViewCommand.SLIDE_MEMO_REPLY.
     */
    public static final String MEMO_AUTHOR = ViewCommand.SLIDE_MEMO_REPLY;
    public static final String SlideShowHideCurrentPage = ViewCommand.SLIDE_SHOW_HIDE_CURRENT_PAGE;

    /**
     * Each plain value is the constant's own name spelled out, e.g. BRING_FORWARD is the string
     * "BRING_FORWARD". These values must stay distinct, since two equal strings cannot be told
     * apart by any comparison.
     */
    public static final String BRING_FORWARD = "BRING_FORWARD";
    public static final String BRING_TO_FRONT = "BRING_TO_FRONT";
    public static final String CHARACTER_WIDTH = "CHARACTER_WIDTH";
    public static final String DISTRIBUTE = "DISTRIBUTE";
    public static final String DUPLICATE = "DUPLICATE";
    public static final String FLIP = "FLIP";
    public static final String GRAPHIC_TOOL = "GRAPHIC_TOOL";
    public static final String GROUP = "GROUP";
    public static final String HYPERLINK = "HYPERLINK";
    public static final String INSERT_SHAPE = "INSERT_SHAPE";
    public static final String ORDER = "ORDER";
    public static final String REGROUP = "REGROUP";
    public static final String ROTATE_LEFT = "ROTATE_LEFT";
    public static final String ROTATE_RIGHT = "ROTATE_RIGHT";
    public static final String SEND_BACKWARD = "SEND_BACKWARD";
    public static final String SEND_TO_BACK = "SEND_TO_BACK";
    public static final String SHAPE_ALIGN = "SHAPE_ALIGN";
    public static final String SHAPE_EFFECT = "SHAPE_EFFECT";
    public static final String SHAPE_FILL = "SHAPE_FILL";
    public static final String SHAPE_FORMAT = "SHAPE_FORMAT";
    public static final String SHAPE_OUTLINE = "SHAPE_OUTLINE";
    public static final String SHAPE_PROPERTY = "SHAPE_PROPERTY";
    public static final String SHAPE_SIZE = "SHAPE_SIZE";
    public static final String SHAPE_STYLE = "SHAPE_STYLE";
    public static final String TEXT_BOLD = "TEXT_BOLD";
    public static final String TEXT_BOX_DIRECTION = "TEXT_BOX_DIRECTION";
    public static final String TEXT_BOX_VERTICAL = "TEXT_BOX_VERTICAL";
    public static final String UNGROUP = "UNGROUP";
    public static final String WORD_CAPTION_LOCATION = "WORD_CAPTION_LOCATION";
    public static final String WORD_FOOTER = "WORD_FOOTER";
    public static final String WORD_HEADER = "WORD_HEADER";
    /**
     * Shares the WORD_HEADER prefix but is a separate value; only a whole-string comparison keeps
     * it apart from WORD_HEADER.
     */
    public static final String WORD_HEADER_FOOTER_EDIT = "WORD_HEADER_FOOTER_EDIT";
}
