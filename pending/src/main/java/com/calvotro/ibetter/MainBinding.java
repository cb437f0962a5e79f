/*
 * Carries three untyped slots that serve either an upload result callback or a fetch-finished
 * callback, so the caller must fill them with the objects the chosen callback casts to. An upload
 * result is classed as success, backoff or failure. It is then handed to the measurement host as a
 * status update for the row, and finally published through a shared reference that a waiting
 * thread can block on. A finished fetch is passed on to a measurement service with its source
 * string and value list.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class MainBinding implements UploadCallback, RequestFailureListener {
    public Object context;
    public Object resultHolder;
    public Object row;

    /**
     * The slots are filled in argument order; onUploadResult reads them as worker, result
     * reference and record, and onFetchFinished reads them as source string, value list and
     * service.
     */
    public MainBinding(Object resultHolder, Object row, Object callback) {
        this.context = resultHolder;
        this.resultHolder = row;
        this.row = callback;
    }

    @Override
    public final void onUploadResult(int statusCode, IOException exception, byte[] responseBody) {
        UploadStatus status;
        UploadService worker = (UploadService) this.context;
        AtomicReference resultRef = (AtomicReference) this.resultHolder;
        ParcelItem uploadRecord = (ParcelItem) this.row;
        worker.checkThread();
        // Only 200, 204 and 304 with no exception count as success; a 200 that comes with an
        // exception takes the failure path.
        if ((statusCode == 200 || statusCode == 204 || statusCode == 304) && exception == null) {
            worker.logger().verbose.logValue(uploadRecord.rowId, "[sgtm] Upload succeeded for row_id");
            status = UploadStatus.SUCCESS;
        } else {
            worker.logger().warn.logArgs("[sgtm] Upload failed for row_id. response, exception", uploadRecord.rowId, Integer.valueOf(statusCode), exception);
            // The flag is split on commas without trimming, so each entry must equal the decimal
            // code exactly; if it held "429,503", a 503 would give BACKOFF while a 500 gives
            // FAILURE.
            if (Arrays.asList(ConfigFlags.uploadBackoffCodes.get(null).split(",")).contains(String.valueOf(statusCode))) {
                status = UploadStatus.BACKOFF;
            } else {
                status = UploadStatus.FAILURE;
            }
        }
        MeasurementHost host = ((AppContext) worker.appContext).getMeasurementHost();
        long rowId = uploadRecord.rowId;
        int statusValue = status.value;
        long timestamp = uploadRecord.timestamp;
        // The update carries the record's row id and timestamp together with the numeric status
        // value.
        UpdateUploadStatusListener listener = new UpdateUploadStatusListener(rowId, timestamp, statusValue);
        host.checkThread();
        host.checkInitialized();
        ServiceEvent event = host.buildServiceEvent(true);
        MeasurementDispatchRunnable task = new MeasurementDispatchRunnable();
        task.payload = host;
        task.extra = event;
        task.target = listener;
        host.dispatch(task);
        worker.logger().verbose.logValues(uploadRecord.rowId, status, "[sgtm] Updated status for row_id");
        // notifyAll requires holding the reference's monitor; setting the status before notifying
        // lets a woken waiter read it at once.
        synchronized (resultRef) {
            resultRef.set(status);
            resultRef.notifyAll();
        }
    }

    /**
     * Here context is the source string, resultHolder the value list and row the service; the
     * first argument to handleResponse is always true.
     */
    @Override
    public final void onFetchFinished(String source, int responseCode, IOException exception, byte[] body, Map responseHeaders) {
        ArrayList values = (ArrayList) this.resultHolder;
        ((MeasurementService2) this.row).handleResponse(true, responseCode, exception, body, (String) this.context, values);
    }

    public MainBinding() {
    }
}
