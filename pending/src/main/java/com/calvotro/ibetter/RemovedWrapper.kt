/*
 * Holds a RemovedItem and prints it as Removed[item] in toString.
 */
package com.calvotro.ibetter

class RemovedWrapper(@JvmField val item: RemovedItem) {
    override fun toString() = "Removed[$item]"
}
