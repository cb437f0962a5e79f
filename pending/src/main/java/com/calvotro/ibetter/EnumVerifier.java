/*
 * Int check that passes a number exactly when ResourceKeyBuilder.forNumber returns a nonzero value
 * for it.
 */
package com.calvotro.ibetter;

public final class EnumVerifier implements IntChecker {

    public static final EnumVerifier INSTANCE = new EnumVerifier();

    @Override
    public final boolean check(int number) {
        return ResourceKeyBuilder.forNumber(number) != 0;
    }
}
