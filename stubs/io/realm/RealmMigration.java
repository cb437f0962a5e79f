// Stand-in for Realm Java's io.realm.RealmMigration: called when a store's schema version is
// below the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
