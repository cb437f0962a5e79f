/*
 * Value object holding a list of log requests. Equality compares only the list contents against
 * any LogRequestBatch, and the hash is derived from the list alone, so the two stay consistent.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequestBatch {

    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList arrayList) {
        // The list is kept as given, not copied, so later changes by the caller show up in
        // getLogRequests, equals and hashCode.
        logRequests = arrayList;
    }

    @Override
    public final List<LogRequest> getLogRequests() {
        return logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBatch) {
            return logRequests.equals(((LogRequestBatch) obj).getLogRequests());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the list feeds the hash, mixed by XOR with 1000003, matching equals, which also
        // looks only at the list.
        return logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + logRequests + "}";
    }
}
