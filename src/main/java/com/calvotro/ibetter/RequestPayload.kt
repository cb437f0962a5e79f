/*
 * Abstract request body, with a factory that builds byte-array payloads either from a checked
 * slice of bytes or from a string encoded in the media type's charset.
 */
package com.calvotro.ibetter

import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink

abstract class RequestPayload {
  abstract fun contentType(): MediaType?

  @Throws(IOException::class)
  open fun contentLength(): Long = -1L

  @Throws(IOException::class)
  abstract fun writeTo(sink: BufferedSink)

  object Factory {

    @JvmStatic
    fun create(
      offset: Int,
      byteCount: Int,
      contentType: MediaType?,
      content: ByteArray
    ): ByteArrayRequestBody {
      // Throws when offset or byteCount is negative or when the range runs past content.size.
      checkOffsetAndCount(content.size.toLong(), offset.toLong(), byteCount.toLong())
      return ByteArrayRequestBody(byteCount, offset, contentType, content)
    }

    @JvmStatic
    fun createFromString(content: String, contentType: MediaType? = null): ByteArrayRequestBody {
      var charset = Charsets.UTF_8
      var type = contentType
      if (type != null) {
        val resolvedCharset = type.charset(null)
        // A type without a charset gains one and UTF-8 is used, so text/plain becomes text/plain;
        // charset=utf-8. A null type stays null.
        if (resolvedCharset == null) {
          type = "$type; charset=utf-8".toMediaTypeOrNull()
        }
        else {
          charset = resolvedCharset
        }
      }
      val bytes = content.toByteArray(charset)
      return create(0, bytes.size, type, bytes)
    }
  }
}
