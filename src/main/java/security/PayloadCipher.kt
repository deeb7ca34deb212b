/*
 * Holds decoding settings shared by the whole process; they are set before a fetch and read during
 * it. decrypt turns Base64 ciphertext back into plaintext bytes, using a key cut down to its first
 * 16 characters.
 */
package security

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * How the update payload is encoded. The app sets [mode] (0 plain, 1 Base64 of AES, 3 Base64 of
 * text that [decrypt] turns back) and the AES [key], of which the first 16 characters are used.
 */
object PayloadCipher {
    /**
     * There is a single copy per process, which is why the tests reset it after each run.
     */
    @JvmStatic
    var mode: Int = 0

    @JvmStatic
    var key: String = ""

    /**
     * Throws IllegalArgumentException for text that isn't valid Base64, and NullPointerException
     * for null text.
     */
    fun decode(text: String?): ByteArray = Base64.getDecoder().decode(text)

    /** AES-decrypts the Base64 [text] with [key], or with [PayloadCipher.key] when it is null. */
    fun decrypt(text: String, key: String?): ByteArray {
        // substring throws StringIndexOutOfBoundsException for a key shorter than 16 characters.
        // Sixteen ASCII characters give the 16 bytes of an AES-128 key.
        val keyBytes = (key ?: this.key).substring(0, 16).toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        // A wrong key usually fails the padding check here. If it gets through, the bytes are
        // garbage that the caller's parsing rejects.
        return cipher.doFinal(decode(text))
    }
}
