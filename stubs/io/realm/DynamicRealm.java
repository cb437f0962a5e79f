// Stand-in for Realm Java's io.realm.DynamicRealm, as a migration sees it: only its schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        schema = store.schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
