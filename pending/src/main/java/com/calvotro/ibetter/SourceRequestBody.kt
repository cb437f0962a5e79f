package com.calvotro.ibetter

import java.io.IOException
import okhttp3.MediaType
import okio.BufferedSink
import okio.ByteString

// 基于字节数据的请求消息体
internal class SourceRequestBody(
    val mediaType: MediaType,
    val source: ByteString,
) : RequestPayload() {
    override fun contentType() = mediaType

    /**
     * Length comes from the source itself, so the declared length matches the bytes written.
     */
    override fun contentLength() = source.size.toLong()

    @Throws(IOException::class)
    override fun writeTo(s: BufferedSink) {
        s.write(source)
    }
}
