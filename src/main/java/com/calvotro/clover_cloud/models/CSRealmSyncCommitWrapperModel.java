/*
 * Persists one pending sync commit in Realm: a commit id, a model id, the commit body as a JSON
 * string, a creation time and a push state stored as an int. Static helpers query, save, delete
 * and change state on a Realm the caller passes in, matching rows by commitId or by the pushState
 * index. PUSH_STATE maps each state to its stored int, and getPushState decodes through valueOf,
 * which falls back to WAIT_TO_PUSH for unknown ints. Public accessors route through the
 * realmGet$/realmSet$ pairs.
 */
package com.calvotro.clover_cloud.models;

import io.realm.internal.RealmObjectProxy;
import com.calvotro.ibetter.ModelFieldAccessor;
import io.realm.RealmObject;
import io.realm.RealmResults;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

//用于记录数据是否上传的model
@SuppressWarnings("unused")
public class CSRealmSyncCommitWrapperModel extends RealmObject implements ModelFieldAccessor {

    private String modelId;
    private String commitId;
    private String jsonString;
    private long createTime;
    /**
     * Holds PUSH_STATE.getIndex(); read it through getPushState to get the enum back.
     */
    private int pushState;


    /**
     * Stored values are WAIT_TO_PUSH 0, PUSHING 1, PUSHED 2 and WAIT_TO_PULL 3. Changing an index
     * changes how rows already in the database decode.
     */
    public enum PUSH_STATE {
        WAIT_TO_PUSH(0), PUSHING(1), PUSHED(2),WAIT_TO_PULL(3);

        private int index;

        private PUSH_STATE(int index) {
            this.index = index;
        }

        /**
         * Linear scan over the four constants. Example: 2 returns PUSHED, while 7 or -1 returns
         * WAIT_TO_PUSH instead of throwing. This int overload sits beside the enum's built-in
         * valueOf(String).
         */
        public static PUSH_STATE valueOf(int index) {
            for (PUSH_STATE state : values()) {
                if (state.getIndex() == index) {
                    return state;
                }
            }
            return WAIT_TO_PUSH;
        }

        public int getIndex() {
            return index;
        }
    }


