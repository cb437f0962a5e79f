/*
 * Reply model for a user refresh, read through Gson field mapping. It carries receipts, storage
 * details, product counts, storage credentials and the user, on top of the inherited alert.
 * Getters return the stored references as they are, with null for anything not set.
 */
package com.calvotro.clover_cloud.models.user_entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CSRefreshUserEntity extends CSBaseUserEntity {

    @SerializedName("unified_receipts_info")
    private List<CSUnifiedReceiptsInfo> unifiedReceiptsInfo;
    @SerializedName("storage_info")
    private CSUserStorageInfo storageInfo;
    private Map<String, Integer> products_info;
    @SerializedName("storage_access_credentials")
    private CSStorageAccessCredentials storageAccessCredentials;
    /**
     * Has no annotation, so it is matched under the key user.
     */
    private CSUserEntity user;


    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public CSStorageAccessCredentials getStorageAccessCredentials() {
        return storageAccessCredentials;
    }

    public CSUserStorageInfo getStorageInfo() {
        return storageInfo;
    }

    public List<CSUnifiedReceiptsInfo> getUnifiedReceiptsInfo() {
        return unifiedReceiptsInfo;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public CSRefreshUserEntity setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
        return this;
    }

    public CSRefreshUserEntity setStorageAccessCredentials(CSStorageAccessCredentials storageAccessCredentials) {
        this.storageAccessCredentials = storageAccessCredentials;
        return this;
    }

    public CSRefreshUserEntity setStorageInfo(CSUserStorageInfo storageInfo) {
        this.storageInfo = storageInfo;
        return this;
    }

    public CSRefreshUserEntity setUnifiedReceiptsInfo(List<CSUnifiedReceiptsInfo> unifiedReceiptsInfo) {
        this.unifiedReceiptsInfo = unifiedReceiptsInfo;
        return this;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot sit in the middle of a chain.
     */
    public void setUser(CSUserEntity user) {
        this.user = user;
    }


}
