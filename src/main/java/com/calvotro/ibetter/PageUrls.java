/*
 * Builds the sign-out page address from only the scheme and host of the base URL, dropping any
 * path, port or query it carries.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.net.Uri;

/**
 * Pages of the account site, on the host of the stored base URL (the default server without one).
 */
public final class PageUrls {

    private PageUrls() {
    }

    public static String getLogoutPageUrl(Context context) {
        // AccountChecker is set up on first use, so baseUrl has been loaded before it is read.
        if (!AccountChecker.initialized) {
            AccountChecker.initialize(context);
        }
        String url = AccountChecker.baseUrl;
        if (url == null) {
            url = "https://sync.example/api/v1/";
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + "/m/users/sign_out";
    }
}
