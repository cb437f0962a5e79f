/*
 * Handles the result of uploading one queued batch. On success it deletes the batch, then either
 * sends the next batch at once or schedules a later upload. Any other outcome marks the batch
 * failed and schedules a retry. In both cases the service's uploading flag is cleared and
 * finishUpload is called, even if a step throws.
 */
package com.calvotro.ibetter

import java.io.IOException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

// 上传完成事件监听器
class UploadCompletionListener : UploadResultListener {
    @JvmField
    val appId: Any
    @JvmField
    val batch: Any
    @JvmField
    val owner: Any

    constructor(service: MeasurementService2, appId: String, batch: QueuedBatch) {
        this.appId = appId
        this.batch = batch
        this.owner = service
    }

    constructor(appId: Method, batch: Method, owner: Method) {
        this.appId = appId
        this.batch = batch
        this.owner = owner
    }

    override fun onFetchFinished(
        url: String,
        status: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        val owner = owner as MeasurementService2
        MessageBuilder.requireNonNull(owner)
        val body = body ?: ByteArray(0)
        val batch = batch as QueuedBatch
        val appId = appId as String
        try {
            // Only 200 and 204 with no IOException count as success, so a 201, for example, takes
            // the failure branch.
            if ((status == 200 || status == 204) && error == null) {
                owner.storage.run {
                    MeasurementService2.checkInitialized(this)
                    deleteBatch(batch.id)
                }
                with(owner) {
                    logger().verbose.let {
                        it.log(
                            appId, status,
                            "Successfully uploaded batch from upload queue. appId, status"
                        )
                    }
                    // The next batch is sent at once only when the flag is on, the network is
                    // connected and storage still holds batches for this appId. Otherwise the next
                    // upload is scheduled.
                    if (config().isEnabled(null, FlagRegistry.CONTINUE_UPLOAD_QUEUE)) {
                        if (network.run {
                                MeasurementService2.checkInitialized(this); isConnected()
                            } && storage.run {
                                MeasurementService2.checkInitialized(this); hasPendingBatches(appId)
                            }
                        ) {
                            uploadNext(appId)
                        } else scheduleNextUpload()
                    } else scheduleNextUpload()
                }
            } else {
                owner.logger().warn.let {
                    // The snippet is at most the first 32 characters of the body decoded as UTF-8:
                    // a 100-character body gives 32 and a null body gives an empty string. It is
                    // logged only when error is null.
                    val message =
                        String(body, StandardCharsets.UTF_8)
                            .substring(
                                0,
                                32.coerceAtMost(String(body, StandardCharsets.UTF_8).length)
                            )
                    it.log(
                        "Network upload failed. Will retry later. appId, status, error",
                        appId, status, error ?: message
                    )
                }
                owner.storage.run {
                    MeasurementService2.checkInitialized(this)
                    markBatchFailed(batch.id)
                }
                owner.scheduleNextUpload()
            }
        } finally {
            // This runs after uploadNext or scheduleNextUpload has returned, so uploading is still
            // true during those calls.
            owner.uploading = false
            owner.finishUpload()
        }
    }
}
