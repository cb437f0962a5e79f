/*
 * Animation settings: a name, a duration, horizontal and vertical axis and range values, and an
 * optional rotation direction.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridEffect{
    var axis_h = 0
    var axis_v = 0
    var clockwise: Boolean? = null
    var duration = 10
    var name: String? = null
    var range_h = 0
    var range_v = 0
}
