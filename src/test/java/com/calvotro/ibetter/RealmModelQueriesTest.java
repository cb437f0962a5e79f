/*
 * Exercises the static query helpers of two Realm models. The first test takes the sync-commit
 * queue held through CSRealmHolder, moves commits between push states, copies one out and resets
 * them. The second opens a store at schema version 1, reopens it at version 4 with the app's
 * migration, and writes reminders into it. Each test opens and closes its own Realm instances.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel.PUSH_STATE;
import com.calvotro.ibetter.models.RealmReminder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The models' own Realm queries, on the in-memory Realm. */
@RunWith(RobolectricTestRunner.class)
public class RealmModelQueriesTest {

    @Test
    public void syncCommitsAreQueuedQueriedByStateAndReset() throws Exception {
        Realm realm = new CSRealmHolder().getRealm();
        // Clears any commits left by earlier tests in the same store, so the empty and count
        // checks start from zero.
        CSRealmSyncCommitWrapperModel.deleteAllModel(realm);
        assertTrue(CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, PUSH_STATE.WAIT_TO_PUSH).isEmpty());

        CSRealmSyncCommitWrapperModel.saveSync(realm, new CSRealmSyncCommitWrapperModel("c1", "m1", "{}"));
        CSRealmSyncCommitWrapperModel.saveSync(realm, new CSRealmSyncCommitWrapperModel("c2", "m2", "{}"));
        // The third commit goes through save rather than saveSync, so the loop waits up to 500
        // times 10 ms until all three are visible.
        CSRealmSyncCommitWrapperModel.save(realm, new CSRealmSyncCommitWrapperModel("c3", "m3", "{}"));
        for (int i = 0; i < 500 && CSRealmSyncCommitWrapperModel.getAllModels(realm).size() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, CSRealmSyncCommitWrapperModel.getAllModels(realm).size());

        CSRealmSyncCommitWrapperModel.changeModelStateById(realm, "c1", PUSH_STATE.PUSHED);
        CSRealmSyncCommitWrapperModel.changeModelStateById(realm, "c2", PUSH_STATE.PUSHING);
        // With c1 pushed and c2 pushing, only c3 is still waiting to push.
        assertEquals(1, CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, PUSH_STATE.WAIT_TO_PUSH).size());

        // getModelById hands out a detached copy: changing it leaves the stored commit alone.
        CSRealmSyncCommitWrapperModel copy = CSRealmSyncCommitWrapperModel.getModelById(realm, "c1");
        assertFalse(RealmObject.isManaged(copy));
        copy.setPushState(PUSH_STATE.WAIT_TO_PULL);
        assertEquals(PUSH_STATE.PUSHED, CSRealmSyncCommitWrapperModel.getModelById(realm, "c1").getPushState());

        // Pushed or pushing commits go back to waiting.
        CSRealmSyncCommitWrapperModel.resetState(realm);
        // c1 and c2 join c3 in the waiting state, which makes 3.
        assertEquals(3, CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, PUSH_STATE.WAIT_TO_PUSH).size());
        // Deleting by the waiting state now removes every commit, which leaves the table empty.
        CSRealmSyncCommitWrapperModel.deleteModelByStateSync(realm, PUSH_STATE.WAIT_TO_PUSH);
        assertTrue(CSRealmSyncCommitWrapperModel.getAllModels(realm).isEmpty());
        realm.close();
    }

    @Test
    public void appSetupMigratesAnOlderStoreAndFindsRemindersBySchedule() {
        // Realm must be initialized with a context before any configuration is built or any
        // instance is opened.
        Realm.init(RuntimeEnvironment.getApplication());
        // Opening and closing the store at version 1 leaves its file at that version, so the next
        // open must migrate it.
        Realm.getInstance(new RealmConfiguration.Builder().name("upgrade.realm").schemaVersion(1).build()).close();
        // The app's setup: schema version 4 with its migration, which runs steps 1 to 3 here.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("upgrade.realm")
                .schemaVersion(4L).migration(new RealmMigration()).allowWritesOnUiThread(true).build());
        Realm realm = Realm.getDefaultInstance();

        RealmReminder morning = new RealmReminder("s1");
        morning.setTime(540);
        RealmReminder evening = new RealmReminder("s1");
        evening.setTime(1200);
        realm.executeTransaction(r -> {
            r.insertOrUpdate(morning);
            r.insertOrUpdate(evening);
            r.insertOrUpdate(new RealmReminder("s2"));
            // Same schedule and time: the same id, so it replaces the stored reminder.
            RealmReminder again = new RealmReminder("s1");
            again.setTime(540);
            r.insertOrUpdate(again);
        });

        // s1 holds the reminders at 540 and 1200, because the repeated 540 replaced the first one,
        // giving 2. s2 has its one reminder and an unknown id gives an empty result. The new
        // default instance also sees the committed transaction.
        assertEquals(2, RealmReminder.getModelsByScheduleId(Realm.getDefaultInstance(), "s1").size());
        assertEquals(1, RealmReminder.getModelsByScheduleId(realm, "s2").size());
        assertTrue(RealmReminder.getModelsByScheduleId(realm, "none").isEmpty());
        realm.close();
    }
}
