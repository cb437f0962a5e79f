package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.ibetter.ui.activity.ReportActivity;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.ArrayList;

// Runs one of several deferred tasks, selected by kind.
public final class MainThreadRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  /**
   * Arguments go first, kind, second. run() casts first and second to the types its kind expects,
   * so a mismatched pair fails with ClassCastException only when run.
   */
  public MainThreadRunnable(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          HonoredListView honoredView = (HonoredListView) first;
          // The view is made visible before its data is set.
          honoredView.setVisibility(View.VISIBLE);
          HonoredModel honoredModel = (HonoredModel) second;
          honoredView.setData(honoredModel);
          break;
        }
      case 1:
        {
          PriorityThreadFactory priorityThreadFactory = (PriorityThreadFactory) first;
          Runnable runnable = (Runnable) second;
          PriorityThreadFactory.a(priorityThreadFactory, runnable);
          break;
        }
      case 2:
        {
          ReportActivity reportActivity = (ReportActivity) first;
          ArrayList arrayList = (ArrayList) second;
          int i = ReportActivity.DEFAULT_MODE;
          KotlinChecks.checkParameterNotNull(reportActivity, "this$0");
          KotlinChecks.checkParameterNotNull(arrayList, "$pageData");
          // An empty list shows the empty layout but still goes on to the adapter below, so the
          // old pages are replaced by the empty list.
          if (arrayList.isEmpty()) {
            ActivityReportBinding binding = reportActivity.binding;
            if (binding != null) {
              ((ConstraintLayout) binding.emptyLayout).setVisibility(View.VISIBLE);
            } else {
              KotlinChecks.throwUninitializedProperty("binding");
              // throw null makes sure this branch never falls through to code that uses binding.
              throw null;
            }
          }
          ReportAdapter reportAdapter = reportActivity.adapter;
          if (reportAdapter != null) {
            reportAdapter.pageData = arrayList;
            reportAdapter.notifyPagesChanged();
          } else {
            KotlinChecks.throwUninitializedProperty("adapter");
            // throw null makes sure this branch never falls through with a null adapter.
            throw null;
          }
          break;
        }
      case 3:
        ((FontLoader.TypefaceCallback) first).onTypefaceLoaded((Typeface) second);
        break;
      case 4:
        ((io.sentry.android.core.c) first).a.a_3.c((Activity) second);
        break;
      // Every kind other than 0 to 4 lands here, and its arguments are cast to these types.
      default:
        {
          io.sentry.cache.h observer = (io.sentry.cache.h) first;
          io.sentry.protocol.c contexts = (io.sentry.protocol.c) second;
          io.sentry.cache.c.c(observer.a, contexts, ".scope-cache", "contexts.json");
        }
    }
  }
}
