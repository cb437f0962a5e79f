package com.calvotro.ibetter

/**
 * Held by WindowHolder for the upgrade popup; nothing in the app calls it yet.
 */
interface UpgradeCallback
