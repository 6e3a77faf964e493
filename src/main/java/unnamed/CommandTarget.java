package unnamed;

/**
 * The kind of object the selection is in. Its ordinal is the column of CommandStateController's state
 * tables, so the order must stay as the tables have it.
 */
public enum CommandTarget {
    eObjCtrEmpty,
    eObjCtrImage,
    eObjCtrGroup,
    eObjCtrGroupInlineText,
    eObjCtrChart,
    eObjCtrChartInlineText,
    eObjCtrChartTextCaret,
    eObjCtrChartTextSelect,
    eObjCtrHWPChart,
    eObjCtrHWPChartInlineText,
    eObjCtrParagraphStrip,
    eObjCtrParagraphStripInline,
    eObjCtrTableHorizontalLine,
    eObjCtrHWPTableSelect,
    eObjCtrTableCell,
    eObjCtrTemplate,
    eObjCtrHWPEquationInline,
    eObjCtrHWPEquation,
    eObjCtrSmtArtGroup,
    eObjCtrSmtArtGroupInlineText,
    eObjCtrImageInlineText,
    eObjCtrFLine,
    eObjCtrMemoTextCaret,
    eObjCtrMemoTextSelect,
    eObjCtrLine,
    eObjCtrInfraPen,
    eObjCtrDropCap,
    eObjCtrDropCapTextCaret,
    eObjCtrMemo,
    eObjCtrEquation,
    eObjCtrEquationInline,
    eObjCtrEquationTextCaret,
    eObjCtrEquationTextSelect
}
