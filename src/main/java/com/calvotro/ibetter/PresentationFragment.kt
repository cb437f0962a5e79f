/*
 * Base for fragments shown as presentations; each subclass supplies afterAppStart.
 */
package com.calvotro.ibetter

import androidx.fragment.app.Fragment

/** A fragment shown as a presentation; afterAppStart runs once the app start has been reported. */
abstract class PresentationFragment : Fragment() {
    abstract fun afterAppStart()
}
