/*
 * Trigger type string constants, exposed to Java through the CSPresentationItemModelKt facade
 * class.
 */
@file:JvmName("CSPresentationItemModelKt")

package com.calvotro.clover_app.models.presentaion

const val TRIGGER_TYPE_APP_LAUNCH = "app_launch"

const val TRIGGER_TYPE_APP_FOREGROUND = "app_foreground"

const val TRIGGER_TYPE_TAB_HISTORY = "tab_history"
