/*
 * Builds the string "SAPISIDHASH <seconds>_<sha1>", where the SHA-1 covers "<seconds> <sapisid>
 * <origin>". Seconds are taken from the first ten characters of the time string passed in.
 */
package org.schabi.newpipe.fragments.login

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter

object Sapihash {
    fun getHash(sapisId: String, origin: String, unixtime: String): String {
        // Throws if unixtime has fewer than ten characters.
        val time = unixtime.substring(0, 10)
        val str = time + " " + sapisId + " " + origin
        val hashString = unixtime.substring(0, 10) + "_" + sha1Hex(str)
        return "SAPISIDHASH $hashString"
    }

    private fun sha1Hex(input: String): String {
        try {
            val md = MessageDigest.getInstance("SHA-1")
            md.reset()
            val buffer = input.toByteArray(StandardCharsets.UTF_8)
            md.update(buffer)
            val digest = md.digest()
            return toHex(digest)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
    private fun toHex(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            // A negative Byte is formatted as its unsigned value, so each byte yields exactly two
            // lowercase hex digits, and a 20-byte SHA-1 digest yields 40.
            formatter.format("%02x", b)
        }
        val result = formatter.toString()
        formatter.close()
        return result
    }
}
