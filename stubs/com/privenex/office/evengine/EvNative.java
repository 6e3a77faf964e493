/*
 * Stand-in for the native office engine: the object EngineBridge makes its I... calls on. It lays out
 * and draws no document. It keeps the opened file's path and its type (from the extension; a file of another
 * extension that holds text is a text document, any other is unsupported), gives back
 * what a set call stored when the matching get is called (ISetX / IGetX: the same values, or the same
 * record filled in), and records every call with its arguments in a log a run can print
 * (EvNative.getCallLog()). Opening runs on the engine timer (onTimerStart, ITimer ticks, onTimerStop)
 * and ends with one plain page: white, with a border, drawn into the bitmap the screen's EventCallback
 * hands it; a presentation has as many pages as its file has slides, a PDF as its file has pages. A slide
 * show moves between them (each transition done at once) and ends past the last slide (event 14); a
 * touch down and up in a drawing pen mode is one ink stroke on the page (with the PDF's pencil, an Ink annotation
 * of it, which Erase All removes), any other tap on a PDF's
 * annotation selects it (OnSetAnnotation to the PDF view listener); the slide animations set are
 * kept in one sequence, each on the object frame selected when it was set. A presentation has one slide
 * master with one layout; style thumbnails are plain white
 * images handed to the style listener; the sheet's date and time format lists are the platform's
 * patterns; a sheet keeps the conditional-format rules set, in order, and its cells' threaded comments (a head
 * comment and its replies, added, edited, deleted, read back; find next or previous selects the sheet's next
 * cell that has one); go to a cell's name selects it; the formula field's text confirmed (ISheetInputField) is the
 * selected cell's content. A sheet's cells are its first worksheet's (formulas, shared and inline strings, values)
 * and what was confirmed; a tap (cells from the view's corner at their sizes), an arrow or go to selects a cell
 * (frame type 1 with no object selected) and hands its content to the formula field (onSetFormulaFieldText); a cell
 * keeps the link set on it and one with none says so; the filter (ISheetFilter) goes on the filled block around the
 * selected cell, or off, and a tap on its header cell reports that column's values as the filter menu
 * (onSheetAutoFilterMenu), the values chosen (ISheetFilterCommand) shown checked next. Saving writes the opened file's bytes to the path given (and tells the
 * screen and the editor listener on its timer); an export writes a plain one-page PDF there, a page or object picture a plain white
 * PNG (or JPEG). A file whose name holds ".locked-<password>." is protected: opened without that
 * password the engine reports it needs one (-5), with another one that it is wrong (-22); one whose name
 * holds ".writelocked-<password>." opens for editing with that write password only: without one the
 * engine asks for it (-39), with another one it is wrong (-40), opened read only (protect mode 3) it
 * opens, and says it is read only (protect status 0x20), as a damaged Office package (cut short) and a Word
 * document with a right-to-left table do, which the editor listener hears of (onLayerChanged); a document opened
 * read only takes no edit. A Word package whose font table embeds a font is refused (-110) unless the open removes
 * the fonts or is read only (IOpenEx's bRemoveFont, bEncryption). What an open
 * document holds and keeps while edited (Word bookmarks, slide memos, a PDF's outline, annotations and form fields) is DocumentContent's; an
 * editable document says so in its edit status and shows its caret at its start; each edit it keeps, of the text or
 * not (an annotation, a picture or table inserted, a cell confirmed...), marks it modified till it is saved. The document's text is
 * a Word package's text runs, else the opened file's bytes: a find marks the word where it occurs (in its case or
 * any, as a whole word or anywhere; its box goes to the editor listener, onRectChanged), a replace changes it there
 * and tells how many it replaced (onTextChanged), characters and strings typed go in at the caret (Enter, Backspace and
 * Delete keys break the line, take the character before or after it); each such edit
 * is drawn and kept in an undo and redo history, and the edit status says what can be undone and redone. Read aloud
 * hands it to the view listener (onTextToSpeechString) once, a page's text is what was put on it last
 * (ISetPageText), else the document's. A double tap (touch event 3) marks
 * the document's first word at the tap (marked text in a Word document's own link, its w:hyperlink or HYPERLINK field, is
 * a link under the caret), or, in a document that holds an embedded Office file, writes the first
 * one to the temp folder and hands its path to the view listener (onOpenEmbeddedObject); a marking can be cut and
 * copied (the editor listener hears the text copied, onClipboardChanged). The summary counts the pages laid out and
 * the words of the text, the word count its characters, words, paragraphs and lines (a line each paragraph). A chart
 * keeps its title and axis titles as set. An inserted picture (frame type 5, the image's size) or video (16) is
 * selected, one object (with multi-select on, one more), and the editor listener hears it (onSelectionChanged); the
 * video keeps its path and a box, and takes the box's size; the object's box (from (40, 40), at the picture's pixel
 * size) gives its handle points (IGetObjectMarkRectInfo). A table created puts the caret
 * in it (frame type 1, in a table); a word marked keeps the caret's frame type. A Word file holds a table of contents when its document.xml has a TOC field or one was set.
 * Slides added and deleted change the page count; each page drawn fills the scroll record (the pages one under
 * another); a page thumbnail asked for a folder goes there and the screen is told. Each open and close starts
 * from nothing. The Word ruler reads a letter page with 1-inch margins. Its licence check (ICheckLicense) always
 * refuses.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ChartStyleThumbnailListener;
import unnamed.DocumentEventListener;
import unnamed.EngineCallback;
import unnamed.EngineEventListener;
import unnamed.EventCallback;
import unnamed.PdfAnnotListener;
import unnamed.PptDrawListener;
import unnamed.SheetHeaderFooterThumbnailListener;
import unnamed.SlideListener;
import unnamed.SpellCheckListener;
import unnamed.StyleThumbnailListener;
import unnamed.TableCellListener;
import unnamed.ThumbnailListener;
import unnamed.ViewListener;
import unnamed.WordListener;

public class EvNative {
    /** ICheckLicense's answer: the licence is not valid. */
    public static final int LICENSE_REFUSED = -1;
    // what IOpen reports through EditorObjectListener.onStateChanged / onLoadFail when it cannot open
    private static final int OPEN_FAIL = -1;
    private static final int UNSUPPORTED_FILE = -2;

    private static final List<String> callLog = new ArrayList<>();

    /** Every call made on the engine so far, one line each: the name and its arguments. */
    public static List<String> getCallLog() {
        synchronized (callLog) {
            return new ArrayList<>(callLog);
        }
    }

    private final EngineBase owner;
    /** The arguments of the last ISetX call, by X. */
    private final Map<String, Object[]> stored = new HashMap<>();
    /** Gets that read what a set of another name stores (the same engine state): get key, set key. */
    private static final Map<String, String> SAME_STATE = Map.of("PDFPenMode", "PDFAnnotationPenMode",
            "ViewOption", "ViewMode", "PenDrawFrameShow", "InfraPenShow", "SheetHeaderFooterInfo", "SheetHeaderFooter",
            "ParaAttInfo", "ParaAttribute");
    /** The listeners set, by setter name (setViewListener...), with EventCallback and EditorObjectListener by their own. */
    private final Map<String, Object> listeners = new HashMap<>();
    private final Observable coreNotify = new Observable();
    private PointArrayNotifier objectPoints;
    /** What the open document holds: bookmarks, memos, a PDF's outline, annotations and fields. */
    private final DocumentContent content = new DocumentContent();
    /** The sheet's conditional-format rules (ISetSheetEditCF, IGetSheetEditCF). */
    private final List<EV.SHEET_EDIT_C_F> cfRules = new ArrayList<>();
    /** The cells' threaded comments by cell (commentKey), in the sheets' order: each {author, text, date}, the head first. */
    private final TreeMap<Long, List<String[]>> threads = new TreeMap<>();
    /** The sheet's selected cell (IGetCellInfo), and the cell whose thread is worked on (IGetThreadedCommentCellInfoByRC). */
    private int selRow, selCol;
    private long commentCell;
    /** The open document is shown (its open has ended). */
    private boolean loaded;

    private long nextHandle = 1;
    private long handle;
    private boolean initialized;
    private int width = 800, height = 1280;
    private String tempFolder;

    private String docPath;
    /** The document's text once read from the file, as finds and replaces see it, and edited. */
    private String docText;
    /** The text before each edit applied (undo) and before each undo (redo), the latest first; where typing goes in. */
    private final Deque<String> undoTexts = new ArrayDeque<>(), redoTexts = new ArrayDeque<>();
    private int caret;
    /** The box of the marked text, in the view; null when nothing is marked. */
    private Rect markBox;
    /** The inserted object's box (a picture at its image's size, a video's), in the view; null when none is. */
    private Rect objectBox;
    private String videoPath;
    private boolean inTable;
    /** Read aloud has handed the text out. */
    private boolean spoken;
    private int docType = 0;
    private boolean modified;
    /** The steps of an open left to run on the timer: 0 none. */
    private int loadStep;
    /** A save whose result the timer tells next: {result, path}; null none. */
    private Object[] saved;
    /** The open makes a new document (INewDocument): its file need not exist yet. */
    private boolean creating;
    /** The password an open gave (IOpenEx), for a file whose name marks it protected (".locked-<password>."). */
    private String readPassword;
    /** The write password an open gave (IOpenEx), and whether it opened the file read only (protect mode 3). */
    private String writePassword;
    private boolean readOnlyOpen;
    /** The open says what to do with fonts the engine can't use (IOpenEx: remove them, or open read only). */
    private boolean fontsAnswered;
    /** Why the open document is read only, as the editor listener hears it (onLayerChanged): 0 for no reason of its own. */
    private int layer;
    // the engine's answers to a protected file: it asks for the password, or the one given is wrong
    private static final int PASSWORD_NEEDED = -5;
    private static final int PASSWORD_WRONG = -22;
    private static final int WRITE_PASSWORD_NEEDED = -39;
    private static final int WRITE_PASSWORD_WRONG = -40;
    private static final int FONTS_UNUSABLE = -110;
    /** A slide show runs: between ISlideShowStart and ISlideShowEnd. */
    private boolean slideShow;
    /** The ink strokes drawn with touches on each page (slide show, PDF presentation), by page. */
    private final Map<Integer, Integer> strokes = new HashMap<>();
    /** The pen mode's touches draw (1 PDF pen, 2 pen, 5 highlighter) or erase (10) a stroke. */
    private boolean drawing;
    /** The box a PDF pencil stroke has gone over since its touch down. */
    private Rect inkBox;
    /** The animations set (ISetSlideAnimation), in order: each on the object frame selected then. */
    private final List<EV.ANIMATION_INFO> animations = new ArrayList<>();
    private final Set<Integer> hiddenSlides = new HashSet<>();

    public EvNative(EngineBase owner) {
        this.owner = owner;
    }

    private static String text(Object o) {
        if (o == null)
            return "null";
        if (o.getClass().isArray()) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(o); i++)
                sb.append(i > 0 ? ", " : "").append(Array.get(o, i));
            return sb.append(']').toString();
        }
        return String.valueOf(o);
    }

    private static void log(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++)
            sb.append(i > 0 ? ", " : "").append(text(args[i]));
        synchronized (callLog) {
            callLog.add(sb.append(')').toString());
        }
    }

    /** What ISetX and IGetX share: X. */
    private static String key(String name) {
        for (String p : new String[] { "ISet", "IGet", "IIs", "Is", "I" })
            if (name.startsWith(p))
                return name.substring(p.length());
        return name;
    }

    private static Object zero(Class<?> type) {
        if (type == void.class || !type.isPrimitive())
            return null;
        if (type == boolean.class)
            return false;
        if (type == char.class)
            return (char) 0;
        return Array.get(Array.newInstance(type, 1), 0);
    }

    private static Class<?> boxed(Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    /** Copies the public fields of one record into another of the same type. */
    private static void copyFields(Object from, Object to) {
        for (Field f : from.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                continue;
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A call the stand-in only records: a set stores its arguments; a get fills its records and answers
     * from what the matching set stored, and otherwise leaves them and answers zero, false or null.
     */
    private synchronized Object call(String name, Class<?> ret, Object... args) {
        log(name, args);
        String key = key(name);
        if (name.startsWith("ISet")) {
            stored.put(key, args.clone());
            return zero(ret);
        }
        Object[] set = stored.get(SAME_STATE.getOrDefault(key, key));
        if (set == null)
            return zero(ret);
        for (Object a : args)
            if (a instanceof EV.Data)
                for (Object s : set)
                    if (s != null && s != a && s.getClass() == a.getClass())
                        copyFields(s, a);
        if (ret != void.class)
            for (Object s : set)
                if (s != null && boxed(ret).isInstance(s))
                    return s;
        return zero(ret);
    }

    // the engine's own life: handles, start, end

    public synchronized long ICreateInterfaceHandle() {
        log("ICreateInterfaceHandle");
        return nextHandle++;
    }

    public synchronized void ISetInterfaceHandle(long h) {
        log("ISetInterfaceHandle", h);
        handle = h;
    }

    public synchronized long IGetInterfaceHandleValue() {
        log("IGetInterfaceHandleValue");
        return handle;
    }

    public synchronized void IDeleteInterfaceHandle(long h) {
        log("IDeleteInterfaceHandle", h);
        if (handle == h)
            handle = 0;
    }

    public synchronized boolean IIsInitialized() {
        log("IIsInitialized");
        return initialized;
    }

    public synchronized void IInitialize(int w, int h, int a2, int a3, int a4, int bitDepth, int a6, int dpi) {
        log("IInitialize", w, h, a2, a3, a4, bitDepth, a6, dpi);
        width = Math.max(1, w);
        height = Math.max(1, h);
        initialized = true;
    }

    public synchronized void IFinalize() {
        log("IFinalize");
        initialized = false;
    }

    public synchronized void setTempFolder(String path, long memorySize) {
        log("setTempFolder", path, memorySize);
        tempFolder = path;
    }

    public int ICheckLicense(String path) {
        log("ICheckLicense", path);
        return LICENSE_REFUSED;
    }

    // listeners

    private void keep(String setter, Object listener, EventCallback events, EditorObjectListener editor) {
        log(setter, listener, events, editor);
        synchronized (this) {
            listeners.put(setter, listener);
            listeners.put("events", events);
            listeners.put("editor", editor);
            listeners.put("screen", listener);
        }
    }

    private void keep(String setter, Object listener) {
        log(setter, listener);
        synchronized (this) {
            listeners.put(setter, listener);
        }
    }

    public void setViewListener(ViewListener l, EventCallback e, EditorObjectListener o) {
        keep("setViewListener", l, e, o);
    }

    public void setSheetListener(SheetEventListener l, EventCallback e, EditorObjectListener o) {
        keep("setSheetListener", l, e, o);
    }

    public void setPdfListener(ViewEventListener l, EventCallback e, EditorObjectListener o) {
        keep("setPdfListener", l, e, o);
    }

    public void setWordListener(WordListener l, EventCallback e, EditorObjectListener o) {
        keep("setWordListener", l, e, o);
    }

    public void setSlideListener(SlideListener l, EventCallback e, EditorObjectListener o) {
        keep("setSlideListener", l, e, o);
    }

    public void setSlideShowListener(DocumentEventListener l, EventCallback e, EditorObjectListener o) {
        keep("setSlideShowListener", l, e, o);
    }

    public void setPdfPresentationListener(EngineCallback l, EventCallback e, EditorObjectListener o) {
        keep("setPdfPresentationListener", l, e, o);
    }

    public void setPdfWidgetListener(PdfAnnotationListener l) {
        keep("setPdfWidgetListener", l);
    }

    public void setPdfAnnotListener(PdfAnnotListener l) {
        keep("setPdfAnnotListener", l);
    }

    public void setStyleThumbnailListener(StyleThumbnailListener l) {
        keep("setStyleThumbnailListener", l);
    }

    public void setThumbnailListener(ThumbnailListener l) {
        keep("setThumbnailListener", l);
    }

    public void setTableCellListener(TableCellListener l) {
        keep("setTableCellListener", l);
    }

    public void setChartStyleThumbnailListener(ChartStyleThumbnailListener l) {
        keep("setChartStyleThumbnailListener", l);
    }

    public void setSheetHeaderFooterThumbnailListener(SheetHeaderFooterThumbnailListener l) {
        keep("setSheetHeaderFooterThumbnailListener", l);
    }

    public void setWordTextStyleThumbnailListener(StylePreviewListener l) {
        keep("setWordTextStyleThumbnailListener", l);
    }

    public void setSlideLayoutThumbnailListener(PptDrawListener l) {
        keep("setSlideLayoutThumbnailListener", l);
    }

    public void setSpellCheckListener(SpellCheckListener l) {
        keep("setSpellCheckListener", l);
    }

    public void setClearListener() {
        log("setClearListener");
        synchronized (this) {
            listeners.clear();
        }
    }

    public Observable getCoreNotifyObservable() {
        log("getCoreNotifyObservable");
        return coreNotify;
    }

    public synchronized Observable getObjectPointsObservable() {
        log("getObjectPointsObservable");
        if (objectPoints == null)
            objectPoints = new PointArrayNotifier();
        return objectPoints;
    }

    private synchronized Object listener(String name) {
        return listeners.get(name);
    }

    // the document: open, timer, draw, save, close

    /** The engine's document type of a file, from its extension: 1 word, 2 sheet, 3 slide, 5 PDF, 6 text, 9 image, 10 HWP; 0 any other. */
    static int typeOf(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "doc": case "docx": case "dot": case "dotx": case "docm": case "odt": case "rtf":
                return 1;
            case "xls": case "xlsx": case "xlt": case "xltx": case "xlsm": case "csv":
                return 2;
            case "ppt": case "pptx": case "pot": case "potx": case "pptm": case "pps": case "ppsx":
                return 3;
            case "pdf":
                return 5;
            case "txt": case "asc":
                return 6;
            case "jpg": case "jpeg": case "png": case "bmp": case "gif": case "tif": case "tiff":
                return 9;
            case "hwp": case "hwpx":
                return 10;
            default:
                return 0;
        }
    }

    /** Whether a file of no known type holds text (no NUL byte): the engine shows it as a text document. */
    static boolean isText(String path) {
        try {
            for (byte b : Files.readAllBytes(new File(path).toPath()))
                if (b == 0)
                    return false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The pages of a file: a presentation's slides (ppt/slides/slideN.xml), a PDF's pages; 1 for any other. */
    static int pageCount(String path) {
        int pages = 0;
        try {
            if (typeOf(path) == 3) {
                try (ZipFile zip = new ZipFile(path)) {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); )
                        if (e.nextElement().getName().matches("ppt/slides/slide\\d+\\.xml"))
                            pages++;
                }
            } else if (typeOf(path) == 5) {
                String pdf = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
                for (Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(pdf); m.find(); )
                    pages++;
            }
        } catch (IOException e) {
            log("pageCountFailed", e.getMessage());
        }
        return Math.max(pages, 1);
    }

    /** Each open and each close starts from nothing: what one document set, and what the stand-in learnt of it, goes. */
    private synchronized void startFresh() {
        // what the sets stored belonged to the document
        stored.clear();
        forgetDocument();
        modified = false;
        loaded = false;
        slideShow = false;
        drawing = false;
        strokes.clear();
        animations.clear();
        hiddenSlides.clear();
        cfRules.clear();
        threads.clear();
        rowHeights.clear();
        columnWidths.clear();
        cells.clear();
        cellsRead = false;
        cellLinks.clear();
        filter = null;
        filterHandles = 0;
        selRow = selCol = 0;
        commentCell = 0;
    }

    private void startOpen(String path, boolean create) {
        synchronized (this) {
            startFresh();
            docPath = path;
            creating = create;
            docType = path == null ? 0 : typeOf(path);
            if (docType == 0 && path != null && !create && isText(path))
                docType = 6;
            loadStep = 3;
        }
        content.open(path, typeOf(path == null ? "" : path));
        owner.onTimerStart();
    }

    public void IOpen(EV.OPEN open) {
        synchronized (this) {
            readPassword = null;
            writePassword = null;
            readOnlyOpen = false;
            fontsAnswered = false;
        }
        log("IOpen", open.szFilePath, open.nWidth, open.nHeight, open.eLoadType, open.nLocale, open.bLandScape,
                open.szTempPath, open.szBookMarkPath, open.nCodePage, open.nTrackMode);
        synchronized (this) {
            if (open.nWidth > 0 && open.nHeight > 0) {
                width = open.nWidth;
                height = open.nHeight;
            }
        }
        startOpen(open.szFilePath, false);
    }

    public void IOpenEx(EV.OPEN_EX open) {
        log("IOpenEx", open.szFilePath, open.nProtectRead, open.bRemoveFont, open.bEncryption);
        synchronized (this) {
            readPassword = open.pReadPassword == null ? null : new String(open.pReadPassword, StandardCharsets.UTF_8);
            writePassword = open.pWritePassword == null ? null : new String(open.pWritePassword, StandardCharsets.UTF_8);
            // bEncryption: the read-only open the user chose for fonts that can't be used
            readOnlyOpen = open.nProtectRead == 3 || open.bEncryption;
            fontsAnswered = open.bRemoveFont || open.bEncryption;
        }
        startOpen(open.szFilePath, false);
    }

    public void IAllocMemoryFile(String path) {
        log("IAllocMemoryFile", path);
        startOpen(path, false);
    }

    public void INewDocument(EV.NEW_DOC doc) {
        log("INewDocument", doc);
        startOpen(doc.szFilePath, true);
    }

    /** One step of the work the engine does on its timer: an open takes three, ending with the first page drawn. */
    public void ITimer() {
        int step;
        Object[] save;
        synchronized (this) {
            step = loadStep;
            if (loadStep > 0)
                loadStep--;
            save = step == 0 ? saved : null;
            if (save != null)
                saved = null;
        }
        log("ITimer", step);
        if (save != null) {
            owner.onTimerStop();
            tellSaved((int) save[0], (String) save[1]);
        }
        if (step == 0)
            return;
        if (step == 3) {
            String password = docPath == null ? null : passwordOf(docPath, ".locked-");
            String writeLock = docPath == null ? null : passwordOf(docPath, ".writelocked-");
            if (docPath == null || (!creating && !new File(docPath).canRead()))
                failOpen(OPEN_FAIL);
            else if (password != null && !password.equals(readPassword))
                failOpen(readPassword == null ? PASSWORD_NEEDED : PASSWORD_WRONG);
            else if (writeLock != null && !readOnlyOpen && !writeLock.equals(writePassword))
                failOpen(writePassword == null ? WRITE_PASSWORD_NEEDED : WRITE_PASSWORD_WRONG);
            else if (docType == 0)
                failOpen(UNSUPPORTED_FILE);
            else if (!creating && !fontsAnswered && embedsFont(docPath))
                failOpen(FONTS_UNUSABLE);
            else {
                synchronized (this) {
                    layer = creating ? 0 : readOnlyLayer(docPath);
                    readOnlyOpen |= layer != 0;
                }
            }
        } else if (step == 2) {
            EV.CONFIG_INFO config = EVInfoFactory.getConfigInfo();
            config.nTotalPages = creating ? 1 : pageCount(docPath);
            config.nCurPage = config.nCurCenterPage = 1;
            config.nZoomRatio = 100;
            config.nMinZoom = 25;
            config.nMaxZoom = 400;
        } else {
            owner.onTimerStop();
            synchronized (this) {
                loaded = true;
            }
            drawPage();
            Object screen = listener("screen");
            if (screen instanceof ViewListener)
                ((ViewListener) screen).OnLoadComplete(1);
            if (screen instanceof DocumentEventListener) {
                ((DocumentEventListener) screen).onPageCountUpdated();
                ((DocumentEventListener) screen).onLoadComplete();
            }
            Object editor = listener("editor");
            if (layer != 0 && editor instanceof EditorObjectListener)
                ((EditorObjectListener) editor).onLayerChanged(layer);
        }
    }

    /**
     * Why the engine opens a file read only: -10000002 a damaged Office package (its zip cut short), -10000008 a
     * Word document with a right-to-left table; 0 for any other file.
     */
    static int readOnlyLayer(String path) {
        try {
            byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 4);
            if (Arrays.equals(head, new byte[] { 'P', 'K', 3, 4 }))
                new ZipFile(path).close();
        } catch (IOException broken) {
            return -10000002;
        }
        String body = DocumentContent.wordXml(path);
        return body != null && body.contains("<w:bidiVisual") ? -10000008 : 0;
    }

    /** A Word package whose font table embeds a font (w:embedRegular, w:embedBold...): one the engine can't use. */
    static boolean embedsFont(String path) {
        String fonts = DocumentContent.part(path, "word/fontTable.xml");
        return fonts != null && fonts.contains("<w:embed");
    }

    /** The password a file's name gives after the mark ("report.locked-1234.docx", ".locked-": "1234"); null if none. */
    private static String passwordOf(String path, String mark) {
        String name = new File(path).getName();
        int at = name.indexOf(mark);
        if (at < 0)
            return null;
        int end = name.indexOf('.', at + mark.length());
        return name.substring(at + mark.length(), end < 0 ? name.length() : end);
    }

    private void failOpen(int error) {
        synchronized (this) {
            loadStep = 0;
            docPath = null;
        }
        owner.onTimerStop();
        log("openFailed", error);
        Object screen = listener("screen");
        if (screen instanceof DocumentEventListener)
            ((DocumentEventListener) screen).onLoadFail(error);
        Object editor = listener("editor");
        if (editor instanceof EditorObjectListener)
            ((EditorObjectListener) editor).onStateChanged(error);
    }

    /** Draws the current page: a white page with a grey border, into the bitmap the screen hands out. */
    private void drawPage() {
        Object events = listener("events");
        if (!(events instanceof EventCallback))
            return;
        int w, h;
        synchronized (this) {
            w = width;
            h = height;
        }
        Bitmap bitmap = ((EventCallback) events).getBitmap(w, h, Bitmap.Config.ARGB_8888, true);
        if (bitmap == null)
            return;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint page = new Paint();
        page.setColor(Color.WHITE);
        canvas.drawRect(new Rect(4, 4, bitmap.getWidth() - 4, bitmap.getHeight() - 4), page);
        log("drawPage", EVInfoFactory.getConfigInfo().nCurPage, bitmap.getWidth(), bitmap.getHeight());
        // the scroll record: the pages drawn one under another, the current one at the top of the view
        EV.SCROLLINFO_EDITOR scroll = EVInfoFactory.getScrollInfoEditor();
        scroll.nHeight = EVInfoFactory.getConfigInfo().nTotalPages * bitmap.getHeight();
        scroll.nCurPosY = (EVInfoFactory.getConfigInfo().nCurPage - 1) * bitmap.getHeight();
        ((EventCallback) events).onDrawBitmap(0, EVInfoFactory.getConfigInfo().nCurPage, bitmap.getWidth(),
                bitmap.getHeight(), null);
    }

    public synchronized int IGetDocType() {
        log("IGetDocType");
        return docType;
    }

    public void IReDraw() {
        log("IReDraw");
        drawPage();
    }

    /** Move types 0 first, 1 previous, 2 next, 5 last (with page 0); any other goes to the page given. */
    public void IMovePage(int moveType, int page) {
        log("IMovePage", moveType, page);
        EV.CONFIG_INFO config = EVInfoFactory.getConfigInfo();
        int to = moveType == 0 ? 1 : moveType == 1 ? config.nCurPage - 1 : moveType == 2 ? config.nCurPage + 1
                : moveType == 5 && page == 0 ? config.nTotalPages : page;
        if (to >= 1 && to <= config.nTotalPages)
            config.nCurPage = config.nCurCenterPage = to;
        drawPage();
    }

    // the slide show: each slide shows with its transition done at once (effect start, drawn, effect end)

    public void ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE image) {
        log("ISlideShowStart", image.nViewPosX, image.nViewPosY, image.nStartPage, image.nQuality, image.bGLMode);
        synchronized (this) {
            slideShow = true;
            if (image.nViewPosX > 0 && image.nViewPosY > 0) {
                width = image.nViewPosX;
                height = image.nViewPosY;
            }
        }
        showSlide(image.nStartPage);
    }

    /** Play types 1 previous, 2 next (past the last slide the show ends: event 14), 5 the page given. */
    public void ISlideShowPlay(int type, int page, int effect, boolean skipEffect) {
        log("ISlideShowPlay", type, page, effect, skipEffect);
        EV.CONFIG_INFO config = EVInfoFactory.getConfigInfo();
        if (type == 2 && config.nCurPage >= config.nTotalPages) {
            log("slideShowFinished", config.nCurPage);
            Object screen = listener("screen");
            if (screen instanceof DocumentEventListener)
                ((DocumentEventListener) screen).onSlideShowEvent(14);
            Object editor = listener("editor");
            if (editor instanceof EditorObjectListener)
                ((EditorObjectListener) editor).onModeChanged(14);
            return;
        }
        showSlide(type == 1 ? config.nCurPage - 1 : type == 2 ? config.nCurPage + 1 : page);
    }

    public void ISlideShowEnd(EV.PPTSLIDE_PAGE_IMAGE image) {
        log("ISlideShowEnd", image.nViewPosX, image.nViewPosY, image.nStartPage, image.nQuality, image.bGLMode);
        synchronized (this) {
            slideShow = false;
        }
    }

    public synchronized boolean IIsSlideShow() {
        log("IIsSlideShow");
        return slideShow;
    }

    public synchronized boolean IIsSlideShowing() {
        log("IIsSlideShowing");
        return slideShow;
    }

    private void showSlide(int page) {
        EV.CONFIG_INFO config = EVInfoFactory.getConfigInfo();
        if (page >= 1 && page <= config.nTotalPages)
            config.nCurPage = config.nCurCenterPage = page;
        Object screen = listener("screen");
        if (screen instanceof DocumentEventListener)
            ((DocumentEventListener) screen).onSlideShowEffectStart(0);
        drawPage();
        if (screen instanceof DocumentEventListener)
            ((DocumentEventListener) screen).onSlideShowEffectEnd(0);
    }

    // ink: a touch down and up in a drawing pen mode is a stroke on the current page; in the eraser mode it erases one

    public synchronized void ISetPenMode(int mode, boolean penDraw) {
        call("ISetPenMode", void.class, mode, penDraw);
        drawing = penDraw && (mode == 1 || mode == 2 || mode == 5 || mode == 10);
    }

    // animations: one sequence; an animation set goes to the frame last selected (ISetSlideAnimationFrameSelect)

    public synchronized void ISetSlideAnimation(EV.ANIMATION_INFO info) {
        call("ISetSlideAnimation", void.class, info);
        EV.ANIMATION_INFO kept = new EV.ANIMATION_INFO();
        copyFields(info, kept);
        kept.nColorinfo = new EV.COLOR();
        copyFields(info.nColorinfo, kept.nColorinfo);
        kept.nIndex = kept.nOrder = animations.size() + 1;
        Object[] frame = stored.get("SlideAnimationFrameSelect");
        kept.nFrameID = frame == null ? 0 : (int) frame[0];
        animations.add(kept);
        changed();
    }

    /** Fills info with the animation of this index (1 the first). */
    public synchronized void IGetSlideAnimation(int type, int index, EV.ANIMATION_INFO info) {
        log("IGetSlideAnimation", type, index, info);
        if (index >= 1 && index <= animations.size()) {
            copyFields(animations.get(index - 1), info);
            info.nColorinfo = new EV.COLOR();
            copyFields(animations.get(index - 1).nColorinfo, info.nColorinfo);
        }
    }

    public synchronized int IGetAnimationSeqCount() {
        log("IGetAnimationSeqCount");
        return animations.isEmpty() ? 0 : 1;
    }

    public synchronized EV.ANIMATION_INFO[] IGetAnimationList(int seq) {
        log("IGetAnimationList", seq);
        return animations.toArray(new EV.ANIMATION_INFO[0]);
    }

    public synchronized int IGetAnimationTotalCount(int page) {
        log("IGetAnimationTotalCount", page);
        return animations.size();
    }

    // the slides hidden in the slide show, by page

    public synchronized void ISetSlideHide(int page, boolean hide) {
        call("ISetSlideHide", void.class, page, hide);
        if (hide)
            hiddenSlides.add(page);
        else
            hiddenSlides.remove(page);
        changed();
    }

    public synchronized boolean IGetIsSlideHide(int page) {
        log("IGetIsSlideHide", page);
        return hiddenSlides.contains(page);
    }

    public synchronized int IIsPenDataForSlideShow(int page) {
        log("IIsPenDataForSlideShow", page);
        return strokes.getOrDefault(page, 0);
    }

    public synchronized void IInfraPenAllErase(int page, boolean visible) {
        log("IInfraPenAllErase", page, visible);
        strokes.remove(EVInfoFactory.getConfigInfo().nCurPage);
    }

    public synchronized void IRemoveAllPDFAnnotationForSlide(int page) {
        log("IRemoveAllPDFAnnotationForSlide", page);
        strokes.remove(page);
    }

    public synchronized void IDeletePenDataForSlideShow() {
        log("IDeletePenDataForSlideShow");
        strokes.clear();
    }

    public boolean IChangeScreen(int landscape, int w, int h, int a3, int a4, int a5, int a6, int a7) {
        log("IChangeScreen", landscape, w, h, a3, a4, a5, a6, a7);
        synchronized (this) {
            if (w > 0 && h > 0) {
                width = w;
                height = h;
            }
        }
        drawPage();
        return true;
    }

    public synchronized boolean IDocumentModified() {
        log("IDocumentModified");
        return modified;
    }

    public synchronized void ISetForceDocumentModified(boolean value) {
        log("ISetForceDocumentModified", value);
        modified = value;
    }

    /** Writes the opened file's bytes to the save path. */
    public void ISaveDocument(EV.SAVE_EVENT save) {
        log("ISaveDocument", save.szFilePath);
        String from;
        synchronized (this) {
            from = docPath;
        }
        int result = 1;
        try {
            File to = new File(save.szFilePath);
            if (from == null)
                throw new IOException("no document open");
            if (!to.getAbsoluteFile().equals(new File(from).getAbsoluteFile())) {
                if (to.getParentFile() != null)
                    to.getParentFile().mkdirs();
                byte[] bytes = new File(from).exists() ? Files.readAllBytes(new File(from).toPath()) : new byte[0];
                try (FileOutputStream out = new FileOutputStream(to)) {
                    out.write(bytes);
                }
            }
            synchronized (this) {
                modified = false;
            }
        } catch (IOException e) {
            log("saveFailed", e.getMessage());
            result = 0;
        }
        // the result is told on the engine's timer, after the call
        synchronized (this) {
            saved = new Object[] { result, save.szFilePath };
        }
        owner.onTimerStart();
    }

    /** Tells the listeners how the save went (1 saved, 0 failed) and where. */
    private void tellSaved(int result, String path) {
        Object screen = listener("screen");
        if (screen instanceof DocumentEventListener)
            ((DocumentEventListener) screen).onSaveDocResult(result, path);
        Object editor = listener("editor");
        if (editor instanceof EditorObjectListener)
            ((EditorObjectListener) editor).onNameChanged(result, path);
    }

    /** Writes a plain one-page PDF naming the document at the export path. */
    public void IExportPDF(EV.SAVE_EVENT save, int dpi) {
        log("IExportPDF", save.szFilePath, text(save.pPageArray), save.nPageAreaMode, dpi);
        String name;
        synchronized (this) {
            name = docPath == null ? "" : new File(docPath).getName();
        }
        String content = "BT /F1 12 Tf 72 720 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
                .append("\n%%EOF\n");
        File to = new File(save.szFilePath);
        if (to.getParentFile() != null)
            to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            log("exportFailed", e.getMessage());
        }
    }

    public void IClose() {
        log("IClose");
        synchronized (this) {
            startFresh();
            docPath = null;
            docType = 0;
            loadStep = 0;
            readOnlyOpen = false;
        }
        content.open(null, 0);
    }

    /** An open text document (Word, sheet, slide, text) that can be edited: its caret is at its start. */
    private synchronized boolean editable() {
        return loaded && (docType == 1 || docType == 2 || docType == 3 || docType == 6);
    }

    // the calls EngineBase makes itself, which the stand-in records

    /**
     * A lift (type 2) in a drawing pen mode ends an ink stroke on the page (with the eraser it takes one
     * away); any other tap on a PDF's form field, unless form fields are turned off, goes to the widget
     * listener, and one on an annotation selects it (the PDF view listener's OnSetAnnotation).
     */
    public void ISendTouchEvent(int type, int x, int y, int zoom, int tick, int pressure) {
        log("ISendTouchEvent", type, x, y, zoom, tick, pressure);
        Object[] widgets;
        int w, h;
        boolean stroke, ink;
        synchronized (this) {
            // the PDF's pencil (annotation pen mode 1): the touches from the down to the lift are one ink annotation
            Object[] pdfPen = stored.get("PDFAnnotationPenMode");
            ink = docType == 5 && pdfPen != null && (int) pdfPen[0] == 1;
            if (ink && type == 0)
                inkBox = new Rect(x, y, x, y);
            else if (ink && inkBox != null)
                inkBox.union(x, y);
            stroke = type == 2 && (drawing || ink);
            if (stroke && ink) {
                if (inkBox != null) {
                    content.addInk(inkBox, width, height, EVInfoFactory.getConfigInfo().nCurPage);
                    changed();
                }
                inkBox = null;
            } else if (stroke) {
                int page = EVInfoFactory.getConfigInfo().nCurPage;
                int n = strokes.getOrDefault(page, 0);
                boolean erase = (int) stored.get("PenMode")[0] == 10;
                strokes.put(page, erase ? Math.max(0, n - 1) : n + 1);
            }
            widgets = stored.get("PDFWidgetOnOff");
            w = width;
            h = height;
        }
        if (stroke)
            drawPage();
        else if (type == 2 && docType == 2)
            tapCell(x, y);
        else if (type == 2 && docType == 5 && (widgets == null || Boolean.TRUE.equals(widgets[0])))
            content.tap(x, y, w, h, EVInfoFactory.getConfigInfo().nCurPage, (PdfAnnotationListener) listener("setPdfWidgetListener"));
        EV.PDF_ANNOT_ITEM annot = !stroke && type == 2 && docType == 5 ? content.annotationAt(x, y, w, h, EVInfoFactory.getConfigInfo().nCurPage) : null;
        if (annot != null && listener("setPdfListener") != null)
            ((ViewEventListener) listener("setPdfListener")).OnSetAnnotation(annot);
        if (type == 3 && openEmbeddedObject())
            return;
        String[] words = text().trim().split("\\s+");
        if (type == 3 && !words[0].isEmpty())
            mark(words[0], x, y);
    }

    /**
     * A double tap (touch event 3) on a document that holds an embedded object (an Office file in its package's
     * embeddings folder) opens the first one: it is written to the temp folder and its path goes to the screen.
     */
    private boolean openEmbeddedObject() {
        String path, folder;
        Object screen;
        synchronized (this) {
            path = docPath;
            folder = tempFolder != null ? tempFolder : new File(String.valueOf(docPath)).getParent();
            screen = listeners.get("screen");
        }
        if (path == null || !(screen instanceof ViewListener))
            return false;
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.matches("(word|xl|ppt)/embeddings/[^/]+\\.(docx|xlsx|pptx)")) {
                    File object = new File(folder, name.substring(name.lastIndexOf('/') + 1));
                    object.getParentFile().mkdirs();
                    Files.copy(zip.getInputStream(zip.getEntry(name)), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    ((ViewListener) screen).onOpenEmbeddedObject(object.getPath());
                    return true;
                }
            }
        } catch (IOException notAPackage) {
            return false;
        }
        return false;
    }

    // the selection: text marked by a double tap or a find, an object inserted

    /** What the stand-in learnt of the document (its text, the selection, the reading aloud) goes with it. */
    private synchronized void forgetDocument() {
        docText = null;
        markBox = null;
        for (String selection : new String[] { "MarkString", "ObjectCount", "CurrentSelectedObjectCount", "PageText", "ObjResize" })
            stored.remove(selection);
        // a caret of nothing: the engine's caret record is shared, so it is filled with that rather than left
        stored.put("CaretInfo", new Object[] { new EV.CARET_INFO() });
        videoPath = null;
        objectBox = null;
        inTable = false;
        spoken = false;
        undoTexts.clear();
        redoTexts.clear();
        caret = 0;
    }

    /** A page's text: what ISetPageText put there last, else the document's text. */
    public String IGetPageText(int page) {
        String set = (String) call("IGetPageText", String.class, page);
        return set != null ? set : text();
    }

    public void ISetPageText(int page, String text, int length) {
        call("ISetPageText", void.class, page, text, length);
    }

    /** The document's text: a Word package's text runs, else the opened file's bytes; read once. */
    private synchronized String text() {
        if (docText == null && docPath != null) {
            try {
                docText = DocumentContent.wordText(docPath);
                if (docText == null)
                    docText = new String(Files.readAllBytes(new File(docPath).toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                docText = "";
            }
        }
        return docText == null ? "" : docText;
    }

    /** Marks the text in a box at (x, y): a marking caret (2). */
    private synchronized void mark(String text, int x, int y) {
        markBox = new Rect(x, y, x + 12 * text.length(), y + 24);
        stored.put("MarkString", new Object[] { text });
        Object[] was = stored.get("CaretInfo");
        EV.CARET_INFO caret = new EV.CARET_INFO();
        // the word marked is in the caret's frame (a table's cell...)
        caret.nFrameType = was == null ? 0 : ((EV.CARET_INFO) was[0]).nFrameType;
        caret.bCaret = 2;
        stored.put("CaretInfo", new Object[] { caret });
    }

    /**
     * An object of the frame type is selected, nothing marked; with multi-select on, it joins those selected. The
     * editor listener hears the selection change.
     */
    private void select(int frameType) {
        selectObject(frameType);
        Object editor = listener("editor");
        if (editor instanceof EditorObjectListener)
            ((EditorObjectListener) editor).onSelectionChanged(frameType);
    }

    private synchronized void selectObject(int frameType) {
        markBox = null;
        stored.remove("MarkString");
        EV.CARET_INFO caret = new EV.CARET_INFO();
        caret.nFrameType = frameType;
        stored.put("CaretInfo", new Object[] { caret });
        Object[] multi = stored.get("MultiSelect"), selected = stored.get("ObjectCount");
        int count = multi != null && Integer.valueOf(1).equals(multi[0]) && selected != null ? (int) selected[0] + 1 : 1;
        stored.put("ObjectCount", new Object[] { count });
        stored.put("CurrentSelectedObjectCount", new Object[] { count });
        stored.remove("ObjResize");
    }

    public int IGetTextMarkRectInfo(short[] rects, int count) {
        log("IGetTextMarkRectInfo", count);
        Rect box;
        synchronized (this) {
            box = markBox;
        }
        if (box == null || count < 1)
            return 0;
        rects[0] = (short) box.left;
        rects[1] = (short) box.top;
        rects[2] = (short) box.right;
        rects[3] = (short) box.bottom;
        return 1;
    }

    public void IImageInsert(String a0, Bitmap a1, int a2, int a3, boolean a4, boolean a5, int a6, int a7, boolean a8, Object a9, EV.SHEET_INSERT_IMG_OPTION a10) {
        log("IImageInsert", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
        changed();
        select(5);
        // the picture takes the image's size: its pixels at 96 dpi, in tenths of a centimetre as ISetObjResize sets it
        BitmapFactory.Options image = new BitmapFactory.Options();
        image.inJustDecodeBounds = true;
        if (a1 != null) {
            image.outWidth = a1.getWidth();
            image.outHeight = a1.getHeight();
        } else if (a0 != null) {
            BitmapFactory.decodeFile(a0, image);
        }
        synchronized (this) {
            stored.put("ObjResize", new Object[] { Math.round(Math.max(image.outWidth, 0) * 25.4f / 96),
                    Math.round(Math.max(image.outHeight, 0) * 25.4f / 96), false });
            objectBox = new Rect(40, 40, 40 + Math.max(image.outWidth, 0), 40 + Math.max(image.outHeight, 0));
        }
    }

    public void IMediaInsert(String a0, Bitmap a1, int a2, int a3, boolean a4, String a5, boolean a6, boolean a7) {
        log("IMediaInsert", a0, a1, a2, a3, a4, a5, a6, a7);
        changed();
        synchronized (this) {
            videoPath = a5;
        }
        select(16);
        // the video takes its box's size (IGetVideoRect) at 96 dpi, in the tenths of a centimetre ISetObjResize sets
        synchronized (this) {
            stored.put("ObjResize", new Object[] { Math.round(320 * 25.4f / 96), Math.round(180 * 25.4f / 96), false });
            objectBox = new Rect(40, 40, 360, 220);
        }
    }

    public synchronized String IGetVideoPath(boolean shared) {
        log("IGetVideoPath", shared);
        return videoPath;
    }

    /** The selected video's box: 320 x 180 from (40, 40). */
    public void IGetVideoRect(Rect rect) {
        log("IGetVideoRect");
        synchronized (this) {
            if (videoPath != null)
                rect.set(40, 40, 360, 220);
        }
    }

    public void ICreateTable(int a0, int a1, int a2, int a3, boolean a4, boolean a5) {
        log("ICreateTable", a0, a1, a2, a3, a4, a5);
        changed();
        synchronized (this) {
            inTable = true;
            // the caret in the table's first cell: a text caret (frame type 1) in a table (bit 0x20 below), as the table menu reads it
            EV.CARET_INFO caret = new EV.CARET_INFO();
            caret.bCaret = 1;
            caret.nFrameType = 1;
            stored.put("CaretInfo", new Object[] { caret });
        }
    }

    /** Bit 0x20: the caret is in a table. */
    public synchronized int IGetTableCntInSelection() {
        log("IGetTableCntInSelection");
        return inTable ? 0x20 : 0;
    }

    /** Where the text holds find: in its case or any, as a whole word or anywhere. */
    private static Matcher finder(String text, String find, boolean matchCase, boolean wholeWord) {
        String word = Pattern.quote(find);
        if (wholeWord)
            word = "(?<![\\p{L}\\p{N}_])" + word + "(?![\\p{L}\\p{N}_])";
        return Pattern.compile(word, matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
    }

    /** A find marks the first place the word occurs (from the top), and the editor listener hears where it is. */
    public void ISearchStart(String find, boolean matchCase, boolean wholeWord, boolean a3, boolean a4, boolean a5, int a6, int a7, int a8) {
        log("ISearchStart", find, matchCase, wholeWord, a3, a4, a5, a6, a7, a8);
        String text = text();
        Matcher found = finder(text, find, matchCase, wholeWord);
        int at = found.find() ? found.start() : -1;
        if (at < 0) {
            synchronized (this) {
                markBox = null;
                stored.remove("MarkString");
                stored.put("CaretInfo", new Object[] { new EV.CARET_INFO() });
            }
            return;
        }
        mark(text.substring(at, found.end()), 12 * at, 24);
        Object editor = listener("editor");
        if (editor instanceof EditorObjectListener) {
            Rect box;
            synchronized (this) {
                box = markBox;
            }
            ((EditorObjectListener) editor).onRectChanged(box.left, box.top, box.right, box.bottom);
        }
    }

    /**
     * Replaces the word (all of it, or its first place; in its case or any, as a whole word or anywhere): an edit;
     * the editor listener hears how many it replaced.
     */
    public void ISetReplace(String find, int direction, int matchCase, int wholeWord, String replacement, int all, int a6, int a7, int a8) {
        log("ISetReplace", find, direction, matchCase, wholeWord, replacement, all, a6, a7, a8);
        Matcher found = finder(text(), find, matchCase != 0, wholeWord != 0);
        StringBuilder replaced = new StringBuilder();
        int count = 0;
        for (; (all != 0 || count == 0) && found.find(); count++)
            found.appendReplacement(replaced, Matcher.quoteReplacement(replacement));
        String text = found.appendTail(replaced).toString();
        if (count > 0 && !edit(text))
            count = 0;
        Object editor = listener("editor");
        if (editor instanceof EditorObjectListener)
            ((EditorObjectListener) editor).onTextChanged(0, text.length(), count, replacement, find, 0);
    }

    /**
     * An edit of the document's text: the text before it can be had back (undo), none undone is left; the page is drawn
     * again. A document opened read only takes none (false).
     */
    private boolean edit(String changed) {
        synchronized (this) {
            if (readOnlyOpen)
                return false;
            undoTexts.push(text());
            redoTexts.clear();
            docText = changed;
            modified = true;
        }
        drawPage();
        return true;
    }

    /** An edit kept that is not one of the text: the document is modified, as by a text edit (one opened read only takes none). */
    private synchronized void changed() {
        modified |= !readOnlyOpen;
    }

    /** Typing at the caret: the characters a key takes before and after it go, the text goes in there, and the caret after it. */
    private void type(String typed, int before, int after) {
        String changed;
        int at;
        synchronized (this) {
            String now = text();
            caret = Math.min(caret, now.length());
            before = Math.min(before, caret);
            changed = now.substring(0, caret - before) + typed + now.substring(Math.min(caret + after, now.length()));
            at = caret + typed.length() - before;
        }
        if (edit(changed))
            synchronized (this) {
                caret = at;
            }
    }

    /** Read aloud: the document's text, once (a reading asks on after each piece; there is no more to hand out). */
    public void IGetTextToSpeachString(int mode) {
        log("IGetTextToSpeachString", mode);
        String text;
        synchronized (this) {
            if (spoken)
                return;
            spoken = true;
            text = text();
        }
        // the engine answers after the call, on the main thread
        Object screen = listener("screen");
        if (screen instanceof ViewListener)
            new Handler(Looper.getMainLooper()).post(() -> ((ViewListener) screen).onTextToSpeechString(text));
    }

    /** The Word ruler's page: a letter page (12240 twips, 1-inch margins) across the page bitmap's pixels. */
    public void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO info) {
        log("IGetRulerbarPgInfo");
        synchronized (this) {
            if (docPath == null)
                return;
            info.nReturn = 1;
            info.nPageLeftLogical = 0;
            info.nPageRightLogical = width;
            info.nPageRightPos = 12240;
            info.nTextLeftPos = 1440;
            info.nTextRightPos = 10800;
        }
    }

    public void ISetEditSelection(int start, int end, boolean redraw) {
        log("ISetEditSelection", start, end, redraw);
    }

    public void ISelectCFRule(boolean wholeSheet, String id) {
        log("ISelectCFRule", wholeSheet, id);
    }

    public void ISetInitOption(int option) {
        log("ISetInitOption", option);
    }

    // the calls the stand-in only records, with what the matching set stored

    /** Shows or hides the annotations: what IGetPDFAnnotationShow reads. */
    public synchronized void IAnnotationShow(boolean a0) {
        log("IAnnotationShow", a0);
        stored.put("PDFAnnotationShow", new Object[] { a0 });
    }

    public void IBookmarkEditor(int a0, String a1) {
        call("IBookmarkEditor", void.class, a0, a1);
        content.editBookmark(a0, a1);
        if (a0 == 0 || a0 == 2)
            changed();
    }

    public void IBookmarkInfo(EV.BOOKMARK_INFO a0) {
        call("IBookmarkInfo", void.class, a0);
    }

    public int IBrGetFlag(int a0) {
        // 262, 263: how many conditional-format rules there are (of the selection, of the whole sheet)
        if (a0 == 262 || a0 == 263) {
            log("IBrGetFlag", a0);
            synchronized (this) {
                return cfRules.size();
            }
        }
        return (int) call("IBrGetFlag", int.class, a0);
    }

    public void IBulletNumbering(int a0, int a1, boolean a2, int a3, int a4, long a5, int a6) {
        call("IBulletNumbering", void.class, a0, a1, a2, a3, a4, a5, a6);
    }

    public int ICanCellDelete() {
        return (int) call("ICanCellDelete", int.class);
    }

    public int ICanExtendSortRange() {
        return (int) call("ICanExtendSortRange", int.class);
    }

    public boolean ICanTableToText() {
        return (boolean) call("ICanTableToText", boolean.class);
    }

    public boolean ICanTextToTable() {
        return (boolean) call("ICanTextToTable", boolean.class);
    }

    public void ICancel() {
        call("ICancel", void.class);
    }

    public void ICaretMark(int a0, int a1) {
        call("ICaretMark", void.class, a0, a1);
    }

    /** On a sheet an arrow (0 left, 1 right, 2 up, 3 down) without Shift selects the cell beside. */
    public void ICaretMove(int a0, int a1, int a2) {
        call("ICaretMove", void.class, a0, a1, a2);
        if (docType == 2 && a1 == 0 && a0 >= 0 && a0 <= 3)
            selectCell(Math.max(0, selRow + (a0 == 2 ? -1 : a0 == 3 ? 1 : 0)), Math.max(0, selCol + (a0 == 0 ? -1 : a0 == 1 ? 1 : 0)));
    }

    public void ICellEdit(int a0, int a1, int a2) {
        call("ICellEdit", void.class, a0, a1, a2);
    }

    public void ICellEqualWidthHeight(int a0) {
        call("ICellEqualWidthHeight", void.class, a0);
    }

    public void ICellInsertDelete(int a0, int a1) {
        call("ICellInsertDelete", void.class, a0, a1);
    }

    public void ICellMergeSeparate(int a0, int a1, int a2) {
        call("ICellMergeSeparate", void.class, a0, a1, a2);
    }

    public void ICellStyle(int a0) {
        call("ICellStyle", void.class, a0);
    }

    public void IChangeCase(int a0) {
        call("IChangeCase", void.class, a0);
    }

    public synchronized void IChangeViewMode(int a0, int a1, int a2, int a3, int a4, int a5) {
        call("IChangeViewMode", void.class, a0, a1, a2, a3, a4, a5);
        stored.put("ChangeViewMode", new Object[] { a0 });
    }

    public void ICharInput() {
        call("ICharInput", void.class);
    }

    /**
     * Input mode 0 types the character of the code at the caret; a key (mode 2) on the selection changes the document too,
     * at a caret (nothing marked or selected) Enter (13) breaks the line, Backspace (8) and Delete (46) take the character
     * before or after it.
     */
    public void ICharInsert(int a0, int a1, int a2, int a3, String a4, boolean a5) {
        call("ICharInsert", void.class, a0, a1, a2, a3, a4, a5);
        EV.CARET_INFO at;
        synchronized (this) {
            at = (EV.CARET_INFO) stored.get("CaretInfo")[0];
        }
        boolean key = a0 == 2 && (at.bCaret == 1 || at.bCaret == 0 && at.nFrameType == 0);
        type(a0 == 0 ? new String(Character.toChars(a1)) : key && a1 == 13 ? "\n" : "", key && a1 == 8 ? 1 : 0, key && a1 == 46 ? 1 : 0);
    }

    public void IChartAxesModify(EV.CHART_AXES a0) {
        call("IChartAxesModify", void.class, a0);
    }

    /** Each document's chart data sheet (IChartBWPSetValueEx): its cells' texts by row * 100 + column, from 0. */
    private final Map<String, TreeMap<Integer, String>> charts = new HashMap<>();

    private synchronized TreeMap<Integer, String> chart() {
        return charts.computeIfAbsent(String.valueOf(docPath), path -> new TreeMap<>());
    }

    public synchronized void IChartBWPSetValueEx(EV.CHART_BWP_SET_VALUE a0) {
        call("IChartBWPSetValueEx", void.class, a0);
        chart().put(a0.nRow * 100 + a0.nCol, a0.szValue);
        changed();
    }

    public void IChartCreateModify(EV.CHART_CREATE_MODIFY a0, boolean a1, boolean a2) {
        call("IChartCreateModify", void.class, a0, a1, a2);
    }

    public void IChartDataBorderModify() {
        call("IChartDataBorderModify", void.class);
    }

    public void IChartDataLabelModify(EV.CHART_DATALABEL a0) {
        call("IChartDataLabelModify", void.class, a0);
    }

    public void IChartDataRangeEnd() {
        call("IChartDataRangeEnd", void.class);
    }

    public void IChartDataRangeModify(boolean a0) {
        call("IChartDataRangeModify", void.class, a0);
    }

    public String IChartGetDataRegion() {
        return (String) call("IChartGetDataRegion", String.class);
    }

    public void IChartPlotVisModify(boolean a0) {
        call("IChartPlotVisModify", void.class, a0);
    }

    public boolean IChartReadEmbededSheet() {
        return (boolean) call("IChartReadEmbededSheet", boolean.class);
    }

    public void IChartRowColChange() {
        call("IChartRowColChange", void.class);
    }

    public void IChartStyleModify(boolean a0, EV.CHART_STYLE a1) {
        call("IChartStyleModify", void.class, a0, a1);
    }

    public void IChartThumbnail(int a0, int a1) {
        call("IChartThumbnail", void.class, a0, a1);
    }

    /** Each document's chart titles (IChartTitleModify): the chart's, the X axis's, the Y axis's. */
    private final Map<String, String[]> chartTitles = new HashMap<>();

    /** Keeps each title the mask names (1 the chart's, 2 the X axis's, 4 the Y axis's). */
    public synchronized void IChartTitleModify(EV.CHART_TITLE a0) {
        call("IChartTitleModify", void.class, a0);
        changed();
        String[] titles = chartTitles.computeIfAbsent(String.valueOf(docPath), path -> new String[3]);
        String[] set = { a0.szTitle, a0.szXTitle, a0.szYTitle };
        for (int i = 0; i < set.length; i++)
            if ((a0.nModifyMask & 1 << i) != 0)
                titles[i] = set[i];
    }

    public int ICheckSelectionBeforeDataValidation() {
        return (int) call("ICheckSelectionBeforeDataValidation", int.class);
    }

    public void IClearAllFormat(int a0, boolean a1, boolean a2, boolean a3, boolean a4) {
        call("IClearAllFormat", void.class, a0, a1, a2, a3, a4);
    }

    public void IClearFrameSet() {
        call("IClearFrameSet", void.class);
    }

    public void ICloseMFile(long a0) {
        call("ICloseMFile", void.class, a0);
    }

    public void ICreatePDFAnnotation(int a0, int a1) {
        call("ICreatePDFAnnotation", void.class, a0, a1);
    }

    public void ICreatePDFStickyNote(int a0, int a1) {
        call("ICreatePDFStickyNote", void.class, a0, a1);
    }

    public void IDefineSheetColorSet(int a0, int a1, int a2, int a3, int a4) {
        call("IDefineSheetColorSet", void.class, a0, a1, a2, a3, a4);
    }

    public void IDeleteTableRowCol(int a0, int a1) {
        call("IDeleteTableRowCol", void.class, a0, a1);
    }

    /** Edit command 1 copies the marked text: the editor listener hears what went to the clipboard (action 1). */
    public void IEditDocument(int a0, int a1, String a2, short a3, boolean a4, boolean a5, short a6, int a7) {
        call("IEditDocument", void.class, a0, a1, a2, a3, a4, a5, a6, a7);
        String marked;
        synchronized (this) {
            marked = stored.containsKey("MarkString") ? (String) stored.get("MarkString")[0] : null;
        }
        Object editor = listener("editor");
        if (a0 == 1 && marked != null && editor instanceof EngineEventListener)
            ((EngineEventListener) editor).onClipboardChanged(0, 0, marked.length(), marked, null, 1);
    }

    public void IEditPageRedrawBitmap() {
        call("IEditPageRedrawBitmap", void.class);
    }

    public int IExistPenData(int a0, boolean a1) {
        return (int) call("IExistPenData", int.class, a0, a1);
    }

    public int IExistPenDataForViewTogether() {
        return (int) call("IExistPenDataForViewTogether", int.class);
    }

    public void IFlick(int a0, int a1) {
        call("IFlick", void.class, a0, a1);
    }

    public void IFrameDistribute(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
        call("IFrameDistribute", void.class, a0, a1, a2, a3, a4, a5, a6, a7);
    }

    public boolean IFrameToImageBuffer(int a0, boolean a1, int a2, int a3, boolean a4) {
        return (boolean) call("IFrameToImageBuffer", boolean.class, a0, a1, a2, a3, a4);
    }

    /** Writes the selected object's picture (plain white) into the folder as frame_N.format; its path. */
    public String IFrameToImageFile(String a0, String a1, boolean a2, int a3, int a4, boolean a5) {
        call("IFrameToImageFile", String.class, a0, a1, a2, a3, a4, a5);
        File picture;
        for (int n = 1; (picture = new File(a0, "frame_" + n + "." + a1)).exists(); n++)
            ;
        return writePicture(picture, 100, 100) ? picture.getPath() : null;
    }

    /** A plain picture: white with a grey border, as PNG, or JPEG for a .jpg path. */
    private static boolean writePicture(File to, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 8), Math.max(h, 8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint page = new Paint();
        page.setColor(Color.WHITE);
        canvas.drawRect(new Rect(4, 4, bitmap.getWidth() - 4, bitmap.getHeight() - 4), page);
        if (to.getParentFile() != null)
            to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            return bitmap.compress(to.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            log("pictureFailed", e.getMessage());
            return false;
        }
    }

    public void IFreeMemoryFile() {
        call("IFreeMemoryFile", void.class);
    }

    public int IGetBWPCellStatusInfo() {
        return (int) call("IGetBWPCellStatusInfo", int.class);
    }

    public void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO a0) {
        call("IGetBWPGrapAttrInfo", void.class, a0);
    }

    /** The editing status: the header (0x4000000) or footer (0x8000000) bit while ISetHeaderFooterEdit edits one (type 1 or 2). */
    public synchronized void IGetBWPOpInfo(EV.BWP_OP_INFO a0) {
        log("IGetBWPOpInfo", a0);
        Object[] edit = stored.get("HeaderFooterEdit");
        int type = edit == null ? 0 : ((EV.HEADER_FOOTER_EDIT) edit[0]).eHeaderFooterType;
        a0.nStatusOP = type == 1 ? 0x4000000 : type == 2 ? 0x8000000 : 0;
        // bit 0: an edit can be undone, bit 1: one undone can be redone
        if (!undoTexts.isEmpty())
            a0.nStatusOP |= 1;
        if (!redoTexts.isEmpty())
            a0.nStatusOP |= 2;
        // marked text (caret mode 2): select all (0x400), copy (0x400000), cut (0x800000) and a paste in its place (0x200)
        if (markBox != null) {
            a0.nCaretMode = 2;
            a0.nStatusOP |= 0x400 | 0x400000 | 0x800000 | 0x200;
        }
    }

    /** 0x20: the document was opened read only (without its write password, or for a reason of its own). */
    public int IGetBWPProtectStatusInfo() {
        int status = (int) call("IGetBWPProtectStatusInfo", int.class);
        synchronized (this) {
            return readOnlyOpen ? status | 0x20 : status;
        }
    }

    public int IGetBookmarkCount_Editor() {
        call("IGetBookmarkCount_Editor", int.class);
        return content.bookmarkCount();
    }

    public String IGetBookmarkInfo_Editor(int a0) {
        call("IGetBookmarkInfo_Editor", String.class, a0);
        return content.bookmarkName(a0);
    }

    public void IGetBorderProperty(EV.GUI_BORDER_EVENT a0, boolean a1) {
        call("IGetBorderProperty", void.class, a0, a1);
    }

    public void IGetBulletType(EV.BULLET_TYPE a0) {
        call("IGetBulletType", void.class, a0);
    }

    public String IGetCaretAfterString(int a0) {
        return (String) call("IGetCaretAfterString", String.class, a0);
    }

    public String IGetCaretBeforeString(int a0) {
        return (String) call("IGetCaretBeforeString", String.class, a0);
    }

    public void IGetCaretInfo(EV.CARET_INFO a0) {
        call("IGetCaretInfo", void.class, a0);
        if (a0.bCaret == 0 && editable())
            a0.bCaret = 1;
        // a sheet with no object selected: its selected cell (frame type 1), as the sheet commands read it
        synchronized (this) {
            if (docType == 2 && a0.nFrameType == 0)
                a0.nFrameType = 1;
        }
    }

    /** Marked text in one of the Word document's own links: a link there (1), else none (0). */
    public void IGetCaretMarkingInfo(EV.CARET_MARKING_INFO a0) {
        call("IGetCaretMarkingInfo", void.class, a0);
        a0.eHyperLinkExist = markedLink() != null ? 1 : 0;
    }

    /** The Word document's own link holding the marked text's start: {its address, its text}; null where none. */
    private String[] markedLink() {
        String marked, path;
        synchronized (this) {
            marked = stored.containsKey("MarkString") ? (String) stored.get("MarkString")[0] : null;
            path = docPath;
        }
        return marked == null || path == null ? null : DocumentContent.wordLink(path, text().indexOf(marked));
    }

    public void IGetCaretPos(EV.CARET_POS a0) {
        call("IGetCaretPos", void.class, a0);
    }

    public int IGetCellAlign() {
        return (int) call("IGetCellAlign", int.class);
    }

    public synchronized void IGetCellInfo(EV.SHEET_CELL_INFO a0) {
        call("IGetCellInfo", void.class, a0);
        a0.tSelectedRange.nRow1 = a0.tSelectedRange.nRow2 = selRow;
        a0.tSelectedRange.nCol1 = a0.tSelectedRange.nCol2 = selCol;
        a0.nRowHeight = rowHeights.getOrDefault(selRow, DEFAULT_ROW_HEIGHT);
        a0.nColWidth = columnWidths.getOrDefault(selCol, DEFAULT_COLUMN_WIDTH);
    }

    public int IGetCellMarkRectInfo(short[] a0, int a1) {
        return (int) call("IGetCellMarkRectInfo", int.class, a0, a1);
    }

    public int IGetCellStyleInfo(EV.SHEET_CELL_STYLE a0) {
        return (int) call("IGetCellStyleInfo", int.class, a0);
    }

    public int IGetCellType() {
        return (int) call("IGetCellType", int.class);
    }

    public boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA a0, int a1) {
        return (boolean) call("IGetChangesContentInfo", boolean.class, a0, a1);
    }

    public void IGetChartAxesInfo(EV.CHART_AXES a0) {
        call("IGetChartAxesInfo", void.class, a0);
    }

    /** The chart's titles as set (IChartTitleModify). */
    public synchronized void IGetChartDataInfo(EV.CHART_DATA a0, boolean a1) {
        call("IGetChartDataInfo", void.class, a0, a1);
        String[] titles = chartTitles.getOrDefault(String.valueOf(docPath), new String[3]);
        a0.szTitle = titles[0];
        a0.szXAxisTitle = titles[1];
        a0.szYAxisTitle = titles[2];
    }

    public void IGetChartDataLabelnfo(EV.CHART_DATALABEL a0) {
        call("IGetChartDataLabelnfo", void.class, a0);
    }

    public int IGetChartEffectInfo() {
        return (int) call("IGetChartEffectInfo", int.class);
    }

    /** The texts of the chart data sheet's row a1 (a0 0) or column a1 (a0 1). */
    public synchronized void IGetChartRawData(int a0, int a1, EV.CHART_RAW_DATA a2) {
        call("IGetChartRawData", void.class, a0, a1, a2);
        a2.szData = new String[chartSize()[a0 == 0 ? 1 : 0]];
        for (int i = 0; i < a2.szData.length; i++)
            a2.szData[i] = chart().get(a0 == 0 ? a1 * 100 + i : i * 100 + a1);
    }

    public synchronized void IGetChartRawDataSize(EV.CHART_RAW_DATA_SIZE a0) {
        call("IGetChartRawDataSize", void.class, a0);
        a0.nRow = chartSize()[0];
        a0.nCol = chartSize()[1];
    }

    /** The chart data sheet's rows and columns: up to the last one holding a cell set. */
    private synchronized int[] chartSize() {
        return new int[] { chart().isEmpty() ? 0 : chart().lastKey() / 100 + 1,
                chart().keySet().stream().mapToInt(cell -> cell % 100 + 1).max().orElse(0) };
    }

    public int IGetChartStyleInfo() {
        return (int) call("IGetChartStyleInfo", int.class);
    }

    public void IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO a0) {
        call("IGetChartStyleListInfo", void.class, a0);
    }

    public void IGetChartTitleInfo(EV.CHART_TITLE a0) {
        call("IGetChartTitleInfo", void.class, a0);
    }

    public String IGetCommentText() {
        return (String) call("IGetCommentText", String.class);
    }

    public int IGetCompatibilityModeVersion() {
        return (int) call("IGetCompatibilityModeVersion", int.class);
    }

    /** Cropping is on while the last ISetCroppingMode turned it on. */
    public synchronized boolean IGetCroppingMode() {
        log("IGetCroppingMode");
        Object[] set = stored.get("CroppingMode");
        return set != null && (int) set[0] != 0;
    }

    public int IGetCurFrameCaptionFormatType(String a0) {
        return (int) call("IGetCurFrameCaptionFormatType", int.class, a0);
    }

    public String IGetCurFrameCaptionNumber(String a0, int a1) {
        return (String) call("IGetCurFrameCaptionNumber", String.class, a0, a1);
    }

    public int IGetCurrentSelectedObjectCount() {
        return (int) call("IGetCurrentSelectedObjectCount", int.class);
    }

    public int IGetCurrentSheetIndex() {
        return (int) call("IGetCurrentSheetIndex", int.class);
    }

    public boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a0) {
        return (boolean) call("IGetCurrentTableMaxRowColInfo_Editor", boolean.class, a0);
    }

    public boolean IGetDataValidationListButtonRange(Rect a0) {
        return (boolean) call("IGetDataValidationListButtonRange", boolean.class, a0);
    }

    /** Bit 0: a change can be undone. */
    public long IGetEditStauts() {
        call("IGetEditStauts", long.class);
        synchronized (this) {
            // 1: an edit can be undone, 2: one undone can be redone; 4: the document can be edited
            return (undoTexts.isEmpty() ? 0 : 1) | (redoTexts.isEmpty() ? 0 : 2) | (editable() ? 4 : 0);
        }
    }

    public boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO a0) {
        return (boolean) call("IGetEditSymbolShowStateInfo", boolean.class, a0);
    }

    /** The view (1) or edit (0) mode the screen last set (IChangeViewMode); 0 before it set one. */
    public synchronized int IGetEditorMode() {
        log("IGetEditorMode");
        Object[] set = stored.get("ChangeViewMode");
        return set == null ? 0 : (int) set[0];
    }

    public String IGetEncryptedData() {
        return (String) call("IGetEncryptedData", String.class);
    }

    public void IGetFirstCommentText() {
        call("IGetFirstCommentText", void.class);
    }

    public void IGetFontAttInfo(EV.FONT_INFO a0, boolean a1) {
        call("IGetFontAttInfo", void.class, a0, a1);
    }

    public void IGetFormatInfo(EV.SHEET_FORMAT_INFO a0, boolean a1) {
        call("IGetFormatInfo", void.class, a0, a1);
    }

    public void IGetFrameAnimationInfo(int a0, EV.ANIMATION_OBJECT a1) {
        call("IGetFrameAnimationInfo", void.class, a0, a1);
    }

    public int IGetFrameAnimation_Count() {
        return (int) call("IGetFrameAnimation_Count", int.class);
    }

    public int IGetFrameAnimation_Index(int a0, int a1, int a2) {
        return (int) call("IGetFrameAnimation_Index", int.class, a0, a1, a2);
    }

    public void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA a0) {
        call("IGetFrameDetectionArea", void.class, a0);
    }

    public void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a0) {
        call("IGetGradientDrawColorInfo", void.class, a0);
    }

    public void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a0) {
        call("IGetHeaderFooterEdit", void.class, a0);
    }

    public void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a0) {
        call("IGetHeaderFooterOption", void.class, a0);
    }

    /** The document's own link at the marked text, in use with its address and text. */
    public boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0, int a1, int a2, boolean a3) {
        boolean found = (boolean) call("IGetHyperLinkInfo", boolean.class, a0, a1, a2, a3);
        String[] link = markedLink();
        if (link == null)
            return found;
        a0.bUse = true;
        a0.szHyperLink = link[0];
        a0.szHyperText = link[1];
        return true;
    }

    public int IGetIndentAvailable() {
        return (int) call("IGetIndentAvailable", int.class);
    }

    public int IGetInfraPenDrawMode() {
        return (int) call("IGetInfraPenDrawMode", int.class);
    }

    public void IGetLastCommentText() {
        call("IGetLastCommentText", void.class);
    }

    public int IGetLengthMFile(long a0) {
        return (int) call("IGetLengthMFile", int.class, a0);
    }

    public String IGetMarkString() {
        return (String) call("IGetMarkString", String.class);
    }

    public void IGetMediaInfo(EV.MEDIA_INFO a0) {
        call("IGetMediaInfo", void.class, a0);
    }

    public Rect IGetMemoFrameRect(boolean a0) {
        return (Rect) call("IGetMemoFrameRect", Rect.class, a0);
    }

    public Rect[] IGetMemoTextRectInfo(boolean a0) {
        return (Rect[]) call("IGetMemoTextRectInfo", Rect[].class, a0);
    }

    public EV.POINT_INFO[] IGetMultiSelectPointInfoEx() {
        return (EV.POINT_INFO[]) call("IGetMultiSelectPointInfoEx", EV.POINT_INFO[].class);
    }

    public synchronized void IGetNextCommentText(EV.COMMENT_MOVE_EVENT a0) {
        log("IGetNextCommentText", a0);
        findComment(true);
    }

    /** Selects the next (or previous) cell of the sheet that has a thread, from the selected one, round the sheet. */
    private void findComment(boolean next) {
        int sheet = (int) (commentCell >> 40);
        NavigableMap<Long, List<String[]>> on = threads.subMap(commentKey(sheet, 0, 0), true, commentKey(sheet + 1, 0, 0), false);
        long at = commentKey(sheet, selRow, selCol);
        Long to = next ? on.higherKey(at) : on.lowerKey(at);
        if (to == null && !on.isEmpty())
            to = next ? on.firstKey() : on.lastKey();
        if (to != null) {
            selRow = (int) (to >> 20 & 0xFFFFF);
            selCol = (int) (to & 0xFFFFF);
        }
    }

    public int IGetObjectCount() {
        return (int) call("IGetObjectCount", int.class);
    }

    public void IGetObjectLocks(EV.OBJECT_LOCKS a0) {
        call("IGetObjectLocks", void.class, a0);
    }

    /** The selected object's handle points: its box's corners, top left and bottom right in turn. */
    public synchronized void IGetObjectMarkRectInfo(short[] points, int count) {
        log("IGetObjectMarkRectInfo", points, count);
        for (int i = 0; objectBox != null && i < count; i++) {
            points[i * 2] = (short) (i % 2 == 0 ? objectBox.left : objectBox.right);
            points[i * 2 + 1] = (short) (i % 2 == 0 ? objectBox.top : objectBox.bottom);
        }
    }

    public void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a0, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a1, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a2, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a3) {
        call("IGetOutlineGroupInfo", void.class, a0, a1, a2, a3);
    }

    public int IGetPDFAnnotCountForSlide(int a0) {
        return (int) call("IGetPDFAnnotCountForSlide", int.class, a0);
    }

    public void IGetPDFAnnotationCount() {
        call("IGetPDFAnnotationCount", void.class);
        Object l = listener("setPdfAnnotListener");
        if (l instanceof PdfAnnotListener)
            ((PdfAnnotListener) l).OnPDFAnnotationCount(content.annotationCount());
    }

    public void IGetPDFAnnotationListItem(int a0, EV.PDF_ANNOT_ITEM a1) {
        call("IGetPDFAnnotationListItem", void.class, a0, a1);
        content.annotation(a0, a1);
    }

    public boolean IGetPDFAnnotationShow() {
        return (boolean) call("IGetPDFAnnotationShow", boolean.class);
    }

    public String IGetPDFAuthor() {
        return (String) call("IGetPDFAuthor", String.class);
    }

    public int IGetPDFBookmarkCount(long a0) {
        call("IGetPDFBookmarkCount", int.class, a0);
        return content.tocCount(a0);
    }

    public void IGetPDFBookmarkList(long a0, int a1, EV.PDF_BOOKMARK_LIST_ITEM[] a2) {
        call("IGetPDFBookmarkList", void.class, a0, a1, a2);
    }

    public String IGetPDFListWidgetString(long a0, int a1) {
        call("IGetPDFListWidgetString", String.class, a0, a1);
        return content.listOption(a0, a1);
    }

    public int IGetPDFPenMode() {
        return (int) call("IGetPDFPenMode", int.class);
    }

    public int IGetPDFTOCCount(long a0) {
        call("IGetPDFTOCCount", int.class, a0);
        return content.tocCount(a0);
    }

    public EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long a0, int a1) {
        call("IGetPDFTOCList", EV.PDF_BOOKMARK_LIST_ITEM.class, a0, a1);
        return content.tocItem(a0, a1);
    }

    public String IGetPDFTitle() {
        return (String) call("IGetPDFTitle", String.class);
    }

    public synchronized int IGetPPTLayoutCount(int master) {
        log("IGetPPTLayoutCount", master);
        return docType == 3 && master == 0 ? 1 : 0;
    }

    public int IGetPPTLayoutPageInfo(int a0, int a1, int a2, int a3) {
        return (int) call("IGetPPTLayoutPageInfo", int.class, a0, a1, a2, a3);
    }

    /** A presentation has its slide master, with one layout: the one plain page. */
    public synchronized int IGetPPTMasterCount() {
        log("IGetPPTMasterCount");
        return docType == 3 ? 1 : 0;
    }

    public int IGetPPTMasterPageInfo(int a0, int a1, int a2) {
        return (int) call("IGetPPTMasterPageInfo", int.class, a0, a1, a2);
    }

    public void IGetPPTPaperInfo(EV.PAPER_INFO a0) {
        call("IGetPPTPaperInfo", void.class, a0);
    }

    public void IGetPPTScrollInfo_Editor(EV.PPT_SCROLLINFO_EDITOR a0) {
        call("IGetPPTScrollInfo_Editor", void.class, a0);
    }

    public void IGetPageColor(EV.SHAPE_FILL a0, EV.SHAPE_PICTURE_CORRECTION a1) {
        call("IGetPageColor", void.class, a0, a1);
    }

    public void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] a0) {
        call("IGetPageDisplayInfo", void.class, a0);
    }

    public void IGetPageInfo(int a0, EV.PAGE_INFO a1) {
        call("IGetPageInfo", void.class, a0, a1);
    }

    /** Writes the page's picture (a plain white page) to the path (into a folder: thumb_img001.png for page 1), then tells the screen. */
    public void IGetPageThumbnail(int a0, int a1, int a2, int a3, String a4, boolean a5) {
        call("IGetPageThumbnail", void.class, a0, a1, a2, a3, a4, a5);
        File to = new File(a4);
        writePicture(to.isDirectory() ? new File(to, String.format(Locale.ROOT, "thumb_img%03d.png", a1)) : to, a2, a3);
        Object screen = listener("screen");
        if (screen instanceof DocumentEventListener)
            ((DocumentEventListener) screen).onDrawGetPageThumbnail(a1);
    }

    public void IGetPageThumbnailPDF(int a0, int a1, int a2, int a3, String a4, boolean a5, int a6) {
        call("IGetPageThumbnailPDF", void.class, a0, a1, a2, a3, a4, a5, a6);
    }

    public void IGetPaperInfo(EV.PAPER_INFO a0) {
        call("IGetPaperInfo", void.class, a0);
    }

    public void IGetParaAttInfo(EV.PARAATT_INFO a0) {
        call("IGetParaAttInfo", void.class, a0);
    }

    public int IGetPenType() {
        return (int) call("IGetPenType", int.class);
    }

    public int IGetPolygonAnnotInfo(short[] a0, int a1) {
        return (int) call("IGetPolygonAnnotInfo", int.class, a0, a1);
    }

    public synchronized void IGetPrevCommentText(EV.COMMENT_MOVE_EVENT a0) {
        log("IGetPrevCommentText", a0);
        findComment(false);
    }

    public int IGetPreviewStyle(int a0, int a1, int a2, boolean a3) {
        return (int) call("IGetPreviewStyle", int.class, a0, a1, a2, a3);
    }

    public void IGetProperties(EV.PROPERTIES a0) {
        call("IGetProperties", void.class, a0);
    }

    public int IGetRefNoteStatus() {
        return (int) call("IGetRefNoteStatus", int.class);
    }

    public boolean IGetReviewerInfo(int a0, EV.WORD_REVIEWER_INFO a1) {
        return (boolean) call("IGetReviewerInfo", boolean.class, a0, a1);
    }

    public byte[] IGetSecretKey(int a0) {
        return (byte[]) call("IGetSecretKey", byte[].class, a0);
    }

    public int IGetSectionDocumentInfo() {
        return (int) call("IGetSectionDocumentInfo", int.class);
    }

    public void IGetSectionInfo(EV.SECTION_INFO a0) {
        call("IGetSectionInfo", void.class, a0);
    }

    public String IGetSelectionRange() {
        return (String) call("IGetSelectionRange", String.class);
    }

    public void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT a0) {
        call("IGetShape3DFormatInfo", void.class, a0);
    }

    public void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION a0) {
        call("IGetShape3DRotationInfo", void.class, a0);
    }

    public void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT a0) {
        call("IGetShapeArtisticEffectInfo", void.class, a0);
    }

    public void IGetShapeFillInfo(EV.SHAPE_FILL a0) {
        call("IGetShapeFillInfo", void.class, a0);
    }

    public void IGetShapeGlowInfo(EV.SHAPE_GLOW a0) {
        call("IGetShapeGlowInfo", void.class, a0);
    }

    public void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR a0) {
        call("IGetShapeLineColorInfo", void.class, a0);
    }

    public void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE a0) {
        call("IGetShapeLineStyleInfo", void.class, a0);
    }

    public void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR a0) {
        call("IGetShapePictureColorInfo", void.class, a0);
    }

    public void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION a0) {
        call("IGetShapePictureCorrectionInfo", void.class, a0);
    }

    public void IGetShapeQuickStyleInfo(int a0, EV.SHAPE_QUICK_STYLE a1) {
        call("IGetShapeQuickStyleInfo", void.class, a0, a1);
    }

    public void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION a0) {
        call("IGetShapeReflectionInfo", void.class, a0);
    }

    public void IGetShapeShadowInfo(EV.SHAPE_SHADOW a0) {
        call("IGetShapeShadowInfo", void.class, a0);
    }

    /** With the selected object's size: the one it was last given (ISetObjResize, or its image's when inserted). */
    public synchronized void IGetShapeSizeInfo(EV.SHAPE_SIZE a0) {
        call("IGetShapeSizeInfo", void.class, a0);
        Object[] size = stored.get("ObjResize");
        a0.nWidth = size == null ? 0 : (int) size[0];
        a0.nHeight = size == null ? 0 : (int) size[1];
    }

    public void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE a0) {
        call("IGetShapeSoftEdgeInfo", void.class, a0);
    }

    public void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX a0) {
        call("IGetShapeTextBoxInfo", void.class, a0);
    }

    public int IGetSheetCount() {
        log("IGetSheetCount");
        return sheetNames().length;
    }

    /** The date formats a cell can take: the platform's short to full date patterns (the locale code is only logged). */
    public String[] IGetSheetDateFormatCodeList(int a0, int a1) {
        log("IGetSheetDateFormatCodeList", a0, a1);
        return formatCodes(true);
    }

    /** The sheet's conditional-format rules, in their order, into the list the bridge sized by IBrGetFlag(262). */
    public synchronized void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a0) {
        log("IGetSheetEditCF", a0);
        for (int i = 0; i < a0.pCFList.length && i < cfRules.size(); i++)
            copyFields(cfRules.get(i).clone(), a0.pCFList[i]);
    }

    public void IGetSheetHeaderFooterInfo(EV.ISHEET_HEADER_FOOTER_DATA a0, EV.HFFONT_ATT a1) {
        call("IGetSheetHeaderFooterInfo", void.class, a0, a1);
    }

    public int IGetSheetHeaderFooterPreview(EV.SHEET_HEADER_FOOTER_PREVIEW a0) {
        return (int) call("IGetSheetHeaderFooterPreview", int.class, a0);
    }

    public void IGetSheetInfo(EV.SHEET_INFO a0, int a1) {
        call("IGetSheetInfo", void.class, a0, a1);
    }

    public int IGetSheetMultiSelectionCount() {
        return (int) call("IGetSheetMultiSelectionCount", int.class);
    }

    public String[] IGetSheetNameList(boolean a0, boolean a1) {
        log("IGetSheetNameList", a0, a1);
        return sheetNames();
    }

    /** The sheets of the open workbook, by the names its xl/workbook.xml gives them; none if it is not one. */
    private synchronized String[] sheetNames() {
        List<String> names = new ArrayList<>();
        if (docType == 2 && docPath != null) {
            try (java.util.zip.ZipFile book = new java.util.zip.ZipFile(docPath)) {
                java.util.zip.ZipEntry entry = book.getEntry("xl/workbook.xml");
                if (entry != null) {
                    String xml = new String(book.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                    java.util.regex.Matcher sheet = java.util.regex.Pattern.compile("<sheet\\b[^>]*\\bname=\"([^\"]*)\"").matcher(xml);
                    while (sheet.find())
                        names.add(sheet.group(1));
                }
            } catch (IOException e) {
                // a file the stand-in cannot read as a workbook has no sheets
            }
        }
        return names.toArray(new String[0]);
    }

    public void IGetSheetProtection(EV.SHEET_PROTECT_OPTION a0) {
        call("IGetSheetProtection", void.class, a0);
    }

    public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a0) {
        call("IGetSheetScrollInfo_Editor", void.class, a0);
    }

    public String[] IGetSheetTimeFormatCodeList(int a0) {
        log("IGetSheetTimeFormatCodeList", a0);
        return formatCodes(false);
    }

    private static String[] formatCodes(boolean date) {
        int[] styles = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL };
        String[] codes = new String[styles.length];
        for (int i = 0; i < styles.length; i++) {
            DateFormat f = date ? DateFormat.getDateInstance(styles[i]) : DateFormat.getTimeInstance(styles[i]);
            codes[i] = f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : f.toString();
        }
        return codes;
    }

    public int IGetSlideAnimationList_Count() {
        return (int) call("IGetSlideAnimationList_Count", int.class);
    }

    public int IGetSlideFrameAnimation_Count() {
        return (int) call("IGetSlideFrameAnimation_Count", int.class);
    }

    public int IGetSlideFrameAnimation_Index(int a0) {
        return (int) call("IGetSlideFrameAnimation_Index", int.class, a0);
    }

    public String IGetSlideNoteString(int a0) {
        return (String) call("IGetSlideNoteString", String.class, a0);
    }

    public void IGetSlideShowEffect(int a0, EV.SLIDE_TRANSITION_INFO a1) {
        call("IGetSlideShowEffect", void.class, a0, a1);
    }

    public void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING a0) {
        call("IGetSlideShowSetting", void.class, a0);
    }

    public String IGetSlideShowVideoInfo(int a0, int a1, Rect a2, EV.MEDIA_INFO a3, boolean a4) {
        return (String) call("IGetSlideShowVideoInfo", String.class, a0, a1, a2, a3, a4);
    }

    public int IGetSortKeyInfoCount() {
        return (int) call("IGetSortKeyInfoCount", int.class);
    }

    public int IGetSortRange(EV.RANGE a0, int a1) {
        return (int) call("IGetSortRange", int.class, a0, a1);
    }

    public int IGetStyleTypeIndex() {
        return (int) call("IGetStyleTypeIndex", int.class);
    }

    public void IGetSummaryData(EV.SUMMARY_DATA a0) {
        call("IGetSummaryData", void.class, a0);
        // the pages laid out, the words of the text, and the author the document was given (ISetDocAuthor)
        synchronized (this) {
            a0.nPage = EVInfoFactory.getConfigInfo().nTotalPages;
            a0.nWords = wordCount();
            Object[] author = stored.get("DocAuthor");
            if (author != null)
                a0.szAuthor = (String) author[0];
        }
    }

    public EV.FONT_LIST[] IGetSystemFontNames() {
        return (EV.FONT_LIST[]) call("IGetSystemFontNames", EV.FONT_LIST[].class);
    }

    public void IGetTableGuides(EV.TABLE_GUIDES a0) {
        call("IGetTableGuides", void.class, a0);
    }

    public boolean IGetTableInfo(EV.TABLE_INFO a0) {
        return (boolean) call("IGetTableInfo", boolean.class, a0);
    }

    public void IGetTableOfContentsEx(EV.TABLE_OF_CONTENTS_EVENT a0) {
        call("IGetTableOfContentsEx", void.class, a0);
    }

    public void IGetTableStyleInfo(EV.TABLE_STYLE_INFO a0) {
        call("IGetTableStyleInfo", void.class, a0);
    }

    public void IGetTextDelimiterColumnRowInfo(EV.TEXT_DELIMITER_COLUMN_ROW_INFO a0) {
        call("IGetTextDelimiterColumnRowInfo", void.class, a0);
    }

    public boolean IGetTextFlowInfo(EV.TEXT_FLOW a0) {
        return (boolean) call("IGetTextFlowInfo", boolean.class, a0);
    }

    public int IGetTextWrapType() {
        return (int) call("IGetTextWrapType", int.class);
    }

    public int IGetThemeFormat() {
        return (int) call("IGetThemeFormat", int.class);
    }

    private static long commentKey(int sheet, int row, int column) {
        return (long) sheet << 40 | (long) row << 20 | column;
    }

    /** The cell's thread becomes the one worked on; its size (head included) and the cell's name; false when it has none. */
    public synchronized boolean IGetThreadedCommentCellInfoByRC(int a0, int a1, int a2, EV.THREADED_COMMENT_CELL a3) {
        log("IGetThreadedCommentCellInfoByRC", a0, a1, a2, a3);
        commentCell = commentKey(a0, a1, a2);
        List<String[]> thread = threads.get(commentCell);
        a3.nCommentSize = thread == null ? 0 : thread.size();
        a3.szCellPos = cell(a1, a2);
        return thread != null;
    }

    /** One comment of the cell's thread (0 the head); false when there is none at that index. */
    public synchronized boolean IGetThreadedCommentInfo(int a0, int a1, int a2, int a3, EV.THREADED_COMMENT a4) {
        log("IGetThreadedCommentInfo", a0, a1, a2, a3, a4);
        List<String[]> thread = threads.get(commentKey(a0, a1, a2));
        if (thread == null || a3 < 0 || a3 >= thread.size())
            return false;
        a4.szAuthor = thread.get(a3)[0];
        a4.szText = thread.get(a3)[1];
        a4.szDate = thread.get(a3)[2];
        return true;
    }

    public int IGetTotalReviewerNameCount() {
        return (int) call("IGetTotalReviewerNameCount", int.class);
    }

    public int IGetTrackChangeInfoFromDoc() {
        return (int) call("IGetTrackChangeInfoFromDoc", int.class);
    }

    public void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE a0) {
        call("IGetTrackChangesModeInfo", void.class, a0);
    }

    public int IGetTrackMarkupShowState(int a0) {
        return (int) call("IGetTrackMarkupShowState", int.class, a0);
    }

    public int IGetViewOption() {
        return (int) call("IGetViewOption", int.class);
    }

    public int IGetViewTogetherMode() {
        return (int) call("IGetViewTogetherMode", int.class);
    }

    public void IGetWatermark(EV.WATERMARK a0) {
        call("IGetWatermark", void.class, a0);
    }

    public void IGetWordBorder(int a0, EV.WORDBORDER a1) {
        call("IGetWordBorder", void.class, a0, a1);
    }

    /** The text's characters (with and without spaces), words, paragraphs not blank and lines: one a paragraph, empty ones too, none wrapped. */
    public void IGetWordCountStatistics(boolean a0, EV.WORD_COUNT_STATISTICS a1) {
        call("IGetWordCountStatistics", void.class, a0, a1);
        String text = text();
        // a line break ends a paragraph: none follows the last one
        String[] paragraphs = text.isEmpty() ? new String[0] : text.replaceFirst("\r?\n\\z", "").split("\r?\n", -1);
        a1.nCharCnt = text.replaceAll("[\r\n]", "").length();
        a1.nCharWithoutSpaceCnt = text.replaceAll("\\s", "").length();
        a1.nWordCnt = wordCount();
        a1.nParaCnt = (int) Arrays.stream(paragraphs).filter(p -> !p.isBlank()).count();
        a1.nLineCnt = paragraphs.length;
    }

    private int wordCount() {
        return text().isBlank() ? 0 : text().trim().split("\\s+").length;
    }

    public String IGetWrongSpell(int a0, int a1) {
        return (String) call("IGetWrongSpell", String.class, a0, a1);
    }

    public void IGotoAnnotation(int a0, int a1, int a2, int a3, float a4, float a5, float a6, float a7, boolean a8) {
        call("IGotoAnnotation", void.class, a0, a1, a2, a3, a4, a5, a6, a7, a8);
    }

    public void IGotoPDFBookmark(long a0) {
        call("IGotoPDFBookmark", void.class, a0);
    }

    public void IHIDAction(int a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
        call("IHIDAction", void.class, a0, a1, a2, a3, a4, a5, a6);
    }

    /** The page has an annotation of the PDF's or an ink stroke drawn on it. */
    public boolean IHasPDFAnnotsForPage(int a0) {
        log("IHasPDFAnnotsForPage", a0);
        EV.PDF_ANNOT_ITEM item = new EV.PDF_ANNOT_ITEM();
        for (int i = 0; i < content.annotationCount(); i++) {
            content.annotation(i, item);
            if (item.nPageNum == a0)
                return true;
        }
        synchronized (this) {
            return strokes.getOrDefault(a0, 0) > 0;
        }
    }

    public boolean IHasPDFWidget() {
        return (boolean) call("IHasPDFWidget", boolean.class);
    }

    public boolean IHasWordFooterLabel() {
        return (boolean) call("IHasWordFooterLabel", boolean.class);
    }

    public boolean IHasWordHeaderLabel() {
        return (boolean) call("IHasWordHeaderLabel", boolean.class);
    }

    public void IIndentation(int a0) {
        call("IIndentation", void.class, a0);
    }

    public void IInsertCaption(String a0, String a1, boolean a2, boolean a3, int a4) {
        call("IInsertCaption", void.class, a0, a1, a2, a3, a4);
    }

    public void IInsertCustomGeometry(String a0) {
        call("IInsertCustomGeometry", void.class, a0);
    }

    public void IInsertShapeStyle(int a0, int a1, String a2, int a3) {
        call("IInsertShapeStyle", void.class, a0, a1, a2, a3);
    }

    public void IInsertSlideQuickTable(int a0, int a1, int a2) {
        call("IInsertSlideQuickTable", void.class, a0, a1, a2);
    }

    /** Types the string at the caret. */
    public void IInsertString(String a0, int a1, int a2) {
        call("IInsertString", void.class, a0, a1, a2);
        type(a0, 0, 0);
    }

    public void IInsertTable(String a0, boolean a1, int a2) {
        call("IInsertTable", void.class, a0, a1, a2);
    }

    public void IInsertTableRowCol(int a0, int a1) {
        call("IInsertTableRowCol", void.class, a0, a1);
    }

    public void IInsertTextBox(boolean a0, boolean a1) {
        call("IInsertTextBox", void.class, a0, a1);
    }

    public boolean IIsAllCommentsDisplayed() {
        return (boolean) call("IIsAllCommentsDisplayed", boolean.class);
    }

    public boolean IIsChartsheet() {
        return (boolean) call("IIsChartsheet", boolean.class);
    }

    public int IIsContinuePageView_Editor() {
        return (int) call("IIsContinuePageView_Editor", int.class);
    }

    /** A table of contents: one the engine was given (ISetTableOfContentsEx), or a TOC field in a Word file's document.xml. */
    public boolean IIsExistAutoTOC() {
        call("IIsExistAutoTOC", boolean.class);
        String path;
        synchronized (this) {
            if (stored.containsKey("TableOfContentsEx"))
                return true;
            if (docType != 1 || docPath == null)
                return false;
            path = docPath;
        }
        try (ZipFile word = new ZipFile(path)) {
            ZipEntry body = word.getEntry("word/document.xml");
            return body != null && Pattern.compile("(<w:instrText\\b[^>]*>|w:instr=\")\\s*TOC\\b")
                    .matcher(new String(word.getInputStream(body).readAllBytes(), StandardCharsets.UTF_8)).find();
        } catch (IOException notAWordPackage) {
            return false;
        }
    }

    public boolean IIsExistComment() {
        return (boolean) call("IIsExistComment", boolean.class);
    }

    public boolean IIsExtractPDFEmbeddedFiles(String a0) {
        return (boolean) call("IIsExtractPDFEmbeddedFiles", boolean.class, a0);
    }

    public int IIsItalicAttr() {
        return (int) call("IIsItalicAttr", int.class);
    }

    public int IIsLastSlideShow(boolean a0) {
        return (int) call("IIsLastSlideShow", int.class, a0);
    }

    public boolean IIsLockTrackChanges() {
        return (boolean) call("IIsLockTrackChanges", boolean.class);
    }

    public boolean IIsNextEffect() {
        return (boolean) call("IIsNextEffect", boolean.class);
    }

    public boolean IIsNoneEffect(int a0, int a1) {
        return (boolean) call("IIsNoneEffect", boolean.class, a0, a1);
    }

    public boolean IIsPDFAddnoteAble() {
        log("IIsPDFAddnoteAble");
        return content.permits(32);
    }

    public boolean IIsPDFCopyAble() {
        log("IIsPDFCopyAble");
        return content.permits(16);
    }

    public boolean IIsPDFPrintAble() {
        log("IIsPDFPrintAble");
        return content.permits(4);
    }

    public boolean IIsPDFSaveAble() {
        log("IIsPDFSaveAble");
        return content.permits(8);
    }

    public boolean IIsSheetEditingObject() {
        return (boolean) call("IIsSheetEditingObject", boolean.class);
    }

    public int IIsSlideAnimation(int a0) {
        return (int) call("IIsSlideAnimation", int.class, a0);
    }

    public int IIsStartOfSentence_Editor() {
        return (int) call("IIsStartOfSentence_Editor", int.class);
    }

    public boolean IIsTextEditableSmartArt() {
        return (boolean) call("IIsTextEditableSmartArt", boolean.class);
    }

    public boolean IIsWaiting() {
        return (boolean) call("IIsWaiting", boolean.class);
    }

    public boolean IIsWaitingStatus() {
        return (boolean) call("IIsWaitingStatus", boolean.class);
    }

    public boolean IIsWholeSheetSelected() {
        return (boolean) call("IIsWholeSheetSelected", boolean.class);
    }

    public boolean IIsWholeTextMarked() {
        return (boolean) call("IIsWholeTextMarked", boolean.class);
    }

    public boolean IIsWordHeaderFooterEditable() {
        return (boolean) call("IIsWordHeaderFooterEditable", boolean.class);
    }

    public void ILoadMFileData(String a0) {
        call("ILoadMFileData", void.class, a0);
    }

    /** Draws a plain thumbnail (white, ARGB_8888) of the size asked into the style listener. */
    public int ILoadThumbnailPreview(EV.THUMBNAIL_DATA a0) {
        log("ILoadThumbnailPreview", a0);
        Object l = listener("setStyleThumbnailListener");
        if (l instanceof StyleThumbnailListener && a0.nWidth > 0 && a0.nHeight > 0) {
            byte[] pixels = new byte[a0.nWidth * a0.nHeight * 4];
            java.util.Arrays.fill(pixels, (byte) 0xff);
            ((StyleThumbnailListener) l).onDrawPreviewThumbnail(0, 0, a0.nWidth, a0.nHeight, Bitmap.Config.ARGB_8888,
                    a0.nWidth * 4, pixels);
        }
        return 0;
    }

    public boolean IMemoCommand(int a0, EV.MEMO_CMD_DATA a1) {
        call("IMemoCommand", boolean.class, a0, a1);
        if (a0 == 2 || a0 == 3 || a0 == 4 || a0 == 17)
            changed();
        return content.memo(a0, a1, EVInfoFactory.getConfigInfo().nCurPage);
    }

    public void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM a0) {
        call("IModifyPDFAnnotation", void.class, a0);
        content.modify(a0);
        changed();
    }

    public void INoMarginView() {
        call("INoMarginView", void.class);
    }

    public void INumberingSetValue(boolean a0, boolean a1, boolean a2, int a3) {
        call("INumberingSetValue", void.class, a0, a1, a2, a3);
    }

    public long IOpenMFile(String a0, String a1) {
        return (long) call("IOpenMFile", long.class, a0, a1);
    }

    public void IPDFAnnotDataExport(String a0, int a1) {
        call("IPDFAnnotDataExport", void.class, a0, a1);
    }

    public void IPDFAnnotDataImport(String a0, int a1, ByteBuffer a2) {
        call("IPDFAnnotDataImport", void.class, a0, a1, a2);
    }

    public void IPDFApplySlideAnnot() {
        call("IPDFApplySlideAnnot", void.class);
    }

    public long IPDFBmkCmd(int a0, long a1, EV.PDF_BOOKMARK_LIST_ITEM a2, long a3) {
        call("IPDFBmkCmd", long.class, a0, a1, a2, a3);
        changed();
        return content.bookmarkCommand(a0, a1, a2, a3);
    }

    public void IPDFMapRectToViewEX(long a0, int[] a1) {
        call("IPDFMapRectToViewEX", void.class, a0, a1);
    }

    public boolean IPDFUpdated() {
        return (boolean) call("IPDFUpdated", boolean.class);
    }

    public boolean IPageModified(int a0) {
        return (boolean) call("IPageModified", boolean.class, a0);
    }

    public void IRangeInputStart(short a0) {
        call("IRangeInputStart", void.class, a0);
    }

    public void IRangeInputStartSetRange(short a0, String a1) {
        call("IRangeInputStartSetRange", void.class, a0, a1);
    }

    public void IRangeInputStop() {
        call("IRangeInputStop", void.class);
    }

    public int IReadMFile(long a0, byte[] a1) {
        return (int) call("IReadMFile", int.class, a0, a1);
    }

    /** 1 undoes the last edit, 2 redoes the last one undone; the page is drawn again. */
    public void IRedoUndo(int a0) {
        call("IRedoUndo", void.class, a0);
        synchronized (this) {
            Deque<String> from = a0 == 1 ? undoTexts : redoTexts;
            if (from.isEmpty())
                return;
            (a0 == 1 ? redoTexts : undoTexts).push(text());
            docText = from.pop();
            modified = true;
        }
        drawPage();
    }

    /** The PDF's annotations and the ink strokes drawn go. */
    public void IRemoveAllPDFAnnotation() {
        call("IRemoveAllPDFAnnotation", void.class);
        EV.PDF_ANNOT_ITEM item = new EV.PDF_ANNOT_ITEM();
        while (content.annotationCount() > 0) {
            content.annotation(0, item);
            content.removeAnnotation(item.pAnnot);
            changed();
        }
        synchronized (this) {
            strokes.clear();
        }
    }

    public void IRemovePDFAnnotation(long a0) {
        call("IRemovePDFAnnotation", void.class, a0);
        content.removeAnnotation(a0);
        changed();
    }

    public void IRemovePgnumField() {
        call("IRemovePgnumField", void.class);
    }

    public boolean IReplaceDRMfile(String a0, String a1, String a2, String a3) {
        return (boolean) call("IReplaceDRMfile", boolean.class, a0, a1, a2, a3);
    }

    public void IReplaceWrongSpell(String a0, String a1) {
        call("IReplaceWrongSpell", void.class, a0, a1);
    }

    public void IResizeTable(int a0, String a1) {
        call("IResizeTable", void.class, a0, a1);
    }

    public void ISaveMFile(String a0, boolean a1) {
        call("ISaveMFile", void.class, a0, a1);
    }

    public void IScroll(int a0, int a1, int a2, int a3, int a4) {
        call("IScroll", void.class, a0, a1, a2, a3, a4);
    }

    public void ISearchStop() {
        call("ISearchStop", void.class);
    }

    public void ISelectAll() {
        call("ISelectAll", void.class);
    }

    public void ISelectAnimationMode(boolean a0) {
        call("ISelectAnimationMode", void.class, a0);
    }

    public void ISetAnimationDelete(int a0) {
        call("ISetAnimationDelete", void.class, a0);
    }

    public void ISetAnimationMove(int a0, int a1) {
        call("ISetAnimationMove", void.class, a0, a1);
    }

    public void ISetAppInfo(Context a0, boolean a1, int a2, int a3) {
        call("ISetAppInfo", void.class, a0, a1, a2, a3);
    }

    public void ISetAutofilterButtonConfigurationEx(String[] a0) {
        call("ISetAutofilterButtonConfigurationEx", void.class, a0);
    }

    public void ISetCellProperty(EV.CELL_PROPERTY_EX a0) {
        call("ISetCellProperty", void.class, a0);
    }

    public void ISetCommentDrawingMode(int a0) {
        call("ISetCommentDrawingMode", void.class, a0);
    }

    public void ISetCroppingMode(int a0, int a1, boolean a2) {
        call("ISetCroppingMode", void.class, a0, a1, a2);
    }

    public boolean ISetDocAuthor(String a0) {
        return (boolean) call("ISetDocAuthor", boolean.class, a0);
    }

    public void ISetDocumentPassword(byte[] a0, byte[] a1, boolean a2) {
        call("ISetDocumentPassword", void.class, a0, a1, a2);
    }

    public void ISetEnvText(int a0, int a1, int a2, int a3) {
        call("ISetEnvText", void.class, a0, a1, a2, a3);
    }

    public void ISetFillColor(int a0) {
        call("ISetFillColor", void.class, a0);
    }

    public void ISetFontAttribute(EV.FONT_INFO a0, boolean a1) {
        call("ISetFontAttribute", void.class, a0, a1);
    }

    public void ISetFontAttributeForTXT(EV.FONT_INFO a0, boolean a1) {
        call("ISetFontAttributeForTXT", void.class, a0, a1);
    }

    public void ISetFontStyle(int a0, boolean a1, boolean a2) {
        call("ISetFontStyle", void.class, a0, a1, a2);
    }

    public void ISetFormCopyPaste(int a0, int a1) {
        call("ISetFormCopyPaste", void.class, a0, a1);
    }

    public void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a0) {
        call("ISetFrameDetectionArea", void.class, a0);
    }

    public void ISetFrameGroup(int a0) {
        call("ISetFrameGroup", void.class, a0);
    }

    public void ISetGuides(EV.GUIDES_INFO a0) {
        call("ISetGuides", void.class, a0);
    }

    public void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a0) {
        call("ISetHeaderFooterEdit", void.class, a0);
    }

    public void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION a0) {
        call("ISetHeaderFooterNavigation", void.class, a0);
    }

    public void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a0) {
        call("ISetHeaderFooterOption", void.class, a0);
    }

    public void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a0, EV.HEADER_FOOTER_EDIT a1) {
        call("ISetHeaderFooterTemplate", void.class, a0, a1);
    }

    public void ISetHeapSize(int a0) {
        call("ISetHeapSize", void.class, a0);
    }

    public void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0) {
        call("ISetHyperLinkInfo", void.class, a0);
    }

    public void ISetInfraPenDrawMode(int a0) {
        call("ISetInfraPenDrawMode", void.class, a0);
    }

    public void ISetInfraPenShow(int a0, int a1) {
        call("ISetInfraPenShow", void.class, a0, a1);
    }

    public void ISetLocale(int a0) {
        call("ISetLocale", void.class, a0);
    }

    public void ISetMarginForMarkingIndicator(int a0, int a1) {
        call("ISetMarginForMarkingIndicator", void.class, a0, a1);
    }

    public void ISetMemoIconSize(int a0) {
        call("ISetMemoIconSize", void.class, a0);
    }

    public void ISetMemoViewMode(int a0) {
        call("ISetMemoViewMode", void.class, a0);
    }

    public void ISetMultiObjectAlign(int a0, int a1) {
        call("ISetMultiObjectAlign", void.class, a0, a1);
    }

    public void ISetMultiSelect(int a0) {
        call("ISetMultiSelect", void.class, a0);
    }

    public void ISetNightModeInPdf(boolean a0) {
        call("ISetNightModeInPdf", void.class, a0);
    }

    public void ISetObjDelete() {
        call("ISetObjDelete", void.class);
    }

    public void ISetObjPos(int a0) {
        call("ISetObjPos", void.class, a0);
    }

    public void ISetObjResize(int a0, int a1, boolean a2) {
        call("ISetObjResize", void.class, a0, a1, a2);
    }

    public int ISetObjectLocks(EV.OBJECT_LOCKS a0) {
        return (int) call("ISetObjectLocks", int.class, a0);
    }

    public void ISetPDFAnnotationMoveable(boolean a0) {
        call("ISetPDFAnnotationMoveable", void.class, a0);
    }

    public void ISetPDFAnnotationPenMode(int a0) {
        call("ISetPDFAnnotationPenMode", void.class, a0);
    }

    public int ISetPDFListWidgetAnnotation(long a0, int a1) {
        call("ISetPDFListWidgetAnnotation", int.class, a0, a1);
        changed();
        return content.chooseOption(a0, a1);
    }

    public void ISetPDFWidgetOnOff(boolean a0) {
        call("ISetPDFWidgetOnOff", void.class, a0);
    }

    public void ISetPPTSlideGLSync(boolean a0) {
        call("ISetPPTSlideGLSync", void.class, a0);
    }

    public void ISetPageBreakEvent(int a0) {
        call("ISetPageBreakEvent", void.class, a0);
    }

    public void ISetPageColor(EV.SHAPE_FILL a0, Object a1, boolean a2) {
        call("ISetPageColor", void.class, a0, a1, a2);
    }

    public void ISetPageMode(int a0) {
        call("ISetPageMode", void.class, a0);
    }

    public void ISetPaperInfo(int a0, EV.PAPER_INFO a1) {
        call("ISetPaperInfo", void.class, a0, a1);
    }

    public void ISetParaAttribute(EV.PARAATT_INFO a0) {
        call("ISetParaAttribute", void.class, a0);
    }

    public void ISetPenColor(int a0, int a1, int a2) {
        call("ISetPenColor", void.class, a0, a1, a2);
    }

    public void ISetPenPosition(int[] a0, int[] a1, int[] a2, int[] a3, int a4) {
        call("ISetPenPosition", void.class, a0, a1, a2, a3, a4);
    }

    public void ISetPenSize(int a0) {
        call("ISetPenSize", void.class, a0);
    }

    public void ISetPenTransparency(int a0) {
        call("ISetPenTransparency", void.class, a0);
    }

    public void ISetPictureRestore(short a0, boolean a1) {
        call("ISetPictureRestore", void.class, a0, a1);
    }

    public void ISetPrintEx(EV.PRINT_INFO a0) {
        call("ISetPrintEx", void.class, a0);
    }

    public void ISetPrintMode() {
        call("ISetPrintMode", void.class);
    }

    public void ISetProperties(EV.PROPERTIES a0) {
        call("ISetProperties", void.class, a0);
    }

    public void ISetReadingHighlight(EV.SEEK_LIST a0) {
        call("ISetReadingHighlight", void.class, a0);
    }

    public void ISetRefNote(int a0, int a1, int a2, int a3, short a4) {
        call("ISetRefNote", void.class, a0, a1, a2, a3, a4);
    }

    public int ISetResetUndoData() {
        return (int) call("ISetResetUndoData", int.class);
    }

    public boolean ISetReviewerShowState(int[] a0, int a1) {
        return (boolean) call("ISetReviewerShowState", boolean.class, a0, a1);
    }

    public void ISetRevisionState(int a0, int a1) {
        call("ISetRevisionState", void.class, a0, a1);
    }

    public void ISetScreenMode(int a0) {
        call("ISetScreenMode", void.class, a0);
    }

    public boolean ISetSelectedIndexAnimation(EV.PPTSELECTED_INDEX a0) {
        return (boolean) call("ISetSelectedIndexAnimation", boolean.class, a0);
    }

    public void ISetShapeProperty(int a0, boolean a1, EV.SHAPE_PROPERTY a2) {
        call("ISetShapeProperty", void.class, a0, a1, a2);
    }

    public void ISetSheetAllCommentDisplay() {
        call("ISetSheetAllCommentDisplay", void.class);
    }

    public void ISetSheetCommentDisplay() {
        call("ISetSheetCommentDisplay", void.class);
    }

    /**
     * Conditional-format rules by the edit option: 1 adds the rules given, 2 makes them the sheet's list
     * (reordered, some deleted), 3 removes all, 4 those whose range meets the one given (the selection).
     * A rule kept is named by its range (pRangeText: "B2" or "B2:C4"); its formulas not given are empty.
     */
    public synchronized void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a0) {
        log("ISetSheetEditCF", a0);
        changed();
        if (a0.nEditOption == 2 || a0.nEditOption == 3)
            cfRules.clear();
        if (a0.nEditOption == 4 && a0.pCFList.length > 0) {
            EV.RANGE r = a0.pCFList[0].tCFtargetRuleRange;
            cfRules.removeIf(rule -> rule.tCFtargetRuleRange.nRow1 <= r.nRow2 && r.nRow1 <= rule.tCFtargetRuleRange.nRow2
                    && rule.tCFtargetRuleRange.nCol1 <= r.nCol2 && r.nCol1 <= rule.tCFtargetRuleRange.nCol2);
        }
        if (a0.nEditOption != 1 && a0.nEditOption != 2)
            return;
        for (EV.SHEET_EDIT_C_F rule : a0.pCFList) {
            EV.SHEET_EDIT_C_F kept = rule.clone();
            EV.RANGE r = kept.tCFtargetRuleRange;
            // the engine's texts are empty where a rule has none
            EV.CF_CONTAIN_FORMAT values = kept.containFormatOptionProperty;
            values.szCFRuleFormula1 = values.szCFRuleFormula1 == null ? "" : values.szCFRuleFormula1;
            values.szCFRuleFormula2 = values.szCFRuleFormula2 == null ? "" : values.szCFRuleFormula2;
            if (kept.pRangeText == null)
                kept.pRangeText = cell(r.nRow1, r.nCol1) + (r.nRow2 > r.nRow1 || r.nCol2 > r.nCol1 ? ":" + cell(r.nRow2, r.nCol2) : "");
            cfRules.add(kept);
        }
    }

    /** A cell's name: column letters, then the row from 1. */
    private static String cell(int row, int column) {
        StringBuilder name = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26)
            name.insert(0, (char) ('A' + (c - 1) % 26));
        return name.append(row + 1).toString();
    }

    public int ISetSheetHeaderFooter(EV.ISHEET_HEADER_FOOTER_DATA a0) {
        return (int) call("ISetSheetHeaderFooter", int.class, a0);
    }

    public void ISetSheetHeaderResizeSelectRange(int a0, int a1, int a2, int a3) {
        call("ISetSheetHeaderResizeSelectRange", void.class, a0, a1, a2, a3);
    }

    public void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a0) {
        call("ISetSheetProtection", void.class, a0);
    }

    public void ISetShowEditSymbolState(boolean a0, EV.SHOW_EDIT_SYMBOL_INFO a1) {
        call("ISetShowEditSymbolState", void.class, a0, a1);
    }

    public void ISetSlideAnimationFrameSelect(int a0, boolean a1, boolean a2) {
        call("ISetSlideAnimationFrameSelect", void.class, a0, a1, a2);
    }

    public void ISetSlidePageMoveNoAnimation(boolean a0) {
        call("ISetSlidePageMoveNoAnimation", void.class, a0);
    }

    public void ISetSlideShowEffect(int a0, EV.SLIDE_TRANSITION_INFO a1) {
        call("ISetSlideShowEffect", void.class, a0, a1);
    }

    public void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a0) {
        call("ISetSlideShowSetting", void.class, a0);
    }

    public void ISetSummaryData(int a0, String a1, String a2, String a3, boolean a4) {
        call("ISetSummaryData", void.class, a0, a1, a2, a3, a4);
    }

    public void ISetTableOfContentsEx(EV.TABLE_OF_CONTENTS_EVENT a0) {
        call("ISetTableOfContentsEx", void.class, a0);
        changed();
    }

    public int ISetTablePenColor(int a0) {
        return (int) call("ISetTablePenColor", int.class, a0);
    }

    public int ISetTablePenType(int a0) {
        return (int) call("ISetTablePenType", int.class, a0);
    }

    public int ISetTablePenWidth(int a0) {
        return (int) call("ISetTablePenWidth", int.class, a0);
    }

    public void ISetTableProperty(EV.CELL_PROPERTY_EX a0) {
        call("ISetTableProperty", void.class, a0);
    }

    public void ISetTableSelection(int a0, int a1) {
        call("ISetTableSelection", void.class, a0, a1);
    }

    public void ISetTableStyleInfo(int a0, int a1, int a2) {
        call("ISetTableStyleInfo", void.class, a0, a1, a2);
    }

    public void ISetTextFlow(int a0, int a1, int a2) {
        call("ISetTextFlow", void.class, a0, a1, a2);
    }

    public void ISetTextWrapType(int a0) {
        call("ISetTextWrapType", void.class, a0);
    }

    public void ISetTrackChangesMode(boolean a0, int a1) {
        call("ISetTrackChangesMode", void.class, a0, a1);
    }

    public void ISetTrackMarkupShowState(boolean a0, int a1) {
        call("ISetTrackMarkupShowState", void.class, a0, a1);
    }

    public void ISetUndoLimit(EV.UNDO_LIMIT a0) {
        call("ISetUndoLimit", void.class, a0);
    }

    public void ISetUriPath(String a0, String a1) {
        call("ISetUriPath", void.class, a0, a1);
    }

    public void ISetViewMode(int a0) {
        call("ISetViewMode", void.class, a0);
    }

    public void ISetViewTogether(int a0, int a1) {
        call("ISetViewTogether", void.class, a0, a1);
    }

    public boolean ISetWatermark(EV.WATERMARK a0) {
        return (boolean) call("ISetWatermark", boolean.class, a0);
    }

    public void ISetWebMode() {
        call("ISetWebMode", void.class);
    }

    public boolean ISetWordBorder(EV.WORDBORDER a0) {
        return (boolean) call("ISetWordBorder", boolean.class, a0);
    }

    public void ISetWordHeaderFooterEditable(boolean a0) {
        call("ISetWordHeaderFooterEditable", void.class, a0);
    }

    public void ISetWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a0, EV.WORD_HDR_FTR_LABEL a1) {
        call("ISetWordHeaderFooterLabel", void.class, a0, a1);
    }

    public void ISetZoom(int a0, EV.SET_ZOOM a1) {
        call("ISetZoom", void.class, a0, a1);
    }

    public void ISheetCalculateNow(boolean a0) {
        call("ISheetCalculateNow", void.class, a0);
    }

    public void ISheetCaretMove(int a0, int a1, boolean a2) {
        call("ISheetCaretMove", void.class, a0, a1, a2);
    }

    public int ISheetCellFocus(boolean a0) {
        return (int) call("ISheetCellFocus", int.class, a0);
    }

    public void ISheetClear(int a0) {
        call("ISheetClear", void.class, a0);
    }

    public void ISheetDataValidationAnswerError(short a0) {
        call("ISheetDataValidationAnswerError", void.class, a0);
    }

    public void ISheetDataValidationDropDownInput(String a0) {
        call("ISheetDataValidationDropDownInput", void.class, a0);
    }

    public synchronized void ISheetDeleteCommentText() {
        log("ISheetDeleteCommentText");
        threads.remove(commentCell);
        changed();
    }

    public synchronized void ISheetDeleteThreadedCommentReply(EV.DELETE_THREADED_COMMENT_REPLY a0) {
        log("ISheetDeleteThreadedCommentReply", a0);
        changed();
        List<String[]> thread = threads.get(commentCell);
        if (thread != null && a0.nReplyIndex > 0 && a0.nReplyIndex < thread.size())
            thread.remove(a0.nReplyIndex);
    }

    public void ISheetDrawFormulaRange(boolean a0, boolean a1) {
        call("ISheetDrawFormulaRange", void.class, a0, a1);
    }

    public void ISheetEdit(EV.SHEET_EDIT a0) {
        call("ISheetEdit", void.class, a0);
    }

    public synchronized void ISheetEditThreadedComment(EV.EDIT_THREADED_COMMENT a0) {
        log("ISheetEditThreadedComment", a0);
        changed();
        if (threads.containsKey(commentCell))
            threads.get(commentCell).get(0)[1] = a0.szText;
    }

    public boolean ISheetFilterIsRunning() {
        return (boolean) call("ISheetFilterIsRunning", boolean.class);
    }

    public boolean ISheetFilterStateIsChangedByCommand() {
        return (boolean) call("ISheetFilterStateIsChangedByCommand", boolean.class);
    }

    public void ISheetFindReplace(String a0, String a1, EV.SHEET_REPLACE_FORMAT_INFO a2, EV.SHEET_REPLACE_FORMAT_INFO a3, int a4) {
        call("ISheetFindReplace", void.class, a0, a1, a2, a3, a4);
    }

    public void ISheetFixFrame(int a0) {
        call("ISheetFixFrame", void.class, a0);
    }

    public void ISheetFocus() {
        call("ISheetFocus", void.class);
    }

    public void ISheetFormat(EV.SHEET_FORMAT a0) {
        call("ISheetFormat", void.class, a0);
    }

    public int ISheetGetPrintTotalPage(int a0) {
        return (int) call("ISheetGetPrintTotalPage", int.class, a0);
    }

    public boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a0) {
        return (boolean) call("ISheetGetSortKeyInfoExtend", boolean.class, a0);
    }

    /** A cell's name (B4) selects it; another reference (a defined name) leaves the selection. */
    public synchronized void ISheetGoToCell(String a0, boolean a1) {
        call("ISheetGoToCell", void.class, a0, a1);
        Matcher name = Pattern.compile("([A-Za-z]{1,3})([1-9][0-9]{0,6})").matcher(a0 == null ? "" : a0);
        if (!name.matches())
            return;
        selectCell(Integer.parseInt(name.group(2)) - 1, column(name.group(1).toUpperCase(Locale.ROOT)));
    }

    /** A column's index from its letters (A 0, AA 26). */
    private static int column(String letters) {
        int column = -1;
        for (char c : letters.toCharArray())
            column = (column + 1) * 26 + c - 'A';
        return column;
    }

    public void ISheetHideShowOutlineGroup(int a0, int a1, int a2, boolean a3, boolean a4) {
        call("ISheetHideShowOutlineGroup", void.class, a0, a1, a2, a3, a4);
    }

    public void ISheetHyperLinkRun() {
        call("ISheetHyperLinkRun", void.class);
    }

    /** The cells' contents confirmed in the formula field, by cell name (A1), after those the file holds (cellsRead). */
    private final Map<String, String> cells = new HashMap<>();
    private boolean cellsRead;

    /**
     * The cells of the workbook's first sheet as its file holds them, read once: a formula as "=" and its text, a
     * shared or inline string, else the value.
     */
    private synchronized Map<String, String> cells() {
        if (cellsRead || docType != 2 || docPath == null)
            return cells;
        cellsRead = true;
        try {
            List<String> shared = new ArrayList<>();
            String strings = DocumentContent.part(docPath, "xl/sharedStrings.xml"), sheet = DocumentContent.part(docPath, "xl/worksheets/sheet1.xml");
            for (Matcher si = Pattern.compile("<si>(.*?)</si>", Pattern.DOTALL).matcher(strings == null ? "" : strings); si.find(); )
                shared.add(xmlTexts(si.group(1)));
            Matcher c = Pattern.compile("<c\\b([^>]*?)(?:/>|>(.*?)</c>)", Pattern.DOTALL).matcher(sheet == null ? "" : sheet);
            while (c.find()) {
                Matcher ref = Pattern.compile("\\br=\"([A-Z]+[0-9]+)\"").matcher(c.group(1));
                String body = c.group(2) == null ? "" : c.group(2);
                Matcher f = Pattern.compile("<f\\b[^>]*>(.*?)</f>").matcher(body), v = Pattern.compile("<v>(.*?)</v>").matcher(body);
                String value = f.find() ? "=" + DocumentContent.unescape(f.group(1)) : c.group(1).contains("t=\"inlineStr\"") ? xmlTexts(body)
                        : !v.find() ? "" : c.group(1).contains("t=\"s\"") ? shared.get(Integer.parseInt(v.group(1))) : DocumentContent.unescape(v.group(1));
                if (ref.find())
                    cells.putIfAbsent(ref.group(1), value);
            }
        } catch (RuntimeException notAWorkbook) {
            log("cellsUnread", notAWorkbook.getMessage());
        }
        return cells;
    }

    /** The text runs (t) of a shared or inline string, joined. */
    private static String xmlTexts(String xml) {
        StringBuilder text = new StringBuilder();
        for (Matcher t = Pattern.compile("<t(?:\\s[^>]*)?>([^<]*)</t>").matcher(xml); t.find(); )
            text.append(DocumentContent.unescape(t.group(1)));
        return text.toString();
    }

    /** A cell's content: what was confirmed in it or the file holds; "" for an empty one. */
    private String content(int row, int column) {
        return cells().getOrDefault(cell(row, column), "");
    }

    /** The cell becomes the selected one; the formula field shows its content (the sheet listener's onSetFormulaFieldText). */
    private void selectCell(int row, int column) {
        String text;
        synchronized (this) {
            selRow = row;
            selCol = column;
            text = content(row, column);
        }
        SheetEventListener sheet = (SheetEventListener) listener("setSheetListener");
        if (sheet != null)
            sheet.onSetFormulaFieldText(text);
    }

    /**
     * A tap at (x, y) selects the cell there: the cells lie from the view's corner at their heights (points, at 96
     * dpi) and widths (characters of 7 dots and 5 of margin). On a header cell of the auto filter it reports the
     * filter menu of that column.
     */
    private void tapCell(int x, int y) {
        int row = 0, column = 0;
        synchronized (this) {
            for (int top = 0; (top += rowHeights.getOrDefault(row, DEFAULT_ROW_HEIGHT) * 96 / 7200) <= y; )
                row++;
            for (int left = 0; (left += columnWidths.getOrDefault(column, DEFAULT_COLUMN_WIDTH) * 7 / 100 + 5) <= x; )
                column++;
        }
        selectCell(row, column);
        boolean header;
        synchronized (this) {
            header = filter != null && row == filter[1] && column >= filter[2] && column <= filter[4];
        }
        if (header)
            filterMenu(column);
    }

    /** The sheet's auto filter: its handle, header row, first column, last row, last column; null for none. */
    private int[] filter;
    private int filterHandles;
    /** The values each column of the filter shows (ISheetFilterCommand), by column; a column not here shows all. */
    private final Map<Integer, Set<String>> filterShown = new HashMap<>();

    /**
     * Sets an auto filter on the block of cells around the selected one (its row the header: the filled cells beside
     * it, down to the last row filled under them), or takes the sheet's filter away.
     */
    public void ISheetFilter() {
        call("ISheetFilter", void.class);
        synchronized (this) {
            changed();
            filterShown.clear();
            if (filter != null) {
                filter = null;
                return;
            }
            int first = selCol, last = selCol, bottom = selRow;
            while (first > 0 && !content(selRow, first - 1).isEmpty())
                first--;
            while (!content(selRow, last + 1).isEmpty())
                last++;
            for (String name : cells().keySet()) {
                Matcher m = Pattern.compile("([A-Z]+)([0-9]+)").matcher(name);
                if (!m.matches() || cells.get(name).isEmpty())
                    continue;
                int column = column(m.group(1));
                if (column >= first && column <= last)
                    bottom = Math.max(bottom, Integer.parseInt(m.group(2)) - 1);
            }
            filter = new int[] { ++filterHandles, selRow, first, bottom, last };
        }
    }

    /**
     * The filter menu of a column of the filter to the sheet listener: All, the two sort words, FilterCancel (checked
     * while the column is filtered), then the column's values under the header in their order, the blank first, each
     * checked while shown, with how often it occurs; the column's index in the filter, the header cell.
     */
    private void filterMenu(int column) {
        List<String> items = new ArrayList<>(Arrays.asList("All", "Ascending", "Descending", "FilterCancel"));
        TreeMap<String, Integer> values = new TreeMap<>();
        Set<String> shown;
        int[] range;
        synchronized (this) {
            range = filter.clone();
            for (int row = range[1] + 1; row <= range[3]; row++)
                values.merge(content(row, column), 1, Integer::sum);
            shown = filterShown.get(column - range[2]);
        }
        items.addAll(values.keySet());
        int n = items.size();
        boolean[] checked = new boolean[n], fixed = new boolean[n];
        int[] counts = new int[n];
        checked[0] = shown == null;
        checked[3] = shown != null;
        Arrays.fill(fixed, 0, 4, true);
        for (int i = 4; i < n; i++) {
            checked[i] = shown == null || shown.contains(items.get(i));
            counts[i] = values.get(items.get(i));
        }
        SheetEventListener sheet = (SheetEventListener) listener("setSheetListener");
        if (sheet != null)
            sheet.onSheetAutoFilterMenu(range[0], n, items.toArray(new String[0]), checked, fixed, column - range[2], counts,
                    new int[] { column, range[1] });
    }

    /** A filter's column (a1) shows the values given (a2 false), or all again (a2 true, "All"); the sort words change nothing kept. */
    public synchronized void ISheetFilterCommand(int a0, int a1, boolean a2, String[] a3, int a4) {
        call("ISheetFilterCommand", void.class, a0, a1, a2, a3, a4);
        if (filter == null || filter[0] != a0)
            return;
        changed();
        if (!a2)
            filterShown.put(a1, new HashSet<>(Arrays.asList(a3).subList(0, Math.min(a4, a3.length))));
        else if (a4 > 0 && "All".equals(a3[0]))
            filterShown.remove(a1);
    }

    /** The selected cells' links, by cell name (ISetSheetHyperLinkInfo). */
    private final Map<String, EV.HYPER_LINK_EDITOR> cellLinks = new HashMap<>();

    public synchronized void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0) {
        call("ISetSheetHyperLinkInfo", void.class, a0);
        EV.HYPER_LINK_EDITOR kept = new EV.HYPER_LINK_EDITOR();
        copyFields(a0, kept);
        cellLinks.put(cell(selRow, selCol), kept);
        changed();
    }

    /** The selected cell's link; one with none says so (bUse false). */
    public synchronized void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0) {
        log("IGetSheetHyperLinkInfo", a0);
        EV.HYPER_LINK_EDITOR kept = cellLinks.get(cell(selRow, selCol));
        copyFields(kept != null ? kept : new EV.HYPER_LINK_EDITOR(), a0);
    }

    public synchronized void ISheetRemoveHyperlink(short a0) {
        call("ISheetRemoveHyperlink", void.class, a0);
        cellLinks.remove(cell(selRow, selCol));
        changed();
    }

    /** The formula field's text, read through the sheet listener, becomes the selected cell's content (a cancel, a0 1, leaves it). */
    public void ISheetInputField(int a0, int a1) {
        call("ISheetInputField", void.class, a0, a1);
        SheetEventListener sheet = (SheetEventListener) listener("setSheetListener");
        if (a0 != 0 || sheet == null)
            return;
        String text = sheet.onGetFormulaFieldText();
        synchronized (this) {
            cells.put(cell(selRow, selCol), text);
            changed();
            log("cellContent", cell(selRow, selCol), text);
        }
    }

    public void ISheetInputFuncStr(String a0) {
        call("ISheetInputFuncStr", void.class, a0);
    }

    public void ISheetInsertCell(int a0, int a1) {
        call("ISheetInsertCell", void.class, a0, a1);
    }

    public void ISheetInsertColumns(int a0, int a1, int a2) {
        call("ISheetInsertColumns", void.class, a0, a1, a2);
    }

    public void ISheetInsertCommentText(String a0) {
        call("ISheetInsertCommentText", void.class, a0);
    }

    public void ISheetInsertRows(int a0, int a1, int a2) {
        call("ISheetInsertRows", void.class, a0, a1, a2);
    }

    /** An empty reply at the end of the thread worked on, by the author the sheet screen names (OnGetAuthor), dated now; the head of a new thread. */
    public void ISheetInsertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY a0) {
        log("ISheetInsertThreadedCommentReply", a0);
        SheetEventListener sheet = (SheetEventListener) listener("setSheetListener");
        String author = sheet != null ? sheet.OnGetAuthor() : "";
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        synchronized (this) {
            threads.computeIfAbsent(commentCell, k -> new ArrayList<>()).add(new String[] { author, "", date });
            changed();
        }
    }

    public int ISheetIsEnableClearAdvancedFilter(int a0) {
        return (int) call("ISheetIsEnableClearAdvancedFilter", int.class, a0);
    }

    public boolean ISheetIsExistFilterState() {
        return (boolean) call("ISheetIsExistFilterState", boolean.class);
    }

    public boolean ISheetIsTextBox() {
        return (boolean) call("ISheetIsTextBox", boolean.class);
    }

    public boolean ISheetIsWholeCols() {
        return (boolean) call("ISheetIsWholeCols", boolean.class);
    }

    public boolean ISheetIsWholeRows() {
        return (boolean) call("ISheetIsWholeRows", boolean.class);
    }

    public void ISheetMerge(int a0) {
        call("ISheetMerge", void.class, a0);
    }

    public void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT a0, boolean a1) {
        call("ISheetSetAlignmentEx", void.class, a0, a1);
    }

    public void ISheetSetAutoFormula(int a0) {
        call("ISheetSetAutoFormula", void.class, a0);
    }

    public void ISheetSetColor(EV.SHEET_COLOR a0) {
        call("ISheetSetColor", void.class, a0);
    }

    public boolean ISheetSetEditorFocus(boolean a0) {
        return (boolean) call("ISheetSetEditorFocus", boolean.class, a0);
    }

    public void ISheetSetFormulaRangeColor(int[] a0) {
        call("ISheetSetFormulaRangeColor", void.class, a0);
    }

    /** The rows' heights and columns' widths set, in hundredths, by index; the others have a new sheet's (15 pt, 8.43). */
    private final Map<Integer, Integer> rowHeights = new HashMap<>(), columnWidths = new HashMap<>();
    private static final int DEFAULT_ROW_HEIGHT = 1500, DEFAULT_COLUMN_WIDTH = 843;

    /** The selected cell's row (a0 0) or column (1) takes the size a1, or fits its content (a2 1: empty, the default). */
    public synchronized void ISheetSetRowColSize(int a0, int a1, int a2) {
        call("ISheetSetRowColSize", void.class, a0, a1, a2);
        Map<Integer, Integer> sizes = a0 == 0 ? rowHeights : columnWidths;
        changed();
        if (a2 != 0)
            sizes.remove(a0 == 0 ? selRow : selCol);
        else
            sizes.put(a0 == 0 ? selRow : selCol, a1);
    }

    public void ISheetShowHideRowCol(int a0, int a1, int a2) {
        call("ISheetShowHideRowCol", void.class, a0, a1, a2);
    }

    public void ISheetSortExtend(EV.SORTING_INFO a0) {
        call("ISheetSortExtend", void.class, a0);
    }

    public void ISheetTableTotalsRow(int a0) {
        call("ISheetTableTotalsRow", void.class, a0);
    }

    public synchronized void ISheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a0) {
        log("ISheetTextEditThreadedCommentReply", a0);
        changed();
        List<String[]> thread = threads.get(commentCell);
        if (thread != null && a0.nReplyIndex > 0 && a0.nReplyIndex < thread.size())
            thread.get(a0.nReplyIndex)[1] = a0.szText;
    }

    public void ISheetWrap(int a0) {
        call("ISheetWrap", void.class, a0);
    }

    /** The page count follows the slides added (0 duplicate, 1 new, 9 paste) and deleted (2); the last slide stays. */
    public synchronized void ISlideManage(int a0, EV.PPTSLIDE_INSDEL a1) {
        call("ISlideManage", void.class, a0, a1);
        changed();
        EV.CONFIG_INFO config = EVInfoFactory.getConfigInfo();
        if (a0 == 0 || a0 == 1 || a0 == 9) {
            config.nTotalPages++;
        } else if (a0 == 2 && config.nTotalPages > 1) {
            config.nTotalPages--;
            config.nCurPage = config.nCurCenterPage = Math.min(config.nCurPage, config.nTotalPages);
        }
    }

    public void ISlideNoteInput(int a0, String a1, int a2) {
        call("ISlideNoteInput", void.class, a0, a1, a2);
    }

    public int ISlideObjStartEx(EV.PPTSLIDE_PAGE_IMAGE a0) {
        return (int) call("ISlideObjStartEx", int.class, a0);
    }

    public void ISlideShowContinue() {
        call("ISlideShowContinue", void.class);
    }

    public void ISpellCheckScreen(boolean a0) {
        call("ISpellCheckScreen", void.class, a0);
    }

    public int ISpellCheckWrongList(String[] a0, int[] a1, int[] a2, int[] a3, int[] a4, int[] a5, int[] a6, int[] a7, int a8, int a9) {
        return (int) call("ISpellCheckWrongList", int.class, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public void IStopFlicking() {
        call("IStopFlicking", void.class);
    }

    public void IStopSlideEffect(int a0) {
        call("IStopSlideEffect", void.class, a0);
    }

    public void ITableAlign(int a0) {
        call("ITableAlign", void.class, a0);
    }

    public void ITableToText(EV.TABLE_TO_TEXT a0) {
        call("ITableToText", void.class, a0);
    }

    public void ITextToTable(EV.TEXT_TO_TABLE a0) {
        call("ITextToTable", void.class, a0);
    }

    public int IVerifyTableRange(String a0) {
        return (int) call("IVerifyTableRange", int.class, a0);
    }

    public boolean IsLassoViewMode_Editor() {
        return (boolean) call("IsLassoViewMode_Editor", boolean.class);
    }

    public int IsPenDrawFrameShow() {
        return (int) call("IsPenDrawFrameShow", int.class);
    }

    public int IsWebMode() {
        return (int) call("IsWebMode", int.class);
    }
}
