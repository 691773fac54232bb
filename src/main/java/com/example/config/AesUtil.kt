/*
 * Decrypts Base64 text encrypted with AES in ECB mode with PKCS5 padding, using a key built from a
 * string. decrypt decodes the text, builds the key through buildKey and padRight, and returns the
 * UTF-8 plaintext, or null after logging if any step throws.
 */
package com.example.config

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtil {
    private val LOG_TAG = AesUtil::class.java.simpleName + " --> "
    private val CHARSET_UTF8 = StandardCharsets.UTF_8

    // The key is right-padded with "0" up to 32 characters.
    fun buildKey(secretKey: String): SecretKeySpec {
        // copyOf(32) fixes the byte length at 32, cutting longer keys or multi-byte UTF-8 text.
        // Example: "abc" becomes "abc" plus 29 zeros, 32 bytes, an AES-256 key.
        val newKey = padRight(secretKey, 32, "0")
        return SecretKeySpec(newKey.toByteArray(CHARSET_UTF8).copyOf(32), "AES")
    }

    fun decodeBase64(data: String?): ByteArray {
        // Input that isn't valid Base64 throws here, and decrypt catches it.
        return Base64.decode(data, Base64.NO_WRAP)
    }

    /**
     * Returns null instead of throwing for bad Base64, a wrong key or damaged ciphertext.
     */
    fun decrypt(data: String?, secretKey: String): String? {
        try {
            val byteArray = decodeBase64(data)
            val c: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            c.init(Cipher.DECRYPT_MODE, buildKey(secretKey))
            return String(c.doFinal(byteArray), CHARSET_UTF8)
        } catch (e: Exception) {
            logError(e)
        }
        return null
    }

    private fun logError(e: Exception) {
        e.printStackTrace()
        Logger.d(LOG_TAG, LOG_TAG + e)
    }

    /**
     * Appends character (size - input.length) times; input already at or over size comes back
     * unchanged. Example: "abcd", 6, "0" gives "abcd00".
     */
    private fun padRight(input: String, size: Int, character: String): String {
        var newInput = input
        val pads = size - newInput.length
        if (pads > 0) {
            val _input = StringBuilder(newInput)
            for (i in 0 until pads) {
                _input.append(character)
            }
            newInput = _input.toString()
        }
        return newInput
    }
}
