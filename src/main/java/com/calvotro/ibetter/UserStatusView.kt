/*
 * Compound view that inflates its own layout and shows the current user's nickname, or the
 * cs_sign_in string, plus an avatar. Avatar loading is delegated to the UserStatusListener. If
 * currentUser is assigned before a listener exists, the avatar stays empty until
 * setUserStatusListener loads it.
 */
package com.calvotro.ibetter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity

class UserStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface UserStatusListener {
        fun onLoginClicked()
        fun onLogoutClicked()
        fun onRefresh()
        fun onSettingsClicked()
        fun loadAvatar(imageView: ImageView, avatarUrl: String?)
    }


    /**
     * Assigning this field directly, unlike calling setUserStatusListener, loads no avatar for a
     * user who is already set.
     */
    var listener:UserStatusListener? = null
    /**
     * The settings' account row: the user's name leads to the account page (where the exit row
     * signs out); with no user it reads "Sign in" and opens the sign-in screen.
     */
    var currentUser: CSUserEntity? = null
        set(user) {
            field = user
            findViewById<TextView>(R.id.text_title).text = user?.nickname ?: context.getString(R.string.cs_sign_in)
            // With no user, a click only reaches listener?.onLoginClicked, so a click before any
            // listener is set does nothing.
            setOnClickListener(if (user != null) BackClickListener2(2, this) else OnClickListener { listener?.onLoginClicked() })
            if (user != null) listener?.loadAvatar(findViewById(R.id.image_avatar), user.getAvatar())
        }

    init {
        // The currentUser setter looks up text_title and image_avatar in this inflated layout, so
        // inflation must come first.
        inflate(context, R.layout.cs_view_user_status, this)
    }


    fun setUserStatusListener(userStatusListener: UserStatusListener) {

        listener = userStatusListener

        currentUser?.let { currentUser ->
            userStatusListener.loadAvatar(
                findViewById(com.calvotro.clover_cloud.R.id.image_avatar),
                currentUser.getAvatar()
            )
        }
    }
}
