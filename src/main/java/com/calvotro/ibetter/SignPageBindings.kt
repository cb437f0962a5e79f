package com.calvotro.ibetter

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calvotro.clover_cloud.ui.view.CSCenterCheckBox

/** The sign-in page's views: the button, the forget link, the two fields and their inputs. */
class SignInPageBinding(
    @JvmField val button: TextView,
    @JvmField val forgetText: TextView,
    @JvmField val firstField: LinearLayout,
    @JvmField val secondField: LinearLayout,
    @JvmField val firstValue: EditText,
    @JvmField val secondValue: EditText
)

/** The sign-up page's views: the button, the consent box and text, the three fields and inputs. */
class SignUpPageBinding(
    @JvmField val button: TextView,
    @JvmField val privacyCheckBox: CSCenterCheckBox,
    @JvmField val privacyText: TextView,
    @JvmField val firstField: LinearLayout,
    @JvmField val secondField: LinearLayout,
    @JvmField val thirdField: LinearLayout,
    @JvmField val firstValue: EditText,
    @JvmField val secondValue: EditText,
    @JvmField val thirdValue: EditText
)

/** The input's text without surrounding blanks, or null when nothing is left. */
val EditText.trimmedOrNull: String?
    get() = text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
