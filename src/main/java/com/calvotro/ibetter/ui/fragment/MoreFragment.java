/*
 * Hosts a page with setting, feedback and share buttons, a pro hint view, and a container that
 * shows either an honored-list card or, for pro users, a pro banner. In setupViews it rebuilds the
 * card, chooses card or banner from the current pro state, wires the click listeners with distinct
 * codes, observes pro-state changes for the view's lifecycle and registers with EventBus. Honored
 * data arrives as a sticky MessageHonored event and is posted to the card's view queue; onDetach
 * ends the EventBus registration.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_cloud.ui.view.CSProHintView;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.BackgroundTask;
import com.calvotro.ibetter.FragmentClickListener;
import com.calvotro.ibetter.HonoredListView;
import com.calvotro.ibetter.ImageUtils;
import com.calvotro.ibetter.MainThreadRunnable;
import com.calvotro.ibetter.PaymentManager;
import com.calvotro.ibetter.ProHintController;
import com.calvotro.ibetter.ProStateObserver;
import com.calvotro.ibetter.ProUtils;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.models.messages.MessageRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    @BindView(R.id.button_feedback)
    public TextView mButtonFeedback;
    @BindView(R.id.button_setting)
    public TextView mButtonSetting;
    @BindView(R.id.button_share)
    public TextView mButtonShare;
    @BindView(R.id.pro_hint_view)
    public CSProHintView mProHintView;
    @BindView(R.id.wrapper)
    public LinearLayout mWarpper;
    public HonoredListView honoredCard;
    public ViewGroup proBanner;
    public boolean showingPlaceholder;
    public boolean wasPro;

    @Override // com.calvotro.ibetter.BaseFragment
    public void onCreateViewExtra(LayoutInflater layoutInflater, ViewGroup viewGroup, ViewGroup viewGroup2) {
    }

    public MoreFragment() {
        this.layoutId = R.layout.fragment_more;
        this.showingPlaceholder = false;
    }

    @Override // com.calvotro.ibetter.BaseFragment
    public void setupViews(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Each new view gets its own card; the banner and state of an earlier view are dropped so
        // that the pro check below fills this view (a pro user sees the banner, not the card).
        this.proBanner = null;
        this.wasPro = false;
        this.honoredCard = new HonoredListView(getContext(), ImageUtils.getCacheDir(getContext()));
        this.honoredCard.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        this.mWarpper.addView(this.honoredCard);
        boolean isPro = ProUtils.isPro(getContext());
        // Just after the reset, wasPro is false and honoredCard is non-null, so this block runs
        // only when isPro is true, and the card is then swapped for the banner.
        if (this.wasPro != isPro || (this.honoredCard == null && this.proBanner == null)) {
            this.wasPro = isPro;
            if (!this.wasPro) {
                ViewGroup viewGroup2 = this.proBanner;
                if (viewGroup2 != null) {
                    this.mWarpper.removeView(viewGroup2);
                }
                // Removing first keeps the card from being added twice, since addView throws when
                // the child already has a parent; re-adding also moves it to the end of the
                // container.
                this.mWarpper.removeView(this.honoredCard);
                this.mWarpper.addView(this.honoredCard);
                this.showingPlaceholder = false;
            } else {
                HonoredListView honoredCardView = this.honoredCard;
                if (honoredCardView != null) {
                    this.mWarpper.removeView(honoredCardView);
                }
                // The banner is inflated once and its button gets click code 3 only then; the text
                // below is set on every pass.
                if (this.proBanner == null) {
                    this.proBanner = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_pro_honored, (ViewGroup) null);
                    TextView textView = (TextView) this.proBanner.findViewById(R.id.text_btn);
                    ViewHelper.setOnClickListenerWithoutDuplicate(textView, new FragmentClickListener(this, 3));
                }
                ((TextView) this.proBanner.findViewById(R.id.text_btn)).setText(R.string.text_pro_success);
                this.mWarpper.addView(this.proBanner);
            }
        }
        // Each button gets its own click code, 0 for setting, 1 for feedback and 2 for share,
        // which FragmentClickListener receives together with this fragment.
        ViewHelper.setOnClickListenerWithoutDuplicate(this.mButtonSetting, new FragmentClickListener(this, 0));
        ViewHelper.setOnClickListenerWithoutDuplicate(this.mButtonFeedback, new FragmentClickListener(this, 1));
        ViewHelper.setOnClickListenerWithoutDuplicate(this.mButtonShare, new FragmentClickListener(this, 2));
        getActivity();
        CSProHintView cSProHintView = this.mProHintView;
        cSProHintView.setUIController(new ProHintController(this));
        cSProHintView.updateIfStateChanged();
        // Observed with the view lifecycle owner, so each created view adds its own observer, tied
        // to that view rather than to the fragment.
        PaymentManager.Companion.getFactory().getInstance(getContext()).getCurrentProState().observe(getViewLifecycleOwner(), new ProStateObserver(this, 0));
        // Registered on the first setupViews after attach and unregistered only in onDetach, so
        // the two calls must stay paired.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override // androidx.fragment.app.Fragment, com.calvotro.ibetter.BaseFragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.honoredCard != null) {
            this.honoredCard.getMeasuredWidth();
            this.honoredCard.getWidth();
            // With a model already loaded, the card receives that same model again after the
            // configuration change; a card with no model yet is left untouched.
            if (this.honoredCard.honoredModel != null) {
                HonoredListView honoredCardView = this.honoredCard;
                honoredCardView.setData(honoredCardView.honoredModel);
            }
        }
    }

    @Override // com.calvotro.ibetter.BaseFragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // com.calvotro.ibetter.BaseFragment
    public void onDetach() {
        super.onDetach();
        // Ends the registration made in setupViews. It runs on detach, not when the view is
        // destroyed, so events can still arrive between view teardown and detach.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh messageRefresh) {
    }

    /**
     * Sticky, so a MessageHonored posted before registration is delivered as soon as the fragment
     * registers.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageHonored(MessageHonored messageHonored) {
        HonoredModel honoredModel = messageHonored.getHonoredModel();
        if (this.honoredCard != null) {
            // A null model posts BackgroundTask with code 1 to the card, and a real model posts
            // MainThreadRunnable carrying it. Both are queued on the card's view, so they run
            // later on the UI thread, not inside this call.
            if (honoredModel == null) {
                HonoredListView honoredCardView = this.honoredCard;
                honoredCardView.post(new BackgroundTask(1, honoredCardView));
            } else {
                HonoredListView honoredCardView2 = this.honoredCard;
                honoredCardView2.post(new MainThreadRunnable(honoredCardView2, 0, honoredModel));
            }
        }
        // Consume the sticky event so it is handled only once
        MessageHonored messageHonored2 = (MessageHonored) EventBus.getDefault().getStickyEvent(MessageHonored.class);
        if (messageHonored2 != null) {
            // removeStickyEvent with the event instance removes the stored sticky event only if it
            // equals this one, so a newer MessageHonored posted meanwhile stays. The event is
            // consumed even when there is no card.
            EventBus.getDefault().removeStickyEvent(messageHonored);
        }
    }
}
