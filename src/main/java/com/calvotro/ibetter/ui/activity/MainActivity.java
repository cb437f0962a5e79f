/*
 * Builds the five tab fragments into a pager under a custom tab bar with a click sound per tab,
 * then fades out the splash. Request 9001's result decides whether checkStartupTasks runs, which
 * logs the start and offers the report notices for the last month and week. EventBus delivers
 * sign-in and sign-out messages on the main thread, and these switch the page of the kept
 * userFragment. onDestroy unregisters from EventBus and releases the sounds.
 */
package com.calvotro.ibetter.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.ActivityRef;
import com.calvotro.ibetter.AlphaSeekCallback;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BannerNotificationManager;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.AnalyticsManager;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.ClickBinder;
import com.calvotro.ibetter.CloudSyncBase;
import com.calvotro.ibetter.OpenReportAction;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ReportDetailCallback;
import com.calvotro.ibetter.SplashEndListener;
import com.calvotro.ibetter.TabSelectionListener;
import com.calvotro.ibetter.ViewClickAction;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.calvotro.ibetter.ui.fragment.UserFragment;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The launcher screen: a splash over the tab bar and the pager of the tab fragments.
 */
public class MainActivity extends BaseActivity {
    /**
     * The tab shown when the screen opens.
     */
    public static final int DEFAULT_TAB = 0;

