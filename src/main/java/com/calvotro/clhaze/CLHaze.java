/*
 * A repeating-XOR mask over a byte array plus zlib helpers built on java.util.zip. Because XOR
 * undoes itself, encode and decode both call mask, and two passes with the same key and salt
 * restore the input. A receiver reverses the sender's order: it masks first and inflates second.
 */
package com.calvotro.clhaze;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The payload codec of the cloud protocol: bodies are zlib-deflated, then masked with a key and a
 * salt taken from the request time (the IC-Post-At / ICTY-Time header). encode and decode are the
 * same operation; the server side uses the same class.
 */
public final class CLHaze {

    private CLHaze() {
    }

    /** The salt for a time in epoch seconds, e.g. 1700000000 gives the bytes of "1700000000". */
    public static byte[] getApiSalt(int time) {
        // The salt is the decimal digits of the int, one byte each. A negative time adds a leading
        // minus byte.
        return Integer.toString(time).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encode(String key, byte[] data, byte[] salt) {
        return mask(key, data, salt);
    }

    public static byte[] decode(String key, byte[] data, byte[] salt) {
        return mask(key, data, salt);
    }

    // XOR with the key bytes followed by the salt bytes, repeated over the data.
    private static byte[] mask(String key, byte[] data, byte[] salt) {
        // Example: key "ab" with the salt of time 17 gives the stream a,b,1,7, so data byte 5 is
        // XORed with stream[5 % 4], which is the b.
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] stream = new byte[k.length + salt.length];
        System.arraycopy(k, 0, stream, 0, k.length);
        System.arraycopy(salt, 0, stream, k.length, salt.length);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The output always has data's length. With a zero-length stream the bytes are copied
            // unchanged, which also avoids a modulo by zero.
            out[i] = stream.length == 0 ? data[i] : (byte) (data[i] ^ stream[i % stream.length]);
        }
        return out;
    }

    public static byte[] Deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // finish() was called before the loop, so deflate keeps returning output until the whole
        // stream is written and finished() turns true.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] Inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // A zero-byte read that still wants input or a preset dictionary can never make
            // progress, so it throws instead of looping forever.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated zlib data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }
}
