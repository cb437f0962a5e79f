/*
 * Optional edge offsets and size for placing a view, plus an inside flag.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridLayout {
    var bottom: Int? = null
    var height: Int? = null
    var inside: Boolean = false
    var left: Int? = null
    var right: Int? = null
    var top: Int? = null
    var width: Int? = null
}
