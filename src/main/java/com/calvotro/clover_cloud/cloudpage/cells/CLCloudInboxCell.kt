/*
 * Shows an inbox entry with an avatar, nickname, username, separator, title, content text and a
 * top-right group of action items. generateInnerView inflates the cs_cloud_page_inbox layout and
 * returns its root. setUpDataModel then rebinds that same view and fills each child from keys in
 * the cell model. The background image and color are applied by CLCloudPageBackgroundCellView.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.getTypedJsonValue
import com.calvotro.ibetter.CsCloudPageInboxBinding
import com.calvotro.ibetter.ImageLoaderHolder

class CLCloudInboxCell constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudInboxConfig>(
    context, attrs, defStyle
) {

    override fun generateInnerView(): View {
        val binding = CsCloudPageInboxBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_inbox, null, false)
        )
        return binding.root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // innerView must be the root returned by generateInnerView; a null view throws here.
        val binding = CsCloudPageInboxBinding.bind(innerView!!)
        // The image is requested only when the model has a URL and the loader holder returns an
        // instance.
        model.getStringValue("user_avatar")?.also { url ->
            ImageLoaderHolder.getInstance()?.displayImage(binding.avatar, url)
        }

        // A missing value is assigned as it is rather than skipped, unlike the optional keys
        // below.
        binding.nickname.text = model.getStringValue("user_nickname")

        binding.username.text = model.getStringValue("user_username")

        cellColorNamed(cellManager.resourceProvider, "separator.color")?.also { color ->
            binding.separator.setBackgroundColor(color.toInt())
        }

        // Title and content are JSON objects whose "content" list holds the text to show
        model.getTypedJsonValue<Map<String, Any>>("title")?.also { jsonMap ->
            (jsonMap["content"] as? List<*>)?.also { list ->
                if (list.isNotEmpty()) {
                    // Only the first list element is shown, turned into text by string templating.
                    // For a content list of ["Hi", "there"], the title becomes Hi. An empty or
                    // absent list leaves the current text unchanged.
                    binding.title.text = "${list[0]}"
                }
            }
        }
        model.getTypedJsonValue<Map<String, Any>>("content")?.also { jsonMap ->
            (jsonMap["content"] as? List<*>)?.also { list ->
                if (list.isNotEmpty()) {
                    binding.content.text = "${list[0]}"
                }
            }
        }

        model.getAisValue("ais_topright")?.also { ais ->
            CLBaseActionItemView.dealWithAis(this, binding.ais, cellManager, ais)
        }
    }

    override fun setUpConfig(
        config: CLCloudInboxConfig,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // The view is only bound; the config changes nothing in the inbox view.
        CsCloudPageInboxBinding.bind(innerView!!)
    }
}
