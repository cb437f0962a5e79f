package com.calvotro.ibetter

import java.io.IOException

// 基于字节数据的请求消息体
internal class SourceRequestBody(
    val mediaType: ContentType,
    val source: Base64Coder,
) : RequestPayload() {
    override fun contentType() = mediaType

    /**
     * Length comes from the source itself, so the declared length matches the bytes written.
     */
    override fun contentLength() = source.size()

    @Throws(IOException::class)
    override fun writeTo(s: DataSink) {
        s.write(source)
    }
}
