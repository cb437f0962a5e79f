/*
 * Binds BaseProxyDialog to a FragmentManager and a tag without adding any behavior.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class ProxyFragmentDialog(fm: FragmentManager, tag: String) : BaseProxyDialog(fm, tag)
