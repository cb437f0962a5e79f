/*
 * Shows one URL in a WebView under the app toolbar and writes the page title into a centred title
 * view. The launcher passes the address as PARAM_URI. onCreate also reads an optional
 * PARAM_HEADERS map and sends those headers with the load when the map is present. The WebView
 * comes from CSWebViewHelper, is added to the bound container after loading starts, and is
 * detached and destroyed in onDestroy.
 */
package com.calvotro.ibetter.ui.activity

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.calvotro.clover_app.models.CSWebViewHelper
import com.calvotro.ibetter.ActivityWebViewBinding
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ActionClickListener4
import com.calvotro.ibetter.R

import java.util.HashMap

class WebViewActivity : CustomSwipeBackActivity() {

    lateinit var binding: ActivityWebViewBinding
    private var webView: WebView? = null
    private var url: String? = null
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_web_view, null, false)
        // The toolbar is only checked for existence here; it is used later through the base
        // class's toolbar property, after initToolbar.
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The view with the webView id is a FrameLayout that holds the WebView created below, not
        // a WebView itself.
        val container = ViewBindings.findChildViewById<View>(view, R.id.webView) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webView))
        val root = view as RelativeLayout
        binding = ActivityWebViewBinding(root, container)
        setContentView(root)

        initToolbar()
        // These lookups depend on initToolbar having run first, because toolbar!! throws when it
        // is null.
        val btnMenu = toolbar!!.findViewById<View>(R.id.btnMenu)
        val btnMore = toolbar!!.findViewById<View>(R.id.btnMore)
        val imageView = toolbar!!.findViewById<ImageView>(R.id.imageView)
        val layoutContainer = toolbar!!.findViewById<FrameLayout>(R.id.layoutContainer)

        ClickBinder.bindClick(btnMenu!!, ActionClickListener4(8, this))
        btnMore.setVisibility(View.GONE)
        imageView.setImageResource(R.drawable.arrow_drop_down_white)

        val inflater = LayoutInflater.from(this)
        // The title view is inflated without a parent, so the FrameLayout params passed to addView
        // decide its size and centre it.
        val tv = inflater.inflate(R.layout.item_toolbar_title, null) as TextView
        titleView = tv
        layoutContainer.addView(
            tv,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        // Returning false from shouldOverrideUrlLoading lets the WebView load followed links
        // itself, so navigation stays inside this screen.
        webView = CSWebViewHelper.generateWebView(this, R.id.webView, null, object : CSWebViewHelper.WebViewListener {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
            }

            // Each title reported by the page replaces the toolbar title text.
            override fun setTitle(title: String): Boolean {
                if (titleView != null) {
                    titleView!!.text = title
                }
                return true
            }
        })

        val intent = getIntent()
        url = intent.getStringExtra("PARAM_URI")
        // The headers map is optional; when PARAM_URI is missing, nothing is loaded, but the empty
        // WebView is still added to the container.
        val extras = intent.getSerializableExtra("PARAM_HEADERS") as HashMap<String, String>?
        if (url != null) {
            if (extras == null) {
                if (webView != null) {
                    webView!!.loadUrl(url.orEmpty())
                }
            } else {
                if (webView != null) {
                    webView!!.loadUrl(url.orEmpty(), extras)
                }
            }
        }

        (binding.container as FrameLayout).addView(webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.container as FrameLayout).removeAllViews()
        // The container was cleared first, so the WebView is out of the hierarchy before its
        // children are removed and it is destroyed. The field is then nulled.
        if (webView != null) {
            webView!!.removeAllViews()
        }
        if (webView != null) {
            webView!!.destroy()
        }
        webView = null
    }

    object WebViewLauncher {
        @JvmStatic
        fun start(context: Context?, uri: String?) {
            // Does nothing when the context or URI is null. No headers are passed, so the activity
            // takes the header-less loadUrl path.
            if (context != null && uri != null) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("PARAM_URI", uri)
                context.startActivity(intent)
            }
        }
    }
}
