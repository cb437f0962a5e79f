/*
 * Open subclass of BaseAction that adds no members of its own.
 */
package com.calvotro.ibetter

open class ActionBase() : BaseAction()
