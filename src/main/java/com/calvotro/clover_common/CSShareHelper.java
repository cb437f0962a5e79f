/*
 * Every method builds an ACTION_SEND intent with subject and text and hands it to start, which
 * wraps it in a chooser. shareTextImage first writes the bitmap to a file and falls back to
 * shareText when writing fails.
 */
package com.calvotro.clover_common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the system share chooser for text, for a file's uri or for a bitmap.
 */
public final class CSShareHelper {
    private CSShareHelper() {
    }

    public static void shareText(Context context, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent, chooserTitle);
    }

    /** Shares the content at uri (a content:// uri handed out by the app) with the text. */
    public static void shareUri(Context context, String subject, String text, String chooserTitle, String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The content type is unknown here, so the wildcard type lets any target that accepts a
        // stream offer itself.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // Grants the chosen app read access to the stream uri for this send.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, chooserTitle);
    }

    /**
     * The bitmap is written as a PNG to the cache's share folder and handed out through the file
     * provider with the given authority; if it can't be written only the text is shared.
     */
    public static void shareTextImage(Context context, String subject, String text, String chooserTitle, Bitmap bitmap, String authority) {
        File dir = new File(context.getCacheDir(), "share");
        // If the folder cannot be made, opening the file throws an IOException and the text-only
        // path below runs.
        dir.mkdirs();
        // The name is fixed, so each share overwrites the previous image.
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            shareText(context, subject, text, chooserTitle);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // getUriForFile throws IllegalArgumentException when the provider for authority does not
        // cover the cache's share folder.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, chooserTitle);
    }

    private static void start(Context context, Intent intent, String chooserTitle) {
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        // The application context has no task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
