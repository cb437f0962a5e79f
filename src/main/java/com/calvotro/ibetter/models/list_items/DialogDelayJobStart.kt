/*
 * Builds the debug message logged when the dialog delay job starts.
 */
package com.calvotro.ibetter.models.list_items

private val doDelayedTest: () -> String = { "bg | dialogDelayJob start" }
