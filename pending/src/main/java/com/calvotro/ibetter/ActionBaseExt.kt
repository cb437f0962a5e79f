/*
 * Open subclass of AppStateUtils that adds nothing, left open for extension.
 */
package com.calvotro.ibetter

open class ActionBaseExt : AppStateUtils()
