/*
 * A RelativeLayout that exposes left and right ImageViews, which must be assigned before they are
 * read.
 */
package com.calvotro.ibetter

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout

class ViewHolder constructor(context: Context) : RelativeLayout(context) {
    lateinit var leftImage: ImageView
    lateinit var rightImage: ImageView
}
