package com.calvotro.ibetter

import android.view.View

/**
 * The schedule page's calendar, kept by the adapter so the screen can redraw it after a
 * configuration change; kind tells which page built it.
 */
class ViewTask(@JvmField val kind: Int, @JvmField val calendarView: View)
