/*
 * Declares a single operation that maps one Payload to another.
 */
package com.calvotro.ibetter;

public interface Transformer {
  Payload transform(Payload proofBytes);
}
