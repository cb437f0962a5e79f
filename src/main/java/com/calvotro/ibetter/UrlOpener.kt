/*
 * Decides how a URL is opened: clover links go to UrlDispatcher, market links go to the app store,
 * http(s) links are sorted by fragment into a confirm dialog, a direct VIEW intent or a callback,
 * and other schemes launch at once.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calvotro.clover_app.R

object UrlOpener {
  fun launchView(context: Context, uri: Uri): Boolean {
    return try {
      val intent = Intent("android.intent.action.VIEW").apply {
        data = uri

        if (context !is Activity) {
          // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
          flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
      }
      context.startActivity(intent)
      true
    }
    catch (e: Exception) {
      false
    }
  }

  fun handleUrl(context: Context, updateManager: UpdateManager?, urlString: String): Boolean {
    Uri.parse(urlString)?.let { uri ->
      when (uri.scheme) {
        "market", "http", "https" -> {
          ((uri.scheme == "market") ?: false).takeIf { it }?.let {
            uri.getQueryParameter("id")?.let { queryParameter ->
              IntentUtils.openAppStore(context, updateManager, queryParameter, null, null)
            }
            // Returns false even when the id parameter is missing and nothing opens.
            return false
          }
          uri.fragment?.let { fragment ->
            when (fragment) {
              "askToOpen" -> {
                AlertDialog.Builder(context)
                  .setTitle(R.string.cs_confirm_open_url)
                  .setPositiveButton(R.string.confirm, UrlOpenClickListener(context, uri))
                  .setNegativeButton(R.string.cancel, CloudPageClickListener(1)).show()
                return false
              }

              "direct" -> {}
              "inapp" -> return true
              else -> return true
            }
            launchView(context, uri)
            return false
          }
          return true
        }
      }

      launchView(context, uri)
      return false
    }
    return true
  }

  fun openUrl(context: Context, urlString: String, callback: ((String) -> Unit)?) {
    val uri = Uri.parse(urlString)
    if (uri.scheme == "clover") {
      UrlDispatcher.dispatch(urlString)
    }
    else if (handleUrl(context, null, urlString)) {
      if (callback != null) {
        callback(urlString)
      }
      else {
        val uri2 = Uri.parse(urlString)
        launchView(context, uri2)
      }
    }
  }
}
