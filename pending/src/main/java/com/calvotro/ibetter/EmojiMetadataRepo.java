/*
 * Builds a lookup index of emoji metadata from a binary root table. The constructor reads the
 * entry count from the vector in field slot 6. For each entry it writes a codepoint into a char
 * array and inserts the entry into a trie keyed by its codepoint sequence. Each trie node maps one
 * codepoint to a child, and the node that ends a sequence holds the matching metadata in entry.
 */
package com.calvotro.ibetter;

import android.graphics.Typeface;
import android.util.SparseArray;

import java.nio.ByteBuffer;

/**
 * Basic metadata repo backed by a compact trie.
 */
public final class EmojiMetadataRepo {

    public final Typeface typeface;
    public final RootTable metadata;
    public final TrieNode root;
    /**
     * Two chars per entry, with entry i's codepoint written at index 2*i. A supplementary
     * codepoint fills both slots, and a BMP codepoint leaves the second slot at 0.
     */
    public final char[] codepoints;

    public EmojiMetadataRepo(Typeface typeface, RootTable metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
        // The root is created with a child capacity of 1024, while nodes that insert creates start
        // at capacity 1.
        this.root = new TrieNode(1024);
        // Size of the metadata list vector (field slot 6 of the root table).
        int listOffset = metadata.offset(6);
        int size;
        // A zero field offset means the field is absent, and the count becomes 0. Otherwise the
        // int stored at the field is an offset relative to itself that points to the vector, whose
        // first int is its length.
        if (listOffset != 0) {
            int vectorOffset = listOffset + metadata.position;
            int vectorStart = ((ByteBuffer) metadata.buffer).getInt(vectorOffset) + vectorOffset;
            size = ((ByteBuffer) metadata.buffer).getInt(vectorStart);
        } else {
            size = 0;
        }
        codepoints = new char[size * 2];
        int countOffset = metadata.offset(6);
        int totalCount;
        if (countOffset != 0) {
            int vectorOffset = countOffset + metadata.position;
            int vectorStart = ((ByteBuffer) metadata.buffer).getInt(vectorOffset) + vectorOffset;
            totalCount = ((ByteBuffer) metadata.buffer).getInt(vectorStart);
        } else {
            totalCount = 0;
        }
        // Each entry must report at least one codepoint before its path, from index 0 to count-1,
        // is inserted.
        for(int i = 0; i < totalCount; i++) {
            EmojiMetadata meta = new EmojiMetadata(this, i);
            MetadataItem table = meta.getTable();
            int codepointOffset = table.offset(4);
            // A missing codepoint field yields codepoint 0.
            int codepoint = codepointOffset != 0
                    ? ((ByteBuffer) table.buffer).getInt(codepointOffset + table.position) : 0;
            Character.toChars(codepoint, codepoints, 2 * i);
            WeekCountUtils.checkArgument("invalid metadata codepoint length", meta.getCodepointCount() > 0);
            root.insert(meta, 0, meta.getCodepointCount() - 1);
        }
    }

    public static final class TrieNode {
        public EmojiMetadata entry;
        public final SparseArray<TrieNode> children;

        public TrieNode(int initialChildrenCapacity) {
            children = new SparseArray<>(initialChildrenCapacity);
        }

        public TrieNode() {
            this(1);
        }

        /**
         * Walks one codepoint per level. It looks up or creates the child for codepoint start,
         * then recurses with start+1 until start reaches end, where that child stores meta.
         * Example: a 2-codepoint entry calls insert(meta,0,1) on the root and then
         * insert(meta,1,1) on the first child, which leaves meta on the grandchild. A later entry
         * with the same full sequence replaces the stored entry.
         */
        public final void insert(EmojiMetadata meta, int start, int end) {
            TrieNode child = children != null ? children.get(meta.getCodepoint(start))
                    : null;
            if(child == null) {
                child = new TrieNode();
                children.put(meta.getCodepoint(start), child);
            }
            if(end > start)
                child.insert(meta, start + 1, end);
            else
                child.entry = meta;
        }
    }
}
