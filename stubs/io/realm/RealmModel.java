// Stand-in for Realm Java's io.realm.RealmModel (the native library cannot run under Robolectric).
package io.realm;

public interface RealmModel {
}
