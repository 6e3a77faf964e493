package com.privenex.polariswidget.utils

import java.text.NumberFormat
import java.text.ParseException

/** Number helpers of the editor's widgets. */
class Utils {
    companion object {
        /** The number typed in the user's locale ("1,5" in German is 1.5); -1 when it is none. */
        fun getFloatValue(value: String): Float = try {
            NumberFormat.getInstance().parse(value.trim())?.toFloat() ?: -1f
        } catch (e: ParseException) {
            -1f
        }
    }
}
