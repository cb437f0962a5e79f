/*
 * Shows a web page inside a cell. generateInnerView inflates the web layout. setUpDataModel
 * stretches the content to MATCH_PARENT height and, when the model has a "url", builds a WebView
 * through CSWebViewHelper, loads the URL and appends the view to the layout's container. The
 * listener's two Boolean callbacks both return false, and it requests a new layout once a page
 * finishes loading.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.calvotro.clover_app.models.CSWebViewHelper
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageWebBinding
import com.calvotro.ibetter.logDebug

private const val TAG = "CLCloudWebCell"

internal class CLCloudWebCell(
    context: Context, attrs: AttributeSet ? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudWebConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        val inflate: View = CsCloudPageWebBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_web, null, false)
        ).root
        return inflate
    }

    override fun setUpConfig(
        config: CLCloudWebConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // The binding is created and then discarded, so this config step applies no settings.
        CsCloudPageWebBinding.bind(view!!)

    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageWebBinding.bind(view!!)
        val content: View = binding.root

        // The height is set on the existing params object rather than through a reassignment.
        content.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT


        val url = model.getStringValue("url")

        // With no "url" no WebView is built, and the container is left as it was.
        url?.let {
            logDebug(TAG) { "setUpDataModel generateWebView url:$url " }
            val container = binding.container

            val webView = CSWebViewHelper.generateWebView(
                container.context, R.id.web_view_container, null,
                object : CSWebViewHelper.WebViewListener {
                    override fun shouldOverrideUrlLoading(
                        webView: WebView?, url: String?
                    ): Boolean {
                        return false
                    }

                    override fun setTitle(title: String?): Boolean {
                        return false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        logDebug(TAG) { "setUpDataModel onPageFinished:$url " }
                        // A finished page asks its WebView for a fresh layout pass, so measurement
                        // can reflect the loaded content.
                        view?.requestLayout()

                    }
                }

            )
            webView.loadUrl(url)

            // The WebView is added after loadUrl has been called, so loading begins before it is
            // attached.
            container.addView(webView)


        }




    }

}
