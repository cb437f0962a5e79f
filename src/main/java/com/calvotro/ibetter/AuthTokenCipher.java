/*
 * Turns auth tokens into storable text and back with AES. init builds the single shared instance
 * from an alias; callers then use instance.cipher, encrypting before saving and decrypting after
 * reading.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the auth token kept in the cloud-user preferences: Base64 text of the token,
 * AES-encrypted with a key made from the alias given to init.
 */
public final class AuthTokenCipher {
    /**
     * volatile makes an instance set inside the synchronized init visible to threads that read it
     * without the lock.
     */
    public static volatile AuthTokenCipher instance;

    public final TokenCipher cipher;

    private AuthTokenCipher(String alias) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(alias.getBytes(StandardCharsets.UTF_8));
        // The SHA-256 digest is 32 bytes; its first 16 form an AES-128 key, so one alias always
        // gives the same key.
        this.cipher = new TokenCipher(new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
    }

    // The first alias wins; later calls keep the instance.
    public static synchronized void init(Context context, String alias) throws GeneralSecurityException {
        if (instance == null) {
            instance = new AuthTokenCipher(alias);
        }
    }

    public static final class TokenCipher {
        private final SecretKeySpec key;

        TokenCipher(SecretKeySpec key) {
            this.key = key;
        }

        public String decrypt(String encrypted) throws GeneralSecurityException {
            // A new Cipher is made on each call because a Cipher object keeps state and must not
            // be shared between threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Text that is not valid Base64 makes decode throw IllegalArgumentException; a wrong
            // key or damaged data usually makes doFinal throw BadPaddingException.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        }

        public String encrypt(String token) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
    }
}
