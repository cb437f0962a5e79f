package com.calvotro.ibetter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import io.sentry.ILogger;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class serving several interfaces; kind picks the behaviour of create.
 */
public final class MultiPurposeHelper implements InstanceFactory, EventStore.Transform, Predicate, VersionComponents.Extractor, io.sentry.k.b, io.sentry.util.f.a, TextInputLayout.e {
    public static final int[] MONTHS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    public final int kind;

    public MultiPurposeHelper(int i) {
        this.kind = i;
    }

    /**
     * i counts from the end, 1 meaning the last element; 0 or more than size throws.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static String appendFlags(StringBuilder sb, boolean z, String str, boolean z2) {
        sb.append(z);
        sb.append(str);
        sb.append(z2);
        return sb.toString();
    }

    public static StringBuilder concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static void appendLong(String str, long value, String str2, StringBuilder sb) {
        sb.append(new StringBuilder(str).append(value).append(str2).toString());
    }

    public static void writeEntry(ConcurrentHashMap concurrentHashMap, String str, ValueWriter writer, String str2, ILogger iLogger) throws IOException {
        Object obj = concurrentHashMap.get(str);
        writer.writeName(str2);
        writer.writeValue(iLogger, obj);
    }

    /**
     * Maps 1 to 0; an input of 0 throws a NullPointerException through throw null.
     */
    public static int toZeroBased(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    /**
     * First i month numbers, so 3 gives {1, 2, 3}; i above 12 throws.
     */
    public static int[] copyPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(MONTHS, 0, iArr, 0, i);
        return iArr;
    }

    @Override
    public void a(io.sentry.y value) {
    }

    @Override // com.facebook.common.internal.Predicate
    public boolean test(Object obj) {
        return ImagePipeline.c((CacheKey) obj);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Kind 6 builds a publisher; every other kind returns the shared scheduled executor.
        switch (this.kind) {
            case 6:
                Set entries = container.getAll(VersionEntry.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked lazy creation so only one registry is ever published from here.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry();
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new EntryPublisher(entries, registry);
            default:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
        }
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // minSdkVersion only exists from API 24, so older devices and missing info give an empty
        // string.
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public Object f() {
        io.sentry.util.k source = io.sentry.util.l.a();
        byte[] bytes = new byte[8];
        source.b(bytes);
        // Keeps the low nibble of byte 6 and sets its high nibble to 4.
        bytes[6] = (byte) ((bytes[6] & 15) | 64);
        long value = 0;
        // Packs the 8 bytes big-endian into one long; masking with 255 stops sign extension.
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bytes[i] & 255);
        }
        // Sixteen chars, enough for 64 bits written as hex.
        char[] chars = new char[16];
        io.sentry.util.p.a(chars, value);
        return new String(chars);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        // Rows need a non-null backend name in column 1; a null one aborts the whole read.
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            if (backendName != null) {
                EventType type = EventTypes.fromValue(cursor.getInt(2));
                String encoded = cursor.getString(3);
                // Column 3 holds Base64 extras, decoded with default flags; null stays null.
                arrayList.add(new BackendContext(backendName, encoded == null ? null : Base64.decode(encoded, 0), type));
            } else {
                throw new NullPointerException("Null backendName");
            }
        }
        return arrayList;
    }
}
