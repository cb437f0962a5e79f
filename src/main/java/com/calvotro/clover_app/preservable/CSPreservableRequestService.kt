/*
 * Declares a lifecycle-aware service that adds no behavior of its own.
 */
package com.calvotro.clover_app.preservable

import androidx.lifecycle.LifecycleService

class CSPreservableRequestService : LifecycleService()
