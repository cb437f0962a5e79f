/*
 * Assembles a Component from three providers and two helper objects, exposed through
 * InstanceProvider's get(). The providers are fixed at construction in final fields and are
 * queried only inside get().
 */
package com.calvotro.ibetter;

public final class ComponentFactory implements InstanceProvider {
    public final ConnectionProvider connectionProvider;
    public final ClientProvider clientProvider;
    public final StoreProvider storeProvider;

    public ComponentFactory(ConnectionProvider connectionProvider, ClientProvider clientProvider, StoreProvider storeProvider) {
        this.connectionProvider = connectionProvider;
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * Each call builds a new component from fresh provider results; the numbers passed select
     * behaviour within those helper classes.
     */
    @Override
    public final Object get() {
        PlatformLibraryUtils platformUtils = new PlatformLibraryUtils(12);
        ViewUtils2 viewUtils = new ViewUtils2(24);
        // Each provider result is cast to its expected type, so a provider returning anything else
        // makes get() throw ClassCastException. Providers are queried in the order connection,
        // client, store.
        Connection connection = (Connection) connectionProvider.get();
        TransportClient client = (TransportClient) clientProvider.get();
        Store store = (Store) storeProvider.get();
        return new Component(platformUtils, viewUtils, connection, client, store);
    }
}
