/*
 * Hosts a pager of sync-option pages whose content depends on the page type passed in the
 * launching intent, and acts on the choice a page reports back. onCreate reads the extras, builds
 * the page list and hands it to the adapter. Pages call onSyncOptionSelected, which moves the
 * pager, passes a sync mode to the subclass's selectSyncMode and marks an upload pending, or
 * queues a SyncTask2 on the shared executor, then closes the screen with a fade. Two static
 * helpers query ActivityManager for task and process state.
 */
package com.calvotro.clover_cloud.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.ExecutorHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.calvotro.ibetter.PremiumCheck;
import com.calvotro.ibetter.SyncPagerAdapter;
import com.calvotro.ibetter.SyncPages;
import com.calvotro.ibetter.SyncTask2;

import java.util.ArrayList;
import java.util.List;

public abstract class CSBaseSyncInitActivity extends AppCompatActivity implements SyncPages.OnSyncOptionListener {
    /**
     * Assigned in the static block below rather than inline, so it is not a compile-time constant.
     */
    public static final int DEFAULT_PAGE_INDEX;

    static {
        DEFAULT_PAGE_INDEX = 0;
    }

    public ViewPager pager;
    /**
     * Stays 0 when the intent has no extras; 0 matches no case in onCreate, so the pager then gets
     * no pages.
     */
    public int pageType;
    public String backupJson;
    /**
     * The same list object is handed to the adapter in onCreate.
     */
    public ArrayList pages;

    /**
     * Looks at up to 100 running tasks and returns true as soon as one has the sync-init activity
     * class as its top or its base activity; returns false when no ActivityManager is available.
     */
    public static boolean isSyncInitActivityOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getClassName().equals("com.calvotro.ibetter.ui.activity.SyncInitActivity") ||
                    rti.baseActivity.getClassName().equals("com.calvotro.ibetter.ui.activity.SyncInitActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a process whose name equals the package name has IMPORTANCE_FOREGROUND; a
     * null process list counts as background.
     */
    public static boolean isAppInForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public abstract void onBackupJsonLoaded(String json, String deviceName);

    @Override
    public final void onSyncOptionSelected(int optionType, int optionValue, boolean isNext) {
        switch (optionType) {
            case 0:
                if (isNext) {
                    // Moves to the second page, which exists only when onCreate built two pages
                    // for page type 1.
                    pager.setCurrentItem(1);
                }
                break;
            case 1: {
                // 2 keeps the server's data, 3 the local data, anything else merges both
                String syncMode = "merge";
                switch (optionValue) {
                    case 1:
                        syncMode = "merge";
                        break;
                    case 2:
                        syncMode = "server_trump";
                        break;
                    case 3:
                        syncMode = "local_trump";
                        break;
                }
                // The mode is chosen and the upload flag is set before finish, so both are in
                // place when the screen closes.
                selectSyncMode(syncMode);
                PremiumCheck.setUploadPending(this, true);
                finish();
            }
            break;
            case 2:
                if (isNext) {
                    // The task runs on the executor, so finish happens at once without waiting for
                    // the sync.
                    ExecutorHelper.getExecutor().execute(new SyncTask2(this, optionValue));
                    finish();
                } else {
                    finish();
                }
                break;
            case 3:
                if (isNext) {
                    // Same outcome as option type 1 with value 3.
                    selectSyncMode("local_trump");
                    PremiumCheck.setUploadPending(this, true);
                    finish();
                }
                break;
        }
    }

    public abstract void selectSyncMode(String localTrump);

    public final void finish() {
        super.finish();
        // Gives the closing screen a fade-out; 0 means the screen revealed underneath gets no
        // enter animation.
        overridePendingTransition(0, R.anim.cs_activity_fade_exit_anim);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_csbase_sync_init);
        pager = (ViewPager)findViewById(R.id.view_pager);
        overridePendingTransition(R.anim.cs_activity_fade_enter_anim, 0);
        Intent i = getIntent();
        Bundle b = i.getExtras();
        if(b != null) {
            pageType = b.getInt("ARG_PAGE_TYPE");
            b.getInt("ARG_BACKUP_VERSION");
            backupJson = b.getString("ARG_BACKUP_JSON");
        }
        pages = new ArrayList();
        // For example, page type 1 yields pages 0 and 1 that the user steps through, 2 or 3 yields
        // a single page, and any other value leaves the list empty.
        switch(pageType) {
            case 1:
                pages.add(SyncPages.createPage(0));
                pages.add(SyncPages.createPage(1));
                break;
            case 2:
                pages.add(SyncPages.createPage(2));
                break;
            case 3:
                pages.add(SyncPages.createPage(3));
                break;
        }
        SyncPagerAdapter adapter = new SyncPagerAdapter(getSupportFragmentManager());
        adapter.fragments = pages;
        pager.setAdapter(adapter);
    }
}
