/*
 * Implements several UI callbacks in one Function1: kind selects the handler, target is the
 * activity, fragment or view holder it acts on, and arg is the callback's argument, a View for
 * clicks, a Uri for kind 7 and an Integer alpha for any other kind. Kinds 0 and 5 start a
 * background job and a watcher job that share progress state and show a loading window over the
 * decor view. The rest finish an activity, open history, forward to a view holder or set a
 * widget's background alpha.
 */
package com.calvotro.ibetter;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel;
import com.calvotro.ibetter.models.list_items.SaveImageDialogJob;
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.HistoryActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.activity.ReportDetailActivity;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class AlphaSeekCallback implements Function1 {
    /**
     * Chooses the branch of invoke; values other than 0 through 7 take the widget-alpha branch.
     */
    public final int kind;
    /**
     * Cast in each branch to the type that branch expects, so a kind paired with the wrong target
     * fails with ClassCastException.
     */
    public final Object target;

    public AlphaSeekCallback(int kind, Object target) {this.kind=kind;this.target=target;}


    @Override
    public final Object invoke(Object arg) {
        final Object target = this.target;
        switch (this.kind) {
            case 0: {
                AchievementActivity activity = (AchievementActivity) target;
                // These Intrinsics checks throw if the activity or the clicked view is null,
                // before any work starts.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter((View) arg, "it");
                // Handed to the worker; kind 5 builds the same class with 1 and the record
                // activity.
                ActivityJobCallback onFinished = new ActivityJobCallback(0, activity);
                // Both strings come from the shared clover_app resources, not this app's R.
                String msg = activity.getString(com.calvotro.clover_app.R.string.cs_job_loading_hint);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                // The failure text goes to both the worker and the watcher.
                String failMsg = activity.getString(com.calvotro.clover_app.R.string.cs_job_loading_failed);
                View decorView = activity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                // Inflated with no parent, so its root layout parameters are dropped until
                // something adds it to a container.
                View jobView = LayoutInflater.from(activity).inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null);
                TextView tvTitle = (TextView) jobView.findViewById(com.calvotro.clover_app.R.id.text_title);
                if (tvTitle != null) {
                    tvTitle.setText(msg);
                }
                // These holders are shared by reference between worker and watcher; both
                // constructors receive the same counter, flags and result holder, so they are
                // created once per click.
                Ref.BooleanRef firstFlag = new Ref.BooleanRef();
                Ref.BooleanRef secondFlag = new Ref.BooleanRef();
                Ref.LongRef counter = new Ref.LongRef();
                Ref.ObjectRef resultRef = new Ref.ObjectRef();
                Ref.ObjectRef progressRef = new Ref.ObjectRef();
                ExecutorHelper.MainExecutor mainExec = ExecutorHelper.getMainExecutor();
                ExecutorService service = ExecutorHelper.getExecutor();
                AchievementLoadTask worker = new AchievementLoadTask(progressRef, mainExec, counter, failMsg, activity, firstFlag, secondFlag, onFinished, resultRef, activity);
                // The worker runs on the shared executor; its Future is passed to the watcher.
                Future futureWorker = service.submit(worker);
                // The watcher waits 500ms before showing the dialog and keeps it up at least
                // 1000ms. It receives the holder rather than its own future, because that future
                // exists only after submit returns.
                Ref.ObjectRef watcherRef = new Ref.ObjectRef();
                watcherRef.element = ExecutorHelper.getExecutor().submit(new SaveImageDialogJob(500L, counter, futureWorker, true, mainExec, resultRef, activity, firstFlag, jobView, secondFlag, 1000L, failMsg, watcherRef, decorView));
                return Unit.INSTANCE;
            }
            case 1: {
                // Calls initListeners on the fragment target and returns null rather than
                // Unit.INSTANCE.
                View view = (View) arg;
                ((SignUpFragmentBase) target).initListeners();
                return null;
            }
            case 2: {
                GuideActivity activity2 = (GuideActivity) target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter((View) arg, "it");
                // Closes the guide; kind 6 does the same for the report detail screen.
                activity2.finish();
                break;
            }
            case 3: {
                MainActivity activity3 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter((View) arg, "it");
                Intent intent = new Intent(activity3, HistoryActivity.class);
                // The schedule id extra is put with a null value, so HistoryActivity receives the
                // key with no id.
                intent.putExtra("PARAM_SCHEDULE_ID", (String) null);
                activity3.startActivity(intent);
                break;
            }
            // Cases 4 and 7 run the view holder's handler.
            case 4:
                ((MonthReportCardItemModel.ViewHolder) target).saveImageClick((View) arg);
                break;
            case 5: {
                // Same background job pattern as case 0, with the record activity's strings and
                // its share job: shares the record image.
                RecordActivity recordactivity = (RecordActivity) target;
                Intrinsics.checkNotNullParameter(recordactivity, "this$0");
                Intrinsics.checkNotNullParameter((View) arg, "it");
                ActivityJobCallback onFinished = new ActivityJobCallback(1, recordactivity);
                // These string resources are referenced by numeric id rather than through R.
                String msgr = recordactivity.getString(2131820834);
                Intrinsics.checkNotNullExpressionValue(msgr, "getString(...)");
                String failMsgr = recordactivity.getString(2131820832);
                View decorView = recordactivity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                View jobView = LayoutInflater.from(recordactivity).inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null);
                TextView tvr = (TextView) jobView.findViewById(com.calvotro.clover_app.R.id.text_title);
                if (tvr != null) {
                    tvr.setText(msgr);
                }
                Ref.BooleanRef firstFlag = new Ref.BooleanRef();
                Ref.BooleanRef secondFlag = new Ref.BooleanRef();
                Ref.LongRef counter = new Ref.LongRef();
                Ref.ObjectRef resultRef = new Ref.ObjectRef();
                Ref.ObjectRef progressRef = new Ref.ObjectRef();
                ExecutorHelper.MainExecutor mainExec = ExecutorHelper.getMainExecutor();
                // Same submission order as kind 0: worker first, so its Future exists when the
                // watcher is built.
                Future futureWorker2 = ExecutorHelper.getExecutor()
                        .submit(new RecordActivity.ShareJob(progressRef, mainExec, counter, failMsgr, recordactivity, firstFlag, secondFlag, onFinished, resultRef, recordactivity));
                Ref.ObjectRef watcherRef = new Ref.ObjectRef();
                watcherRef.element = ExecutorHelper.getExecutor().submit(new SaveImageDialogJob(500L, counter, futureWorker2, true, mainExec, resultRef, recordactivity, firstFlag, jobView, secondFlag, 1000L, failMsgr, watcherRef, decorView));
                return Unit.INSTANCE;
            }
            case 6: {
                ReportDetailActivity activity4 = (ReportDetailActivity) target;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                Intrinsics.checkNotNullParameter((View) arg, "it");
                activity4.finish();
                break;
            }
            // arg is cast to Uri here, unlike kind 4, which passes the View.
            case 7:
                ((WeekReportCardItemModel.ViewHolder) target).onSaveImageComplete((Uri) arg);
                break;
            default: {
                // arg must be an Integer here; a null unboxes to a NullPointerException.
                int alpha = ((Integer) arg).intValue();
                WidgetSingleConfigureActivity widgetSingleConfigureActivity = (WidgetSingleConfigureActivity) target;
                Intrinsics.checkNotNullParameter(widgetSingleConfigureActivity, "this$0");
                WidgetInfo widgetInfo = widgetSingleConfigureActivity.widgetInfo;
                // widgetInfo is a late-initialized property; reading it unset throws
                // UninitializedPropertyAccessException, so the throw null below is never reached.
                if (widgetInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetInfo");
                    throw null;
                }
                widgetInfo.setBackgroundAlpha(alpha);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
