/*
 * Two int constants that name XML resources; the class cannot be instantiated.
 */
package com.calvotro.clover_cloud;

public final class R$xml {
    public static final int actions = 2132082688;
    public static final int network_security_config = 2132082692;

    private R$xml() {
    }
}
