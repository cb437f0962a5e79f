/*
 * Adapts a delayed run into a DeferredFuture resolver: given the future's completer, it schedules
 * the task on the executor's scheduler after the stored delay and unit.
 */
package com.calvotro.ibetter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduleTask
  implements DeferredFuture.Resolver
{
  public final DelegatingScheduler executor;
  public final long delay;
  public final TimeUnit unit;
  public final Runnable task;

  public ScheduleTask(DelegatingScheduler executor, Runnable task, long delay, TimeUnit unit)
  {
    this.executor = executor;
    this.task = task;
    this.delay = delay;
    this.unit = unit;
  }

  @Override
  public final ScheduledFuture schedule(DeferredFuture.Completer schedule)
  {
    // The returned ScheduledFuture comes from the scheduler, not from the completer.
    return executor.scheduler.schedule(new TaskWrapper(executor, task, schedule, 2), this.delay, unit);
  }
}
