/*
 * Declares an abstract subclass of BaseFragment that adds no members of its own.
 */
package com.calvotro.ibetter

abstract class ActivityBase : BaseFragment()
