/*
 * Runnable that packs several unrelated deferred tasks into one class: kind picks the task, and
 * target and payload are cast to the types that task needs. The tasks are reacting to a
 * double-auth result, running a runnable under a set thread priority and StrictMode policy,
 * completing a future from an action, sizing an image view to a bitmap, and three branches that
 * call into io.sentry classes. Kinds 0 to 5 each pick a task, and any other kind takes the last
 * branch.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.widget.LinearLayout;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run; target and payload must match that branch's casts, or run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable4(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SyncManager syncManager = (SyncManager)this.target;
                CSDoubleAuthEntity entity = (CSDoubleAuthEntity) this.payload;
                // Acts only when the entity is non-null and its success equals Boolean.TRUE; a
                // null policy also does nothing.
                if (entity != null && KotlinIntrinsics.areEqual(entity.getSuccess(), Boolean.TRUE)) {
                    Number policy = entity.getPolicy();
                    if (policy != null) {
                        int value = policy.intValue();
                        // Policy 0 refreshes double auth and queues background work, policy 1
                        // pushes a user state that asks for log out, and any other value is
                        // ignored.
                        if (value != 0) {
                            if (value == 1) {
                                CSMessageUserState state = new CSMessageUserState(false);
                                state.setNeedLogOut(true);
                                syncManager.onUserStateChanged(state);
                            }
                        } else {
                            DoubleAuthRefresh refresh = new DoubleAuthRefresh(syncManager);
                            // The refresh runs at once only while AppState.isActive, but the
                            // background task is queued either way.
                            if (AppState.isActive) {
                                refresh.invoke();
                            }
                            AppExecutors.background().execute(new TaskRunnable(1, syncManager));
                        }
                    }
                }
                return;
            }
            case 1: {
                ThreadConfig config = (ThreadConfig)this.target;
                Runnable runnable = (Runnable)this.payload;
                // Priority and StrictMode policy are set on the current thread before the wrapped
                // runnable runs, so it runs under both; a null policy leaves the thread's existing
                // policy in place.
                android.os.Process.setThreadPriority(config.priority);
                if (config.threadPolicy != null) {
                    StrictMode.setThreadPolicy(config.threadPolicy);
                }
                runnable.run();
                return;
            }
            case 2: {
                Runnable action = (Runnable)this.target;
                AbstractFuture owner = ((ScheduledSource)this.payload).owner;
                try {
                    // Completes the owner future with null when the action returns, or with the
                    // exception it throws; only Exception is caught, so an Error is not routed to
                    // the future.
                    action.run();
                    owner.set(null);
                } catch (Exception ex) {
                    owner.setException(ex);
                }
                return;
            }
            case 3: {
                ImageLoadCallback callback = (ImageLoadCallback)this.target;
                Bitmap bitmap = (Bitmap)this.payload;
                // Keeps the bitmap's aspect ratio: a 200-wide, 100-high bitmap gives ratio 0.5, so
                // a view 600 pixels wide gets height 300. The view's layout params must be
                // LinearLayout.LayoutParams.
                float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
                ImageHolder holder = callback.holder;
                ((LinearLayout.LayoutParams) holder.imageView.getLayoutParams()).height = (int) (holder.imageView.getWidth() * ratio);
                holder.imageView.setImageBitmap(bitmap);
                return;
            }
            case 4: {
                io.sentry.android.core.c integration = (io.sentry.android.core.c)this.target;
                Activity activity = (Activity)this.payload;
                integration.a.a_3.a(activity);
                return;
            }
            case 5: {
                io.sentry.android.core.performance.d metrics = (io.sentry.android.core.performance.d)this.target;
                Application application = (Application)this.payload;
                if (metrics.w == null) {
                    metrics.q = false;
                }
                application.unregisterActivityLifecycleCallbacks(io.sentry.android.core.performance.d.B);
                return;
            }
            default: {
                io.sentry.cache.h observer = (io.sentry.cache.h)this.target;
                String str = (String)this.payload;
                if (str == null) {
                    io.sentry.cache.c.a(observer.a, ".scope-cache", "transaction.json");
                } else {
                    io.sentry.cache.c.c(observer.a, str, ".scope-cache", "transaction.json");
                }
                return;
            }
        }
    }
}
