/*
 * Provides text helpers for validation, word filtering and display formatting. isClean and
 * setBadWordList share the mutable BAD_WORD_REGEX. A non-empty list passed to setBadWordList
 * replaces the built-in word set for every later isClean call.
 */
package com.example.config

import java.util.regex.Pattern

object TextHelper {
    private const val EMAIL_PATTERN_STRICT = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    private const val EMAIL_PATTERN = "[\\S]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    private var BAD_WORD_REGEX =
        "\\b(nude|nudity|hot|sexy|sex|sexuality|sexual|genitals|penis|vaginal|anus|kill|murder|violence|dick|pussy|fuck|pussi|boobs|cock|cum|nude|whatsapp)\\b"
    /**
     * Returns the index of the first ASCII digit, e.g. 2 for "ab3c", or -1 when there is no digit
     * or the input is null.
     */
    fun indexOfDigit(value: String?): Int {
        if (value == null) return -1
        val pattern = Pattern.compile("[0-9]")
        val match = pattern.matcher(value)
        return if (match.find()) {
            match.start()
        } else -1
    }

    fun isValidEmail(email: String): Boolean {
        return Pattern.matches(EMAIL_PATTERN, email)
    }
    /**
     * Returns false when any listed word appears as a whole word. Matching is case-sensitive, so
     * "kill" is caught but "Kill" is not.
     */
    fun isClean(str: String): Boolean {
        val pattern = Pattern.compile(BAD_WORD_REGEX)
        return !pattern.matcher(str).find()
    }

    // Formats a duration in milliseconds as m:ss.
    fun formatDuration(duration: Int, max: Int): String {
        val result: String
        if (duration <= 0) {
            return "0:00"
        } else {
            // Integer division drops the sub-second part. 125000 ms gives 2 min and 5 s, shown as
            // "2:05". Minutes never wrap into hours, so 3725000 gives "62:05".
            val min = duration / 1000 / 60
            val sec = duration / 1000 % 60
            result = if (sec >= 10) "$min:$sec" else "$min:0$sec"
        }
        return result
    }

    // Keeps the first letter of each listed word and replaces the rest with '*'.
    fun maskWords(input: String, array: List<String>?): String {
        if (array.isNullOrEmpty() || input.isEmpty()) {
            return input
        }
        // Words go into the pattern unescaped and matching ignores case. For example, ["world"]
        // turns "Hello World" into "Hello W****".
        val regex = Regex(
            array.joinToString(separator = "|") { "\\b$it\\b" },
            RegexOption.IGNORE_CASE
        )
        return regex.replace(input) { matchResult ->
            val match = matchResult.value
            (match.substring(0, 1) + "*".repeat(match.length - 1))
        }
    }

    fun setBadWordList(list: ArrayList<String>) {
        if (list.isEmpty()) {
            return
        }
        val regextStr = StringBuilder()
        regextStr.append("\\b(")
        val i = list.iterator()
        while (i.hasNext()) {
            val keyword = i.next() + "|"
            regextStr.append(keyword)
        }
        // Drops the trailing '|', so ["foo","bar"] becomes \b(foo|bar)\b.
        regextStr.delete(regextStr.length - 1, regextStr.length)
        regextStr.append(")\\b")
        BAD_WORD_REGEX = regextStr.toString()
    }

    /**
     * Only an exact ".0" or ".00" ending is cut: "12.00" gives "12", while "12.50" stays as it is.
     */
    fun trimTrailingZeros(s: String): String {
        if (s.isBlank()) return "0"
        return if (s.endsWith(".0") || s.endsWith(".00")) {
            s.split(".")[0]
        } else {
            s
        }
    }

}
