/*
 * Formats the success line for a located focused cell, with its view, page and cell ids; a null
 * view prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import android.view.View

internal class CellFoundLog(val view: View?, val pageId: String, val cellId: String) : Function0<String> {
    override fun invoke(): String {
        return "cellBecomeFocus find success view:" + view + " pageId:" + pageId + " ,cellID:" + cellId 
    }
}
