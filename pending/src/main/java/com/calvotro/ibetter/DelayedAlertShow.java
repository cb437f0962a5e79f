/*
 * Holds an integer kind and two untyped operands, and run() casts the operands to whatever the
 * chosen branch expects. The branches cover a reflective activity stop, resuming a callback,
 * showing a popup, running a delayed task, removing a listener, dispatching a service event,
 * failing a pending task, updating a context flag, attaching a connected service and queueing a
 * measurement task. Any kind outside 0–9 runs the second operand as a Callable and stores its
 * outcome in the first. A wrong operand type for the kind only shows up as a ClassCastException
 * when run() executes.
 */
package com.calvotro.ibetter;

import android.util.Log;
import kotlin.Unit;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one of several deferred tasks, selected by kind.
public final class DelayedAlertShow implements Runnable {
    /**
     * Chooses the branch in run(): values 0 to 9 have their own cases, and every other value falls
     * through to the Callable branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Takes the second operand before the first, which is the reverse of the other constructor's
     * order.
     */
    public DelayedAlertShow(Object secondValue, Object firstValue, int kind, boolean swapped) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    public DelayedAlertShow(Object firstValue, int kind, Object secondValue) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Reads the listener and calls onFailure while holding the holder's lock. The Preconditions
     * check requires the pending task to already carry an exception before the failure is
     * reported.
     */
    private void finishPendingTask() {
        synchronized (((TaskListenerHolder) this.second).lock) {
            TaskListener listener = ((TaskListenerHolder) this.second).listener;
            Preconditions.checkNotNull(((PendingTask) this.first).getException());
            listener.onFailure();
            return;
        }
    }

    /**
     * Clears the connecting flag under the handler's monitor in every case. The service is
     * attached only when the client is not yet connected. Attaching checks the worker thread,
     * stores the service, and then calls afterServiceCall and onServiceAttached in that order.
     */
    private void onServiceConnected() {
        synchronized ((ServiceConnectionHandler) this.second) {
            ((ServiceConnectionHandler) this.second).connecting = false;
            if (!((ServiceConnectionHandler) this.second).client.isConnected()) {
                ((ServiceConnectionHandler) this.second).client.getMonitor().info.log("Connected to remote service");
                RemoteServiceClient client = ((ServiceConnectionHandler) this.second).client;
                RemoteService service = (RemoteService) this.first;
                client.checkOnWorkerThread();
                client.service = service;
                client.afterServiceCall();
                client.onServiceAttached();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // Prefers the three-argument performStop method when it was found. Otherwise
                    // it calls the two-argument one, passing false for the shared flag in both
                    // cases.
                    Method performStop = ActivityRecreatorCompat.performStopActivity3Params;
                    if (performStop != null) {
                        performStop.invoke(this.first, this.second, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreatorCompat.performStopActivity2Params.invoke(this.first, this.second, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeException) {
                    // Rethrows only a plain RuntimeException, not a subclass, whose message begins
                    // "Unable to stop". Every other RuntimeException is dropped silently, and any
                    // other Throwable is logged.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                } catch (Throwable e) {
                    Log.e(("ActivityRecreator"), ("Exception while invoking performStopActivity"), e);
                }
                return;
            case 1:
                // Resumes the callback on the given dispatcher, with Unit as the value.
                Dispatcher dispatcher = (Dispatcher) this.second;
                Unit unit = Unit.INSTANCE;
                ((ResumableCallback) this.first).tryResume(dispatcher, unit);
                return;
            // Shows the card's dialog over the first operand with gravity 17 and no x or y offset.
            case 2:
                ((AlertCard) this.second).dialog.showAtLocation((ViewGroup) this.first, 17, 0, 0);
                return;
            case 3:
                ((ScheduledComponent) this.first).checkReady();
                // On the main thread this re-posts the same runnable to the component's scheduler
                // and returns, so the task's work is never done in that call.
                if (FlowBuilders.isMainThread()) {
                    ((ScheduledComponent) this.first).getScheduler().post(this);
                    return;
                }
                // Reads and zeroes scheduledTime before executing. A task whose time is already 0
                // is skipped, so running this twice executes it at most once.
                boolean wasScheduled = ((DelayedTask) this.second).scheduledTime != 0;
                ((DelayedTask) this.second).scheduledTime = 0;
                if (wasScheduled) {
                    ((DelayedTask) this.second).execute();
                    return;
                }
                return;
            case 4:
                // Removes the bound listener from its registry while holding the registration's
                // lock.
                synchronized (((ListenerRegistration) this.second).lock) {
                    ((ListenerRegistry) ((MoodBinding) ((ListenerRegistration) this.second).binding).target).listeners.remove((Listener) ((MoodBinding) ((ListenerRegistration) this.second).binding).item);
                }
                return;
            case 5:
                // Initializes the service and requires it non-null, then requires a non-empty
                // package name on the event before handing the event over.
                EventDispatcher eventDispatcher = (EventDispatcher) this.second;
                eventDispatcher.service.ensureInitialized();
                AssetUriBuilder.requireNonNull(eventDispatcher.service);
                ServiceEvent serviceEvent = (ServiceEvent) this.first;
                Preconditions.checkNotEmpty(serviceEvent.packageName);
                eventDispatcher.service.handleEvent(serviceEvent);
                return;
            case 6:
                finishPendingTask();
                return;
            case 7:
                // Passes the boolean from the first operand to update, always with true as the
                // second argument.
                Boolean bool = (Boolean) this.first;
                ((SgtmContext) this.second).update(bool, true);
                return;
            case 8:
                onServiceConnected();
                return;
            case 9:
                ((MeasurementService2) this.first).ensureInitialized();
                ((MeasurementService2) this.first).getScheduler().checkOnWorkerThread();
                // Creates the queue on first use, appends the task and drains the queue at once.
                // The worker-thread check runs before any of this.
                if (((MeasurementService2) this.first).queuedTasks == null) {
                    ((MeasurementService2) this.first).queuedTasks = new ArrayList();
                }
                ((MeasurementService2) this.first).queuedTasks.add((QueuedTask) this.second);
                ((MeasurementService2) this.first).runQueuedTasks();
                return;
            default:
                // Stores the Callable's result in the task. An Exception is stored as is, while an
                // Error or other Throwable is wrapped in a RuntimeException before it is stored.
                PendingTask pendingTask = (PendingTask) this.first;
                try {
                    pendingTask.setResult(((Callable) this.second).call());
                    return;
                } catch (Exception e) {
                    pendingTask.setException(e);
                    return;
                } catch (Throwable th) {
                    pendingTask.setException(new RuntimeException(th));
                    return;
                }
        }
    }
}
