/*
 * Gathers the shared sync logic. Static helpers read login state, purchases and the stored user
 * from SharedPreferences; subclasses supply the synced classes, the API client and the
 * model-to-commit conversion. Pending commits are stored in Realm as JSON wrappers. pushCommits
 * reads the waiting ones on an executor thread, parses them with a lazily built syncGson, keeps
 * the newest commit per model id and passes the serialized push to the subclass's API.
 * Coordination goes through static PremiumCheck fields (initialized, syncing, syncQueued, pending
 * keys), which this code loads on first use.
 */
package com.calvotro.ibetter;

import io.realm.RealmModel;
import io.realm.Realm;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.CSSyncPushModel;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmMark;
import com.calvotro.ibetter.models.RealmPrize;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;
import com.calvotro.ibetter.models.SyncRelationAchievement;
import com.calvotro.ibetter.models.SyncRelationMark;
import com.calvotro.ibetter.models.SyncRelationPrize;
import com.calvotro.ibetter.models.SyncRelationRecord;
import com.calvotro.ibetter.models.SyncRelationReminder;
import com.calvotro.ibetter.models.SyncRelationTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class contains most of the building blocks for calling sync api
 */
public abstract class CloudSyncBase {

    /**
     * Returns 0 with neither a premium flag nor a local purchase, 1 with one of them but no stored
     * user, and 2 with both. For example, premium set plus a saved user gives 2.
     */
    public static int getLoginState(Context context) {
        if (CloudSyncBase.hasLocalPurchase((Application) context.getApplicationContext())) {
            return isUserSignedIn(context) ? 2 : 1;
        } else {
            return 0;
        }
    }

    // true when the premium flag is set or local purchase records exist
    public static boolean hasLocalPurchase(Application application) {
        // PremiumCheck is loaded lazily, so the premium flag (the account's sync entitlement) is only
        // read after load has run once.
        if (!PremiumCheck.initialized) {
            PremiumCheck.loadSettings(application);
        }
        // Starts true, so a set sync flag skips the preference lookup. Otherwise the
        // local-purchase preferences decide.
        boolean hasPurchase = true;
        if (!PremiumCheck.syncEnabled) {
            Context paymentContext = PaymentManager.Companion.getFactory().getInstance(application).getApplication();
            Map purchases = null;
            // A NullPointerException from the lookup, such as a null context from the payment
            // factory, counts as no purchases.
            try {
                purchases = paymentContext.getApplicationContext()
                        .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", Context.MODE_PRIVATE).getAll();
            } catch (NullPointerException ignored) {
            }
            // A single stored entry of any kind is enough to count as a purchase.
            if (purchases == null || purchases.isEmpty()) {
                hasPurchase = false;
            }
        }
        return hasPurchase;
    }

    public static Gson baseGson;

    /**
     * Static, so the first instance that calls getSyncGson builds it from its own getSyncClasses,
     * and later instances reuse that result.
     */
    public static Gson syncGson;

    /**
     * buildSyncData maps model types to classes only while this is non-null. When it is null,
     * attribute and relationship stay unset.
     */
    public CloudSyncManager.DefaultSyncHandler syncHandler;
    /**
     * Created on first use by getRealmHolder and reused for every later Realm request.
     */
    public CSRealmHolder realmHolder;

