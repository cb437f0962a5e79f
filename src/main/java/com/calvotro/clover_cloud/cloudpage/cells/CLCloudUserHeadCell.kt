/*
 * Builds a user header cell: a full-width cover image sits behind an inflated layout holding the
 * avatar, title, subtitle and an optional summary. The init block puts the cover at child index 0,
 * so the inflated content draws over it. generateInnerView stores the binding, and both onLayout
 * and setUpDataModel read it and do nothing while it is null. setUpDataModel starts asynchronous
 * avatar and cover loads, fills the text fields and wires a cover click to a keyed action.
 * onLayout then sizes the cover from where the avatar landed in the window.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.CloudUserHeadBinding
import com.calvotro.ibetter.ImageLoaderHolder
import com.calvotro.ibetter.RoundedBitmapDrawable
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.DensityUtil
import com.calvotro.ibetter.logDebug

class CLCloudUserHeadCell(
    context: Context, attrs: AttributeSet ? = null, defStyleAttr: Int = 0,
) : CLCloudPageCell<CLCloudUserHeadConfig>(context, attrs, defStyleAttr) {

    private val TAG = "UserHeadCell"

    /**
     * Assigned only in generateInnerView, so it stays null until the inner view has been created.
     */
    var binding: CloudUserHeadBinding? = null

    var coverImageView: ImageView? = null

    /**
     * The cover is made here rather than inflated, and index 0 keeps it beneath every child added
     * later. CENTER_CROP fills the width and crops whatever overflows.
     */
    init {
        val imageView = ImageView(context)
        val lp =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = lp
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImageView = imageView
        addView(coverImageView, 0)
    }

    override fun generateInnerView(): View {
        // Inflating with a null parent and attachToRoot false ignores any layout params declared
        // on the layout's root.
        val view: View = LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_user_head, null, false)
        binding = CloudUserHeadBinding.bind(view)
        return view
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The cover height is recomputed only when this cell's bounds change. Assigning
        // layoutParams below requests another layout, and this guard keeps that pass from
        // recomputing unless the bounds move again.
        if (changed) {
            val safeBinding = binding
            if (safeBinding != null) {

                val safeCoverView = coverImageView ?: return

                // Both positions are window coordinates, so their difference is the avatar's
                // offset below the cover's top. Example: avatar y 400, cover y 100, avatar height
                // 120 and 30dp at 90px gives a height of 400 - 100 + 120 - 90 = 330px.
                val outAvatar = IntArray(2)
                val outCover = IntArray(2)
                val avatar = safeBinding.avatar
                avatar.getLocationInWindow(outAvatar)
                safeCoverView.getLocationInWindow(outCover)
                val layoutParams = safeCoverView.layoutParams
                // Stretch the cover down to 30dp above the avatar's bottom edge
                layoutParams.height =
                    outAvatar[1] - outCover[1] + avatar.measuredHeight - DensityUtil.dpToPx(30)

                logDebug(TAG) {
                    "outAvatar:" + outAvatar[1] + " height:" + layoutParams.height +
                            " outCover:" + outCover[1] + " measuredHeight:" + avatar.measuredHeight
                }

                // Reassigning the params object is what makes the new height take effect.
                safeCoverView.layoutParams  = layoutParams

            }


        }
    }

    /**
     * The head cell has no per-config styling, so nothing is applied here.
     */
    override fun setUpConfig(
        config: CLCloudUserHeadConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {

    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // Without a binding nothing is bound, not even the cover click.
        val safeBinding = binding ?: return
        val avatarUrl = model.getStringValue("avatar")
        if (avatarUrl != null) {
            val loader = ImageLoaderHolder.getInstance()
            if (loader != null) {
                val avatar = safeBinding.avatar
                // Failures are ignored, so the avatar keeps its previous drawable. A successful
                // load is wrapped in a RoundedBitmapDrawable.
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

        // The cover URL is loaded and the click is bound only when the cover view exists. The
        // click is attached even when no cover URL is present.
        val safeCoverView = coverImageView
        if (safeCoverView != null) {
            val coverUrl = model.getStringValue("cover")
            if (coverUrl != null) {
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
                                safeCoverView.setImageBitmap(loadedImage)
                            }
                        }
                    }, coverUrl)
                }
            }

            // If no controller or container is available, a tap does nothing. Otherwise it
            // forwards "avatar_action" for this cell's pageId and cellId with null extras, even
            // though the tap lands on the cover.
            with(ClickBinder) { safeCoverView.setOnClick {
                val safeController = CSCloudPageController.requireCloudpageController() ?: return@setOnClick
                val safeContainer = safeController.container ?: return@setOnClick
                safeContainer.performCellKeyedAction(
                    pageId, cellId,
                    "avatar_action", null, null
                )
            } }


        }

        //username, nickname, about
        val username = model.getStringValue("username")
        // Username fills the subtitle and nickname fills the title. A missing value sets null
        // text, which shows an empty field.
        val subtitle = safeBinding.subtitle
        subtitle.text = username
        setTextColorByName(cellManager.resourceProvider, subtitle, "user.subtitle")

        val nickname = model.getStringValue("nickname")
        val title = safeBinding.title
        title.text = nickname
        setTextColorByName(cellManager.resourceProvider, title, "user.title")

        val about = model.getStringValue("about")
        val summaryLayout = safeBinding.summaryLayout
        val summary = safeBinding.summary
        // The summary block is shown only for non-empty text. Otherwise the whole layout is GONE,
        // and any earlier text is kept but hidden.
        if (about != null && about.isNotEmpty()) {
            summary.text = about
            summaryLayout.visibility = VISIBLE
        } else {
            summaryLayout.visibility = GONE
        }
        setTextColorByName(cellManager.resourceProvider, summary, "text")

    }

}
