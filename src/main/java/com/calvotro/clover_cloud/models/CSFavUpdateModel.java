/*
 * Builds a favourite-change request as a map from model id to a nested entry. The two-argument
 * constructor creates a one-entry HashMap. The nested entry sets exactly one of its two string
 * fields to "1" and leaves the other null, marking either an add or a delete.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSFavUpdateModel implements Serializable {
    public Map<String, CSFavoritesEntity> getFavorites() {
        return favorites;
    }

    public CSFavUpdateModel setFavorites(Map<String, CSFavoritesEntity> favorites) {
        this.favorites = favorites;
        return this;
    }

    @SuppressWarnings("unused")
    public static class CSFavoritesEntity implements Serializable {
        public String getFav() {
            return fav;
        }

        public String get_delete() {
            return _delete;
        }

        public CSFavoritesEntity setFav(String fav) {
            this.fav = fav;
            return this;
        }

        public CSFavoritesEntity set_delete(String _delete) {
            this._delete = _delete;
            return this;
        }

        /**
         * Example: faved true gives fav "1" and _delete null; faved false gives fav null and
         * _delete "1". The setters can later set both fields or neither.
         */
        public CSFavoritesEntity(boolean faved) {
            if (faved) {
                this.fav = "1";
                this._delete = null;
            } else {
                this.fav = null;
                this._delete = "1";
            }
        }

        private String fav;
        private String _delete;

    }

    private Map<String, CSFavoritesEntity> favorites;

    /**
     * Leaves favorites null until setFavorites is called.
     */
    public CSFavUpdateModel() {
    }

    /**
     * A later put with the same modelId on this map replaces the entry, because HashMap keys are
     * unique.
     */
    public CSFavUpdateModel(String modelId, boolean faved) {
        this.favorites = new HashMap<>();
        this.favorites.put(modelId, new CSFavoritesEntity(faved));
    }

}
