/*
 * Holds a kind and two untyped operands and dispatches on the kind when run. Kind 0 shows the
 * honored list and binds its model. Kind 2 loads report page data into the activity's adapter.
 * Kind 3 delivers a typeface to a font callback. Kind 1 and any other value do nothing.
 */
package com.calvotro.ibetter;

import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.ibetter.ui.activity.ReportActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred tasks, selected by kind; the library tasks that were merged into it
// wait in pending/ as LibraryRunnables.
public final class MainThreadRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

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
          // Makes the list view visible and then gives it the model.
          HonoredListView honoredView = (HonoredListView) first;
          honoredView.setVisibility(View.VISIBLE);
          HonoredModel honoredModel = (HonoredModel) second;
          honoredView.setData(honoredModel);
          break;
        }
      case 2:
        {
          ReportActivity reportActivity = (ReportActivity) first;
          ArrayList arrayList = (ArrayList) second;
          int i = ReportActivity.DEFAULT_MODE;
          Intrinsics.checkNotNullParameter(reportActivity, "this$0");
          Intrinsics.checkNotNullParameter(arrayList, "$pageData");
          // An empty list shows the empty layout, but it is still passed to the adapter below, so
          // the adapter ends up with an empty page list.
          if (arrayList.isEmpty()) {
            ActivityReportBinding binding = reportActivity.binding;
            if (binding != null) {
              ((ConstraintLayout) binding.emptyLayout).setVisibility(View.VISIBLE);
            } else {
              // This call always throws when binding is unset, so the throw null after it is never
              // reached.
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
          }
          ReportAdapter reportAdapter = reportActivity.adapter;
          if (reportAdapter != null) {
            reportAdapter.pageData = arrayList;
            reportAdapter.notifyPagesChanged();
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          break;
        }
      // Passes the retrieved typeface to the font callback.
      case 3:
        ((ResourcesCompat.FontCallback) first).onFontRetrieved((Typeface) second);
        break;
    }
  }
}
