/*
 * Holds the reply to a mark-paid request as a serializable bean: whether it succeeded, whether the
 * item was used by another party, and a map from product keys to integer values. Setters return
 * this so calls chain, e.g. new
 * CSMarkPaidResponseModel().setSuccess(true).setUsed_by_other(false).
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.Map;

public class CSMarkPaidResponseModel implements Serializable {

    private Map<String, Integer> products_info;
    private boolean success;
    private boolean used_by_other;

    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUsed_by_other() {
        return used_by_other;
    }

    public CSMarkPaidResponseModel setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
        return this;
    }

    public CSMarkPaidResponseModel setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CSMarkPaidResponseModel setUsed_by_other(boolean used_by_other) {
        this.used_by_other = used_by_other;
        return this;
    }
}
