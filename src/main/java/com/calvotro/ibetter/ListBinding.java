/*
 * Holds the views of a list screen so callers reach them without lookups; the two-argument
 * constructor leaves emptyStub null for layouts that have no empty view.
 */
package com.calvotro.ibetter;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Views of a screen that is a list: the root, its list view and, where the layout has one, the
 * stub of the empty view.
 */
public final class ListBinding {
    /**
     * The root layout that contains the list view and the empty-view stub.
     */
    public final LinearLayout root;
    public final ListView listView;
    public final ViewStub emptyStub;

    public ListBinding(LinearLayout root, ListView listView, ViewStub emptyStub) {
        this.root = root;
        this.listView = listView;
        this.emptyStub = emptyStub;
    }

    public ListBinding(LinearLayout root, ListView listView) {
        this(root, listView, null);
    }
}
