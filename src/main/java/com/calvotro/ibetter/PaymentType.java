/*
 * A plain enum with two constants and no fields or methods.
 */
package com.calvotro.ibetter;

/**
 * How Pro is bought: through Google Play billing or through Alipay.
 */
public enum PaymentType {
    GOOGLE_PAY,
    ALIPAY
}
