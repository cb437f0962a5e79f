/*
 * Points AnalyticsManager's current activity at the last resumed activity. When that activity is
 * destroyed, it clears the pointer and the presenting flag. All other lifecycle callbacks do
 * nothing.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

  }

  override fun onActivityDestroyed(activity: Activity) {
    // Destroying any other activity leaves the pointer and flag as they are.
    if (activity == AnalyticsManager.currentActivity) {
      AnalyticsManager.currentActivity = null
      AnalyticsManager.isPresenting = false
    }
  }

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityResumed(activity: Activity) {
    AnalyticsManager.currentActivity = activity
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

  }

  override fun onActivityStarted(activity: Activity) {

  }

  override fun onActivityStopped(activity: Activity) {

  }
}
