/*
 * Wraps s; both h and l first convert the state with ig.C, then l resumes s directly.
 */
package com.calvotro.ibetter

open class bD<T>(
    @JvmField val s: ff<T>,
    context: pf
) : f<T>(context, true), Cf {

    final override fun D(): Boolean = true

    /**
     * Null whenever s does not implement Cf.
     */
    final override val callerFrame: Cf?
        get() = s as? Cf

    override fun h(state: Any?) {
        tQ.f(AnalyticsTracker.x(s), ig.C(state), null)
    }

    override fun l(state: Any?) {
        s.resumeWith(ig.C(state))
    }
}
