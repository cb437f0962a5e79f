/*
 * Concrete fragment that adds no behaviour to BaseFragment2.
 */
package com.calvotro.ibetter

class EmptyContainer:BaseFragment2()
