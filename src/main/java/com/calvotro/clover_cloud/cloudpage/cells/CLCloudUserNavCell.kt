/*
 * Builds a compact user navigation bar cell with an avatar, nickname, username, and left and right
 * groups of action items. It keeps no binding field. setUpConfig and setUpDataModel each rebind
 * the view they receive, and that view must be non-null or the !! throws. setUpConfig fixes the
 * content height at 56dp. setUpDataModel fills the text, starts an asynchronous avatar load, binds
 * the avatar click and hands each action-item list to CLBaseActionItemView.dealWithAis.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.CloudUserNavBinding
import com.calvotro.ibetter.ImageLoaderHolder
import com.calvotro.ibetter.RoundedBitmapDrawable
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.DensityUtil

internal class CLCloudUserNavCell(
    context: Context, attrs: AttributeSet ? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudUserNavConfig>(context, attrs, defStyleAttr) {

    /**
     * The binding is discarded and only the root is returned. Later calls recover the same child
     * views by binding that root again.
     */
    override fun generateInnerView(): View {
        return CloudUserNavBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_user_nav, null, false)
        ).root
    }

    override fun setUpConfig(
        config: CLCloudUserNavConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CloudUserNavBinding.bind(view!!)
        val content: View = binding.root
        val lp = content.layoutParams
        // The height is written into the existing params object without reassigning it. It
        // therefore applies at the view's next layout.
        lp.height = DensityUtil.dpToPx(56)
    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CloudUserNavBinding.bind(view!!)

        val nickname = model.getStringValue("nickname")
        val nicknameTV = binding.nickname
        nicknameTV.text = nickname
        setTextColorByName(cellManager.resourceProvider,nicknameTV, "user.title")

        val subtitle = model.getStringValue("username")
        val subtitleTV = binding.username
        subtitleTV.text = subtitle
        setTextColorByName(cellManager.resourceProvider,subtitleTV, "user.subtitle")

        val avatarUrl = model.getStringValue("avatar")
        val avatar = binding.avatar
        // A missing URL or missing loader skips the load, and the avatar keeps whatever image it
        // had. Load failures are ignored.
        if (avatarUrl != null) {
            val loader = ImageLoaderHolder.getInstance()
            if (loader != null) {
                loader.loadImage(object : ImageLoaderHolder.LoadingCallback {
                    override fun onLoadingFailed(imageUri: String?, iconView: View?) {}
                    override fun onLoadingComplete(
                        imageUri: String?,
                        iconView: View?,
                        loadedImage: Bitmap?
                    ) {
                        if (loadedImage != null) {
                            avatar.setImageDrawable(RoundedBitmapDrawable(loadedImage))
                        }
                    }
                }, avatarUrl)
            }
        }
        // The click is bound whether or not an avatar URL exists. Unlike the head cell, it reaches
        // the container through currentController with no null check.
        ClickBinder.bindClick(avatar) {
            CSCloudPageController.currentController.container.performCellKeyedAction(pageId, cellId, "avatar_action", null, null)
        }

        // Each key holds a list of maps describing action items. A missing key leaves the matching
        // group untouched.
        val ais: List<Map<String, Any>>? = model.getAisValue("ais_left")
        if (ais!=null) {
            CLBaseActionItemView.dealWithAis(this, binding.leftAis, cellManager, ais)
        }

        val ais2 = model.getAisValue("ais_right")
        if (ais2!=null) {
            CLBaseActionItemView.dealWithAis(this, binding.rightAis, cellManager, ais2)
        }

    }

}
