/*
 * Registers one model class, CSRealmSyncCommitWrapperModel, with the Realm runtime and answers
 * what the runtime asks of a module mediator for it: the table name, the column mapping, the
 * schema object, and copying between unmanaged and managed instances. Most methods compare the
 * incoming class with that one model and throw ProxyMediatorBase.missingClassException for any
 * other class. copyOrUpdate writes the five fields (commitId, modelId, jsonString, pushState,
 * createTime) into the table through OsObjectBuilder, searching by commitId first when updating,
 * while copy reads them back into a plain object. Both methods use a cache map from the caller, so
 * an object met twice in one operation maps to a single result.
 */
package io.realm;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.ibetter.BaseSyncRecord;
import com.calvotro.ibetter.ColumnInfo;
import com.calvotro.ibetter.ManagedMarker;
import com.calvotro.ibetter.MessageBuilder;
import com.calvotro.ibetter.ModelFieldAccessor;
import com.calvotro.ibetter.ProxyMediatorBase;
import com.calvotro.ibetter.RealmModelBase;
import com.calvotro.ibetter.RealmProxyState;
import com.calvotro.ibetter.SchemaRegistry;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RealmModule
class CSCommitWarpperModuleMediator extends ProxyMediatorBase {
    /**
     * The set is unmodifiable, so callers of getModelClasses cannot change it; it holds exactly
     * one class.
     */
    public static final Set<Class<? extends BaseSyncRecord>> MODEL_CLASSES;
    static {
        Set<Class<? extends BaseSyncRecord>> modelClasses = new HashSet<>(1);
        modelClasses.add(CSRealmSyncCommitWrapperModel.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public CSCommitWarpperModuleMediator() {
    }

    /**
     * Gets its managed result in one of three ways: the object itself when it already belongs to
     * this Realm, the cached result when the cache holds the object, or a row written from its
     * fields. When update is true it first searches for a row by commitId; update is cleared when
     * nothing matches, so the call falls through to inserting a new row.
     */
    @Override
    public BaseSyncRecord copyOrUpdate(c realm, BaseSyncRecord realmObject, boolean update, HashMap cache, Set flags) {
        // For a ManagedMarker instance the superclass is taken, so a subclass of the model still
        // matches the model class checked below.
        Class<?> clazz = realmObject instanceof ManagedMarker ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            e.a columnInfo = (e.a) realm.z.getColumnInfo(CSRealmSyncCommitWrapperModel.class);
            CSRealmSyncCommitWrapperModel model = (CSRealmSyncCommitWrapperModel) realmObject;
            OsObjectSchemaInfo schemaInfo = e.r;
            // an object already managed by this Realm is returned unchanged
            if (model instanceof ManagedMarker && !RealmModelBase.isFrozen(model)) {
                ManagedMarker managed = (ManagedMarker) model;
                if (managed.getProxyState().e != null) {
                    a otherRealm = managed.getProxyState().e;
                    if (otherRealm.q != realm.q) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.r.c_3.equals(realm.r.c_3)) {
                        return (BaseSyncRecord) clazz.cast(model);
                    }
                }
            }
            ThreadLocal objectContextHolder = a.y;
            a.b objectContext = (a.b) objectContextHolder.get();
            // The cache maps each source object to the result already produced for it in this
            // operation, so an object reached twice yields one result rather than two rows.
            ManagedMarker cached = (ManagedMarker) cache.get(model);
            if (cached != null) {
                model = (CSRealmSyncCommitWrapperModel) cached;
            } else {
                SchemaRegistry schema = realm.z;
                e proxy;
                if (update) {
                    // look up an existing row by its commit id
                    Table table = schema.getTable(CSRealmSyncCommitWrapperModel.class);
                    long commitIdColumn = columnInfo.e;
                    String commitId = model.realmGet$commitId();
                    long rowIndex;
                    // A null commitId needs the null search, because the string search takes the
                    // value itself; a result of -1 means no row matched.
                    if (commitId == null) {
                        rowIndex = Table.nativeFindFirstNull(table.p, commitIdColumn);
                    } else {
                        rowIndex = Table.nativeFindFirstString(table.p, commitIdColumn, commitId);
                    }
                    if (rowIndex != -1L) {
                        try {
                            // b(...) is paired with a() in a finally block, so a() runs even when
                            // building the proxy throws; newInstance uses the same pairing.
                            objectContext.b(realm, table.p(rowIndex), columnInfo, false, Collections.emptyList());
                            proxy = new e();
                            cache.put(model, proxy);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // No row has this commitId, so the call switches to the insert path below
                        // instead of updating.
                        update = false;
                        proxy = null;
                    }
                } else {
                    proxy = null;
                }
                // On the update path the builder gets all five fields from the source and G() is
                // called on it; the result is the proxy created for the matched row.
                if (update) {
                    Table table = schema.getTable(CSRealmSyncCommitWrapperModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.y(columnInfo.e, model.realmGet$commitId());
                    builder.y(columnInfo.f, model.realmGet$modelId());
                    builder.y(columnInfo.g, model.realmGet$jsonString());
                    builder.j(columnInfo.h, model.realmGet$pushState());
                    long createTimeColumn = columnInfo.i;
                    // Here the value comes first and the column second, the reverse of the other
                    // builder calls.
                    builder.k(model.realmGet$createTime(), createTimeColumn);
                    builder.G();
                    model = proxy;
                } else {
                    ManagedMarker existing = (ManagedMarker) cache.get(model);
                    if (existing != null) {
                        model = (CSRealmSyncCommitWrapperModel) existing;
                    } else {
                        Table table = schema.getTable(CSRealmSyncCommitWrapperModel.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.y(columnInfo.e, model.realmGet$commitId());
                        builder.y(columnInfo.f, model.realmGet$modelId());
                        builder.y(columnInfo.g, model.realmGet$jsonString());
                        builder.j(columnInfo.h, model.realmGet$pushState());
                        long createTimeColumn = columnInfo.i;
                        builder.k(model.realmGet$createTime(), createTimeColumn);
                        // F() returns the new row, which is wrapped in a proxy through the same
                        // b(...)/a() pairing; the proxy is cached under the source object before
                        // it is returned.
                        UncheckedRow row = builder.F();
                        a.b newContext = (a.b) objectContextHolder.get();
                        newContext.b(realm, row, schema.getColumnInfo(CSRealmSyncCommitWrapperModel.class), false, Collections.emptyList());
                        e newProxy = new e();
                        newContext.a();
                        cache.put(model, newProxy);
                        model = newProxy;
                    }
                }
            }
            return (BaseSyncRecord) clazz.cast(model);
        } else {
            throw ProxyMediatorBase.missingClassException(clazz);
        }
    }

    /**
     * Builds the column mapping from the object schema named CSRealmSyncCommitWrapperModel; the 5
     * matches the five a(...) calls, whose results go into fields e through i in the order
     * commitId, modelId, jsonString, pushState, createTime, which is the order copyOrUpdate reads
     * them in.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends BaseSyncRecord> clazz, OsSchemaInfo schemaInfo) {
        ProxyMediatorBase.checkClass(clazz);

        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            OsObjectSchemaInfo proxySchemaInfo = e.r;
            e.a columnInfo = new e.a(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CSRealmSyncCommitWrapperModel");
            columnInfo.e = columnInfo.a("commitId", "commitId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("modelId", "modelId", objectSchemaInfo);
            columnInfo.g = columnInfo.a("jsonString", "jsonString", objectSchemaInfo);
            columnInfo.h = columnInfo.a("pushState", "pushState", objectSchemaInfo);
            columnInfo.i = columnInfo.a("createTime", "createTime", objectSchemaInfo);
            return columnInfo;
        } else {
            throw ProxyMediatorBase.missingClassException(clazz);
        }
    }

    /**
     * Copies a managed object's five fields into an unmanaged CSRealmSyncCommitWrapperModel, and
     * uses the cache so a source that was already seen reuses its instance.
     */
    @Override
    public BaseSyncRecord copy(BaseSyncRecord newObject, HashMap cache) {
        Class<?> superclass = newObject.getClass().getSuperclass();
        if (superclass.equals(CSRealmSyncCommitWrapperModel.class)) {
            ModelFieldAccessor source = (CSRealmSyncCommitWrapperModel) newObject;
            OsObjectSchemaInfo schemaInfo = e.r;
            ManagedMarker.CacheEntry entry = (ManagedMarker.CacheEntry) cache.get(source);
            CSRealmSyncCommitWrapperModel model;
            // The new entry is stored at depth 0 before the fields are copied, so if the same
            // source comes up again during this copy it returns this instance.
            if (entry == null) {
                model = new CSRealmSyncCommitWrapperModel();
                cache.put(source, new ManagedMarker.CacheEntry<>(0, model));
            } else {
                int depth = entry.depth;
                RealmModelBase cachedObject = entry.object;
                // An entry at depth 0 or less is returned as it is; a deeper one is reused, with
                // its fields copied again and its depth reset. Example: depth 2 leads to a full
                // recopy, and the depth becomes 0.
                if (depth <= 0) {
                    model = (CSRealmSyncCommitWrapperModel) cachedObject;
                    return (BaseSyncRecord) superclass.cast(model);
                }
                model = (CSRealmSyncCommitWrapperModel) cachedObject;
                entry.depth = 0;
            }
            c sourceRealm = (c) ((ManagedMarker) source).getProxyState().e;
            model.realmSet$commitId(source.realmGet$commitId());
            model.realmSet$modelId(source.realmGet$modelId());
            model.realmSet$jsonString(source.realmGet$jsonString());
            model.realmSet$pushState(source.realmGet$pushState());
            model.realmSet$createTime(source.realmGet$createTime());
            return (BaseSyncRecord) superclass.cast(model);
        } else {
            throw ProxyMediatorBase.missingClassException(superclass);
        }
    }

    /**
     * Maps a table name back to its class; a null or empty name throws NullPointerException, and
     * any other unknown name throws RealmException that quotes the name.
     */
    @Override
    public Class<? extends BaseSyncRecord> getModelClass(String className) {
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (className.equals("CSRealmSyncCommitWrapperModel")) {
            return CSRealmSyncCommitWrapperModel.class;
        }
        throw new RealmException(MessageBuilder.concat("'", className,
                "' is not part of the schema for this Realm."));
    }

    /**
     * A new map is built on each call, holding one entry that pairs the model with e.r.
     */
    @Override
    public HashMap getModelSchemaMap() {
        final HashMap<Class<? extends BaseSyncRecord>, OsObjectSchemaInfo> map = new HashMap<>(1);
        map.put(CSRealmSyncCommitWrapperModel.class, e.r);
        return map;
    }

    @Override
    public Set<Class<? extends BaseSyncRecord>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public String getTableName(Class<? extends BaseSyncRecord> clazz) {
        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            return "CSRealmSyncCommitWrapperModel";
        }
        throw ProxyMediatorBase.missingClassException(clazz);
    }

    /**
     * Unlike the other lookups this never throws; it returns false for any class that is neither
     * the model nor a subclass of it.
     */
    @Override
    public boolean isModelSubclass(Class<? extends BaseSyncRecord> clazz) {
        return CSRealmSyncCommitWrapperModel.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends BaseSyncRecord> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            return false;
        } else {
            throw ProxyMediatorBase.missingClassException(clazz);
        }
    }

    /**
     * Passes the row, the column info and the defaults flag to the thread-local object through
     * b(...) before building the proxy; a() in the finally block runs on every exit, including the
     * missingClassException.
     */
    @Override
    public BaseSyncRecord newInstance(Class clazz, a baseRealm, RealmProxyState row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        final a.b objectContext = (a.b) a.y.get();
        try {
            objectContext.b(baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            ProxyMediatorBase.checkClass(clazz);
            if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
                return (BaseSyncRecord) clazz.cast(new e());
            } else {
                throw ProxyMediatorBase.missingClassException(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    @Override
    public boolean supportsPrimaryKey() {
        return true;
    }

    /**
     * Every path throws: the model class gets notEmbeddedException with its full class name, and
     * any other class gets missingClassException.
     */
    @Override
    public void insertOrUpdate(c realm, BaseSyncRecord rowObject, BaseSyncRecord newObject, HashMap cache, Set flags) {
        Class<?> superclass = newObject.getClass().getSuperclass();
        if (superclass.equals(CSRealmSyncCommitWrapperModel.class)) {
            throw ProxyMediatorBase.notEmbeddedException("com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel");
        } else {
            throw ProxyMediatorBase.missingClassException(superclass);
        }
    }
}
