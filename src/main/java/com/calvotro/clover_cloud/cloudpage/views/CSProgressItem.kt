/*
 * One bar segment: a width fraction and the colour passed to Paint.
 */
package com.calvotro.clover_cloud.cloudpage.views

data class CSProgressItem(val progress : Float, val color : Int)
