// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy. The in-memory store makes no
// proxy subclasses, so no object implements it; the models' constructors still test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    /**
     * Realm's also declares realmGet$proxyState().
     */
    void realm$injectObjectContext();
}
