/*
 * Packs three unrelated callbacks into one class whose two untyped fields take a different pair of
 * types for each. A span and SentryOptions fill trace baggage, a transport client and a stream run
 * a store query, and a JSON deserializer and a value reader read a number. Each method casts outer
 * and holder on entry, so an instance works only for the method that matches the objects it was
 * built with.
 */
package com.calvotro.ibetter;

import java.io.IOException;

/**
 * Library lambdas (trace baggage, transport store query, JSON number reading) that were merged
 * into SettingsCallbacks; nothing in the app calls them.
 */
public final class LibraryCallbacks implements JsonDeserializer.ValueReader, SyncGuard.Section, io.sentry.k.a {
    public final Object outer;
    public final Object holder;

    public LibraryCallbacks(Object outer, Object holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void c(TraceContext s) {
        // The baggage comes from the argument, while every value written into it comes from the
        // span and options held here.
        BaggageHeader baggage = s.baggage;
        // Baggage is filled once and then frozen; later calls leave it alone.
        if (baggage.editable) {
            io.sentry.e span = (io.sentry.e) this.outer;
            TraceContext spanContext = span.w();
            io.sentry.protocol.r replayId = span.v();
            // The trace id is taken from the span's own context, not from the argument s.
            baggage.set("sentry-trace_id", spanContext.traceId.toString(), false);
            io.sentry.SentryOptions options = (io.sentry.SentryOptions) this.holder;
            baggage.set("sentry-public_key", options.retrieveParsedDsn().b, false);
            // Release and environment are written as the options return them, which may be null.
            baggage.set("sentry-release", options.getRelease(), false);
            baggage.set("sentry-environment", options.getEnvironment(), false);
            // The replay id is added only when it differs from the empty id constant.
            if (!io.sentry.protocol.r.q.equals(replayId)) {
                baggage.set("sentry-replay_id", replayId.toString(), false);
            }
            // Sampling and transaction entries are cleared because no sampling decision is known
            // here.
            baggage.set("sentry-transaction", null, false);
            baggage.set("sentry-sample_rate", null, false);
            baggage.set("sentry-sampled", null, false);
            baggage.editable = false;
        }
    }

    @Override
    public Object execute() {
        TransportClient clientContext = (TransportClient) this.outer;
        StreamWrapper streamWrapper = (StreamWrapper) this.holder;
        // Returns whatever the client's store yields for this stream, with no processing.
        return clientContext.store.query(streamWrapper);
    }

    @Override
    public Object read() throws IOException {
        JsonDeserializer jsonSource = (JsonDeserializer) this.outer;
        JsonValueReader reader = (JsonValueReader) this.holder;
        jsonSource.getClass();
        Object object;
        try {
            // Tries int, then double, then long; a failed attempt may consume the token, and the
            // long attempt's failure propagates.
            int intVal = reader.jsonReader.nextInt();
            // For example, a token 12 yields an Integer, so callers may receive an Integer, a
            // Double or a Long depending on which attempt succeeds.
            object = intVal;
        } catch (Exception ignored) {
            try {
                double doubleVal = reader.jsonReader.nextDouble();
                object = doubleVal;
            } catch (Exception ignored2) {
                long longVal = reader.jsonReader.nextLong();
                object = longVal;
            }
        }
        return object;
    }
}
