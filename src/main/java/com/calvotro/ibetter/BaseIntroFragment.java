/*
 * Supplies the sign-in screen's hooks for SignUpFragmentBase: centered panel gravity, colors and
 * backgrounds per view, an inflated header and footer, and web pages opened from two init hooks. A
 * back-press callback dismisses loadingDialog if one is held and otherwise finishes the activity.
 * The fragment is registered with EventBus from onCreate to onDestroy, and each CSMessageUserState
 * restores the submit button and may show the failure text. Page type 200 fills a view with 13
 * falling icons driven by endless ObjectAnimators kept in animators, which onDestroyView ends.
 */
package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ui.views.DefaultImageView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in page fragment with an animated background.
 */
public class BaseIntroFragment extends SignUpFragmentBase {
    /**
     * Stays null unless set elsewhere; the back-press callback dismisses it and resets it to null,
     * so the next back press finishes the activity.
     */
    public AlertPopup loadingDialog = null;

    @Override
    public final void onCreateViewExtra(LayoutInflater inflater, ViewGroup container, ViewGroup parentView) {
        super.onCreateViewExtra(inflater, container, parentView);

        // back press dismisses the dialog first, otherwise closes the activity
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                final BaseIntroFragment fragment = BaseIntroFragment.this;
                final AlertPopup dialog = fragment.loadingDialog;

                if (dialog != null) {
                    dialog.dismiss();
                    fragment.loadingDialog = null;
                } else if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        };
        // Passing this fragment as lifecycle owner ties the callback to it, and enabled=true makes
        // it take every back press while the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final int getPanelGravity() {
        return Gravity.CENTER;
    }

    @Override
    public final int getClickableTextColor() {
        return getContext().getResources().getColor(2131100530);
    }

    @Override
    public final UserSignListenerHolder createPresenter() {
        return new UserSignListenerHolder(this);
    }

    @Override
    public final void initData() {
        // Posting to the decor view runs ViewRunnable(3, this) from the main thread's queue after
        // initData returns, not inside it.
        requireActivity().getWindow().getDecorView().post(new ViewRunnable(3, this));
    }

    @Override
    public final void initListeners() {
        final Context context = getContext();
        // Builds the privacy-type URL and starts WebViewActivity with it on every call to this
        // hook.
        final String url = DataManager.getInstance(getContext()).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY);

        WebViewActivity.WebViewLauncher.start(context, url);
    }

    @Override
    public final void initViews() {
        final Context context = getContext();
        // Same pattern as initListeners, but with the user-agent URL type.
        final String url = DataManager.getInstance(getContext()).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT);

        WebViewActivity.WebViewLauncher.start(context, url);
    }

    @Override
    public final void onViewClicked(View view) {
        if (view == null) {
            return;
        }

        // Null views are ignored; any other clicked view just gets a new background.
        view.setBackgroundResource(2131230956);
    }

    @Override
    public final void onInputViewShown(View view) {
        // Non-null views must carry LinearLayout.LayoutParams, because the top-margin update below
        // casts to them and would throw otherwise.
        if (view == null) {
            return;
        }

        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ViewHelper.dp2px(2.0F);
        view.setBackgroundResource(2131230955);
    }

    @Override
    public final void applyFooterLayout(final FrameLayout layout) {
        if (layout == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // With a null root, the XML root's layout_ attributes are not applied; addView then gives
        // it the FrameLayout's default params.
        final ViewGroup bottomView = (ViewGroup) inflater.inflate(2131493083, null);

        layout.addView(bottomView);
    }

    @Override
    public final void applyHeaderLayout(final FrameLayout layout) {
        if (layout == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final ViewGroup headerView = (ViewGroup) inflater.inflate(2131493084, null);

        layout.addView(headerView);
        // Posted so it runs after layout, when layout.getMeasuredHeight() has a real value instead
        // of 0.
        headerView
                .post(new Runnable() {
                    @Override
                    public void run() {
                        final int titleHeight = ViewHelper.dp2px(24.0F);

                        BaseIntroFragment.this.titleOffset = -titleHeight;

                        // titleOffset (minus 24 dp) is applied at once only when the title
                        // container exists and initType is non-zero.
                        if (!(titleContainer == null || initType == 0)) {
                            titleContainer.setTranslationY(titleOffset);
                        }

                        // place the title below the measured header
                        titleTopMargin = titleHeight + layout.getMeasuredHeight();

                        // Example: if dp2px(24) returns 72 and the header measures 300 px,
                        // titleTopMargin is 372; without a container the value is only stored.
                        if (titleContainer != null) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleContainer
                                    .getLayoutParams();

                            layoutParams.topMargin = titleTopMargin;

                            titleContainer.setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    @Override
    public final void onTrackedClick(int pageType, View view) {
        if (view == null) {
            return;
        }

        // Codes 1 to 4 restyle a TextView, 101 to 106 set an ImageView image, 107 only posts the
        // margin task, and 200 needs a ViewGroup; a view of the wrong class throws
        // ClassCastException, and other codes do nothing.
        switch (pageType) {
            case 1:
                view.setBackgroundResource(2131231024);
                ((TextView) view).setTextColor(getResources().getColor(2131100549));

                break;
            case 2:
                view.setBackgroundResource(2131231023);
                ((TextView) view).setTextColor(getResources().getColor(2131100549));

                break;
            case 3:
                view.setBackgroundResource(2131230856);
                ((TextView) view).setTextColor(getResources().getColor(2131100544));

                break;
            case 4:
                view.setBackgroundResource(2131231014);
                ((TextView) view).setTextColor(getResources().getColor(2131100536));

                // Posted so ApplyStatusBarMarginTask runs after the current layout pass, once the
                // view has been laid out.
                view.post(new ApplyStatusBarMarginTask(this, view));

                break;
            case 101:
                ((ImageView) view).setImageResource(2131231289);

                break;
            case 102:
                ((ImageView) view).setImageResource(2131231290);

                break;
            case 103:
                ((ImageView) view).setImageResource(2131231288);

                break;
            case 104:
                ((ImageView) view).setImageResource(2131231290);

                break;
            case 105:
                ((ImageView) view).setImageResource(2131231288);

                break;
            case 106:
                ((ImageView) view).setImageResource(2131231253);

                break;
            case 107:
                view.post(new ApplyStatusBarMarginTask(this, view));

                break;
            case 200:
                // icons falling endlessly behind the content
                view.setBackgroundResource(2131099687);

                // Horizontal start positions are drawn from 0 to this width inclusive by
                // nextInt(width + 1).
                final int screenWidthPixels = ViewHelper.getScreenWidth(getContext());

                final int itemNum = 13;
                // Icon height in pixels; the width itemSize / 2 * 2 also gives 224 because the
                // value is even.
                final int itemSize = 224;

                // Both fields are kept on the fragment so onDestroyView can end every animator.
                random = new Random();

                final DefaultImageView[] imageViews = new DefaultImageView[itemNum];

                animators = new ObjectAnimator[itemNum];

                final FrameLayout layout = new FrameLayout(getContext());

                // -1 is MATCH_PARENT; the layer goes in at index 0, so it draws behind the view's
                // existing children.
                layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                ((ViewGroup) view).addView(layout, 0);

                for (int i = 0; i < itemNum; i++) {
                    imageViews[i] = new DefaultImageView(getContext().getApplicationContext());

                    // Assets are numbered 1 to 13 to match the loop index plus one.
                    imageViews[i].setImageURI("asset:///icon_sign_in_anim/ico_bg_" + String.valueOf(i + 1) + ".webp");

                    layout.addView(imageViews[i], new FrameLayout.LayoutParams(itemSize / 2 * 2, itemSize));

                    final int startX = random.nextInt(screenWidthPixels + 1);
                    final DefaultImageView imageView = imageViews[i];

                    // Moves from 224 px above the top edge to the app screen height, so each icon
                    // enters and leaves off-screen.
                    animators[i] = ObjectAnimator
                            .ofFloat(imageView, "translationY", -itemSize, ViewHelper.getAppScreenHeight(getContext()));

                    ObjectAnimator outAnim = animators[i];
                    int epochLen = 8000;

                    // Each fall lasts 8000 plus 0 to 2999 ms, for example 9500 ms when nextInt
                    // returns 1500.
                    epochLen += random.nextInt(1000 * 3);

                    // Gives a provisional 1 dp by 224 px frame until the parent's next layout pass
                    // sets its real bounds.
                    imageView.layout(0, 0, ViewHelper.dp2px(1.0F), itemSize);

                    imageView.setTranslationY(-itemSize);
                    imageView.setTranslationX(startX);

                    outAnim.setRepeatCount(ValueAnimator.INFINITE);
                    outAnim.setRepeatMode(ValueAnimator.RESTART);
                    outAnim.setDuration(epochLen);
                    outAnim.setInterpolator(new LinearInterpolator());
                    // The listener gets the same screen width that bounded the start position.
                    outAnim.addListener(new ViewAnimationListener(this, imageView, screenWidthPixels));
                    // A 0 to 7999 ms start delay staggers the icons so they do not fall together.
                    outAnim.setStartDelay(random.nextInt(1000 * 8));
                    outAnim.start();
                }

                break;
            default:
                //nop.
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps events arriving across view
        // recreation, so the handler checks getContext.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public TextView actionView;
    public Random random;
    public ObjectAnimator[] animators;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // A null or empty array is skipped; otherwise each animator is ended and cleared, and the
        // array is dropped so a second call does nothing.
        if (animators == null || animators.length <= 0) {
            //nop.
        } else {
            for (int i = 0; i < animators.length; i++) {
                final ObjectAnimator animator = animators[i];

                if (!(animator == null)) {
                    animator.end();

                    animators[i] = null;
                }
            }

            animators = null;
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, where the button updates must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState message) {
        if (getContext() == null) {
            return;
        }

        // Re-enables the button and restores the label held in its tag.
        if (submitButton == null) {
            //nop.
        } else {
            submitButton.setEnabled(true);
            submitButton.setText((CharSequence) submitButton.getTag());
        }

        // Failures carrying text show a short toast; success, or a failure with null text, changes
        // only the button.
        if (!message.isSuccess() && message.getFailText() != null) {
            Toast.makeText(getContext(), message.getFailText(), Toast.LENGTH_SHORT).show();

            return;
        }
    }
}
