package com.calvotro.clover_cloud.models.modules;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the commit-wrapper store: it holds only the queued sync commits.
 */
@RealmModule(library = true, classes = {CSRealmSyncCommitWrapperModel.class})
public class CSCommitWarpperModule {
}
