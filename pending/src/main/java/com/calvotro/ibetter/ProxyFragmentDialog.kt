package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Adds nothing to BaseProxyDialog; it only fixes the fragment manager type and tag.
 */
class ProxyFragmentDialog(fm: n, tag: String) : BaseProxyDialog(fm, tag)
