/*
 * Stand-in for what the native engine reads out of an open document and keeps while it is edited
 * (EvNative hands these calls here): the bookmarks of a Word document, the memos of a presentation,
 * and a PDF's outline (bookmarks), annotations, form fields and permissions, read from the PDF file's own objects.
 * A Word package's text is the text runs of its body; its links, its hyperlinks and HYPERLINK fields. A tap on a form field, while form fields are on,
 * tells the PDF widget listener; EvNative hands the annotation at a tap to the PDF view listener. An ink stroke drawn
 * with the PDF's pencil becomes an Ink annotation of its page.
 */
package com.privenex.office.evengine;

import android.graphics.Rect;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class DocumentContent {
    /** The annotation kinds, by the engine's type number less one; a text annotation is its sticky note (26), as the note dialog reads it. */
    private static final List<String> ANNOT_TYPES = Arrays.asList("Text", "FreeText", "Line", "Square", "Circle",
            "Polygon", "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL);

    private static final class Memo {
        int id, parent, page;
        String author, text, date;
    }

    private static final class Field {
        long id;
        boolean choice, multiLine;
        int page;
        float[] rect;
        String value;
        List<String> options = new ArrayList<>();
    }

    private final List<String> bookmarks = new ArrayList<>();
    private final List<Memo> memos = new ArrayList<>();
    private int nextMemoId = 1;
    private int currentMemo = -1;
    private final List<EV.PDF_BOOKMARK_LIST_ITEM> outline = new ArrayList<>();
    private final Map<Long, Long> outlineParent = new LinkedHashMap<>();
    private final List<EV.PDF_ANNOT_ITEM> annotations = new ArrayList<>();
    private final List<Field> fields = new ArrayList<>();
    private float pageWidth = 612, pageHeight = 792;
    /** A PDF's user permissions (its standard security handler's /P bits); all for a PDF without one. */
    private int permissions = -1;

    /** A document was opened: what it holds is read again (a PDF's objects from its file). */
    synchronized void open(String path, int type) {
        bookmarks.clear();
        memos.clear();
        currentMemo = -1;
        outline.clear();
        outlineParent.clear();
        annotations.clear();
        fields.clear();
        permissions = -1;
        if (type == 5 && path != null && new File(path).canRead())
            readPdf(path);
    }

    /** Whether the PDF's permissions hold this bit (4 print, 8 change, 16 copy, 32 annotate). */
    synchronized boolean permits(int bit) {
        return (permissions & bit) != 0;
    }

    // Word bookmarks: 0 adds, 2 deletes (1 goes to one, which moves only the view)

    synchronized void editBookmark(int cmd, String name) {
        if (cmd == 0 && !bookmarks.contains(name))
            bookmarks.add(name);
        else if (cmd == 2)
            bookmarks.remove(name);
    }

    synchronized int bookmarkCount() {
        return bookmarks.size();
    }

    synchronized String bookmarkName(int index) {
        return index >= 0 && index < bookmarks.size() ? bookmarks.get(index) : null;
    }

    // a Word package's body: its word/document.xml, and the text runs (w:t) in it, a paragraph a line (an empty one, <w:p/>, too)

    private static final Pattern WORD_TEXT = Pattern.compile("<w:t(?:\\s[^>]*)?>([^<]*)</w:t>|</w:p>|<w:p(?:\\s[^>]*)?/>");

    /** The word/document.xml of a Word package; null for a file that is not one. */
    static String wordXml(String path) {
        return part(path, "word/document.xml");
    }

    /** A part of an Office package; null for a file that is not one or has no such part. */
    static String part(String path, String name) {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry body = zip.getEntry(name);
            return body == null ? null : new String(zip.getInputStream(body).readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException notAPackage) {
            return null;
        }
    }

    /** The text of a Word package's runs, each paragraph ending in a line break; null for a file that is not one. */
    static String wordText(String path) {
        String xml = wordXml(path);
        return xml == null ? null : runText(xml);
    }

    /** The text of the runs in a piece of a Word body. */
    private static String runText(String xml) {
        StringBuilder text = new StringBuilder();
        for (Matcher m = WORD_TEXT.matcher(xml); m.find(); )
            text.append(m.group(1) == null ? "\n" : unescape(m.group(1)));
        return text.toString();
    }

    static String unescape(String xml) {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    // a Word package's links: w:hyperlink (its r:id's target in word/_rels/document.xml.rels) and HYPERLINK fields

    private static final Pattern WORD_LINK = Pattern.compile("<w:hyperlink\\s[^>]*?r:id=\"([^\"]*)\"[^>]*>(.*?)</w:hyperlink>"
            + "|<w:fldSimple\\s[^>]*?w:instr=\"\\s*HYPERLINK\\s+&quot;([^&]*)&quot;[^>]*>(.*?)</w:fldSimple>", Pattern.DOTALL);

    /** The Word package's link whose text holds character at of its text (wordText): {its address, its text}; null where none. */
    static String[] wordLink(String path, int at) {
        String xml = wordXml(path);
        for (Matcher m = WORD_LINK.matcher(xml == null ? "" : xml); m.find(); ) {
            int start = runText(xml.substring(0, m.start())).length();
            String text = runText(m.group(m.group(1) != null ? 2 : 4));
            if (at >= start && at < start + text.length())
                return new String[] { m.group(1) == null ? unescape(m.group(3)) : relationTarget(path, m.group(1)), text };
        }
        return null;
    }

    /** The target of the Word body's relationship of that id. */
    private static String relationTarget(String path, String id) {
        String rels = part(path, "word/_rels/document.xml.rels");
        Matcher rel = Pattern.compile("<Relationship\\s[^>]*?Id=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(rels == null ? "" : rels);
        Matcher target = Pattern.compile("Target=\"([^\"]*)\"").matcher(rel.find() ? rel.group() : "");
        return target.find() ? unescape(target.group(1)) : null;
    }

    // slide memos, in the order of the slides, each followed by its replies

    /**
     * 1 shows the memos; 2 inserts a memo, 17 a reply to nParentId (each by szAuthor, becoming the
     * current one); 3 sets nMemoId's text; 4 deletes nMemoId (a memo with its replies); 6 reads
     * nMemoId; 8 reads which memo is current; 9 makes nMemoId current; 10 and 11 give the memo before
     * and after nMemoId (11 with none: the first on page_num); 18 gives nMemoId's parent. A memo
     * that is not there reads as -1.
     */
    synchronized boolean memo(int cmd, EV.MEMO_CMD_DATA data, int page) {
        Memo m;
        switch (cmd) {
            case 2:
            case 17:
                m = new Memo();
                m.id = nextMemoId++;
                m.parent = cmd == 17 ? data.nParentId : -1;
                Memo parent = findMemo(m.parent);
                m.page = parent != null ? parent.page : page;
                m.author = data.szAuthor;
                m.text = "";
                m.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
                memos.add(insertAt(m), m);
                currentMemo = m.id;
                data.nMemoId = m.id;
                data.nParentId = m.parent;
                return true;
            case 3:
                m = findMemo(data.nMemoId);
                if (m != null)
                    m.text = data.strMemo;
                return m != null;
            case 4:
                int deleted = data.nMemoId;
                if (findMemo(deleted) == null)
                    return false;
                memos.removeIf(x -> x.id == deleted || x.parent == deleted);
                if (findMemo(currentMemo) == null)
                    currentMemo = memos.isEmpty() ? -1 : memos.get(0).id;
                return true;
            case 6:
                m = findMemo(data.nMemoId);
                if (m == null)
                    return false;
                data.szAuthor = m.author;
                data.strMemo = m.text;
                data.szDate = m.date;
                data.page_num = m.page;
                return true;
            case 8:
                data.nMemoId = currentMemo;
                m = findMemo(currentMemo);
                data.page_num = m != null ? m.page : page;
                return m != null;
            case 9:
                if (findMemo(data.nMemoId) != null)
                    currentMemo = data.nMemoId;
                return findMemo(data.nMemoId) != null;
            case 10:
            case 11:
                int at = memos.indexOf(findMemo(data.nMemoId));
                m = null;
                if (at >= 0)
                    m = cmd == 10 ? (at > 0 ? memos.get(at - 1) : null) : (at + 1 < memos.size() ? memos.get(at + 1) : null);
                else if (cmd == 11)
                    for (Memo x : memos)
                        if (x.page == data.page_num) {
                            m = x;
                            break;
                        }
                data.nMemoId = m != null ? m.id : -1;
                if (m != null)
                    data.page_num = m.page;
                return m != null;
            case 18:
                m = findMemo(data.nMemoId);
                data.nParentId = m != null ? m.parent : -1;
                return m != null;
            default:
                return true;
        }
    }

    private Memo findMemo(int id) {
        for (Memo m : memos)
            if (m.id == id)
                return m;
        return null;
    }

    /** A reply goes after its memo's last reply; a memo after the last one of its slide. */
    private int insertAt(Memo m) {
        int at = 0;
        for (int i = 0; i < memos.size(); i++) {
            Memo x = memos.get(i);
            if (m.parent != -1 ? x.id == m.parent || x.parent == m.parent : x.page <= m.page)
                at = i + 1;
        }
        return at;
    }

    // a PDF's outline: items under parent (0 for the top), by the engine's handle

    synchronized int tocCount(long parent) {
        return children(parent).size();
    }

    synchronized EV.PDF_BOOKMARK_LIST_ITEM tocItem(long parent, int index) {
        List<EV.PDF_BOOKMARK_LIST_ITEM> items = children(parent);
        EV.PDF_BOOKMARK_LIST_ITEM copy = new EV.PDF_BOOKMARK_LIST_ITEM();
        if (index >= 0 && index < items.size()) {
            EV.PDF_BOOKMARK_LIST_ITEM item = items.get(index);
            copy.item = item.item;
            copy.szTitle = item.szTitle;
            copy.nPageNum = item.nPageNum;
            copy.left = item.left;
            copy.top = item.top;
            copy.HasKids = !children(item.item).isEmpty();
        }
        return copy;
    }

    /** 3 renames the item to info's title; 5 deletes it with what is under it; 6 and 8 move it after or before param. */
    synchronized long bookmarkCommand(int cmd, long item, EV.PDF_BOOKMARK_LIST_ITEM info, long param) {
        EV.PDF_BOOKMARK_LIST_ITEM found = outlineItem(item);
        if (found == null)
            return 0;
        if (cmd == 3 && info != null) {
            found.szTitle = info.szTitle;
        } else if (cmd == 5) {
            deleteOutline(item);
        } else if ((cmd == 6 || cmd == 8) && outlineItem(param) != null) {
            outline.remove(found);
            outlineParent.put(item, outlineParent.get(param));
            int at = outline.indexOf(outlineItem(param));
            outline.add(cmd == 6 ? at + 1 : at, found);
        }
        return item;
    }

    private void deleteOutline(long item) {
        for (EV.PDF_BOOKMARK_LIST_ITEM child : children(item))
            deleteOutline(child.item);
        outline.remove(outlineItem(item));
        outlineParent.remove(item);
    }

    private EV.PDF_BOOKMARK_LIST_ITEM outlineItem(long item) {
        for (EV.PDF_BOOKMARK_LIST_ITEM i : outline)
            if (i.item == item)
                return i;
        return null;
    }

    private List<EV.PDF_BOOKMARK_LIST_ITEM> children(long parent) {
        List<EV.PDF_BOOKMARK_LIST_ITEM> items = new ArrayList<>();
        for (EV.PDF_BOOKMARK_LIST_ITEM i : outline)
            if (outlineParent.get(i.item) == parent)
                items.add(i);
        return items;
    }

    // a PDF's annotations

    synchronized int annotationCount() {
        return annotations.size();
    }

    synchronized void annotation(int index, EV.PDF_ANNOT_ITEM to) {
        if (index < 0 || index >= annotations.size())
            return;
        EV.PDF_ANNOT_ITEM a = annotations.get(index);
        to.pAnnot = a.pAnnot;
        to.nType = a.nType;
        to.nPageNum = a.nPageNum;
        to.nIndex = a.nIndex;
        to.left = a.left;
        to.top = a.top;
        to.right = a.right;
        to.bottom = a.bottom;
        to.szContents = a.szContents;
        to.szAuthor = a.szAuthor;
    }

    /** The annotation at x, y on the shown page of w by h pixels (a copy), or null. */
    synchronized EV.PDF_ANNOT_ITEM annotationAt(int x, int y, int w, int h, int page) {
        float px = x * pageWidth / w, py = pageHeight - y * pageHeight / h;
        for (EV.PDF_ANNOT_ITEM a : annotations)
            if (a.nPageNum == page && px >= a.left && px <= a.right && py >= a.bottom && py <= a.top)
                return (EV.PDF_ANNOT_ITEM) a.deepCopy();
        return null;
    }

    /** An ink stroke over box (pixels of the shown page, w by h): an Ink annotation of the page, under a new id. */
    synchronized void addInk(Rect box, int w, int h, int page) {
        EV.PDF_ANNOT_ITEM a = new EV.PDF_ANNOT_ITEM();
        for (EV.PDF_ANNOT_ITEM o : annotations)
            a.pAnnot = Math.max(a.pAnnot, o.pAnnot);
        for (Field f : fields)
            a.pAnnot = Math.max(a.pAnnot, f.id);
        a.pAnnot++;
        a.nType = ANNOT_TYPES.indexOf("Ink") + 1;
        a.nPageNum = page;
        a.nIndex = (int) annotations.stream().filter(o -> o.nPageNum == page).count();
        a.left = box.left * pageWidth / w;
        a.right = box.right * pageWidth / w;
        a.top = pageHeight - box.top * pageHeight / h;
        a.bottom = pageHeight - box.bottom * pageHeight / h;
        annotations.add(a);
    }

    synchronized void removeAnnotation(long id) {
        annotations.removeIf(a -> a.pAnnot == id);
    }

    // a PDF's form fields

    /**
     * A tap (up) at x, y on the shown page of w by h pixels: the form field there is handed to the
     * listener, a list field with its options and the index of its value.
     */
    void tap(int x, int y, int w, int h, int page, PdfAnnotationListener listener) {
        Field hit = null;
        synchronized (this) {
            float px = x * pageWidth / w, py = pageHeight - y * pageHeight / h;
            for (Field f : fields)
                if (f.page == page && px >= f.rect[0] && px <= f.rect[2] && py >= f.rect[1] && py <= f.rect[3])
                    hit = f;
        }
        if (hit == null || listener == null)
            return;
        EV.PDF_ANNOT_ITEM item = new EV.PDF_ANNOT_ITEM();
        item.pAnnot = hit.id;
        item.nPageNum = hit.page;
        item.szContents = hit.value;
        item.formTextMultiLine = hit.multiLine;
        if (hit.choice)
            listener.OnPDFWidgetChoiceAnnotation(hit.options.indexOf(hit.value), item, hit.options.size(), false);
        else
            listener.OnPDFWidgetTxtAnnotation(item);
    }

    synchronized String listOption(long id, int index) {
        Field f = field(id);
        return f != null && index >= 0 && index < f.options.size() ? f.options.get(index) : null;
    }

    synchronized int chooseOption(long id, int index) {
        Field f = field(id);
        if (f == null || index < 0 || index >= f.options.size())
            return 0;
        f.value = f.options.get(index);
        return 1;
    }

    /** A text field's new value; other annotations keep theirs. */
    synchronized void modify(EV.PDF_ANNOT_ITEM item) {
        Field f = field(item.pAnnot);
        if (f != null && !f.choice)
            f.value = item.pText;
    }

    private Field field(long id) {
        for (Field f : fields)
            if (f.id == id)
                return f;
        return null;
    }

    // reading the PDF: its objects "N 0 obj ... endobj", in file order

    private void readPdf(String path) {
        String pdf;
        try {
            pdf = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return;
        }
        Map<Long, String> objects = new LinkedHashMap<>();
        Matcher m = OBJECT.matcher(pdf);
        while (m.find())
            objects.put(Long.parseLong(m.group(1)), m.group(2));
        List<Long> pages = new ArrayList<>();
        long outlines = -1;
        for (Map.Entry<Long, String> o : objects.entrySet()) {
            if (o.getValue().matches("(?s).*/Type\\s*/Page(?![s\\w]).*"))
                pages.add(o.getKey());
            if (o.getValue().matches("(?s).*/Type\\s*/Outlines\\b.*"))
                outlines = o.getKey();
            Matcher p = Pattern.compile("/P\\s+(-?\\d+)").matcher(o.getValue());
            if (o.getValue().matches("(?s).*/Filter\\s*/Standard\\b.*") && p.find())
                permissions = Integer.parseInt(p.group(1));
        }
        float[] box = numbers(objects.get(pages.isEmpty() ? -1L : pages.get(0)), "MediaBox");
        if (box != null && box.length == 4) {
            pageWidth = box[2] - box[0];
            pageHeight = box[3] - box[1];
        }
        int[] onPage = new int[pages.size() + 1];
        for (Map.Entry<Long, String> o : objects.entrySet()) {
            String body = o.getValue();
            String title = string(body, "Title");
            if (title != null && ref(body, "Parent") >= 0) {
                EV.PDF_BOOKMARK_LIST_ITEM item = new EV.PDF_BOOKMARK_LIST_ITEM();
                item.item = o.getKey();
                item.szTitle = title;
                Matcher dest = Pattern.compile("/Dest\\s*\\[\\s*(\\d+)\\s+0\\s+R\\s*/XYZ\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(body);
                if (dest.find()) {
                    item.nPageNum = pages.indexOf(Long.parseLong(dest.group(1))) + 1;
                    item.left = Float.parseFloat(dest.group(2));
                    item.top = Float.parseFloat(dest.group(3));
                }
                long parent = ref(body, "Parent");
                outline.add(item);
                outlineParent.put(item.item, parent == outlines ? 0L : parent);
            }
            float[] rect = numbers(body, "Rect");
            String subtype = name(body, "Subtype");
            if (rect == null || rect.length != 4 || subtype == null)
                continue;
            int page = pages.indexOf(ref(body, "P")) + 1;
            if (subtype.equals("Widget")) {
                String kind = name(body, "FT");
                if (!"Tx".equals(kind) && !"Ch".equals(kind))
                    continue;
                Field f = new Field();
                f.id = o.getKey();
                f.choice = "Ch".equals(kind);
                f.page = page;
                f.rect = rect;
                f.value = string(body, "V");
                float[] flags = numbers(body, "Ff");
                f.multiLine = flags != null && flags.length > 0 && ((int) flags[0] & 4096) != 0;
                Matcher opt = Pattern.compile("/Opt\\s*\\[(.*?)\\]", Pattern.DOTALL).matcher(body);
                if (opt.find()) {
                    Matcher s = Pattern.compile("\\(([^)]*)\\)").matcher(opt.group(1));
                    while (s.find())
                        f.options.add(s.group(1));
                }
                fields.add(f);
            } else if (ANNOT_TYPES.contains(subtype)) {
                EV.PDF_ANNOT_ITEM a = new EV.PDF_ANNOT_ITEM();
                a.pAnnot = o.getKey();
                a.nType = "Text".equals(subtype) ? 26 : ANNOT_TYPES.indexOf(subtype) + 1;
                a.nPageNum = page;
                a.nIndex = onPage[page]++;
                a.left = rect[0];
                a.bottom = rect[1];
                a.right = rect[2];
                a.top = rect[3];
                a.szContents = string(body, "Contents");
                // a note's text
                a.pText = a.szContents;
                a.szAuthor = string(body, "T");
                annotations.add(a);
            }
        }
    }

    private static String string(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\(([^)]*)\\)").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : null;
    }

    private static String name(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*/(\\w+)").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : null;
    }

    private static long ref(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+0\\s+R").matcher(body == null ? "" : body);
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    /** The numbers of "/key [a b ...]" or "/key n". */
    private static float[] numbers(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*(?:\\[([^\\]]*)\\]|([-\\d.]+))").matcher(body == null ? "" : body);
        if (!m.find())
            return null;
        String[] parts = (m.group(1) != null ? m.group(1) : m.group(2)).trim().split("\\s+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = Float.parseFloat(parts[i]);
        return values;
    }
}
