package com.calvotro.ibetter.ui.widget

import com.calvotro.ibetter.SingleWidgetProvider

/**
 * Provider of the one-habit widget; the size is read from this class's name by the configure screen and the renderer.
 */
class WidgetSingle : SingleWidgetProvider()
