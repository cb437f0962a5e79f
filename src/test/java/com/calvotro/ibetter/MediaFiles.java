/*
 * A ContentProvider that keeps everything in memory, one store per instance. insert hands out
 * rising ids with a display name and a file path in a temp folder, and add then writes the bytes.
 * query answers either a single id taken from the uri or a name match taken from args, and
 * openFile opens a file by its id. The two maps share their keys and keep insertion order, so
 * query lists files in the order they were added.
 */
package com.calvotro.ibetter;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store for tests (Robolectric has none): files by id with their display
 * names, kept in a temporary folder. Register with Robolectric.setupContentProvider(MediaFiles.class, "media").
 */
public class MediaFiles extends ContentProvider {
    /**
     * Keyed by the same ids as files; insert fills both maps and delete empties both together.
     */
    private final Map<Long, String> names = new LinkedHashMap<>();
    private final Map<Long, File> files = new LinkedHashMap<>();
    private File dir;
    /**
     * Starts at 1 and only grows, so an id is never handed out again after a delete.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        try {
            // Each provider instance gets a new temp folder, so files from separate tests never
            // share paths.
            dir = Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** A file as if the person had put it on the device; returns its content uri. */
    public Uri add(String name, byte[] bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
        // insert only records the name and a path; the file does not exist until the write below
        // creates it.
        Uri uri = insert(MediaStore.Files.getContentUri("external"), values);
        Files.write(files.get(ContentUris.parseId(uri)).toPath(), bytes);
        return uri;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri passed in is not checked, so the next id is appended to whatever collection uri
        // is given.
        long id = nextId++;
        names.put(id, values.getAsString(MediaStore.Files.FileColumns.DISPLAY_NAME));
        files.put(id, new File(dir, Long.toString(id)));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME};
        List<Long> ids = new ArrayList<>(names.keySet());
        String last = uri.getLastPathSegment();
        // A numeric last segment marks a single-item uri, such as the one add returns; only that
        // id is kept, or none if it was deleted.
        if (last != null && last.matches("\\d+")) {
            ids.retainAll(List.of(Long.parseLong(last)));
        } else if (args != null) {
            // Otherwise the first selection argument is matched exactly against the display names,
            // and the selection text itself is not read; with null args every file is listed.
            ids.removeIf(id -> !args[0].equals(names.get(id)));
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (long id : ids) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Every column other than _ID is filled with the display name.
                row[i] = columns[i].equals(MediaStore.Files.FileColumns._ID) ? (Object) id : names.get(id);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // MODE_CREATE is added to the caller's mode, so an id that insert recorded but nothing has
        // written yet can still be opened for writing.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        names.remove(id);
        // Returns 1 only when the id was present; the file on disk is left in place.
        return files.remove(id) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
