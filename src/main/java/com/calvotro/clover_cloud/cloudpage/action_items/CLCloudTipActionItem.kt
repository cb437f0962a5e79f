/*
 * Renders a tip label with a shaped, tinted background. generateView inflates the tip layout, and
 * customItem then binds to that view. Only with a CLCloudTipActionItemConfig does it set the text
 * margin, the background shape and the padding. The text color is set from the model's design for
 * every config type.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt

import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemTipBinding
import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.SizeOverride
import com.calvotro.ibetter.SizeValue
import com.calvotro.ibetter.dp
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * description：支持背景的tip标签
 */
internal class CLCloudTipActionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudTipActionItem"

    /**
     * Inflated without a parent, so the host must attach the returned root.
     */
    override fun generateView(): View {
        val binding = CsActionItemTipBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.cs_action_item_tip,
                null,
                false
            )
        )
        return binding.root
    }

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        // Assumes itemView came from generateView, since both use the cs_action_item_tip layout.
        val binding = CsActionItemTipBinding.bind(itemView)

        if (config is CLCloudTipActionItemConfig) {
            logDebug(TAG) {
                "customItem config:$config bg:${config.bg}"
            }
            //本地tip计算边距
            if (model.icon.isNullOrEmpty().not()) {
                (binding.tipText.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = config.spacing.toInt().dp()
            }
            //tip背景样式处理逻辑
            binding.run {
                // Shared by the bottom edge of the shape and the extra bottom padding below, so
                // the two stay equal.
                val dimen2 = 4.dp()
                // The radius is a Double in the config; it is truncated to Float here and passed
                // through dp, while the border width below is not.
                val radius = config.radius.toFloat().dp()
                val mBorderWidth = config.border_width.toFloat()
                // A null border_color leaves the border transparent.
                val mBorderColor = config.border_color?.let { "#$it".toColorInt() } ?: Color.TRANSPARENT
                // Looks up the "bg" color for this item's design; when the provider returns null,
                // the background is white.
                val mBgColor =
                    resourceProvider.getColorByAisDesign(
                        style,
                        model.design,
                        "bg"
                    ) ?: Color.WHITE

                //四角使用配置的radius，底边使用自定义样式
                val shapeModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(radius)
                    .setBottomEdge(SizeOverride(SizeValue(dimen2)))
                    .build()

                // The shape is tinted with the background color and stroked with the border.
                // FILL_AND_STROKE paints both, so the stroke is drawn in the border color around
                // the filled shape.
                val mShaperDrawable =
                    MaterialShapeDrawable(shapeModel)

               mShaperDrawable.apply {
                   this.setTint(mBgColor)
                   this.setStroke(mBorderWidth, mBorderColor)
                   this.setPaintStyle(Paint.Style.FILL_AND_STROKE)
               }

                (backgroundView as ConstraintLayout).background =
                    mShaperDrawable
                (root as ConstraintLayout).setPadding(
                    1.dp(),
                    1.dp(),
                    1.dp(),
                    1.dp() + dimen2
                )
            }
        }
        // Runs even when config is not a tip config, so plain tips still get their text color from
        // the design.
        binding.tipText.setAisTextColorByDesign(
            resourceProvider,
            model.design,
            "text",
            "fill"
        )
    }
}
