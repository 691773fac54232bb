package com.example.config

import org.junit.Assert.assertEquals
import org.junit.Test

class CountFormatterTest {

    @Test
    fun countsBelowAThousandStayPlainThousandsUseKAndMillionsUseM() {
        assertEquals("999", CountFormatter.format(999))
        assertEquals("1.0k", CountFormatter.format(1_000))
        assertEquals("1.5k", CountFormatter.format(1_500))
        assertEquals("2.3m", CountFormatter.format(2_340_000))
        assertEquals("-5000", CountFormatter.format(-5_000))
    }
}
