/*
 * Read-only pair bundling a PaymentManager with a Session.
 */
package com.calvotro.ibetter

class SessionPair(
  val first: PaymentManager,
  val second: Session
)
