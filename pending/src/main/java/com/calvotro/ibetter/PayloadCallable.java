/*
 * Produces a value for one of two jobs chosen by kind. Kind 0 writes a Sentry client report
 * through a ReportSerializer into a byte array using SerializerCharset.CHARSET. Any other kind
 * returns the result of a static call given the p field of eventField and requestField cast to
 * SentryAndroidOptions.
 */
package com.calvotro.ibetter;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class PayloadCallable implements Callable {
    /**
     * Decides how eventField and requestField are cast in call; a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object eventField;
    public final Object requestField;

    public PayloadCallable(Object event, int kind, Object request) {
        this.kind = kind;
        this.eventField = event;
        this.requestField = request;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                ReportSerializer serializer = (ReportSerializer) this.eventField;
                io.sentry.clientreport.b report = (io.sentry.clientreport.b) this.requestField;
                // Both streams are closed on leaving the block, including when serialize throws an
                // IOException, which then propagates out of call.
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                     BufferedWriter bufferedWriter = new BufferedWriter(
                             new OutputStreamWriter(outputStream, SerializerCharset.CHARSET))) {
                    serializer.serialize(report, bufferedWriter);
                    return outputStream.toByteArray();
                }

            default:
                return io.sentry.android.core.C.c(((io.sentry.android.core.A) this.eventField).p,
                        (SentryAndroidOptions) this.requestField);
        }
    }


}
