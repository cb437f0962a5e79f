/*
 * Handles backup files for the app through BackupFileHandler as a process-wide singleton, and
 * restores a JSON backup into Realm. restoreBackup parses the JSON, optionally wipes the database,
 * upserts schedules, achievements, records and reminders, then calls resetAppData to reset sync
 * state and rebuild alarms, widgets and caches before posting an activity restart on the main
 * executor. The Realm passed in must already be in a write transaction, since deleteAll and
 * copyToRealmOrUpdate require one.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.preference.PreferenceManager;

import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.ibetter.models.BackUpModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.ImportFlag;
import io.realm.RealmResults;

import java.util.Iterator;

import java.text.MessageFormat;
import java.util.List;

public final class AccountRepository extends BackupFileHandler {
   public static volatile AccountRepository instance;
   public static final Object lock = new Object();

   /**
    * Double-checked locking on the volatile field: only the first caller's context is kept, as its
    * application context so no Activity is held; later contexts are ignored.
    */
   public static AccountRepository getInstance(Context context) {
      if (instance == null) {
         synchronized (lock) {
            if (instance == null) {
               instance = new AccountRepository();
               instance.setContext(context != null ? context.getApplicationContext() : null);
            }
         }
      }
      return instance;
   }

   public static void restoreBackup(Activity activity, Realm realm, String backupInfo, boolean reset) {
      // Null input, JSON Gson cannot parse, and JSON that parses to null all return without
      // touching the database or restarting.
      if (backupInfo == null) {
         return;
      }

      BackUpModel model;

      Gson gson = new Gson();
      try {
         model = gson.fromJson(backupInfo, BackUpModel.class);
      } catch (Exception ignored) {
         return;
      }
      if (model == null) {
         return;
      }

      model.getVersionCode();
      List<RealmSchedule> schedules = model.getSchedules();
      List<RealmAchievement> achievements = model.getAchievements();
      List<RealmRecord> recordList = model.getRecords();
      List<RealmReminder> reminderList = model.getReminders();
      // With reset, everything is deleted first, so a list missing from the backup leaves that
      // type empty rather than unchanged.
      if (reset) {
         realm.deleteAll();
      }
      // Each present list is inserted, or updated where an object with the same primary key
      // exists; the empty flag array adds no import options.
      if (schedules != null) {
         ImportFlag[] ops = new ImportFlag[0];
         realm.copyToRealmOrUpdate((List) schedules, ops);
      }
      if (achievements != null) {
         ImportFlag[] ops = new ImportFlag[0];
         realm.copyToRealmOrUpdate((List) achievements, ops);
      }
      if (recordList != null) {
         ImportFlag[] ops = new ImportFlag[0];
         realm.copyToRealmOrUpdate((List) recordList, ops);
      }
      if (reminderList != null) {
         ImportFlag[] ops = new ImportFlag[0];
         realm.copyToRealmOrUpdate((List) reminderList, ops);
      }
      // Runs only after all four imports, so alarms and widgets are rebuilt from the restored
      // data.
      resetAppData(activity, realm);
      ExecutorHelper.MainExecutor executor = ExecutorHelper.getMainExecutor();
      executor.execute(new ActivityRestartRunnable(0, activity));
   }

   public static void resetAppData(Activity activity, Realm realm) {
      // Sync time is zeroed both in memory and in preferences.
      AppPreferences.lastSyncTime = 0L;
      PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("aihfoqlut", 0L).apply();
      EventBus.getDefault().post(new MessageRefresh());
      RealmResults<RealmSchedule> schedules = realm.where(RealmSchedule.class).findAll();
      // Every stored schedule's reminders are cancelled first, then all schedules are scheduled
      // again in one pass.
      if (schedules.size() > 0) {
         Iterator<RealmSchedule> iterator = schedules.iterator();

         while (iterator.hasNext()) {
            RealmSchedule schedule = (RealmSchedule) iterator.next();
            AlarmScheduler.cancelReminders(activity, realm, schedule);
         }
      }
      AlarmScheduler.rescheduleAllSchedules(activity, realm);
      SingleWidgetProvider.SingleWidgetRenderer renderer = SingleWidgetProvider.SingleWidgetRenderer.INSTANCE;
      renderer.updateAllWidgets(activity);
      WidgetProvider.WidgetHelper helper = WidgetProvider.WidgetHelper.INSTANCE;
      helper.notifyListDataChanged(activity);
      ReportWidgetProvider.WidgetRenderer reportWidgetRenderer = ReportWidgetProvider.WidgetRenderer.INSTANCE;
      reportWidgetRenderer.refreshAllWidgets(activity);
      ReportCardCache.clear();
   }

   @Override
   public final String getAlertText() {
      String appName = getContext().getString(R.string.app_name);
      // MessageFormat fills {0} with the .ibbak extension and {1} with the app name; single quotes
      // in the resource text act as MessageFormat quotes.
      return MessageFormat.format(getContext().getString(com.calvotro.clover_app.R.string.cs_bak_file_alert_text), new Object[]{".ibbak", appName});
   }

   @Override
   public final void shareBackupFile(String string) {
      String text = MessageFormat.format(getContext().getString(R.string.cs_share_file_name), new Object[]{string});
      String appName = getContext().getString(R.string.app_name);
      String cs_share_backup_text = MessageFormat.format(getContext().getString(com.calvotro.clover_app.R.string.cs_share_backup_text), new Object[]{appName});
      CSShareHelper.shareUri(getContext(), text, cs_share_backup_text, getContext().getString(R.string.cs_save_to_dropbox_title), string);
   }
}
