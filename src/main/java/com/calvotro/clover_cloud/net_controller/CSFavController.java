/*
 * Static helpers that build request header maps and start asynchronous favourites calls on a
 * FavNetService. Each one passes the URL, the maps and any payload to one service method and
 * enqueues the call, so it returns at once and the result arrives later through the callback. The
 * list and update calls add the optional IC-Post headers in the same way; the user-list call sends
 * only the caller's headers.
 */
package com.calvotro.clover_cloud.net_controller;

import com.calvotro.clover_cloud.models.CSFavModel;
import com.calvotro.ibetter.FavNetService;
import okhttp3.RequestBody;
import com.calvotro.ibetter.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class CSFavController {

    public static void listFavInfos(FavNetService favNetService, String url, ResponseCallback<CSFavModel> callback, RequestBody payload, String postAt, boolean usePostAt, Map<String, String> headers) {
        // Swaps a null map for an empty one, so the service always gets a map.
        headers = headers == null ? new HashMap<>() : headers;
        // Kept apart from the caller's headers and left empty unless usePostAt is true. Passing
        // true with postAt "123" yields {IC-Post-At=123, IC-Post-Z=1}.
        HashMap<String, String> ic_post_headers = new HashMap<>();
        if (usePostAt) {
            ic_post_headers.put("IC-Post-At", postAt);
            ic_post_headers.put("IC-Post-Z", "1");
        }
        favNetService.fetchFavInfos(url, ic_post_headers, payload, headers).enqueue(callback);
    }

    /**
     * Takes no payload or post-at options; only the URL and the caller's headers are sent.
     */
    public static void listUserFavInfos(FavNetService favNetService, String url, ResponseCallback<CSFavModel> callback, Map<String, String> headers) {
        headers = headers == null ? new HashMap<>() : headers;
        favNetService.fetchUserFavInfos(url, headers).enqueue(callback);
    }

    /**
     * Builds the headers exactly as listFavInfos does and differs only in calling updateFavs.
     */
    public static void updateFavInfos(FavNetService favNetService, String url, ResponseCallback<CSFavModel> callback, RequestBody payload, String postAt, boolean usePostAt, Map<String, String> headers) {
        headers = headers == null ? new HashMap<>() : headers;
        HashMap<String, String> ic_post_headers = new HashMap<>();
        if (usePostAt) {
            ic_post_headers.put("IC-Post-At", postAt);
            ic_post_headers.put("IC-Post-Z", "1");
        }
        favNetService.updateFavs(url, ic_post_headers, payload, headers).enqueue(callback);
    }
}
