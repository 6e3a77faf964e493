package com.privenex.polariswidget.utils

/** Number parsing for the ribbon's value texts, which may use a comma as the decimal separator. */
class Utils {
    companion object {
        @JvmStatic
        fun getDoubleValue(value: String): Double = value.trim().replace(',', '.').toDouble()

        fun getFloatValue(value: String): Float = getDoubleValue(value).toFloat()
    }
}
