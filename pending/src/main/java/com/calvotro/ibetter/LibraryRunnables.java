/*
 * Runs one of three deferred library actions picked by kind, casting first and second to the types
 * that action needs. Kind 1 hands a runnable to PriorityThreadFactory, and kind 4 passes an
 * Activity to an object reached through first. Every other kind calls a cache helper with the
 * contexts and the names .scope-cache and contexts.json.
 */
package com.calvotro.ibetter;

import android.app.Activity;

import com.facebook.imagepipeline.core.PriorityThreadFactory;

// Library tasks (thread priority, activity tracking, scope cache) that were merged into
// MainThreadRunnable; nothing in the app makes them.
public final class LibraryRunnables implements Runnable {
  /**
   * Fixed at construction, so an instance always runs the same branch.
   */
  public final int kind;
  public final Object first;
  public final Object second;

  /**
   * The kind sits between the two objects in the argument list, unlike the field order.
   */
  public LibraryRunnables(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 1:
        {
          PriorityThreadFactory priorityThreadFactory = (PriorityThreadFactory) first;
          Runnable runnable = (Runnable) second;
          PriorityThreadFactory.a(priorityThreadFactory, runnable);
          break;
        }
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
