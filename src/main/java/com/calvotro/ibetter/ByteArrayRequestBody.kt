/*
 * Request payload that writes byteCount bytes of content starting at offset; for example, offset 2
 * and count 3 send bytes 2–4. Factory.create checks these bounds.
 */
package com.calvotro.ibetter

import okhttp3.MediaType
import okio.BufferedSink

class ByteArrayRequestBody(
  private val byteCount: Int,
  private val offset: Int,
  private val mediaType: MediaType?,
  private val content: ByteArray
) : RequestPayload() {
  override fun contentLength(): Long = byteCount.toLong()

  override fun contentType(): MediaType? = mediaType

  override fun writeTo(sink: BufferedSink) {
    sink.write(content, offset, byteCount)
  }
}
