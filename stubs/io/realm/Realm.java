// Stand-in for Realm Java's io.realm.Realm (its native core cannot run under Robolectric). It keeps
// the objects in memory, in one process-wide store per configuration name, so every instance of a
// configuration sees the same data. Writes take the store's lock, as Realm's write transactions do.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getRealmFileName(), store);
            }
        }
        // Each call makes a new instance, while Realm hands back the thread's cached,
        // reference-counted instance for the same configuration.
        Realm realm = new Realm(configuration, store);
        store.lock.lock();
        try {
            long version = store.version;
            if (version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + version + ".");
            }
            if (version < configuration.getSchemaVersion()) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required due to the schema version change, but no migration was given.");
                }
                // Only the version numbers decide whether the migration runs; Realm also compares
                // the model classes with the stored schema and throws when they differ without a
                // version change.
                configuration.getMigration().migrate(new DynamicRealm(store), version, configuration.getSchemaVersion());
                store.version = configuration.getSchemaVersion();
            }
        } finally {
            store.lock.unlock();
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // The lock is reentrant, so a second instance on the same thread can also begin a
        // transaction, which Realm's single per-thread instance would refuse.
        store.lock.lock();
        store.undo = store.copyTables();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.undo = null;
        inTransaction = false;
        store.lock.unlock();
    }

    /** Drops the objects added and brings back those removed since beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        // Only table membership is restored: fields changed on objects that were already stored
        // keep their new values, whereas Realm rolls those back too.
        store.restore(store.undo);
        store.undo = null;
        inTransaction = false;
        store.lock.unlock();
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance; the callbacks run on
     * this thread's looper (or on the background thread where this thread has none).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        Handler handler = looper == null ? null : new Handler(looper);
        ASYNC.execute(() -> {
            Throwable failure = null;
            try (Realm bgRealm = getInstance(configuration)) {
                bgRealm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            }
            final Throwable error = failure;
            Runnable callback = () -> {
                if (error == null && onSuccess != null) {
                    onSuccess.onSuccess();
                } else if (error != null && onError != null) {
                    onError.onError(error);
                }
            };
            // Realm instead throws when callbacks are asked for on a thread without a looper, and
            // it returns a task that can cancel the transaction; here nothing can be cancelled.
            if (handler == null) {
                callback.run();
            } else {
                handler.post(callback);
            }
        });
    }

    /**
     * The flags are ignored; in Realm they only skip writing unchanged values, so that no change
     * notification fires for them.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkInTransaction();
        return store.copyIn(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return Store.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(Store.detach(object, done));
        }
        return copies;
    }

    public void deleteAll() {
        checkInTransaction();
        for (List<RealmModel> table : store.copyTables().values()) {
            for (RealmModel object : table) {
                store.remove(object);
            }
        }
    }

    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        store.checkInTransaction();
    }

    /** The objects of one configuration, by class. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        Map<Class<?>, List<RealmModel>> undo;
        final RealmSchema schema = new RealmSchema();
        long version;

        Store(long version) {
            this.version = version;
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized List<RealmModel> table(Class<?> clazz) {
            return new ArrayList<>(tables.getOrDefault(clazz, List.of()));
        }

        synchronized Map<Class<?>, List<RealmModel>> copyTables() {
            Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
            tables.forEach((clazz, table) -> copy.put(clazz, new ArrayList<>(table)));
            return copy;
        }

        synchronized void restore(Map<Class<?>, List<RealmModel>> saved) {
            tables.clear();
            tables.putAll(saved);
            saved.values().forEach(table -> table.forEach(o -> ((RealmObject) o).store = this));
        }

        synchronized boolean contains(RealmModel object) {
            return indexOf(tables.get(object.getClass()), object) >= 0;
        }

        private static int indexOf(List<?> list, Object object) {
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }

        /** Removes the object, and takes it out of every list that holds it, as Realm does. */
        synchronized void remove(RealmModel object) {
            List<RealmModel> table = tables.get(object.getClass());
            int index = indexOf(table, object);
            if (index < 0) {
                return;
            }
            table.remove(index);
            for (List<RealmModel> others : tables.values()) {
                for (RealmModel other : others) {
                    for (Field field : fields(other.getClass())) {
                        Object value = get(field, other);
                        // Only list fields are cleaned; a single-object field still points at the
                        // removed object, while Realm sets such links to null.
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(e -> e == object);
                        }
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmModel> E copyIn(E object, IdentityHashMap<Object, Object> done) {
            if (object instanceof RealmObject && ((RealmObject) object).store == this) {
                return object;
            }
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            Class<?> clazz = object.getClass();
            E target = null;
            // A class without a primary key just gets a new stored object, whereas Realm's
            // copyToRealmOrUpdate throws for such a class.
            Field primaryKey = primaryKey(clazz);
            if (primaryKey != null) {
                Object key = get(primaryKey, object);
                for (RealmModel stored : tables.getOrDefault(clazz, List.of())) {
                    if (Objects.equals(get(primaryKey, stored), key)) {
                        target = (E) stored;
                    }
                }
            }
            boolean isNew = target == null;
            if (isNew) {
                // The stored object is a plain instance of the model class, so its fields can be
                // changed outside a transaction and from any thread, which Realm's managed objects
                // refuse.
                target = (E) newInstance(clazz);
            }
            done.put(object, target);
            for (Field field : fields(clazz)) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = copyIn((RealmModel) value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? copyIn((RealmModel) element, done) : element);
                    }
                    value = list;
                }
                set(field, target, value);
            }
            if (isNew) {
                ((RealmObject) target).store = this;
                tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(target);
            }
            return target;
        }

        @SuppressWarnings("unchecked")
        static <E> E detach(E object, IdentityHashMap<Object, Object> done) {
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            E copy = (E) newInstance(object.getClass());
            done.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = detach(value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? detach(element, done) : element);
                    }
                    value = list;
                }
                set(field, copy, value);
            }
            return copy;
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        /** The persisted fields: those of the model class and its superclasses up to RealmObject. */
        private static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        private static Object newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A Realm model needs a no-argument constructor: " + clazz, e);
            }
        }

        private static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
