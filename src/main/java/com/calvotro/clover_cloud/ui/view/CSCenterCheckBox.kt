package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The sign-up page's consent check box. */
class CSCenterCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
