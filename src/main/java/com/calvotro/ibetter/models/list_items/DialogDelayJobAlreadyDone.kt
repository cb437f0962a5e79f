/*
 * Builds the debug message logged when the job has already finished and the dialog is skipped.
 */
package com.calvotro.ibetter.models.list_items

private val DialogAlreadyDone: () -> String = { "bg | job already done, do not show dialog" }
