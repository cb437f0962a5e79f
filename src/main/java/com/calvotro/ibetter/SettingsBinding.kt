package com.calvotro.ibetter

import com.calvotro.clover_app.views.CSMaxWidthLinearLayout
import com.calvotro.clover_cloud.ui.view.CSProHintView
import com.calvotro.ibetter.ui.views.DrawableCenterButton

/**
 * The views of fragment_settings that SettingsFragment uses.
 */
class SettingsBinding(
    @JvmField val buyProButton: DrawableCenterButton,
    @JvmField val restoreButton: DrawableCenterButton,
    @JvmField val showGuideButton: DrawableCenterButton,
    @JvmField val proHint: CSProHintView,
    @JvmField val content: CSMaxWidthLinearLayout
)
