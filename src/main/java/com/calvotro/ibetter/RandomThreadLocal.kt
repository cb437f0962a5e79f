/*
 * Thread-local that creates a fresh Random the first time each thread asks for one.
 */
package com.calvotro.ibetter

import java.util.Random

class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
