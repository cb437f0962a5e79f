/*
 * Formats the text field of the captured, non-null external value after a fixed settings-key
 * label.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue

internal class ViewUpdateFixtureAutoOfflineNoteLambda(val it: ExternalValue) :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture 自动离线笔记 _note_sync_settings_note_auto_sync:${it.text}"
    }
}
