/*
 * Runs a fixed view setup: onCreateView inflates layoutId, binds the annotated views, then calls
 * onCreateViewExtra and setupViews in that order each time a view is created.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the fragments that inflate {@link #layoutId}, bind their views and then set them up.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set by the subclass's constructor, before the view is inflated.
     */
    public int layoutId;

    public ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
        // Binding comes before both hooks, so they can use the bound fields.
        ButterKnife.bind(this, rootView);
        onCreateViewExtra(inflater, container, rootView);
        setupViews(inflater, container);
        return rootView;
    }

    public abstract void onCreateViewExtra(LayoutInflater inflater, ViewGroup container, ViewGroup root);

    public abstract void setupViews(LayoutInflater inflater, ViewGroup container);
}
