/*
 * Wraps a success flag and a map from string keys to favourite info. The LinkedHashMap keeps
 * insertion order, so iterating the entries follows the order they were put in.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.LinkedHashMap;

@SuppressWarnings("unused")
public class CSFavModel implements Serializable {
    private boolean success;
    private LinkedHashMap<String, CSFavInfoModel> entries;

    public LinkedHashMap<String, CSFavInfoModel> getEntries() {
        return entries;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Both setters return this, so they can be chained after construction.
     */
    public CSFavModel setEntries(LinkedHashMap<String, CSFavInfoModel> entries) {
        this.entries = entries;
        return this;
    }

    public CSFavModel setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