    /**
     * Decodes payload using the commit id, with a fixed id when it is null, and a salt chosen by
     * retryAttempt. It then inflates the bytes and returns them as UTF-8 text. A decode or inflate
     * failure prints the trace and returns null.
     */
    public static String decodePayload(int retryAttempt, String commitId, byte[] payload) {
        byte[] decoded = null;
        byte[] out = null;
        try {
            if (null == commitId) commitId = "cloud_sync";
            decoded = CLHaze.decode(commitId, payload, CLHaze.getApiSalt(retryAttempt));
            out = CLHaze.Inflate(decoded);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (null != out) {
            try {
                return new String(out, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final CSRealmHolder getRealmHolder() {
        if (realmHolder == null) {
            realmHolder = new CSRealmHolder();
        }

        return realmHolder;
    }

    /**
     * Built once. It writes only Expose-annotated fields and includes nulls. Doubles go through
     * DoubleAdapter, each sync class through BooleanFieldSerializer, and commit models through the
     * deserializer below.
     */
    public final Gson getSyncGson() {
        if (syncGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);
            DoubleAdapter doubleAdapter = new DoubleAdapter();
            gsonBuilder.
                    registerTypeAdapter(double.class, doubleAdapter).
                    registerTypeAdapter(Double.class, doubleAdapter);
            IntToBooleanDeserializer booleanAdapter = new IntToBooleanDeserializer();
            // A separate Gson is needed inside BooleanFieldSerializer, because calling syncGson
            // there would re-enter the same serializer for that class. When reading, it accepts
            // 1/0 or true/false for booleans. It also parses the attribute and relationship data.
            Gson booleanGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).
                    registerTypeAdapter(boolean.class, booleanAdapter).
                    registerTypeAdapter(Boolean.class, booleanAdapter).create();
            ArrayList<Class> sync_classes = this.getSyncClasses();
            if (sync_classes.size() > 0) {
                for (Class c : sync_classes) {
                    gsonBuilder.registerTypeAdapter(c, new BooleanFieldSerializer(booleanGson, c));
                }
            }

            // Reads commit JSON key by key, and a missing key leaves the model's default.
            // parent_id is also skipped when it is JSON null; other keys present as JSON null make
            // getAsString or getAsDouble throw.
            gsonBuilder.registerTypeAdapter(CSSyncCommitModel.class, new JsonDeserializer<CSSyncCommitModel>() {
                @Override
                public CSSyncCommitModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    JsonElement jsonElement = json.getAsJsonObject();
                    CSSyncCommitModel model = new CSSyncCommitModel();
                    if (jsonElement.getAsJsonObject().get("commit_id") != null) {
                        model.setCommit_id(jsonElement.getAsJsonObject().get("commit_id").getAsString());
                    }
                    if (jsonElement.getAsJsonObject().get("commit_type") != null) {
                        model.setCommit_type(jsonElement.getAsJsonObject().get("commit_type").getAsString());
                    }
                    if (jsonElement.getAsJsonObject().get("model_type") != null) {
                        model.setModel_type(jsonElement.getAsJsonObject().get("model_type").getAsString());
                    }
                    if (jsonElement.getAsJsonObject().get("model_id") != null) {
                        model.setModel_id(jsonElement.getAsJsonObject().get("model_id").getAsString());
                    }

                    if (jsonElement.getAsJsonObject().get("parent_id") != null && !jsonElement.getAsJsonObject().get("parent_id").isJsonNull()) {
                        model.setParent_id(jsonElement.getAsJsonObject().get("parent_id").getAsString());
                    }

                    if (jsonElement.getAsJsonObject().get("schema_version") != null) {
                        model.setSchema_version(jsonElement.getAsJsonObject().get("schema_version").getAsString());
                    }
                    if (jsonElement.getAsJsonObject().get("committed_at") != null) {
                        model.setCommitted_at(jsonElement.getAsJsonObject().get("committed_at").getAsDouble());
                    }
                    JsonElement dataElement = jsonElement.getAsJsonObject().get("data");
                    // model_type is parsed as an int, so "3002" selects the record classes. A
                    // non-numeric type throws from Integer.valueOf, and pushCommits catches that
                    // and skips the commit.
                    model.setData(buildSyncData(dataElement, Integer.valueOf(model.getModel_type()), model.getModel_id(), booleanGson));
                    return model;
                }
            });
            syncGson = gsonBuilder.create();
        }

        return syncGson;
    }

    /**
     * Builds the data part of one commit. The "a" object is read as the type's attribute class and
     * the "r" object as its relationship class, both through booleanGson. A null dataElement
     * returns an empty model with no type or id set.
     */
    public final CSSyncDataModel buildSyncData(JsonElement dataElement, int attributeType, String modelId, Gson booleanGson) {
        CSSyncDataModel syncDataModel = new CSSyncDataModel();
        if (dataElement != null) {
            Class currentAttributeClass = null;
            Class currentRelationshipClass = null;
            if (syncHandler != null) {
                // model types 3001-3007 map to their attribute and relationship classes
                switch (attributeType) {
                    case 3001:
                        currentAttributeClass = RealmSchedule.class;
                        break;
                    case 3002:
                        currentAttributeClass = RealmRecord.class;
                        break;
                    case 3003:
                        currentAttributeClass = RealmReminder.class;
                        break;
                    case 3004:
                        currentAttributeClass = RealmAchievement.class;
                        break;
                    case 3005:
                        currentAttributeClass = RealmTarget.class;
                        break;
                    case 3006:
                        currentAttributeClass = RealmMark.class;
                        break;
                    case 3007:
                        currentAttributeClass = RealmPrize.class;
                        break;
                    default:
                        break;
                }
                // Type 3001 has an attribute class but no relationship class, so its "r" object is
                // ignored. Types outside 3001-3007 get neither but still record their type and id.
                switch (attributeType) {
                    case 3002:
                        currentRelationshipClass = SyncRelationRecord.class;
                        break;
                    case 3003:
                        currentRelationshipClass = SyncRelationReminder.class;
                        break;
                    case 3004:
                        currentRelationshipClass = SyncRelationAchievement.class;
                        break;
                    case 3005:
                        currentRelationshipClass = SyncRelationTarget.class;
                        break;
                    case 3006:
                        currentRelationshipClass = SyncRelationMark.class;
                        break;
                    case 3007:
                        currentRelationshipClass = SyncRelationPrize.class;
                        break;
                    default:
                        break;
                }
            }
            if (currentAttributeClass != null) {
                // Gson returns null for a null element, so a missing "a" key leaves the attribute
                // null.
                syncDataModel.setAttribute((CSBaseSyncAttribute) booleanGson.fromJson(dataElement.getAsJsonObject().get("a"), currentAttributeClass));
            }
            if (currentRelationshipClass != null) {
                syncDataModel.setRelationship((CSBaseSyncRelationship) booleanGson.fromJson(dataElement.getAsJsonObject().get("r"), currentRelationshipClass));
            }
            syncDataModel.setAttributeType(attributeType);
            syncDataModel.setModelId(modelId);
        }
        return syncDataModel;
    }

    /**
     * Classes serialized with their Index booleans as 1/0. Read only when syncGson is first built.
     */
    public abstract ArrayList<Class> getSyncClasses();

    /**
     * Supplies the client whose pushSync sends the serialized push and its commit ids.
     */
    public abstract BrowserManager getSyncApi(Context contxt);

    /**
     * Unless pushQueuedCommits is true, a call made while syncing is set only sets syncQueued and
     * returns; otherwise it clears syncQueued. syncing is set only once the executor task starts,
     * not when it is submitted.
     */
    public final void pushCommits(final Context ctx, final String from, final boolean keepLocalMode, final boolean pushQueuedCommits) {
        if (!pushQueuedCommits) {
            if (PremiumCheck.syncing) {
                PremiumCheck.syncQueued = true;
                return;
            } else {
                PremiumCheck.syncQueued = false;
            }
        }
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PremiumCheck.syncing = true;

                final Realm realm = getRealmHolder().getRealm();

                CSSyncPushModel pushModel = new CSSyncPushModel();

                final Context thisCtx = ctx;
                if (!PremiumCheck.initialized)
                    PremiumCheck.loadSettings(thisCtx);
                // An uploadPerPage of 0 falls back to 1000 commits per push.
                int maxPerPush = PremiumCheck.uploadPerPage;
                if (maxPerPush == 0)
                    maxPerPush = 1000;
                String paginationId = PremiumCheck.pendingUploadKey;
                if (paginationId == null) {
                    CSRealmSyncCommitWrapperModel.resetState(realm);
                }
                List<CSRealmSyncCommitWrapperModel> waitingCommitWrapperList = CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH);
                // Paging example with 1000 per page. If 1500 wrappers wait, the first 1000 are
                // sent under a random pagination id stored in pendingUploadKey. A later call that
                // finds 1000 or fewer sends them with the same id, marks pagination finished and
                // clears the key.
                if (waitingCommitWrapperList.size() > maxPerPush) {
                    waitingCommitWrapperList = waitingCommitWrapperList.subList(0, maxPerPush);
                    pushModel.setPer_page(0);
                    if (paginationId == null) {
                        paginationId = UUID.randomUUID().toString();
                        PremiumCheck.pendingUploadKey = paginationId;
                    }

                    // pendingSyncKey is set to from in all three branches.
                    PremiumCheck.pendingSyncKey = from;
                    pushModel.setPagination_id(paginationId);
                } else if (paginationId != null) {
                    pushModel.setPagination_id(paginationId);
                    pushModel.setPagination_finish(true);
                    PremiumCheck.pendingUploadKey = null;
                    PremiumCheck.pendingSyncKey = from;
                } else {
                    PremiumCheck.pendingSyncKey = from;
                }
                ArrayList<CSSyncCommitModel> commits = new ArrayList<>();
                ArrayList<String> commitIds = new ArrayList<>();
                Gson gson = getSyncGson();
                // Keeps one commit per model id. A later or equal committed_at replaces the
                // earlier commit and deletes its wrapper from Realm; an older one is skipped and
                // its wrapper is kept. For example, commits at 10 and 12 for one model send only
                // the one at 12.
                for (CSRealmSyncCommitWrapperModel model : waitingCommitWrapperList) {
                    try {
                        CSSyncCommitModel commit = gson.fromJson(model.getJsonString(), CSSyncCommitModel.class);
                        CSSyncCommitModel old = commits.stream().filter(new ModelIdPredicate(commit.getModel_id())).findAny().orElse(null);
                        if (old != null) {
                            if (old.getCommitted_at() <= commit.getCommitted_at()) {
                                commits.remove(old);
                                // Removing by the parsed commit_id assumes it equals the wrapper's
                                // commit id. That keeps commitIds matched to the commits being
                                // sent.
                                commitIds.remove(old.getCommit_id());
                                CSRealmSyncCommitWrapperModel.deleteModelById(realm, old.getCommit_id());
                            } else {
                                continue;// This commit is older
                            }
                        }
                        commits.add(commit);
                        commitIds.add(model.getCommitId());
                    } catch (Exception e) {
                    }
                }
                if (!PremiumCheck.initialized) {
                    PremiumCheck.loadSettings(thisCtx);
                }
                pushModel.setLast_synced(PremiumCheck.lastSyncString);
                pushModel.setCommits(commits);
                pushModel.setMigration_policy(from);
                pushModel.setUnique(keepLocalMode);
                String commitsToSend = gson.toJson(pushModel);
                getSyncApi(thisCtx).pushSync(commitsToSend, commitIds);
                // The realm is closed only after pushSync returns. An exception before this
                // point leaves it open and leaves syncing set.
                realm.close();
            }
        });

    }

    /**
     * Values below 10000000000 are treated as seconds already; anything larger is divided by 1000.
     * For example, 25000000000 becomes 25000000, and exactly 10000000000 is divided too.
     */
    public static long toSeconds(long time) {
        if (time < 10000000000L)
            return time;
        return time / 1000L;
    }

    /**
     * Values above 10000000000 are returned as they are; the rest are multiplied by 1000, so 5000
     * becomes 5000000. Exactly 10000000000 is multiplied here but divided by toSeconds.
     */
    public static long toMillis(long time) {
        if (time > 10000000000L)
            return time;
        return time * 1000;
    }

    public abstract boolean isSyncEnabled(Context contxt);

    /**
     * A null user leaves the stored user unchanged, but local purchases are still restored.
     */
    public static void saveUser(Context thisCtx, CSUserEntity unpsyncedUser) {
        // Written with a default Gson, so every non-transient field is stored, not only Expose
        // ones.
        String json = (null == unpsyncedUser ? null : new Gson().toJson(unpsyncedUser));
        if (null != json) {
            SharedPreferences userPreferences = thisCtx.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userPreferences.edit();
            editor.putString("user", json);
            editor.apply();
        }

        PaymentManager.Companion.getFactory().getInstance((Application) thisCtx.getApplicationContext()).restoreLocalPurchases();
    }

    /**
     * Returns null when no user JSON is stored. isUserSignedIn checks the same key without parsing
     * it.
     */
    public static CSUserEntity getCloudUser(Context contxt) {
        SharedPreferences userPreferences = contxt.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE);
        String json = userPreferences.getString("user", null);
        if (null != json) {
            return new Gson().fromJson(json, CSUserEntity.class);
        } else {
            return null;
        }
    }

    /**
     * Converts each model with the subclass's toCommitModel, stamps it with commitType and
     * dispatches the batch on the executor. Nothing is queued without a context, without a stored
     * user, or for an empty list.
     */
    public final <T extends RealmModel> void queueModelSync(Context thisCtx, Realm realm, List<T> models, String commitType) {
        if (thisCtx == null)
            return;
        // queue model sync only if user is signed in
        if (getCloudUser(thisCtx) == null)
            return;
        ArrayList<CSSyncCommitModel> asCommits = new ArrayList<>();
        for (T model : models) {
            CSSyncCommitModel commit = toCommitModel(realm, model);
            commit.setCommit_type(commitType);
            asCommits.add(commit);
        }
        if (getCloudUser(thisCtx) != null && asCommits.size() > 0) {
            ExecutorHelper.getExecutor().execute(new DispatchRunnable(this, asCommits, thisCtx, 1));
        }
    }

    /**
     * Only checks that a user string is stored; it does not parse it.
     */
    public static boolean isUserSignedIn(Context contxt) {
        return contxt.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE)
                .getString("user", null) != null;
    }

    public abstract CSSyncCommitModel toCommitModel(Realm realm, RealmModel model);

    /**
     * Reads the stored encrypted token and decrypts it, initialising AuthTokenCipher on every
     * call. Any exception from init or decrypt prints the trace and returns null.
     */
    public static String getAuthToken(Context applicationContext) {
        String storedToken = applicationContext.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE).getString("CS_PREFERENCE_KEY_AUTH_TOKEN", null);
        String authToken = null;

        try {
            AuthTokenCipher.init(applicationContext, "clover_auth_token");

            authToken = AuthTokenCipher.instance.cipher.decrypt(storedToken);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return authToken;
    }

    public interface BitmapCallback {

        void onBitmapReady(Bitmap bitmap);
    }
}
