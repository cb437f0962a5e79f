/*
 * Debug screen that inflates its layout and adds a Fragment2 into the container view in one
 * committed transaction. The fragment gets an arguments bundle whose "ARG_PARAM_AD_JSON" entry is
 * explicitly null.
 */
package com.calvotro.clover_app.ui.activity

import android.os.Bundle
import com.calvotro.clover_app.R
import com.calvotro.ibetter.BaseActivity
import com.calvotro.ibetter.Fragment2

class CSPresentationDebugActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cspresentation_debug)

        val fragment = Fragment2()
        fragment.arguments = Bundle().apply {
            putString("ARG_PARAM_AD_JSON", null)
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment)
        }.commit()
    }
}
