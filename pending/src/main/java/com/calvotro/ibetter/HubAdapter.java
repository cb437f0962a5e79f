/*
 * Implements Hub as a stateless forwarder: nearly every method looks up the delegate through
 * SentryHolder.b() at call time and passes its arguments straight through, returning whatever the
 * delegate returns. Because the delegate is fetched fresh on each call rather than kept in a
 * field, the adapter follows whatever SentryHolder currently holds. A few methods reroute to
 * siblings instead, so one call path serves two interface methods.
 */
package com.calvotro.ibetter;

public final class HubAdapter implements Hub {
    /**
     * The adapter holds no fields, so this shared instance behaves exactly like any other and can
     * be reused anywhere.
     */
    public final static HubAdapter INSTANCE = new HubAdapter();

    public HubAdapter() {
    }

    @Override
    public final void setEnabled(boolean enable) {
        SentryHolder.a();
    }

    @Override
    public final io.sentry.transport.l getClient() {
        return SentryHolder.b().b();
    }

    @Override
    public final boolean isActive() {
        return SentryHolder.b().c();
    }

    @Override
    @Deprecated
    public final Object clone() throws CloneNotSupportedException {
        // Returns the delegate's snapshot from cloneHub instead of a copy of this adapter.
        return this.cloneHub();
    }

    @Override
    public final void flush(long timeoutMillis) {
        SentryHolder.b().d(timeoutMillis);
    }

    @Override
    @Deprecated
    public final HubSnapshot cloneHub() {
        return SentryHolder.b().e_3();
    }

    @Override
    public final Scope2 getScope() {
        return SentryHolder.b().f();
    }

    @Override
    public final io.sentry.protocol.r captureEvent(MoodBinding event, ContextStore contextStore) {
        return SentryHolder.b().g(event, contextStore);
    }

    @Override
    public final void close() {
        SentryHolder.b().h();
    }

    public final void addBreadcrumb(io.sentry.a breadcrumb) {
        // Builds a new ContextStore for each call so that breadcrumbs added without a hint never
        // share one hint object.
        this.addBreadcrumbWithHint(breadcrumb, new ContextStore());
    }

    @Override
    public final void addBreadcrumbWithHint(io.sentry.a breadcrumb, ContextStore contextStore) {
        SentryHolder.b().i(breadcrumb, contextStore);
    }

    @Override
    public final boolean isEnabled() {
        // Unlike most methods here, this asks SentryHolder itself through f() rather than the b()
        // delegate.
        return SentryHolder.f();
    }

    @Override
    public final void endSession() {
        SentryHolder.b().j();
    }

    @Override
    public final io.sentry.v getOptions() {
        return SentryHolder.b().k();
    }

    @Override
    public final boolean isNoOp() {
        // Fixed at false for the adapter whatever the delegate is; isActive is the call that
        // queries the delegate's state.
        return false;
    }

    @Override
    public final void setScopeCallback(Breadcrumb callback) {
        SentryHolder.b().m(callback);
    }

    @Override
    public final void configureScope(Breadcrumb callback) {
        // Routes through setScopeCallback, so both methods reach the delegate's m along the same
        // path.
        this.setScopeCallback(callback);
    }

    @Override
    public final Scope2 startTransaction(TransactionContext transactionContext, TransactionOptions transactionOptions) {
        return SentryHolder.b().o(transactionContext, transactionOptions);
    }

    @Override
    public final io.sentry.protocol.r captureTransaction(io.sentry.protocol.y tx, io.sentry.C contexts, ContextStore contextStore, io.sentry.h mutableTypeHint) {
        return SentryHolder.b().p(tx, contexts, contextStore, mutableTypeHint);
    }

    @Override
    public final Hub forkScope(String creator) {
        return SentryHolder.b().q("getCurrentScopes");
    }

    @Override
    public final io.sentry.protocol.r captureEnvelope(io.sentry.r envelope, ContextStore contextStore) {
        return SentryHolder.b().r(envelope, contextStore);
    }
}
