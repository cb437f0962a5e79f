package com.calvotro.clover_cloud.cloudpage

/**
 * A fixed set of script-handler keys covering attachments, receipts, sync and passport settings.
 */
enum class ScriptHandlerKeyType {
    KEY_ATTACHMENT_RESPONSE_ERROR,

    KEY_RECEIPTS_DID_MARK_PAID,

    KEY_SYNC_STATUS,

    KEY_IMSM_PASSPORT_INFO,
    KEY_IMSM_SET_PASSPORT,
    KEY_IMSM_PASSPORT_MAP_OPTIONS,
    KEY_IMSM_SET_PASSPORT_MAP_OPTION,
}
