package com.calvotro.ibetter.databinding

import android.view.View
import android.widget.LinearLayout

/**
 * View binding of activity_edit: the root, the options row (save and edit buttons) and the list.
 */
class ActivityEditBinding(val root: LinearLayout, val optionsLayout: View, val recyclerView: View)
