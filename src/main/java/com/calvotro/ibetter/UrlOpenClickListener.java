/*
 * Dialog button handler that opens a uri through UrlOpener.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

// The confirm button of the "open this link?" dialog: opens the uri in the system viewer.
public final class UrlOpenClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Uri uri;

    public UrlOpenClickListener(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The button that was pressed is ignored. The context given at construction starts the
        // viewer.
        UrlOpener.INSTANCE.launchView(this.context, this.uri);
    }
}
