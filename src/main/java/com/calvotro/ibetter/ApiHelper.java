/*
 * Static wrappers around two platform calls: building a ContentInfo.Builder from a clip and
 * source, and reading the top-left rounded corner from window insets.
 */
package com.calvotro.ibetter;

import android.content.ClipData;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ApiHelper {

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * Only the top-left position is queried; the other corners are never read.
     */
    public static RoundedCorner getDefaultRoundedCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }
}
