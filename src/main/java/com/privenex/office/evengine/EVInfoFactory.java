/*
 * Keeps one reusable engine parameter structure per class, created the first time a getter asks
 * for it and handed out again on every later request, plus a separate sixteen-entry
 * PAGE_DISPLAY_INFO array built the same lazy way. All state is static, and every method that
 * reads or writes it locks on the class, so two threads asking for a new type at once still end up
 * sharing a single pooled object. reset() swaps in an empty pool and drops the array, while copy()
 * takes a snapshot of the pool map that can be held elsewhere and is not affected by later
 * requests.
 */
package com.privenex.office.evengine;

import java.util.HashMap;
import java.util.Map;

/**
 * One reusable EV structure of each type for the engine calls: the bridge fills the one a getter hands
 * out and fetches it again with the same getter, so every getter returns the same object until reset().
 */
public class EVInfoFactory {
    /** How many pages the engine describes at once (getPageDisplayInfos). */
    private static final int PAGE_DISPLAY_COUNT = 16;

    /**
     * Keyed by the requested Class, and each value is an instance of exactly that class, which is
     * what lets get() hand it back through type.cast. The field is not final because reset()
     * assigns a new map instead of clearing this one.
     */
    private static Map<Class<?>, Object> pool = new HashMap<>();
    /**
     * Kept apart from the pool because it holds sixteen structures rather than one. It is null
     * until getPageDisplayInfos first runs and again after reset(), and copy() does not include
     * it.
     */
    private static EV.PAGE_DISPLAY_INFO[] pageDisplayInfos;

    /**
     * On a miss, builds the object through the class's declared no-argument constructor and stores
     * it before returning. The second request for, say, EV.SHEET_INFO therefore gets the very
     * object the first request built, with whatever fields were last written into it.
     */
    private static synchronized <T> T get(Class<T> type) {
        Object o = pool.get(type);
        if (o == null) {
            try {
                // A class without an accessible no-argument constructor, an abstract class, or a
                // constructor that throws all raise a ReflectiveOperationException and land in the
                // catch below.
                o = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // The exception is rethrown unchecked, so the one-line getters need no throws
                // clause. Nothing is stored on this path, so the next request for the same type
                // tries to construct it again.
                throw new IllegalStateException(e);
            }
            pool.put(type, o);
        }
        // This cast cannot fail, because only this method puts entries into the pool and it keys
        // each entry by the class it built.
        return type.cast(o);
    }

    /** Drops every structure; the next getters hand out fresh ones. */
    public static synchronized void reset() {
        // Objects handed out earlier stay valid for whoever still holds them; they simply stop
        // being what the getters return. After a reset, a reference cached before it and a fresh
        // getter call point at different objects.
        pool = new HashMap<>();
        pageDisplayInfos = null;
    }

    /** The structures handed out so far, kept with a document opened beside the current one. */
    public static synchronized Object copy() {
        // A shallow copy: a new map that holds the same structure objects. Later get() misses and
        // reset() leave it unchanged, but a field written into one of those objects shows up
        // through both the copy and the pool.
        return new HashMap<>(pool);
    }

    public static synchronized EV.PAGE_DISPLAY_INFO[] getPageDisplayInfos() {
        // Unlike get(), this fills every slot up front with a new structure, so none of the
        // sixteen entries is null. Later calls return the same array with the same sixteen objects
        // until reset().
        if (pageDisplayInfos == null) {
            pageDisplayInfos = new EV.PAGE_DISPLAY_INFO[PAGE_DISPLAY_COUNT];
            for (int i = 0; i < PAGE_DISPLAY_COUNT; i++)
                pageDisplayInfos[i] = new EV.PAGE_DISPLAY_INFO();
        }
        return pageDisplayInfos;
    }

    /**
     * Each getter below is a typed front for get(): the class literal it passes is the pool key.
     * Two getters that pass the same class therefore share one object. No getter clears fields
     * between uses, so a reused structure still carries whatever the last fill left in it.
     */
    public static EV.SHEET_FORMAT getSheetFormat() {
        return get(EV.SHEET_FORMAT.class);
    }

    public static EV.SHEET_ALIGNMENT getSheetAlignment() {
        return get(EV.SHEET_ALIGNMENT.class);
    }

