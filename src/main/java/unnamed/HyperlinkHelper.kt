package unnamed

import android.util.Patterns
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EVInfoFactory
import com.privenex.office.evengine.EngineBase

/**
 * Writes the hyperlink dialogs' links into the document: a link to a URL, to a Word bookmark, to
 * another slide or to a sheet's cell, set on the selected text or object, or removed from it.
 */
class HyperlinkHelper {
    private val engine: EngineBase get() = EngineBase.getInstance()

    /** A URL with a scheme ("mailto:a@b.c"), or a web address ("example.com/a"); no spaces. */
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank() || url.any { it.isWhitespace() }) return false
        return SCHEME.matches(url) || Patterns.WEB_URL.matcher(url).matches()
    }

    /** An object whose link is set on the object itself (a picture, a shape), not on its text. */
    fun isImageObject(objectType: Int): Boolean = objectType !in TEXT_OBJECTS

    fun insertHyperlink(docType: Int, url: String, text: String, isNotImage: Boolean) {
        apply(docType, link(url, if (isNotImage) text else null))
    }

    fun setBookmarkHyperlink(text: String?, bookmark: String?) {
        apply(0, link("#$bookmark", text))
    }

    fun insertBookmark(text: String?, linkType: Int, page: Int) {
        apply(0, link(null, text).also {
            it.nLinkType = linkType
            it.nPage = page
        })
    }

    /** A cell's link to a cell of a sheet of the workbook: "#'Sheet'!A1". */
    fun applySheetBookmark(text: String?, cellAddress: String?, sheetIndex: Int) {
        apply(SHEET, link("#'${engine.getSheetNameList()[sheetIndex].replace("'", "''")}'!$cellAddress", text))
    }

    fun deleteHyperlink(docType: Int) {
        if (docType == SHEET) engine.ISheetRemoveHyperlink(0)
        else engine.setHyperLinkInfo(EVInfoFactory.getHyperLinkEditor().also { it.clear() })
    }

    private fun link(url: String?, text: String?): EV.HYPER_LINK_EDITOR =
        EVInfoFactory.getHyperLinkEditor().also {
            it.clear()
            it.bUse = true
            it.szHyperLink = url
            it.szHyperText = text
        }

    private fun apply(docType: Int, link: EV.HYPER_LINK_EDITOR) {
        if (docType == SHEET) engine.ISetSheetHyperLinkInfo(link) else engine.setHyperLinkInfo(link)
    }

    private companion object {
        const val SHEET = 2
        /** The caret in the text, in a sheet's cell or a table's (1), in a cell, in a text box, in a table. */
        val TEXT_OBJECTS = setOf(0, 1, 2, 3, 211)
        val SCHEME = Regex("[a-zA-Z][a-zA-Z0-9+.-]*:\\S+")
    }
}
