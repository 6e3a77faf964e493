/*
 * Builds a list of nSize new, empty annotation items that callers fill in place by position.
 */
package com.branovex.enterprise.function.annotation

import com.privenex.office.evengine.EV

class PdfAnnotationItemList(nSize: Int, fragment: PdfAnnotationDialogFragment) : ArrayList<EV.PDF_ANNOT_ITEM>(nSize) {
    init {
        for (k in 0 until nSize)
            add(EV.PDF_ANNOT_ITEM())
    }
}
