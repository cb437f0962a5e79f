/*
 * Holds badge layout values for the badge button view it creates. The setters are private, so only
 * this class assigns them. badge_radius and badge_right_gap are in dp and default to zero, and
 * badge_edge is a fixed four-element array.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSEffectConfig

class CLCloudButtonBadgeActionItemConfig: CSBaseActionItemConfig() {

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudButtonBadgeActionItem(context)
    }

    var effect: CSEffectConfig? = null
        private set
    var badge_layout: Int? = null
        private set
    var h_alignment_no_badge: Int? = null
        private set
    var badge_radius: Double = 0.0
        private set
    val badge_edge: FloatArray = FloatArray(4)
    // dp
    var badge_right_gap: Int = 0
        private set
}
