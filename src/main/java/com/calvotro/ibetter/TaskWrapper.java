package com.calvotro.ibetter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds one target: the screen or application it was made for, or the cookie jar's map of cookies
 * by host. The task-completion and measurement parts that were merged in here wait in pending
 * LibraryTaskWrapper.
 */
public final class TaskWrapper implements CookieJar {
    public final Object target;

    public TaskWrapper(Object target) {
        this.target = target;
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        HashMap store = (HashMap) this.target;
        Intrinsics.checkNotNullParameter(url, "url");
        String host = url.url().getHost();
        List list = (List) store.get(host);
        // An unknown host yields a fresh empty list rather than null; it is not stored in the map.
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List cookies) {
        HashMap map = (HashMap) this.target;
        Intrinsics.checkNotNullParameter(url, "url");
        String host = url.url().getHost();
        Intrinsics.checkNotNullExpressionValue(host, "getHost(...)");
        // Each response replaces all cookies stored for its host, so cookies are kept per host,
        // not per path.
        map.put(host, cookies);
    }

    // Wraps a map of cookies by host (kind 4, a new task, is LibraryTaskWrapper's).
    public TaskWrapper(int kind) {
        target = new HashMap<>();
    }
}
