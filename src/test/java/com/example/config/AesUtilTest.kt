package com.example.config

import android.app.Application
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class AesUtilTest {

    @Test
    fun shortKeyIsPaddedWithZerosToThirtyTwoAndBadInputGivesNull() {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("secret".padEnd(32, '0').toByteArray(), "AES"))
        val data = Base64.encodeToString(cipher.doFinal("coins=120".toByteArray()), Base64.NO_WRAP)

        assertEquals(32, AesUtil.buildKey("secret").encoded.size)
        assertEquals("coins=120", AesUtil.decrypt(data, "secret"))
        assertNull(AesUtil.decrypt(data, "other"))
        assertNull(AesUtil.decrypt("not base64 !", "secret"))
    }
}
