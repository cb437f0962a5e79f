package com.calvotro.ibetter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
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


    var listener:UserStatusListener? = null
    var currentUser: CSUserEntity? = null


    fun setUserStatusListener(userStatusListener: UserStatusListener) {

        listener = userStatusListener

        // The avatar loads right away only if a user is already set. Otherwise nothing is loaded
        // here.
        currentUser?.let { currentUser ->
            userStatusListener.loadAvatar(
                findViewById(com.calvotro.clover_cloud.R.id.image_avatar),
                currentUser.getAvatar()
            )
        }
    }
}
