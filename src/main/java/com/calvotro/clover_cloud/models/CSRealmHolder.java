package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.modules.CSCommitWarpperModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Holds one Realm configuration whose schema is limited to the commit-wrapper module.
 */
public class CSRealmHolder {

    private final RealmConfiguration mRealmConfig;

    public CSRealmHolder() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("library.commit_wrapper.realm");
        builder.allowWritesOnUiThread(true);

        CSCommitWarpperModule dbModule = new CSCommitWarpperModule();
        // The module replaces the default ones, so the schema holds only this module. Fails early
        // when the module class lacks the RealmModule annotation, before the configuration is built.
        builder.modules(dbModule);

        mRealmConfig = builder.build();
    }

    /**
     * Each call opens a Realm of the stored configuration.
     */
    public Realm getRealm() {
        return Realm.getInstance(mRealmConfig);
    }
}
