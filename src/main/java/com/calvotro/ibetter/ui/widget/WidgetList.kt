package com.calvotro.ibetter.ui.widget

import com.calvotro.ibetter.WidgetProvider

/**
 * Provider of the list widget (4x2 and larger); the size is read from this class's name by the configure screen and the renderer.
 */
class WidgetList : WidgetProvider()
