/*
 * Routes a drop's clip data into the content receiving path, building a payload tagged as
 * drag-and-drop content with the builder that fits the device API level. The text view variant
 * first moves the cursor to the drop point so the insertion lands there; the plain view variant
 * inserts without positioning.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A simple helper class for managing various drag and drop operations.
 **/
public final class DragAndDropHelper {

    public static boolean handleTextViewDrop(DragEvent dragEvent, TextView textView,
            Activity context) {
        // Permission is requested before reading the clip so content URIs offered by another app
        // can be accessed.
        context.requestDragAndDropPermissions(dragEvent);
        // Allow insertion in middle of text.
        int offset = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit groups the selection change and the insertion into one edit; the finally
        // block ends it even if insertion throws.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offset);
            ClipData clip = dragEvent.getClipData();
            ContentPayload.Builder builder;
            // API 31 and later use the platform-backed builder; older versions fill the legacy
            // builder's fields directly with the same clip and source.
            if (Build.VERSION.SDK_INT >= 31) {
                // 3: content source is a drag and drop
                builder = new ContentPayload.Api31Builder(clip, 3);
            } else {
                ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
                builder = legacyBuilder;
                legacyBuilder.clip = clip;
                legacyBuilder.source = 3;
            }
            ContentInserter.performReceiveContent(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        // Returns true unconditionally, whatever the receiver did with the content.
        return true;
    }

    public static boolean handleViewDrop(DragEvent dragEvent, View view, Activity context) {
        context.requestDragAndDropPermissions(dragEvent);
        ClipData clip = dragEvent.getClipData();
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // 3: content source is a drag and drop
            builder = new ContentPayload.Api31Builder(clip, 3);
        } else {
            ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 3;
        }
        ContentInserter.performReceiveContent(view, builder.build());
        return true;
    }
}
