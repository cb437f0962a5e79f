/*
 * Base for fragments shown as prompts; each subclass supplies close.
 */
package com.calvotro.ibetter

import androidx.fragment.app.Fragment

/** A fragment shown as a prompt; close takes it down once its button has been handled. */
abstract class PromptFragment : Fragment() {
    abstract fun close()
}
