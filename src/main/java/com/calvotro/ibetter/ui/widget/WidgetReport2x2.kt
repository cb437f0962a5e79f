package com.calvotro.ibetter.ui.widget

import com.calvotro.ibetter.ReportWidgetProvider

/**
 * Provider of the 2x2 week report widget; the size is read from this class's name by the configure screen and the renderer.
 */
class WidgetReport2x2 : ReportWidgetProvider()
