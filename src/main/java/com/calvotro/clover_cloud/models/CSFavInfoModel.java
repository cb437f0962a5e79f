/*
 * Carries one item's favourite status: a flag, a long timestamp, and the count as a preformatted
 * string plus a separate suffix string. Only setFaved_at returns this for chaining; the other
 * setters return void.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;

public class CSFavInfoModel implements Serializable {
    private boolean faved;
    /**
     * Zero when never set, since it is a primitive long.
     */
    private long faved_at;
    /**
     * Kept as text, so any number formatting happens before this value is set.
     */
    private String favs_count_str;
    private String favs_count_str_suf;

    public long getFaved_at() {
        return faved_at;
    }

    public String getFavs_count_str() {
        return favs_count_str;
    }

    public String getFavs_count_str_suf() {
        return favs_count_str_suf;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public CSFavInfoModel setFaved_at(long faved_at) {
        this.faved_at = faved_at;
        return this;
    }

    public void setFavs_count_str(String favs_count_str) {
        this.favs_count_str = favs_count_str;
    }

    public void setFavs_count_str_suf(String favs_count_str_suf) {
        this.favs_count_str_suf = favs_count_str_suf;
    }
}
