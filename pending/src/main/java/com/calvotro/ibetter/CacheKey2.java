/*
 * Immutable pair of an ApiKey and a Feature used as a value key; equality, hash and text form each
 * cover exactly these two fields.
 */
package com.calvotro.ibetter;

import java.util.Arrays;

public final class CacheKey2 {
    public final ApiKey key;
    public final Feature feature;

    public CacheKey2(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 cacheKey2 = (CacheKey2) obj;
        return ObjectUtils.equal(this.key, cacheKey2.key) && ObjectUtils.equal(this.feature, cacheKey2.feature);
    }

    /**
     * Hashing the same two fields in a fixed order keeps hashCode consistent with equals, and
     * Arrays.hashCode gives a null element the hash 0.
     */
    public final int hashCode() {
        Object[] objArr = {this.key, this.feature};
        return Arrays.hashCode(objArr);
    }

    public final String toString() {
        ObjectUtils.ToStringHelper helper = new ObjectUtils.ToStringHelper(this);
        helper.add(this.key, "key");
        helper.add(this.feature, "feature");
        return helper.toString();
    }
}
