/*
 * OkHttp request body over an immutable ByteString. Its length is the byte count, known before
 * writing, and writeTo writes every byte without consuming any, so it can be written again.
 */
package com.calvotro.ibetter

import java.io.IOException
import okhttp3.MediaType as ContentType
import okhttp3.RequestBody as RequestPayload
import okio.BufferedSink as DataSink
import okio.ByteString as Base64Coder

// 基于字节数据的请求消息体
internal class SourceRequestBody(
    val mediaType: ContentType,
    val source: Base64Coder,
) : RequestPayload() {
    override fun contentType() = mediaType

    override fun contentLength() = source.size.toLong()

    @Throws(IOException::class)
    override fun writeTo(s: DataSink) {
        s.write(source)
    }
}