    public TabLayout mTab;
    public StuckViewPager mViewpager;
    public List<Fragment> fragments;
    public SoundPool soundPool;
    /**
     * Sound id per tab position.
     */
    public HashMap<Integer, Integer> soundIds = new HashMap<>();
    /**
     * True once the startup tasks have run, after the splash ended on the unlocked path.
     */
    public boolean startupTasksDone;
    /**
     * The profile tab: the sign-in page while signed out, the signed-in page with the inbox after.
     */
    public UserFragment userFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ListFragment());
        fragments.add(new AchievementFragment());
        fragments.add(new MoreFragment());
        // The fragment is also kept in a field, so the EventBus handlers can switch its page.
        fragments.add(userFragment = newUserFragment());
        // A limit equal to the tab count keeps every tab's fragment alive while another tab is
        // shown.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mViewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));

        // Plays one stream at a time, tagged as UI feedback sound.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        // Both arrays follow the order of fragments and are indexed by the loop over fragments, so
        // a tab added there needs an icon and a label here too.
        int[] icons = {R.drawable.tab_home, R.drawable.tab_list, R.drawable.tab_achievement, R.drawable.tab_more, R.drawable.tab_user};
        int[] labels = {R.string.tab_home, R.string.tab_list, R.string.tab_achievement, R.string.tab_more, R.string.tab_user};
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < fragments.size(); i++) {
            View tabView = inflater.inflate(R.layout.layout_main_tab, mTab, false);
            ((ImageView) tabView.findViewById(R.id.iv_image)).setImageResource(icons[i]);
            ((TextView) tabView.findViewById(R.id.tv_text)).setText(labels[i]);
            mTab.addTab(mTab.newTab().setCustomView(tabView), i == DEFAULT_TAB);
            // The same click sound is loaded once per tab, and soundIds maps each tab position to
            // its own id. Loading is asynchronous, so an id may not be playable at once.
            soundIds.put(i, soundPool.load(this, R.raw.tab_click, 1));
        }
        // The listener is added after the tabs, so selecting DEFAULT_TAB while adding them does
        // not reach it.
        mTab.addOnTabSelectedListener(new TabSelectionListener(this));
        mViewpager.setCurrentItem(DEFAULT_TAB, false);
        // The tab views are marked here directly, because the first selection happened before the
        // listener was added.
        setTabView(DEFAULT_TAB);
        updateMoreBadge();
        // The main screen's own controls: a new habit (the editor in mode 0) and all habits' history.
        ClickBinder.bind(findViewById(R.id.btn_new_schedule), new ViewClickAction(5, this));
        ClickBinder.bind(findViewById(R.id.btn_all_history), new AlphaSeekCallback(3, this));

        // The splash covers the tabs and fades out; its end either asks for the passcode or runs
        // the startup tasks.
        ViewGroup container = findViewById(R.id.container);
        FrameLayout splash = findViewById(R.id.layout_splash);
        ObjectAnimator fade = ObjectAnimator.ofFloat(splash, View.ALPHA, 1.0f, 0.0f);
        // The splash stays fully visible for 1000 ms and then fades for 300 ms, so its listener
        // fires about 1.3 s after the start.
        fade.setStartDelay(1000L);
        fade.setDuration(300L);
        fade.addListener(new SplashEndListener(container, splash, new ActivityRef(0, this)));
        fade.start();
        // Registered last, after userFragment exists, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The profile tab opens on the stored cloud user, if any.
     */
    public UserFragment newUserFragment() {
        CSUserEntity user = CloudSyncBase.getCloudUser(this);
        Bundle args = new Bundle();
        // State 0 with a null user means signed out; state 1 with the stored user means signed in.
        args.putInt("state", user == null ? 0 : 1);
        args.putSerializable("ARG_USER_ENTITY", user);
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A sign-in or sign-up that succeeded shows the signed-in page on the profile tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState state) {
        CSUserEntity user = CloudSyncBase.getCloudUser(this);
        // Only a successful message with a stored user switches the page, and only while the
        // fragment is attached.
        if (state.isSuccess() && user != null && userFragment.isAdded()) {
            userFragment.showFragmentFor(1, user);
        }
    }

    /**
     * Signing out brings the sign-in page back on the profile tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserSignOut signOut) {
        // The fragment is left alone while it isn't attached.
        if (userFragment.isAdded()) {
            userFragment.showFragmentFor(0, null);
        }
    }

    /**
     * Marks the selected tab's view; the others are shown unselected.
     */
    public void setTabView(int position) {
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            // Tabs without a custom view are skipped. Every other tab's view is selected only when
            // its index equals position.
            if (tab != null && tab.getCustomView() != null) {
                tab.getCustomView().setSelected(i == position);
            }
        }
    }

    /**
     * Shows the badge on the more tab while the flag is set.
     */
    public void updateMoreBadge() {
        // Uses the tab at index 2; the method returns without change when that tab or its custom
        // view is missing.
        TabLayout.Tab tab = mTab.getTabAt(2);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        // Preferences are loaded on first use, so flagH is read from the stored values.
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(this);
        }
        tab.getCustomView().findViewById(R.id.iv_badge).setVisibility(AppPreferences.flagH ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once the splash has ended and the app is unlocked: the launch presentations get their
     * turn (the privacy consent first).
     */
    public void checkStartupTasks() {
        // The flag is set first, before the tasks themselves run.
        startupTasksDone = true;
        AnalyticsManager.INSTANCE.onAppStartWithActivity(this);
        checkReportNotices();
    }

    /**
     * The report notices: the month and the week that ended last, each when it has records and its
     * report wasn't shown yet, is marked shown and offered in the style picked in the settings
     * (AppPreferences.valueR): 0 the report card itself, otherwise a banner whose button opens it.
     */
    public void checkReportNotices() {
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(this);
        }
        Calendar month = Calendar.getInstance();
        // MONTH is zero-based and add rolls the year over, so in January this gives December (11)
        // of the previous year.
        month.add(Calendar.MONTH, -1);
        int monthYear = month.get(Calendar.YEAR);
        int lastMonth = month.get(Calendar.MONTH);
        if (!AppPreferences.isMonthReported(monthYear, this, lastMonth) && RealmRecord.isRecordsExistsByMonth(getRealm(), monthYear, lastMonth)) {
            // The month is marked before the notice is shown, so it is offered once whether or not
            // the user opens it.
            AppPreferences.markMonthReported(monthYear, this, lastMonth);
            showReportNotice(R.string.report_title_month, R.string.report_subtitle_month, new ReportDetailCallback(this, monthYear, lastMonth));
        }
        // The last day of the week before this one; its year is the one its week number counts in.
        Calendar day = Calendar.getInstance();
        // On Calendar's numbering, 1 Sunday to 7 Saturday, this is the day before the first day. A
        // first day of 2 (Monday) gives (2+5)%7+1 = 1 (Sunday), and 1 (Sunday) gives 7 (Saturday).
        int lastDayOfWeek = (AppPreferences.getFirstDayOfWeek(this) + 5) % 7 + 1;
        // The loop steps back at least one day, so on the last day of a week it skips today and
        // stops seven days back. With a Monday start, a Monday stops at yesterday.
        do {
            day.add(Calendar.DAY_OF_MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) != lastDayOfWeek);
        int weekYear = day.get(Calendar.YEAR);
        int week = CalendarHelper.getWeekOfYear(this, day);
        if (!AppPreferences.isWeekReported(weekYear, this, week) && RealmRecord.isRecordsExistsByWeek(this, getRealm(), weekYear, week)) {
            // Both notices can be shown in one call when the month and the week are each due.
            AppPreferences.markWeekReported(weekYear, this, week);
            showReportNotice(R.string.report_title_week, R.string.report_subtitle_week, new OpenReportAction(this, weekYear, week));
        }
    }

    private void showReportNotice(int title, int subtitle, Function0<?> openReport) {
        if (AppPreferences.valueR == 0) {
            openReport.invoke();
        } else {
            BannerNotificationManager.show(this, "report", null, getString(title), getString(subtitle),
                    getString(R.string.title_enter_report), view -> {
                        openReport.invoke();
                        // The banner expects a Kotlin function, so the Java lambda returns
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the lock screen: unlocked goes on to the startup tasks, anything else leaves.
        if (requestCode == 9001) {
            if (resultCode == RESULT_OK) {
                checkStartupTasks();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pool is checked and nulled so it is released at most once.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Gives the pager one fragment per tab.
     */
    public static final class TabFragmentAdapter extends FragmentPagerAdapter {
        /**
         * This is the same list the activity built; getItem hands out those instances rather than
         * creating new ones.
         */
        public final List<Fragment> fragments;

        public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
