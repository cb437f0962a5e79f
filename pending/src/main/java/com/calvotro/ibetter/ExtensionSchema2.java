/*
 * Declares, without implementing, the extension operations a subclass must supply: getting mutable
 * and immutable FieldMaps, making a message immutable, testing for an extension, and sizing and
 * writing map entries.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema2 {
    public abstract int computeEntrySize(Map.Entry<?, ?> entry);

    public abstract boolean containsExtension(StateHandle extensionMessage);

    public abstract FieldMap getImmutableMap(Object messageDefaultInstance);

    public abstract FieldMap getMutableMap(Object message);

    public abstract void makeImmutable(Object message);

    public abstract void writeEntry(Map.Entry<?, ?> entry) throws IOException;
}
