/*
 * Reply model for sign-in that adds an auth token, per-product integer counts, the user and a
 * success flag to the inherited alert.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.util.Map;

public class CSSignInEntity extends CSBaseUserEntity {
    private String auth_token;
    /**
     * Same map shape as products_info in CSRefreshUserEntity; it reads null when unset.
     */
    private Map<String,Integer> products_info;

    private CSUserEntity user;
    private boolean success;

    public String getAuth_token() {
        return auth_token;
    }

    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * setAuth_token, setSuccess and setUser return void; only setProducts_info returns this for
     * chaining.
     */
    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public CSSignInEntity setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
        return this;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }
}
