package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmReminder;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;

/**
 * Deletes reminders by uniqueID inside one transaction. IDs that match nothing are skipped.
 */
public final class DeleteRemindersTransaction implements Realm.Transaction {
   public final ArrayList uniqueIds;
   public final Context context;


   @Override public final void execute(Realm realm) {
      ArrayList _deletedRecords = new ArrayList();

      for (String uniqueId : (Iterable<String>)uniqueIds) {
         RealmQuery<RealmReminder> query = realm.where(RealmReminder.class);
         // Only the first match is taken for each ID, so a repeated ID adds the same reminder
         // twice.
         query.equalTo("uniqueID", uniqueId);

         RealmReminder realmReminder = query.findFirst();

         // Check if the reminder exists and add it to the list
         if (realmReminder != null) {
            _deletedRecords.add(realmReminder);
         }
      }

      // If records are found, enqueue them for deletion and actually delete them from Realm
      if (_deletedRecords.size() > 0) {
         // The deletions are queued for sync before the rows are removed, while the records can
         // still be read.
         CloudSyncManager.enqueueDelete(
            context, realm, _deletedRecords);

         for (RealmModel record : (Iterable<RealmModel>) _deletedRecords) {
            // The validity check skips a record already deleted through a repeated ID.
            if (RealmObject.isValid(record)) { // Check if record is valid before deletion
               RealmObject.deleteFromRealm(record);
            }
         }
      }
   }

   public DeleteRemindersTransaction(Context context, ArrayList uniqueIds) {
      this.uniqueIds = uniqueIds;
      this.context = context;
   }
}
