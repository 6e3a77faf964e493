package unnamed;

/**
 * The kind of object the selection is in; its ordinal is the engine's object type (ToolContext) and the
 * column of CommandStateController's state tables, whose rules read these ranges: 1-9 text boxes (6-9
 * and 67 pictures), 10-21, 30-31 and 43-46 drawings, 10-21, 30-31 and 43-54 shapes, 28-29 video, 49-54
 * frames. The order must stay as the tables have it.
 */
public enum CommandTarget {
    eObjCtrEmpty,
    // 1-9: text boxes, 6-9 of them pictures
    eObjCtrTextBox,
    eObjCtrTextBoxInlineText,
    eObjCtrTextBoxTextCaret,
    eObjCtrTextBoxTextSelect,
    eObjCtrTextArt,
    eObjCtrImage,
    eObjCtrImageInlineText,
    eObjCtrImageTextCaret,
    eObjCtrImageTextSelect,
    // 10-21: drawings
    eObjCtrShape,
    eObjCtrShapeInlineText,
    eObjCtrShapeTextCaret,
    eObjCtrShapeTextSelect,
    eObjCtrGroup,
    eObjCtrGroupInlineText,
    eObjCtrGroupTextCaret,
    eObjCtrGroupTextSelect,
    eObjCtrSmtArtGroup,
    eObjCtrSmtArtGroupInlineText,
    eObjCtrSmtArtGroupTextCaret,
    eObjCtrSmtArtGroupTextSelect,
    eObjCtrChart,
    eObjCtrChartInlineText,
    eObjCtrChartTextCaret,
    eObjCtrChartTextSelect,
    eObjCtrHWPChart,
    eObjCtrHWPChartInlineText,
    // 28-29: video
    eObjCtrVideo,
    eObjCtrVideoInlineText,
    // 30-31: drawings
    eObjCtrLine,
    eObjCtrFLine,
    eObjCtrInfraPen,
    eObjCtrTableCell,
    eObjCtrTableHorizontalLine,
    eObjCtrHWPTableSelect,
    eObjCtrParagraphStrip,
    eObjCtrParagraphStripInline,
    eObjCtrTemplate,
    eObjCtrEquation,
    eObjCtrEquationInline,
    eObjCtrEquationTextCaret,
    eObjCtrEquationTextSelect,
    // 43-46: drawings; 47-48: shapes
    eObjCtrConnector,
    eObjCtrConnectorInlineText,
    eObjCtrCurve,
    eObjCtrFreeform,
    eObjCtrHWPEquation,
    eObjCtrHWPEquationInline,
    // 49-54: frames
    eObjCtrFrame,
    eObjCtrFrameInlineText,
    eObjCtrFrameTextCaret,
    eObjCtrFrameTextSelect,
    eObjCtrHWPFrame,
    eObjCtrHWPFrameInlineText,
    eObjCtrMemo,
    eObjCtrMemoTextCaret,
    eObjCtrMemoTextSelect,
    eObjCtrDropCap,
    eObjCtrDropCapTextCaret,
    eObjCtrHeader,
    eObjCtrFooter,
    eObjCtrFootnote,
    eObjCtrEndnote,
    eObjCtrComment,
    eObjCtrBookmark,
    eObjCtrField,
    // 67: a picture
    eObjCtrImageFrame
}
