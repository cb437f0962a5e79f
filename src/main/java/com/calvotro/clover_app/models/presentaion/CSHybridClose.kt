/*
 * Plain settings for a close control: margins, countdown values, visibility, a background flag and
 * a default title string.
 */
package com.calvotro.clover_app.models.presentaion

class CSHybridClose
{
    var bottom: Int = 10
    var close_with_bg: Boolean = false
    var countdown: Int = 0
    var countdown_action: Int = 0
    var hidden: Boolean = false
    var right: Int = 20
    var title: String = "关闭广告"
    var top: Int = 10
}
