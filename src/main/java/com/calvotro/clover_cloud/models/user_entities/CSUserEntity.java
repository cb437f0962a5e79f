/*
 * Mixes public fields (username, nickname) with private fields behind getters. getUserBio and
 * getUserLocation read through the nested info and return null when it is absent.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it and as it is kept in the PREFERENCE_NAME_CLOUD_USER
 * prefs (as JSON) and passed in fragment arguments (as Serializable).
 */
public class CSUserEntity implements Serializable {
    public String username;
    public String nickname;
    private String masked_email;
    private String avatar;
    private String cover;
    private InfoEntity info;

    public String getMasked_email() {
        return masked_email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public String getUserBio() {
        return info == null ? null : info.bio;
    }

    public String getUserLocation() {
        return info == null ? null : info.location;
    }

    /**
     * This class must be Serializable too, or a CSUserEntity with a non-null info would fail Java
     * serialization.
     */
    public static class InfoEntity implements Serializable {
        public String bio;
        public String location;
    }
}
