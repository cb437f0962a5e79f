/*
 * Encodes a ListSection as two tagged fields: its name under the logSource key (tag 1) and its
 * items under the logEventDropped key (tag 2). The static block builds both FieldDescriptor
 * constants once, each with an unmodifiable property map holding its ProtobufTag. encode adds both
 * fields to the encoder context in tag order.
 */
package com.calvotro.ibetter;

import java.util.Collections;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor logSourceKey;
    public static final FieldDescriptor logEventDroppedKey;

    static {
        // Each descriptor carries one property, its ProtobufTag keyed by ProtobufAnnotation.class.
        // The map is copied and then wrapped as unmodifiable.
        ProtobufTag logSourceTag = new ProtobufTag(1);
        HashMap logSourceProperties = new HashMap<>();
        logSourceProperties.put(ProtobufAnnotation.class, logSourceTag);
        logSourceKey = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));
        ProtobufTag logEventDroppedTag = new ProtobufTag(2);
        HashMap logEventDroppedProperties = new HashMap<>();
        logEventDroppedProperties.put(ProtobufAnnotation.class, logEventDroppedTag);
        logEventDroppedKey = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)));
    }

    @Override
    public final void encode(Object target, Object builder) throws IOException {
        // A target that is not a ListSection, or a builder that is not an ObjectEncoderContext,
        // fails here with ClassCastException.
        ListSection eventDropped = (ListSection) target;
        ObjectEncoderContext property = (ObjectEncoderContext) builder;
        property.add(logSourceKey, eventDropped.name);
        property.add(logEventDroppedKey, eventDropped.items);
    }
}
