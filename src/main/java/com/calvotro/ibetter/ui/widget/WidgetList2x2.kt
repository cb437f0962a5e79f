package com.calvotro.ibetter.ui.widget

import com.calvotro.ibetter.WidgetProvider

/**
 * Provider of the 2x2 list widget; the size is read from this class's name by the configure screen and the renderer.
 */
class WidgetList2x2 : WidgetProvider()
