package com.calvotro.ibetter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of one sync-type row (layout sync_init_type_item).
 */
class SyncTypeItemBinding(
    val root: ConstraintLayout,
    val imageIcon: ImageView,
    val textSubTitle: TextView,
    val textTag: TextView,
    val textTitle: TextView
)
