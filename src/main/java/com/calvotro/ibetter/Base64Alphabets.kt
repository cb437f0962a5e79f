/*
 * Standard and URL-safe Base64 alphabets as byte arrays. They differ only in the last two symbols:
 * plus and slash versus minus and underscore.
 */
package com.calvotro.ibetter

object Base64Alphabets {
    val standardAlphabetBytes : ByteArray
    val webSafeAlphabetBytes : ByteArray

    init {
        standardAlphabetBytes = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeToByteArray()
        webSafeAlphabetBytes = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeToByteArray()
    }
}
