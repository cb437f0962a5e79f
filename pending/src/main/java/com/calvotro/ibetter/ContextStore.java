/*
 * Keeps a string-keyed map of arbitrary values behind a lock, with a typed lookup and a purge that
 * keeps only keys prefixed with "sentry:". Every read and write takes the lock through
 * try-with-resources, so the token is released even when a cast or lookup throws. The scope fields
 * start out null.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ContextStore
{
    public static final HashMap PRIMITIVE_WRAPPERS;
    public final HashMap store;
    public final ArrayList entries;
    public final io.sentry.util.a lock;
    public ScopeState globalScope;
    public ScopeState isolationScope;
    public ScopeState currentScope;
    
    public ContextStore() {
        this.store = new HashMap();
        this.entries = new ArrayList();
        this.lock = new io.sentry.util.a();
        this.globalScope = null;
        this.isolationScope = null;
        this.currentScope = null;
    }
    
    /**
     * Removes null keys and every key not starting with "sentry:" through the iterator, which
     * avoids a ConcurrentModificationException; a non-String key fails the cast.
     */
    public final void clearNonSentryEntries() {
        try (final io.sentry.util.a.a_2 token = this.lock.a()) {
            final Iterator iterator = this.store.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getKey() != null && ((String) entry.getKey()).startsWith("sentry:")) {
                    continue;
                }
                iterator.remove();
            }
        }
    }
    
    /**
     * Returns the value only if it is an instance of index; for a primitive class its boxed
     * wrapper also matches, and anything else, including a missing key, gives null.
     */
    public final Object getTyped(final Class index, final String key) {
        try (final io.sentry.util.a.a_2 token = this.lock.a()) {
            final Object value = this.store.get(key);
            if (index.isInstance(value)) {
                return value;
            }
            // Boxed values also match their primitive class.
            final Class clazz = (Class) ContextStore.PRIMITIVE_WRAPPERS.get(index.getCanonicalName());
            // For index int.class and a stored Integer 5, isInstance fails, the canonical name
            // "int" maps to Integer.class, and 5 is returned.
            if (value != null && index.isPrimitive() && clazz != null && clazz.isInstance(value)) {
                return value;
            }
            return null;
        }
    }
    
    /**
     * The value comes first and the key second; a null value is stored as is.
     */
    public final void set(final Object o, final String s) {
        try (final io.sentry.util.a.a_2 token = this.lock.a()) {
            this.store.put(s, o);
        }
    }
    
    static {
        // Maps each primitive's canonical name to its wrapper class for the boxed match in
        // getTyped.
        PRIMITIVE_WRAPPERS = new HashMap();
        ContextStore.PRIMITIVE_WRAPPERS.put("boolean", Boolean.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("char", Character.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("byte", Byte.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("short", Short.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("int", Integer.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("long", Long.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("float", Float.class);
        ContextStore.PRIMITIVE_WRAPPERS.put("double", Double.class);
    }
}
