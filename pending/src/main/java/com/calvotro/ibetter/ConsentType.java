/*
 * Each constant carries the ConsentSignal keys it covers in the public consentTypes array: two for
 * STORAGE and one for DMA.
 */
package com.calvotro.ibetter;

public enum ConsentType {
    /**
     * 广告存储和分析存储权限。
     */
    STORAGE(ConsentSignal.Key.AD_STORAGE, ConsentSignal.Key.ANALYTICS_STORAGE),
    /**
     * 广告用户数据权限。
     */
    DMA(ConsentSignal.Key.AD_USER_DATA);

    public final ConsentSignal.Key[] consentTypes;

    ConsentType(ConsentSignal.Key... keys) {
        this.consentTypes = keys;
    }
}
