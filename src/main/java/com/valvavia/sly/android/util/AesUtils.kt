/*
 * Encrypts UTF-8 text with AES from the "BC" provider and returns Base64 text; decrypt reverses
 * both steps with the same key. Any failure prints its stack trace and returns null, such as a
 * missing provider, a bad key length, bad Base64 or bad padding.
 */
package com.valvavia.sly.android.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtils {

    fun encrypt(content: String, password: String): String? {
        try {
            // The password's UTF-8 bytes are used directly as the key, so they must be 16, 24 or
            // 32 bytes long, or init throws and the method returns null.
            val secretKeySpec = SecretKeySpec(password.toByteArray(), "AES");
            val cipher: Cipher =
                Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            val byteContent: ByteArray = content.toByteArray(charset("utf-8"));
            val result: ByteArray = cipher.doFinal(byteContent);
            return Base64.encodeToString(result, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return null
    }

    fun decrypt(encryptContent: String, password: String): String? {
        try {
            val secretKeySpec = SecretKeySpec(password.toByteArray(Charsets.UTF_8), "AES")
            val cipher: Cipher =
                Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val result: ByteArray = cipher.doFinal(
                Base64.decode(
                    encryptContent.toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )
            )
            return String(result, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
