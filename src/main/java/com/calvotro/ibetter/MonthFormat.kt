package com.calvotro.ibetter

import android.content.Context

/**
 * Whether dates name the month in its short form: on screens narrower than 360dp the full month
 * name does not fit beside the day.
 */
fun Context.isShortMonthFormat(): Boolean = resources.configuration.screenWidthDp < 360
