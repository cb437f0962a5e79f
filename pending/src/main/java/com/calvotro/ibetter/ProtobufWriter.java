/*
 * Writes objects in protobuf wire format to the current out stream. encode picks an encoding by
 * runtime type: text and byte arrays as length-delimited fields, Double and Float as little-endian
 * fixed-width values, other numbers, booleans and enums as varints, collections as one field per
 * element, and maps, registered object types and unknown objects as nested messages. Each field
 * key is the descriptor's ProtobufField tag shifted left three bits with the wire type in the low
 * bits. Nested messages are encoded twice, first into a byte counter to learn the length prefix.
 */
package com.calvotro.ibetter;

import java.util.Collections;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufWriter implements ObjectEncoderContext {
    /**
     * Both encoder maps are looked up by exact runtime class, objectEncoders first, and both are
     * checked before the enum and fallback cases.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final DefaultObjectEncoder fallbackEncoder;
    /**
     * One FieldValueWriter is reused for every valueEncoders call; encode resets its field,
     * skipDefault and encoded state before each use.
     */
    public final FieldValueWriter fieldWriter;
    public static final Charset UTF_8;
    public static final MapEntryEncoder MAP_ENTRY_WRITER;
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    /**
     * Swapped to a byte counter while a nested message is measured; every write in this class goes
     * through it.
     */
    public OutputStream out;

    public static int getTag(FieldDescriptor fieldDescriptor) {
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
        if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
        return ((ValueFactory) protobufField).tag;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        this.encode(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        // Zero writes nothing, so a decoder sees the field as absent; otherwise the key is tag <<
        // 3 (wire type 0) followed by the value as a varint.
        if (j != 0) {
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3);
            this.writeVarint64(j);
        }
        return this;
    }

    // Measures the encoded size first so the length prefix can be written before the message itself
    public final void writeNestedMessage(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean bl) throws IOException {
        ByteCountingStream byteCountingStream = new ByteCountingStream();
        byteCountingStream.count = 0;
        long l;
        try {
            // The first pass only counts bytes; out is restored in the finally block, so a failing
            // encoder leaves the real stream in place.
            OutputStream outputStream = this.out;
            this.out = byteCountingStream;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                this.out = outputStream;
            }
            l = byteCountingStream.count;
        } catch (Throwable throwable) {
            try {
                byteCountingStream.close();
            } catch (Throwable throwable2) {
                throwable.addSuppressed(throwable2);
            }
            throw throwable;
        }
        byteCountingStream.close();
        // bl skips an empty message; with bl false an empty message is still written as a key plus
        // length 0.
        if (bl && l == 0) {
            return;
        }
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
        if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
        int n = ((ValueFactory) protobufField).tag;
        // Wire type 2, e.g. tag 3 gives key 26; the encoder must write the same bytes on this
        // second pass, or the length prefix will not match the body.
        this.writeVarint32(n << 3 | 2);
        this.writeVarint64(l);
        objectEncoder.encode(obj, this);
    }

    static {
        UTF_8 = Charset.forName("UTF-8");
        MAP_ENTRY_WRITER = new MapEntryEncoder();

        {
            // Fixed descriptors with tags 1 and 2, named key and value, each carrying an
            // unmodifiable config map.
            ValueFactory iValueFactory = new ValueFactory(1);
            HashMap<Class<?>, Object> hashMap = new HashMap<>();
            hashMap.put(ProtobufField.class, iValueFactory);
            KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(hashMap)));

            ValueFactory iValueFactory2 = new ValueFactory(2);
            HashMap<Class<?>, Object> hashMap2 = new HashMap<>();
            hashMap2.put(ProtobufField.class, iValueFactory2);
            VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(hashMap2)));
        }
    }

    /**
     * Emits 7 bits per byte, lowest group first, setting bit 7 on every byte but the last: 300
     * becomes 172 then 2. The unsigned shift makes any negative int take five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & -128) == 0) {
                this.out.write(value & 127);
                return;
            }
            this.out.write(value & 127 | 128);
            value >>>= 7;
        }
    }

    /**
     * Same scheme for longs; a negative long always takes ten bytes, since its sign bit survives
     * until the last shift.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            if ((-128 & value) == 0L) {
                this.out.write(((int) value) & 127);
                return;
            }
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
    }

    /**
     * bl skips a zero value; the value goes through writeVarint32, so a negative int costs five
     * bytes.
     */
    public final void writeVarintField(FieldDescriptor fieldDescriptor, int n, boolean bl) throws IOException {
        if (bl && n == 0) return;
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
        if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
        int i = ((ValueFactory) protobufField).tag;
        this.writeVarint32(i << 3);
        this.writeVarint32(n);
    }

    public final void encode(FieldDescriptor fieldDescriptor, Object obj, boolean bl) throws IOException {
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // bl means skip default values: an empty string, a zero number, false or an empty byte
            // array writes nothing.
            if (bl && charSequence.length() == 0) return;
            Charset charset = UTF_8;
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3 | 2);
            byte[] objArray = charSequence.toString().getBytes(charset);
            // The length prefix counts UTF-8 bytes, not chars: "é" is one char but gets a prefix
            // of 2.
            this.writeVarint32(objArray.length);
            this.out.write(objArray);
            return;
        }
        if (obj instanceof Collection) {
            for (Object item : (Collection) obj) {
                // Elements are written with bl false so zero or empty elements still appear, each
                // as its own occurrence of the same field.
                this.encode(fieldDescriptor, item, false);
            }
            return;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            for (Map.Entry entry : (Set<java.util.Map.Entry>) map.entrySet()) {
                MapEntryEncoder mapEntryEncoder = MAP_ENTRY_WRITER;
                // Every map entry becomes a nested message under the same field, encoded by
                // MAP_ENTRY_WRITER, even when it comes out empty.
                this.writeNestedMessage(mapEntryEncoder, fieldDescriptor, entry, false);
            }
            return;
        }
        // Double and Float must be tested before Number, or longValue would truncate them to
        // integers.
        if (obj instanceof Double) {
            double d = (Double) obj;
            if (bl && d == 0.0d) return;
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3 | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
            return;
        }
        if (obj instanceof Float) {
            float f = ((Float) obj).floatValue();
            if (bl && f == 0.0f) return;
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3 | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
            return;
        }
        if (obj instanceof Number) {
            // Any other Number, such as Integer or Long, is widened to long and written with wire
            // type 0.
            long l = ((Number) obj).longValue();
            if (bl && l == 0) return;
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3);
            this.writeVarint64(l);
            return;
        }
        if (obj instanceof Boolean) {
            this.writeVarintField(fieldDescriptor, (Boolean) obj != false ? 1 : 0, bl);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] objArray = (byte[]) obj;
            if (bl && ((byte[]) objArray).length == 0) return;
            ProtobufField protobufField = (ProtobufField) fieldDescriptor.b.get(ProtobufField.class);
            if (protobufField == null) throw new EncoderException("Field has no @Protobuf config");
            int i = ((ValueFactory) protobufField).tag;
            this.writeVarint32(i << 3 | 2);
            this.writeVarint32(((byte[]) objArray).length);
            this.out.write(objArray);
            return;
        }
        // Lookup uses getClass, so a subclass of a registered type does not match and falls
        // through to the later cases.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            this.writeNestedMessage(objectEncoder, fieldDescriptor, obj, bl);
            return;
        }
        Callback2 e = (ValueEncoderAdapter) this.valueEncoders.get(obj.getClass());
        if (e != null) {
            FieldValueWriter valueWriter = this.fieldWriter;
            // Resetting the shared writer first keeps state from the previous value out of this
            // field.
            valueWriter.encoded = false;
            valueWriter.field = fieldDescriptor;
            valueWriter.skipDefault = bl;
            e.encode(obj, valueWriter);
            return;
        }
        // Enum numbers always skip 0, whatever bl is, because true is passed.
        if (obj instanceof NumberedEnum) {
            int n = ((NumberedEnum) obj).getNumber();
            this.writeVarintField(fieldDescriptor, n, true);
            return;
        }
        if (!(obj instanceof Enum)) {
            // Any object with no encoder that is not an enum goes to fallbackEncoder as a nested
            // message.
            this.writeNestedMessage(this.fallbackEncoder, fieldDescriptor, obj, bl);
            return;
        }
        Enum enum_ = (Enum) obj;
        // Plain enums are written by ordinal, so reordering constants changes the encoded values.
        int n = ((Enum) enum_).ordinal();
        this.writeVarintField(fieldDescriptor, n, true);
    }

    public ProtobufWriter(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, DefaultObjectEncoder defaultObjectEncoder) {
        this.fieldWriter = new FieldValueWriter(this);
        this.out = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = defaultObjectEncoder;
    }
}
