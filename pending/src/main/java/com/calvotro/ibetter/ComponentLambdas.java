/*
 * Answers several library callback interfaces from one class: a cache-key test, a component
 * factory, a minimum-SDK reader, a random hex id generator and a cursor-to-list reader. Only
 * create looks at kind, and the other methods behave the same for every instance. Apart from the
 * final kind field, the only shared state is the VersionRegistry singleton that create may set up.
 */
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

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Library lambdas (component factories, event store, image pipeline, ids) that were merged into
 * MultiPurposeHelper; nothing in the app calls them. kind picks the behaviour of create.
 */
public final class ComponentLambdas implements InstanceFactory, EventStore.Transform, Predicate, VersionComponents.Extractor, io.sentry.util.f.a, TextInputLayout.e {
    /**
     * Read only by create, where 6 selects the publisher and any other value the executor.
     */
    public final int kind;

    public ComponentLambdas(int i) {
        this.kind = i;
    }

    @Override // com.facebook.common.internal.Predicate
    public boolean test(Object obj) {
        // The argument must be a CacheKey, otherwise the cast throws before the delegate runs.
        return ImagePipeline.c((CacheKey) obj);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Kind 6 builds a publisher; every other kind returns the shared scheduled executor.
        switch (this.kind) {
            case 6:
                // Every VersionEntry the container provides is collected and handed to the
                // publisher as returned.
                Set entries = container.getAll(VersionEntry.class);
                // The unlocked first read lets calls after initialisation skip the lock. The
                // second read inside the lock stops two threads that both saw null from creating
                // two registries.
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
                // The value is only cast, so any object that is not a ScheduledExecutorService
                // throws ClassCastException here.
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
        // Eight random bytes give exactly the 64 bits the packing loop consumes.
        byte[] bytes = new byte[8];
        source.b(bytes);
        // Keeps the low nibble of byte 6 and sets its high nibble to 4.
        bytes[6] = (byte) ((bytes[6] & 15) | 64);
        long value = 0;
        // Packs the 8 bytes big-endian into one long; masking with 255 stops sign extension.
        for (int i = 0; i < 8; i++) {
            // For example, bytes 1 to 8 pack to 0x0102030405060708, and a byte of -1 contributes
            // only 0xff to its slot.
            value = (value << 8) | (bytes[i] & 255);
        }
        // Sixteen chars, enough for 64 bits written as hex.
        char[] chars = new char[16];
        io.sentry.util.p.a(chars, value);
        // The result is always a 16-character string.
        return new String(chars);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Rows are read forward from the cursor's current position, and each row with a backend
        // name adds one BackendContext.
        ArrayList arrayList = new ArrayList();
        // Rows need a non-null backend name in column 1; a null one aborts the whole read.
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            if (backendName != null) {
                // Column 2 is read as an int and turned into an event type by
                // EventTypes.fromValue.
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
