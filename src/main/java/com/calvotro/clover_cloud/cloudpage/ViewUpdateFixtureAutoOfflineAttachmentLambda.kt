/*
 * Formats the text field of the captured, non-null external value after a fixed settings-key label
 * on invocation.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal class ViewUpdateFixtureAutoOfflineAttachmentLambda(val it: ExternalValue) :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture 自动离线附件 _note_sync_settings_attachment_auto_sync:${it.text}"
    }
}
