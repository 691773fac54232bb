package com.example.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextHelperTest {

    @Test
    fun durationIsMinutesAndZeroPaddedSecondsWithoutHours() {
        assertEquals("0:00", TextHelper.formatDuration(0, 0))
        assertEquals("0:00", TextHelper.formatDuration(-10, 0))
        assertEquals("0:59", TextHelper.formatDuration(59_999, 0))
        assertEquals("2:05", TextHelper.formatDuration(125_000, 0))
        assertEquals("2:10", TextHelper.formatDuration(130_000, 0))
        assertEquals("61:40", TextHelper.formatDuration(3_700_000, 0))
    }

    @Test
    fun badWordsMatchWholeWordsOnlyAndAnEmptyListKeepsTheOldOnes() {
        assertTrue(TextHelper.isClean("a nice hotel"))
        assertFalse(TextHelper.isClean("so hot today"))
        TextHelper.setBadWordList(arrayListOf("spam", "scam"))
        TextHelper.setBadWordList(arrayListOf())
        assertFalse(TextHelper.isClean("no scam here"))
        assertTrue(TextHelper.isClean("so hot today"))
        assertTrue(TextHelper.isClean("scampi"))
    }

    @Test
    fun maskedWordsKeepTheirFirstLetterWhateverTheCase() {
        assertEquals("Say H**** to the W****", TextHelper.maskWords("Say Hello to the World", listOf("hello", "world")))
        assertEquals("worldwide", TextHelper.maskWords("worldwide", listOf("world")))
        assertEquals("keep", TextHelper.maskWords("keep", emptyList()))
    }

    @Test
    fun emailNeedsADomainWithADotAndTrailingZeroDecimalsAreCut() {
        assertTrue(TextHelper.isValidEmail("john.doe+1@mail-box.example.com"))
        assertFalse(TextHelper.isValidEmail("john@localhost"))
        assertFalse(TextHelper.isValidEmail("jo hn@mail.com"))
        assertEquals("12", TextHelper.trimTrailingZeros("12.00"))
        assertEquals("12", TextHelper.trimTrailingZeros("12.0"))
        assertEquals("12.50", TextHelper.trimTrailingZeros("12.50"))
        assertEquals("0", TextHelper.trimTrailingZeros(" "))
        assertEquals(2, TextHelper.indexOfDigit("ab3c4"))
        assertEquals(-1, TextHelper.indexOfDigit("abc"))
    }
}
