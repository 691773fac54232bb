package com.example.config

import java.security.MessageDigest

/** Hex digests of text: md5 for ids and names, hash (SHA-256) for request checksums. */
object HashUtil {
    private fun digest(algorithm: String, text: String?): String =
        MessageDigest.getInstance(algorithm).digest((text ?: "").toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic fun md5(text: String?): String = digest("MD5", text)
    @JvmStatic fun hash(text: String?): String = digest("SHA-256", text)
}
