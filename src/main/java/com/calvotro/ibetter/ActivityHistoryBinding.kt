package com.calvotro.ibetter

import android.view.View
import android.widget.LinearLayout

/**
 * Views of activity_history: the empty-state image and the record list.
 */
class ActivityHistoryBinding(@JvmField val root: LinearLayout, @JvmField val noDataView: View, @JvmField val recordList: View)
