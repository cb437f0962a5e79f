/*
 * Declares a top-level string constant, compiled into a class named
 * CSPresentationConditionsModelKt.
 */
@file:JvmName("CSPresentationConditionsModelKt")

package com.calvotro.clover_app.models.presentaion

const val LOCAL_VARIABLE_PREFIX = "_"
