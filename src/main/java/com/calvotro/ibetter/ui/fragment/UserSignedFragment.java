/*
 * Shows the signed-in user's profile above an inbox list, using one ListView with three header
 * views: profile, stats and footer. The user comes from the fragment arguments and is replaced by
 * refresh events. Stats are counted from the host activity's Realm, and inbox entries arrive
 * through EventBus messages. The fragment stays registered on EventBus from onCreate to onDestroy.
 * Pull-to-refresh asks CloudSyncManager for user info and the inbox, and the spinner stops when a
 * user refresh event arrives.
 */
package com.calvotro.ibetter.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calvotro.ibetter.R;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ActionClickListener;
import com.calvotro.ibetter.ActionClickListener5;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BindableFragment;
import com.calvotro.ibetter.BrowserManager;
import com.calvotro.ibetter.CloudSyncManager;
import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.InboxAdapter;
import com.calvotro.ibetter.InfoClickListener;
import com.calvotro.ibetter.NotifyToggleListener;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.calvotro.clover_cloud.ui.view.CSPtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.text.MessageFormat;

import org.greenrobot.eventbus.ThreadMode;

public class UserSignedFragment extends BindableFragment {
  /**
   * Created in onBindViews, so it stays null until then; the inbox event handler checks for that.
   */
  public InboxAdapter inboxAdapter;

  @BindView(R.id.list_inbox) ListView mInboxView;
  @BindView(R.id.ptr) CSPtrClassicFrameLayout mPtrClassicFrameLayout;

  public DefaultImageView avatarView;
  public DefaultImageView coverView;
  public TextView nicknameView;
  public TextView usernameView;
  public TextView bioView;
  public TextView scheduleCountView;
  public TextView messageCountView;

  public View bioContainer;

  public ViewGroup footerView;
  public ViewGroup profileHeader;
  public ViewGroup statsHeader;

  public UserSignedFragment() {
    layoutResId = R.layout.fragment_user_signed;
  }

  /**
   * Filled from arguments in onCreate and replaced by each user refresh event; it may be null, and
   * bindUser then does nothing.
   */
  public CSUserEntity user;

  /**
   * The adapter, headers and list wiring all depend on the bound ListView and pull-to-refresh fields, so
   * this runs only after view binding has filled them.
   */
  @Override public void onBindViews(LayoutInflater inflater, ViewGroup container, ViewGroup savedInstanceState) {
    inboxAdapter = new InboxAdapter(getContext());
    inboxAdapter.listener = new InboxAdapter.OnInboxActionListener() {
      @Override public void loadAvatar(ImageView avatar, String url) {
        DisplayHelper.loadRemoteIcon(avatar, url);
      }

      @Override public void onItemClick(Context context, View inboxItem,
        CSInboxEntity.EntriesEntity entriesEntity) {
        // Marking the entry read and fetching the inbox again happen only for unread entries; the
        // page opens in both cases.
        if (!entriesEntity.isRead()) {
          CloudSyncManager.markInboxRead(context, entriesEntity.getToken());
          CloudSyncManager.fetchInbox(context);
        }
        // The cast requires the click context to be an Activity.
        BrowserManager.InstanceProvider.getInstance(context).openPage((Activity) context, entriesEntity.getUrl());
      }
    };
    // These layouts are inflated with no parent because they are attached later as ListView
    // headers, not as children of a container.
    profileHeader = (ViewGroup) inflater.inflate(R.layout.item_profile_header, null);
    footerView = (ViewGroup) inflater.inflate(R.layout.item_inbox_footer, null);
    ViewHelper.setOnClickListenerWithoutDuplicate(footerView, new ActionClickListener5(5, this));

    nicknameView = profileHeader.findViewById(R.id.text_title);
    usernameView = profileHeader.findViewById(R.id.text_subtitle);
    bioView = profileHeader.findViewById(R.id.text_summary);
    scheduleCountView = profileHeader.findViewById(R.id.text_schedule_count);
    messageCountView = profileHeader.findViewById(R.id.text_msg_count);
    avatarView = profileHeader.findViewById(R.id.image_avatar);
    coverView = profileHeader.findViewById(R.id.image_cover);
    bioContainer = profileHeader.findViewById(R.id.container_bio);

    // refreshStats is called only after statsHeader exists, because it does nothing while
    // statsHeader is null.
    statsHeader = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_stats_header, null, false);
    refreshStats();

    // Headers are shown in the order added: profile, stats, footer, then inbox rows. They are
    // added before setAdapter, which older ListView versions require.
    mInboxView.addHeaderView(profileHeader);
    mInboxView.addHeaderView(statsHeader);
    mInboxView.addHeaderView(footerView);
    mInboxView.setAdapter(inboxAdapter);

