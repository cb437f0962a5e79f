/*
 * Builds a WebView for an activity and wires its page events back to the caller. generateWebView
 * first attaches AndroidBug5497Workaround to the view whose id is assistContent, then creates the
 * WebView, enables JavaScript and DOM storage, and hands downloads to an external app. It installs
 * either the caller's WebViewClient or a default one. The default client reports page titles to a
 * WebViewListener and finishes the activity when a navigation URL carries a true _close query
 * parameter. The nested workaround class watches global layouts and changes the content view's
 * layout height when the visible window height jumps by more than a quarter of its first measured
 * height.
 */
package com.calvotro.clover_common;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvotro.ibetter.ActivityLifecycleObserver;
import com.calvotro.ibetter.CompatActivity;

/**
 * 通用的WebView创建工具箱
 */
@Deprecated
public class WebViewHelper {

    public interface WebViewListener {
        boolean setTitle(String title);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * Returns null only when activity is null. assistContent is a view id looked up with
     * findViewById, and webViewListener is used only by the default client built here.
     */
    public static WebView generateWebView(final CompatActivity activity,
                                          int assistContent,
                                          WebViewClient webViewClient,
                                          final WebViewListener webViewListener) {
        if (activity == null) {
            return null;
        }

        // This runs before the WebView exists. If no view has the id assistContent, the workaround
        // returns early and registers nothing.
        AndroidBug5497Workaround.assistActivity(activity, assistContent);
        WebView webView = null;
        // If the plain constructor throws, a second WebView is built on a context from
        // createConfigurationContext with an empty Configuration. An exception from that second
        // attempt is not caught.
        try {
            webView = new WebView(activity);
        } catch (Exception e) {
            webView = new WebView(activity.createConfigurationContext(new Configuration()));
        }

        webView.setWebChromeClient(new WebChromeClient());

        //设置是否w可以支持JS
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);

        // Downloads are never fetched inside the WebView. The URL is sent as an ACTION_VIEW intent
        // in the browsable category, and the other arguments are ignored. When no app matches, the
        // exception is swallowed and the tap does nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle this URL
                }
            }
        });

        settings.setMixedContentMode(0);

        // With a caller-supplied client, none of the title reporting, _close handling or listener
        // overriding below takes place.
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        } else {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (webViewListener != null) {
                        // While a page loads, the listener gets the fixed string resource
                        // title_webview instead of a page title.
                        webViewListener.setTitle(activity.getString(R.string.title_webview));
                    }
                }

                // This is the string overload. The WebResourceRequest overload below repeats the
                // same steps for API 21 and later.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null) {
                        Uri uri = Uri.parse(url);
                        boolean isClose = false;
                        try {
                            isClose = uri.getBooleanQueryParameter("_close", false);
                        } catch (UnsupportedOperationException e) {
                            // ignore
                        }

                        if (isClose) {
                            activity.finish();
                            // Returning true finishes the activity and stops the WebView from
                            // loading the URL.
                            return true;
                        }
                        // The listener's answer is returned as is, so true blocks the load.
                        // Without a listener, the super call returns false and the WebView loads
                        // the URL itself.
                        if (webViewListener != null) {
                            return webViewListener.shouldOverrideUrlLoading(view, url);
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                @TargetApi(21)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        boolean isClose = false;
                        try {
                            isClose = uri.getBooleanQueryParameter("_close", false);
                        } catch (UnsupportedOperationException e) {
                            // ignore
                        }
                        if (isClose) {
                            activity.finish();
                            return true;
                        }
                        if (webViewListener != null) {
                            // The listener receives the request URI as a string, which matches
                            // what the legacy overload passes.
                            String url = uri.toString();
                            return webViewListener.shouldOverrideUrlLoading(view, url);
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
        return webView;
    }

    /**
     * Resizes the given content view when the soft keyboard changes the visible window height.
     */
    public static class AndroidBug5497Workaround {

        /**
         * mParentView is the view being resized. usableHeightInit is its first nonzero measured
         * height. rootViewVisibleHeightPrevious is the last visible frame height, and 0 means not
         * yet recorded.
         */
        private View mParentView;
        private ViewTreeObserver.OnGlobalLayoutListener mListener;
        private int usableHeightInit;
        private int rootViewVisibleHeightPrevious;
        private ViewGroup.LayoutParams parentLayoutParams;

        /**
         * If the id matches no view, the constructor returns before creating the listener or the
         * lifecycle observer.
         */
        private AndroidBug5497Workaround(final CompatActivity activity, int assistContent) {

            mParentView = activity.findViewById(assistContent);
            if (mParentView == null) {
                return;
            }
            mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The height is captured once. If it still measures 0, it is retried on the
                    // next layout.
                    if (usableHeightInit == 0) {
                        usableHeightInit = mParentView.getMeasuredHeight();
                    }
                    possiblyResizeChildOfContent();
                }
            };

            parentLayoutParams = mParentView.getLayoutParams();
            // The listener is added only when the posted runnable runs on the view's queue, so
            // layouts before that are not observed.
            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
                }
            });
            activity.getLifecycle().a(new ActivityLifecycleObserver() {
                // On ON_DESTROY the layout listener is unregistered and dropped, so layouts after
                // destroy do not reach this instance.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    if (mParentView != null && mListener != null) {
                        mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
                    }
                    mListener = null;
                }
            });
        }

        /**
         * The new instance is kept alive only through the anonymous listener and observer that
         * capture it.
         */
        public static void assistActivity(CompatActivity activity, int assistContent) {
            new AndroidBug5497Workaround(activity, assistContent);
        }


        /**
         * Returns the height of the window's visible display frame, which shrinks when the soft
         * keyboard covers part of the window.
         */
        private int computeUsableHeight() {
            Rect r = new Rect();
            this.mParentView.getWindowVisibleDisplayFrame(r);
            return (r.height());
        }

        /**
         * The first call only records a baseline. For example, with usableHeightInit at 2000 and
         * the previous height at 2000, a keyboard bringing the height to 1200 gives a difference
         * of 800, which is above 500, so the layout height becomes 1200. Returning to 2000 gives
         * -800, which is below -500, so the height is restored to 2000. Smaller changes leave the
         * height alone but still request a layout and update the baseline.
         */
        private void possiblyResizeChildOfContent() {
            int usableHeight = computeUsableHeight();
            if (rootViewVisibleHeightPrevious == 0) {
                rootViewVisibleHeightPrevious = usableHeight;
                return;
            }
            if (rootViewVisibleHeightPrevious == usableHeight) {
                return;
            }

            int humanKeyHeight = rootViewVisibleHeightPrevious - usableHeight;
            if (humanKeyHeight > usableHeightInit / 4) {
                parentLayoutParams.height = usableHeightInit - humanKeyHeight;
            }
            if (humanKeyHeight < -usableHeightInit / 4) {
                parentLayoutParams.height = usableHeightInit;
            }
            mParentView.requestLayout();
            rootViewVisibleHeightPrevious = usableHeight;
        }
    }


}
