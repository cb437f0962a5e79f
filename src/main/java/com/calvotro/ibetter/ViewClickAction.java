/*
 * Click handler written as a Kotlin Function1 that takes the clicked View, with kind deciding what
 * happens to target. Kinds 0 to 5 each act on a specific activity or fragment. They start two
 * linked background jobs with a loading window, forward the click to a sign-up fragment, reopen
 * EditActivity on the current schedule, advance the guide pager, save display order and finish, or
 * open EditActivity with mode 0. Any other kind toggles a SwitchCompat. Every branch returns
 * Unit.INSTANCE except kind 1, which returns null.
 */
package com.calvotro.ibetter;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.list_items.ShareImageJobRunnable;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class ViewClickAction implements Function1 {
    public final int kind;
    public final Object target;

    public ViewClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 4 uses this. It stays null when the index activity has no adapter.
        ArrayList arrayList = null;
        switch (this.kind) {
            case 0: {
                View view = (View) obj;
                int i = AchievementActivity.UNSET_CODE;
                AchievementActivity activity = (AchievementActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                String string = activity.getString(com.calvotro.clover_app.R.string.cs_job_loading_hint);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = activity.getString(com.calvotro.clover_app.R.string.cs_job_loading_failed);
                View decorView = activity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                // The window layout is inflated without a parent. Only its title is set here, to
                // the loading hint, before the view is handed to the second job.
                View inflate = LayoutInflater.from(activity).inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null);
                TextView textView = (TextView) inflate.findViewById(com.calvotro.clover_app.R.id.text_title);
                if (textView != null) {
                    textView.setText(string);
                }
                // These Ref cells are mutable holders shared by both runnables, so the two jobs
                // read and write the same flags, start time and values across threads.
                Ref.BooleanRef state = new Ref.BooleanRef();
                Ref.BooleanRef job_share = new Ref.BooleanRef();
                Ref.LongRef startTimeHolder = new Ref.LongRef();
                Ref.ObjectRef valueHolder = new Ref.ObjectRef();
                Ref.ObjectRef valueHolder2 = new Ref.ObjectRef();
                ExecutorHelper.MainExecutor mainExecutor = ExecutorHelper.getMainExecutor();
                // The first job runs on the background executor and receives the main executor
                // along with the shared holders.
                Future future = ExecutorHelper.getBackgroundExecutor().submit(new LoadingJobRunnable(valueHolder2, mainExecutor, startTimeHolder, string2, activity, state, job_share, valueHolder, activity));
                // Created before the second job is submitted and filled with that job's own
                // Future, which the job is also given. It holds null until submit returns.
                Ref.ObjectRef valueHolder3 = new Ref.ObjectRef();
                // The second job receives the first job's Future, the inflated window and the
                // decor view, in addition to the shared holders.
                valueHolder3.element = ExecutorHelper.getBackgroundExecutor().submit(new ShareImageJobRunnable(500L, startTimeHolder, future, true, mainExecutor, valueHolder, activity, state, inflate, job_share, 1000L, string2, valueHolder3, decorView));
                return Unit.INSTANCE;
            }
            case 1: {
                View view = (View) obj;
                ((SignUpFragmentBase) this.target).onViewClicked(view);
                // Returns null instead of Unit.INSTANCE.
                return null;
            }
            case 2: {
                View view = (View) obj;
                int i2 = EditActivity.DEFAULT_MODE;
                EditActivity activity = (EditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                String scheduleId = activity.getScheduleId();
                // Mode 2 is sent with the current schedule id. The result comes back with request
                // code 111, the same code kind 5 uses.
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("PARAM_MODE", 2);
                intent.putExtra("PARAMEDULE_ID", scheduleId);
                activity.startActivityForResult(intent, 111);
                return Unit.INSTANCE;
            }
            case 3: {
                View view = (View) obj;
                Callback callback = GuideActivity.onDestroyCallback;
                GuideActivity activity = (GuideActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                ViewPager2 viewPager2 = (ViewPager2) activity.findViewById(com.calvotro.clover_app.R.id.view_pager);
                // Moves one page forward from the current page.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                return Unit.INSTANCE;
            }
            case 4: {
                View view = (View) obj;
                int i3 = IndexActivity.DEFAULT_MODE;
                IndexActivity activity = (IndexActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                ScheduleAdapter scheduleAdapter = activity.adapter;
                if (scheduleAdapter != null) {
                    arrayList = scheduleAdapter.items;
                }
                // Without an adapter nothing is saved, but the activity still finishes.
                if (arrayList != null) {
                    int i4 = 0;
                    int size = arrayList.size();
                    while (i4 < size) {
                        Object item = arrayList.get(i4);
                        // i4 is incremented before it is used, so items get display indexes 100,
                        // 200, 300 and so on, in list order.
                        i4++;
                        ((RealmSchedule) item).setDisplayIndex(i4 * 100);
                    }
                    AchievementSaver.save(activity, activity.getRealm(), arrayList);
                    // Posted only after the save call returns.
                    EventBus.getDefault().post(new MessageRefresh());
                }
                activity.finish();
                return Unit.INSTANCE;
            }
            case 5: {
                View view = (View) obj;
                int i5 = MainActivity.DEFAULT_TAB;
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Mode 0 with a start date of 0. The result comes back with request code 111,
                // shared with kind 2.
                Intent intent2 = new Intent(activity, EditActivity.class);
                intent2.putExtra("PARAM_MODE", 0);
                intent2.putExtra("PARAM_START_DATE", 0L);
                activity.startActivityForResult(intent2, 111);
                return Unit.INSTANCE;
            }
            default: {
                View view = (View) obj;
                SwitchCompat switchCompat = (SwitchCompat) this.target;
                Intrinsics.checkNotNullParameter(switchCompat, "$switchCompat");
                Intrinsics.checkNotNullParameter(view, "it");
                // Any kind outside 0 to 5 ends up here and expects target to be a SwitchCompat.
                switchCompat.setChecked(!switchCompat.isChecked());
                return Unit.INSTANCE;
            }
        }
    }
}
