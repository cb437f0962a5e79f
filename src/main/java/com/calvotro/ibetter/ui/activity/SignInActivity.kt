/*
 * Hosts a BaseIntroFragment for sign-in and closes itself when a successful user-state message
 * arrives on the EventBus. The launcher stores the caller's init type in the intent, and onCreate
 * copies it into the fragment arguments along with a page type of 0. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.calvotro.ibetter.ui.activity

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.calvotro.ibetter.BaseIntroFragment
import org.greenrobot.eventbus.Subscribe
import com.calvotro.ibetter.BaseActivity
import com.calvotro.ibetter.R

import org.greenrobot.eventbus.ThreadMode

class SignInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // This must stay paired with the unregister call in onDestroy; otherwise the bus keeps a
        // reference to the finished activity and keeps delivering to it.
        EventBus.getDefault().register(this)
        val pageType = getIntent().getIntExtra("PARAM_INIT_TYPE", 0)
        val fragment: Fragment = BaseIntroFragment()
        val args = Bundle()
        args.putInt("ARG_PARAM_INIT_TYPE", pageType)
        args.putInt("ARG_PARAM_PAGE_TYPE", 0)
        fragment.arguments = args
        val manager = getSupportFragmentManager()
        val transaction = manager.beginTransaction()
        transaction.add(R.id.container, fragment, null)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A failed user-state message is ignored, so the user stays on the sign-in screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(message: CSMessageUserState) {
        if (message.isSuccess) {
            finish()
        }
    }

    object SignInLauncher {
        fun start(context: Context, initType: Int) {
            val bundle = Bundle()
            bundle.putInt("PARAM_INIT_TYPE", initType)
            val intent = Intent(context, SignInActivity::class.java)
            // NEW_TASK allows start to be called with a non-activity context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
