/*
 * Holds integer identifiers for two XML resources, used as lookup keys.
 */
package com.calvotro.clover_app;

public final class R$xml {
   public static final int actions = 2132082688;
   public static final int network_security_config = 2132082692;

   private R$xml() {
   }
}
