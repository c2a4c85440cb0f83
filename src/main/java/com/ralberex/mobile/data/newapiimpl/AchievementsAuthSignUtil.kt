/*
 * Builds the achievements access token by deriving a 256-bit AES key from the passphrase and salt
 * with PBKDF2, then encrypting the token value in CBC mode under a fresh random IV. Before that it
 * tries, through reflection, to clear the JCE restriction flag, and it carries on with encryption
 * even if that step fails.
 */
package com.ralberex.mobile.data.newapiimpl

import android.util.Base64
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class AchievementsAuthSignUtil {
    companion object {

        fun encrypt(salt: String, passphrase: String, tokenValue: String): String {
            //These next few steps lift the JCE restriction so the larger 256-bit key is accepted.
            try {

                val jceSecurityClass: Class<*>? = Class.forName("javax.crypto.JceSecurity")
                val isRestrictedField: Field? = jceSecurityClass?.getDeclaredField("isRestricted")
                isRestrictedField!!.isAccessible = true

                //Clear the "final" modifier so the field can be written.
                val modifiers: Field = Field::class.java.getDeclaredField("modifiers")
                modifiers.isAccessible = true

                // Clears only the FINAL bit of the field's modifiers, so the static write on the
                // next line is allowed.
                modifiers.setInt(isRestrictedField, isRestrictedField.modifiers and Modifier.FINAL.inv())

                isRestrictedField.set(null, false)
            } catch (e: Exception) {
                println("Error while setting JceSecurity: " + e)
            }

            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val iv = ByteArray(cipher.blockSize)
                SecureRandom.getInstance("SHA1PRNG").nextBytes(iv)

                val secretFactory: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                // 4096 PBKDF2 iterations produce 256 bits, which gives a 32-byte key; the salt is
                // the UTF-8 bytes of the salt string.
                val spec = PBEKeySpec(passphrase.toCharArray(), salt.toByteArray(Charset.forName("UTF-8")), 4096, 256)
                val key = secretFactory.generateSecret(spec)
                val finalKey = SecretKeySpec(key.encoded, "SHA256")

                val ivSpec: IvParameterSpec = IvParameterSpec(iv)
                cipher.init(Cipher.ENCRYPT_MODE, finalKey, ivSpec)
                val encryptedText = cipher.doFinal(tokenValue.toByteArray(Charset.forName("UTF-8")))

                // The AES block is 16 bytes, so the IV always encodes to 24 characters ending in
                // "==". A receiver can split the token at character 24 to separate the IV from the
                // ciphertext.
                return Base64.encodeToString(iv, Base64.NO_WRAP) + Base64.encodeToString(encryptedText, Base64.NO_WRAP)
            } catch (e: Exception) {
                println("Error while encrypting: " + e)
                // Any failure yields an empty string, and the interceptor still sends that as the
                // header value.
                return ""
            }
        }

        fun ByteArray.toBase64(): String = String(Base64.encode(this, Base64.NO_WRAP), charset("UTF-8"))

        fun ByteArray.fromBase64() = String(Base64.decode(this, Base64.NO_WRAP), charset("UTF-8"))
    }
}
