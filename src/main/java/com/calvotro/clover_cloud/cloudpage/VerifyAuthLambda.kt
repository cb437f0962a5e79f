/*
 * Formats the page id, the message and the calling thread's name, which is read at invocation time
 * rather than at construction.
 */
package com.calvotro.clover_cloud.cloudpage

internal class VerifyAuthLambda(val pageId: String, val message: String) :
    Function0<String> {
    override fun invoke(): String {
        return "verifyAuth pageId${pageId} message：${message} thread:${Thread.currentThread().name}"
    }
}
