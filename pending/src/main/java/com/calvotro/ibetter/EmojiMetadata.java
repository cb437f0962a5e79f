/*
 * Reads one entry of a FlatBuffers-style metadata list held by an EmojiMetadataRepo. getTable
 * points a per-thread TableCursor at the entry chosen by offset, and the accessors read fields
 * from that cursor: slot 4 is printed as the id and slot 16 is an int vector of codepoints. A
 * field whose slot offset is 0 reads as 0. Each getTable call on a thread moves the same cursor,
 * so a cursor obtained earlier is repositioned by the next call.
 */
package com.calvotro.ibetter;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * One cursor per thread, created lazily in getTable, so threads never share a position and no
     * cursor is allocated per read.
     */
    public static final ThreadLocal<TableCursor> threadLocalBuffer = new ThreadLocal<>();
    public volatile int cachedPosition = 0;
    public final EmojiMetadataRepo table;
    /**
     * Index into the metadata list, not a byte position; getTable multiplies it by 4 to find the
     * entry's slot.
     */
    public final int offset;

    public EmojiMetadata(EmojiMetadataRepo newTable, int index) {
        this.table = newTable;
        this.offset = index;
    }

    public final int getCodepoint(int index) {
        Table __tableAsTable = getTable();
        int codepoint_index = __tableAsTable.offset(16);
        if (codepoint_index != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) __tableAsTable.buffer;
            int i = codepoint_index + __tableAsTable.pos;
            // The field holds a relative offset to the vector; the vector starts with a 4-byte
            // length, so element n sits at vector start + 4 + 4n. For example, a field at 100
            // holding 20 puts the length at 120 and element 2 at 132. index is not range-checked,
            // so it must be below getCodepointCount().
            return byteBuffer.getInt((index * 4) + (byteBuffer.getInt(i) + i + 4));
        }
        return 0;
    }

    public final int getCodepointCount() {
        Table __tableAsTable = getTable();
        int codepoint_index = __tableAsTable.offset(16);
        if (codepoint_index != 0) {
            int i = __tableAsTable.pos + codepoint_index;
            // The int at the vector's start is its element count.
            return ((ByteBuffer) __tableAsTable.buffer).getInt(((ByteBuffer) __tableAsTable.buffer).getInt(i) + i);
        }
        return 0;
    }

    // Positions the thread-local cursor on this item's entry in the metadata list.
    public final TableCursor getTable() {
        ThreadLocal<TableCursor> threadLocalBuffer2 = threadLocalBuffer;
        TableCursor table = threadLocalBuffer2.get();
        if (table == null) {
            table = new TableCursor();
            threadLocalBuffer2.set(table);
        }
        Table metadataList = this.table.metadata;
        int listOffset = metadataList.offset(6);
        // If the repo's list field is absent, the cursor is returned without being repositioned.
        if (listOffset != 0) {
            int i = listOffset + metadataList.pos;
            // i1 is the first slot of the list vector, i2 the slot for this entry, and i3 the
            // entry's table position, reached by adding the relative offset stored in the slot.
            int i1 = ((ByteBuffer) metadataList.buffer).getInt(i) + i + 4;
            int i2 = this.offset * 4 + i1;
            int i3 = ((ByteBuffer) metadataList.buffer).getInt(i2) + i2;
            ByteBuffer byteBuffer = (ByteBuffer) metadataList.buffer;
            table.buffer = byteBuffer;
            if (byteBuffer != null) {
                table.pos = i3;
                // The vtable sits at the table position minus the signed int stored there, and its
                // first short is the vtable size.
                int i4 = table.vtableStart = i3 - byteBuffer.getInt(i3);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(i4);
            } else {
                table.pos = 0;
                table.vtableStart = 0;
                table.vtableSize = 0;
            }
        }
        return table;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        Table table = getTable();
        int i = table.offset(4);
        // An absent id field is printed as 0.
        builder.append(Integer.toHexString(i != 0 ? ((ByteBuffer) table.buffer).getInt(i + table.pos) : 0));
        builder.append(", codepoints:");
        int count = getCodepointCount();
        for (int i2 = 0; i2 < count; i2++) {
            builder.append(Integer.toHexString(getCodepoint(i2)));
            builder.append(" ");
        }
        return builder.toString();
    }
}
