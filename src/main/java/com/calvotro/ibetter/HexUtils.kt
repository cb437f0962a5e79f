package com.calvotro.ibetter

import java.math.BigInteger

/**
 * Hex digit helpers for ids read as 128-bit numbers.
 */
object HexUtils {
    /**
     * Pads a number read from a hex string of [digits] digits to 32 digits by appending zeros on
     * the right, e.g. "abc" (0xabc) becomes 0xabc000…0, so its digits stay at the top of the id.
     */
    @JvmStatic
    fun pad(value: BigInteger, digits: Int): BigInteger = value.shiftLeft((32 - digits) * 4)
}
