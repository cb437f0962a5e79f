/*
 * Renders a float as its truncated integer text, for example -1.7 becomes "-1".
 */
package com.calvotro.ibetter

class IntegerFormatter : NJ() {

    override fun a(value: Float): String {
        return value.toInt() .toString()
    }

}
