/*
 * Reports the name of the thread that invokes it, read at call time.
 */
package com.calvotro.clover_cloud.cloudpage

internal object ViewUpdateFixtureStartLambda : Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture start ${Thread.currentThread().name}"
    }
}
