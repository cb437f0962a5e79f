/*
 * Base fragment that inflates its layout once per view, binds it with ButterKnife and runs
 * onLazyLoad at most once for that view. The load runs when the fragment becomes visible while
 * added. Otherwise it is marked pending and runs on the next onCreateView. After onDestroyView a
 * load is always pending again, so a recreated view reloads.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base class for creating Fragment with ButterKnife view binding and data lazy loading supporting.
 */
public abstract class BindableFragment extends Fragment
{
  /**
   * Must be set before onCreateView, which inflates this layout.
   */
  public int layoutResId;

  public ViewGroup rootView;

  /**
   * lazy load has run for the current view
   */
  public boolean viewCreated = false;

  /**
   * has been visible to user
   */
  public boolean hasBeenVisible = false;

  /**
   * pending loading
   */
  public boolean pendingLoad = false;

  @Override
  final public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (rootView == null)
    {
      View layout = inflater.inflate(layoutResId, container, false);
      rootView = (ViewGroup)layout;
      ButterKnife.bind(this, rootView);
      // onBindViews runs after ButterKnife binding and before any lazy load, so lazy loading can
      // use the bound views.
      onBindViews(inflater, container, rootView);
      if (pendingLoad && !viewCreated)
      {
        onLazyLoad();
        pendingLoad = false;
        viewCreated = true;
      }
    }
    else
    {
      // Returning the kept view again requires detaching it from its old parent first, since a
      // view can have only one parent.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null)
        parent.removeView(rootView);
    }
    return rootView;
  }

  @Override
  final public void onDestroyView ()
  {
    super.onDestroyView();
    viewCreated = false;
    // Marking a load as pending makes the next onCreateView run onLazyLoad on the fresh view.
    pendingLoad = true;
    rootView = null;
  }

  public abstract void onBindViews (LayoutInflater inflater, ViewGroup container, ViewGroup root);

  public void onLazyLoad ()
  {
  }

  @Override
  final public void setUserVisibleHint (boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && !viewCreated)
    {
      // When the fragment is not yet added, the load is deferred to onCreateView.
      if (isAdded())
      {
        LayoutInflater.from(getContext());
        onLazyLoad();
        viewCreated = true;
      }
      else
      {
        pendingLoad = true;
        viewCreated = false;
      }
    }
    if (!hasBeenVisible && isVisibleToUser)
      hasBeenVisible = true;
  }
}
