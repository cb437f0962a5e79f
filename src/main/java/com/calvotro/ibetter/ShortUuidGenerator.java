package com.calvotro.ibetter;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortUuidGenerator {
    public static final byte randomMask;
    public static final byte versionBits;

    static {
        versionBits = Byte.parseByte("01110000", 2);
        randomMask = Byte.parseByte("00001111", 2);
    }

    public static String randomId() {
        UUID uuid = UUID.randomUUID();

        // 17 bytes instead of 16. The extra byte holds the original high nibble of byte 0 after
        // byte 0 is tagged.
        ByteBuffer bb = ByteBuffer.wrap(new byte[17]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        byte[] uuidBytes = bb.array();
        // Keep the original first byte in the spare slot, then tag the first byte with the version bits.
        uuidBytes[16] = uuidBytes[0];
        // The & binds tighter than |, so the low nibble is kept and the high nibble becomes 0111.
        // For example, 0xAB becomes 0x7B.
        uuidBytes[0] = (byte) (uuidBytes[0] & randomMask | versionBits);
        // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. 17 bytes give 23 chars; keeping 22 keeps 132
        // bits, which is all 16 bytes plus the high nibble of byte 16.
        return new String(Base64.encode(uuidBytes, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