    // Binds whatever user onCreate read; with no user the header keeps its inflated defaults.
    bindUser(this.user);

    // Starts both refreshes; refreshComplete is called in the CSMessageUserRefresh handler, not
    // here.
    mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        CloudSyncManager.refreshUserInfo(getContext());
        CloudSyncManager.fetchInbox(getContext());
      }
    });

    ViewHelper.setOnClickListenerWithoutDuplicate(scheduleCountView, new NotifyToggleListener(4, this));
    ViewHelper.setOnClickListenerWithoutDuplicate(messageCountView, new InfoClickListener(5, this));
    ViewHelper.setOnClickListenerWithoutDuplicate(avatarView, new ActionClickListener(7, this));
  }

  /**
   * Fills the four stats values from the host activity's Realm, which requires that activity to be
   * a BaseActivity. It does nothing before onBindViews has inflated statsHeader.
   */
  public void refreshStats() {
    if (statsHeader != null) {
      ((TextView) statsHeader.findViewById(R.id.text_title))
        .setText(String.valueOf(RealmSchedule.getAllModelNum(((BaseActivity) getActivity()).getRealm())));
      int totalDays =
        RealmRecord.getTotalRecordedDaysByYear(((BaseActivity) getActivity()).getRealm(), 0);
      ((TextView) statsHeader.findViewById(R.id.text_subtitle)).setText(String.valueOf(totalDays));
      ((TextView) statsHeader.findViewById(R.id.text_summary)).setText(String.valueOf(RealmRecord.getFinishedModelsNum(((BaseActivity) getActivity()).getRealm())));
      ((TextView) statsHeader.findViewById(R.id.text_record_in_year)).setText(String.valueOf(DisplayHelper.getMaxStreak(((BaseActivity) getActivity()).getRealm())));
    }
  }

  public void bindUser(CSUserEntity user) {
    if (user != null) {
      // Passing the old controller lets Fresco reuse the view's existing controller when
      // rebinding.
      AbstractDraweeController coverController =
        Fresco.newDraweeControllerBuilder().setUri(user.getCover())
          .setTapToRetryEnabled(true)
          .setOldController(coverView.getController())
          .build();
      coverView.setController(coverController);

      AbstractDraweeController avatarController =
        Fresco.newDraweeControllerBuilder().setUri(user.getAvatar())
          .setTapToRetryEnabled(true)
          .setOldController(avatarView.getController())
          .build();
      avatarView.setController(avatarController);

      nicknameView.setText(user.nickname);
      usernameView.setText("@" + user.username);

      // Caps the bio width at the screen width minus 46 dp.
      bioView.setMaxWidth(ViewHelper.getScreenWidth(getContext()) - ViewHelper.dp2px(46));
      // The bio row is hidden when the info, the bio or its text is missing or empty.
      if (user.getInfo() != null && user.getInfo().bio != null && !user.getInfo().bio.equals("")) {
        bioContainer.setVisibility(View.VISIBLE);
        bioView.setText(user.getInfo().bio);
      } else {
        bioContainer.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts from onCreate to onDestroy, so events can arrive while no views are
    // bound; handlers guard with the context, null checks or refreshStats' own check.
    EventBus.getDefault().register(this);

    if (getArguments() != null) user = (CSUserEntity) getArguments().getSerializable("ARG_USER");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(CSMessageUserRefresh csMessageUserRefresh) {
    // Ignores the event once the fragment is detached and has no context.
    if (getContext() == null) return;
    user = csMessageUserRefresh.getUserEntity();
    bindUser(user);
    mPtrClassicFrameLayout.refreshComplete();
  }

  @Override public void onResume() {
    super.onResume();
    // The inbox is requested again every time the fragment resumes.
    CloudSyncManager.fetchInbox(getContext());
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(MessageRefresh message) {
    refreshStats();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(CSMessageInbox csMessageInbox) {
    CSInboxEntity inboxEntity = csMessageInbox.getInboxEntity();
    if (inboxEntity != null) {
      if (inboxAdapter != null) {
        // The adapter's entries are replaced as a whole rather than merged.
        inboxAdapter.entries = inboxEntity.getEntries();
        inboxAdapter.notifyDataSetChanged();
      }
      TextView msgCountView = footerView.findViewById(R.id.text_summary);
      // Returns early if the footer has no summary text view.
      if (msgCountView == null) return;
      // A non-zero unread count is placed into the inbox_count_suffix pattern by MessageFormat; a
      // missing inbox or a count of 0 clears the text.
      if (inboxEntity.getInbox() != null &&
        inboxEntity.getInbox().getUnread_count() != 0) {
        msgCountView.setText(
          MessageFormat.format(getString(R.string.inbox_count_suffix),
            inboxEntity.getInbox().getUnread_count()));
      } else {
        msgCountView.setText("");
      }
    }
  }
}
