/*
 * Loads the country dialling-code JSON from the app's assets as one string.
 */
package com.example.config

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object CountryCodeReader {
    fun readCountryCodes(context: Context): String {
        val jsonBuilder = StringBuffer()
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open("country_dail_code.json")
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            // Lines are joined without separators, and reading stops at end of file or at the
            // first empty line, so any text after a blank line is dropped.
            var line: String? = bufferedReader.readLine()
            while (line != null && line.isNotEmpty()) {
                jsonBuilder.append(line)
                line = bufferedReader.readLine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
                inputStreamReader?.close()
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return jsonBuilder.toString()
    }
}
