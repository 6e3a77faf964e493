/*
 * Stand-in for the native office engine's data structures (EV): plain records the engine fills and
 * reads, with the engine's own field names (misspellings included). clear() puts every field back to
 * its zero value (an array of values to the one a new record has); toString() lists the fields.
 */
package com.privenex.office.evengine;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;

/**
 * Holds plain data records as public fields, each nested in EV and built on Data, which supplies
 * copy, reset and print by reflection over the public fields. deepCopy builds a new instance
 * through the no-argument constructor and copies each non-static, non-final field; nested records
 * and the records inside arrays are copied in turn, while other array elements are shared. clear
 * works in place: nested records and the non-null elements of record arrays are cleared, and other
 * primitives go to zero or false. Other references that are not arrays go to null, and other
 * arrays take the value a newly built record holds. Setter helpers such as SetOpenByteBuffer fill
 * fields in one call, passing zero for width, height and options. Reflection failures come back as
 * IllegalStateException.
 */
public class EV {
    /** The common part of the records. */
    public static class Data {
        /** A copy of this record and of the records it holds. */
        public Data deepCopy() {
            try {
                Data copy = getClass().getDeclaredConstructor().newInstance();
                for (Field f : getClass().getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                        continue;
                    Object v = f.get(this);
                    if (v instanceof Data)
                        v = ((Data) v).deepCopy();
                    else if (v != null && v.getClass().isArray()) {
                        Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
                        for (int i = 0; i < Array.getLength(v); i++) {
                            Object e = Array.get(v, i);
                            Array.set(a, i, e instanceof Data ? ((Data) e).deepCopy() : e);
                        }
                        v = a;
                    }
                    f.set(copy, v);
                }
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public void clear() {
            for (Field f : getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                try {
                    Object v = f.get(this);
                    Class<?> t = f.getType();
                    if (v instanceof Data)
                        ((Data) v).clear();
                    else if (t.isArray() && v != null && Data.class.isAssignableFrom(t.getComponentType()))
                        for (int i = 0; i < Array.getLength(v); i++) {
                            if (Array.get(v, i) != null)
                                ((Data) Array.get(v, i)).clear();
                        }
                    else if (t == boolean.class)
                        f.setBoolean(this, false);
                    else if (t == char.class)
                        f.setChar(this, (char) 0);
                    else if (t.isPrimitive())
                        f.set(this, Array.get(Array.newInstance(t, 1), 0));
                    else if (!t.isArray())
                        f.set(this, null);
                    else
                        f.set(this, f.get(getClass().getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
            for (Field f : getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                try {
                    Object v = f.get(this);
                    sb.append(f.getName()).append('=').append(v != null && v.getClass().isArray() ? arrayText(v) : v).append(' ');
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return sb.append('}').toString();
        }

        private static String arrayText(Object array) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(array); i++)
                sb.append(i > 0 ? ", " : "").append(Array.get(array, i));
            return sb.append(']').toString();
        }
    }

    public static class ANIMATION_INFO extends Data {
        public int nAngle;
        public EV.COLOR nColorinfo = new EV.COLOR();
        public int nDelay;
        public int nDuration;
        public int nFrameID;
        public int nFrameType;
        public int nIndex;
        public int nOrder;
        public int nPageNum;
        public int nPresetClass;
        public int nPresetID;
        public int nScaleX;
        public int nScaleY;
        public int nSubType;
        public int nTimingType;
        public int nTransparency;
    }

    public static class ANIMATION_OBJECT extends Data {
        public int nAnimationOrderCnt;
        public int nFrameId;
        public int[] ptAnimationOrder = new int[0];
    }

    public static class BOOKMARK_INFO extends Data {
    }

    public static class BULLET_TYPE extends Data {
        /** One a list level (nine levels). */
        public EV.BULLET_TYPE.BULLETITEM_INFO[] BulletItemInfo = new EV.BULLET_TYPE.BULLETITEM_INFO[9];
        {
            for (int i = 0; i < BulletItemInfo.length; i++)
                BulletItemInfo[i] = new EV.BULLET_TYPE.BULLETITEM_INFO();
        }
        public boolean bAllSameNumID;
        public int nCurBulletDepth;
        public int nCurOutlineNumer;
        public static class BULLETITEM_INFO extends Data {
            public int nBulletMode;
            public int nBulletType;
        }
    }

    public static class BWP_GRAP_ATTR_INFO extends Data {
    }

    public static class BWP_OP_INFO extends Data {
        public int nCaretMode;
        public int nStatusOP;
        public int nStatusOPEx;
    }

    public static class CARET_INFO extends Data {
        public int bCaret;
        public int nFrameType;
    }

    public static class CARET_MARKING_INFO extends Data {
        public int eHyperLinkExist;
    }

    public static class CARET_POS extends Data {
        public int nColPos;
        public int nParaPos;
    }

    public static class CELL_PROPERTY_EX extends Data {
        public boolean bUndo;
        public EV.COLOR nBorderColor = new EV.COLOR();
        public int nBorderMask;
        public int nBorderStyle;
        public int nBorderWidth;
        public EV.COLOR nFillColor = new EV.COLOR();
        public int nMask;
        public int nTablePen;
    }

    public static class CFVO_ICONSET_CUSTOM extends Data {
        public boolean bIconsetGte2;
        public boolean bIconsetGte3;
        public boolean bIconsetGte4;
        public boolean bShowValue;
        public int nCfvoType1;
        public int nCfvoType2;
        public int nCfvoType3;
        public int nCfvoType4;
        public int nIconType;
        public String szCFRuleValue1;
        public String szCFRuleValue2;
        public String szCFRuleValue3;
        public String szCFRuleValue4;
    }

    public static class CHART_AXES extends Data {
        public int[] bAxesInfo;
        public char[] bExistAxes;
        public char bHasMinusValue;
        public char[] bScaleInfo;
        public double[] dLogBase;
        public int[] nAlignment;
        public int nChart;
        public int[] nUnitIndex;
    }

    /** A cell of a chart's data sheet set: its row and column, from 0, and its text. */
    public static class CHART_BWP_SET_VALUE extends Data {
        public int nCol;
        public int nRow;
        public String szValue;
    }

    public static class CHART_CREATE_MODIFY extends Data {
        public EV.CHART_DATA chartData = new EV.CHART_DATA();
        public int nModifyMask;
    }

    public static class CHART_DATA extends Data {
        public int bExternData;
        public int bFrameBorder;
        public int bPlotBorder;
        public char bPlotVisOnly;
        public char bSeriesInRows;
        public int nLegend;
        public int nMainType;
        public int nStyleID;
        public int nSubType;
        public String szTitle;
        public String szXAxisTitle;
        public String szYAxisTitle;
        public EV.RANGE tRange = new EV.RANGE();
    }

    public static class CHART_DATALABEL extends Data {
        public char bEnableNumFmt;
        public int nDecPlaces;
        public int nFlag;
        public int nLabelPos;
        public int nNegativeType;
        public int nSeperatePos;
        public int nShowOption;
    }

    /** The texts of a row or a column of a chart's data sheet. */
    public static class CHART_RAW_DATA extends Data {
        public String[] szData;
    }

    /** How many rows and columns a chart's data sheet has. */
    public static class CHART_RAW_DATA_SIZE extends Data {
        public int nCol;
        public int nRow;
    }

    public static class CHART_STYLE extends Data {
        public int nChartStyle;
    }

    public static class CHART_STYLE_LIST_INFO extends Data {
    }

    public static class CHART_TITLE extends Data {
        public int nModifyMask;
        public String szTitle;
        public String szXTitle;
        public String szYTitle;
    }

    public static class COLOR extends Data {
        public int bAutoColor;
        public long nColor;
        public int nThemePaletteIndex;
    }

    public static class COMMENT_MOVE_EVENT extends Data {
        public int nFindMode;
    }

    public static class CONFIG_INFO extends Data {
        public int nCurCenterPage;
        public int nCurPage;
        public int nMaxZoom;
        public int nMinZoom;
        public int nTotalPages;
        public int nZoomRatio;
    }

    public static class DELETE_THREADED_COMMENT_REPLY extends Data {
        /** The reply deleted, from 1 (0 is the head comment). */
        public int nReplyIndex;
    }

    public static class DRAW_GRADIENTCOLOR_INFO extends Data {
    }

    public static class EDITOR_OBJECT_POINTARRAY extends Data {
    }

    public static class EDIT_THREADED_COMMENT extends Data {
        /** The head comment's whole text. */
        public String szText;
    }

    public static class FONT_ATT extends Data {
        public int nMaskFontAtt;
        public int nMaskFontAttEx;
        public EV.COLOR stBColor = new EV.COLOR();
        public EV.COLOR stFColor = new EV.COLOR();
    }

    public static class FONT_INFO extends Data {
        public EV.FONT_ATT fontAtt = new EV.FONT_ATT();
    }

    public static class FONT_LIST extends Data {
    }

    public static class FRAME_DETECTION_AREA extends Data {
    }

    public static class FRAME_DISTRIBUTE extends Data {
        public int ePanelType;
        public float fBottomMargin;
        public float fDistance;
        public float fLeftMargin;
        public float fRightMargin;
        public float fTopMargin;
        public int nColumn;
        public int nRow;
    }

    public static class GUIDES_INFO extends Data {
        public boolean bCenter;
        public boolean bGap;
        public boolean bMargin;
        public boolean bPage;
        public boolean bPara;
        public boolean bShow;
        public boolean bSides;
        public boolean bSnap2Other;
        public int nSnapUnitPixel;
    }

    public static class GUI_BORDER_EVENT extends Data {
    }

    public static class HEADER_FOOTER_EDIT extends Data {
        public int eFrameHeaderFooterAction;
        public int eHeaderFooterType;
        public int nTargetPageNum;
    }

    public static class HEADER_FOOTER_NAVIGATION extends Data {
        public int eHeaderFooterNavigation;
    }

    public static class HEADER_FOOTER_OPTION extends Data {
        public boolean bFooterLinkedToPreviousSection;
        public boolean bHeaderLinkedToPreviousSection;
        public boolean bOptionDifferentFirstPage;
        public boolean bOptionDifferentOddEvenPage;
        public boolean bOptionShowDocumentText;
        public int nTargetPageNum;
    }

    public static class HEADER_FOOTER_TEMPLATE extends Data {
        public int eHeaderFooterTemplateType;
        public int eHeaderFooterType;
    }

    public static class HFFONT_ATT extends Data {
    }

    public static class HYPER_LINK_EDITOR extends Data {
        public boolean bUse;
        public String szHyperLink;
        public String szHyperText;
        /** A slide link's kind (5 first, 6 last, 7 next, 8 previous slide, 9 the slide nPage). */
        public int nLinkType;
        public int nPage;
    }

    public static class INSERT_THREADED_COMMENT_REPLY extends Data {
    }

    /** A sheet's page header and footer texts, each in three sections (left, center, right): odd (all), even, first pages. */
    public static class ISHEET_HEADER_FOOTER_DATA extends Data {
        public String[] szOddHeader = new String[3];
        public String[] szOddFooter = new String[3];
        public String[] szEvenHeader = new String[3];
        public String[] szEvenFooter = new String[3];
        public String[] szFirstHeader = new String[3];
        public String[] szFirstFooter = new String[3];
    }

    public static class MEDIA_INFO extends Data {
    }

    public static class MEMO_CMD_DATA extends Data {
        public boolean bShow;
        public int nMemoId;
        public int nParentId;
        public int nXPos;
        public int nYPos;
        public int page_num;
        public String strMemo;
        public String szAuthor;
        public String szDate;
    }

    public static class NEW_DOC extends Data {
        public boolean bByMemoryInSaveFunctionOnly;
        public int bEditSymbolMask;
        public int bLandScape;
        public boolean bMoveToLeftTop;
        public int eNewTemplatePPT;
        public int ePPTPaperType;
        public int iScale;
        public int nLoadType;
        public int nLocale;
        public int nPaperHeight;
        public int nPaperWidth;
        public int nScreenHeight;
        public int nScreenWidth;
        public String szBookMarkPath;
        public String szFavoriteTempPath;
        public String szFilePath;
        public String szTempPath;
    }

    public static class OBJECT_LOCKS extends Data {
        public boolean bNoMove;
        public boolean bNoResize;
        public boolean bNoRot;
        public int nType;
    }

    public static class OPEN extends Data {
        public int bLandScape;
        public boolean bSDMounted;
        public int eLoadType;
        public int nCodePage;
        public int nDefaultValue;
        public int nHeight;
        public int nLocale;
        public int nOpenFlags;
        public int nOption1;
        public int nOption2;
        public int nOption3;
        public int nOption4;
        public int nOption5;
        public int nOption6;
        public int nTrackMode;
        public int nWidth;
        public ByteBuffer pByteBuffer;
        public String szBookMarkPath;
        public String szFilePath;
        public String szTempPath;

        public void SetOpen(String path, int width, int height, int loadType, int option1, int option2, int option3,
                int openFlags, int option4, int option5, int option6, int locale, int landScape, String tempPath,
                String bookMarkPath, int defaultValue, int codePage, int trackMode) {
            szFilePath = path;
            nWidth = width;
            nHeight = height;
            eLoadType = loadType;
            nOption1 = option1;
            nOption2 = option2;
            nOption3 = option3;
            nOpenFlags = openFlags;
            nOption4 = option4;
            nOption5 = option5;
            nOption6 = option6;
            nLocale = locale;
            bLandScape = landScape;
            szTempPath = tempPath;
            szBookMarkPath = bookMarkPath;
            nDefaultValue = defaultValue;
            nCodePage = codePage;
            nTrackMode = trackMode;
        }

        public void SetOpenByteBuffer(String path, ByteBuffer buffer, int loadType, int locale, int landScape,
                String tempPath, String bookMarkPath, int defaultValue, boolean sdMounted, int codePage, int trackMode) {
            SetOpen(path, 0, 0, loadType, 0, 0, 0, 0, 0, 0, 0, locale, landScape, tempPath, bookMarkPath, defaultValue,
                    codePage, trackMode);
            pByteBuffer = buffer;
            bSDMounted = sdMounted;
        }
    }

    public static class OPEN_EX extends Data {
        public boolean bEncryption;
        public boolean bRemoveFont;
        public boolean bSDMounted;
        public int nDefaultValue;
        public int nProtectRead;
        public ByteBuffer pByteBuffer;
        public byte[] pReadPassword;
        public byte[] pWritePassword;
        public String szFilePath;

        public void SetOpenEx(String path, byte[] readPassword, byte[] writePassword, int protectRead, int defaultValue,
                boolean removeFont, boolean encryption) {
            szFilePath = path;
            pReadPassword = readPassword;
            pWritePassword = writePassword;
            nProtectRead = protectRead;
            nDefaultValue = defaultValue;
            bRemoveFont = removeFont;
            bEncryption = encryption;
        }

        public void SetOpenExByteBuffer(String path, byte[] readPassword, byte[] writePassword, int protectRead,
                ByteBuffer buffer, int defaultValue, boolean sdMounted, boolean removeFont, boolean encryption) {
            SetOpenEx(path, readPassword, writePassword, protectRead, defaultValue, removeFont, encryption);
            pByteBuffer = buffer;
            bSDMounted = sdMounted;
        }
    }

    public static class PAGE_DISPLAY_INFO extends Data {
    }

    public static class PAGE_INFO extends Data {
    }

    public static class PAPER_INFO extends Data {
        public boolean bEqualWidth;
        public int eColumnLineStyle;
        public int eColumnType;
        public int eMenuType;
        public int ePaperApply;
        public int ePaperMargin;
        public int nBottom;
        public int nColNum;
        public int nLeft;
        public int nPageDirection;
        public int nPaperMask;
        public int nPaperSize;
        public int nRight;
        public int nTop;
    }

    public static class PARAATT_INFO extends Data {
        public int a_Bidi;
        public int a_FirstLineType;
        public double a_FirstLineValue;
        public int a_Flow;
        public int a_HAlign;
        public double a_LeftMargineValue;
        public int a_LineSpace;
        public double a_LineSpaceValue;
        public int a_MaskAtt;
        public int a_ParaBottomValue;
        public int a_ParaTopValue;
        public double a_RightMarginValue;
        public int a_Undo;
        public int a_VAlign;
    }

    public static class PDF_ANNOT_ITEM extends Data {
        public int color;
        public int fillColor;
        public int nThickness;
        public float opacity;
        public long pAnnot;
        public String pText;
        public String szAuthor;
        public String szContents;
        /** Where the annotation is: its page, its index there and its rectangle on the page. */
        public int nType;
        public int nPageNum;
        public int nIndex;
        public float left;
        public float top;
        public float right;
        public float bottom;
        /** A form text field: its kind (1, 2 numbers, 5 digits; for 5 its mask) and whether lines wrap. */
        public int nEditTextType;
        public int nEditTextType_ex;
        public boolean formTextMultiLine;
    }

    public static class PDF_BOOKMARK_LIST_ITEM extends Data {
        /** The bookmark has bookmarks under it. */
        public boolean HasKids;
        /** The engine's handle of the bookmark. */
        public long item;
        public float left;
        public int nPageNum;
        public String szTitle;
        public float top;
    }

    public static class POINT_INFO extends Data {
        public int bRotationEnabled;
    }

    public static class PPTSELECTED_INDEX extends Data {
        public int[] nIndexArray;
        public int nPageNum;
        public int nTotalSelected;
    }

    public static class PPTSLIDE_INSDEL extends Data {
        public int eLayoutType;
        public int nLayoutPage;
        public int nMasterIndex;
        public int nSlidePage;
    }

    public static class PPTSLIDE_PAGE_IMAGE extends Data {
        public boolean bEffect;
        public boolean bGLMode;
        public float fQuality;
        public int nHeight;
        public int nPageNum;
        public int nQuality;
        public int nStartPage;
        public int nViewPosX;
        public int nViewPosY;
        public int nWidth;

        public void setSlideShow(int viewPosX, int viewPosY, int startPage, int quality, boolean glMode, boolean effect) {
            nViewPosX = viewPosX;
            nViewPosY = viewPosY;
            nStartPage = startPage;
            nQuality = quality;
            bGLMode = glMode;
            bEffect = effect;
        }
    }

    public static class PPTSLIDE_PAGE_LIST extends Data {
    }

    public static class PPT_SCROLLINFO_EDITOR extends Data {
        public int nBottom;
        public int nCurPosX;
        public int nCurPosY;
        public int nHeight;
        public int nLeft;
        public int nRight;
        public int nTop;
        public int nWidth;
    }

    public static class PRINT_INFO extends Data {
        public int nEndPage;
        public int nMargin;
        public int nPaperSize;
        public int nPrintOptions;
        public int nStartPage;
        public String szFilePath;
        public String szOutputPath;
        public String szPageBoundary;
    }

    public static class PROPERTIES extends Data {
        public int byPageEdgeWidth;
        public int dwBgColor;
        public int dwEdgeColor;
        public int dwOutlineColor;
        public int nImportRecalculationOption;
        public int nMakeThumbnailPages;
    }

    public static class RANGE extends Data {
        public int nBottom;
        public int nCol1;
        public int nCol2;
        public int nLeft;
        public int nRight;
        public int nRow1;
        public int nRow2;
        public int nTop;
    }

    public static class RULERBAR_PAGE_INFO extends Data {
        public int nPageLeftLogical;
        public int nPageRightLogical;
        public int nPageRightPos;
        public int nReturn;
        public int nTextLeftPos;
        public int nTextRightPos;
    }

    public static class SAVE_EVENT extends Data {
        public boolean bBackUp;
        public boolean bBookMarkTOCSave;
        public boolean bInfraPenDrawSave;
        public boolean bNeedDraw;
        public boolean bSavePdfForPrint;
        public boolean bTempSave;
        public boolean bZipEncryptionSave;
        public int nCodePage;
        public int nPageAreaMode;
        public int[] pPageArray;
        public String szFilePath;
    }

    public static class SCREEN_INFO extends Data {
    }

    public static class SCROLLINFO_EDITOR extends Data {
        public int nCurPosY;
        public int nHeight;
    }

    public static class SECTION_INFO extends Data {
        public int nSectionNum;
        public int nTargetPageNum;
        public int nTotalSectionNum;
    }

    public static class SEEK_LIST extends Data {
        public boolean bHalfFull;
        public boolean bMatchCase;
        public boolean bWholeWord;
        public int nMarkingColor;
        public String pFindKey;
    }

    public static class SET_ZOOM extends Data {
        public int bHaveZoomCenter;
        public int bStepByStep;
        public int nEx;
        public int nEy;
        public int nReleaseKeyMode;
        public int nScale;
        public int nSx;
        public int nSy;
        public int nZoomCenterX;
        public int nZoomCenterY;
    }

    public static class SHAPE_3D_FORMAT extends Data {
    }

    public static class SHAPE_3D_ROTATION extends Data {
    }

    public static class SHAPE_ARTISTIC_EFFECT extends Data {
        public int nEffectPreset;
        public int nParameterMin;
        public int nParameterValue;
        public int nTransparency;
    }

    public static class SHAPE_EDIT extends Data {
    }

    public static class SHAPE_FILL extends Data {
        public int nFillSelector;
        public EV.COLOR nSolidColor = new EV.COLOR();
        public EV.GRADIENT_FILL stGradientFill = new EV.GRADIENT_FILL();
        public EV.PICTURE_FILL stPictureFill = new EV.PICTURE_FILL();
    }

    public static class SHAPE_GLOW extends Data {
    }

    public static class SHAPE_LINE_COLOR extends Data {
        public int nLineColorSelector;
        public EV.COLOR nSolidColor = new EV.COLOR();
    }

    public static class SHAPE_LINE_STYLE extends Data {
    }

    public static class SHAPE_PICTURE_COLOR extends Data {
    }

    public static class SHAPE_PICTURE_CORRECTION extends Data {
        public int nBrightness;
        public int nBrightnessContrastPreset;
        public int nContrast;
    }

    public static class SHAPE_PROPERTY extends Data {
        public EV.SHAPE_ARTISTIC_EFFECT stShapeArtisticEffect = new EV.SHAPE_ARTISTIC_EFFECT();
        public EV.SHAPE_LINE_COLOR stShapeLineColor = new EV.SHAPE_LINE_COLOR();
        public EV.SHAPE_PICTURE_CORRECTION stShapePictureCorrection = new EV.SHAPE_PICTURE_CORRECTION();
        public EV.SHAPE_QUICK_STYLE stShapeQuickStyle = new EV.SHAPE_QUICK_STYLE();
        public EV.SHAPE_SIZE stShapeSize = new EV.SHAPE_SIZE();

        public void setShapeSizeInfo(SHAPE_SIZE info) {
            stShapeSize = info;
        }
        public void setShapeLineColorInfo(SHAPE_LINE_COLOR info) {
            stShapeLineColor = info;
        }
        public void setShapeQuickStyleInfo(SHAPE_QUICK_STYLE info) {
            stShapeQuickStyle = info;
        }
        public void setShapePictureCorrectionInfo(SHAPE_PICTURE_CORRECTION info) {
            stShapePictureCorrection = info;
        }
        public void setShapeArtisticEffectInfo(SHAPE_ARTISTIC_EFFECT info) {
            stShapeArtisticEffect = info;
        }
    }

    public static class SHAPE_QUICK_STYLE extends Data {
        public int nImageStylePreset;
        public int nQuickStyleFrameType;
    }

    public static class SHAPE_REFLECTION extends Data {
    }

    public static class SHAPE_SHADOW extends Data {
    }

    public static class SHAPE_SIZE extends Data {
        public int bRotationAllowed;
        /** The object's size, in tenths of a centimetre. */
        public int nHeight;
        public int nRotation;
        public int nRotationPreset;
        public int nUseMask;
        public int nWidth;
    }

    public static class SHAPE_SOFTEDGE extends Data {
    }

    public static class SHAPE_TEXTBOX extends Data {
    }

    public static class SHEET_ALIGNMENT extends Data {
        public boolean bVerticalText;
        public int nHorizontalAlignment;
        public int nIndent;
        public int nMask;
        public int nTextRoation;
        public int nVerticalAlignment;
    }

    public static class SHEET_AUTOFILTER_CONTEXT extends Data {
        public EV.RANGE tDataRange = new EV.RANGE();
        public EV.RANGE tFilterRange = new EV.RANGE();
        public EV.RANGE tIndexRange = new EV.RANGE();
        public EV.RANGE tStartRange = new EV.RANGE();
    }

    public static class SHEET_CELL_INFO extends Data {
        /** The selected cell's row height and column width, in hundredths (of a point, of a character). */
        public int nColWidth;
        public int nRowHeight;
        public EV.RANGE tSelectedRange = new EV.RANGE();
    }

    public static class SHEET_CELL_STYLE extends Data {
        public int nBuiltinId;
    }

    public static class SHEET_COLOR extends Data {
        public boolean bUndo;
        public EV.COLOR nColorInfo = new EV.COLOR();
    }

    public static class SHEET_EDIT extends Data {
        public int bCopy;
        public int nMode;
        public int nMoveIndex;
        public int nScale;
        public int nSheetIndex;
        public int nSheets;
        public String szSheetName;
    }

    public static class SHEET_EDIT_CFS_INFO extends Data {
        public boolean bDisplayRuleInfoByWholeSheet;
        public int nCfListSize;
        public int nEditOption;
        public EV.SHEET_EDIT_C_F[] pCFList;
    }

    public static class SHEET_EDIT_C_F extends Data implements Cloneable {
        @Override
        public SHEET_EDIT_C_F clone() {
            return (SHEET_EDIT_C_F) deepCopy();
        }

        public EV.CF_ABOVE_AVERAGE aboveAverageProperty = new EV.CF_ABOVE_AVERAGE();
        public EV.CF_CELL_VALUE_BASE cellValueBaseProperty = new EV.CF_CELL_VALUE_BASE();
        public EV.CF_CONTAIN_FORMAT containFormatOptionProperty = new EV.CF_CONTAIN_FORMAT();
        public EV.CF_FORMAT dupUniqueProperty = new EV.CF_FORMAT();
        public int eRuleType;
        public EV.CF_EXPRESSION expressionProperty = new EV.CF_EXPRESSION();
        public String pRangeText;
        public EV.RANGE tCFtargetRuleRange = new EV.RANGE();
        public EV.CF_TOP10 top10Property = new EV.CF_TOP10();
    }

    /** The cell format a conditional-format rule applies. */
    public static class CF_FORMAT extends Data {
        public int nBorderColor;
        public int nFillColor;
        public int nTextColor;
    }

    public static class CF_ABOVE_AVERAGE extends CF_FORMAT {
        public boolean bAboveAverage;
        public boolean bEqualAverage;
        public int nStdDev;
    }

    public static class CF_CONTAIN_FORMAT extends CF_FORMAT {
        public int nOperatorType;
        public String szCFRuleFormula1;
        public String szCFRuleFormula2;
        public String szCFRuleTimePeriod;
    }

    public static class CF_EXPRESSION extends CF_FORMAT {
        public String szCFRuleExpression;
    }

    public static class CF_TOP10 extends CF_FORMAT {
        public boolean bBottom;
        public boolean bPercent;
        public int nRank;
    }

    public static class CF_CELL_VALUE_BASE extends Data {
        public EV.CF_COLOR_SCALE colorScaleCustomAttr = new EV.CF_COLOR_SCALE();
        public EV.CF_DATABAR databarCustomAttr = new EV.CF_DATABAR();
        public EV.CFVO_ICONSET_CUSTOM iconsetCustomAttr = new EV.CFVO_ICONSET_CUSTOM();
    }

    public static class CF_COLOR_SCALE extends Data {
        public int nCfvoMaxType;
        public int nCfvoMidType;
        public int nCfvoMinType;
        public int nMaxColor;
        public int nMidColor;
        public int nMinColor;
        public String szCFRuleValueMid;
    }

    public static class CF_DATABAR extends Data {
        public boolean bDrawBorder;
        public boolean bGradiant;
        public boolean bRTL;
        public boolean bSameAsPositiveBorder;
        public boolean bSameAsPositiveFill;
        public boolean bShowValue;
        public int nBorderColor;
        public int nCfvoMaxType;
        public int nCfvoMinType;
        public int nFillColor;
        public int nNegativeAxisColor;
        public int nNegativeBorderColor;
        public int nNegativeFillColor;
    }

    public static class SHEET_FORMAT extends Data {
        public int bSeparate;
        public int bUndo;
        public int nAccounting;
        public int nCurrency;
        public int nDate;
        public int nDateTerm;
        public int nDecimalPlaces;
        public int nEtc;
        public int nFormat;
        public int nFraction;
        public int nLanguage;
        public int nNegative;
        public int nTime;
        public int nUserCustom;
        public String szFormatCode;
    }

    public static class SHEET_FORMAT_INFO extends Data {
        public int bSeparate;
        public int wAccounting;
        public int wCurrency;
        public int wDate;
        public int wDecimalPlaces;
        public int wFormat;
        public int wFraction;
        public int wHorizontalAlignment;
        public int wNegative;
        public int wTime;
        public int wVerticalAlignment;
    }

    public static class SHEET_FORMULA_ERROR_POPUP_MENU_POSITION extends Data {
    }

    public static class SHEET_HEADER_FOOTER_PREVIEW extends Data {
    }

    public static class SHEET_INFO extends Data {
        public boolean bArabic;
        public boolean bFreeze;
        public boolean bPageBreak;
        public int bProtectSheet;
        public String szSheetName;
    }

    public static class SHEET_INSERT_IMG_OPTION extends Data {
        public boolean isEnable;
    }

    public static class SHEET_OUTLINE_GRP_RENDERING_DOT extends Data {
    }

    public static class SHEET_OUTLINE_GRP_RENDERING_FULL_LINE extends Data {
    }

    public static class SHEET_PROTECT_OPTION extends Data {
        public boolean bDeleteColumns;
        public boolean bDeleteRows;
        public boolean bProtect;
    }

    public static class SHEET_REPLACE_FORMAT_INFO extends Data {
        public int wFormat;
    }

    public static class SHEET_SCROLLINFO_EDITOR extends Data {
    }

    public static class SHOW_EDIT_SYMBOL_INFO extends Data {
        public boolean bAnchor;
        public boolean bBreakCode;
        public boolean bCR;
        public boolean bHiddenText;
        public boolean bSpace;
        public boolean bTab;
    }

    public static class SLIDE_SHOW_SETTING extends Data {
    }

    public static class SLIDE_TRANSITION_INFO extends Data {
        public int bAdvClick;
        public int bAdvTime;
        public int nAdvTime;
        public int nDuration;
        public int nEffectType;
        public int nOptionType;
    }

    public static class SORTING_INFO extends Data {
    }

    public static class STYLE_TYPE_PREVIEW_BUFFER extends Data {
    }

    public static class SUMMARY_DATA extends Data {
        public int nPage;
        public int nWords;
        public String szAuthor;
        public String szModifiedBy;
        public String szTitle;
    }

    public static class TABLE_GUIDES extends Data {
    }

    public static class TABLE_INFO extends Data {
    }

    public static class TABLE_OF_CONTENTS_EVENT extends Data {
        public boolean bIncludeCaptionLabel;
        public boolean bMakeHyperLink;
        public boolean bPageNum;
        public boolean bRight;
        public int eOperation;
        public String szUserLabel;
        public int wDepth;
        public int wFillCode;
    }

    public static class TABLE_STYLE_INFO extends Data {
        public int nOption;
    }

    public static class TABLE_TO_TEXT extends Data {
        public boolean bOverlapTable;
        public int eDelimiterType;
        public int pString;
    }

    public static class TEXT_DELIMITER_COLUMN_ROW_INFO extends Data {
        public int eDelimiterType;
        public int nCommaColumn;
        public int nEtcCode;
        public int nEtcColumn;
        public int nRow;
        public int nTabColumn;
    }

    public static class TEXT_EDIT_THREADED_COMMENT_REPLY extends Data {
        /** The reply edited, from 1, and its whole text. */
        public int nReplyIndex;
        public String szText;
    }

    public static class TEXT_FLOW extends Data {
        public int bUndo;
        public int nApplyTo;
        public int nTextFlow;
    }

    public static class TEXT_TO_TABLE extends Data {
        public boolean bKeepDelimiter;
        public int eAutoCustomType;
        public int eDelimiterType;
        public int nColumn;
        public int nFixedColWidth;
        public int nNewColumn;
        public int nRow;
        public int pString;
    }

    public static class THREADED_COMMENT extends Data {
        /** One comment of a cell's thread: its author, text and time (yyyy-MM-dd'T'HH:mm:ss.SSS). */
        public String szAuthor;
        public String szText;
        public String szDate;
    }

    public static class THREADED_COMMENT_CELL extends Data {
        public int nCommentSize;
        public String szCellPos;
    }

    public static class THUMBNAIL_DATA extends Data {
        public int eStartTableStyle;
        public int eThumbnailType;
        public int nCategory;
        public int nHeight;
        public int nTableOption;
        public int nThemeFormatSchemeType;
        public int nThumbnailCnt;
        public int nThumbnailDpi;
        public int nThumbnailIdx;
        public int nWidth;
    }

    public static class UNDO_LIMIT extends Data {
    }

    public static class WATERMARK extends Data {
        public boolean bLayoutDiagonal;
        public boolean bSemitransparent;
        public boolean bWashout;
        public int nColor;
        public int nScale;
        public int nSelector;
        public int nTextSize;
        public String strFont;
        public String strImagePath;
        public String strText;
    }

    public static class WORDBORDER extends Data {
        public int nBorderType;
        public int nOffsetFrom;
        public int nSelector;
        public EV.BORDER stBottomBorder = new EV.BORDER();
        public EV.BORDER stLeftBorder = new EV.BORDER();
        public EV.BORDER stRightBorder = new EV.BORDER();
        public EV.BORDER stTopBorder = new EV.BORDER();
    }

    public static class GRADIENT_FILL extends Data {
        public int nGBlur;
        public int nGBlurCenter;
        public int nGradientDirection;
        public int nGradientStopNumbers;
        public int nGradientType;
        public EV.GRADIENT_STOP[] stGradientStop = { new EV.GRADIENT_STOP(), new EV.GRADIENT_STOP() };
    }

    public static class GRADIENT_STOP extends Data {
        public EV.COLOR nGradientStopColor = new EV.COLOR();
        public int nGradientStopLocation;
    }

    public static class PICTURE_FILL extends Data {
        public EV.PICTURE_TEXTURE_DETAIL stPictureTextureDetail = new EV.PICTURE_TEXTURE_DETAIL();
    }

    public static class PICTURE_TEXTURE_DETAIL extends Data {
        public int nPictureTextureSelector;
        public String szPictureFilePath;
    }

    /** One side of a page border. */
    public static class BORDER extends Data {
        public boolean bExist;
        public int nColor;
        public int nLineStyle;
        public int nSpace;
        public int nWidthPrefix;
    }

    public static class WORD_CHANGES_DATA extends Data {
    }

    public static class WORD_CHANGES_TRACK_MODE extends Data {
    }

    public static class WORD_COUNT_STATISTICS extends Data {
        public int nCharCnt;
        public int nCharWithoutSpaceCnt;
        public int nLineCnt;
        public int nParaCnt;
        public int nWordCnt;
    }

    public static class WORD_HDR_FTR_LABEL extends Data {
        public boolean bIsDelete;
        public float fFontSize;
        public int nAlignmentType;
        public int nFontColor;
        public String strContent;
        public String strFontName;
    }

    public static class WORD_REVIEWER_INFO extends Data {
    }
}
