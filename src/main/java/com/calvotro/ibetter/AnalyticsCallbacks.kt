package com.calvotro.ibetter

/** Told the event ids and session ids of a batch that the tracking server took. */
typealias SuccessCallback = (List<String>, List<String>) -> Unit

/** Told the ids of a batch that was not taken; the flag is true when the server refused the batch for good. */
typealias RetryCallback = (List<String>, List<String>, Boolean) -> Unit
