/*
 * Encodes a Map.Entry by adding its key and then its value to the ObjectEncoderContext, under the
 * KEY and VALUE descriptors.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(MapEntryDescriptors.KEY, entry.getKey());
        objectEncoderContext.add(MapEntryDescriptors.VALUE, entry.getValue());
    }
}
