/*
 * Lets the app give the presentation manager three nullable built-in controllers and a sink that
 * stores a result string for each presentation id.
 */
package com.calvotro.ibetter

/**
 * What the app gives the presentation manager: its built-in controllers (the third only on API
 * 33 and up) and where the result of a shown presentation is kept.
 */
interface PresentationConfig {
    fun getBuiltinController(): PresentationController?

    fun getSecondaryBuiltinController(): PresentationController?

    fun getTiramisuController(): PresentationController?

    fun saveResult(presentationId: String, result: String)
}
