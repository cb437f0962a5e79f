package com.calvotro.ibetter

/** Told the outcome of a Google Play purchase: the payment manager and the caller's callback. */
open class PaymentListener(
    @JvmField val manager: PaymentManager,
    @JvmField val callback: (Boolean) -> Unit
)
