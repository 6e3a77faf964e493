package unnamed

import com.privenex.office.evengine.EV

/** What the PDF annotation list (PdfAnnotationListAdapter) tells its dialog. */
interface PdfAnnotationCountListener {
    /** The annotation at index was tapped. */
    fun onSelected(item: EV.PDF_ANNOT_ITEM, index: Int)

    /** An annotation was deleted; count are left. */
    fun onDeleteAfter(count: Int)
}
