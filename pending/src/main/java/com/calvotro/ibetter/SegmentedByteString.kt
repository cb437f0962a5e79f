/*
 * Presents several byte arrays as one continuous byte string without copying them into a single
 * array. segmentEnds holds, for each segment, its cumulative end offset in the first half and its
 * start position inside that segment's array in the second half. For example, 3 bytes taken from
 * array A at index 5, followed by 4 bytes from array B at index 0, give segmentEnds [3, 7, 5, 0]
 * and a size of 7. Random access, range comparison and writing to a Buffer map each logical
 * position to a segment and a local index. Base64, lowercase and string forms first flatten
 * everything through toByteArray.
 */
package com.calvotro.ibetter

/** A byte string that is made of segments. */
class SegmentedByteString(
    @Transient
    val segments: Array<ByteArray>,
    // First half: cumulative end offset of each segment; second half: start position inside each segment.
    @Transient
    val segmentEnds: IntArray
) : Base64Coder(Base64Coder.EMPTY.data) {

    /**
     * The total size is the last cumulative end offset, so at least one segment must exist.
     */
    override val size: Int
        get() {
            run {
                val i = segments.size - 1
                return segmentEnds[i]
            }
        }

    /**
     * Any Base64Coder of the same size counts as equal when all bytes match, whether or not it is
     * segmented.
     */
    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is Base64Coder && other.size == size && startsWith(other, size)
    }
    override fun toBase64():String {
        val data: ByteArray = toByteArray();
        return Base64Coder(data).toBase64()
    }
    override fun internalArray(): ByteArray {
        return toByteArray()
    }
    /**
     * The result is cached in cachedHashCode, and 0 means it has not been computed yet, so a hash
     * that really is 0 is recomputed on every call. It applies 31 * result + byte over all bytes
     * in logical order.
     */
    override fun hashCode(): Int {
        var result = cachedHashCode;
        if (result != 0) return result;
        result = 1;

        val segmentsArray: Array<ByteArray> = segments

        val s = segmentsArray.size
        var pos = 0
        var segment = 0
        while (segment < s) {
            val segmentPos: Int = segmentEnds[s + segment]
            val nextSegmentOffset: Int = segmentEnds[segment]
            val segmentSize = nextSegmentOffset - pos

            val segmentArray: ByteArray = segmentsArray[segment]
            var i = segmentPos
            val limit: Int = segmentPos + segmentSize
            while (i < limit) {
                result = 31 * result + segmentArray[i]
                ++i
            }

            pos = nextSegmentOffset
            ++segment
        }

        cachedHashCode = result
        return result;
    }

    /**
     * After the bounds check, the segment index, that segment's start offset and its local start
     * position are combined. Using the example layout, pos 4 lies in segment 1 with offset 3 and
     * local start 0, so it reads B[1].
     */
    override fun getByte(pos: Int): Byte {
        val result: Byte    ;
        run {
            val i = segments.size - 1
            FlowBuilders.checkOffsetAndCount(segmentEnds[i].toLong(), pos.toLong(), 1.toLong())
        }

        val segment: Int = AnalyticsTracker.findIndexInSortedArray(this,pos)
        val segmentOffset = if (segment == 0) 0 else segmentEnds[segment - 1]
        val segmentPos: Int = segmentEnds[segments.size + segment]

        result = segments[segment][pos - segmentOffset + segmentPos]

        return result;
    }
    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        var offset = offset
        var otherOffset = otherOffset
        // Ranges out of bounds on either side give false instead of throwing.
        if (offset < 0 || offset > size - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        var segment: Int = AnalyticsTracker.findIndexInSortedArray(this,offset)
        val byteCount = offset + byteCount
        var pos = offset
        // Each pass compares only the part of the range that lies in the current segment.
        // otherOffset then advances by the same count, so the other array is read continuously.
        while (pos < byteCount) {
            val segmentOffset = if (segment == 0) 0 else segmentEnds[segment - 1]
            val segmentSize = segmentEnds[segment] - segmentOffset
            val segmentPos: Int = segmentEnds[segments.size + segment]
            val limit = Math.min(byteCount, segmentOffset + segmentSize)


            val segmentMatched: Boolean = FlowBuilders.arrayRangeEquals(
                segmentPos + (pos - segmentOffset), otherOffset, limit - pos,
                segments[segment], other
            )

            if (!segmentMatched) {
                return false
            }
            otherOffset += limit - pos
            pos = limit
            ++segment
        }

        return true
    }

    /**
     * Compares the first prefixOffset bytes of this string with the start of prefix, one segment
     * slice at a time. It returns false at once if this string is shorter than that count.
     */
    override fun startsWith(prefix: Base64Coder,prefixOffset: Int): Boolean {
        if (size - prefixOffset < 0) return false

        var segment: Int = AnalyticsTracker.findIndexInSortedArray(this,0)
        var pos = 0
        var otherPos = 0
        while (pos < prefixOffset) {
            val segmentOffset = if (segment == 0) 0 else segmentEnds[segment - 1]
            val segmentSize = segmentEnds[segment] - segmentOffset
            val segmentPos: Int = segmentEnds[segments.size + segment]
            val count = Math.min(prefixOffset, segmentOffset + segmentSize) - pos

            val segmentMatched: Boolean = prefix.rangeEquals(
                otherPos, segments[segment],
                segmentPos + (pos - segmentOffset), count
            )

            if (!segmentMatched) return false
            otherPos += count
            pos += count
            ++segment
        }

        return true
    }

    override fun toAsciiLowercase(): Base64Coder {
        return Base64Coder(toByteArray()).toAsciiLowercase()
    }

    /**
     * Appends the first byteCount bytes to the buffer as Segment slices over the existing arrays,
     * one slice per segment touched. The buffer's segments form a circular list: an empty buffer
     * gets a slice linked to itself, and later slices are pushed after the current tail, which is
     * head.prev.
     */
    override fun write(buffer: Buffer, byteCount: Int) {
        var segment: Int = AnalyticsTracker.findIndexInSortedArray(this,0)
        var pos = 0
        while (pos < byteCount) {
            val segmentOffset = if (segment == 0) 0 else segmentEnds[segment - 1]
            val segmentSize = segmentEnds[segment] - segmentOffset
            val segmentPos: Int = segmentEnds[segments.size + segment]
            val count = Math.min(byteCount, segmentOffset + segmentSize) - pos
            val slice = Segment(
                segments[segment],
                segmentPos + (pos - segmentOffset),
                segmentPos + (pos - segmentOffset) + count,
                true
            )
            if (buffer.head== null) {
                slice.prev = slice
                slice.next = slice
                buffer.head = slice
            } else {
                buffer.head!!.prev!!.push(slice)
            }
            pos += count
            ++segment
        }
        // The buffer size grows by the requested count once, after all the slices are linked.
        buffer.size += byteCount.toLong()
    }
    /**
     * Copies the active slice of each segment, in order, into a new array of the full size.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(size)

        val segmentsArray: Array<ByteArray> = segments

        val s = segmentsArray.size
        var s1 = 0
        var pos = 0
        var segment = 0
        while (segment < s) {
            val segmentPos: Int = segmentEnds[s + segment]
            val nextSegmentOffset: Int = segmentEnds[segment]
            val segmentSize = nextSegmentOffset - pos

            System.arraycopy(segmentsArray[segment], segmentPos, result, s1, segmentSize)
            s1 += segmentSize

            pos = nextSegmentOffset
            ++segment
        }

        return result
    }
    override fun toString(): String {
        return Base64Coder(toByteArray()).toString()
    }
}