    public static EV.SHEET_CELL_STYLE getSheetCellStyle() {
        return get(EV.SHEET_CELL_STYLE.class);
    }

    public static EV.SHEET_INFO getSheetInfo() {
        return get(EV.SHEET_INFO.class);
    }

    public static EV.PPTSLIDE_PAGE_LIST getPptSlidePageList() {
        return get(EV.PPTSLIDE_PAGE_LIST.class);
    }

    public static EV.SHAPE_PROPERTY getShapeProperty() {
        return get(EV.SHAPE_PROPERTY.class);
    }

    public static EV.THUMBNAIL_DATA getThumbnailData() {
        return get(EV.THUMBNAIL_DATA.class);
    }

    public static EV.MEMO_CMD_DATA getMemoCmdData() {
        return get(EV.MEMO_CMD_DATA.class);
    }

    public static EV.ANIMATION_INFO getAnimationInfo() {
        return get(EV.ANIMATION_INFO.class);
    }

    public static EV.BOOKMARK_INFO getBookmarkInfo() {
        return get(EV.BOOKMARK_INFO.class);
    }

    public static EV.BULLET_TYPE getBulletType() {
        return get(EV.BULLET_TYPE.class);
    }

    public static EV.BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() {
        return get(EV.BWP_GRAP_ATTR_INFO.class);
    }

    public static EV.BWP_OP_INFO getBwpOpInfo() {
        return get(EV.BWP_OP_INFO.class);
    }

    public static EV.CARET_INFO getCaretInfo() {
        return get(EV.CARET_INFO.class);
    }

    public static EV.CARET_POS getCaretPos() {
        return get(EV.CARET_POS.class);
    }

    public static EV.CELL_PROPERTY_EX getCellPropertyEx() {
        return get(EV.CELL_PROPERTY_EX.class);
    }

    public static EV.CHART_AXES getChartAxes() {
        return get(EV.CHART_AXES.class);
    }

    public static EV.CHART_CREATE_MODIFY getChartCreateModify() {
        return get(EV.CHART_CREATE_MODIFY.class);
    }

    public static EV.CHART_DATA getChartData() {
        return get(EV.CHART_DATA.class);
    }

    public static EV.CHART_DATALABEL getChartDataLabel() {
        return get(EV.CHART_DATALABEL.class);
    }

    public static EV.CHART_RAW_DATA getChartRawData() {
        return get(EV.CHART_RAW_DATA.class);
    }

    public static EV.CHART_RAW_DATA_SIZE getChartRawDataSize() {
        return get(EV.CHART_RAW_DATA_SIZE.class);
    }

    public static EV.CHART_STYLE getChartStyle() {
        return get(EV.CHART_STYLE.class);
    }

    public static EV.CHART_STYLE_LIST_INFO getChartStyleListInfo() {
        return get(EV.CHART_STYLE_LIST_INFO.class);
    }

    public static EV.CHART_TITLE getChartTitle() {
        return get(EV.CHART_TITLE.class);
    }

    public static EV.COMMENT_MOVE_EVENT getCommentMoveEvent() {
        return get(EV.COMMENT_MOVE_EVENT.class);
    }

    public static EV.CONFIG_INFO getConfigInfo() {
        return get(EV.CONFIG_INFO.class);
    }

    public static EV.FONT_INFO getFontInfo() {
        return get(EV.FONT_INFO.class);
    }

