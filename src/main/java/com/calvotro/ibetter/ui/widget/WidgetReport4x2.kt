package com.calvotro.ibetter.ui.widget

import com.calvotro.ibetter.ReportWidgetProvider

/**
 * Provider of the 4x2 week report widget; the size is read from this class's name by the configure screen and the renderer.
 */
class WidgetReport4x2 : ReportWidgetProvider()
