/*
 * Moves data between local Realm objects and cloud sync commits, and wraps account, inbox and
 * confirmation calls as static helpers. Local changes go out through the singleton's queue, tagged
 * PUT or DELETE, and toCommitModel turns each object into a commit. Incoming commits go through
 * applySyncCommits, which writes them to Realm and then refreshes the widgets. Type codes 3001 to
 * 3007 map to the same seven Realm classes in both directions. Timestamps pass through toSeconds
 * and toMillis, and months shift by one between the two sides. A shared BrowserManager is created
 * on demand for each server call.
 */
package com.calvotro.ibetter;

import io.realm.RealmResults;
import io.realm.RealmObject;
import io.realm.RealmModel;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.net_controller.CSUserController;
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
import com.calvotro.ibetter.ui.application.AppApplication;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class CloudSyncManager extends CloudSyncBase {

    /**
     * Empty handler type; the singleton only needs some syncHandler set.
     */
    public static final class DefaultSyncHandler {
    }

    /**
     * Holder idiom: the JVM runs this static block once, on first use of INSTANCE, so the manager
     * is built lazily without explicit locking, and its handler is set before INSTANCE is
     * published.
     */
    public static final class SingletonHolder {
        public static final CloudSyncManager INSTANCE;

        static {
            CloudSyncManager manager = new CloudSyncManager();
            manager.syncHandler = new DefaultSyncHandler();
            INSTANCE = manager;
        }
    }

    /**
     * Queues every model in the list through the shared manager, with DELETE as the commit type.
     */
    public static <T extends RealmModel> void enqueueDelete(Context context, Realm realm, List<T> models) {
        SingletonHolder.INSTANCE.queueModelSync(context, realm, models, "DELETE");
    }

    /**
     * Wraps the single model in a one-element list so it takes the same queue path as deletes,
     * tagged PUT.
     */
    public static void enqueuePut(Context context, Realm realm, RealmModel model) {
        CloudSyncBase syncBase = SingletonHolder.INSTANCE;
        ArrayList list = new ArrayList<>();
        list.add(model);
        syncBase.queueModelSync(context, realm, list, "PUT");
    }

    /**
     * Does nothing unless a user entry is stored in the cloud-user preferences. Otherwise it
     * uploads the device parameters and, if the user is also signed in, asks the server to refresh
     * the user record.
     */
    public static void refreshUserInfo(Context context) {
        if (context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", 0).getString("user", null) != null) {
            BrowserManager browserManager = BrowserManager.InstanceProvider.getInstance(context);
            UserCloud userCloud = browserManager.userCloud;
            Context appContext = AppContext2.appContext;
            CSUserController.putDevicesInfo(userCloud, appContext, new DevicesInfoCallback(), browserManager.getDeviceParams());
            BrowserManager browserManager2 = BrowserManager.InstanceProvider.getInstance(context);
            if (CloudSyncBase.isUserSignedIn(AppContext2.appContext)) {
                UserCloud userCloud2 = browserManager2.userCloud;
                // The refresh callback is created once and kept on the BrowserManager, so later
                // calls reuse the same instance.
                if (browserManager2.refreshCallback == null) {
                    browserManager2.refreshCallback = new RefreshUserCallback(browserManager2);
                }
                RefreshUserCallback refreshUserCallback = browserManager2.refreshCallback;
                CSUserController.refreshUser(userCloud2, refreshUserCallback);
            }
        }
    }

    /**
     * Posts the inbox cached in preferences on the default EventBus straight away, then requests a
     * fresh one from the server, whose reply goes to InboxCallback. With no cached JSON, or JSON
     * that parses to null, nothing is posted before the request.
     */
    public static void fetchInbox(Context context) {
        String string = context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_INBOX", 0).getString("CS_PREFERENCE_KEY_INBOX", null);
        CSMessageInbox inbox = null;
        if (string != null) {
            CSInboxEntity inboxEntity = new Gson().fromJson(string, CSInboxEntity.class);
            if (inboxEntity != null) {
                inbox = new CSMessageInbox(inboxEntity);
            }
        }
        if (inbox != null) {
            EventBus.getDefault().post(inbox);
        }
        // lazily create the shared instance
        if (BrowserManager.instance == null) {
            // Double-checked locking: the outer null test skips synchronization once the instance
            // exists, and the inner test keeps two threads that both saw null from creating two
            // managers.
            synchronized (BrowserManager.class) {
                if (BrowserManager.instance == null) {
                    BrowserManager.instance = new BrowserManager(context);
                }
            }
        }
        BrowserManager browserManager = BrowserManager.instance;
        UserCloud userCloud = browserManager.userCloud;
        CSUserController.requestInbox(userCloud, new InboxCallback(browserManager));
    }

    /**
     * Reports the message with messageId as read, using the shared BrowserManager created on
     * demand in the same way as fetchInbox.
     */
    public static void markInboxRead(Context context, String messageId) {
        if (BrowserManager.instance == null) {
            synchronized (BrowserManager.class) {
                if (BrowserManager.instance == null) {
                    BrowserManager.instance = new BrowserManager(context);
                }
            }
        }
        BrowserManager browserManager = BrowserManager.instance;
        UserCloud userCloud = browserManager.userCloud;
        CSUserController.requestInboxReaded(userCloud, messageId, new InboxReadCallback());
    }

    /**
     * Only the positive button runs callback.onConfirm; the negative button is handled by
     * DialogClickListener.
     */
    public static void showConfirmDialog(Context context, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_cloudsync_upsideliability);
        DialogClickListener buttonListener = new DialogClickListener(2);
        builder.setNegativeButton(2131820608, buttonListener);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        };
        builder.setPositiveButton(R.string.btn_cloudsync_confirmupside, confirmListener);
        builder.show();
    }

    /**
     * Applies commits pulled from the server to the given Realm; the writes need an open write
     * transaction, as Realm requires. PUT and PATCH are handled alike: the commit's attribute is
     * cast to the class for its type code, given the commit's model id, converted to local form
     * and written with insertOrUpdate. DELETE removes the rows whose uniqueID equals the model id.
     * Commits with a null model type, a null attribute or an unknown code are skipped. A null or
     * empty list returns at once, without the widget refresh.
     */
    public final void applySyncCommits(Context context, Realm realm, ArrayList syncCommitModels) {
        if (syncCommitModels != null && syncCommitModels.size() > 0) {
            for (CSSyncCommitModel commitModel : (ArrayList<CSSyncCommitModel>) syncCommitModels) {
                String commit_type = commitModel.getCommit_type();
                if (commit_type.equals("PATCH") || commit_type.equals("PUT")) {
                    if (commitModel.getModel_type() != null) {
                        String model_type = commitModel.getModel_type();
                        CSBaseSyncAttribute attribute = commitModel.getData().getAttribute();
                        String model_id = commitModel.getModel_id();
                        CSBaseSyncRelationship relationship = commitModel.getData().getRelationship();
                        RealmObject realmModelBase;
                        if (model_type == null || attribute == null) {
                            realmModelBase = null;
                        } else {
                            // createAt goes through toMillis, and the month shifts down by one, so
                            // 3 becomes 2, before resetStartTime runs on the converted fields.
                            if (model_type.equals("3001")) {
                                RealmSchedule schedule = (RealmSchedule) attribute;
                                schedule.setUniqueID(model_id);
                                schedule.setCreateAt(CloudSyncBase.toMillis(schedule.getCreateAt()));
                                // remote months are 1-based
                                schedule.setMonth(schedule.getMonth() - 1);
                                schedule.resetStartTime();
                                realmModelBase = schedule;
                            } else if (model_type.equals("3002")) {
                                RealmRecord record = (RealmRecord) attribute;
                                SyncRelationRecord syncRelationRecord = (SyncRelationRecord) relationship;
                                // Relation ids arrive as lists and only the first is kept; a
                                // missing or empty list leaves the field as it arrived in the
                                // attribute.
                                if (syncRelationRecord != null && syncRelationRecord.getScheduleId() != null && syncRelationRecord.getScheduleId().size() > 0) {
                                    record.setScheduleId(syncRelationRecord.getScheduleId().get(0));
                                }
                                record.setCreateAt(CloudSyncBase.toMillis(record.getCreateAt()));
                                record.setMonth(record.getMonth() - 1);
                                record.resetRecordTime();
                                record.setUniqueID(model_id);
                                realmModelBase = record;
                            } else if (model_type.equals("3003")) {
                                // Reminders get no createAt or month conversion, and
                                // generateRequestId runs only after the unique id is set.
                                RealmReminder reminder = (RealmReminder) attribute;
                                realmModelBase = reminder;
                                SyncRelationReminder syncRelationReminder = (SyncRelationReminder) relationship;
                                if (syncRelationReminder != null && syncRelationReminder.getScheduleId() != null && syncRelationReminder.getScheduleId().size() > 0) {
                                    reminder.setScheduleId(syncRelationReminder.getScheduleId().get(0));
                                }
                                reminder.setUniqueID(model_id);
                                reminder.generateRequestId();
                            } else if (model_type.equals("3004")) {
                                RealmAchievement achievement = (RealmAchievement) attribute;
                                realmModelBase = achievement;
                                SyncRelationAchievement syncRelationAchievement = (SyncRelationAchievement) relationship;
                                if (syncRelationAchievement != null && syncRelationAchievement.getScheduleId() != null && syncRelationAchievement.getScheduleId().size() > 0) {
                                    achievement.setScheduleId(syncRelationAchievement.getScheduleId().get(0));
                                }
                                // Achievements take the first schedule id and the first prize id,
                                // each checked separately.
                                if (syncRelationAchievement != null && syncRelationAchievement.getPrizeId() != null && syncRelationAchievement.getPrizeId().size() > 0) {
                                    achievement.setPrizeId(syncRelationAchievement.getPrizeId().get(0));
                                }
                                achievement.setCreateAt(CloudSyncBase.toMillis(achievement.getCreateAt()));
                                achievement.setUniqueID(model_id);
                            } else if (model_type.equals("3005")) {
                                RealmTarget target = (RealmTarget) attribute;
                                realmModelBase = target;
                                target.setUniqueID(model_id);
                                SyncRelationTarget syncRelationTarget = (SyncRelationTarget) relationship;
                                if (syncRelationTarget != null && syncRelationTarget.getScheduleId() != null && syncRelationTarget.getScheduleId().size() > 0) {
                                    target.setScheduleId(syncRelationTarget.getScheduleId().get(0));
                                }
                                target.setCreateAt(CloudSyncBase.toMillis(target.getCreateAt()));
                                target.setMonth(target.getMonth() - 1);
                                target.resetRecordTime();
                                // Marks already stored for this target id are added to the
                                // incoming object, so they stay attached when insertOrUpdate
                                // replaces the stored target.
                                RealmResults<RealmMark> modelsByTargetId = RealmMark.getModelsByTargetId(realm, target.getUniqueID());
                                if (modelsByTargetId != null) {
                                    target.addRealmMarks(modelsByTargetId);
                                }
                            } else if (model_type.equals("3006")) {
                                RealmMark realmMark = (RealmMark) attribute;
                                realmModelBase = realmMark;
                                realmMark.setUniqueID(model_id);
                                SyncRelationMark syncRelationMark = (SyncRelationMark) relationship;
                                realmMark.setCreateAt(CloudSyncBase.toMillis(realmMark.getCreateAt()));
                                if (syncRelationMark != null && syncRelationMark.getTargetId() != null && syncRelationMark.getTargetId().size() > 0) {
                                    realmMark.setTargetId(syncRelationMark.getTargetId().get(0));
                                    RealmTarget modelByTargetId = RealmTarget.getModelByTargetId(realm, syncRelationMark.getTargetId().get(0));
                                    // Links the mark to its target only inside a write transaction;
                                    // otherwise the mark alone is written below.
                                    if (modelByTargetId != null && realm.isInTransaction()) {
                                        modelByTargetId.addMark(realmMark);
                                        realm.insertOrUpdate(modelByTargetId);
                                    }
                                }
                            } else if (model_type.equals("3007")) {
                                RealmPrize prize = (RealmPrize) attribute;
                                realmModelBase = prize;
                                prize.setUniqueID(model_id);
                                SyncRelationPrize syncRelationPrize = (SyncRelationPrize) relationship;
                                // Unlike the other relations, a prize takes the whole schedules
                                // list rather than its first element.
                                if (syncRelationPrize != null && syncRelationPrize.getSchedules() != null && syncRelationPrize.getSchedules().size() > 0) {
                                    prize.setSchedules(syncRelationPrize.getSchedules());
                                }
                                if (syncRelationPrize != null && syncRelationPrize.getAchievementId() != null && syncRelationPrize.getAchievementId().size() > 0) {
                                    prize.setAchievementId(syncRelationPrize.getAchievementId().get(0));
                                }
                                prize.setCreateAt(CloudSyncBase.toMillis(prize.getCreateAt()));
                            } else {
                                realmModelBase = null;
                            }
                        }
                        // realmModelBase stays null for an unknown type or a null attribute, which
                        // skips the write.
                        if (realmModelBase != null) {
                            realm.insertOrUpdate(realmModelBase);
                        }
                    }
                } else if (commit_type.equals("DELETE") && commitModel.getModel_type() != null) {
                    String model_type2 = commitModel.getModel_type();
                    Class modelClass;
                    // Maps the type code to the Realm class whose rows are deleted by uniqueID
                    // below; an unknown code maps to null and nothing is deleted.
                    switch (model_type2) {
                        case "3001":
                            modelClass = RealmSchedule.class;
                            break;
                        case "3002":
                            modelClass = RealmRecord.class;
                            break;
                        case "3003":
                            modelClass = RealmReminder.class;
                            break;
                        case "3004":
                            modelClass = RealmAchievement.class;
                            break;
                        // Deleting a target first removes it through its own routine, then falls
                        // through into the prize branch, so a prize whose uniqueID equals the
                        // target id is also deleted. A mark delete deletes from RealmMark.
                        case "3006":
                            modelClass = RealmMark.class;
                            break;
                        case "3005":
                            RealmTarget.deleteModelByTargetIdSyncInTrans(context, realm, commitModel.getModel_id(), false);
                            // falls through
                        case "3007":
                            modelClass = RealmPrize.class;
                            break;
                        default:
                            modelClass = null;
                            break;
                    }
                    if (modelClass != null) {
                        String model_id2 = commitModel.getModel_id();
                        RealmQuery query = realm.where(modelClass);
                        query.equalTo("uniqueID", model_id2);
                        RealmResults results = query.findAll();
                        // An empty result is skipped, so deleting an id that is no longer stored
                        // does nothing.
                        if (results.size() > 0) {
                            results.deleteAllFromRealm();
                        }
                    }
                }
            }
            // Runs once per batch rather than once per commit: each widget kind redraws and the
            // report card cache is emptied.
            SingleWidgetProvider.SingleWidgetRenderer.INSTANCE.updateAllWidgets(context);
            WidgetProvider.Companion.updateAllWidgets(context);
            ReportWidgetProvider.WidgetRenderer.INSTANCE.refreshAllWidgets(context);
            ReportCardCache.clear();
        }
    }

    /**
     * Sync requires a device id, sync enabled by PremiumCheck for this context, and cloudPaused
     * off; if any one fails, sync is off.
     */
    @Override
    public final boolean isSyncEnabled(Context context) {
        return AppApplication.deviceId != null && PremiumCheck.isSyncEnabled(context) && !PremiumCheck.cloudPaused;
    }

    /**
     * Fetches url decoded at width by height, bypassing Fresco's disk and memory caches, and
     * passes the bitmap to bitmapCallback on the UI thread. onFailureImpl is empty, so the
     * callback is not called when the fetch fails.
     */
    public final void onBitmapReady(int width, int height, String url, CloudSyncBase.BitmapCallback bitmapCallback) {
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).disableDiskCache().disableMemoryCache().setResizeOptions(new ResizeOptions(width, height)).build(), (Object) null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public final void onNewResultImpl(Bitmap bitmap) {
                bitmapCallback.onBitmapReady(bitmap);
            }

            @Override
            public final void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Builds an upload commit from a local object, reversing the conversions in applySyncCommits.
     * createAt goes through toSeconds and months become one-based, so 2 becomes 3. Relation ids
     * are wrapped in one-element lists. An object of any other class gives a null model id and
     * type code 0.
     */
    @Override
    public final CSSyncCommitModel toCommitModel(Realm realm, RealmModel baseModel) {
        int modelType;
        String uniqueID;
        CSBaseSyncRelationship relationship;
        // work on a detached copy so the stored object stays unchanged
        if (RealmObject.isManaged(baseModel) && RealmObject.isValid(baseModel)) {
            baseModel = realm.copyFromRealm(baseModel);
        }
        // attribute is taken after the copy, so the changes below alter the object that is sent.
        // An unmanaged argument is not copied, so those changes land on the caller's own object.
        CSBaseSyncAttribute attribute = (CSBaseSyncAttribute) baseModel;
        if (baseModel instanceof RealmSchedule) {
            uniqueID = ((RealmSchedule) baseModel).getUniqueID();
            ((RealmSchedule) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmSchedule) baseModel).getCreateAt()));
            ((RealmSchedule) baseModel).setMonth(((RealmSchedule) baseModel).getMonth() + 1);
            relationship = null;
            modelType = 3001;
        } else if (baseModel instanceof RealmRecord) {
            uniqueID = ((RealmRecord) baseModel).getUniqueID();
            ((RealmRecord) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmRecord) baseModel).getCreateAt()));
            ((RealmRecord) baseModel).setMonth(((RealmRecord) baseModel).getMonth() + 1);
            // singletonList also accepts a null id, which then goes out as a one-element list
            // holding null.
            relationship = new SyncRelationRecord(Collections.singletonList(((RealmRecord) baseModel).getScheduleId()));
            modelType = 3002;
        } else if (baseModel instanceof RealmReminder) {
            uniqueID = ((RealmReminder) baseModel).getUniqueID();
            relationship = new SyncRelationReminder(Collections.singletonList(((RealmReminder) baseModel).getScheduleId()));
            modelType = 3003;
        } else if (baseModel instanceof RealmAchievement) {
            uniqueID = ((RealmAchievement) baseModel).getUniqueID();
            ((RealmAchievement) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmAchievement) baseModel).getCreateAt()));
            relationship = new SyncRelationAchievement(Collections.singletonList(((RealmAchievement) baseModel).getScheduleId()), Collections.singletonList(((RealmAchievement) baseModel).getPrizeId()));
            modelType = 3004;
        } else if (baseModel instanceof RealmTarget) {
            uniqueID = ((RealmTarget) baseModel).getUniqueID();
            ((RealmTarget) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmTarget) baseModel).getCreateAt()));
            ((RealmTarget) baseModel).setMonth(((RealmTarget) baseModel).getMonth() + 1);
            relationship = new SyncRelationTarget(Collections.singletonList(((RealmTarget) baseModel).getScheduleId()));
            modelType = 3005;
        } else if (baseModel instanceof RealmMark) {
            uniqueID = ((RealmMark) baseModel).getUniqueID();
            ((RealmMark) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmMark) baseModel).getCreateAt()));
            relationship = new SyncRelationMark(Collections.singletonList(((RealmMark) baseModel).getTargetId()));
            modelType = 3006;
        } else if (baseModel instanceof RealmPrize) {
            uniqueID = ((RealmPrize) baseModel).getUniqueID();
            ((RealmPrize) baseModel).setCreateAt(CloudSyncBase.toSeconds(((RealmPrize) baseModel).getCreateAt()));
            // The achievement id is wrapped in a one-element list, while the schedules list is
            // passed as stored.
            relationship = new SyncRelationPrize(Collections.singletonList(((RealmPrize) baseModel).getAchievementId()), ((RealmPrize) baseModel).getSchedules());
            modelType = 3007;
        } else {
            uniqueID = null;
            relationship = null;
            modelType = 0;
        }
        CSSyncDataModel dataModel = new CSSyncDataModel();
        dataModel.setAttribute(attribute);
        dataModel.setRelationship(relationship);
        CSSyncCommitModel commitModel = new CSSyncCommitModel();
        // Each call gets a fresh random UUID, so two commits for the same model never share an id.
        commitModel.setCommit_id(UUID.randomUUID().toString());
        commitModel.setModel_id(uniqueID);
        commitModel.setModel_type(String.valueOf(modelType));
        // seconds, rounded half-up to three decimals
        commitModel.setCommitted_at(new BigDecimal(System.currentTimeMillis()).divide(new BigDecimal(1000), 3, 4).doubleValue());
        commitModel.setData(dataModel);
        // Every commit built here has schema version "1" and an empty parent id.
        commitModel.setSchema_version("1");
        commitModel.setParent_id("");
        return commitModel;
    }

    /**
     * Returns the process-wide BrowserManager, creating it on the first call with the same
     * double-checked locking as fetchInbox.
     */
    @Override
    public final BrowserManager getSyncApi(Context context) {
        if (BrowserManager.instance == null) {
            synchronized (BrowserManager.class) {
                if (BrowserManager.instance == null) {
                    BrowserManager.instance = new BrowserManager(context);
                }
            }
        }
        BrowserManager browserManager = BrowserManager.instance;
        return browserManager;
    }

    /**
     * Returns a new list holding only the schedule and record classes, in that order.
     */
    @Override
    public final ArrayList getSyncClasses() {
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(RealmSchedule.class);
        arrayList.add(RealmRecord.class);
        return arrayList;
    }
}
