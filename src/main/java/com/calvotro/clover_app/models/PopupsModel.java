/*
 * Holds a list of CSAdItemModel entries; the getter returns the stored list reference, which stays
 * null until set.
 */
package com.calvotro.clover_app.models;

import com.calvotro.clover_app.models.presentaion.CSAdItemModel;

import java.util.List;

public class PopupsModel {
    private List<CSAdItemModel> page_popups;

    public List<CSAdItemModel> getPage_popups() {
        return page_popups;
    }

    public PopupsModel setPage_popups(List<CSAdItemModel> page_popups) {
        this.page_popups = page_popups;
        return this;
    }
}
