/*
 * Copies an asset stream into memory and decodes it as UTF-8 in one step.
 */
package com.calvotro.clover_common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files that ship with the app.
 */
public final class IOHelper {
    private IOHelper() {
    }

    /** The asset's text, or null when it can't be read. */
    public static String loadStringFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end. Decoding only after the loop keeps multi-byte characters
            // that are split across 8192-byte chunks intact.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset also ends here, since open throws an IOException for it.
            return null;
        }
    }
}
