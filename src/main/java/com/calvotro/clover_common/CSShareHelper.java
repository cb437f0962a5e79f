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
 * Opens the system share sheet, titled title, for a text with its subject, alone or with an image
 * or a file.
 */
public final class CSShareHelper {
    private CSShareHelper() {
    }

    public static void shareText(Context context, String subject, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    /**
     * The bitmap is written as a PNG to the cache's share folder and handed out through the
     * file provider of the given authority; when it can't be written, the text is shared alone.
     */
    public static void shareTextImage(Context context, String subject, String text, String title, Bitmap bitmap,
                                      String authority) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            shareText(context, subject, text, title);
            return;
        }
        shareStream(context, subject, text, title, FileProvider.getUriForFile(context, authority, file), "image/png");
    }

    /** Shares the file at uri (a content or file URI) with the text. */
    public static void shareUri(Context context, String subject, String text, String title, String uri) {
        shareStream(context, subject, text, title, Uri.parse(uri), "*/*");
    }

    private static void shareStream(Context context, String subject, String text, String title, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    /** A context that isn't an activity starts the chooser in a new task. */
    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
