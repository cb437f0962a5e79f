/*
 * Runs one deferred step chosen by kind, casting target to the type that step needs. Kind 0 copies
 * the app's stored locale into the platform's per-app locale setting once and records this by
 * enabling a holder component. Kind 2 turns a loading view's loading state on, and kind 7 advances
 * a side sheet's settling animation. Every other kind triggers a listener reached through a
 * TaskHolder. No state is kept beyond the two final fields, so each run depends only on kind and
 * target.
 */
package com.calvotro.ibetter

import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Library tasks (AppCompat's per-app locale hand-over, a loading view, the side sheet's settle
 * step, a crash-reporter task) that were merged into DispatchRunnable2; nothing in the app makes
 * them.
 */
class DispatchLibraryRunnables(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Per-app locales are a platform service only from API 33; below that the branch
                // only sets the initialized flag.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // Hand the stored app locales over to the platform once, then mark the holder service enabled.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val localeListCompat2: LocaleListCompat
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            val iterator = AppLocalesDelegate.activeDelegates.iterator()
                            while (iterator.hasNext()) {
                                // Delegates are held weakly; cleared entries are skipped and the
                                // first delegate with a context supplies the locale service.
                                val appLocalesDelegate = iterator.next().get() ?: continue
                                val delegateContext = appLocalesDelegate.context
                                if (delegateContext != null) {
                                    // The locale service is taken from a live delegate's context
                                    // rather than from target.
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            // If no live delegate has a context, the list counts as empty, and the
                            // stored tag is then written below.
                            localeListCompat2 = if (localeManager != null) {
                                val locales = AppLocalesDelegate.LocaleBridge.getApplicationLocales(localeManager)
                                LocaleListCompat(LocaleListCompatWrapper(locales))
                            } else LocaleListCompat.EMPTY
                        } else localeListCompat2 = AppLocalesDelegate.storedLocales ?: LocaleListCompat.EMPTY
                        // Only an empty platform locale list is filled from the stored tag, so a
                        // locale the user already set through the system is never overwritten.
                        if (localeListCompat2.impl.isEmpty()) {
                            val localeTag = AppStateUtils.getLocaleTag(context)
                            val localeManager = context.getSystemService("locale")
                            // If the locale service is missing, the tag is not applied, yet the
                            // component is still enabled below, so no later run retries.
                            if (localeManager != null) {
                                AppLocalesDelegate.LocaleBridge.setApplicationLocales(
                                    localeManager,
                                    AppLocalesDelegate.TagBridge.forLanguageTags(localeTag)
                                )
                            }
                        }
                        // Flag 1 for the new state is enabled and 1 for the last argument is
                        // DONT_KILL_APP, so the running process survives the change.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // Set on every path, including pre-33 devices and already-migrated installs.
                AppLocalesDelegate.initialized = true
            }
            // This step only ever sets loading to true.
            2 -> (target as CSLoadingView).setLoading(true)
            7 -> {
                val tracker = target as SideSheetBehavior<*>.StateSettlingTracker
                // The posted flag is cleared on every run, before either branch is taken.
                tracker.isContinueSettlingRunnablePosted = false
                val sideSheetBehavior = tracker.behavior
                val viewDragHelper = sideSheetBehavior.viewDragHelper
                // Keep stepping the settle animation while the drag helper still moves; when it
                // stops mid-settle (state 2), snap to the target state.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) tracker.continueSettlingToState(tracker.targetState)
                else if (sideSheetBehavior.state == 2) sideSheetBehavior.setStateInternal(tracker.targetState)
            }
            else -> {
                // Any kind outside 0 to 7 falls here, so an unexpected kind is cast to TaskHolder.
                val holder = target as io.sentry.android.core.TaskHolder
                holder.owner.listener.trigger()
            }
        }
    }
}
