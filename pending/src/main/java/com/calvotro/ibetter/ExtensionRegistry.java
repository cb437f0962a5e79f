/*
 * A lookup table from a pair of containing message type and field number to its registered
 * extension. The no-argument constructor gives a mutable HashMap. EMPTY uses an immutable empty
 * map, so findExtension on it always returns null.
 */
package com.calvotro.ibetter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    public static volatile ExtensionRegistry globalInstance;

    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(0);
    public final Map<ExtensionKey, GeneratedMessage.Extension<?, ?>> extensions;

    public ExtensionRegistry() {
        extensions = new HashMap();
    }

    public final <ContainingType extends MessageType> GeneratedMessage.Extension<ContainingType, ?> findExtension(ContainingType containingType, int i) {
        return (GeneratedMessage.Extension<ContainingType, ?>) this.extensions.get(new ExtensionKey(containingType, i));
    }

    // Creates a registry that holds no extensions
    public ExtensionRegistry(int empty) {
        extensions = Collections.emptyMap();
    }

    /**
     * Key equality compares the containing type by reference identity, not equals, so two distinct
     * but equal type objects give different keys.
     */
    public static final class ExtensionKey {
        public final MessageType containingType;
        public final int fieldNumber;

        public ExtensionKey(MessageType messageType, int i) {
            this.containingType = messageType;
            this.fieldNumber = i;
        }

        @Override // java.lang.Object
        public final boolean equals(Object o) {
            boolean z = false;
            if (!(o instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey extensionKey = (ExtensionKey) o;

            if (this.containingType != extensionKey.containingType || this.fieldNumber != extensionKey.fieldNumber) {
                return z;
            }
            z = true;

            return z;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Built from identityHashCode to match the identity check in equals; for example, a
            // type hashing to 3 with field 5 gives 3 * 65535 + 5 = 196610.
            return (System.identityHashCode(this.containingType) * 65535) + this.fieldNumber;
        }
    }
}
