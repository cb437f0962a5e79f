package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.modules.CSCommitWarpperModule;
import com.calvotro.ibetter.RealmInstanceCache;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;
import io.realm.internal.OsSharedRealm;

import java.util.ArrayList;

/**
 * Holds one Realm configuration whose schema is limited to the commit-wrapper module.
 */
public class CSRealmHolder {

    private final RealmConfiguration mRealmConfig;

    public CSRealmHolder() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.b = "library.commit_wrapper.realm";
        builder.k = true;

        CSCommitWarpperModule dbModule = new CSCommitWarpperModule();
        // The default modules are cleared first so the schema holds only this module.
        builder.f.clear();
        // Fails early when the module class lacks the RealmModule annotation, before the
        // configuration is built.
        if (!CSCommitWarpperModule.class.isAnnotationPresent(RealmModule.class)) {
            throw new IllegalArgumentException("" + CSCommitWarpperModule.class.getCanonicalName() + " is not a RealmModule. Add @RealmModule to the class definition.");
        }
        builder.f.add(dbModule);

        mRealmConfig = builder.a();
    }

    /**
     * Each call asks the instance cache for a Realm that matches the stored configuration.
     */
    public Realm getRealm() {
        RealmConfiguration config = mRealmConfig;
        Object realmState = Realm.A;
        // mRealmConfig is final and set in the constructor, so this check fails only if the
        // constructor did not finish.
        if (config == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        ArrayList cacheList = RealmInstanceCache.cacheList;
        return RealmInstanceCache.getCache(config.c, true).getRealmInstance(config, Realm.class, OsSharedRealm.a.r);
    }
}
