package com.example.config

import java.text.DecimalFormat

/**
 * Shared DecimalFormat; the decimal separator follows the default locale.
 */
object CountFormatter {
    private val formatter = DecimalFormat("0.0")

    /**
     * Format a count as a short string.
     * Values of at least 1 million are expressed in millions (m), values of at least 1000 are expressed in thousands (k), and values below 1000 are expressed as plain numbers.
     * @param number The value to be formatted
     * @return formatted string
     */
    fun format(number: Int): String {
        // Example: 1_500 gives "1.5k", 2_340_000 gives "2.3m". Negatives fall to the plain case.
        return when {
            number >= 1_000_000 -> "${formatter.format(number / 1_000_000.0)}m"
            number >= 1_000 -> "${formatter.format(number / 1_000.0)}k"
            else -> number.toString()
        }
    }
}
