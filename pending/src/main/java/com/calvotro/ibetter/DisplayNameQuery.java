/*
 * Looks up the display name of a content Uri by querying the Context's ContentResolver for the
 * _display_name column of the first row; getUri returns that same Uri.
 */
package com.calvotro.ibetter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DisplayNameQuery extends UriDocument {
    public final Context requestField;
    public final Uri eventField;

    public DisplayNameQuery(Context uContext, Uri uUri) {
        this.requestField = uContext;
        this.eventField = uUri;
    }

    @Override
    public final String getName() {
        ContentResolver resolver = requestField.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(eventField, new String[]{"_display_name"}, null, null, null);
            // Null is returned when there is no row, when the column is null, or when the query
            // throws, which includes a null cursor failing on moveToFirst.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // Runs on every path, so the cursor is closed whether a name was found or not.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public final Uri getUri() {
        return eventField;
    }
}
