/*
 * Builds a configured WebView and adds a resize workaround for when the soft keyboard opens.
 * generateWebView first attaches AndroidBug5497Workaround to the view with id contentId when the
 * context is a BaseActivity. It then creates the WebView, retrying with a configuration context if
 * that fails, applies its settings and sends downloads out as VIEW intents. Unless the caller
 * passes its own client, a default WebViewClient reports titles to WebViewListener, asks the user
 * about SSL errors and routes link clicks. The workaround watches layout passes and changes the
 * view's height when the visible window shrinks or grows by more than a quarter.
 */
package com.calvotro.clover_app.models;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.BaseActivity;
import androidx.lifecycle.LifecycleObserver;
import com.calvotro.ibetter.UpdateManager;
import com.calvotro.ibetter.UrlOpener;

public class CSWebViewHelper {

    /**
     * Returns null only when context is null. webViewListener may be null, and it is used only by
     * the default client, so it has no effect when client is non-null.
     */
    public static WebView generateWebView(final Context context, int contentId, WebViewClient client, final WebViewListener webViewListener) {
        if(context == null) {
            return null;
        }
        // Only a BaseActivity gets the workaround, because it needs findViewById and a Lifecycle
        // to unregister its listener.
        if(context instanceof BaseActivity) {
            AndroidBug5497Workaround.assistActivity((BaseActivity)context, contentId);
        }
        WebView webView = null;
        try {
            webView = new WebView(context);
        } catch (Exception e) {
            // 创建失败时，使用配置Context重新创建。
            Configuration configuration = new Configuration();
            // If this second construction also throws, the exception reaches the caller.
            webView = new WebView(context.createConfigurationContext(configuration));
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads never happen inside the WebView: the URL goes to any app that can view
                // it, and if none exists nothing happens.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle this URL
                }
            }
        });
        if (client != null) {
            webView.setWebViewClient(client);
        } else {
            // Default client; each listener callback below checks for null, so the listener is
            // optional.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewListener != null) {
                        // The title is set before onPageFinished, so the listener already has the
                        // page title when its finish callback runs.
                        webViewListener.setTitle(view.getTitle());
                        webViewListener.onPageFinished(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (webViewListener != null) {
                        // While a page loads, the title is a fixed string resource rather than the
                        // page's own title.
                        webViewListener.setTitle(context.getString(R.string.cs_title_webview));
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (webViewListener != null) {
                        // On a load error the title falls back to whatever the WebView currently
                        // reports.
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
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The load stays paused until the user chooses: proceeding continues it, while
                    // cancelling aborts it and also finishes the host activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("网页证书验证失败，是否继续打开？");
                    builder.setPositiveButton("打开网页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.cancel();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    });

                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }

                // Decides in this order: listener, then UrlOpener, then the close rule, then
                // UrlOpener's result. A tbopen: link or one with _close=true finishes the activity
                // and blocks loading, although UrlOpener has already run on it. A link for which
                // UrlOpener returns false is blocked, and only a true result lets the WebView load
                // the URL itself.
                @Override
                @TargetApi(21)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                boolean handled = false;
                if (uri != null) {
                        if (webViewListener != null) {
                            // A true return consumes the URL before UrlOpener ever sees it.
                            handled = webViewListener.shouldOverrideUrlLoading(view, uri.toString());
                    }
                    if (handled) {
                        return true;
                    }
                    boolean result = UrlOpener.INSTANCE.handleUrl(view.getContext(), UpdateManager.instance, uri.toString());
                    boolean close = "tbopen".equals(uri.getScheme());
                    if (!close) {
                        try {
                            // Opaque URIs such as mailto: make this call throw, which the catch
                            // absorbs, leaving close false.
                            close = uri.getBooleanQueryParameter("_close", false);
                        } catch (Exception e) {
                            // 无法解析查询参数时忽略
                        }
                    }
                    if(close) {
                        if(context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                        return true;
                    } else if(!result){
                        // 域名处理
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // A request with no URL gets the default behaviour.
                return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
        return webView;
    }

    /**
     * 解决页面在Dialog或其他地方有输入框之类，弹出键盘不把整体布局顶上去的问题
     */
    public static class AndroidBug5497Workaround {

        /**
         * The view found by contentId; its LayoutParams height is the value this class rewrites.
         */
        private View mParentView;
        /**
         * The view's measured height at its first nonzero layout. It is the baseline for both the
         * threshold and the restored height.
         */
        private int usableHeightInit;
        /**
         * Visible window height from the previous pass; 0 means no sample has been taken yet.
         */
        private int rootViewVisibleHeightPrevious;
        private ViewGroup.LayoutParams parentLayoutParams;

        /**
         * Registers nothing when contentId is not found. The layout listener is added from a
         * posted Runnable and is removed on ON_DESTROY through the activity's lifecycle.
         */
        private AndroidBug5497Workaround(BaseActivity activity, int contentId) {
            mParentView = activity.findViewById(contentId);

            if(mParentView == null) {
                return;
            }

            mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Stays 0 and is retried on the next layout while the view still measures 0.
                    if (usableHeightInit == 0){
                        usableHeightInit = mParentView.getMeasuredHeight();
                    }
                    possiblyResizeChildOfContent();
                }
            };
            parentLayoutParams = mParentView.getLayoutParams();
            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
                }
            });

            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    if(mParentView != null && mListener != null) {
                        mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
                    }
                    mListener = null;
                }
            });
        }

        private ViewTreeObserver.OnGlobalLayoutListener mListener;

        /**
         * The new instance is not kept here. It stays reachable through the listener and lifecycle
         * observer it registers.
         */
        public static void assistActivity(BaseActivity activity, int contentId) {
            new AndroidBug5497Workaround(activity, contentId);
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            mParentView.getWindowVisibleDisplayFrame(r);
            // Height of the window area still visible, which shrinks when the soft keyboard covers
            // part of it.
            return r.height();
        }

        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            // The first sample only records a baseline and never resizes.
            if (rootViewVisibleHeightPrevious == 0){
                rootViewVisibleHeightPrevious = usableHeightNow;
                return;
            }
            if (rootViewVisibleHeightPrevious != usableHeightNow) {
                // 获取当前主页面的应用高度，与原始主页面高度进行对比，如果有变化，则说明键盘出现或是隐藏了。
                int heightDiffer = rootViewVisibleHeightPrevious - usableHeightNow;
                // Example: usableHeightInit 2000 gives a threshold of 500. A drop from 2000 to
                // 1200 gives heightDiffer 800, which is above 500, so the height becomes 1200.
                // Rising back to 2000 gives -800, which is below -500, so the height is restored
                // to 2000.
                int difference = usableHeightInit / 4;
                if (heightDiffer > difference) {
                    // 键盘出现了
                    parentLayoutParams.height = usableHeightInit - heightDiffer;
                }
                // 键盘收缩了 且历史高度减当前高度的绝对值大于1/4 - 说明键盘真的隐藏了。
                if (heightDiffer < -difference) {
                    // 键盘隐藏了
                    parentLayoutParams.height = usableHeightInit;
                }
                // 刷新整体布局视图
                mParentView.requestLayout();
                // Updated even after changes within the threshold, so the next comparison uses the
                // latest height rather than the last resize.
                rootViewVisibleHeightPrevious = usableHeightNow;
            }
        }

    }

    /**
     * webview事件
     */
    public interface WebViewListener {
        /**
         * Return true to consume the URL, so neither UrlOpener nor the WebView handles it.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);

        /**
         * The default client ignores the returned value.
         */
        boolean setTitle(String title);
    }
}
