/*
 * Runs one of four deferred actions, chosen by kind, each casting its target and two arguments to
 * the types that kind expects. It can deliver a call's outcome to a response callback, hand a job
 * to a dispatcher's executor, show a popup centred over a view, or pass two spans to a Sentry
 * activity lifecycle integration through its y method.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.IOException;

public final class ActionRunnable implements Runnable {

  public final int kind;

  public final Object target;

  public final Object argument1;

  public final Object argument2;

  public ActionRunnable(Object target, Object argument1, Object argument2,
      int kind) {
    this.kind = kind ;
    this.target = target ;
    this.argument1 = argument1 ;
    this.argument2 = argument2 ;
  }

  @Override
  public final void run() {
    switch(kind){
	case 0:{
        final CallAdapter.Call call = ((CallAdapter.Call.Wrapper)this.target).this$0;
        // A canceled call reports an IOException to the callback in place of the response, even
        // when a response was received.
        if (call.canceler.isCanceled()) {
          ((ResponseCallback)argument1).onFailure(call, new IOException("Canceled"));
        }
        else {
          ((ResponseCallback)argument1).onResponse(call, (ApiResponse)argument2);
        }
        break;
      }
	case 1:{
        final Dispatcher dispatcher = (Dispatcher)this.target;
        // The job wraps the runnable with the queue item and the constant 1, then runs on the
        // dispatcher's executor, not on this thread.
        Job localJob = new Job((Runnable)argument1, 1, (WorkQueue.Item)argument2);
        dispatcher.executor.execute((Job)localJob);
        break;
      }
      case 2:
			Activity context = (Activity) target;
			AlertPopup popWnd = (AlertPopup) argument1;

			// The popup is shown only while the activity is not finishing, so no window is
			// attached to an activity that is closing.
			if (!context.isFinishing()) {
				View tvClearDbAck = (View) argument2;
				popWnd.showAtLocation(tvClearDbAck, Gravity.CENTER, 0, 0);
			}
			break;
    // Any kind other than 0, 1 or 2 lands here, so the target must then be the lifecycle
    // integration.
    default:
			((ActivityLifecycleIntegration)target).y((Span) argument1, (Span) argument2);
		break;
    }
  }
}
