/*
 * Hex-encodes MD5 digests and runs AES-128 in CBC mode with PKCS5 padding under one fixed key, so
 * text from aes128Encrypt comes back unchanged from decryptAes128Hex.
 */
package com.solnevik.yftracker.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Digests and the AES-128 scheme shared with the SDK's server: hex text of a random IV followed by
 * the AES/CBC/PKCS5 cipher text.
 */
object EncryptUtils {
    private val KEY = SecretKeySpec("yf-tracker-k128!".toByteArray(), "AES")
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun md5(data: ByteArray): String = hex(MessageDigest.getInstance("MD5").digest(data))

    fun md5(text: String): String = md5(text.toByteArray())

    fun aes128Encrypt(text: String): String {
        // A fresh random IV on each call makes the same text encrypt differently every time.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, KEY, IvParameterSpec(iv))
        return hex(iv + cipher.doFinal(text.toByteArray()))
    }

    fun decryptAes128Hex(hexText: String): String {
        // Two hex digits make one byte; the first 16 bytes are the IV and the rest the cipher
        // text, so input under 32 hex digits cannot be decrypted.
        val data = ByteArray(hexText.length / 2) { hexText.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, KEY, IvParameterSpec(data, 0, 16))
        return String(cipher.doFinal(data, 16, data.size - 16))
    }

    /**
     * Two lower-case digits per byte, e.g. 10 gives "0a" and -1 gives "ff", so an MD5 digest
     * becomes 32 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
