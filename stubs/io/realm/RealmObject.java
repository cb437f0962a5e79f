// Stand-in for Realm Java's io.realm.RealmObject. An object is managed once the in-memory store
// holds it (copyToRealm returns the stored object); it stays valid until it is deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    public final boolean isValid() {
        // Stays true after the Realm closes, while in Realm a closed Realm makes its objects
        // invalid.
        return store == null || store.contains(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).store != null;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.Store store = ((RealmObject) object).store;
        store.checkInTransaction();
        store.remove(object);
    }
}
