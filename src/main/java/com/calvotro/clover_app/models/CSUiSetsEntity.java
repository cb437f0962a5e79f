/*
 * Holds a set of UI display settings as a plain serializable bean: one caption subtitle string and
 * three int settings. Every setter except setIs_store_compact returns the same instance, so those
 * calls can be chained.
 */
package com.calvotro.clover_app.models;

import java.io.Serializable;

public class CSUiSetsEntity implements Serializable {

    private String caption_subtitle;
    private int is_caption_title;
    private int is_store_compact;
    private int photo_grid_auto_play;

    public String getCaption_subtitle() {
        return caption_subtitle;
    }

    public int getIs_caption_title() {
        return is_caption_title;
    }

    public int getIs_store_compact() {
        return is_store_compact;
    }

    public int getPhoto_grid_auto_play() {
        return photo_grid_auto_play;
    }

    public CSUiSetsEntity setCaption_subtitle(String caption_subtitle) {
        this.caption_subtitle = caption_subtitle;
        return this;
    }

    public CSUiSetsEntity setIs_caption_title(int is_caption_title) {
        this.is_caption_title = is_caption_title;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so this call cannot appear in the middle of a chain.
     */
    public void setIs_store_compact(int is_store_compact) {
        this.is_store_compact = is_store_compact;
    }

    public CSUiSetsEntity setPhoto_grid_auto_play(int photo_grid_auto_play) {
        this.photo_grid_auto_play = photo_grid_auto_play;
        return this;
    }
}
