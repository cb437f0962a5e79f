/*
 * Fragment base class that inflates layoutId once, keeps the root view, and calls initView only
 * when it inflates. A later onCreateView with rootView still kept detaches it from its old parent
 * and returns it. onDestroyView drops the view and sets pendingLoad, while setUserVisibleHint
 * tracks visibility in isViewCreated, pendingLoad and hasBeenVisible.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {
    public boolean isViewCreated = false;
    public boolean hasBeenVisible = false;
    public boolean pendingLoad = false;
    public ViewGroup rootView;
    /**
     * Must be set before onCreateView runs, since it is the layout inflated there.
     */
    public int layoutId; // 子类传入布局ID

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // 初次创建布局
            rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
            initView(inflater, container, rootView); // 只在 rootView 创建时调用
            // A load left pending by onDestroyView or by a hint that arrived before the fragment
            // was added is marked done once the view is rebuilt.
            if (pendingLoad && !isViewCreated) {
                pendingLoad = false;
                isViewCreated = true;
            }
        } else {
            // 重新附加到父容器时移除旧的父容器引用
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so the kept root is detached before the
                // container adds it again.
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        pendingLoad = true;
        // Clearing rootView makes the next onCreateView inflate anew and call initView again.
        rootView = null;
    }

    public abstract void initView(LayoutInflater oInflater, ViewGroup inflater,ViewGroup view);

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isViewCreated) {
            // Before the fragment is added, the load is only recorded as pending for onCreateView.
            if(this.isAdded()){
                LayoutInflater.from(this.getContext());
                isViewCreated = true;
            }
            else{
                pendingLoad = true;
                isViewCreated = false;
            }

        }
        if (!hasBeenVisible && isVisibleToUser) {
            hasBeenVisible = true;
        }
    }
}
