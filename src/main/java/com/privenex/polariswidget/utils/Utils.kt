package com.privenex.polariswidget.utils

/** Number parsing for the editor's value texts, which may use a comma as the decimal separator. */
class Utils {
    companion object {
        @JvmStatic
        fun getDoubleValue(value: String): Double = value.trim().replace(',', '.').toDouble()

        /** The number typed; -1 when it is none. */
        fun getFloatValue(value: String): Float = try {
            getDoubleValue(value).toFloat()
        } catch (e: NumberFormatException) {
            -1f
        }
    }
}
