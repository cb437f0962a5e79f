/*
 * Runs one of two jobs on the object held in target, and the constructor used decides which. Kind
 * 1 sends Dma consent settings through a RemoteServiceClient's bound service. Kind 2 builds the
 * measurement components one after another, marks the service initialized, prunes stale trigger
 * URIs, stores the first run time and finally calls finishInitialization. Neither path returns a
 * result, so failures surface only as log entries or thrown exceptions.
 */
package com.calvotro.ibetter;

import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

/**
 * The measurement library's tasks (sending consent settings to the bound service, building the
 * upload components) that were merged into BackgroundTask2; nothing in the app starts them.
 */
public final class MeasurementTasks implements Runnable {
    /**
     * The constructors fix kind: the no-argument one sets 1 and the two-argument one sets 2.
     */
    public final int kind;
    public Object target;

    /**
     * target starts null here. It must be set to a RemoteServiceClient before run, or reading
     * client.service throws.
     */
    public MeasurementTasks() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        // Any kind other than 1 runs the component setup, although the constructors can only
        // produce 1 or 2.
        switch (this.kind) {
            case 1:
                RemoteServiceClient client = (RemoteServiceClient) this.target;
                RemoteService service = client.service;
                // With no bound service the failure is only logged, and nothing is retried.
                if (service == null) {
                    client.getMonitor().error.log("Failed to send Dma consent settings to service");
                } else {
                    try {
                        service.sendDmaConsentSettings(client.buildServiceRequest(false));
                        // afterServiceCall runs only after a send that did not throw.
                        client.afterServiceCall();
                    } catch (RemoteException e) {
                        client.getMonitor().error.logValue(e, "Failed to send Dma consent settings to the service");
                    }
                }
                return;
            default:
                // Kind 2 builds and initializes the measurement components in order on the worker
                // thread. Each one is initialized before it is stored on the service.
                MeasurementService2 measurementService2 = (MeasurementService2) this.target;
                // The thread check runs before any component is created or assigned.
                measurementService2.getScheduler().checkOnWorkerThread();
                measurementService2.serviceContext = new ServiceContext(measurementService2);
                MeasurementDatabase newDatabase = new MeasurementDatabase(measurementService2);
                newDatabase.initialize();
                // Each component is assigned only after its initialize returns, so an initialize
                // that throws leaves the earlier field value in place and stops the remaining
                // setup.
                measurementService2.database = newDatabase;
                DataCollector collector = measurementService2.getCollector();
                ServiceSettings settings = measurementService2.settings;
                // settings must already be set on the service, and the collector receives that
                // same object.
                Preconditions.checkNotNull(settings);
                collector.settings = settings;
                MeasurementPrefs prefs = new MeasurementPrefs(measurementService2);
                prefs.initialize();
                measurementService2.prefs = prefs;
                EventProcessor eventProcessor = new EventProcessor(measurementService2);
                eventProcessor.initialize();
                measurementService2.eventProcessor = eventProcessor;
                SessionTracker sessionTracker = new SessionTracker(measurementService2);
                sessionTracker.initialize();
                measurementService2.sessionTracker = sessionTracker;
                UploadManager uploadManager = new UploadManager(measurementService2);
                uploadManager.initialize();
                measurementService2.uploadManager = uploadManager;
                // NetworkHelper is the only component that is stored without an initialize call.
                measurementService2.networkHelper = new NetworkHelper(measurementService2);
                // A count mismatch is only logged. Startup continues, and initialized is still set
                // to true.
                if (measurementService2.componentsInitialized != measurementService2.componentsExpected) {
                    measurementService2.getMonitor().error.logValues(
                            measurementService2.componentsInitialized, measurementService2.componentsExpected, "Not all upload components initialized");
                }
                // The flag becomes true before the database is prepared, the URIs are pruned and
                // the first run time is stored, so those steps run with initialized already set.
                measurementService2.initialized.set(true);
                measurementService2.getScheduler().checkOnWorkerThread();
                MeasurementDatabase currentDatabase = measurementService2.database;
                MeasurementService2.requireInitialized(currentDatabase);
                currentDatabase.prepare();
                MeasurementDatabase checkedDatabase = measurementService2.database;
                MeasurementService2.requireInitialized(checkedDatabase);
                checkedDatabase.checkOnWorkerThread();
                checkedDatabase.checkInitialized();
                if (checkedDatabase.databaseExists()) {
                    ConfigFlag<Long> maxAgeFlag = FlagRegistry.triggerUriMaxAge;
                    // A max age of 0 turns off pruning of trigger URIs.
                    if (maxAgeFlag.get(null).longValue() != 0) {
                        SQLiteDatabase sqlite = checkedDatabase.getDatabase();
                        // Deletes rows whose timestamp is more than the max age away from now, in
                        // either direction. For example, a max age of 86400000 removes rows
                        // stamped more than a day before or after now.
                        int delete =
                                sqlite.delete(
                                        "trigger_uris",
                                        "abs(timestamp_millis - ?) > cast(? as integer)",
                                        new String[]{
                                                String.valueOf(System.currentTimeMillis()),
                                                String.valueOf(maxAgeFlag.get(null))
                                        });
                        if (delete > 0) {
                            checkedDatabase.getMonitor().verbose.logValue(Integer.valueOf(delete), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A stored value of 0 means unset, so the first run time is written only once.
                if (measurementService2.prefs.firstRunTime.get() == 0) {
                    LongPreference firstRunTime = measurementService2.prefs.firstRunTime;
                    // Calling getClass throws when getClock returns null, while the stored time
                    // itself comes from System.currentTimeMillis.
                    measurementService2.getClock().getClass();
                    firstRunTime.set(System.currentTimeMillis());
                }
                // This runs last, after pruning and after the first run time is recorded.
                measurementService2.finishInitialization();
                return;
        }
    }

    /**
     * The service becomes the target and kind is fixed to 2, the component setup.
     */
    public MeasurementTasks(MeasurementService2 measurementService2, ServiceConfig config) {
        this.kind = 2;
        this.target = measurementService2;
    }
}
