/*
 * Formats the integer field of an optional external value; a null value prints as "null" instead
 * of throwing.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal class ViewUpdateFixtureAttachmentDownloadLambda(val it: ExternalValue?) : Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture _note_sync_settings_attachment_manual_download_force:${it?.integer}"
    }

}