    public static EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
        return get(EV.FRAME_DETECTION_AREA.class);
    }

    public static EV.GUI_BORDER_EVENT getGuiBorderEvent() {
        return get(EV.GUI_BORDER_EVENT.class);
    }

    public static EV.GUIDES_INFO getGuidesInfo() {
        return get(EV.GUIDES_INFO.class);
    }

    public static EV.HEADER_FOOTER_EDIT getHeaderFooterEdit() {
        return get(EV.HEADER_FOOTER_EDIT.class);
    }

    public static EV.HEADER_FOOTER_NAVIGATION getHeaderFooterNavigation() {
        return get(EV.HEADER_FOOTER_NAVIGATION.class);
    }

    public static EV.HEADER_FOOTER_OPTION getHeaderFooterOption() {
        return get(EV.HEADER_FOOTER_OPTION.class);
    }

    public static EV.HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate() {
        return get(EV.HEADER_FOOTER_TEMPLATE.class);
    }

    public static EV.HYPER_LINK_EDITOR getHyperLinkEditor() {
        return get(EV.HYPER_LINK_EDITOR.class);
    }

    public static EV.MEDIA_INFO getMediaInfo() {
        return get(EV.MEDIA_INFO.class);
    }

    public static EV.NEW_DOC getNewDoc() {
        return get(EV.NEW_DOC.class);
    }

    public static EV.OBJECT_LOCKS getObjectLocks() {
        return get(EV.OBJECT_LOCKS.class);
    }

    public static EV.OPEN getOpen() {
        return get(EV.OPEN.class);
    }

    public static EV.OPEN_EX getOpenEx() {
        return get(EV.OPEN_EX.class);
    }

    public static EV.PAPER_INFO getPaperInfo() {
        return get(EV.PAPER_INFO.class);
    }

    public static EV.PARAATT_INFO getParaAttInfo() {
        return get(EV.PARAATT_INFO.class);
    }

    public static EV.PDF_ANNOT_ITEM getPdfAnnotItem() {
        return get(EV.PDF_ANNOT_ITEM.class);
    }

    public static EV.PPTSELECTED_INDEX getPptSelectedIndex() {
        return get(EV.PPTSELECTED_INDEX.class);
    }

    public static EV.PPTSLIDE_INSDEL getPptSlideInsDel() {
        return get(EV.PPTSLIDE_INSDEL.class);
    }

    public static EV.PROPERTIES getProperties() {
        return get(EV.PROPERTIES.class);
    }

    public static EV.SAVE_EVENT getSaveEvent() {
        return get(EV.SAVE_EVENT.class);
    }

    public static EV.SCREEN_INFO getScreenInfo() {
        return get(EV.SCREEN_INFO.class);
    }

    public static EV.SCROLLINFO_EDITOR getScrollInfoEditor() {
        return get(EV.SCROLLINFO_EDITOR.class);
    }

    public static EV.SECTION_INFO getSectionInfo() {
        return get(EV.SECTION_INFO.class);
    }

    public static EV.SEEK_LIST getSeekList() {
        return get(EV.SEEK_LIST.class);
    }

    public static EV.SET_ZOOM getSetZoom() {
        return get(EV.SET_ZOOM.class);
    }

    public static EV.SHAPE_3D_FORMAT getShape3DFormat() {
        return get(EV.SHAPE_3D_FORMAT.class);
    }

    public static EV.SHAPE_3D_ROTATION getShape3DRotation() {
        return get(EV.SHAPE_3D_ROTATION.class);
    }

    public static EV.SHAPE_ARTISTIC_EFFECT getShapeArtisticEffect() {
        return get(EV.SHAPE_ARTISTIC_EFFECT.class);
    }

    public static EV.SHAPE_EDIT getShapeEdit() {
        return get(EV.SHAPE_EDIT.class);
    }

    public static EV.SHAPE_FILL getShapeFill() {
        return get(EV.SHAPE_FILL.class);
    }

    public static EV.SHAPE_GLOW getShapeGlow() {
        return get(EV.SHAPE_GLOW.class);
    }

    public static EV.SHAPE_LINE_COLOR getShapeLineColor() {
        return get(EV.SHAPE_LINE_COLOR.class);
    }

    public static EV.SHAPE_LINE_STYLE getShapeLineStyle() {
        return get(EV.SHAPE_LINE_STYLE.class);
    }

    public static EV.SHAPE_PICTURE_COLOR getShapePictureColor() {
        return get(EV.SHAPE_PICTURE_COLOR.class);
    }

    public static EV.SHAPE_PICTURE_CORRECTION getShapePictureCorrection() {
        return get(EV.SHAPE_PICTURE_CORRECTION.class);
    }

    public static EV.SHAPE_QUICK_STYLE getShapeQuickStyle() {
        return get(EV.SHAPE_QUICK_STYLE.class);
    }

    public static EV.SHAPE_REFLECTION getShapeReflection() {
        return get(EV.SHAPE_REFLECTION.class);
    }

    public static EV.SHAPE_SHADOW getShapeShadow() {
        return get(EV.SHAPE_SHADOW.class);
    }

    public static EV.SHAPE_SIZE getShapeSize() {
        return get(EV.SHAPE_SIZE.class);
    }

    public static EV.SHAPE_SOFTEDGE getShapeSoftEdge() {
        return get(EV.SHAPE_SOFTEDGE.class);
    }

    public static EV.SHAPE_TEXTBOX getShapeTextBox() {
        return get(EV.SHAPE_TEXTBOX.class);
    }

    public static EV.SHEET_CELL_INFO getSheetCellInfo() {
        return get(EV.SHEET_CELL_INFO.class);
    }

    public static EV.SHEET_COLOR getSheetColor() {
        return get(EV.SHEET_COLOR.class);
    }

    public static EV.SHEET_EDIT getSheetEdit() {
        return get(EV.SHEET_EDIT.class);
    }

    public static EV.SHEET_EDIT_C_F getSheetEditCf() {
        return get(EV.SHEET_EDIT_C_F.class);
    }

    public static EV.SHEET_EDIT_CFS_INFO getSheetEditCfsInfo() {
        return get(EV.SHEET_EDIT_CFS_INFO.class);
    }

    public static EV.SHEET_FORMAT_INFO getSheetFormatInfo() {
        return get(EV.SHEET_FORMAT_INFO.class);
    }

    public static EV.SHEET_PROTECT_OPTION getSheetProtectOption() {
        return get(EV.SHEET_PROTECT_OPTION.class);
    }

    public static EV.SHEET_REPLACE_FORMAT_INFO getSheetReplaceFormatInfo() {
        return get(EV.SHEET_REPLACE_FORMAT_INFO.class);
    }

    public static EV.SHOW_EDIT_SYMBOL_INFO getShowEditSymbolInfo() {
        return get(EV.SHOW_EDIT_SYMBOL_INFO.class);
    }

    public static EV.PPTSLIDE_PAGE_IMAGE getSlidePageImage() {
        return get(EV.PPTSLIDE_PAGE_IMAGE.class);
    }

    public static EV.SLIDE_SHOW_SETTING getSlideShowSetting() {
        return get(EV.SLIDE_SHOW_SETTING.class);
    }

    public static EV.SLIDE_TRANSITION_INFO getSlideTransitionInfo() {
        return get(EV.SLIDE_TRANSITION_INFO.class);
    }

    public static EV.SUMMARY_DATA getSummaryData() {
        return get(EV.SUMMARY_DATA.class);
    }

    public static EV.TABLE_GUIDES getTableGuides() {
        return get(EV.TABLE_GUIDES.class);
    }

    public static EV.TABLE_OF_CONTENTS_EVENT getTableOfContentsEvent() {
        return get(EV.TABLE_OF_CONTENTS_EVENT.class);
    }

    /**
     * Passes the same class as getCellPropertyEx, so both getters return the one shared
     * CELL_PROPERTY_EX object, and anything written through one is seen through the other.
     */
    public static EV.CELL_PROPERTY_EX getTableProperty() {
        return get(EV.CELL_PROPERTY_EX.class);
    }

    public static EV.TABLE_STYLE_INFO getTableStyleInfo() {
        return get(EV.TABLE_STYLE_INFO.class);
    }

    public static EV.THREADED_COMMENT getThreadedComment() {
        return get(EV.THREADED_COMMENT.class);
    }

    public static EV.THREADED_COMMENT_CELL getThreadedCommentCell() {
        return get(EV.THREADED_COMMENT_CELL.class);
    }

    public static EV.WATERMARK getWatermark() {
        return get(EV.WATERMARK.class);
    }

    public static EV.WORDBORDER getWordBorder() {
        return get(EV.WORDBORDER.class);
    }

    public static EV.WORD_CHANGES_DATA getWordChangesData() {
        return get(EV.WORD_CHANGES_DATA.class);
    }

    public static EV.WORD_CHANGES_TRACK_MODE getWordChangesTrackMode() {
        return get(EV.WORD_CHANGES_TRACK_MODE.class);
    }

    /**
     * Like every getter here, this one creates the structure only on its first request after
     * startup or after a reset(); concurrent first requests are serialized by the lock in get().
     */
    public static EV.WORD_COUNT_STATISTICS getWordCountStatistics() {
        return get(EV.WORD_COUNT_STATISTICS.class);
    }
}
