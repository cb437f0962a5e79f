/*
 * No setter or constructor assigns title or subtitle, so both getters return null unless the
 * fields are filled reflectively.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * The alert that the server attaches to a user response or an error: a title and a subtitle.
 */
public class CSAlertEntity implements Serializable {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