    /**
     * Every new instance starts with the current wall-clock millis and WAIT_TO_PUSH. The Realm
     * context is injected before these setters run, so on a proxy they go through its accessors.
     */
    public CSRealmSyncCommitWrapperModel() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCreateTime(System.currentTimeMillis());
        setPushState(PUSH_STATE.WAIT_TO_PUSH);
    }

    /**
     * Chains to the no-arg constructor, so the creation time and initial state are set before the
     * three strings are stored.
     */
    public CSRealmSyncCommitWrapperModel(String commitId, String modelId, String jsonString) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCommitId(commitId);
        setModelId(modelId);
        setJsonString(jsonString);
    }

    //保存
    public static void save(Realm realm, final CSRealmSyncCommitWrapperModel model) {
        // Runs on Realm's background writer with no success or error callbacks. The method returns
        // before the insert happens, and the caller gets no signal when it ends or fails.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.insertOrUpdate(model);
            }
        }, null, null);
    }

    //保存-同步
    public static void saveSync(Realm realm, final CSRealmSyncCommitWrapperModel model) {
        // Blocks until the transaction commits. If the insert throws, executeTransaction cancels
        // the transaction and rethrows.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.insertOrUpdate(model);
            }
        });
    }

    //通过state获取所有数据
    public static List<CSRealmSyncCommitWrapperModel> getAllModelsByState(Realm realm, PUSH_STATE state) {
        RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        query.equalTo("pushState", state.getIndex());
        // Returns live RealmResults tied to this Realm instance. Read them on that Realm's thread
        // while it is open.
        return query.findAll();
    }

    //删除所有
    public static void deleteAllModel(Realm realm) {
        final RealmResults<CSRealmSyncCommitWrapperModel> result = realm.where(CSRealmSyncCommitWrapperModel.class).findAll();
        // Skips opening a write transaction when there is nothing to delete.
        if (result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    //noinspection ResultOfMethodCallIgnored
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    //获取所有
    public static List<CSRealmSyncCommitWrapperModel> getAllModels(Realm realm) {
        // Live results, as in getAllModelsByState; an empty table gives an empty list, not null.
        return realm.where(CSRealmSyncCommitWrapperModel.class).findAll();
    }

    //通过commitid删除model
    public static void deleteModelById(Realm realm, String commitId) {
        final RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        query.equalTo("commitId", commitId);
        final RealmResults<CSRealmSyncCommitWrapperModel> result = query.findAll();
        // A commitId matching several rows deletes all of them; no match does nothing.
        if (result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    //noinspection ResultOfMethodCallIgnored
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    //通过commitid获取model
    public static CSRealmSyncCommitWrapperModel getModelById(Realm realm, String commitId){
        RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        query.equalTo("commitId", commitId);
        RealmResults<CSRealmSyncCommitWrapperModel> result = query.findAll();
        if (result.size() > 0) {
            // Copies the first match out of Realm so the returned object stays usable after the
            // Realm closes. Further matches are ignored, and no match returns null.
            return realm.copyFromRealm(result.get(0));
        }
        return null;
    }

    //重置状态变为未上传
    public static void resetState(Realm realm) {
        RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        // Both PUSHED and PUSHING rows go back to WAIT_TO_PUSH; WAIT_TO_PULL and WAIT_TO_PUSH rows
        // are left as they are.
        query.equalTo("pushState", PUSH_STATE.PUSHED.getIndex());
        // pushState == PUSHED or pushState == PUSHING
        query.or();
        query.equalTo("pushState", PUSH_STATE.PUSHING.getIndex());
        RealmResults<CSRealmSyncCommitWrapperModel> all = query.findAll();
        // Unlike the delete helpers, this opens the transaction even when no row matches.
        // beginTransaction throws if this Realm is already in a write transaction.
        realm.beginTransaction();
        // Changing pushState drops rows from the live query, but for-each over RealmResults
        // iterates a snapshot, so every matched row is still visited.
        for (CSRealmSyncCommitWrapperModel model : all) {
            model.setPushState(PUSH_STATE.WAIT_TO_PUSH);
        }
        realm.commitTransaction();
    }

    //使用state删除
    public static void deleteModelByStateSync(Realm realm, PUSH_STATE state) {
        RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        query.equalTo("pushState", state.getIndex());
        final RealmResults<CSRealmSyncCommitWrapperModel> results = query.findAll();
        if (results.size() > 0) {
            // Runs synchronously on the caller's thread and deletes every row with the given
            // state.
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }

    }


    //use commitid to change state
    public static void changeModelStateById(Realm realm, String commitId, PUSH_STATE state) {
        RealmQuery<CSRealmSyncCommitWrapperModel> query = realm.where(CSRealmSyncCommitWrapperModel.class);
        query.equalTo("commitId", commitId);
        // Only the first match is changed if several rows share the commitId.
        CSRealmSyncCommitWrapperModel model = query.findFirst();
        if (model != null) {
            realm.beginTransaction();
            // beginTransaction refreshes the Realm, so the row may have been deleted in between;
            // validity is rechecked, and the transaction is committed either way.
            if (model.isValid()) {
                model.setPushState(state);
            }
            realm.commitTransaction();
        }
    }

    public CSRealmSyncCommitWrapperModel setCommitId(String commitId) {
        realmSet$commitId(commitId);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setCreateTime(long createTime) {
        realmSet$createTime(createTime);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setJsonString(String jsonString) {
        realmSet$jsonString(jsonString);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setModelId(String modelId) {
        realmSet$modelId(modelId);
        return this;
    }

    /**
     * Stores the enum's custom index, not its ordinal or name.
     */
    public CSRealmSyncCommitWrapperModel setPushState(PUSH_STATE state) {
        realmSet$pushState(state.getIndex());
        return this;
    }

    public String getCommitId() {
        return realmGet$commitId();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public String getJsonString() {
        return realmGet$jsonString();
    }

    public String getModelId() {
        return realmGet$modelId();
    }

    public PUSH_STATE getPushState() {
        // Unknown stored ints decode to WAIT_TO_PUSH through valueOf(int).
        return PUSH_STATE.valueOf(realmGet$pushState());
    }

    /*Getter/Setter*/

    @Override
    public String realmGet$commitId() {
        // These accessors read and write the fields directly; on a managed object, Realm's proxy
        // overrides them to go to the database instead.
        return commitId;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$jsonString() {
        return jsonString;
    }

    @Override
    public String realmGet$modelId() {
        return modelId;
    }

    @Override
    public int realmGet$pushState() {
        return pushState;
    }

    @Override
    public void realmSet$commitId(String commitId) {
        this.commitId = commitId;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$jsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public void realmSet$modelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public void realmSet$pushState(int pushState) {
        this.pushState = pushState;
    }
}
