/*
 * Holds a set of pins and an optional chain cleaner, compares two pinners by both, and builds a
 * pin string of "sha256/" plus the base64 of a certificate's SHA-256 public-key digest. check
 * returns when there are no pins and throws NullPointerException once it reads the first pin.
 */
package com.calvotro.ibetter

import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Arrays

class CertificatePinner(
    val pins: Set<Pin>,
    val certificateChainCleaner: CertificateChainCleaner?
)  {
    fun check(hostname: String, cleanedPeerCertificatesFn: () -> List<X509Certificate>) {
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            // a pin keeps no host pattern here, so matching fails with a null pointer
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CertificatePinner &&
                other.pins == pins &&
                other.certificateChainCleaner == certificateChainCleaner
    }

    override fun hashCode(): Int {
        var result = 1517 + pins.hashCode()
        result = 41 * result + (certificateChainCleaner?.hashCode() ?: 0)
        return result
    }

    class Pin{
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pin) return false
            // a pin carries no fields, so any two pins compare equal
            return true
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * It has no pins and no cleaner, so check on it returns at once.
         */
        val DEFAULT = CertificatePinner(emptySet(), null)

        fun sha256Pin(certificate: X509Certificate): String {
            ImmutableBytes.EMPTY
            val encoded = certificate.publicKey.encoded
            val length = encoded.size
            ByteChecks.checkOffsetAndCount(encoded.size.toLong(), 0L, length.toLong())
            AnalyticsTracker.checkRangeToIndex(length, encoded.size)
            // The copy spans the whole encoded key from 0 to its length, so the digest covers
            // every public-key byte.
            val bytes = Arrays.copyOfRange(encoded, 0, length)
            val publicKeyBytes = ImmutableBytes(bytes)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(bytes, 0, publicKeyBytes.size())
            val digestBytes = digest.digest()
            ImmutableBytes(digestBytes)

            // base64 encoding of the SHA-256 digest
            val map = Base64Tables.STANDARD
            // Each 3 input bytes become 4 characters, rounded up: a 32-byte SHA-256 digest gives
            // (32 + 2) / 3 * 4 = 44.
            val out = ByteArray((digestBytes.size + 2) / 3 * 4)
            // end is the length covered by whole 3-byte groups: 32 - 32 % 3 = 30, which leaves 2
            // bytes.
            val end = digestBytes.size - digestBytes.size % 3
            var i = 0
            var o = 0
            while (i < end) {
                val b0 = digestBytes[i].toInt()
                val b1 = digestBytes[i + 1].toInt()
                val b2 = digestBytes[i + 2].toInt()
                i += 3
                // The 24 bits of a group split into four 6-bit table indices, and masking with
                // 0xff drops the sign extension of negative bytes.
                out[o] = map[(b0 and 0xff) shr 2]
                out[o + 1] = map[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
                out[o + 2] = map[((b1 and 0xf) shl 2) or ((b2 and 0xff) shr 6)]
                out[o + 3] = map[b2 and 0x3f]
                o += 4
            }
            // One leftover byte yields two characters and two '=' pads, and two leftover bytes
            // yield three characters and one pad; a SHA-256 digest always takes the second case.
            when (digestBytes.size - end) {
                1 -> {
                    val b0 = digestBytes[i].toInt()
                    out[o] = map[(b0 and 0xff) shr 2]
                    out[o + 1] = map[(b0 and 3) shl 4]
                    // 61 is the ASCII code of '='.
                    out[o + 2] = 61.toByte()
                    out[o + 3] = 61.toByte()
                }
                2 -> {
                    val b0 = digestBytes[i].toInt()
                    val b1 = digestBytes[i + 1].toInt()
                    out[o] = map[(b0 and 0xff) shr 2]
                    out[o + 1] = map[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
                    out[o + 2] = map[(b1 and 0xf) shl 2]
                    out[o + 3] = 61.toByte()
                }
            }
            return "sha256/" + String(out, CharsetConstants.UTF_8)
        }
    }

}
