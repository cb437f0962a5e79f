/*
 * Hosts one child fragment in its root frame: an intro page when no user is known, and otherwise a
 * signed-in page that carries the user. Arguments read in onCreate supply the starting user.
 * onLazyLoad then derives the state from that user and swaps in the matching child through the
 * child fragment manager.
 */
package com.calvotro.ibetter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.BaseIntroFragment;
import com.calvotro.ibetter.BindableFragment;
import com.calvotro.ibetter.R;

public class UserFragment extends BindableFragment {
    @BindView(R.id.root)
    FrameLayout mContainer;
    // 0 not login 1 login
    public int state;
    public CSUserEntity user;

    public Fragment currentFragment;

    public UserFragment() {
        layoutResId = R.layout.fragment_user;
    }

    @Override
    public final void onLazyLoad()
    {
        // The state argument read in onCreate is overwritten here, so only whether a user is
        // present decides: a null user gives 0 and any user gives 1.
        if (user != null) {
            state = 1;
        } else {
            state = 0;
        }

        showFragmentFor(state, user);
    }
    @Override
    public final void onBindViews(LayoutInflater inflater, ViewGroup container, ViewGroup rootView)
    {

    }

    /**
     * State 0 shows the intro page and clears user; any other value shows the signed-in page with
     * the given user serialized into its arguments.
     */
    public final void showFragmentFor(int state, CSUserEntity user)
    {
        if (state == 0) {
            BaseIntroFragment fragment = new BaseIntroFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_PARAM_INIT_TYPE", 0);
            args.putInt("ARG_PARAM_PAGE_TYPE", 1);
            fragment.setArguments(args);
            currentFragment = fragment;
            this.user = null;
        } else {
            UserSignedFragment userInfoFragment = new UserSignedFragment();
            Bundle args = new Bundle();
            args.putSerializable("ARG_USER", user);
            userInfoFragment.setArguments(args);
            currentFragment = userInfoFragment;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.root, currentFragment, null);
        // Allows the commit even after the host has saved its state, at the cost that the swap can
        // be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The state is recorded only after the commit is queued.
        this.state = state;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            state = getArguments().getInt("state");
            // The user is read under ARG_USER_ENTITY, while the signed-in page receives it under
            // ARG_USER.
            user = (CSUserEntity) getArguments().getSerializable("ARG_USER_ENTITY");
        }
    }
}
