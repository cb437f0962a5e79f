/*
 * A stateless transaction that records nothing: setters and finish methods do nothing, getters
 * return null, empty strings or the constant id io.sentry.protocol.r.q, and child spans are the
 * shared NoOpSpan. It reports itself finished and rejects end-date updates. Date and context
 * objects are built anew on each call rather than cached.
 */
package com.calvotro.ibetter;

public final class NoOpTransaction implements Transaction {

  public static final NoOpTransaction INSTANCE;

  public NoOpTransaction() {
  }

  static {
    // The class has no fields beyond this one, so a single shared instance serves all callers.
    INSTANCE = new NoOpTransaction();
  }

  @Override
  public final String getDescription() {
    return null;
  }

  @Override
  public final Span getParentSpan() {
    return null;
  }

  @Override
  public final io.sentry.protocol.r getSentryId() {
    return io.sentry.protocol.r.q;
  }

  @Override
  public final void finish() {
  }

  @Override
  public final io.sentry.B getStatus() {
    return null;
  }

  @Override
  public final io.sentry.C getTraceContext() {
    // Builds a new context on each call from the constant id, an empty string and nulls for every
    // other field.
    return new io.sentry.C(io.sentry.protocol.r.q, "", null, null, null, null, null, null, null, null);
  }

  @Override
  public final void setDescription(String description) {
  }

  @Override
  public final String getName() {
    return "";
  }

  @Override
  public final boolean updateEndDate(SpanDate date) {
    // Returns false to report that no end date was recorded.
    return false;
  }

  @Override
  public final void setMeasurement(String name, Long value, MeasurementUnits.Unit unit) {
  }

  @Override
  public final boolean isFinished() {
    // Always true, matching the finish methods that have no effect.
    return true;
  }

  @Override
  public final io.sentry.z getSpanContext() {
    return new io.sentry.z(io.sentry.protocol.r.q, io.sentry.A.q, "op", null);
  }

  @Override
  public final void finishWithStatus(io.sentry.B status) {
  }

  @Override
  public final SpanDate getStartDate() {
    // A new date is created per call, so start and finish dates are never the same object.
    return new NanoSpanDate();
  }

  @Override
  public final void setMeasurementValue(String name, Number value) {
  }

  @Override
  public final void finishAt(io.sentry.B status, SpanDate date) {
  }

  @Override
  public final Span startChild(String operation, SpanDate date, SpanInstrumenter instrumenter) {
    return NoOpSpan.INSTANCE;
  }

  @Override
  public final void finishWithHint(io.sentry.B status, boolean flag, ContextStore hint) {
  }

  @Override
  public final void scheduleFinish() {
  }

  @Override
  public final void setData(Object value, String key) {
  }

  @Override
  public final void makeCurrent() {
  }

  @Override
  public final Span startChildSpan(String operation, String description, SpanDate date,
      SpanInstrumenter instrumenter, SpanOptions options) {
    return NoOpSpan.INSTANCE;
  }

  @Override
  public final SpanDate getFinishDate() {
    return new NanoSpanDate();
  }
}
